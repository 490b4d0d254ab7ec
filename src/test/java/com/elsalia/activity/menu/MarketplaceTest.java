/*
 * Drives the marketplace budget form end to end under Robolectric: a logged-in MainActivity opens
 * it from the drawer, the test reads the prefilled contact fields, opens and closes the help
 * dialog from the menu, submits a wrong form, then a valid one with a picked date. Both dialogs
 * are found through the fragment manager under the tag "MarketplaceActivity". The test server's
 * "budgets" rows show what was sent, and the success dialog's button must close the whole screen.
 */
package com.elsalia.activity.menu;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.dialog.BudgetSuccessDialog;
import com.elsalia.dialog.HelpMarketplaceDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The marketplace budget form, opened from the drawer, with its checks, its help dialog and
 * the budget stored by the stand-in and shown in BudgetSuccessDialog.
 */
public class MarketplaceTest extends ServerTest {

    /**
     * Reads a view's text by id; the cast to TextView serves the EditText fields too, since
     * EditText extends TextView.
     */
    private static String text(MarketplaceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the error set on an EditText, or null when the field passed its check.
     */
    private static CharSequence error(MarketplaceActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /**
     * Both dialogs sit under the same fragment tag, so this waits until the fragment under that
     * tag is of the wanted class, not merely present; without the type check a lingering help
     * fragment could satisfy a wait for the success one.
     */
    private static Dialog dialogOf(MarketplaceActivity activity, Class<? extends DialogFragment> type) throws Exception {
        await(() -> type.isInstance(activity.getSupportFragmentManager().findFragmentByTag("MarketplaceActivity")));
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MarketplaceActivity")).getDialog();
    }

    @Test
    public void sendsABudgetAfterItsChecks() throws Exception {
        MainActivity main = logIn();
        ToolsTest.drawer(main, R.id.nav_marketplace);
        final MarketplaceActivity market = launch(MarketplaceActivity.class, awaitStarted(MarketplaceActivity.class));

        // Contact details come from the user.
        assertEquals("Lucía Martín Pardo", text(market, R.id.activity_marketplace_tiet_name));
        assertEquals(EMAIL, text(market, R.id.activity_marketplace_tiet_email));
        assertEquals("600111222", text(market, R.id.activity_marketplace_tiet_phone));
        assertEquals("47001", text(market, R.id.activity_marketplace_tiet_zipcode));

        // Help from the menu.
        shadowOf(market).clickMenuItem(R.id.menu_marketplace_help);
        Dialog help = dialogOf(market, HelpMarketplaceDialog.class);
        assertTrue(help.isShowing());
        help.findViewById(R.id.dialog_help_marketplace_but_finalize).performClick();
        // The help button dismisses the dialog; waiting on isShowing keeps the next taps off a
        // dialog still closing.
        await(() -> !help.isShowing());

        // Every check at once: no product, quantity 0, no date, no name, 8-digit phone, 3-digit zip.
        type(market, R.id.activity_marketplace_tiet_quantity, "0");
        type(market, R.id.activity_marketplace_tiet_name, " ");
        type(market, R.id.activity_marketplace_tiet_phone, "60011122");
        type(market, R.id.activity_marketplace_tiet_zipcode, "470");
        // One tap runs every check rather than stopping at the first: all five field errors and
        // the date toast are asserted together below.
        market.findViewById(R.id.activity_marketplace_but_finalize).performClick();
        assertEquals(market.getString(R.string.activity_marketplace_error_field_required), error(market, R.id.activity_marketplace_tiet_product));
        assertEquals(market.getString(R.string.activity_marketplace_error_quantity), error(market, R.id.activity_marketplace_tiet_quantity));
        // The date is a TextView with no error slot, so a missing date is reported as a toast
        // instead.
        assertEquals(market.getString(R.string.activity_marketplace_error_timing), ShadowToast.getTextOfLatestToast());
        assertEquals(market.getString(R.string.activity_marketplace_error_field_required), error(market, R.id.activity_marketplace_tiet_name));
        assertEquals(market.getString(R.string.activity_marketplace_error_phone), error(market, R.id.activity_marketplace_tiet_phone));
        assertEquals(market.getString(R.string.activity_marketplace_error_zipcode), error(market, R.id.activity_marketplace_tiet_zipcode));
        await(() -> true);
        // After a failed check nothing may reach the server, so the budgets table must still be
        // empty.
        assertTrue(server.rows("budgets").isEmpty());

        type(market, R.id.activity_marketplace_tiet_product, "Semilla de trigo");
        type(market, R.id.activity_marketplace_tiet_crops, "Trigo");
        type(market, R.id.activity_marketplace_tiet_quantity, "12");
        type(market, R.id.activity_marketplace_tiet_name, "Lucía Martín");
        // One digit too many each: the fields keep the 9 and 5 that the code reads.
        type(market, R.id.activity_marketplace_tiet_phone, "6001113334");
        type(market, R.id.activity_marketplace_tiet_zipcode, "470025");
        ((Spinner) market.findViewById(R.id.activity_marketplace_spi_package)).setSelection(1);
        market.findViewById(R.id.activity_marketplace_tv_timing).performClick();
        // Tapping the timing view opens a DatePickerDialog, which ShadowDialog hands back as the
        // latest dialog shown.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // The day is taken from the current clock plus ten, so the test never fixes a calendar
        // day.
        day.add(Calendar.DAY_OF_MONTH, 10);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The expected text uses dd/MM/yyyy with Locale.US, so its digits do not depend on the
        // device locale.
        String timing = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
        await(() -> !picker.isShowing());
        assertEquals(timing, text(market, R.id.activity_marketplace_tv_timing));
        market.findViewById(R.id.activity_marketplace_but_finalize).performClick();

        // The valid form opens BudgetSuccessDialog under the same tag that held the help dialog.
        Dialog success = dialogOf(market, BudgetSuccessDialog.class);
        assertTrue(success.isShowing());
        // The success dialog is not cancelable, so only its own button leaves it.
        assertFalse(((DialogFragment) market.getSupportFragmentManager().findFragmentByTag("MarketplaceActivity")).isCancelable());
        // The dialog shows the numbers the fields kept, 600111333 and 47002, not the longer ones
        // typed.
        assertEquals("600111333", ((TextView) success.findViewById(R.id.dialog_budget_success_tv_phone)).getText().toString());
        assertEquals("47002", ((TextView) success.findViewById(R.id.dialog_budget_success_tv_zipcode)).getText().toString());

        List<JsonObject> budgets = server.rows("budgets");
        assertEquals(1, budgets.size());
        JsonObject sent = budgets.get(0);
        assertEquals("Lucía Martín", sent.get("_budget_name").getAsString());
        assertEquals(EMAIL, sent.get("_budget_email").getAsString());
        // Phone and zip code are sent as numbers, so getAsInt reads them back.
        assertEquals(600111333, sent.get("_budget_phone").getAsInt());
        assertEquals(47002, sent.get("_budget_zipcode").getAsInt());
        assertEquals("Trigo", sent.get("_budget_crops").getAsString());
        assertEquals("android_app", sent.get("_budget_origin").getAsString());
        assertEquals("Semilla de trigo", sent.get("_budget_product").getAsString());
        // The quantity 12 goes out with a unit suffix, as "12 U".
        assertEquals("12 U", sent.get("_budget_quantity").getAsString());
        assertEquals(timing, sent.get("_budget_timing").getAsString());
        // Spinner position 1 chosen above is the package value sent here.
        assertEquals("sacos", sent.get("_budget_package").getAsString());

        success.findViewById(R.id.dialog_budget_success_but_finalize).performClick();
        // The dialog's button finishes the form screen itself, not only the dialog.
        await(market::isFinishing);
    }
}

/*
 * Drives the account, farm and logout screens that MainActivity's drawer opens, through their real
 * views and against a running server. Every test logs in first and opens its screen with drawer.
 * Most tests then change rows with edit and leave with leave. Checks made before leaving show the
 * server still holding the old values. After waiting on the local data sources, checks show the
 * server holding the new ones. ConfigurationTest imports the static helpers drawer, openHeader and
 * text, so changing them affects both suites.
 */
package com.elsalia.activity.menu;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.activity.user.LoginActivity;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.UserDataSource;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile and the farm, from MainActivity's drawer against the server stand-in: they are
 * edited row by row through EditTextDialog and sent when the screen is left.
 */
public class AccountFarmTest extends ServerTest {

    /** Opens a screen from the drawer of MainActivity and starts it as Android would. */
    static <T extends AppCompatActivity> ActivityController<T> drawer(MainActivity main, int item, Class<T> type) throws Exception {
        NavigationView navigationView = main.findViewById(R.id.activity_main_navigation_view);
        // performIdentifierAction fires the menu item as if it were tapped, so MainActivity's own
        // navigation handling starts the screen and the test never builds that intent itself.
        navigationView.getMenu().performIdentifierAction(item, 0);
        // awaitStarted yields the intent MainActivity started for this class. Building from it and
        // calling setup runs create, start and resume, so the screen gets its extras as a device
        // would deliver them.
        return Robolectric.buildActivity(type, awaitStarted(type)).setup();
    }

    /** Taps a row, types the text in the EditTextDialog it opens and taps OK; returns the dialog's field. */
    static EditText edit(AppCompatActivity activity, int row, String text) throws Exception {
        activity.findViewById(row).performClick();
        // Both the account and the farm screen are looked up under FarmActivity's simple class
        // name, so AccountActivity must show its dialog under that same tag or this wait does not
        // succeed.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(FarmActivity.class.getSimpleName()) != null);
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(FarmActivity.class.getSimpleName());
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        // The first EditText in depth-first order is filled, so a dialog layout with several
        // fields would get the text in its first one.
        EditText field = find(dialog.getWindow().getDecorView(), EditText.class);
        field.setText(text);
        // Tapping OK runs the dialog's checks. An accepted value updates the screen's row, and a
        // refused one shows up as a toast or a field error, as the tests below check.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The condition is already true, so this call is kept for what await does while waiting,
        // before the caller reads the updated row.
        await(() -> true);
        // The field is returned so a caller can read an error set on it, as
        // emptyFarmNameKeepsTheDialogOpen does.
        return field;
    }

    /**
     * Depth-first search that includes the root itself and returns the first view of the given
     * class, or null when no view in the tree matches.
     */
    static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String text(AppCompatActivity activity, int id) {
        // The id must name a TextView or a subclass. The value read is the text shown on screen,
        // not what the server holds.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Leaves the screen with Back, as far as Android takes it: paused, stopped, destroyed. */
    static void leave(ActivityController<?> controller) {
        controller.get().onBackPressed();
        // onBackPressed only asks the activity to finish, and Robolectric moves through no
        // callbacks on its own. The tests below expect their changes on the server only after
        // pause, stop and destroy have run here.
        controller.pause().stop().destroy();
    }

    /** The header of MainActivity's drawer, after opening the drawer. */
    static View openHeader(MainActivity main) throws Exception {
        DrawerLayout drawerLayout = main.findViewById(R.id.activity_main_drawer_layout);
        drawerLayout.openDrawer(GravityCompat.START);
        await(() -> true);
        // Header 0 is the first header view of the drawer, where the farm name and the campaign
        // are read.
        return ((NavigationView) main.findViewById(R.id.activity_main_navigation_view)).getHeaderView(0);
    }

    private JsonObject serverUser() throws Exception {
        // Reads the user from the server directly rather than through the app, so a test can tell
        // whether the app has sent its changes yet.
        return callServer("GET", "/farm/1/campaign/-1/init", null).getAsJsonObject("user");
    }

    private JsonObject serverFarm(int index) throws Exception {
        // The index picks a farm in the server's order; the tests expect 0 to be the logged-in
        // farm and 1 the other farm group's.
        return callServer("GET", "/farm", null).getAsJsonArray("data").get(index).getAsJsonObject();
    }

    @Test
    public void profileIsSentOnLeaving() throws Exception {
        MainActivity main = logIn();
        ActivityController<AccountActivity> controller = drawer(main, R.id.nav_account, AccountActivity.class);
        AccountActivity account = controller.get();
        // Before any edit, the row shows the phone the user had at login.
        assertEquals("600111222", text(account, R.id.activity_account_tv_phone));

        edit(account, R.id.activity_account_ll_first_name, "Ana");
        edit(account, R.id.activity_account_ll_phone, "611222333");
        edit(account, R.id.activity_account_ll_zip_code, "28001");
        assertEquals("Ana", text(account, R.id.activity_account_tv_first_name));
        assertEquals("611222333", text(account, R.id.activity_account_tv_phone));
        assertEquals("28001", text(account, R.id.activity_account_tv_zip_code));
        // Edits stay on the screen for now: the server still has the old phone and the untouched
        // last name.
        assertEquals("Martín Pardo", serverUser().get("lastName").getAsString());
        assertEquals(600111222, serverUser().get("phone").getAsInt());

        leave(controller);
        // Sending finishes after the screen has gone, so the test waits until the local user shows
        // the new phone before asking the server.
        await(() -> new UserDataSource(main).get().getPhone() == 611222333);
        JsonObject user = serverUser();
        assertEquals("Ana", user.get("firstName").getAsString());
        assertEquals(611222333, user.get("phone").getAsInt());
        assertEquals(28001, user.get("zipCode").getAsInt());
        // A field that was not edited keeps its value on the server, so the update does not blank
        // it.
        assertEquals("Martín Pardo", user.get("lastName").getAsString());
        // The zip code is kept locally as an Integer, so 28001 is compared boxed.
        assertEquals(Integer.valueOf(28001), new UserDataSource(main).get().getZipCode());
    }

    @Test
    public void badPhoneAndShortZipAreRefusedAndKept() throws Exception {
        MainActivity main = logIn();
        ActivityController<AccountActivity> controller = drawer(main, R.id.nav_account, AccountActivity.class);
        AccountActivity account = controller.get();

        // An empty phone is refused with a toast, and the row keeps 600111222.
        edit(account, R.id.activity_account_ll_phone, "");
        assertEquals(main.getString(R.string.activity_account_error_phone), ShadowToast.getTextOfLatestToast());
        assertEquals("600111222", text(account, R.id.activity_account_tv_phone));

        // "801" is too short for a zip code, so the row keeps 47001.
        edit(account, R.id.activity_account_ll_zip_code, "801");
        assertEquals(main.getString(R.string.activity_account_error_zip_code), ShadowToast.getTextOfLatestToast());
        assertEquals("47001", text(account, R.id.activity_account_tv_zip_code));

        // One valid edit is made so that leaving sends an update; the checks that follow prove the
        // refused values never reached the server.
        edit(account, R.id.activity_account_ll_last_name, "Martín");
        leave(controller);
        // The wait is on the last name because the phone and zip code do not change here.
        await(() -> "Martín".equals(new UserDataSource(main).get().getLastName()));
        JsonObject user = serverUser();
        assertEquals(600111222, user.get("phone").getAsInt());
        assertEquals(47001, user.get("zipCode").getAsInt());
        assertEquals("Martín", user.get("lastName").getAsString());
    }

    @Test
    public void requiredLoginSwitchThenLogOut() throws Exception {
        MainActivity main = logIn();
        ActivityController<AccountActivity> controller = drawer(main, R.id.nav_account, AccountActivity.class);
        AccountActivity account = controller.get();
        Switch requiredLogin = account.findViewById(R.id.activity_account_sw_required_login);
        assertFalse(requiredLogin.isChecked());

        // Tapping the whole row, not the switch itself, toggles the switch and stores the choice
        // in the default shared preferences without leaving the screen.
        account.findViewById(R.id.activity_account_ll_required_login).performClick();
        assertTrue(requiredLogin.isChecked());
        String key = main.getString(R.string.key_account_required_login);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(key, false));

        account.findViewById(R.id.activity_account_ll_logout).performClick();
        assertTrue(account.isFinishing());
        // Logging out finishes the account screen with result code 91 and starts LoginActivity.
        assertEquals(91, shadowOf(account).getResultCode());
        awaitStarted(LoginActivity.class);
        // Robolectric passes no results between activities, so the account screen's result is
        // handed to MainActivity here, and MainActivity then finishes.
        shadowOf(main).receiveResult(new Intent(main, AccountActivity.class), 91, shadowOf(account).getResultIntent());
        assertTrue(main.isFinishing());
        // Logging out keeps the required-login choice, and the stored farm is gone with the database.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(key, false));
        assertEquals(-1, new FarmDataSource(main).getCurrentFarmgroupID());
    }

    @Test
    public void farmIsSentOnLeavingAndShownInTheDrawer() throws Exception {
        MainActivity main = logIn();
        // Before any edit, the drawer header shows the farm name loaded at login.
        assertEquals("Finca Los Almendros", ((TextView) openHeader(main).findViewById(R.id.tv_farm_name)).getText().toString());
        ActivityController<FarmActivity> controller = drawer(main, R.id.nav_farm, FarmActivity.class);
        FarmActivity farmActivity = controller.get();
        assertEquals("Camino de la Vega 4", text(farmActivity, R.id.activity_farm_tv_address));

        edit(farmActivity, R.id.activity_farm_ll_name, "Finca La Vega");
        edit(farmActivity, R.id.activity_farm_ll_city, "Tordesillas");
        edit(farmActivity, R.id.activity_farm_ll_registro_explotaciones_autonomico, "CL-47-0099");
        assertEquals("Finca La Vega", text(farmActivity, R.id.activity_farm_tv_name));
        // While the screen is open, the server still has the old name.
        assertEquals("Finca Los Almendros", serverFarm(0).get("name").getAsString());

        leave(controller);
        // The wait is on the local farm record, and the server checks follow it.
        await(() -> "Finca La Vega".equals(new FarmDataSource(main).get().getName()));
        JsonObject farm = serverFarm(0);
        assertEquals("Finca La Vega", farm.get("name").getAsString());
        assertEquals("Tordesillas", farm.get("city").getAsString());
        assertEquals("CL-47-0099", farm.get("registroExplotacionesAutonomico").getAsString());
        // The NIF was not edited and must keep its value through the update.
        assertEquals("B47000001", farm.get("nif").getAsString());
        // Only farm 0 changes; the second farm keeps its name.
        assertEquals("Finca El Encinar", serverFarm(1).get("name").getAsString());

        // No result is handed to MainActivity here, yet the reopened header already shows the new
        // name.
        assertEquals("Finca La Vega", ((TextView) openHeader(main).findViewById(R.id.tv_farm_name)).getText().toString());
    }

    @Test
    public void emptyFarmNameKeepsTheDialogOpen() throws Exception {
        MainActivity main = logIn();
        ActivityController<FarmActivity> controller = drawer(main, R.id.nav_farm, FarmActivity.class);
        FarmActivity farmActivity = controller.get();

        // An empty name is refused inside the dialog with a field error instead of a toast, and
        // the dialog stays shown.
        EditText field = edit(farmActivity, R.id.activity_farm_ll_name, "");
        assertEquals(main.getString(R.string.edit_text_dialog_error_required), String.valueOf(field.getError()));
        DialogFragment fragment = (DialogFragment) farmActivity.getSupportFragmentManager().findFragmentByTag(FarmActivity.class.getSimpleName());
        assertTrue(fragment.getDialog().isShowing());
        // The row keeps the old name while the dialog is still open.
        assertEquals("Finca Los Almendros", text(farmActivity, R.id.activity_farm_tv_name));
    }
}

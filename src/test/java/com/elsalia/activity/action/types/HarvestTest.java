/*
 * Robolectric tests that drive the harvest form through the helpers inherited from ActionTypeTest:
 * a crop is created, a new "cosecha" action is opened, fields are typed in, and the saved action
 * is read back as JSON through storedAction. The first test reopens the action from the list,
 * checks that its fields come back, and saves it again. The second test checks that wrong sale
 * data keeps the form open and stores nothing.
 */
package com.elsalia.activity.action.types;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.elsalia.R;
import com.elsalia.dialog.AddCustomClientCustomerDialog;
import com.elsalia.entity.generic_data.ClientCustomer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A harvest of the species' harvest product with a sale to a new customer. */
public class HarvestTest extends ActionTypeTest {

    /**
     * The customer is made through the add-customer dialog, so this one action covers the dialog,
     * the sale fields and the edit path.
     */
    @Test
    public void recordsHarvestWithSaleToNewCustomerListsAndEditsIt() throws Exception {
        createCrop("Vega Baja", 4, 3);
        HarvestActivity form = openNew("cosecha", HarvestActivity.class);
        awaitContent(form);

        EditText quantity = form.findViewById(R.id.activity_harvest_tiet_quantity);
        quantity.setText("1200");
        ((Spinner) form.findViewById(R.id.activity_harvest_spi_units)).setSelection(0);
        ((EditText) form.findViewById(R.id.activity_harvest_tiet_lot_number)).setText("L-2026-01");

        // The sale, to a customer made through AddCustomClientCustomerDialog
        form.findViewById(R.id.layout_activity_harvest_sale_but_add_client_customer).performClick();
        View dialog = dialogView(form, AddCustomClientCustomerDialog.class);
        ((EditText) dialog.findViewById(R.id.dialog_add_custom_client_customer_tiet_name)).setText("Cooperativa del Campo");
        click(dialog, R.id.dialog_add_custom_client_customer_tv_save);
        Spinner customer = form.findViewById(R.id.layout_activity_harvest_sale_spi_client_customer);
        // The new customer becomes the spinner's choice at position 1 only after the dialog's save
        // has gone through, so the test waits instead of reading the spinner at once.
        await(() -> customer.getSelectedItemPosition() == 1);
        assertEquals("Cooperativa del Campo", ((ClientCustomer) customer.getSelectedItem()).getName());
        ((EditText) form.findViewById(R.id.layout_activity_harvest_sale_tiet_quantity)).setText("1000");
        ((EditText) form.findViewById(R.id.layout_activity_harvest_sale_tiet_income)).setText("350.5");
        ((EditText) form.findViewById(R.id.layout_activity_harvest_sale_tiet_invoice)).setText("FV-12");

        finalizeAndReturn(form);

        JsonObject stored = storedAction();
        assertEquals("cosecha", at(stored, "type").getAsString());
        JsonObject product = at(stored, "products", "0").getAsJsonObject();
        // No product spinner is touched, so this is the product id the form picks by itself for a
        // harvest.
        assertEquals(306, at(product, "product", "id").getAsInt());
        assertEquals(1200f, product.get("quantity").getAsFloat(), 0.001);
        // The dose is the quantity over the crop's area: 1200 over the 4 given to createCrop is
        // 300, just as 50 over 2.5 gives 20 in the planting test.
        assertEquals(300f, product.get("dose").getAsFloat(), 0.001);
        assertEquals("kg", product.get("units").getAsString());
        JsonObject action = at(stored, "actions", "0").getAsJsonObject();
        assertEquals("L-2026-01", action.get("nLote").getAsString());
        assertEquals(1000f, action.get("saleQuantity").getAsFloat(), 0.001);
        assertEquals(350.5f, action.get("saleIncome").getAsFloat(), 0.001);
        assertEquals("FV-12", action.get("saleInvoice").getAsString());
        assertEquals("Cooperativa del Campo", at(action, "customer", "name").getAsString());

        // Reopened from the list, numbers come back as floats with one decimal, so 1200 shows as
        // 1200.0.
        HarvestActivity edit = openFromList(form.getString(R.string.harvest), HarvestActivity.class);
        assertEquals("1200.0", ((EditText) edit.findViewById(R.id.activity_harvest_tiet_quantity)).getText().toString());
        assertEquals("L-2026-01", ((EditText) edit.findViewById(R.id.activity_harvest_tiet_lot_number)).getText().toString());
        assertEquals("1000.0", ((EditText) edit.findViewById(R.id.layout_activity_harvest_sale_tiet_quantity)).getText().toString());
        assertEquals("Cooperativa del Campo", ((ClientCustomer) ((Spinner) edit.findViewById(R.id.layout_activity_harvest_sale_spi_client_customer)).getSelectedItem()).getName());

        // The sale quantity cleared: the sale is no longer saved
        ((EditText) edit.findViewById(R.id.layout_activity_harvest_sale_tiet_quantity)).setText("");
        // Only the sale quantity is cleared, yet the check below expects the income, still filled
        // in, to be dropped with it, so the sale is kept or dropped as a whole.
        edit.findViewById(R.id.activity_global_action_but_finalize).performClick();
        await(edit::isFinishing);
        action = at(storedAction(), "actions", "0").getAsJsonObject();
        assertFalse(action.has("saleQuantity") || action.has("saleIncome"));
    }

    /**
     * Sets four faults at once and checks that one press of finalize reports all of them, two as
     * field errors and two as toasts, while nothing is saved.
     */
    @Test
    public void saleChecks() throws Exception {
        createCrop("Vega Baja", 4, 3);
        HarvestActivity form = openNew("cosecha", HarvestActivity.class);
        awaitContent(form);

        ((EditText) form.findViewById(R.id.activity_harvest_tiet_quantity)).setText("1000");
        EditText saleQuantity = form.findViewById(R.id.layout_activity_harvest_sale_tiet_quantity);
        EditText income = form.findViewById(R.id.layout_activity_harvest_sale_tiet_income);
        // 1500 is more than the harvested 1000, and "mil" is not a number, so each field gets its
        // own error.
        saleQuantity.setText("1500");
        income.setText("mil");
        // A sale date on the day before the start
        form.findViewById(R.id.layout_activity_harvest_sale_tv_date).performClick();
        // The date field opens a platform DatePickerDialog, reached through Robolectric's
        // latest-dialog shadow; Calendar months are zero-based, as updateDate expects.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close so the chosen date is on the form before finalize is
        // pressed.
        await(() -> !picker.isShowing());

        form.findViewById(R.id.activity_global_action_but_finalize).performClick();

        assertEquals(form.getString(R.string.activity_harvest_error_sale_quantity), saleQuantity.getError().toString());
        assertEquals(form.getString(R.string.activity_harvest_error_income), income.getError().toString());
        assertTrue(ShadowToast.showedToast(form.getString(R.string.activity_harvest_error_sale_date)));
        // No customer was picked, and the form reports that as a toast rather than as a field
        // error.
        assertTrue(ShadowToast.showedToast(form.getString(R.string.activity_harvest_error_sale_client_customer)));
        assertFalse(form.isFinishing());
        assertEquals(0, storedActions().size());
    }
}

/*
 * Robolectric tests of the planting form, built on ActionTypeTest's helpers. The first test checks
 * the preselected seed and adds a supplier through its dialog. It then checks that quantity and
 * dose are worked out from each other through the crop's area, saves, and reopens the action from
 * the list to edit it and save it again. The second test shows that a zero quantity is refused.
 */
package com.elsalia.activity.action.types;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.elsalia.R;
import com.elsalia.dialog.AddCustomSupplierDialog;
import com.elsalia.entity.generic_data.Supplier;
import com.elsalia.entity.warehouse.CropProduct;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A planting with a seed from the catalogue and a new supplier; quantity and dose follow each other. */
public class PlantingTest extends ActionTypeTest {

    @Test
    public void recordsPlantingWithNewSupplierListsAndEditsIt() throws Exception {
        // The 2.5 is the area that the quantity and dose are converted with below.
        createCrop("Parcela Norte", 2.5, 1);
        PlantingActivity form = openNew("siembra", PlantingActivity.class);
        awaitContent(form);

        Spinner product = form.findViewById(R.id.activity_planting_spi_crop_product);
        // Before any choice is made, the product spinner already holds a seed from the catalogue.
        assertEquals("Semilla certificada de trigo blando", ((CropProduct) product.getSelectedItem()).getFullName());

        // A new supplier through AddCustomSupplierDialog becomes the spinner's choice
        form.findViewById(R.id.activity_planting_but_add_supplier).performClick();
        View dialog = dialogView(form, AddCustomSupplierDialog.class);
        ((EditText) dialog.findViewById(R.id.dialog_add_custom_supplier_tiet_name)).setText("Semillas del Duero");
        click(dialog, R.id.dialog_add_custom_supplier_tv_save);
        Spinner supplier = form.findViewById(R.id.activity_planting_spi_supplier);
        // The new supplier is selected at position 1 once the dialog has saved it, so the test
        // waits for that.
        await(() -> supplier.getSelectedItemPosition() == 1);
        assertEquals("Semillas del Duero", ((Supplier) supplier.getSelectedItem()).getName());

        // 50 kg over 2.5 ha is 20 kg/ha, and the other way round
        EditText quantity = form.findViewById(R.id.activity_planting_tiet_quantity);
        EditText dose = form.findViewById(R.id.activity_planting_tiet_dose);
        // Focus decides the direction of the calculation: typing in the focused quantity rewrites
        // the dose (50 / 2.5 = 20), and typing in the focused dose rewrites the quantity (40 × 2.5
        // = 100).
        quantity.requestFocus();
        quantity.setText("50");
        assertEquals("20", dose.getText().toString());
        dose.requestFocus();
        dose.setText("40");
        assertEquals("100", quantity.getText().toString());
        ((Spinner) form.findViewById(R.id.activity_planting_spi_units)).setSelection(1);

        finalizeAndReturn(form);
        // The saved toast is checked after the form has returned.
        assertEquals(form.getString(R.string.action_saved), ShadowToast.getTextOfLatestToast());

        JsonObject stored = storedAction();
        assertEquals("siembra", at(stored, "type").getAsString());
        assertEquals(301, at(stored, "products", "0", "product", "id").getAsInt());
        assertEquals(100f, at(stored, "products", "0", "quantity").getAsFloat(), 0.001);
        assertEquals(40f, at(stored, "products", "0", "dose").getAsFloat(), 0.001);
        assertEquals("Semillas del Duero", at(stored, "actions", "0", "supplier", "name").getAsString());

        PlantingActivity edit = openFromList(form.getString(R.string.planting), PlantingActivity.class);
        // Values loaded for editing show one decimal (100.0), unlike the computed 100 written
        // above.
        assertEquals("100.0", ((EditText) edit.findViewById(R.id.activity_planting_tiet_quantity)).getText().toString());
        assertEquals("Semillas del Duero", ((Supplier) ((Spinner) edit.findViewById(R.id.activity_planting_spi_supplier)).getSelectedItem()).getName());
        // The product cannot be changed on an existing planting.
        assertFalse(edit.findViewById(R.id.activity_planting_spi_crop_product).isEnabled());

        // Saved again as an update of the same action
        EditText editQuantity = edit.findViewById(R.id.activity_planting_tiet_quantity);
        // 75 over 2.5 gives the dose of 30 checked below, and the product id stays the same.
        editQuantity.requestFocus();
        editQuantity.setText("75");
        edit.findViewById(R.id.activity_global_action_but_finalize).performClick();
        await(edit::isFinishing);
        stored = storedAction();
        assertEquals(75f, at(stored, "products", "0", "quantity").getAsFloat(), 0.001);
        assertEquals(30f, at(stored, "products", "0", "dose").getAsFloat(), 0.001);
        assertEquals(301, at(stored, "products", "0", "product", "id").getAsInt());
    }

    @Test
    public void quantityAndDoseZeroAreRefused() throws Exception {
        createCrop("Parcela Norte", 2.5, 1);
        PlantingActivity form = openNew("siembra", PlantingActivity.class);
        awaitContent(form);

        EditText quantity = form.findViewById(R.id.activity_planting_tiet_quantity);
        // With focus on the quantity, the dose worked out from 0 is 0 as well, so both fields get
        // an error.
        quantity.requestFocus();
        quantity.setText("0");
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();

        assertEquals(form.getString(R.string.activity_planting_error_quantity), quantity.getError().toString());
        assertEquals(form.getString(R.string.activity_planting_error_dose),
                ((EditText) form.findViewById(R.id.activity_planting_tiet_dose)).getError().toString());
        assertFalse(form.isFinishing());
        assertEquals(0, storedActions().size());
    }
}

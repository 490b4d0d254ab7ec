/*
 * Drives the phytosanitary treatment form through ActionTypeTest's helpers; each test first makes
 * one 3 ha crop. pickProduct is the shared way into AddProductFitoDialog: it opens the dialog from
 * the form, searches, picks the first hit and returns the dialog root for the caller to fill and
 * save. The first test records a crop treatment, checks the stored product fields and reopens the
 * action in edit. The second walks the four non-crop types, each of which needs a volume, and
 * saves a transport; the third checks the errors raised before anything is stored.
 */
package com.elsalia.activity.action.types;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.dialog.AddProductFitoDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A phytosanitary treatment of the crop, and the other four types that need a volume. */
public class FitoTest extends ActionTypeTest {

    /** Opens AddProductFitoDialog, searches the query and picks the first product found. */
    private View pickProduct(FitoActivity form, String query) throws Exception {
        // Callers set a valid surface or volume before calling, since the form checks those on
        // this click.
        form.findViewById(R.id.activity_fito_but_add_product).performClick();
        View dialog = dialogView(form, AddProductFitoDialog.class);
        ((EditText) dialog.findViewById(R.id.dialog_add_product_fito_tiet_search_product)).setText(query);
        RecyclerView results = dialog.findViewById(R.id.dialog_add_product_fito_rv_products);
        // Waits for the search to answer; the first row is taken whatever else is listed.
        await(() -> results.getChildCount() > 0);
        results.getChildAt(0).findViewById(R.id.ll_search_product).performClick();
        return dialog;
    }

    @Test
    public void recordsCropTreatmentListsAndEditsIt() throws Exception {
        createCrop("Viña Vieja", 3, 6);
        FitoActivity form = openNew("tratamiento_fitosanitario", FitoActivity.class);
        awaitContent(form);
        // A new form starts on the crop type, so its layout shows without a click, and the stored
        // type below is crop.
        assertTrue(form.findViewById(R.id.activity_fito_layout_type_crop).isShown());

        // Three letters are enough to search, and the pick fills the product name and active
        // ingredient.
        View dialog = pickProduct(form, "azu");
        assertEquals("Azufrol 80", ((TextView) dialog.findViewById(R.id.dialog_add_product_fito_tv_product)).getText().toString());
        assertEquals("Azufre 80%", ((EditText) dialog.findViewById(R.id.dialog_add_product_fito_tiet_active_ingredient)).getText().toString());
        // 6 kg over the whole 3 ha is 2 kg/ha
        EditText quantity = dialog.findViewById(R.id.dialog_add_product_fito_tiet_quantity);
        quantity.requestFocus();
        quantity.setText("6");
        assertEquals("2", ((EditText) dialog.findViewById(R.id.dialog_add_product_fito_tiet_dose)).getText().toString());
        ((Spinner) dialog.findViewById(R.id.dialog_add_product_fito_spi_units)).setSelection(0);
        Spinner justification = dialog.findViewById(R.id.dialog_add_product_fito_spi_justification);
        // The justification is stored as the selected item's text, so it is compared below with
        // the spinner itself rather than with a literal.
        justification.setSelection(1);
        ((EditText) dialog.findViewById(R.id.dialog_add_product_fito_tiet_term_security)).setText("5");
        ((EditText) dialog.findViewById(R.id.dialog_add_product_fito_tiet_volume_tub)).setText("600");
        ((EditText) dialog.findViewById(R.id.dialog_add_product_fito_tiet_problem)).setText("Oídio");
        click(dialog, R.id.dialog_add_product_fito_but_save);
        RecyclerView added = form.findViewById(R.id.activity_fito_rv_products);
        await(() -> added.getChildCount() == 1);
        assertEquals("Azufrol 80", ((TextView) added.getChildAt(0).findViewById(R.id.item_rv_product_fito_tv_commercial_name)).getText().toString());
        // A product locks the type
        assertFalse(form.findViewById(R.id.activity_fito_rb_type_local).isEnabled());

        // Efficiency is chosen after the product is added and is stored as regular.
        form.findViewById(R.id.activity_fito_rb_efficiency_regular).performClick();
        finalizeAndReturn(form);

        JsonObject stored = storedAction();
        assertEquals("tratamiento_fitosanitario", at(stored, "type").getAsString());
        JsonObject action = at(stored, "actions", "0").getAsJsonObject();
        assertEquals("crop", action.get("type").getAsString());
        assertEquals("regular", action.get("eficacia").getAsString());
        // No part surface was chosen, so the whole 3 ha is stored.
        assertEquals(3f, action.get("superficieTratada").getAsFloat(), 0.001);
        JsonObject product = at(stored, "products", "0").getAsJsonObject();
        assertEquals(202, at(product, "product", "id").getAsInt());
        assertEquals(6f, product.get("quantity").getAsFloat(), 0.001);
        assertEquals(2f, product.get("dose").getAsFloat(), 0.001);
        assertEquals("kg", product.get("units").getAsString());
        assertEquals(justification.getSelectedItem().toString(), product.get("justification").getAsString());
        // termSecurity and volumeTub are stored as numbers parsed from the text typed.
        assertEquals(5, product.get("termSecurity").getAsInt());
        assertEquals(600f, product.get("volumeTub").getAsFloat(), 0.001);
        assertEquals("Oídio", product.get("problem").getAsString());
        assertEquals("Azufre 80%", product.get("activeIngredient").getAsString());

        FitoActivity edit = openFromList(form.getString(R.string.fito), FitoActivity.class);
        RecyclerView editProducts = edit.findViewById(R.id.activity_fito_rv_products);
        await(() -> editProducts.getChildCount() == 1);
        assertEquals("Azufrol 80", ((TextView) editProducts.getChildAt(0).findViewById(R.id.item_rv_product_fito_tv_commercial_name)).getText().toString());
        // Reopened in edit, the form restores the crop type and shows its layout again.
        assertTrue(edit.findViewById(R.id.activity_fito_layout_type_crop).isShown());
    }

    @Test
    public void otherTypesNeedAVolumeAndTransportIsRecorded() throws Exception {
        createCrop("Viña Vieja", 3, 6);
        FitoActivity form = openNew("tratamiento_fitosanitario", FitoActivity.class);
        awaitContent(form);
        EditText volume = form.findViewById(R.id.activity_fito_tiet_volume);

        // Each pair is a type's radio button and the layout that button reveals.
        int[][] types = {
                {R.id.activity_fito_rb_type_post_harvest, R.id.activity_fito_layout_type_post_harvest},
                {R.id.activity_fito_rb_type_seed, R.id.activity_fito_layout_type_seed},
                {R.id.activity_fito_rb_type_local, R.id.activity_fito_layout_type_local},
                {R.id.activity_fito_rb_type_transport, R.id.activity_fito_layout_type_transport}};
        for (int[] type : types) {
            form.findViewById(type[0]).performClick();
            assertTrue(form.findViewById(type[1]).isShown());
            assertFalse(form.findViewById(R.id.activity_fito_layout_type_crop).isShown());
            assertTrue(volume.isShown());
            // The volume and any earlier error are cleared, so the error read below is set by this
            // click and not left over from the previous type.
            volume.setText("");
            volume.setError(null);
            form.findViewById(R.id.activity_fito_but_add_product).performClick();
            // For each of the four types, an empty volume blocks adding a product.
            assertEquals(form.getString(R.string.activity_fito_error_volume), volume.getError().toString());
        }

        // Transport: the volume is the divisor of the dose
        ((EditText) form.findViewById(R.id.layout_activity_fito_type_transport_tiet_object)).setText("Camión VA-1234");
        // The loop leaves transport selected; with 500 set, the add click now opens the dialog.
        volume.setText("500");
        View dialog = pickProduct(form, "cupr");
        EditText quantity = dialog.findViewById(R.id.dialog_add_product_fito_tiet_quantity);
        quantity.requestFocus();
        quantity.setText("10");
        // 10 over the volume of 500 gives 0.02; the divisor is the volume, not the hectares.
        assertEquals("0.02", ((EditText) dialog.findViewById(R.id.dialog_add_product_fito_tiet_dose)).getText().toString());
        click(dialog, R.id.dialog_add_product_fito_but_save);
        await(() -> ((RecyclerView) form.findViewById(R.id.activity_fito_rv_products)).getChildCount() == 1);
        finalizeAndReturn(form);

        JsonObject stored = storedAction();
        JsonObject action = at(stored, "actions", "0").getAsJsonObject();
        assertEquals("transport", action.get("type").getAsString());
        assertEquals("Camión VA-1234", action.get("object").getAsString());
        assertEquals(500f, action.get("volume").getAsFloat(), 0.001);
        // The surface is still the full 3 ha, even though the dose was divided by the volume.
        assertEquals(3f, action.get("superficieTratada").getAsFloat(), 0.001);
        assertEquals(203, at(stored, "products", "0", "product", "id").getAsInt());
    }

    @Test
    public void surfaceProductAndDialogChecks() throws Exception {
        createCrop("Viña Vieja", 3, 6);
        FitoActivity form = openNew("tratamiento_fitosanitario", FitoActivity.class);
        awaitContent(form);

        // Finalizing with no product only shows a toast.
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        assertEquals(form.getString(R.string.activity_fito_error_no_products), ShadowToast.getTextOfLatestToast());

        // The part-surface choice sits inside the crop layout and reveals the treated-surface
        // field.
        form.findViewById(R.id.layout_activity_fito_type_crop_rb_part_surface).performClick();
        EditText surface = form.findViewById(R.id.activity_fito_tiet_treated_surface);
        assertTrue(surface.isShown());
        surface.setText("0");
        form.findViewById(R.id.activity_fito_but_add_product).performClick();
        assertEquals(form.getString(R.string.activity_fito_error_treated_surface), surface.getError().toString());
        // 3.5 exceeds the crop's 3 ha, which gives the total error instead.
        surface.setText("3.5");
        form.findViewById(R.id.activity_fito_but_add_product).performClick();
        assertEquals(form.getString(R.string.activity_fito_error_treated_surface_total), surface.getError().toString());

        // The dialog: quantity and dose 0, safety term and tank volume not numbers
        surface.setText("2");
        // 2 ha passes, so pickProduct can open the dialog.
        View dialog = pickProduct(form, "herb");
        EditText quantity = dialog.findViewById(R.id.dialog_add_product_fito_tiet_quantity);
        EditText term = dialog.findViewById(R.id.dialog_add_product_fito_tiet_term_security);
        EditText tub = dialog.findViewById(R.id.dialog_add_product_fito_tiet_volume_tub);
        quantity.requestFocus();
        // 0 over 2 ha gives a dose of 0, so one entry raises both the quantity and dose errors.
        quantity.setText("0");
        // Text with words or units is rejected for the safety term and the tank volume.
        term.setText("una semana");
        tub.setText("600 L");
        click(dialog, R.id.dialog_add_product_fito_but_save);
        assertEquals(form.getString(R.string.dialog_add_product_fito_error_quantity), quantity.getError().toString());
        assertEquals(form.getString(R.string.dialog_add_product_fito_error_dose),
                ((EditText) dialog.findViewById(R.id.dialog_add_product_fito_tiet_dose)).getError().toString());
        assertEquals(form.getString(R.string.dialog_add_product_fito_error_term_security), term.getError().toString());
        assertEquals(form.getString(R.string.dialog_add_product_fito_error_volume_tub), tub.getError().toString());
        // All four errors keep the dialog open, and no action is stored.
        assertTrue(dialog.isShown());
        assertEquals(0, storedActions().size());
    }
}

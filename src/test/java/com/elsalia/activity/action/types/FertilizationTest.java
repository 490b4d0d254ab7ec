/*
 * Drives the fertilization form end to end through the shared helpers of ActionTypeTest; each test
 * first makes one 10 ha crop over HTTP, opens the form through the crop picker and waits for its
 * content. The first test adds one catalogue fertilizer over 4 of the 10 ha, finalizes, reads the
 * stored group back and reopens it from the actions list in edit. The second records a sludge
 * product in place of products, and the third checks the errors raised before anything is saved.
 * Products and a sludge product exclude each other: once one is added, the button of the other is
 * hidden.
 */
package com.elsalia.activity.action.types;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.dialog.AddFertilizerDialog;
import com.elsalia.dialog.AddSludgeProductDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A fertilization over part of the surface with a catalogue fertilizer, or with one sludge product. */
public class FertilizationTest extends ActionTypeTest {

    @Test
    public void recordsFertilizerOnPartOfTheSurfaceListsAndEditsIt() throws Exception {
        createCrop("Parcela Sur", 10, 2);
        FertilizationActivity form = openNew("fertilizacion", FertilizationActivity.class);
        awaitContent(form);

        // Choosing part of the surface reveals the treated-surface field; the 4 ha typed there is
        // what the dose below is divided by.
        form.findViewById(R.id.activity_fertilization_rb_part_surface).performClick();
        EditText surface = form.findViewById(R.id.activity_fertilization_tiet_treated_surface);
        assertTrue(surface.isShown());
        surface.setText("4");
        form.findViewById(R.id.activity_fertilization_but_add_product).performClick();
        // dialogView waits until the AddFertilizerDialog is showing and returns its root, so the
        // lookups below search inside the dialog, not the form.
        View dialog = dialogView(form, AddFertilizerDialog.class);

        // The search starts at three letters
        EditText search = dialog.findViewById(R.id.dialog_add_fertilizer_tiet_search_product);
        RecyclerView results = dialog.findViewById(R.id.dialog_add_fertilizer_rv_products);
        search.setText("ur");
        // The pause and an immediately true await give any late search answer time to land, so the
        // empty list checked next is not just one still waiting for a reply.
        Thread.sleep(900);
        await(() -> true);
        assertEquals(0, results.getAdapter().getItemCount());
        search.setText("urea");
        await(() -> results.getChildCount() > 0);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Urea granulada", ((TextView) results.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        // Picking the result fills the dialog's NPK and product fields from the catalogue entry.
        results.getChildAt(0).findViewById(R.id.ll_search_product).performClick();
        assertEquals("46/0/0", ((EditText) dialog.findViewById(R.id.dialog_add_fertilizer_tiet_npk)).getText().toString());
        assertEquals("Urea granulada", ((TextView) dialog.findViewById(R.id.dialog_add_fertilizer_tv_product)).getText().toString());

        // 200 over the 4 treated ha is 50 per ha; litres let the density be typed
        EditText quantity = dialog.findViewById(R.id.dialog_add_fertilizer_tiet_quantity);
        // Focus goes to the quantity before it is typed, as in every derived-dose check in these
        // tests.
        quantity.requestFocus();
        quantity.setText("200");
        assertEquals("50", ((EditText) dialog.findViewById(R.id.dialog_add_fertilizer_tiet_dose)).getText().toString());
        assertEquals("L", ((Spinner) dialog.findViewById(R.id.dialog_add_fertilizer_spi_units)).getSelectedItem());
        ((EditText) dialog.findViewById(R.id.dialog_add_fertilizer_tiet_density)).setText("1.2");
        ((EditText) dialog.findViewById(R.id.dialog_add_fertilizer_tiet_invoice)).setText("ALB-2026-7");
        // click asserts the save button is shown before pressing it, so a hidden button fails here
        // rather than doing nothing.
        click(dialog, R.id.dialog_add_fertilizer_but_save);
        RecyclerView added = form.findViewById(R.id.activity_fertilization_rv_fertilizers);
        await(() -> added.getChildCount() == 1);
        assertEquals("Urea granulada", ((TextView) added.getChildAt(0).findViewById(R.id.item_rv_fertilizer_tv_commercial_name)).getText().toString());
        // With a product in the list, the sludge button is hidden.
        assertFalse(form.findViewById(R.id.activity_fertilization_but_add_sludge_product).isShown());

        finalizeAndReturn(form);

        // storedAction asserts that exactly one group exists, so a duplicate save would fail here.
        JsonObject stored = storedAction();
        assertEquals("fertilizacion", at(stored, "type").getAsString());
        // The stored treated surface is the 4 ha typed, not the crop's 10 ha.
        assertEquals(4f, at(stored, "actions", "0", "superficieTratada").getAsFloat(), 0.001);
        assertFalse(at(stored, "actions", "0", "sludgeProduct").getAsBoolean());
        JsonObject product = at(stored, "products", "0").getAsJsonObject();
        assertEquals(101, at(product, "product", "id").getAsInt());
        assertEquals("46/0/0", product.get("npk").getAsString());
        // n is stored as 46, the first figure of the NPK 46/0/0.
        assertEquals(46f, product.get("n").getAsFloat(), 0.001);
        assertEquals(200f, product.get("quantity").getAsFloat(), 0.001);
        assertEquals(50f, product.get("dose").getAsFloat(), 0.001);
        assertEquals("L", product.get("units").getAsString());
        assertEquals(1.2f, product.get("density").getAsFloat(), 0.001);
        assertEquals("ALB-2026-7", product.get("invoice").getAsString());

        // The row's type text must equal the fertilization string, and openFromList also checks
        // that the tap starts the form with the edit operation.
        FertilizationActivity edit = openFromList(form.getString(R.string.fertilization), FertilizationActivity.class);
        assertTrue(((RadioButton) edit.findViewById(R.id.activity_fertilization_rb_part_surface)).isChecked());
        // The stored 4 comes back as 4.0, so the field shows the float form rather than the text
        // that was typed.
        assertEquals("4.0", ((EditText) edit.findViewById(R.id.activity_fertilization_tiet_treated_surface)).getText().toString());
        RecyclerView editProducts = edit.findViewById(R.id.activity_fertilization_rv_fertilizers);
        await(() -> editProducts.getChildCount() == 1);
        assertEquals("Urea granulada", ((TextView) editProducts.getChildAt(0).findViewById(R.id.item_rv_fertilizer_tv_commercial_name)).getText().toString());
    }

    @Test
    public void recordsOneSludgeProductInsteadOfProducts() throws Exception {
        createCrop("Parcela Sur", 10, 2);
        FertilizationActivity form = openNew("fertilizacion", FertilizationActivity.class);
        awaitContent(form);

        // No surface choice is made here, so the action covers the whole crop, and the stored
        // treated surface below is the full 10 ha.
        form.findViewById(R.id.activity_fertilization_but_add_sludge_product).performClick();
        View dialog = dialogView(form, AddSludgeProductDialog.class);
        EditText quantity = dialog.findViewById(R.id.dialog_add_sludge_product_tiet_sludge_quantity);
        // A quantity of 0 is rejected on save: the field gets the quantity error and the dialog
        // stays up for the second attempt.
        quantity.setText("0");
        click(dialog, R.id.dialog_add_sludge_product_tv_save);
        assertEquals(form.getString(R.string.dialog_add_sludge_product_error_quantity), quantity.getError().toString());

        quantity.setText("12.5");
        ((EditText) dialog.findViewById(R.id.dialog_add_sludge_product_tiet_sludge_origin)).setText("EDAR Valladolid");
        ((EditText) dialog.findViewById(R.id.dialog_add_sludge_product_tiet_soil_analysis_lab)).setText("Laboratorio Agrario");
        click(dialog, R.id.dialog_add_sludge_product_tv_save);
        // The added-sludge layout appearing shows that the dialog saved; the product button is
        // then hidden, the mirror of the first test.
        await(() -> form.findViewById(R.id.activity_fertilization_layout_sludge_product_added).isShown());
        assertFalse(form.findViewById(R.id.activity_fertilization_but_add_product).isShown());
        assertEquals("12.5", ((TextView) form.findViewById(R.id.layout_activity_fertilization_sludge_product_sludge_quantity)).getText().toString());

        finalizeAndReturn(form);

        JsonObject action = at(storedAction(), "actions", "0").getAsJsonObject();
        assertTrue(action.get("sludgeProduct").getAsBoolean());
        assertEquals(12.5f, action.get("sludgeQuantity").getAsFloat(), 0.001);
        assertEquals("EDAR Valladolid", action.get("sludgeOrigin").getAsString());
        assertEquals(10f, action.get("superficieTratada").getAsFloat(), 0.001);
        // With a sludge product, the stored group has no products member at all; this reads the
        // group a second time, which again asserts that only one exists.
        assertNull(storedAction().get("products"));
    }

    @Test
    public void surfaceProductAndDialogChecks() throws Exception {
        createCrop("Parcela Sur", 10, 2);
        FertilizationActivity form = openNew("fertilizacion", FertilizationActivity.class);
        awaitContent(form);

        // Nothing added
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        // Finalizing with neither a product nor sludge only shows a toast, and the form stays open
        // for the checks that follow.
        assertEquals(form.getString(R.string.activity_fertilization_error_no_products), ShadowToast.getTextOfLatestToast());

        // Part of the surface: 0, then more than the 10 ha
        form.findViewById(R.id.activity_fertilization_rb_part_surface).performClick();
        EditText surface = form.findViewById(R.id.activity_fertilization_tiet_treated_surface);
        // The surface is checked when a product is about to be added: 0 gives one error, and 12,
        // over the crop's 10 ha, gives another.
        surface.setText("0");
        form.findViewById(R.id.activity_fertilization_but_add_product).performClick();
        assertEquals(form.getString(R.string.activity_fertilization_error_treated_surface), surface.getError().toString());
        surface.setText("12");
        form.findViewById(R.id.activity_fertilization_but_add_product).performClick();
        assertEquals(form.getString(R.string.activity_fertilization_error_treated_surface_total), surface.getError().toString());

        // The dialog, once a fertilizer is picked: bad NPK, quantity and dose 0, bad density
        surface.setText("5");
        // 5 ha passes both checks, so this click opens the dialog.
        form.findViewById(R.id.activity_fertilization_but_add_product).performClick();
        View dialog = dialogView(form, AddFertilizerDialog.class);
        ((EditText) dialog.findViewById(R.id.dialog_add_fertilizer_tiet_search_product)).setText("triple");
        RecyclerView results = dialog.findViewById(R.id.dialog_add_fertilizer_rv_products);
        await(() -> results.getChildCount() > 0);
        // The first result for the query is picked, because the checks below need a chosen
        // fertilizer.
        results.getChildAt(0).findViewById(R.id.ll_search_product).performClick();
        EditText npk = dialog.findViewById(R.id.dialog_add_fertilizer_tiet_npk);
        EditText quantity = dialog.findViewById(R.id.dialog_add_fertilizer_tiet_quantity);
        EditText density = dialog.findViewById(R.id.dialog_add_fertilizer_tiet_density);
        // Dashes do not match the NPK form accepted earlier (46/0/0), and 1,2 uses a comma where
        // 1.2 was accepted, so both fields show an error.
        npk.setText("15-15-15");
        quantity.requestFocus();
        // A quantity of 0 over 5 ha makes the dose 0, so one entry raises both the quantity and
        // dose errors.
        quantity.setText("0");
        density.setText("1,2");
        click(dialog, R.id.dialog_add_fertilizer_but_save);
        assertEquals(form.getString(R.string.dialog_add_fertilizer_error_npk), npk.getError().toString());
        assertEquals(form.getString(R.string.dialog_add_fertilizer_error_quantity), quantity.getError().toString());
        assertEquals(form.getString(R.string.dialog_add_fertilizer_error_dose),
                ((EditText) dialog.findViewById(R.id.dialog_add_fertilizer_tiet_dose)).getError().toString());
        assertEquals(form.getString(R.string.dialog_add_fertilizer_error_density), density.getError().toString());
        // The errors keep the dialog open, and nothing reaches the server.
        assertTrue(dialog.isShown());
        assertEquals(0, storedActions().size());
    }
}

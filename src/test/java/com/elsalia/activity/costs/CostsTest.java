/*
 * Robolectric tests of the costs tab, the NewCostActivity chooser, and the worker, machinery,
 * product and generic cost forms, run against the server that ServerTest reaches through
 * callServer. Most tests call logIn, then openFinanceModule to put a warehouse in the preferences,
 * then launch a fresh MainActivity so the tab passes the finance-module check. Data is seeded with
 * saveCost or POSTs and read back with storedCosts, both on the same warehouse and campaign path.
 * Forms are launched by hand from the intents their callers start; they finish with result code 31
 * after a save and 30 after a delete, and receiveResult passes those codes up. Waiting is done by
 * polling await and by idling the main looper.
 */
package com.elsalia.activity.costs;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.activity.costs.types.CostGenericActivity;
import com.elsalia.activity.costs.types.CostMachineryActivity;
import com.elsalia.activity.costs.types.CostProductActivity;
import com.elsalia.activity.costs.types.CostWorkerActivity;
import com.elsalia.dialog.AddCustomSupplierDialog;
import com.elsalia.dialog.SearchProductDialog;
import com.elsalia.fragment.CostsFragment;
import com.elsalia.util.DateUtils;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.UserUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The costs jobs against the server stand-in. The stand-in answers unpaid, so the costs
 * tab shows the finance module panel; the other tests start behind that check by storing a
 * warehouse as the init answer of a paid plan would.
 */
public class CostsTest extends ServerTest {

    /**
     * WAREHOUSE goes into the preferences through openFinanceModule and into every cost path, so
     * the app and the tests save and read in the same warehouse; CAMPAIGN appears only in the
     * paths.
     */
    private static final int WAREHOUSE = 7;
    private static final int CAMPAIGN = 2;

    // ---- the tab without the finance module

    @Test
    public void costsTabShowsTheDisabledPanelWithTheStandInsInit() throws Exception {
        // With no warehouse stored, logIn alone leaves the module off. The container shows the
        // disabled panel as its first child, the switch and add button are hidden, and each panel
        // button starts an outside intent: one views a web page and one dials.
        MainActivity main = logIn();
        assertFalse(UserUtils.isFinanceModuleEnabled());

        CostsFragment costs = showCostsTab(main);
        View panel = ((ViewGroup) costs.getView().findViewById(R.id.fragment_costs_ll_visualization)).getChildAt(0);
        assertTrue(shown(panel, R.string.fragment_costs_finance_module_disabled_title));
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_sw_visualization).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.activity_main_fab_add).getVisibility());

        panel.findViewById(R.id.fragment_costs_finance_module_disabled_but_more_information).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://farm-app.example/profesional", web.getDataString());
        panel.findViewById(R.id.fragment_costs_finance_module_disabled_but_contact).performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:900000000", call.getDataString());
    }

    // ---- chart and list behind the check

    @Test
    public void chartShowsTheInTotalsAfterTheNoDataView() throws Exception {
        // The tab starts empty; four costs are then saved, and a pull to refresh replaces the
        // no-data layout with the chart. The total 180,50 € is 100 + 50.5 + 30, because the OUT
        // product cost of 20 is left out. Machinery shows an empty string because there is no such
        // cost, and amounts use a comma and the euro sign.
        MainActivity main = mainBehindTheCheck();
        CostsFragment costs = showCostsTab(main);
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_sw_visualization).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.activity_main_fab_add).getVisibility());
        // The first load finds no costs, so the no-data layout is what the container settles on.
        View noData = await(costs, R.id.fragment_costs_no_data_swipe_refresh_layout);
        assertTrue(shown(noData, R.string.layout_fragment_costs_no_data_message));

        // The worker is created first so its id, taken from data.id, can be put in the cost.
        int worker = callServer("POST", "/farm/1/workers", "{\"name\":\"Juan Pérez\",\"nif\":\"12345678Z\"}")
                .getAsJsonObject("data").get("id").getAsInt();
        saveCost("{\"type\":\"worker\",\"date\":\"10/01/2027\",\"totalValue\":100,\"units\":\"h\",\"service\":false,\"worker\":{\"id\":" + worker + "}}");
        saveCost("{\"type\":\"generic\",\"date\":\"11/01/2027\",\"totalValue\":50.5}");
        saveCost("{\"type\":\"product\",\"date\":\"12/01/2027\",\"totalValue\":30,\"operation\":\"IN\",\"product\":{\"id\":101}}");
        saveCost("{\"type\":\"product\",\"date\":\"13/01/2027\",\"totalValue\":20,\"operation\":\"OUT\",\"product\":{\"id\":101}}");
        // The costs were saved outside the app, and the refresh is what makes the fragment ask for
        // them.
        swipe(noData);

        View chart = await(costs, R.id.fragment_costs_chart_visualization_swipe_refresh_layout);
        assertEquals(View.VISIBLE, chart.findViewById(R.id.fragment_costs_pie_chart).getVisibility());
        assertEquals("180,50 €", text(chart, R.id.fragment_costs_tv_total));
        assertEquals("Total de costes: 180,50 €", text(chart, R.id.fragment_costs_tv_chart));
        assertEquals("100,00 €", text(chart, R.id.fragment_costs_tv_worker));
        assertEquals("50,50 €", text(chart, R.id.fragment_costs_tv_generic));
        assertEquals("30,00 €", text(chart, R.id.fragment_costs_tv_product));
        assertEquals("", text(chart, R.id.fragment_costs_tv_machinery));
    }

    @Test
    public void leavingWhileTheChartLoadsLetsItsReplyLandUnseen() throws Exception {
        // MainActivity is built through a controller so the test can destroy it while the chart
        // request is pending. The latch from holdReplies is released only after pause, stop and
        // destroy, so the reply arrives after the screen is gone. The test passes if that late
        // reply still sets the progress bar, taken before leaving, to gone without an error.
        logIn();
        openFinanceModule();
        saveCost("{\"type\":\"generic\",\"date\":\"11/01/2027\",\"totalValue\":50.5}");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        CountDownLatch reply = holdReplies();
        View progress = showCostsTab(controller.get()).getView().findViewById(R.id.fragment_costs_pb);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        reply.countDown();
        await(() -> progress.getVisibility() == View.GONE);
    }

    @Test
    public void listShowsTwentyAPageWithoutOutgoingProducts() throws Exception {
        // One OUT product cost and 21 generic costs with totals 1 to 21 are saved before logIn.
        // The list loads 20 rows, and the first row is the generic cost of 21, the last one saved,
        // so the list runs newest first. Scrolling to the twentieth row loads the next page and
        // brings the count to 21: all the generic costs and not the OUT one.
        saveCost("{\"type\":\"product\",\"date\":\"01/01/2027\",\"totalValue\":20,\"operation\":\"OUT\",\"product\":{\"id\":101}}");
        for (int i = 1; i <= 21; i++) saveCost("{\"type\":\"generic\",\"date\":\"02/01/2027\",\"totalValue\":" + i + "}");
        MainActivity main = mainBehindTheCheck();
        CostsFragment costs = showCostsTab(main);
        await(costs, R.id.fragment_costs_chart_visualization_swipe_refresh_layout);

        // The switch turns the chart into the list and stores that choice in the finance-module
        // preferences, which is checked at the end.
        main.findViewById(R.id.activity_main_sw_visualization).performClick();
        RecyclerView rv = listOf(costs);
        assertEquals(20, rv.getAdapter().getItemCount());
        View first = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("Coste genérico - Finca Los Almendros", text(first, R.id.item_rv_cost_tv_type));
        assertTrue(shown(first, "21,00 €"));
        assertTrue(shown(first, "02/01/2027"));

        rv.scrollToPosition(19);
        await(() -> rv.getAdapter().getItemCount() == 21);
        assertEquals(CostsFragment.LIST_VISUALIZATION, SharedPreferencesUtils.getString(R.string.finance_module_prefs,
                R.string.key_finance_module_visualization, null));
    }

    // ---- the add button, NewCostActivity and the worker form

    @Test
    public void workerCostFromTheAddButtonIsStored() throws Exception {
        // Goes from the add button to NewCostActivity and then to the worker form, each launched
        // by hand from the intent its caller started. The form opens as "new" with today's date,
        // and validation is checked before anything is filled in.
        int worker = callServer("POST", "/farm/1/workers", "{\"name\":\"Juan Pérez\",\"nif\":\"12345678Z\"}")
                .getAsJsonObject("data").get("id").getAsInt();
        MainActivity main = mainBehindTheCheck();
        CostsFragment costs = showCostsTab(main);
        await(costs, R.id.fragment_costs_no_data_swipe_refresh_layout);
        main.findViewById(R.id.activity_main_fab_add).performClick();
        Intent newCostIntent = awaitStarted(NewCostActivity.class);
        NewCostActivity newCost = launch(NewCostActivity.class, newCostIntent);
        newCost.findViewById(R.id.activity_new_cost_ll_worker).performClick();
        Intent formIntent = awaitStarted(CostWorkerActivity.class);
        assertEquals("new", formIntent.getStringExtra("bundleOperation"));
        CostWorkerActivity form = launch(CostWorkerActivity.class, formIntent);
        assertEquals(str(R.string.activity_cost_worker_title_new), form.getSupportActionBar().getTitle());
        assertEquals(DateUtils.formatApp(new Date()), text(form, R.id.activity_global_cost_tv_date));

        // nothing filled: the total and the worker are asked for
        form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
        // An empty form marks the total, shows a toast for the missing worker, and stays open.
        assertEquals(str(R.string.activity_cost_worker_error_no_valid_value), error(form, R.id.activity_cost_worker_tiet_total_value));
        assertEquals(str(R.string.activity_cost_worker_error_worker), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.activity_cost_worker_but_worker).performClick();
        pickRow(form, R.id.dialog_select_worker_rv_workers, "Juan Pérez");
        assertEquals("Juan Pérez", text(form, R.id.activity_cost_worker_but_worker));
        // The total is worked out as quantity times unit value: 8 × 12.5 = 100.00, shown with two
        // decimals in the worker form.
        focusAndType(form, R.id.activity_cost_worker_tiet_quantity, "8");
        focusAndType(form, R.id.activity_cost_worker_tiet_unit_value, "12.5");
        assertEquals("100.00", text(form, R.id.activity_cost_worker_tiet_total_value));
        form.findViewById(R.id.activity_cost_worker_cb_service).performClick();
        type(form, R.id.activity_global_cost_tiet_detail, "Poda");
        // pickDate returns the chosen day, three days from now, to compare with the stored date.
        Calendar day = pickDate(form);

        form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
        await(form::isFinishing);
        assertEquals(31, shadowOf(form).getResultCode());
        JsonObject cost = storedCosts().get(0).getAsJsonObject();
        assertEquals("worker", cost.get("type").getAsString());
        assertEquals(worker, cost.getAsJsonObject("worker").get("id").getAsInt());
        assertEquals(100, cost.get("totalValue").getAsDouble(), 0.001);
        assertEquals(8, cost.get("quantity").getAsDouble(), 0.001);
        assertEquals(12.5, cost.get("unitValue").getAsDouble(), 0.001);
        // Units were never set, so h is the form's default. The detail field is stored as notes,
        // and the date is stored as yyyy-MM-dd while the form shows it through
        // DateUtils.formatApp.
        assertEquals("h", cost.get("units").getAsString());
        assertTrue(cost.get("service").getAsBoolean());
        assertEquals("Poda", cost.get("notes").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()), cost.get("date").getAsString());

        // the result goes up through NewCostActivity to MainActivity, which reloads the tab
        shadowOf(newCost).receiveResult(formIntent, 31, null);
        // Given 31 through receiveResult, NewCostActivity finishes with the same code;
        // MainActivity then gets 31 and reloads the tab, which now shows the chart with the
        // worker's 100,00 €.
        assertTrue(newCost.isFinishing());
        assertEquals(31, shadowOf(newCost).getResultCode());
        shadowOf(main).receiveResult(newCostIntent, 31, null);
        View chart = await(showCostsTab(main), R.id.fragment_costs_chart_visualization_swipe_refresh_layout);
        assertEquals("100,00 €", text(chart, R.id.fragment_costs_tv_worker));
    }

    // ---- machinery form

    @Test
    public void machineryCostWithFuelIsStored() throws Exception {
        // The machinery form is opened through formIntent, and its unit spinner starts on L.
        int machinery = callServer("POST", "/farm/1/machineries", "{\"brand\":\"John Deere\",\"model\":\"6120M\",\"plate\":\"E1234BCD\",\"machineryType\":{\"id\":1},\"ownership\":true,\"fito\":false}")
                .getAsJsonObject("data").get("id").getAsInt();
        CostMachineryActivity form = launch(CostMachineryActivity.class, formIntent(R.id.activity_new_cost_ll_machinery, CostMachineryActivity.class));
        assertEquals("L", ((Spinner) form.findViewById(R.id.activity_cost_machinery_spi_units)).getSelectedItem());

        // no total, a counter that is no number, no machinery
        type(form, R.id.activity_cost_machinery_tiet_counter, "mil");
        // A counter that is not a number gets the same error as the missing total, and the missing
        // machinery is reported as a toast.
        form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
        assertEquals(str(R.string.activity_cost_machinery_error_no_valid_value), error(form, R.id.activity_cost_machinery_tiet_total_value));
        assertEquals(str(R.string.activity_cost_machinery_error_no_valid_value), error(form, R.id.activity_cost_machinery_tiet_counter));
        assertEquals(str(R.string.activity_cost_machinery_error_machinery), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.activity_cost_machinery_but_machinery).performClick();
        // Rows of the machinery picker show brand and model together, and the button then shows
        // the same text.
        pickRow(form, R.id.dialog_select_machinery_rv_machinery, "John Deere 6120M");
        assertEquals("John Deere 6120M", text(form, R.id.activity_cost_machinery_but_machinery));
        // the fuel search lists the fuels at once
        form.findViewById(R.id.activity_cost_machinery_but_product).performClick();
        // The fuel search lists its three fuels without any query; after the pick, the button
        // shows the product's name, worded differently from the row.
        RecyclerView fuels = pickRow(form, R.id.dialog_search_product_rv, "Gasóleo B");
        assertEquals(3, fuels.getAdapter().getItemCount());
        assertEquals("Gasóleo agrícola B", text(form, R.id.activity_cost_machinery_but_product));
        ((Spinner) form.findViewById(R.id.activity_cost_machinery_spi_units)).setSelection(0);
        focusAndType(form, R.id.activity_cost_machinery_tiet_quantity, "40");
        focusAndType(form, R.id.activity_cost_machinery_tiet_unit_value, "1.25");
        // 40 × 1.25 = 50; machinery totals show no trailing decimals, unlike the worker form's
        // 100.00.
        assertEquals("50", text(form, R.id.activity_cost_machinery_tiet_total_value));
        type(form, R.id.activity_cost_machinery_tiet_counter, "1520.5");

        form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
        await(form::isFinishing);
        assertEquals(31, shadowOf(form).getResultCode());
        JsonObject cost = storedCosts().get(0).getAsJsonObject();
        assertEquals("machinery", cost.get("type").getAsString());
        assertEquals(machinery, cost.getAsJsonObject("machinery").get("id").getAsInt());
        assertEquals(401, cost.getAsJsonObject("product").get("id").getAsInt());
        // Units position 0 stores kg instead of the default L, and the fuel picked is product 401.
        assertEquals("kg", cost.get("units").getAsString());
        assertEquals(50, cost.get("totalValue").getAsDouble(), 0.001);
        assertEquals(1520.5, cost.get("counter").getAsDouble(), 0.001);
    }

    // ---- product form

    @Test
    public void productCostFoundBySearchIsStoredAsAnEntry() throws Exception {
        // The empty product form marks unit value, quantity and total, and asks for a product with
        // a toast.
        Intent intent = formIntent(R.id.activity_new_cost_ll_product, CostProductActivity.class);
        CostProductActivity form = launch(CostProductActivity.class, intent);

        // unit value, quantity and total are all needed, and a product
        form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
        assertEquals(str(R.string.activity_cost_product_error_no_valid_value), error(form, R.id.activity_cost_product_tiet_unit_value));
        assertEquals(str(R.string.activity_cost_product_error_no_valid_value), error(form, R.id.activity_cost_product_tiet_quantity));
        assertEquals(str(R.string.activity_cost_product_error_no_valid_value), error(form, R.id.activity_cost_product_tiet_total_value));
        assertEquals(str(R.string.activity_cost_product_error_product), ShadowToast.getTextOfLatestToast());

        ((Spinner) form.findViewById(R.id.activity_cost_product_spi_type_product)).setSelection(1);
        // The product type is set to position 1 before the search, and the search for urea then
        // finds exactly one row.
        form.findViewById(R.id.activity_cost_product_but_product).performClick();
        searchIn(form, "urea");
        RecyclerView found = pickRow(form, R.id.dialog_search_product_rv, "Urea granulada - F-0101");
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Urea 46%", text(form, R.id.activity_cost_product_but_product));
        // a new supplier, created on the server, is chosen
        form.findViewById(R.id.activity_cost_product_but_add_supplier).performClick();
        // A supplier added in the dialog is created on the server; its id is read from the
        // server's suppliers rows to compare with the stored cost.
        DialogFragment add = awaitDialog(form, AddCustomSupplierDialog.class);
        ((TextView) add.getDialog().findViewById(R.id.dialog_add_custom_supplier_tiet_name)).setText("Agrosuministros Duero");
        add.getDialog().findViewById(R.id.dialog_add_custom_supplier_tv_save).performClick();
        Spinner suppliers = form.findViewById(R.id.activity_cost_product_spi_supplier);
        // The spinner moves to the new supplier only after the save, so the test waits on its
        // label.
        await(() -> "Agrosuministros Duero".equals(suppliers.getSelectedItem().toString()));
        int supplier = server.rows("suppliers").get(0).get("id").getAsInt();
        focusAndType(form, R.id.activity_cost_product_tiet_unit_value, "0.5");
        focusAndType(form, R.id.activity_cost_product_tiet_quantity, "300");
        // 0.5 × 300 = 150, written into the total from the two focused fields.
        assertEquals("150", text(form, R.id.activity_cost_product_tiet_total_value));
        type(form, R.id.activity_cost_product_tiet_batch, "L-77");
        type(form, R.id.activity_cost_product_tiet_delivery_note, "ALB-12");
        type(form, R.id.activity_cost_product_tiet_invoice, "FAC-2027-3");
        type(form, R.id.activity_cost_product_tiet_manufacturer, "Abonos del Duero");

        form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
        await(form::isFinishing);
        assertEquals(31, shadowOf(form).getResultCode());
        JsonObject cost = storedCosts().get(0).getAsJsonObject();
        assertEquals("product", cost.get("type").getAsString());
        // A product cost made in this form is stored as an IN operation, the kind the chart test
        // shows being counted.
        assertEquals("IN", cost.get("operation").getAsString());
        assertEquals(101, cost.getAsJsonObject("product").get("id").getAsInt());
        assertEquals(supplier, cost.getAsJsonObject("supplier").get("id").getAsInt());
        assertEquals("kg", cost.get("units").getAsString());
        assertEquals(150, cost.get("totalValue").getAsDouble(), 0.001);
        assertEquals(300, cost.get("quantity").getAsDouble(), 0.001);
        assertEquals(0.5, cost.get("unitValue").getAsDouble(), 0.001);
        assertEquals("L-77", cost.get("batch").getAsString());
        assertEquals("ALB-12", cost.get("deliveryNote").getAsString());
        assertEquals("FAC-2027-3", cost.get("invoice").getAsString());
        assertEquals("Abonos del Duero", cost.get("manufacturer").getAsString());

        // the next product cost offers the new supplier
        CostProductActivity next = launch(CostProductActivity.class, intent);
        // A second form launched from the same intent loads its suppliers again and now has two
        // entries, with the new one at position 1.
        Spinner nextSuppliers = next.findViewById(R.id.activity_cost_product_spi_supplier);
        assertEquals(2, nextSuppliers.getCount());
        assertEquals("Agrosuministros Duero", nextSuppliers.getItemAtPosition(1).toString());
    }

    // ---- generic form

    @Test
    public void genericCostNeedsOnlyItsTotal() throws Exception {
        // Only the total is required: on an empty form the total gets an error, unit value and
        // quantity get none, and nothing is stored. Units start on ud.
        CostGenericActivity form = launch(CostGenericActivity.class, formIntent(R.id.activity_new_cost_ll_generic, CostGenericActivity.class));
        assertEquals("ud", ((Spinner) form.findViewById(R.id.activity_cost_generic_spi_units)).getSelectedItem());

        form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
        assertEquals(str(R.string.activity_cost_generic_error_no_valid_value), error(form, R.id.activity_cost_generic_tiet_total_value));
        assertEquals(null, error(form, R.id.activity_cost_generic_tiet_unit_value));
        assertEquals(null, error(form, R.id.activity_cost_generic_tiet_quantity));
        assertEquals(0, storedCosts().size());

        // While the total is typed, a zero quantity gives no unit value
        type(form, R.id.activity_cost_generic_tiet_quantity, "0");
        // With focus on the total and a quantity of 0, no unit value is worked out, so the field
        // stays empty instead of holding a division by zero.
        form.findViewById(R.id.activity_cost_generic_tiet_total_value).requestFocus();
        type(form, R.id.activity_cost_generic_tiet_total_value, "75.5");
        assertEquals("", text(form, R.id.activity_cost_generic_tiet_unit_value));
        // The quantity is cleared so the cost is saved without unitValue or quantity, as checked
        // at the end.
        type(form, R.id.activity_cost_generic_tiet_quantity, "");

        type(form, R.id.activity_cost_generic_tiet_total_value, "75.5");
        type(form, R.id.activity_cost_generic_tiet_invoice, "FAC-2027-9");
        form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
        await(form::isFinishing);
        assertEquals(31, shadowOf(form).getResultCode());
        // A saved generic cost also shows the cost-saved toast.
        assertEquals(str(R.string.fragment_costs_message_cost_saved), ShadowToast.getTextOfLatestToast());
        JsonObject cost = storedCosts().get(0).getAsJsonObject();
        assertEquals("generic", cost.get("type").getAsString());
        assertEquals(75.5, cost.get("totalValue").getAsDouble(), 0.001);
        assertEquals("ud", cost.get("units").getAsString());
        assertEquals("FAC-2027-9", cost.get("invoice").getAsString());
        assertFalse(cost.has("unitValue") || cost.has("quantity"));
    }

    // ---- a list row opens its form in "edit"; menu_cost deletes

    @Test
    public void listRowsOpenTheirFormsToEditAndDelete() throws Exception {
        // Four costs, one of each type, are saved with dates in falling order, so the newest-first
        // list shows worker, machinery, product and generic at rows 0 to 3, matching the arrays
        // below.
        int worker = callServer("POST", "/farm/1/workers", "{\"name\":\"Juan Pérez\",\"nif\":\"12345678Z\"}")
                .getAsJsonObject("data").get("id").getAsInt();
        int machinery = callServer("POST", "/farm/1/machineries", "{\"brand\":\"John Deere\",\"model\":\"6120M\",\"machineryType\":{\"id\":1},\"ownership\":true,\"fito\":false}")
                .getAsJsonObject("data").get("id").getAsInt();
        int supplier = callServer("POST", "/farm/1/suppliers", "{\"name\":\"Agrosuministros Duero\"}").getAsJsonObject("data").get("id").getAsInt();
        saveCost("{\"type\":\"worker\",\"date\":\"04/01/2027\",\"totalValue\":100,\"units\":\"h\",\"service\":true,\"worker\":{\"id\":" + worker + "}}");
        saveCost("{\"type\":\"machinery\",\"date\":\"03/01/2027\",\"totalValue\":50,\"units\":\"L\",\"counter\":1200,\"machinery\":{\"id\":" + machinery + "},\"product\":{\"id\":401}}");
        saveCost("{\"type\":\"product\",\"date\":\"02/01/2027\",\"totalValue\":150,\"unitValue\":0.5,\"quantity\":300,\"units\":\"kg\",\"product\":{\"id\":101},\"supplier\":{\"id\":" + supplier + "},\"batch\":\"L-77\"}");
        saveCost("{\"type\":\"generic\",\"date\":\"01/01/2027\",\"totalValue\":75.5,\"units\":\"t\",\"invoice\":\"FAC-9\"}");
        MainActivity main = mainBehindTheCheck();
        CostsFragment costs = showCostsTab(main);
        main.findViewById(R.id.activity_main_sw_visualization).performClick();

        // each row opens its own form with the stored values, and saves a new total
        Class<?>[] forms = {CostWorkerActivity.class, CostMachineryActivity.class, CostProductActivity.class, CostGenericActivity.class};
        String[] rows = {"Mano de obra - Juan Pérez", "Maquinaria - John Deere 6120M", "Producto - Compra: Urea 46%", "Coste genérico - Finca Los Almendros"};
        // Each form shows its stored total in its own format: two decimals for worker and generic,
        // none for machinery and product.
        String[] totals = {"100.00", "50", "150", "75.50"};
        String[] details = {"Juan Pérez", "Gasóleo agrícola B", "L-77", "FAC-9"};
        int[] detailIds = {R.id.activity_cost_worker_but_worker, R.id.activity_cost_machinery_but_product, R.id.activity_cost_product_tiet_batch, R.id.activity_cost_generic_tiet_invoice};
        int[] totalIds = {R.id.activity_cost_worker_tiet_total_value, R.id.activity_cost_machinery_tiet_total_value, R.id.activity_cost_product_tiet_total_value, R.id.activity_cost_generic_tiet_total_value};
        // For each row, the loop opens its form as "edit", checks that delete is offered and the
        // values are loaded, sets the total to 200, and saves. It then passes result 31 to
        // MainActivity so the list reloads before the next row is read.
        for (int i = 0; i < 4; i++) {
            RecyclerView list = listOf(costs);
            View row = list.getLayoutManager().findViewByPosition(i);
            assertEquals(rows[i], text(row, R.id.item_rv_cost_tv_type));
            row.findViewById(R.id.item_rv_cost_ll).performClick();
            // Robolectric only records the started intent, and launch creates the form from it;
            // the casts are unchecked, but each class in forms is an Activity.
            Intent intent = awaitStarted((Class<? extends Activity>) forms[i]);
            assertEquals("edit", intent.getStringExtra("bundleOperation"));
            AppCompatActivity form = (AppCompatActivity) launch((Class<? extends Activity>) forms[i], intent);
            // Idles the main looper so the loaded values and the menu are in place before they are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(deleteItem(form).isVisible());
            assertEquals(totals[i], text(form, totalIds[i]));
            assertEquals(details[i], text(form, detailIds[i]));
            type(form, totalIds[i], "200");
            form.findViewById(R.id.activity_global_cost_but_finalize).performClick();
            await(form::isFinishing);
            assertEquals(31, shadowOf(form).getResultCode());
            // An edit keeps each cost at its row, so storedCosts().get(i) is the cost just saved.
            assertEquals(200, storedCosts().get(i).getAsJsonObject().get("totalValue").getAsDouble(), 0.001);
            shadowOf(main).receiveResult(intent, 31, null);
        }
        // the edits keep what was not changed
        JsonArray stored = storedCosts();
        assertEquals(4, stored.size());
        // Fields the form did not touch survive the edit, and the worker is stored back with only
        // its id and name.
        assertEquals("{\"id\":" + worker + ",\"name\":\"Juan Pérez\"}", stored.get(0).getAsJsonObject().get("worker").toString());
        assertTrue(stored.get(0).getAsJsonObject().get("service").getAsBoolean());
        assertEquals(machinery, stored.get(1).getAsJsonObject().getAsJsonObject("machinery").get("id").getAsInt());
        assertEquals(401, stored.get(1).getAsJsonObject().getAsJsonObject("product").get("id").getAsInt());
        assertEquals("L", stored.get(1).getAsJsonObject().get("units").getAsString());
        assertEquals(1200, stored.get(1).getAsJsonObject().get("counter").getAsDouble(), 0.001);
        assertEquals(supplier, stored.get(2).getAsJsonObject().getAsJsonObject("supplier").get("id").getAsInt());
        assertEquals(101, stored.get(2).getAsJsonObject().getAsJsonObject("product").get("id").getAsInt());
        assertEquals("kg", stored.get(2).getAsJsonObject().get("units").getAsString());
        assertEquals("IN", stored.get(2).getAsJsonObject().get("operation").getAsString());
        assertEquals("t", stored.get(3).getAsJsonObject().get("units").getAsString());
        assertEquals("FAC-9", stored.get(3).getAsJsonObject().get("invoice").getAsString());
        // The generic row now shows its new total, 200,00 €.
        assertTrue(shown(listOf(costs).getLayoutManager().findViewByPosition(3), "200,00 €"));

        // the menu deletes, after its confirmation
        for (int i = 0; i < 4; i++) {
            // Each delete removes the top row, so row 0 always holds the next type, in the same
            // order as forms.
            listOf(costs).getLayoutManager().findViewByPosition(0).findViewById(R.id.item_rv_cost_ll).performClick();
            Intent intent = awaitStarted((Class<? extends Activity>) forms[i]);
            AppCompatActivity form = (AppCompatActivity) launch((Class<? extends Activity>) forms[i], intent);
            shadowOf(Looper.getMainLooper()).idle();
            ((Toolbar) form.findViewById(R.id.activity_global_cost_toolbar)).getMenu().performIdentifierAction(R.id.menu_delete_cost, 0);
            // Delete asks for confirmation first. The positive button deletes, the form finishes
            // with result code 30 and a toast, and one cost fewer is stored.
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(str(R.string.fragment_costs_message_delete_confirmation), ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            await(form::isFinishing);
            assertEquals(30, shadowOf(form).getResultCode());
            assertEquals(str(R.string.fragment_costs_message_deleted), ShadowToast.getTextOfLatestToast());
            assertEquals(3 - i, storedCosts().size());
            // Passing 30 to MainActivity reloads the list; after the fourth delete the tab settles
            // on the no-data layout.
            shadowOf(main).receiveResult(intent, 30, null);
        }
        await(costs, R.id.fragment_costs_no_data_swipe_refresh_layout);
    }

    // ---- the main screen's tutorials for costs (TutorialUtils types 0 and 1)

    @Test
    public void costsTutorialsShowBehindTheCheckAndAreSkipped() throws Exception {
        // Without the finance module no cost tutorial view exists. Behind the check, the add-cost
        // tutorial shows first, and skipping it stores false under its key. The same container
        // then shows the change-visualization tutorial, which a tap on its layout hides while also
        // storing false.
        MainActivity unpaid = logIn();
        showCostsTab(unpaid);
        assertNull(unpaid.findViewById(R.id.layout_tutorial_activity_main_add_cost_but_skip_tutorial));

        openFinanceModule();
        MainActivity main = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        showCostsTab(main);
        View tutorial = main.findViewById(R.id.activity_main_layout_tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertTrue(shown(tutorial, R.string.layout_tutorial_activity_main_add_cost_message));
        main.findViewById(R.id.layout_tutorial_activity_main_add_cost_but_skip_tutorial).performClick();
        assertFalse(SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_add_cost, true));

        assertEquals(View.VISIBLE, tutorial.getVisibility());
        assertTrue(shown(tutorial, R.string.layout_tutorial_activity_main_change_costs_visualization_message));
        main.findViewById(R.id.layout_tutorial_activity_main_change_costs_visualization_cl_tutorial).performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertFalse(SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_change_costs_visualization, true));

        // skipped, they do not come back
        MainActivity again = launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A new MainActivity reads both stored keys and has neither tutorial view.
        showCostsTab(again);
        assertNull(again.findViewById(R.id.layout_tutorial_activity_main_add_cost_but_skip_tutorial));
        assertNull(again.findViewById(R.id.layout_tutorial_activity_main_change_costs_visualization_cl_tutorial));
    }

    // ---- helpers

    /** Stores a warehouse as a paid plan's init answer would (tests only). */
    private static void openFinanceModule() {
        // Each caller runs this after logIn, and MainActivity sees the values only if it is
        // created afterwards, so callers launch a new one.
        SharedPreferencesUtils.saveInteger(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id, WAREHOUSE);
        SharedPreferencesUtils.saveBoolean(R.string.finance_module_prefs, R.string.key_finance_module_expired, false);
    }

    /**
     * Moves the ViewPager to page 2, the costs tab, and polls the fragment manager until a
     * CostsFragment with a view exists; the one-element array lets the lambda hand the fragment
     * out.
     */
    private static CostsFragment showCostsTab(MainActivity main) throws Exception {
        ((ViewPager) main.findViewById(R.id.activity_main_view_pager)).setCurrentItem(2);
        final CostsFragment[] found = new CostsFragment[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof CostsFragment && f.getView() != null) found[0] = (CostsFragment) f;
            return found[0] != null;
        });
        return found[0];
    }

    /** logIn, then a new MainActivity behind the finance-module check. */
    private MainActivity mainBehindTheCheck() throws Exception {
        logIn();
        openFinanceModule();
        // A fresh activity is needed because the one logIn returned was built before the warehouse
        // was stored.
        return launch(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Waits until the fragment's container shows the layout whose root has that id. */
    private static View await(CostsFragment costs, int rootId) throws Exception {
        // first lets a pending reload of the fragment (a new view) take place
        shadowOf(Looper.getMainLooper()).idle();
        final View[] shown = new View[1];
        await(() -> {
            ViewGroup container = costs.getView().findViewById(R.id.fragment_costs_ll_visualization);
            // The container counts as settled only with exactly one child whose id is the wanted
            // root; while views are swapped, or while another layout is shown, polling goes on.
            shown[0] = container.getChildCount() == 1 ? container.getChildAt(0) : null;
            return shown[0] != null && shown[0].getId() == rootId;
        });
        return shown[0];
    }

    /** The pull to refresh of a SwipeRefreshLayout, as its gesture ends. */
    private static void swipe(View layout) throws Exception {
        // SwipeRefreshLayout keeps its listener in the private field mListener, so reading it by
        // reflection and calling onRefresh runs what the pull would run; a different field name
        // would fail here with NoSuchFieldException.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    private static String str(int string) {
        return RuntimeEnvironment.getApplication().getString(string);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        // Returns null when the field has no error, so tests can assert null for fields that must
        // stay unmarked.
        return error == null ? null : error.toString();
    }

    /** Gives the field focus (as a tap does) and types the text. */
    private static void focusAndType(Activity activity, int id, String text) {
        // requestFocus must succeed, because the forms work out derived fields from whichever
        // field has focus, as the quantity and total checks show.
        assertTrue(activity.findViewById(id).requestFocus());
        type(activity, id, text);
    }

    /**
     * After logIn and behind the check, the intent with which NewCostActivity opens a form when
     * its row is tapped.
     */
    private Intent formIntent(int row, Class<? extends Activity> form) throws Exception {
        // Logs in, stores the warehouse and taps a row of a fresh NewCostActivity; the started
        // intent comes back unlaunched, after its bundleOperation is checked as "new".
        logIn();
        openFinanceModule();
        NewCostActivity newCost = launch(NewCostActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewCostActivity.class));
        newCost.findViewById(row).performClick();
        Intent intent = awaitStarted(form);
        assertEquals("new", intent.getStringExtra("bundleOperation"));
        return intent;
    }

    /** The list of the costs tab, laid out. */
    private static RecyclerView listOf(CostsFragment costs) throws Exception {
        RecyclerView rv = await(costs, R.id.fragment_costs_list_visualization_swipe_refresh_layout).findViewById(R.id.fragment_costs_rv_costs);
        // Measures and lays the list out in a fixed 480 × 800 box so findViewByPosition has row
        // views to return; only rows that fit in that box exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static MenuItem deleteItem(AppCompatActivity form) {
        // The form's toolbar menu is where delete lives, and the edit test checks that this item
        // is visible.
        return ((Toolbar) form.findViewById(R.id.activity_global_cost_toolbar)).getMenu().findItem(R.id.menu_delete_cost);
    }

    /** Types a query into the product search dialog just opened. */
    private static void searchIn(AppCompatActivity activity, String query) throws Exception {
        ((TextView) awaitDialog(activity, SearchProductDialog.class).getDialog().findViewById(R.id.dialog_search_product_tiet_search)).setText(query);
    }

    private static DialogFragment awaitDialog(AppCompatActivity activity, Class<? extends DialogFragment> type) throws Exception {
        // Polls for a fragment of the given type whose dialog exists, since the fragment can be
        // present before its dialog.
        final DialogFragment[] dialog = new DialogFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null) dialog[0] = (DialogFragment) f;
            return dialog[0] != null;
        });
        return dialog[0];
    }

    /** In the dialog just opened, taps the row of a RecyclerView that shows the text. */
    private static RecyclerView pickRow(AppCompatActivity activity, int recyclerId, String text) throws Exception {
        final RecyclerView[] rv = new RecyclerView[1];
        // Keeps the RecyclerView of the last open DialogFragment found, and waits until its
        // adapter has at least one row, so a list filled by a server reply is not scanned empty.
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                    rv[0] = ((DialogFragment) f).getDialog().findViewById(recyclerId);
            return rv[0] != null && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() > 0;
        });
        rv[0].measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv[0].layout(0, 0, 480, 800);
        // Only laid-out children are scanned, so the row must fit in the 800-pixel box. The first
        // row showing the text is tapped through its first clickable view, and the looper is idled
        // so the choice reaches the form.
        for (int i = 0; i < rv[0].getChildCount(); i++) {
            if (shown(rv[0].getChildAt(i), text)) {
                clickable(rv[0].getChildAt(i)).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return rv[0];
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The view itself or the first clickable view inside it. */
    private static View clickable(View view) {
        // Searches depth first: the view itself if it has a click listener, otherwise the first
        // descendant that has one, or null when there is none.
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /**
     * Opens the form's date picker, checks that it starts today and blocks past days, picks a
     * day three days on and returns it.
     */
    private static Calendar pickDate(Activity form) {
        form.findViewById(R.id.activity_global_cost_tv_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The picker must open on today's day with its minimum date within a minute of now, which
        // keeps days before today out of reach.
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
        assertTrue(Math.abs(dialog.getDatePicker().getMinDate() - today.getTimeInMillis()) < 60000);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the chosen date is written to the form's label before it is compared with
        // DateUtils.formatApp.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DateUtils.formatApp(day.getTime()), text(form, R.id.activity_global_cost_tv_date));
        return day;
    }

    /** The costs the stand-in holds for the warehouse and campaign, newest first. */
    private JsonArray storedCosts() throws Exception {
        // Page 1 with a limit of 100 covers every cost these tests save, the largest count being
        // the 22 in the list test.
        return callServer("GET", "/finance/warehouse/" + WAREHOUSE + "/campaign/" + CAMPAIGN + "/cost?page=1&limit=100", null).getAsJsonArray("data");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static boolean shown(View view, int string) {
        return shown(view, RuntimeEnvironment.getApplication().getString(string));
    }

    /** Whether a TextView inside view shows the text. */
    private static boolean shown(View view, String text) {
        // A TextView matches only if its whole text equals the given one; the search is depth
        // first, and Buttons and EditTexts count too, being TextViews.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shown(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private void saveCost(String cost) throws Exception {
        // The cost is wrapped in a data object, and the reply's success flag must be true, so a
        // refused seed fails the test at once.
        assertTrue(callServer("POST", "/finance/warehouse/" + WAREHOUSE + "/campaign/" + CAMPAIGN + "/cost", "{\"data\":" + cost + "}")
                .get("success").getAsBoolean());
    }
}

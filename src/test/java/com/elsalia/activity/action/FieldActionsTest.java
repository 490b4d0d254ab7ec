package com.elsalia.activity.action;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.activity.action.types.AnalysisActivity;
import com.elsalia.activity.action.types.FertilizationActivity;
import com.elsalia.activity.action.types.FitoActivity;
import com.elsalia.activity.action.types.HarvestActivity;
import com.elsalia.activity.action.types.IrrigationActivity;
import com.elsalia.activity.action.types.PlantingActivity;
import com.elsalia.activity.action.types.TillageActivity;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.util.SharedPreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Field actions: new action, tillage, irrigation, analysis, the actions tab with edit and delete,
 * workers and machinery inside an action.
 */
public class FieldActionsTest extends ServerTest {

    private static final int FG = 1;
    private static final int CAMPAIGN = 2;

    // ---- the stand-in over HTTP (setup data and what it stored)

    private JsonObject http(String method, String path, JsonObject body) throws Exception {
        return callServer(method, "/api/v2" + path, body == null ? null : body.toString());
    }

    private static JsonObject data(String json) {
        return JsonParser.parseString("{\"data\":" + json + "}").getAsJsonObject();
    }

    /** A parcel with one crop of the species in the current campaign; returns the crop id. */
    private int addCrop(String parcelName, int specie, double area) throws Exception {
        JsonObject parcel = http("POST", "/farm/" + FG + "/parcel", data("{\"humanName\":\"" + parcelName
                + "\",\"apiSuperficie\":20,\"usoSigpac\":\"TA\",\"secanoRegadio\":\"Secano\",\"aireLibreProtegido\":\"Aire libre\",\"property\":\"Propiedad\"}"));
        int parcelId = parcel.getAsJsonObject("data").getAsJsonObject("parcel").get("id").getAsInt();
        JsonObject crop = http("POST", "/farm/" + FG + "/parcel/" + parcelId + "/campaign/" + CAMPAIGN + "/crops",
                data("{\"cropSpecie\":" + specie + ",\"superficieCultivable\":" + area + ",\"ogm\":false,\"distribution\":\"Marco real\"}"));
        return crop.getAsJsonObject("data").get("id").getAsInt();
    }

    private int addWorker(String name) throws Exception {
        return http("POST", "/farm/" + FG + "/workers", JsonParser.parseString("{\"name\":\"" + name + "\",\"nif\":\"0000" + name.length() + "X\"}")
                .getAsJsonObject()).getAsJsonObject("data").get("id").getAsInt();
    }

    private int addMachine(String brand, String model) throws Exception {
        return http("POST", "/farm/" + FG + "/machineries", JsonParser.parseString("{\"brand\":\"" + brand + "\",\"model\":\"" + model
                + "\",\"machineryType\":{\"id\":1},\"ownership\":true,\"fito\":false}").getAsJsonObject()).getAsJsonObject("data").get("id").getAsInt();
    }

    /** A group of the type on the crop with a tillage action, as the app saves one (date dd/MM/yyyy, 75 minutes). */
    private int addAction(String type, String date, int crop, String labor, int... workers) throws Exception {
        JsonObject body = JsonParser.parseString("{\"type\":\"" + type + "\",\"actionDate\":\"" + date + "\",\"actionDateEnd\":\"" + date
                + "\",\"duration\":75,\"status\":3,\"totalArea\":2.5,\"cropSpecie\":{\"id\":1},\"machineries\":[],"
                + "\"action\":{\"pasturage\":false,\"labor\":\"" + labor + "\"},\"parcels\":[{\"cropId\":" + crop + "}]}").getAsJsonObject();
        JsonArray ids = new JsonArray();
        for (int w : workers) ids.add(JsonParser.parseString("{\"id\":" + w + "}"));
        body.add("workers", ids);
        return http("POST", "/farm/" + FG + "/campaign/" + CAMPAIGN + "/actions", body).getAsJsonObject("data").get("id").getAsInt();
    }

    private JsonArray storedActions() throws Exception {
        return http("GET", "/farm/" + FG + "/campaign/" + CAMPAIGN + "/actions?page=1&limit=100", null).getAsJsonArray("data");
    }

    private JsonArray stored(String table) throws Exception {
        return http("GET", "/farm/-1/campaign/" + CAMPAIGN + "/init", null).getAsJsonArray(table);
    }

    // ---- the app's screens

    /** The screens from the actions tab to a type's form: [NewActionActivity, PickCropsActivity, form]. */
    private Activity[] openForm(MainActivity main, int tileId, String... parcels) throws Exception {
        main.findViewById(R.id.activity_main_fab_add).performClick();
        NewActionActivity newAction = launch(NewActionActivity.class, awaitStarted(NewActionActivity.class));
        newAction.findViewById(tileId).performClick();
        PickCropsActivity pickCrops = launch(PickCropsActivity.class, awaitStarted(PickCropsActivity.class));
        for (String parcel : parcels) tick(pickCrops, parcel);
        pickCrops.findViewById(R.id.activity_pick_crops_but_continue).performClick();
        Intent form = shadowOf(pickCrops).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(form.getComponent().getClassName()).asSubclass(Activity.class);
        return new Activity[]{newAction, pickCrops, launch(type, form)};
    }

    /** Opens the species group of the parcel's crop and clicks the parcel's row. */
    private static void tick(PickCropsActivity pickCrops, String parcel) throws Exception {
        ExpandableListView list = pickCrops.findViewById(R.id.activity_pick_crops_elv_crops);
        for (int group = 0; group < list.getExpandableListAdapter().getGroupCount(); group++) {
            for (int child = 0; child < list.getExpandableListAdapter().getChildrenCount(group); child++) {
                Crop crop = (Crop) list.getExpandableListAdapter().getChild(group, child);
                if (crop.getParcel().getHumanName().equals(parcel)) {
                    list.expandGroup(group);
                    layout(pickCrops);
                    int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
                    list.getChildAt(flat - list.getFirstVisiblePosition())
                            .findViewById(R.id.item_elv_pick_crops_ll_parcel).performClick();
                    layout(pickCrops);
                    return;
                }
            }
        }
        throw new AssertionError("no crop on " + parcel);
    }

    private static void layout(Activity activity) throws Exception {
        layout(activity.getWindow().getDecorView());
    }

    private static void layout(View root) throws Exception {
        await(() -> true);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Hands the result of each finished screen back to the one below it, as Android does. */
    private static void returnResults(Activity... chain) throws Exception {
        for (int i = chain.length - 1; i > 0; i--) {
            final Activity top = chain[i];
            await(top::isFinishing);
            shadowOf(chain[i - 1]).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
    }

    /** Row position of the actions tab, once it lists count rows. */
    private static View row(MainActivity main, int position, int count) throws Exception {
        // the tab's view is made anew when it reloads
        await(() -> {
            RecyclerView rows = main.findViewById(R.id.recycler_view);
            if (rows.getAdapter().getItemCount() != count) return false;
            rows.scrollToPosition(position);
            layout(main);
            return rows.findViewHolderForAdapterPosition(position) != null;
        });
        return ((RecyclerView) main.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The worker and machinery create dialogs, as filled in by the user. */
    private static void newWorker(Activity form, String name, String nif) throws Exception {
        form.findViewById(R.id.common_start_action_ib_new_worker).performClick();
        Dialog worker = dialog();
        type(worker, R.id.dialog_add_custom_worker_tiet_name, name);
        type(worker, R.id.dialog_add_custom_worker_tiet_nif, nif);
        worker.findViewById(R.id.dialog_add_custom_worker_tv_save).performClick();
        await(() -> !worker.isShowing());
    }

    private static void newMachine(Activity form, String brand, String model, int typePosition) throws Exception {
        form.findViewById(R.id.common_start_action_ib_new_machinery).performClick();
        Dialog machine = dialog();
        type(machine, R.id.dialog_add_custom_machinery_tiet_brand, brand);
        type(machine, R.id.dialog_add_custom_machinery_tiet_model, model);
        ((Spinner) machine.findViewById(R.id.dialog_add_custom_machinery_spi_type)).setSelection(typePosition);
        machine.findViewById(R.id.dialog_add_custom_machinery_rb_owned_yes).performClick();
        machine.findViewById(R.id.dialog_add_custom_machinery_tv_save).performClick();
        await(() -> !machine.isShowing());
    }

    /** Opens the row of the actions tab and the screen it starts, once that screen shows the action. */
    private static <T extends Activity> T openRow(MainActivity main, int position, int count, Class<T> type) throws Exception {
        row(main, position, count).findViewById(R.id.linear_layout_action).performClick();
        Intent edit = awaitStarted(type);
        assertEquals("edit", edit.getStringExtra("bundleOperation"));
        T form = launch(type, edit);
        await(() -> form.findViewById(R.id.activity_global_action_nsv).getVisibility() == View.VISIBLE);
        return form;
    }

    /** The row of a dialog's list that shows the name. */
    private static View dialogRow(Dialog dialog, int listId, String name) throws Exception {
        layout(dialog.getWindow().getDecorView());
        RecyclerView list = dialog.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static Dialog dialog() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void pickDate(Activity form, int textViewId, int year, int month, int day) throws Exception {
        form.findViewById(textViewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !picker.isShowing());
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    // ---- tillage with the create dialogs, then the actions tab

    @Test
    public void tillageWithANewWorkerAndMachineIsStoredAndListed() throws Exception {
        int norte = addCrop("Norte", 1, 2.5);
        MainActivity main = logIn();
        Activity[] chain = openForm(main, R.id.activity_new_action_ll_tillage, "Norte");
        TillageActivity form = (TillageActivity) chain[2];
        assertEquals(string(R.string.title_activity_new_tillage), form.getSupportActionBar().getTitle());

        // none stored yet
        form.findViewById(R.id.common_start_action_but_assign_workers).performClick();
        assertEquals(string(R.string.no_workers_created), ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.common_start_action_but_assign_machinery).performClick();
        assertEquals(string(R.string.no_machinery_created), ShadowToast.getTextOfLatestToast());

        newWorker(form, "Julián Ortega", "12345678Z");
        assertEquals(string(R.string.dialog_add_custom_worker_message_worker_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(string(R.string.assigned_worker), text(form, R.id.common_start_action_but_assign_workers));
        JsonObject storedWorker = stored("workers").get(0).getAsJsonObject();
        assertEquals("Julián Ortega", storedWorker.get("name").getAsString());
        assertEquals("12345678Z", storedWorker.get("nif").getAsString());
        assertEquals(1, new WorkerDataSource(form).get(FG).size());

        newMachine(form, "John Deere", "6120M", 2);
        assertEquals(string(R.string.assigned_machinery), text(form, R.id.common_start_action_but_assign_machinery));
        JsonObject storedMachine = stored("machineries").get(0).getAsJsonObject();
        assertEquals("John Deere", storedMachine.get("brand").getAsString());
        assertEquals("6120M", storedMachine.get("model").getAsString());
        assertEquals(3, storedMachine.getAsJsonObject("machineryType").get("id").getAsInt());
        assertTrue(storedMachine.get("ownership").getAsBoolean());
        assertEquals(1, new MachineryDataSource(form).get(FG).size());

        pickDate(form, R.id.common_start_action_tv_start_date, 2026, 9, 5);
        pickDate(form, R.id.common_start_action_tv_end_date, 2026, 9, 7);
        assertEquals("05/10/2026", text(form, R.id.common_start_action_tv_start_date));
        type(form, R.id.common_start_action_tiet_hours, "2");
        type(form, R.id.common_start_action_tiet_minutes, "30");
        ((Spinner) form.findViewById(R.id.common_start_action_spi_status)).setSelection(1);
        type(form, R.id.tiet_labor, "Arado de vertedera");
        form.findViewById(R.id.rb_pasturage_yes).performClick();
        type(form, R.id.tiet_observations, "Suelo en tempero");
        type(form, R.id.activity_global_action_tiet_notes, "Primera labor");
        await(() -> true);
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();

        await(form::isFinishing);
        assertEquals(41, shadowOf(form).getResultCode());
        assertEquals(string(R.string.action_saved), ShadowToast.getTextOfLatestToast());
        JsonArray actions = storedActions();
        assertEquals(1, actions.size());
        JsonObject group = actions.get(0).getAsJsonObject();
        assertEquals("laboreo", group.get("type").getAsString());
        assertEquals("2026-10-05", group.get("actionDate").getAsString());
        assertEquals("2026-10-07", group.get("actionDateEnd").getAsString());
        assertEquals(150, group.get("duration").getAsInt());
        assertEquals(2, group.get("status").getAsInt());
        assertEquals(2.5, group.get("totalArea").getAsDouble(), 1e-6);
        assertEquals(1, group.getAsJsonObject("cropSpecie").get("id").getAsInt());
        assertEquals("Primera labor", group.get("notes").getAsString());
        assertEquals(storedWorker.get("id"), group.getAsJsonArray("workers").get(0).getAsJsonObject().get("id"));
        assertEquals(storedMachine.get("id"), group.getAsJsonArray("machineries").get(0).getAsJsonObject().get("id"));
        JsonObject tillage = group.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals(norte, tillage.get("cropId").getAsInt());
        assertEquals("Arado de vertedera", tillage.get("labor").getAsString());
        assertTrue(tillage.get("pasturage").getAsBoolean());
        assertEquals("Suelo en tempero", tillage.get("observations").getAsString());

        // the chain closes back to the actions tab, which lists the new action
        returnResults(main, chain[0], chain[1], form);
        View row = row(main, 0, 1);
        assertEquals(string(R.string.tillage), ((TextView) row.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("Julián Ortega", ((TextView) row.findViewById(R.id.tv_worker)).getText().toString());
        assertEquals("1 " + string(R.string.parcel), ((TextView) row.findViewById(R.id.tv_parcels)).getText().toString());
    }

    @Test
    public void startBlockAndTillageChecksKeepTheActionUnsent() throws Exception {
        addCrop("Norte", 1, 2.5);
        MainActivity main = logIn();
        TillageActivity form = (TillageActivity) openForm(main, R.id.activity_new_action_ll_tillage, "Norte")[2];

        type(form, R.id.common_start_action_tiet_hours, "120");
        type(form, R.id.common_start_action_tiet_minutes, "75");
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        assertEquals(string(R.string.common_start_action_error_hours_max), error(form, R.id.common_start_action_tiet_hours));
        assertEquals(string(R.string.common_start_action_error_minutes_max), error(form, R.id.common_start_action_tiet_minutes));
        assertEquals(string(R.string.labor_invalid), error(form, R.id.tiet_labor));
        await(() -> true);
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.activity_global_action_but_finalize).isEnabled());
        assertEquals(0, storedActions().size());

        // a start after the end moves the end to it, and the end cannot be picked before the start
        pickDate(form, R.id.common_start_action_tv_start_date, 2030, 0, 10);
        assertEquals("10/01/2030", text(form, R.id.common_start_action_tv_end_date));
        form.findViewById(R.id.common_start_action_tv_end_date).performClick();
        DatePickerDialog end = (DatePickerDialog) dialog();
        assertEquals(2030, end.getDatePicker().getYear());
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(end.getDatePicker().getMinDate());
        assertEquals(10, min.get(Calendar.DAY_OF_MONTH));
        assertEquals(2030, min.get(Calendar.YEAR));
    }

    // ---- workers and machinery inside an action

    @Test
    public void addWorkerAndMachineryDialogsRequireTheirFields() throws Exception {
        addCrop("Norte", 1, 2.5);
        MainActivity main = logIn();
        TillageActivity form = (TillageActivity) openForm(main, R.id.activity_new_action_ll_tillage, "Norte")[2];

        form.findViewById(R.id.common_start_action_ib_new_worker).performClick();
        Dialog worker = dialog();
        worker.findViewById(R.id.dialog_add_custom_worker_tv_save).performClick();
        assertEquals(string(R.string.dialog_add_custom_worker_error_name), ((TextView) worker.findViewById(R.id.dialog_add_custom_worker_tiet_name)).getError());
        assertEquals(string(R.string.dialog_add_custom_worker_error_nif), ((TextView) worker.findViewById(R.id.dialog_add_custom_worker_tiet_nif)).getError());
        type(worker, R.id.dialog_add_custom_worker_tiet_name, "Julián Ortega");
        ((TextView) worker.findViewById(R.id.dialog_add_custom_worker_tiet_nif)).setError(null);
        worker.findViewById(R.id.dialog_add_custom_worker_tv_save).performClick();
        assertEquals(string(R.string.dialog_add_custom_worker_error_nif), ((TextView) worker.findViewById(R.id.dialog_add_custom_worker_tiet_nif)).getError());
        await(() -> true);
        assertTrue(worker.isShowing());
        worker.findViewById(R.id.dialog_add_custom_worker_tv_cancel).performClick();
        await(() -> !worker.isShowing());

        form.findViewById(R.id.common_start_action_ib_new_machinery).performClick();
        Dialog machine = dialog();
        type(machine, R.id.dialog_add_custom_machinery_tiet_model, "6120M");
        machine.findViewById(R.id.dialog_add_custom_machinery_tv_save).performClick();
        assertEquals(string(R.string.dialog_add_custom_machinery_error_brand), ((TextView) machine.findViewById(R.id.dialog_add_custom_machinery_tiet_brand)).getError());
        await(() -> true);
        assertTrue(machine.isShowing());

        assertEquals(0, stored("workers").size());
        assertEquals(0, stored("machineries").size());
        assertEquals(string(R.string.common_start_action_assign_workers), text(form, R.id.common_start_action_but_assign_workers));
    }

    @Test
    public void workersAndMachineryAreChosenInTheirDialogs() throws Exception {
        addCrop("Norte", 1, 2.5);
        int ana = addWorker("Ana Gil");
        int luis = addWorker("Luis Peña");
        addMachine("Fendt", "724");
        addMachine("Kuhn", "Optimer");
        MainActivity main = logIn();
        TillageActivity form = (TillageActivity) openForm(main, R.id.activity_new_action_ll_tillage, "Norte")[2];
        Resources res = form.getResources();

        form.findViewById(R.id.common_start_action_but_assign_workers).performClick();
        Dialog workers = dialog();
        CheckBox all = workers.findViewById(R.id.dialog_select_worker_cb_select_all);
        assertEquals(res.getQuantityString(R.plurals.dialog_select_worker_title_workers_selected, 0, 0),
                ((TextView) workers.findViewById(R.id.dialog_select_worker_tv_counter)).getText().toString());
        dialogRow(workers, R.id.dialog_select_worker_rv_workers, "Ana").performClick();
        assertEquals(res.getQuantityString(R.plurals.dialog_select_worker_title_workers_selected, 1, 1),
                ((TextView) workers.findViewById(R.id.dialog_select_worker_tv_counter)).getText().toString());
        assertFalse(all.isChecked());
        workers.findViewById(R.id.dialog_select_worker_ll_select_all).performClick();
        assertTrue(all.isChecked());
        assertEquals(res.getQuantityString(R.plurals.dialog_select_worker_title_workers_selected, 2, 2),
                ((TextView) workers.findViewById(R.id.dialog_select_worker_tv_counter)).getText().toString());
        workers.findViewById(R.id.dialog_select_worker_ll_select_all).performClick();
        assertFalse(all.isChecked());
        dialogRow(workers, R.id.dialog_select_worker_rv_workers, "Luis").performClick();
        workers.findViewById(R.id.dialog_select_worker_but_select).performClick();
        await(() -> !workers.isShowing());
        assertEquals(string(R.string.assigned_worker), text(form, R.id.common_start_action_but_assign_workers));

        // reopened, the dialog shows the worker already chosen
        form.findViewById(R.id.common_start_action_but_assign_workers).performClick();
        Dialog again = dialog();
        assertTrue(((CheckBox) dialogRow(again, R.id.dialog_select_worker_rv_workers, "Luis").findViewById(R.id.item_rv_select_worker_cb_select)).isChecked());
        assertFalse(((CheckBox) dialogRow(again, R.id.dialog_select_worker_rv_workers, "Ana").findViewById(R.id.item_rv_select_worker_cb_select)).isChecked());
        dialogRow(again, R.id.dialog_select_worker_rv_workers, "Ana").performClick();
        again.findViewById(R.id.dialog_select_worker_but_select).performClick();
        await(() -> !again.isShowing());
        assertEquals("2 " + string(R.string.assigned_workers), text(form, R.id.common_start_action_but_assign_workers));

        form.findViewById(R.id.common_start_action_but_assign_machinery).performClick();
        Dialog machines = dialog();
        machines.findViewById(R.id.dialog_select_machinery_ll_select_all).performClick();
        assertEquals(res.getQuantityString(R.plurals.dialog_select_machinery_title_machinery_selected, 2, 2),
                ((TextView) machines.findViewById(R.id.dialog_select_machinery_tv_counter)).getText().toString());
        dialogRow(machines, R.id.dialog_select_machinery_rv_machinery, "Kuhn").performClick();
        machines.findViewById(R.id.dialog_select_machinery_but_select).performClick();
        await(() -> !machines.isShowing());
        assertEquals(string(R.string.assigned_machinery), text(form, R.id.common_start_action_but_assign_machinery));

        type(form, R.id.tiet_labor, "Grada de discos");
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        await(form::isFinishing);
        JsonObject group = storedActions().get(0).getAsJsonObject();
        JsonArray chosen = group.getAsJsonArray("workers");
        assertEquals(2, chosen.size());
        assertEquals(luis, chosen.get(0).getAsJsonObject().get("id").getAsInt());
        assertEquals(ana, chosen.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals(1, group.getAsJsonArray("machineries").size());
        assertEquals("Fendt", group.getAsJsonArray("machineries").get(0).getAsJsonObject().get("brand").getAsString());
    }

    // ---- irrigation

    @Test
    public void irrigationWithANewWorkerAndMachineIsStoredAndShownAgainForEditing() throws Exception {
        int norte = addCrop("Norte", 3, 4);
        MainActivity main = logIn();
        Activity[] chain = openForm(main, R.id.activity_new_action_ll_irrigation, "Norte");
        IrrigationActivity form = (IrrigationActivity) chain[2];

        type(form, R.id.tiet_hours, "dos");
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        assertEquals(string(R.string.activity_irrigation_error_hours), error(form, R.id.tiet_hours));
        assertEquals(string(R.string.activity_irrigation_error_flow), error(form, R.id.tiet_flow));
        type(form, R.id.tiet_hours, "3.5");
        type(form, R.id.tiet_flow, "12,5");
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        assertEquals(string(R.string.activity_irrigation_error_flow), error(form, R.id.tiet_flow));
        await(() -> true);
        assertEquals(0, storedActions().size());

        // The user closes the worker dialog with Back while the worker is created: the reply still counts it.
        form.findViewById(R.id.common_start_action_ib_new_worker).performClick();
        Dialog worker = dialog();
        type(worker, R.id.dialog_add_custom_worker_tiet_name, "Rosa Vidal");
        type(worker, R.id.dialog_add_custom_worker_tiet_nif, "87654321X");
        CountDownLatch reply = holdReplies();
        worker.findViewById(R.id.dialog_add_custom_worker_tv_save).performClick();
        worker.cancel();
        await(() -> form.getSupportFragmentManager().getFragments().isEmpty());
        reply.countDown();
        await(() -> string(R.string.dialog_add_custom_worker_message_worker_saved).equals(ShadowToast.getTextOfLatestToast()));
        newMachine(form, "Irritec", "Cabezal 3", 5);
        type(form, R.id.tiet_flow, "12.5");
        ((Spinner) form.findViewById(R.id.spi_flow_units)).setSelection(2);
        type(form, R.id.tiet_water_origin, "Pozo");
        type(form, R.id.tiet_reference_analysis, "AG-2026-14");
        await(() -> true);
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        await(form::isFinishing);
        assertEquals(41, shadowOf(form).getResultCode());
        JsonObject group = storedActions().get(0).getAsJsonObject();
        assertEquals("riego", group.get("type").getAsString());
        assertEquals(4, group.get("totalArea").getAsDouble(), 1e-6);
        assertEquals("Rosa Vidal", group.getAsJsonArray("workers").get(0).getAsJsonObject().get("name").getAsString());
        assertEquals("Irritec", group.getAsJsonArray("machineries").get(0).getAsJsonObject().get("brand").getAsString());
        JsonObject irrigation = group.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals(norte, irrigation.get("cropId").getAsInt());
        assertEquals(3.5, irrigation.get("horas").getAsDouble(), 1e-6);
        assertEquals(12.5, irrigation.get("caudal").getAsDouble(), 1e-6);
        assertEquals("L/s", irrigation.get("unit").getAsString());
        assertEquals("Pozo", irrigation.get("origen").getAsString());
        assertEquals("AG-2026-14", irrigation.get("analysis").getAsString());

        returnResults(main, chain[0], chain[1], form);
        IrrigationActivity edit = openRow(main, 0, 1, IrrigationActivity.class);
        assertEquals("12.5", text(edit, R.id.tiet_flow));
        assertEquals("3.5", text(edit, R.id.tiet_hours));
        assertEquals("L/s", ((Spinner) edit.findViewById(R.id.spi_flow_units)).getSelectedItem());
        assertEquals("Pozo", text(edit, R.id.tiet_water_origin));
    }

    // ---- analysis

    @Test
    public void analysisIsStoredWithItsMaterialAndShownAgainForEditing() throws Exception {
        int norte = addCrop("Norte", 5, 6);
        MainActivity main = logIn();
        Activity[] chain = openForm(main, R.id.activity_new_action_ll_analysis, "Norte");
        AnalysisActivity form = (AnalysisActivity) chain[2];
        assertEquals(View.GONE, form.findViewById(R.id.common_start_action_ll_assign).getVisibility());

        type(form, R.id.common_start_action_tiet_minutes, "75");
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        assertEquals(string(R.string.common_start_action_error_minutes_max), error(form, R.id.common_start_action_tiet_minutes));
        await(() -> true);
        assertEquals(0, storedActions().size());

        type(form, R.id.common_start_action_tiet_minutes, "45");
        form.findViewById(R.id.rb_used_material_soil).performClick();
        type(form, R.id.tiet_bulletin_number, "B-0771");
        type(form, R.id.tiet_laboratory, "Laboratorio Agrario Regional");
        type(form, R.id.tiet_sustancias_activas, "Cobre, azufre");
        type(form, R.id.tiet_observations, "Muestra de 0 a 30 cm");
        await(() -> true);
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        await(form::isFinishing);
        JsonObject group = storedActions().get(0).getAsJsonObject();
        assertEquals("analisis", group.get("type").getAsString());
        assertEquals(45, group.get("duration").getAsInt());
        JsonObject analysis = group.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals(norte, analysis.get("cropId").getAsInt());
        assertEquals("Suelo", analysis.get("material").getAsString());
        assertEquals("B-0771", analysis.get("boletin").getAsString());
        assertEquals("Laboratorio Agrario Regional", analysis.get("laboratorio").getAsString());
        assertEquals("Cobre, azufre", analysis.get("sustanciasActivas").getAsString());
        assertEquals("Muestra de 0 a 30 cm", analysis.get("observations").getAsString());

        returnResults(main, chain[0], chain[1], form);
        AnalysisActivity edit = openRow(main, 0, 1, AnalysisActivity.class);
        assertTrue(((RadioButton) edit.findViewById(R.id.rb_used_material_soil)).isChecked());
        assertEquals("B-0771", text(edit, R.id.tiet_bulletin_number));
        assertEquals("45", text(edit, R.id.common_start_action_tiet_minutes));
    }

    // ---- the actions tab with edit and delete

    @Test
    public void actionsTabPagesTwentyAtATimeRefreshesAndLeavesOutHiddenTypes() throws Exception {
        int norte = addCrop("Norte", 1, 2.5);
        for (int n = 0; n < 62; n++) addAction("laboreo", String.format("%02d/%02d/2026", 1 + n % 28, 1 + n / 28), norte, "Labor " + n);
        addAction("mantenimiento", "30/10/2026", norte, "Revisión");
        MainActivity main = logIn();

        // page 1: 20 groups, the newest of them hidden; each end of the list brings the next page
        assertEquals("06/03/2026", date(main, 0, 19));
        scrollToEnd(main);
        row(main, 0, 39);
        assertEquals(string(R.string.loading_more_actions), ShadowToast.getTextOfLatestToast());
        scrollToEnd(main);
        row(main, 0, 59);
        scrollToEnd(main);
        row(main, 0, 62);
        assertNewestFirst(main, 62);

        // pull to refresh starts again from page 1
        addAction("laboreo", "25/10/2026", norte, "Labor nueva");
        ((RecyclerView) main.findViewById(R.id.recycler_view)).scrollToPosition(0);
        layout(main);
        pullToRefresh(main.findViewById(R.id.swipe_refresh_layout));
        assertEquals(string(R.string.loading_actions), ShadowToast.getTextOfLatestToast());
        assertEquals("25/10/2026", date(main, 0, 19));
        scrollToEnd(main);
        assertEquals("25/01/2026", date(main, 38, 39));
    }

    private static String date(MainActivity main, int position, int count) throws Exception {
        return ((TextView) row(main, position, count).findViewById(R.id.tv_date)).getText().toString();
    }

    private static void scrollToEnd(MainActivity main) throws Exception {
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        layout(main);
        rows.scrollBy(0, 10000);
        await(() -> true);
    }

    private static void assertNewestFirst(MainActivity main, int count) throws Exception {
        String before = "99999999";
        for (int i = 0; i < count; i++) {
            String date = date(main, i, count);
            date = date.substring(6) + date.substring(3, 5) + date.substring(0, 2);
            assertTrue(before + " then " + date, before.compareTo(date) > 0);
            before = date;
        }
    }

    /** A finger pulls the list down from its top and lets go; the spinner's move into place starts the refresh. */
    private static void pullToRefresh(View swipe) throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        try {
            pull(swipe);
        } finally {
            ShadowView.setUseRealViewAnimations(false);
        }
    }

    private static void pull(View swipe) throws Exception {
        long t = android.os.SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 20; y <= 1500; y += 20) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, x, 1500, 0));
        // the frames the device draws while the spinner moves
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(100, 100, android.graphics.Bitmap.Config.ARGB_8888));
        java.lang.reflect.Method drawChild = ViewGroup.class.getDeclaredMethod("drawChild", android.graphics.Canvas.class, View.class, long.class);
        drawChild.setAccessible(true);
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < ((ViewGroup) swipe).getChildCount(); i++) {
                View child = ((ViewGroup) swipe).getChildAt(i);
                if (child.getAnimation() != null) drawChild.invoke(swipe, canvas, child, android.os.SystemClock.uptimeMillis());
            }
        }
    }

    @Test
    public void aRowOpensItsScreenToEditAndThenDeleteTheAction() throws Exception {
        int norte = addCrop("Norte", 1, 2.5);
        int ana = addWorker("Ana Gil");
        int id = addAction("laboreo", "03/10/2026", norte, "Grada", ana);
        MainActivity main = logIn();

        TillageActivity form = openRow(main, 0, 1, TillageActivity.class);
        assertEquals(string(R.string.title_activity_edit_tillage), form.getSupportActionBar().getTitle());
        assertEquals("Grada", text(form, R.id.tiet_labor));
        assertEquals("1", text(form, R.id.common_start_action_tiet_hours));
        assertEquals("15", text(form, R.id.common_start_action_tiet_minutes));
        assertEquals("03/10/2026", text(form, R.id.common_start_action_tv_start_date));
        assertEquals(string(R.string.assigned_worker), text(form, R.id.common_start_action_but_assign_workers));
        type(form, R.id.tiet_labor, "Grada de púas");
        type(form, R.id.common_start_action_tiet_hours, "2");
        await(() -> true);
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        await(form::isFinishing);
        assertEquals(41, shadowOf(form).getResultCode());
        JsonObject group = storedActions().get(0).getAsJsonObject();
        assertEquals(id, group.get("id").getAsInt());
        assertEquals(135, group.get("duration").getAsInt());
        assertEquals(ana, group.getAsJsonArray("workers").get(0).getAsJsonObject().get("id").getAsInt());
        JsonObject tillage = group.getAsJsonArray("actions").get(0).getAsJsonObject();
        assertEquals("Grada de púas", tillage.get("labor").getAsString());
        assertEquals(norte, tillage.get("cropId").getAsInt());

        returnResults(main, form);
        TillageActivity again = openRow(main, 0, 1, TillageActivity.class);
        assertEquals("Grada de púas", text(again, R.id.tiet_labor));
        shadowOf(again).clickMenuItem(R.id.menu_delete_action);
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) dialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(again::isFinishing);
        assertEquals(40, shadowOf(again).getResultCode());
        assertEquals(string(R.string.action_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedActions().size());
        returnResults(main, again);
        await(() -> main.findViewById(R.id.rl_no_actions).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedSaveKeepsTheScreenOpenToTryAgain() throws Exception {
        int norte = addCrop("Norte", 1, 2.5);
        int id = addAction("laboreo", "03/10/2026", norte, "Grada");
        MainActivity main = logIn();
        TillageActivity form = openRow(main, 0, 1, TillageActivity.class);

        // meanwhile the action is gone from the server
        http("DELETE", "/farm/" + FG + "/campaign/" + CAMPAIGN + "/actions/" + id, null);
        type(form, R.id.tiet_labor, "Grada de púas");
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        assertFalse(form.findViewById(R.id.activity_global_action_but_finalize).isEnabled());
        await(() -> string(R.string.request_error_not_found).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.findViewById(R.id.activity_global_action_but_finalize).isEnabled());
        assertEquals(View.GONE, form.findViewById(R.id.activity_global_action_app_bar_pb).getVisibility());
        assertFalse(form.isFinishing());
    }

    // ---- new action

    @Test
    public void newActionGoesFromTheActionsTabThroughTheTypeAndTheCropsToTheTypeScreen() throws Exception {
        addCrop("Norte", 1, 2.5);
        addCrop("Sur", 1, 1.5);
        addCrop("Vega", 2, 3);
        MainActivity main = logIn();

        main.findViewById(R.id.activity_main_fab_add).performClick();
        NewActionActivity newAction = launch(NewActionActivity.class, awaitStarted(NewActionActivity.class));
        // tutorial 4, shown on the first visit and gone for good once tapped
        View tutorial = newAction.findViewById(R.id.activity_new_action_layout_tutorial);
        assertEquals(View.VISIBLE, tutorial.getVisibility());
        newAction.findViewById(R.id.layout_tutorial_activity_new_action_ll_tutorial).performClick();
        assertEquals(View.GONE, tutorial.getVisibility());
        assertFalse(SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_new_action, true));

        newAction.findViewById(R.id.activity_new_action_ll_other).performClick();
        assertEquals(string(R.string.coming_soon), ShadowToast.getTextOfLatestToast());

        int[] tiles = {R.id.activity_new_action_ll_planting, R.id.activity_new_action_ll_tillage, R.id.activity_new_action_ll_fertilization,
                R.id.activity_new_action_ll_irrigation, R.id.activity_new_action_ll_fito, R.id.activity_new_action_ll_harvest,
                R.id.activity_new_action_ll_analysis};
        String[] types = {"siembra", "laboreo", "fertilizacion", "riego", "tratamiento_fitosanitario", "cosecha", "analisis"};
        Class<?>[] screens = {PlantingActivity.class, TillageActivity.class, FertilizationActivity.class, IrrigationActivity.class,
                FitoActivity.class, HarvestActivity.class, AnalysisActivity.class};
        Intent pick = null;
        for (int i = 0; i < tiles.length; i++) {
            newAction.findViewById(tiles[i]).performClick();
            pick = awaitStarted(PickCropsActivity.class);
            assertEquals(types[i], pick.getStringExtra("action"));
            if (i == tiles.length - 1) break;
            // each type opens its own screen with the crops ticked
            PickCropsActivity pickCrops = Robolectric.buildActivity(PickCropsActivity.class, pick).setup().get();
            tick(pickCrops, "Norte");
            pickCrops.findViewById(R.id.activity_pick_crops_but_continue).performClick();
            assertEquals(screens[i].getName(), shadowOf(pickCrops).getNextStartedActivity().getComponent().getClassName());
        }

        PickCropsActivity pickCrops = launch(PickCropsActivity.class, pick);
        View pickTutorial = pickCrops.findViewById(R.id.activity_pick_crops_layout_tutorial);
        assertEquals(View.VISIBLE, pickTutorial.getVisibility());
        pickCrops.findViewById(R.id.layout_tutorial_activity_pick_crops_ll_tutorial).performClick();
        assertEquals(View.GONE, pickTutorial.getVisibility());
        assertFalse(SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_pick_crops, true));

        // crops grouped by species, nothing ticked yet
        ExpandableListView list = pickCrops.findViewById(R.id.activity_pick_crops_elv_crops);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertEquals("Trigo blando", list.getExpandableListAdapter().getGroup(0));
        assertEquals(2, list.getExpandableListAdapter().getChildrenCount(0));
        pickCrops.findViewById(R.id.activity_pick_crops_but_continue).performClick();
        assertEquals(string(R.string.no_parcels_selected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pickCrops).getNextStartedActivity());

        tick(pickCrops, "Norte");
        assertEquals(string(R.string.single_parcel), text(pickCrops, R.id.activity_pick_crops_tv_counter));
        tick(pickCrops, "Sur");
        assertEquals(pickCrops.getString(R.string.selected_parcels, "2"), text(pickCrops, R.id.activity_pick_crops_tv_counter));
        // one species only: the other species' group is closed to this selection
        layout(pickCrops);
        int vega = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1));
        list.performItemClick(list.getChildAt(vega - list.getFirstVisiblePosition()), vega, 1);
        assertEquals(string(R.string.can_not_select_any_crop), ShadowToast.getTextOfLatestToast());

        pickCrops.findViewById(R.id.activity_pick_crops_but_continue).performClick();
        Intent form = awaitStarted(AnalysisActivity.class);
        assertEquals("new", form.getStringExtra("bundleOperation"));
        ArrayList<Crop> crops = form.getParcelableArrayListExtra("crops");
        assertEquals(2, crops.size());
    }
}

package com.elsalia.activity.action.types;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.activity.action.PickCropsActivity;
import com.elsalia.fragment.ActionsFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Common path of the field-action tests: crops made on the stand-in over HTTP before logIn, the
 * action form opened as PickCropsActivity opens it (started from MainActivity with request 4, as
 * NewActionActivity does), and after the save the result 41 handed back to MainActivity, whose
 * actions tab then lists the action; a tap on the row opens the form in "edit".
 */
public abstract class ActionTypeTest extends ServerTest {

    private static final int FARM_GROUP = 1;
    private static final int CAMPAIGN = 2;

    protected MainActivity main;
    private Intent pickCrops;

    /** A JSON call to the stand-in as the seed user; returns the answer. */
    protected JsonObject api(String method, String path, JsonObject body) throws Exception {
        return callServer(method, "/api/v2" + path, body == null ? null : body.toString());
    }

    /** A parcel of the seed farm group with one crop of the species in the default campaign; returns the crop id. */
    protected int createCrop(String parcelName, double area, int specieId) throws Exception {
        JsonObject parcel = new JsonObject();
        parcel.addProperty("humanName", parcelName);
        parcel.addProperty("apiSuperficie", area);
        parcel.addProperty("usoSigpac", "TA");
        int parcelId = api("POST", "/farm/" + FARM_GROUP + "/parcel", wrap(parcel))
                .getAsJsonObject("data").getAsJsonObject("parcel").get("id").getAsInt();
        JsonObject crop = new JsonObject();
        crop.addProperty("ogm", false);
        crop.addProperty("distribution", "Secano");
        crop.addProperty("superficieCultivable", area);
        crop.addProperty("cropSpecie", specieId);
        return api("POST", "/farm/" + FARM_GROUP + "/parcel/" + parcelId + "/campaign/" + CAMPAIGN + "/crops", wrap(crop))
                .getAsJsonObject("data").get("id").getAsInt();
    }

    private static JsonObject wrap(JsonObject data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    /** The action groups the stand-in holds for the default campaign, newest first. */
    protected JsonArray storedActions() throws Exception {
        return api("GET", "/farm/" + FARM_GROUP + "/campaign/" + CAMPAIGN + "/actions?page=1&limit=20", null).getAsJsonArray("data");
    }

    /** The one stored action group, read as the edit screen reads it. */
    protected JsonObject storedAction() throws Exception {
        JsonArray all = storedActions();
        assertEquals(1, all.size());
        int id = all.get(0).getAsJsonObject().get("id").getAsInt();
        return api("GET", "/farm/" + FARM_GROUP + "/campaign/" + CAMPAIGN + "/actions/" + id, null);
    }

    /**
     * logIn, then PickCropsActivity for the action type as NewActionActivity starts it; the first
     * species group is ticked and "continue" opens the form, which is returned.
     */
    protected <T extends Activity> T openNew(String actionType, Class<T> form) throws Exception {
        main = logIn();
        pickCrops = new Intent(main, PickCropsActivity.class).putExtra("action", actionType);
        main.startActivityForResult(pickCrops, 4);
        PickCropsActivity pick = launch(PickCropsActivity.class, awaitStarted(PickCropsActivity.class));
        final ExpandableListView list = pick.findViewById(R.id.activity_pick_crops_elv_crops);
        await(() -> list.getChildCount() > 0);
        list.getChildAt(0).findViewById(R.id.item_elv_group_pick_crops_cb_group).performClick();
        pick.findViewById(R.id.activity_pick_crops_but_continue).performClick();
        return launch(form, awaitStarted(form));
    }

    /** Finalize, wait until the form closes with 41 and hand that to MainActivity as the app does. */
    protected void finalizeAndReturn(Activity form) throws Exception {
        form.findViewById(R.id.activity_global_action_but_finalize).performClick();
        await(form::isFinishing);
        assertEquals(41, shadowOf(form).getResultCode());
        shadowOf(main).receiveResult(pickCrops, 41, null);
    }

    /** The actions tab after the reload: its first row's type text, then a tap on it opens the form in "edit". */
    protected <T extends Activity> T openFromList(String typeLabel, Class<T> form) throws Exception {
        final RecyclerView[] list = new RecyclerView[1];
        await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments())
                if (f instanceof ActionsFragment && f.getView() != null) list[0] = f.getView().findViewById(R.id.recycler_view);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        View row = list[0].getChildAt(0);
        assertEquals(typeLabel, ((android.widget.TextView) row.findViewById(R.id.tv_type)).getText().toString());
        row.findViewById(R.id.linear_layout_action).performClick();
        Intent edit = awaitStarted(form);
        assertEquals("edit", edit.getStringExtra("bundleOperation"));
        T opened = launch(form, edit);
        await(() -> opened.findViewById(R.id.activity_global_action_nsv).getVisibility() == View.VISIBLE);
        return opened;
    }

    /** Waits for the form's content, shown once its own server data has come. */
    protected static void awaitContent(final Activity form) throws Exception {
        await(() -> form.findViewById(R.id.activity_global_action_nsv).getVisibility() == View.VISIBLE);
    }

    /** The support DialogFragment the activity shows last, once its views exist. */
    protected static View dialogView(AppCompatActivity activity, Class<? extends DialogFragment> type) throws Exception {
        final DialogFragment[] found = new DialogFragment[1];
        await(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing())
                    found[0] = (DialogFragment) f;
            return found[0] != null;
        });
        return found[0].getDialog().getWindow().getDecorView();
    }

    protected static void click(View root, int id) {
        View v = root.findViewById(id);
        assertTrue("not shown: " + v, v.isShown());
        v.performClick();
    }

    protected static JsonElement at(JsonObject o, String... path) {
        JsonElement e = o;
        for (String key : path) e = key.matches("\\d+") ? e.getAsJsonArray().get(Integer.parseInt(key)) : e.getAsJsonObject().get(key);
        return e;
    }
}

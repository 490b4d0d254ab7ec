package com.elsalia.activity.parcels;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the parcel and crop tests share: calls to the server stand-in as the seed user (to set up
 * data before the app starts and to read what it stored), and the crops tab of MainActivity.
 */
public abstract class ParcelsServerTest extends ServerTest {

    /** The seed user's farm group and default (current) campaign. */
    static final int FG = 1;
    static final int CAMPAIGN = 2;

    /** Creates a parcel on the stand-in and returns its id. */
    int createParcel(String name, double area) throws Exception {
        JsonObject answer = callServer("POST", "/farm/" + FG + "/parcel",
                "{\"data\":{\"humanName\":\"" + name + "\",\"apiSuperficie\":" + area + ",\"usoSigpac\":\"TA\","
                        + "\"property\":\"propiedad\",\"secanoRegadio\":\"secano\",\"aireLibreProtegido\":\"aire_libre\"}}");
        return answer.getAsJsonObject("data").getAsJsonObject("parcel").get("id").getAsInt();
    }

    /** Creates a crop of the species on the parcel in the current campaign and returns its id. */
    int createCrop(int parcel, int specie, double area) throws Exception {
        JsonObject answer = callServer("POST", "/farm/" + FG + "/parcel/" + parcel + "/campaign/" + CAMPAIGN + "/crops",
                "{\"data\":{\"ogm\":false,\"distribution\":\"En líneas\",\"superficieCultivable\":" + area
                        + ",\"cropSpecie\":" + specie + "}}");
        return answer.getAsJsonObject("data").get("id").getAsInt();
    }

    /** An action of the current campaign done on the crop. */
    void createAction(int crop) throws Exception {
        callServer("POST", "/farm/" + FG + "/campaign/" + CAMPAIGN + "/actions",
                "{\"type\":\"laboreo\",\"actionDate\":\"01/10/2026\",\"actionDateEnd\":\"01/10/2026\",\"status\":3,"
                        + "\"workers\":[],\"machineries\":[],\"action\":{\"labor\":\"Arado\",\"pasturage\":false},"
                        + "\"parcels\":[{\"cropId\":" + crop + "}]}");
    }

    /** The crops the init answer holds for the current campaign, as the app gets them at start-up. */
    JsonArray initCrops() throws Exception {
        return callServer("GET", "/farm/" + FG + "/campaign/" + CAMPAIGN + "/init", null).getAsJsonArray("crops");
    }

    JsonArray initParcels() throws Exception {
        return callServer("GET", "/farm/" + FG + "/campaign/" + CAMPAIGN + "/init", null).getAsJsonArray("parcels");
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /**
     * As await, but lets the app's clock run too: the delayed messages of background loopers (Picasso's
     * dispatcher) follow Robolectric's clock, which stands still unless the main looper is idled for a time.
     */
    static void awaitWithClock(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Selects the crops tab the way a tap on it does. */
    static RecyclerView cropsTab(MainActivity main) throws Exception {
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.activity_main_tab_layout);
        tabs.getTabAt(1).select();
        await(() -> main.findViewById(R.id.fragment_crops_rv_crops) != null);
        return main.findViewById(R.id.fragment_crops_rv_crops);
    }

    static boolean noCropsShown(MainActivity main) {
        return main.findViewById(R.id.fragment_crops_rl_no_crops).getVisibility() == View.VISIBLE;
    }

    /** The texts of a crops tab row: species, parcel, area. */
    static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        android.view.ViewGroup item = (android.view.ViewGroup) holder.itemView;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < item.getChildCount(); i++) {
            if (i > 0) text.append(" | ");
            text.append(((android.widget.TextView) item.getChildAt(i)).getText());
        }
        return text.toString();
    }

    static void clickRow(RecyclerView list, int position) {
        row(list, position);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Hands the finished activity's result to the activity that started it, as Android does. */
    static void returnResult(Activity caller, Activity finished) {
        assertEquals(true, finished.isFinishing());
        Intent data = shadowOf(finished).getResultIntent();
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
    }

    /** Waits for the activity to finish (after its request) and returns its result code. */
    static int awaitFinished(Activity activity) throws Exception {
        await(activity::isFinishing);
        return shadowOf(activity).getResultCode();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}

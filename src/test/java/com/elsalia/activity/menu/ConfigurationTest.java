/*
 * Checks that changing the current farm or campaign in ConfigurationActivity reaches
 * MainActivity's drawer header and crops tab. The first two tests seed a parcel with a crop on the
 * server before logIn. The crops tab starts empty and shows that parcel only after the switch.
 * Each change goes through the real screens, and back then hands ConfigurationActivity's result to
 * MainActivity, because Robolectric passes no results between activities. The last test holds
 * server replies so the chooser can close mid-load. It then stops the server to see a failed
 * change leave the campaign as it was.
 */
package com.elsalia.activity.menu;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.activity.farm.SearchFarmActivity;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.generic_data.Campaign;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static com.elsalia.activity.menu.AccountFarmTest.drawer;
import static com.elsalia.activity.menu.AccountFarmTest.openHeader;
import static com.elsalia.activity.menu.AccountFarmTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From MainActivity's drawer against the server stand-in: ConfigurationActivity changes
 * the current farm (SearchFarmActivity) and the current campaign (ChooseCampaignDialog), and
 * MainActivity shows the new one.
 */
public class ConfigurationTest extends ServerTest {

    /** A parcel of the farm group with a wheat crop in the campaign, made on the stand-in before the app starts. */
    private void cropOnServer(int farmGroup, int campaign, String parcelName) throws Exception {
        // Creates the parcel with an area of 4.5 and reads its new id from data.parcel.id in the
        // reply.
        int parcel = callServer("POST", "/farm/" + farmGroup + "/parcel", "{\"data\":{\"humanName\":\"" + parcelName
                + "\",\"apiSuperficie\":4.5}}").getAsJsonObject("data").getAsJsonObject("parcel").get("id").getAsInt();
        // The crop can only be made after the parcel, because the parcel's id is part of its path.
        // It takes 4.0 of the parcel's 4.5 as cultivable area.
        callServer("POST", "/farm/" + farmGroup + "/parcel/" + parcel + "/campaign/" + campaign + "/crops",
                "{\"data\":{\"ogm\":false,\"distribution\":\"Secano\",\"superficieCultivable\":4.0,\"cropSpecie\":1}}");
    }

    private static RecyclerView crops(MainActivity main) throws Exception {
        // The crops tab's list appears only after login has loaded, so the test waits for it.
        await(() -> main.findViewById(R.id.fragment_crops_rv_crops) != null);
        return main.findViewById(R.id.fragment_crops_rv_crops);
    }

    /** The parcel names shown in the crops tab. */
    private static String cropRows(MainActivity main) throws Exception {
        RecyclerView list = crops(main);
        list.measure(0, 0);
        // Robolectric gives views no size, so the list is measured and laid out into 1000 by 2000
        // by hand; without this no rows are bound and getChildCount stays 0.
        list.layout(0, 0, 1000, 2000);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The parcel name is the second child of each row's layout. Each name ends with ';',
            // so one parcel gives "La Noria;" and no rows give "".
            rows.append(((TextView) ((android.view.ViewGroup) list.getChildAt(i)).getChildAt(1)).getText()).append(';');
        }
        return rows.toString();
    }

    /** Hands ConfigurationActivity's result to MainActivity after the user leaves it with Back. */
    private static void back(MainActivity main, ActivityController<ConfigurationActivity> controller) {
        ConfigurationActivity configuration = controller.get();
        configuration.onBackPressed();
        // Back must finish ConfigurationActivity. The result code and intent read below are
        // whatever its last change set.
        assertTrue(configuration.isFinishing());
        controller.pause().stop().destroy();
        // The result is passed on unchanged, so MainActivity updates from the same extras it would
        // get on a device.
        shadowOf(main).receiveResult(new Intent(main, ConfigurationActivity.class), shadowOf(configuration).getResultCode(),
                shadowOf(configuration).getResultIntent());
    }

    @Test
    public void pickAnotherFarm() throws Exception {
        // The parcel is seeded in farm group 2, campaign 2, so it appears only after switching to
        // the second farm.
        cropOnServer(2, 2, "Cercado del Encinar");
        MainActivity main = logIn();
        assertEquals("", cropRows(main));
        ActivityController<ConfigurationActivity> controller = drawer(main, R.id.nav_configuration, ConfigurationActivity.class);
        ConfigurationActivity configuration = controller.get();
        assertEquals("Finca Los Almendros", text(configuration, R.id.activity_configuration_tv_farm));

        configuration.findViewById(R.id.activity_configuration_ll_farm).performClick();
        // Tapping the farm row starts SearchFarmActivity, built here from the intent
        // ConfigurationActivity started.
        SearchFarmActivity search = Robolectric.buildActivity(SearchFarmActivity.class, awaitStarted(SearchFarmActivity.class)).setup().get();
        RecyclerView farms = search.findViewById(R.id.activity_search_farm_rv);
        // Waits until both farms are loaded and bound as rows, so row 1 exists to be tapped.
        await(() -> farms.getAdapter().getItemCount() == 2 && farms.getChildCount() == 2);
        assertEquals("Finca El Encinar", ((TextView) farms.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        farms.getChildAt(1).findViewById(R.id.ll_farm).performClick();
        await(search::isFinishing);

        // Picking a farm finishes the search with code 71. Group 2 is already stored as current
        // before ConfigurationActivity gets the result.
        assertEquals(71, shadowOf(search).getResultCode());
        assertEquals(2, new FarmDataSource(main).getCurrentFarmgroupID());
        assertEquals("Finca El Encinar", new FarmDataSource(main).get().getName());
        // The search's result is handed on by hand. ConfigurationActivity then updates its row and
        // sets its own result, with the picked Farm under "farm".
        shadowOf(configuration).receiveResult(search.getIntent(), 71, shadowOf(search).getResultIntent());
        assertEquals("Finca El Encinar", text(configuration, R.id.activity_configuration_tv_farm));
        Farm picked = shadowOf(configuration).getResultIntent().getParcelableExtra("farm");
        assertEquals("Finca El Encinar", picked.getName());

        back(main, controller);
        assertEquals("Finca El Encinar", ((TextView) openHeader(main).findViewById(R.id.tv_farm_name)).getText().toString());
        // The crops tab now lists only the parcel seeded for group 2.
        assertEquals("Cercado del Encinar;", cropRows(main));
        // The messages of the first farm group are not the new farm's.
        NavigationView navigationView = main.findViewById(R.id.activity_main_navigation_view);
        assertFalse(navigationView.getMenu().findItem(R.id.nav_messages).getTitle().toString().contains("("));
    }

    @Test
    public void pickAnotherCampaign() throws Exception {
        // The parcel is seeded in campaign 1 of farm group 1, which is not the campaign current at
        // login, so the tab starts empty.
        cropOnServer(1, 1, "La Noria");
        MainActivity main = logIn();
        assertEquals("", cropRows(main));
        assertEquals("2026/2027", ((TextView) openHeader(main).findViewById(R.id.tv_campaign)).getText().toString());
        ActivityController<ConfigurationActivity> controller = drawer(main, R.id.nav_configuration, ConfigurationActivity.class);
        ConfigurationActivity configuration = controller.get();
        assertEquals("2026/2027", text(configuration, R.id.activity_configuration_tv_campaign));

        configuration.findViewById(R.id.activity_configuration_ll_campaign).performClick();
        // ChooseCampaignDialog is shown under MainActivity's simple class name, even when
        // ConfigurationActivity opens it.
        await(() -> configuration.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getSimpleName()) != null);
        DialogFragment chooser = (DialogFragment) configuration.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getSimpleName());
        RecyclerView campaigns = chooser.getDialog().findViewById(R.id.rv_campaigns);
        await(() -> campaigns.getChildCount() == 2);
        // Highest id first, the current one marked.
        assertTrue(((RadioButton) campaigns.getChildAt(0).findViewById(R.id.item_rv_crop_rb_current)).isChecked());
        assertFalse(((RadioButton) campaigns.getChildAt(1).findViewById(R.id.item_rv_crop_rb_current)).isChecked());
        // Tapping row 1, the 2025/2026 campaign, asks for confirmation in an AlertDialog, and OK
        // starts the change.
        campaigns.getChildAt(1).findViewById(R.id.item_rv_crop_ll_campaign).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The chooser removes itself once the change has applied.
        await(() -> !chooser.isAdded());
        // The toast is the campaign_updated text followed by a space and the campaign's name.
        assertEquals(main.getString(R.string.campaign_updated) + " 2025/2026", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new CampaignDataSource(main).getCurrentCampaignID());
        assertEquals("2025/2026", text(configuration, R.id.activity_configuration_tv_campaign));
        // ConfigurationActivity sets code 71, with the picked Campaign under "campaign" ready for
        // MainActivity.
        assertEquals(71, shadowOf(configuration).getResultCode());
        Campaign picked = shadowOf(configuration).getResultIntent().getParcelableExtra("campaign");
        assertEquals(1, picked.getId());

        back(main, controller);
        assertEquals("2025/2026", ((TextView) openHeader(main).findViewById(R.id.tv_campaign)).getText().toString());
        assertEquals("La Noria;", cropRows(main));
    }

    @Test
    public void aCampaignChangeStillAppliesWhenTheChooserIsClosedAndAFailedOneKeepsTheCampaign() throws Exception {
        MainActivity main = logIn();
        ConfigurationActivity configuration = drawer(main, R.id.nav_configuration, ConfigurationActivity.class).get();
        // The returned latch is counted down below to release the held replies.
        CountDownLatch reply = holdReplies();
        DialogFragment chooser = chooseCampaign(configuration, 1);
        // The user closes the chooser with Back while the campaign's data loads.
        chooser.getDialog().cancel();
        await(() -> !chooser.isAdded());
        // Replies are released only after the chooser has gone, showing the change still applies
        // without the dialog.
        reply.countDown();
        await(() -> (main.getString(R.string.campaign_updated) + " 2025/2026").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new CampaignDataSource(main).getCurrentCampaignID());
        assertEquals("2025/2026", text(configuration, R.id.activity_configuration_tv_campaign));

        // With the server stopped, loading the next campaign must fail.
        server.stop();
        // Row 0 is now the campaign that is not current, since 2025/2026 was chosen above.
        DialogFragment again = chooseCampaign(configuration, 0);
        await(() -> main.getString(R.string.request_error_connection_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new CampaignDataSource(main).getCurrentCampaignID());
        // After the failure the chooser stays open and the current campaign is still 1.
        assertTrue(again.isAdded());
    }

    /** Opens the chooser and confirms the campaign in the given row. */
    private static DialogFragment chooseCampaign(ConfigurationActivity configuration, int row) throws Exception {
        configuration.findViewById(R.id.activity_configuration_ll_campaign).performClick();
        await(() -> configuration.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getSimpleName()) != null);
        DialogFragment chooser = (DialogFragment) configuration.getSupportFragmentManager().findFragmentByTag(MainActivity.class.getSimpleName());
        RecyclerView campaigns = chooser.getDialog().findViewById(R.id.rv_campaigns);
        await(() -> campaigns.getChildCount() == 2);
        // Rows follow the chooser's order, highest campaign id first.
        campaigns.getChildAt(row).findViewById(R.id.item_rv_crop_ll_campaign).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The chooser is returned without waiting for the change, so the caller decides what to
        // wait for.
        return chooser;
    }
}

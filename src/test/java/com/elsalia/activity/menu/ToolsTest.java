/*
 * Covers two flows reached from MainActivity against the test server: exporting the field book,
 * where a bad email is refused on the device and a valid request lands as one row in "exports",
 * and the first-run tutorial overlays, whose pending state lives in the tutorial shared
 * preferences. The drawer helper is shared with the other menu tests. The tutorial test walks
 * MainActivity's three tabs, writes the finance module preferences by hand so the cost overlays
 * appear, opens NewActionActivity and PickCropsActivity, then relaunches all three to check that
 * skipped overlays stay hidden.
 */
package com.elsalia.activity.menu;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputEditText;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Spinner;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.activity.action.NewActionActivity;
import com.elsalia.activity.action.PickCropsActivity;
import com.elsalia.util.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The export of the field book from the drawer and the first-run tutorials of MainActivity,
 * NewActionActivity and PickCropsActivity, against the server stand-in.
 */
public class ToolsTest extends ServerTest {

    /** Taps a drawer item of MainActivity. */
    static void drawer(MainActivity main, int itemId) {
        // performIdentifierAction runs the item as if it were selected, so the same handler as a
        // real tap opens the target screen; flag 0 passes no extra options.
        NavigationView navigationView = main.findViewById(R.id.activity_main_navigation_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
    }

    @Test
    public void exportsTheFieldBookAndRefusesABadEmail() throws Exception {
        MainActivity main = logIn();
        drawer(main, R.id.nav_export_field_book);
        final ExportFieldBookActivity export = launch(ExportFieldBookActivity.class, awaitStarted(ExportFieldBookActivity.class));

        // Prefilled with the user's email, on the current campaign (the user's default, 2026/2027).
        TextInputEditText email = export.findViewById(R.id.activity_export_field_book_tiet_email);
        assertEquals(EMAIL, email.getText().toString());
        Spinner campaign = export.findViewById(R.id.activity_export_field_book_spi_campaign);
        assertEquals("2026/2027", campaign.getSelectedItem().toString());

        // "x@" fails the email check, so the error is set on the field and no request is sent.
        type(export, R.id.activity_export_field_book_tiet_email, "x@");
        export.findViewById(R.id.activity_export_field_book_but_finalize).performClick();
        assertEquals(export.getString(R.string.activity_export_field_book_error_email), email.getError());
        await(() -> true);
        assertTrue(server.rows("exports").isEmpty());
        // A refused email leaves the screen open so the user can correct it.
        assertFalse(export.isFinishing());

        type(export, R.id.activity_export_field_book_tiet_email, "campo@example.com");
        type(export, R.id.activity_export_field_book_tiet_comments, "Para la inspección");
        // Campaign position 0 is sent as campaign 1 below, and type position 1 as "xls".
        campaign.setSelection(0);
        ((Spinner) export.findViewById(R.id.activity_export_field_book_spi_type)).setSelection(1);
        export.findViewById(R.id.activity_export_field_book_but_finalize).performClick();
        // A successful send finishes the activity; the toast and the stored row are read only
        // after that.
        await(export::isFinishing);

        assertEquals(export.getString(R.string.activity_export_field_book_message_success), ShadowToast.getTextOfLatestToast());
        List<JsonObject> exports = server.rows("exports");
        assertEquals(1, exports.size());
        JsonObject sent = exports.get(0);
        assertEquals(1, sent.get("farm").getAsInt());
        assertEquals(1, sent.get("campaign").getAsInt());
        assertEquals("xls", sent.get("type").getAsString());
        assertEquals("campo@example.com", sent.get("email").getAsString());
        assertEquals("Para la inspección", sent.get("comments").getAsString());
    }

    /** Whether the tutorial of that key is still to be shown. */
    private static boolean tutorial(int key) {
        // A key never written reads as true, so a tutorial counts as pending until something saves
        // false for it.
        return SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, key, true);
    }

    /**
     * Taps the skip control and checks at once, with no await, that the overlay container is
     * hidden.
     */
    private static void skip(Activity activity, int skipId, int layoutId) {
        activity.findViewById(skipId).performClick();
        assertEquals(View.GONE, activity.findViewById(layoutId).getVisibility());
    }

    @Test
    public void eachTutorialShowsUntilItsSkipIsTapped() throws Exception {
        MainActivity main = logIn();
        View layout = main.findViewById(R.id.activity_main_layout_tutorial);
        ViewPager pager = main.findViewById(R.id.activity_main_view_pager);

        // Type 2 on the actions tab, type 3 on the crops tab.
        assertEquals(View.VISIBLE, layout.getVisibility());
        skip(main, R.id.layout_tutorial_activity_main_add_action_but_skip_tutorial, R.id.activity_main_layout_tutorial);
        assertFalse(tutorial(R.string.key_tutorial_activity_main_add_action));
        // Tab 1 shows the crop overlay in the same container, so it becomes visible again after
        // the action overlay was skipped.
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // An overlay not skipped belongs to its tab: the costs tab, with none to show, hides it.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, layout.getVisibility());
        pager.setCurrentItem(1);
        skip(main, R.id.layout_tutorial_activity_main_add_crop_but_skip_tutorial, R.id.activity_main_layout_tutorial);
        assertFalse(tutorial(R.string.key_tutorial_activity_main_add_crop));

        // The costs tab shows nothing without the paid finance module.
        pager.setCurrentItem(2);
        assertEquals(View.GONE, layout.getVisibility());
        // The cost tutorial stays pending: hiding it for lack of the module writes nothing to its
        // key.
        assertTrue(tutorial(R.string.key_tutorial_activity_main_add_cost));

        // Test setup only: a warehouse as the paid module's init would store it. Then types 0 and 1, chained.
        SharedPreferencesUtils.saveInteger(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id, 1);
        SharedPreferencesUtils.saveBoolean(R.string.finance_module_prefs, R.string.key_finance_module_expired, false);
        // Leaving the costs tab and coming back lets it be shown again with the new preferences;
        // tab 0 shows nothing, as its tutorial is already skipped.
        pager.setCurrentItem(0);
        assertEquals(View.GONE, layout.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Skipping type 0 leaves the container visible because type 1, the costs display tutorial,
        // follows in the same overlay.
        main.findViewById(R.id.layout_tutorial_activity_main_add_cost_but_skip_tutorial).performClick();
        assertFalse(tutorial(R.string.key_tutorial_activity_main_add_cost));
        assertEquals(View.VISIBLE, layout.getVisibility());
        // Here the tap goes to the tutorial's own layout rather than a skip button, and it hides
        // the whole container.
        skip(main, R.id.layout_tutorial_activity_main_change_costs_visualization_cl_tutorial, R.id.activity_main_layout_tutorial);
        assertFalse(tutorial(R.string.key_tutorial_activity_main_change_costs_visualization));

        // Type 4 on NewActionActivity, type 5 on PickCropsActivity.
        pager.setCurrentItem(0);
        // The pager is back on tab 0 before the add button is tapped, and the screen then awaited
        // is NewActionActivity.
        main.findViewById(R.id.activity_main_fab_add).performClick();
        NewActionActivity newAction = launch(NewActionActivity.class, awaitStarted(NewActionActivity.class));
        assertEquals(View.VISIBLE, newAction.findViewById(R.id.activity_new_action_layout_tutorial).getVisibility());
        skip(newAction, R.id.layout_tutorial_activity_new_action_ll_tutorial, R.id.activity_new_action_layout_tutorial);
        assertFalse(tutorial(R.string.key_tutorial_activity_new_action));
        // Choosing tillage leads on to PickCropsActivity, which holds the last tutorial.
        newAction.findViewById(R.id.activity_new_action_ll_tillage).performClick();
        PickCropsActivity pickCrops = launch(PickCropsActivity.class, awaitStarted(PickCropsActivity.class));
        assertEquals(View.VISIBLE, pickCrops.findViewById(R.id.activity_pick_crops_layout_tutorial).getVisibility());
        skip(pickCrops, R.id.layout_tutorial_activity_pick_crops_ll_tutorial, R.id.activity_pick_crops_layout_tutorial);
        assertFalse(tutorial(R.string.key_tutorial_activity_pick_crops));

        // Shown once: the screens opened again show none of them.
        MainActivity again = launch(MainActivity.class, main.getIntent());
        assertEquals(View.GONE, again.findViewById(R.id.activity_main_layout_tutorial).getVisibility());
        ((ViewPager) again.findViewById(R.id.activity_main_view_pager)).setCurrentItem(1);
        ((ViewPager) again.findViewById(R.id.activity_main_view_pager)).setCurrentItem(2);
        assertEquals(View.GONE, again.findViewById(R.id.activity_main_layout_tutorial).getVisibility());
        assertEquals(View.GONE, launch(NewActionActivity.class, newAction.getIntent())
                .findViewById(R.id.activity_new_action_layout_tutorial).getVisibility());
        assertEquals(View.GONE, launch(PickCropsActivity.class, pickCrops.getIntent())
                .findViewById(R.id.activity_pick_crops_layout_tutorial).getVisibility());
    }
}

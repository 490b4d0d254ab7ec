/*
 * Drives the crop screens through Robolectric against a running test server: data is seeded with
 * HTTP calls before logging in, the UI is then clicked through MainActivity's crops tab,
 * ViewCropActivity and CropActivity, and each outcome is checked both on screen and in the rows
 * the server stored. An activity started by a click is built by hand from the intent it was
 * started with. A finished activity's result code is handed to its caller with returnResult, so
 * each test chains the screens in the order the app itself would. Several of the static helpers
 * are also used by ParcelsTest.
 */
package com.elsalia.activity.parcels;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The crops tab, viewing a crop, adding a crop, editing and deleting it, the crop help, against the
 * server stand-in.
 */
public class CropsTest extends ParcelsServerTest {

    /** The dialog of the DialogFragment that CropActivity shows under its own name. */
    static Dialog dialogOf(CropActivity activity) throws Exception {
        // The dialog fragment may not be attached yet when the click that opens it returns, so
        // this waits for the tag before reading it; the assign dialogs and the help dialog are
        // both found under this one tag.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("CropActivity") != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CropActivity")).getDialog();
    }

    /** Searches in the open assign dialog and taps the first row found. */
    static void pickInDialog(CropActivity activity, int searchId, int listId, String search) throws Exception {
        // Precondition: a button that opens an assign dialog has just been clicked; otherwise
        // dialogOf keeps waiting for a fragment that never comes.
        Dialog dialog = dialogOf(activity);
        ((EditText) dialog.findViewById(searchId)).setText(search);
        final RecyclerView list = dialog.findViewById(listId);
        // The list may still be empty right after the search text is set, so the tap waits for at
        // least one row.
        await(() -> list.getAdapter().getItemCount() > 0);
        clickRow(list, 0);
        // Waiting for the fragment to go makes sure the pick has been applied to the form before
        // the caller reads or submits it.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("CropActivity") == null);
    }

    static CropActivity openNewCrop(MainActivity main) throws Exception {
        // The crops tab is selected first so that MainActivity's shared add button opens the crop
        // form.
        cropsTab(main);
        main.findViewById(R.id.activity_main_fab_add).performClick();
        return launch(CropActivity.class, awaitStarted(CropActivity.class));
    }

    static CropActivity openCropEdit(ViewCropActivity view) throws Exception {
        // Used both to edit and to delete a crop, since the delete menu item lives on the same
        // form.
        view.findViewById(R.id.activity_view_crop_ib_edit_crop).performClick();
        return launch(CropActivity.class, awaitStarted(CropActivity.class));
    }

    static void confirmDelete(CropActivity crop) throws Exception {
        // The positive button is taken from whichever dialog is latest, so this must run right
        // after the menu click that opens the confirmation.
        shadowOf(crop).clickMenuItem(R.id.menu_delete_crop);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cropsTabShowsTheStoredCropsTwentyAtATime() throws Exception {
        // The crops counter runs across all parcels. Parcels 1 to 3 get species 1 to 8 each, which
        // is 24 crops, and parcel 4 gets only species 1 before the counter reaches 25. Each crop's
        // area equals its parcel number.
        for (int p = 1, crops = 0; p <= 4; p++) {
            int parcel = createParcel("Parcela " + p, 100);
            for (int specie = 1; specie <= 8 && crops < 25; specie++, crops++) createCrop(parcel, specie, p);
        }
        // Confirms the seeding through the init answer before the app reads it.
        assertEquals(25, initCrops().size());
        MainActivity main = logIn();
        RecyclerView list = cropsTab(main);

        assertFalse(noCropsShown(main));
        // Only 20 rows are loaded at first; scrolling far past the end loads the remaining 5.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("Trigo blando | Parcela 1 | 1.0 Ha", row(list, 0));
        list.scrollBy(0, 100000);
        assertEquals(25, list.getAdapter().getItemCount());
        // Position 20 is the fifth crop of parcel 3, which holds positions 16 to 23, so it is
        // species 5 at 3.0 Ha. Position 24 is the single crop of parcel 4.
        assertEquals("Olivo de almazara | Parcela 3 | 3.0 Ha", row(list, 20));
        assertEquals("Trigo blando | Parcela 4 | 4.0 Ha", row(list, 24));
    }

    @Test
    public void viewCropShowsItsParcelAndMap() throws Exception {
        // The parcel is posted directly rather than with createParcel, so that it carries the
        // extra fields whose labels the view is checked against below.
        int parcel = callServer("POST", "/farm/" + FG + "/parcel", "{\"data\":{\"humanName\":\"La Vega\",\"apiSuperficie\":12.5,"
                + "\"usoSigpac\":\"OV\",\"property\":\"arrendamiento\",\"secanoRegadio\":\"regadio\",\"aireLibreProtegido\":\"aire_libre\","
                + "\"apiProvinciaCodigo\":47,\"apiMunicipioCodigo\":186,\"apiPoligono\":5,\"apiParcela\":120}}")
                .getAsJsonObject("data").getAsJsonObject("parcel").get("id").getAsInt();
        createCrop(parcel, 5, 8);
        MainActivity main = logIn();
        clickRow(cropsTab(main), 0);
        ViewCropActivity view = launch(ViewCropActivity.class, awaitStarted(ViewCropActivity.class));

        // The campaign, parcel area and crop area come from the seeded data. The next four lines
        // show the stored codes turned into labels.
        assertEquals("(2026/2027)", text(view, R.id.activity_view_crop_tv_campaign));
        assertEquals("12.5 Ha", text(view, R.id.activity_view_crop_tv_api_superficie));
        assertEquals("8.0 Ha", text(view, R.id.activity_view_crop_tv_crop_area));
        assertEquals("Olivar", text(view, R.id.activity_view_crop_tv_uso_sigpac));
        assertEquals("Arrendamiento", text(view, R.id.activity_view_crop_tv_property));
        assertEquals("Regadío", text(view, R.id.activity_view_crop_tv_secano_regadio));
        assertEquals("Aire libre", text(view, R.id.activity_view_crop_tv_aire_libre_protegido));
        // The map server is not here, so Picasso fails and the no-location image is shown.
        final ImageView image = view.findViewById(R.id.activity_view_crop_iv_parcel);
        // Waits on the progress bar rather than the image, since the image is only checked once
        // loading has ended.
        awaitWithClock(() -> view.findViewById(R.id.activity_view_crop_pb_image).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(R.drawable.activity_view_crop_no_location, shadowOf(image.getDrawable()).getCreatedFromResId());

        // A tap on the image asks another app to show the point through a geo URI, so the test
        // reads the started intent instead of any screen.
        image.performClick();
        Intent geo = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertEquals("geo:41.6523,-4.7245?q=41.6523,-4.7245", geo.getDataString());
    }

    @Test
    public void addCropFromTheCropsTab() throws Exception {
        // The parcel exists before log-in so that the form's parcel search can find it.
        int parcel = createParcel("Parcela Norte", 10);
        MainActivity main = logIn();
        cropsTab(main);
        assertTrue(noCropsShown(main));

        CropActivity crop = openNewCrop(main);
        crop.findViewById(R.id.activity_crop_but_assign_parcel).performClick();
        pickInDialog(crop, R.id.dialog_assign_parcel_tiet_search, R.id.dialog_assign_parcel_rv, "nor");
        crop.findViewById(R.id.activity_crop_but_assign_crop_specie).performClick();
        pickInDialog(crop, R.id.dialog_assign_crop_specie_tiet_search, R.id.dialog_assign_crop_specie_rv, "trig");
        // Picking the parcel fills the cultivable area with the parcel's whole 10 hectares, shown
        // as 10.0, which the test then lowers to 4.5.
        assertEquals("10.0", text(crop, R.id.activity_crop_tiet_superficie_cultivable));
        type(crop, R.id.activity_crop_tiet_superficie_cultivable, "4.5");
        ((Spinner) crop.findViewById(R.id.activity_crop_spi_distribution)).setSelection(1);
        crop.findViewById(R.id.activity_crop_rb_ogm_yes).performClick();
        crop.findViewById(R.id.activity_crop_but_finalize).performClick();

        // The form finishes with 51 after a successful save. Handing that to MainActivity makes
        // the tab show the new row.
        assertEquals(51, awaitFinished(crop));
        returnResult(main, crop);
        RecyclerView list = cropsTab(main);
        assertFalse(noCropsShown(main));
        assertEquals("Trigo blando | Parcela Norte | 4.5 Ha", row(list, 0));
        JsonObject stored = initCrops().get(0).getAsJsonObject();
        // The test expects the init answer's crop entry to carry the parcel's id under id.
        assertEquals(parcel, stored.get("id").getAsInt());
        assertEquals(1, stored.get("specieId").getAsInt());
        assertEquals(4.5, stored.get("cropArea").getAsDouble(), 1e-6);
        assertEquals("Tresbolillo", stored.get("distribution").getAsString());
        assertTrue(stored.get("ogm").getAsBoolean());
    }

    @Test
    public void cropChecksShowTheirErrorsAndSendNothing() throws Exception {
        createParcel("Parcela Norte", 10);
        CropActivity crop = openNewCrop(logIn());

        // With neither parcel nor species chosen, a single tap raises both toasts.
        crop.findViewById(R.id.activity_crop_but_finalize).performClick();
        assertTrue(ShadowToast.showedToast(crop.getString(R.string.activity_crop_error_parcel)));
        assertTrue(ShadowToast.showedToast(crop.getString(R.string.activity_crop_error_crop_specie)));

        crop.findViewById(R.id.activity_crop_but_assign_parcel).performClick();
        pickInDialog(crop, R.id.dialog_assign_parcel_tiet_search, R.id.dialog_assign_parcel_rv, "nor");
        crop.findViewById(R.id.activity_crop_but_assign_crop_specie).performClick();
        pickInDialog(crop, R.id.dialog_assign_crop_specie_tiet_search, R.id.dialog_assign_crop_specie_rv, "cebada");
        EditText area = crop.findViewById(R.id.activity_crop_tiet_superficie_cultivable);
        // The values 0 and 10.5 lie on either side of the parcel's 10 hectares and draw the same
        // area error. Clearing the error first keeps one case's error from passing the next case.
        for (String wrong : new String[]{"0", "10.5"}) {
            area.setError(null);
            area.setText(wrong);
            crop.findViewById(R.id.activity_crop_but_finalize).performClick();
            assertEquals(wrong, crop.getString(R.string.activity_crop_error_crop_area), area.getError().toString());
        }
        await(() -> true);
        assertFalse(crop.isFinishing());
        // None of these taps sent a crop to the server.
        assertTrue(server.rows("crops").isEmpty());
    }

    @Test
    public void editThenDeleteACropFromItsView() throws Exception {
        createCrop(createParcel("Parcela Norte", 10), 1, 4);
        MainActivity main = logIn();
        clickRow(cropsTab(main), 0);
        ViewCropActivity view = launch(ViewCropActivity.class, awaitStarted(ViewCropActivity.class));

        CropActivity crop = openCropEdit(view);
        // The edit form hides the parcel choice and shows the species the crop was made with.
        assertEquals(View.GONE, crop.findViewById(R.id.activity_crop_ll_parcel).getVisibility());
        assertEquals("Trigo blando", text(crop, R.id.activity_crop_tv_crop_specie));
        type(crop, R.id.activity_crop_tiet_superficie_cultivable, "6");
        crop.findViewById(R.id.activity_crop_but_finalize).performClick();
        assertEquals(51, awaitFinished(crop));
        // The view shows the new area as soon as the result is handed back, and the server row
        // keeps it as superficieCultivable.
        returnResult(view, crop);
        assertEquals("6.0 Ha", text(view, R.id.activity_view_crop_tv_crop_area));
        assertEquals(6, server.rows("crops").get(0).get("superficieCultivable").getAsDouble(), 1e-6);

        crop = openCropEdit(view);
        confirmDelete(crop);
        // Deleting finishes the form with 50. Once the view receives that result it also finishes
        // with 50, so both results must be passed up in turn before the tab shows no crops.
        assertEquals(50, awaitFinished(crop));
        returnResult(view, crop);
        assertEquals(50, awaitFinished(view));
        returnResult(main, view);
        cropsTab(main);
        assertTrue(noCropsShown(main));
        assertTrue(server.rows("crops").isEmpty());
        assertEquals(0, initCrops().size());
    }

    @Test
    public void serverRefusalsOfACropShowTheirMessages() throws Exception {
        int parcel = createParcel("Parcela Norte", 10);
        // The crop gets an action done on it, which is what the later refusals of the species
        // change and of the delete depend on.
        createAction(createCrop(parcel, 1, 4));
        MainActivity main = logIn();

        // codeError 0: that parcel already has wheat in this campaign
        CropActivity crop = openNewCrop(main);
        crop.findViewById(R.id.activity_crop_but_assign_parcel).performClick();
        pickInDialog(crop, R.id.dialog_assign_parcel_tiet_search, R.id.dialog_assign_parcel_rv, "nor");
        crop.findViewById(R.id.activity_crop_but_assign_crop_specie).performClick();
        pickInDialog(crop, R.id.dialog_assign_crop_specie_tiet_search, R.id.dialog_assign_crop_specie_rv, "trigo");
        crop.findViewById(R.id.activity_crop_but_finalize).performClick();
        await(() -> crop.getString(R.string.activity_crop_error_save_repeat).equals(toast()));
        // A refusal leaves the form open, so it is finished by hand before the crops tab is used
        // again.
        crop.finish();

        clickRow(cropsTab(main), 0);
        ViewCropActivity view = launch(ViewCropActivity.class, awaitStarted(ViewCropActivity.class));
        // codeError 1: actions are done on it, so its species cannot change
        final CropActivity edit = openCropEdit(view);
        // The current species is removed first, and only then is another one assigned.
        edit.findViewById(R.id.activity_crop_ib_remove_crop_specie).performClick();
        edit.findViewById(R.id.activity_crop_but_assign_crop_specie).performClick();
        pickInDialog(edit, R.id.dialog_assign_crop_specie_tiet_search, R.id.dialog_assign_crop_specie_rv, "maíz");
        edit.findViewById(R.id.activity_crop_but_finalize).performClick();
        await(() -> edit.getString(R.string.activity_crop_error_save_actions).equals(toast()));
        // codeError 2: nor can it be deleted
        confirmDelete(edit);
        await(() -> edit.getString(R.string.activity_crop_error_delete_actions).equals(toast()));

        assertFalse(edit.isFinishing());
        // The server is unchanged: the crop is still there, and still of species 1.
        assertEquals(1, server.rows("crops").size());
        assertEquals(1, server.rows("crops").get(0).get("_specie").getAsInt());
    }

    @Test
    public void helpOfTheCropFormCallsUs() throws Exception {
        CropActivity crop = openNewCrop(logIn());

        shadowOf(crop).clickMenuItem(R.id.menu_crop_help);
        Dialog help = dialogOf(crop);
        // Contact only opens the dialer with the number filled in, through an ACTION_DIAL intent.
        help.findViewById(R.id.dialog_help_crop_but_contact).performClick();
        Intent call = shadowOf(crop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:555000000", call.getDataString());
        help.findViewById(R.id.dialog_help_crop_but_finalize).performClick();
        // Closing the help removes its fragment, and nothing else is started.
        await(() -> crop.getSupportFragmentManager().findFragmentByTag("CropActivity") == null);
        assertNull(shadowOf(crop).getNextStartedActivity());
    }
}

/*
 * Drives ParcelActivity, reached either from the crop form's create-parcel button or from the crop
 * view's edit-parcel button, against the running test server, reusing CropsTest's static helpers.
 * Results are chained by hand: the parcel form finishes with 61 after a save and with 60 after a
 * delete. After a delete the crop view finishes on its own with 60, while after a save it stays
 * open until navigated up and then finishes with 61. Checks look at the screens and at the rows
 * the server stored.
 */
package com.elsalia.activity.parcels;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.elsalia.R;
import com.elsalia.activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.elsalia.activity.parcels.CropsTest.openNewCrop;
import static com.elsalia.activity.parcels.CropsTest.pickInDialog;
import static com.elsalia.activity.parcels.CropsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a parcel from the crop form, editing and deleting it from the crop view, against the server
 * stand-in.
 */
public class ParcelsTest extends ParcelsServerTest {

    static ParcelActivity openNewParcel(CropActivity crop) throws Exception {
        // Opened from an unsaved crop form; the saved parcel then comes back to that form as its
        // chosen parcel.
        crop.findViewById(R.id.activity_crop_ib_create_parcel).performClick();
        return launch(ParcelActivity.class, awaitStarted(ParcelActivity.class));
    }

    static ViewCropActivity openFirstCrop(MainActivity main) throws Exception {
        clickRow(cropsTab(main), 0);
        return launch(ViewCropActivity.class, awaitStarted(ViewCropActivity.class));
    }

    static ParcelActivity openParcelEdit(ViewCropActivity view) throws Exception {
        view.findViewById(R.id.activity_view_crop_ib_edit_parcel).performClick();
        return launch(ParcelActivity.class, awaitStarted(ParcelActivity.class));
    }

    static void confirmDelete(ParcelActivity parcel) {
        // Same pattern as CropsTest.confirmDelete, with the parcel form's delete item. It takes
        // the latest dialog's positive button, so it must follow the menu click directly.
        shadowOf(parcel).clickMenuItem(R.id.menu_delete_parcel);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void addParcelFromTheCropFormAndGrowACropOnIt() throws Exception {
        MainActivity main = logIn();
        CropActivity crop = openNewCrop(main);
        ParcelActivity parcel = openNewParcel(crop);
        type(parcel, R.id.activity_parcel_tiet_name, "Parcela Sur");
        type(parcel, R.id.activity_parcel_tiet_api_superficie, "12.5");
        ((Spinner) parcel.findViewById(R.id.activity_parcel_spi_uso_sigpac)).setSelection(3);
        ((Spinner) parcel.findViewById(R.id.activity_parcel_spi_secano_regadio)).setSelection(1);
        type(parcel, R.id.activity_parcel_tiet_api_provincia_codigo, "47");
        type(parcel, R.id.activity_parcel_tiet_api_municipio_codigo, "186");
        type(parcel, R.id.activity_parcel_tiet_api_poligono_codigo, "5");
        type(parcel, R.id.activity_parcel_tiet_api_parcela_codigo, "120");
        parcel.findViewById(R.id.activity_parcel_but_finalize).performClick();

        assertEquals(61, awaitFinished(parcel));
        // After the result is handed back, the crop form shows the new parcel and copies its 12.5
        // Ha into the cultivable area.
        returnResult(crop, parcel);
        assertEquals("Parcela Sur", text(crop, R.id.activity_crop_tv_parcel));
        assertEquals("12.5", text(crop, R.id.activity_crop_tiet_superficie_cultivable));
        JsonObject stored = server.rows("parcels").get(0);
        assertEquals("Parcela Sur", stored.get("humanName").getAsString());
        assertEquals(12.5, stored.get("apiSuperficie").getAsDouble(), 1e-6);
        assertEquals("OV", stored.get("usoSigpac").getAsString());
        assertEquals("regadio", stored.get("secanoRegadio").getAsString());
        assertEquals(120, stored.get("apiParcela").getAsInt());
        // The test never typed a municipio name, yet the stored row is expected to hold one, so
        // that value comes from the server.
        assertEquals("Valladolid", stored.get("municipio").getAsString());

        crop.findViewById(R.id.activity_crop_but_assign_crop_specie).performClick();
        pickInDialog(crop, R.id.dialog_assign_crop_specie_tiet_search, R.id.dialog_assign_crop_specie_rv, "olivo");
        // The area is left as copied, which is why the tab row shows 12.5 Ha.
        crop.findViewById(R.id.activity_crop_but_finalize).performClick();
        assertEquals(51, awaitFinished(crop));
        returnResult(main, crop);
        assertEquals("Olivo de almazara | Parcela Sur | 12.5 Ha", row(cropsTab(main), 0));
    }

    @Test
    public void parcelChecksShowTheirErrorsAndSendNothing() throws Exception {
        ParcelActivity parcel = openNewParcel(openNewCrop(logIn()));
        EditText name = parcel.findViewById(R.id.activity_parcel_tiet_name);
        EditText area = parcel.findViewById(R.id.activity_parcel_tiet_api_superficie);
        // Each case holds a name, an area, the expected name error and the expected area error,
        // with the errors given as string resource names or as null for no error.
        String[][] cases = {
                {"ab", "5", "activity_parcel_error_human_name_lenght", null},
                {"Parcela_1", "5", "activity_parcel_error_human_name_invalid_characters", null},
                {"Parcela Sur", "0", null, "activity_parcel_error_api_superficie_range"},
                {"Parcela Sur", "1000", null, "activity_parcel_error_api_superficie_range"},
        };
        for (String[] c : cases) {
            // Both errors are cleared first so that only the errors of this tap are read.
            name.setError(null);
            area.setError(null);
            name.setText(c[0]);
            area.setText(c[1]);
            parcel.findViewById(R.id.activity_parcel_but_finalize).performClick();
            // The case's name and area lead the failure message, so a failing case names itself.
            assertEquals(c[0] + " " + c[1], c[2] == null ? null : string(parcel, c[2]), name.getError() == null ? null : name.getError().toString());
            assertEquals(c[0] + " " + c[1], c[3] == null ? null : string(parcel, c[3]), area.getError() == null ? null : area.getError().toString());
        }
        // A code past the int range is refused with the save message, not a crash
        name.setText("Parcela Sur");
        area.setText("5");
        // 99999999999 has eleven digits and is far above Integer.MAX_VALUE, 2147483647, so it
        // cannot be read as an int.
        type(parcel, R.id.activity_parcel_tiet_api_poligono_codigo, "99999999999");
        parcel.findViewById(R.id.activity_parcel_but_finalize).performClick();
        assertEquals(string(parcel, "activity_parcel_error_save"), toast());
        await(() -> true);
        assertFalse(parcel.isFinishing());
        assertTrue(server.rows("parcels").isEmpty());
    }

    @Test
    public void editThenDeleteAParcelFromTheCropView() throws Exception {
        createCrop(createParcel("Parcela Norte", 10), 1, 4);
        MainActivity main = logIn();
        ViewCropActivity view = openFirstCrop(main);

        ParcelActivity parcel = openParcelEdit(view);
        // The form is prefilled from the parcel, with its 10 hectares shown as 10.0.
        assertEquals("Parcela Norte", text(parcel, R.id.activity_parcel_tiet_name));
        assertEquals("10.0", text(parcel, R.id.activity_parcel_tiet_api_superficie));
        type(parcel, R.id.activity_parcel_tiet_name, "Parcela Este");
        type(parcel, R.id.activity_parcel_tiet_api_superficie, "20");
        parcel.findViewById(R.id.activity_parcel_but_finalize).performClick();
        assertEquals(61, awaitFinished(parcel));
        returnResult(view, parcel);
        assertEquals("20.0 Ha", text(view, R.id.activity_view_crop_tv_api_superficie));
        // A save leaves the crop view open; going up finishes it with 61, so MainActivity can show
        // the renamed parcel.
        view.onSupportNavigateUp();
        assertEquals(61, awaitFinished(view));
        returnResult(main, view);
        assertEquals("Trigo blando | Parcela Este | 4.0 Ha", row(cropsTab(main), 0));
        assertEquals("Parcela Este", server.rows("parcels").get(0).get("humanName").getAsString());

        view = openFirstCrop(main);
        parcel = openParcelEdit(view);
        // Deleting the parcel takes its crop with it on the server, and the 60 result is passed up
        // through the view to MainActivity.
        confirmDelete(parcel);
        assertEquals(60, awaitFinished(parcel));
        returnResult(view, parcel);
        assertEquals(60, awaitFinished(view));
        returnResult(main, view);
        cropsTab(main);
        assertTrue(noCropsShown(main));
        assertTrue(server.rows("parcels").isEmpty());
        assertTrue(server.rows("crops").isEmpty());
    }

    @Test
    public void serverRefusalsOfAParcelShowTheirMessages() throws Exception {
        // The first parcel gets an 8 ha crop with an action done on it. The second parcel is there
        // only so that its name can be reused.
        createAction(createCrop(createParcel("Parcela Norte", 10), 1, 8));
        createParcel("Parcela Sur", 5);
        MainActivity main = logIn();

        // codeError 1: the name is already used
        CropActivity crop = openNewCrop(main);
        final ParcelActivity added = openNewParcel(crop);
        // The typed name differs from the existing one only in case, and it still draws the repeat
        // error.
        type(added, R.id.activity_parcel_tiet_name, "parcela sur");
        type(added, R.id.activity_parcel_tiet_api_superficie, "3");
        added.findViewById(R.id.activity_parcel_but_finalize).performClick();
        final EditText name = added.findViewById(R.id.activity_parcel_tiet_name);
        // The error appears only after the server answers, which is why the test waits for it.
        await(() -> name.getError() != null);
        assertEquals(string(added, "activity_parcel_error_human_name_repeat"), name.getError().toString());
        // Both forms are closed by hand, because a refusal keeps them open.
        added.finish();
        crop.finish();

        // codeError 2: its crop takes 8 ha
        ViewCropActivity view = openFirstCrop(main);
        final ParcelActivity edited = openParcelEdit(view);
        // 6 is less than the 8 ha the crop takes, so the server refuses the new area.
        type(edited, R.id.activity_parcel_tiet_api_superficie, "6");
        edited.findViewById(R.id.activity_parcel_but_finalize).performClick();
        final EditText area = edited.findViewById(R.id.activity_parcel_tiet_api_superficie);
        await(() -> area.getError() != null);
        assertEquals(string(edited, "activity_parcel_error_api_superficie_crop_area"), area.getError().toString());
        // success false: actions are done on its crop
        confirmDelete(edited);
        await(() -> string(edited, "activity_parcel_error_delete_actions").equals(toast()));

        assertFalse(edited.isFinishing());
        assertEquals(2, server.rows("parcels").size());
        // The refused edit left the area at 10 on the server, which the test reads through the
        // init answer.
        assertEquals(10, find(initParcels(), "humanName", "Parcela Norte").get("apiSuperficie").getAsDouble(), 1e-6);
        assertEquals(1, server.rows("crops").size());
    }

    static String string(android.app.Activity activity, String name) {
        // Looks a string resource up by name, which lets the case table hold names. getIdentifier
        // returns 0 for an unknown name, and getString(0) then throws Resources.NotFoundException.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
    }
}

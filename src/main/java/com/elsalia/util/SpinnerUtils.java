package com.elsalia.util;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Spinners filled from string arrays. Values are matched by position against parallel arrays
 * (e.g. R.array.available_parcel_kinds_id beside the shown names).
 */
public class SpinnerUtils {

    public static void populateStringSpinner(Context context, int stringArrayRes, Spinner spinner) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, stringArrayRes,
                android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Position of value in values. A value that is not there gives 0 (the first entry), because
     * callers use the result directly as an array index and spinner position.
     */
    public static int getStringIndex(String[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same as getStringIndex for int arrays (e.g. R.array.action_status_types_id).
     */
    public static int getIntIndex(int[] values, Integer value) {
        for (int i = 0; i < values.length; i++) {
            if (Integer.valueOf(values[i]).equals(value)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The selected text, or null when the first entry (no choice) is selected.
     */
    public static String getOptionalStringSpinnerValue(Spinner spinner) {
        if (spinner.getSelectedItemPosition() <= 0) {
            return null;
        }
        return spinner.getSelectedItem().toString();
    }
}

// Stands in for MPAndroidChart's PieEntry (com.github.mikephil.charting.data.PieEntry), which is
// not served here: the value of one slice.
package com.github.mikephil.charting.data;

public class PieEntry {

    private float value;

    public PieEntry(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}

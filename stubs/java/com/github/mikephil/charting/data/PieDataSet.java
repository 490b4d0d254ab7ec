// Stands in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data.PieDataSet), which
// is not served here: the slices of a pie and their colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();

    /** The label names the set in the legend, which the stand-in PieChart does not draw. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** Colour of slice index; with fewer colours than slices the colours repeat. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }
}

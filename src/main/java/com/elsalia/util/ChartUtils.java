package com.elsalia.util;

import com.elsalia.custom.CostEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;

public class ChartUtils {

    /**
     * Pie of the costs summary: one slice per entry, in the entry's colour, worth its share of
     * total in percent (e.g. 250 of a total of 1000 gives 25).
     */
    public static PieData getChartData(ArrayList<CostEntry> entries, Float total) {
        ArrayList<PieEntry> pieEntries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (CostEntry entry : entries) {
            pieEntries.add(new PieEntry(entry.getTotal() * 100f / total));
            colors.add(entry.getColor());
        }

        PieDataSet dataSet = new PieDataSet(pieEntries, "");
        dataSet.setColors(colors);
        return new PieData(dataSet);
    }
}

// Stands in for MPAndroidChart's PieData (com.github.mikephil.charting.data.PieData), which is not
// served here: the data of a PieChart, one PieDataSet.
package com.github.mikephil.charting.data;

public class PieData {

    private PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}

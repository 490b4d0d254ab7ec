// Stands in for MPAndroidChart's Legend (com.github.mikephil.charting.components.Legend), which is
// not served here. The stand-in PieChart draws no legend, so setEnabled changes nothing.
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}

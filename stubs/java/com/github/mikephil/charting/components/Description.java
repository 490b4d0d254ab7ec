// Stands in for MPAndroidChart's Description (com.github.mikephil.charting.components.Description),
// which is not served here. The stand-in PieChart draws no description, so setEnabled changes
// nothing.
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }
}

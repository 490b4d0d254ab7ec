package com.elsalia.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * dp to pixels with the screen density, rounded: 16 dp at density 2.0 gives 32.
     */
    public static int getDp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Enables or disables every view inside group, at any depth. The group itself is left as it is.
     */
    public static void setEnabledChild(boolean enabled, ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            child.setEnabled(enabled);
            if (child instanceof ViewGroup) {
                setEnabledChild(enabled, (ViewGroup) child);
            }
        }
    }
}

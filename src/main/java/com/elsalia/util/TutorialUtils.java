/*
 * Shows one of six first-run tutorial overlays inside a caller-supplied FrameLayout, chosen by an
 * integer type constant. initTutorial inflates the matching data-binding layout and wires a
 * dismiss click handler that hides the frame and stores false under that tutorial's preference
 * key. It then swaps the view into the frame and fades it in. The add-cost tutorial chains:
 * dismissing it immediately shows the change-costs-visualization tutorial in the same frame. The
 * optional listener receives the binding once the overlay is attached and visible.
 */
package com.elsalia.util;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.elsalia.R;
import com.elsalia.databinding.LayoutTutorialActivityMainAddActionBinding;
import com.elsalia.databinding.LayoutTutorialActivityMainAddCostBinding;
import com.elsalia.databinding.LayoutTutorialActivityMainAddCropBinding;
import com.elsalia.databinding.LayoutTutorialActivityMainChangeCostsVisualizationBinding;
import com.elsalia.databinding.LayoutTutorialActivityNewActionBinding;
import com.elsalia.databinding.LayoutTutorialActivityPickCropsBinding;

public class TutorialUtils {

    /**
     * Callback through which the caller gets the inflated binding, so it can adjust the tutorial's
     * views after they are shown.
     */
    public interface OnTutorialListener {
        void onTutorialListener(ViewDataBinding binding);
    }

    /**
     * Each value selects one case in initTutorial's switch. Any other value inflates nothing,
     * leaves the frame untouched and skips the listener.
     */
    public final static int ACTIVITY_MAIN_ADD_COST_TUTORIAL = 0;
    public final static int ACTIVITY_MAIN_CHANGE_COSTS_VISUALIZATION_TUTORIAL = 1;
    public final static int ACTIVITY_MAIN_ADD_ACTION_TUTORIAL = 2;
    public final static int ACTIVITY_MAIN_ADD_CROP_TUTORIAL = 3;
    public final static int ACTIVITY_NEW_ACTION_TUTORIAL = 4;
    public final static int ACTIVITY_PICK_CROPS_TUTORIAL = 5;

    /**
     * The layout is reused for every tutorial and is hidden again by each dismiss handler. The
     * listener may be null.
     */
    public static void initTutorial(Activity activity, int type, FrameLayout layout, final OnTutorialListener listener) {
        ViewDataBinding binding = null;

        // The fade waits 400 ms by default. The new-action and pick-crops cases shorten the wait
        // to 100 ms before it starts.
        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.animation_alpha);
        animation.setStartOffset(400);

        switch (type) {
            case ACTIVITY_MAIN_ADD_COST_TUTORIAL:
                binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_tutorial_activity_main_add_cost, null, false);
                ((LayoutTutorialActivityMainAddCostBinding) binding).layoutTutorialActivityMainAddCostButSkipTutorial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout.setVisibility(View.GONE);
                        SharedPreferencesUtils.saveBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_add_cost, false);
                        // Passing the same frame chains straight into the next tutorial. Because
                        // the listener is null, the caller is not given that second binding.
                        initTutorial(activity, ACTIVITY_MAIN_CHANGE_COSTS_VISUALIZATION_TUTORIAL, layout, null);
                    }
                });
                break;

            case ACTIVITY_MAIN_CHANGE_COSTS_VISUALIZATION_TUTORIAL:
                binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_tutorial_activity_main_change_costs_visualization, null, false);
                ((LayoutTutorialActivityMainChangeCostsVisualizationBinding) binding).layoutTutorialActivityMainChangeCostsVisualizationClTutorial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout.setVisibility(View.GONE);
                        SharedPreferencesUtils.saveBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_change_costs_visualization, false);
                    }
                });
                break;

            case ACTIVITY_MAIN_ADD_ACTION_TUTORIAL:
                binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_tutorial_activity_main_add_action, null, false);
                ((LayoutTutorialActivityMainAddActionBinding) binding).layoutTutorialActivityMainAddActionButSkipTutorial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout.setVisibility(View.GONE);
                        SharedPreferencesUtils.saveBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_add_action, false);
                    }
                });
                break;

            case ACTIVITY_MAIN_ADD_CROP_TUTORIAL:
                binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_tutorial_activity_main_add_crop, null, false);
                ((LayoutTutorialActivityMainAddCropBinding) binding).layoutTutorialActivityMainAddCropButSkipTutorial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout.setVisibility(View.GONE);
                        SharedPreferencesUtils.saveBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_main_add_crop, false);
                    }
                });
                break;

            case ACTIVITY_NEW_ACTION_TUTORIAL:
                animation.setStartOffset(100);
                binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_tutorial_activity_new_action, null, false);
                ((LayoutTutorialActivityNewActionBinding) binding).layoutTutorialActivityNewActionLlTutorial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout.setVisibility(View.GONE);
                        SharedPreferencesUtils.saveBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_new_action, false);
                    }
                });
                break;

            case ACTIVITY_PICK_CROPS_TUTORIAL:
                animation.setStartOffset(100);
                binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.layout_tutorial_activity_pick_crops, null, false);
                ((LayoutTutorialActivityPickCropsBinding) binding).layoutTutorialActivityPickCropsLlTutorial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        layout.setVisibility(View.GONE);
                        SharedPreferencesUtils.saveBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_pick_crops, false);
                    }
                });
                break;
        }

        if (binding != null) {
            // Clearing first matters when tutorials are chained, because the previous overlay is
            // still a child of the frame. Without this, two overlays would stack.
            layout.removeAllViews();
            layout.addView(binding.getRoot());

            layout.setVisibility(View.VISIBLE);
            layout.startAnimation(animation);

            // Runs only after the root is attached and visible, so the caller can work with
            // laid-out views.
            if (listener != null) {
                listener.onTutorialListener(binding);
            }
        }
    }
}

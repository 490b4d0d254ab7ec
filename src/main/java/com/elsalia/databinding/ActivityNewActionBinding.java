/*
 * Gives typed access to the toolbar, the eight LinearLayout entries and the FrameLayout of the
 * new-action screen, created by inflating that layout or by wrapping a view already inflated from
 * it. Each inflate and bind overload funnels into the constructor. The constructor fetches all ten
 * views once through mapBindings and keeps them in final fields. A single dirty-flag word under
 * the instance lock marks a pending rebind. Since nothing is bound, executing that rebind only
 * clears the flag.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elsalia.R;

public class ActivityNewActionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout activityNewActionLayoutTutorial;
    @NonNull
    public final LinearLayout activityNewActionLlAnalysis;
    @NonNull
    public final LinearLayout activityNewActionLlFertilization;
    @NonNull
    public final LinearLayout activityNewActionLlFito;
    @NonNull
    public final LinearLayout activityNewActionLlHarvest;
    @NonNull
    public final LinearLayout activityNewActionLlIrrigation;
    @NonNull
    public final LinearLayout activityNewActionLlOther;
    @NonNull
    public final LinearLayout activityNewActionLlPlanting;
    @NonNull
    public final LinearLayout activityNewActionLlTillage;
    @NonNull
    public final Toolbar activityNewActionToolbar;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Gives each view id a slot from 1 to 10 in the mapBindings result. Slot 0 holds the root,
        // and the constructor reads the same slot numbers back.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_new_action_toolbar, 1);
        sViewsWithIds.put(R.id.activity_new_action_ll_planting, 2);
        sViewsWithIds.put(R.id.activity_new_action_ll_tillage, 3);
        sViewsWithIds.put(R.id.activity_new_action_ll_fertilization, 4);
        sViewsWithIds.put(R.id.activity_new_action_ll_irrigation, 5);
        sViewsWithIds.put(R.id.activity_new_action_ll_fito, 6);
        sViewsWithIds.put(R.id.activity_new_action_ll_harvest, 7);
        sViewsWithIds.put(R.id.activity_new_action_ll_analysis, 8);
        sViewsWithIds.put(R.id.activity_new_action_ll_other, 9);
        sViewsWithIds.put(R.id.activity_new_action_layout_tutorial, 10);
    }

    public ActivityNewActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set first. invalidateAll at the end of the constructor replaces this with
        // the single pending bit.
        this.mDirtyFlags = -1;
        // Size 11 covers the root plus the ten ids. For example, the tutorial id was put at 10, so
        // bindings[10] holds that FrameLayout, and a size of 10 would leave it out.
        Object[] bindings = ActivityNewActionBinding.mapBindings(bindingComponent, root, 11, ActivityNewActionBinding.sIncludes, ActivityNewActionBinding.sViewsWithIds);
        // Fields are filled in alphabetical order, not slot order. Only the index must agree with
        // the static block.
        this.activityNewActionLayoutTutorial = (FrameLayout) bindings[10];
        this.activityNewActionLlAnalysis = (LinearLayout) bindings[8];
        this.activityNewActionLlFertilization = (LinearLayout) bindings[4];
        this.activityNewActionLlFito = (LinearLayout) bindings[6];
        this.activityNewActionLlHarvest = (LinearLayout) bindings[7];
        this.activityNewActionLlIrrigation = (LinearLayout) bindings[5];
        this.activityNewActionLlOther = (LinearLayout) bindings[9];
        this.activityNewActionLlPlanting = (LinearLayout) bindings[2];
        this.activityNewActionLlTillage = (LinearLayout) bindings[3];
        this.activityNewActionToolbar = (Toolbar) bindings[1];
        // Slot 0 is the RelativeLayout root of the mapped tree.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removing the root's layout tag means a later bind on this same view fails the tag check.
        this.mboundView0.setTag(null);
        // Links this binding to the root view for later lookup through data binding.
        this.setRootTag(root);
        // Puts the binding in the pending state and schedules its first rebind.
        this.invalidateAll();
    }

    /**
     * Sets the flag while holding the lock, then calls requestRebind after releasing it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true whenever the flag word is nonzero, which lasts until executeBindings
            // runs.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Keeps no value. Any id, and a null value, still yields true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable is registered, so a change never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing together under the lock keeps a concurrent invalidateAll from being
        // lost. No view is written.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityNewActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil.
        return ActivityNewActionBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil building this class for this layout id.
        return (ActivityNewActionBinding) DataBindingUtil.inflate(inflater, R.layout.activity_new_action, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewActionBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityNewActionBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then wraps the result through bind, so the tag check
        // still runs.
        return ActivityNewActionBinding.bind(inflater.inflate(R.layout.activity_new_action, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewActionBinding bind(@NonNull View view) {
        return ActivityNewActionBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewActionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this exact layout tag is accepted. A null or foreign tag throws.
        if (!"layout/activity_new_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewActionBinding(bindingComponent, view);
    }
}

/*
 * Gives typed access to the crop-picking screen's views: a toolbar, a counter and an empty-state
 * TextView, an ExpandableListView, a continue button and a tutorial FrameLayout. Each inflate and
 * bind overload ends in the constructor. The constructor maps those six views once through
 * mapBindings into final fields. One dirty-flag word guarded by the instance lock signals a
 * pending rebind. Nothing is bound, so executing the rebind only clears that word.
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
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsalia.R;

public class ActivityPickCropsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button activityPickCropsButContinue;
    @NonNull
    public final ExpandableListView activityPickCropsElvCrops;
    @NonNull
    public final FrameLayout activityPickCropsLayoutTutorial;
    @NonNull
    public final Toolbar activityPickCropsToolbar;
    @NonNull
    public final TextView activityPickCropsTvCounter;
    @NonNull
    public final TextView activityPickCropsTvMessageNoCrops;
    private long mDirtyFlags;
    @NonNull
    private final RelativeLayout mboundView0;

    static {
        // Assigns the six ids slots 1 to 6, leaving 0 for the root. The constructor reads the
        // views back by these same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_pick_crops_toolbar, 1);
        sViewsWithIds.put(R.id.activity_pick_crops_tv_counter, 2);
        sViewsWithIds.put(R.id.activity_pick_crops_tv_message_no_crops, 3);
        sViewsWithIds.put(R.id.activity_pick_crops_elv_crops, 4);
        sViewsWithIds.put(R.id.activity_pick_crops_but_continue, 5);
        sViewsWithIds.put(R.id.activity_pick_crops_layout_tutorial, 6);
    }

    public ActivityPickCropsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Every bit is set to start. invalidateAll below leaves only bit 1 set.
        this.mDirtyFlags = -1;
        // Size 7 is one root slot plus six ids. For example, the continue button id was put at 5,
        // so bindings[5] is cast to Button.
        Object[] bindings = ActivityPickCropsBinding.mapBindings(bindingComponent, root, 7, ActivityPickCropsBinding.sIncludes, ActivityPickCropsBinding.sViewsWithIds);
        this.activityPickCropsButContinue = (Button) bindings[5];
        this.activityPickCropsElvCrops = (ExpandableListView) bindings[4];
        this.activityPickCropsLayoutTutorial = (FrameLayout) bindings[6];
        this.activityPickCropsToolbar = (Toolbar) bindings[1];
        this.activityPickCropsTvCounter = (TextView) bindings[2];
        this.activityPickCropsTvMessageNoCrops = (TextView) bindings[3];
        // Slot 0 is the RelativeLayout root.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root, so wrapping this view with bind a second time
        // throws.
        this.mboundView0.setTag(null);
        // Associates this binding with its root view for data binding lookups.
        this.setRootTag(root);
        // Leaves the new binding with a rebind pending.
        this.invalidateAll();
    }

    /**
     * The flag is written under the lock, while requestRebind runs after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero flags mean a rebind has been requested but executeBindings has not yet run.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Stores nothing and reports true for every id and value.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observed field exists, so this always returns false.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags in one locked step keeps a concurrent invalidateAll from
        // being lost. No view is changed.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityPickCropsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component.
        return ActivityPickCropsBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickCropsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Relies on DataBindingUtil to inflate the layout and produce this binding type.
        return (ActivityPickCropsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_pick_crops, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityPickCropsBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityPickCropsBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickCropsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the result through bind's tag check.
        return ActivityPickCropsBinding.bind(inflater.inflate(R.layout.activity_pick_crops, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityPickCropsBinding bind(@NonNull View view) {
        return ActivityPickCropsBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPickCropsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only views tagged for this layout. Any other tag, or null, leads to the
        // exception below.
        if (!"layout/activity_pick_crops_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPickCropsBinding(bindingComponent, view);
    }
}

/*
 * Wraps an inflated activity_new_cost view tree and exposes its four LinearLayout rows as typed
 * final fields. Every inflate and bind factory ends in the constructor. The constructor uses
 * mapBindings to fill a five-slot array from the id table, casts each slot into its field and
 * schedules a first pass. The dirty-flag methods follow the ViewDataBinding contract, but with
 * nothing bound from data a pass only resets mDirtyFlags to zero.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsalia.R;

/**
 * Binding for activity_new_cost with no variables: the four rows that open each cost type.
 */
public class ActivityNewCostBinding extends ViewDataBinding {
    /**
     * Null because the layout has no include tags, so mapBindings fills no slots for included
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slots in the array mapBindings returns; slot 0 is the
        // root, so numbering starts at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_new_cost_ll_worker, 1);
        sViewsWithIds.put(R.id.activity_new_cost_ll_machinery, 2);
        sViewsWithIds.put(R.id.activity_new_cost_ll_product, 3);
        sViewsWithIds.put(R.id.activity_new_cost_ll_generic, 4);
    }
    @NonNull
    public final LinearLayout activityNewCostLlGeneric;
    @NonNull
    public final LinearLayout activityNewCostLlMachinery;
    @NonNull
    public final LinearLayout activityNewCostLlProduct;
    @NonNull
    public final LinearLayout activityNewCostLlWorker;

    /**
     * Starts with every bit set, then the constructor's invalidateAll replaces it with 0x1; zero
     * means no pass is pending.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityNewCostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 5 covers the root in slot 0 plus the four mapped rows; a slot value of 5 or more
        // would not fit in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activityNewCostLlGeneric = (LinearLayout) bindings[4];
        this.activityNewCostLlMachinery = (LinearLayout) bindings[2];
        this.activityNewCostLlProduct = (LinearLayout) bindings[3];
        this.activityNewCostLlWorker = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout marker means a later bind on this same view fails the tag
        // check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Called after leaving the lock, so the rebind request does not hold this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding observes no fields, so no change can mark it dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Nothing is bound from data: the pass only clears the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityNewCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityNewCostBinding>inflate(inflater, R.layout.activity_new_cost, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNewCostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then routed through bind so the tag check runs.
        return bind(inflater.inflate(R.layout.activity_new_cost, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNewCostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNewCostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of activity_new_cost carries this tag.
        if (!"layout/activity_new_cost_0".equals(view.getTag())) {
            // For example, passing a view that was already bound once gives a message ending in
            // null, since the constructor cleared its tag.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewCostBinding(bindingComponent, view);
    }
}

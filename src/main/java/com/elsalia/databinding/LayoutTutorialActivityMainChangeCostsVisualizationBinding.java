/*
 * Binds the inflated tutorial layout to one typed reference, its root FrameLayout, found by its
 * layout tag. Every inflate() and bind() path ends in the constructor, which maps that view,
 * clears its tag, records the binding on the root and schedules a pass. A single dirty flag,
 * guarded by the instance lock, is the only state that changes afterwards. invalidateAll() sets
 * it, hasPendingBindings() reports it and executeBindings() clears it without changing the view.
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
import android.widget.FrameLayout;

import com.elsalia.R;

/**
 * Binding for layout_tutorial_activity_main_change_costs_visualization with no variables: the
 * overlay, which closes on a tap.
 */
public class LayoutTutorialActivityMainChangeCostsVisualizationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id; the root is found by its tag alone.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FrameLayout layoutTutorialActivityMainChangeCostsVisualizationClTutorial;

    /**
     * All bits set at the start, so hasPendingBindings() is true even before the first
     * invalidateAll().
     */
    private long mDirtyFlags = -1L;

    public LayoutTutorialActivityMainChangeCostsVisualizationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Only slot 0 is used, for the tagged root, so the count is 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.layoutTutorialActivityMainChangeCostsVisualizationClTutorial = (FrameLayout) bindings[0];
        // The tag is cleared after mapBindings has matched it; a second bind() on this view then
        // fails the tag check.
        this.layoutTutorialActivityMainChangeCostsVisualizationClTutorial.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Set while holding the lock that executeBindings() also takes to read and reset the
            // flag.
            mDirtyFlags = 0x1L;
        }
        // Called outside the lock, once the flag records that a pass is due.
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
        // No observable fields were registered with super(), so no notice leads to a rebind.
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
    public static LayoutTutorialActivityMainChangeCostsVisualizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTutorialActivityMainChangeCostsVisualizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the layout joins root immediately; the returned binding wraps the
        // FrameLayout at the layout root either way.
        return DataBindingUtil.<LayoutTutorialActivityMainChangeCostsVisualizationBinding>inflate(inflater, R.layout.layout_tutorial_activity_main_change_costs_visualization, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutTutorialActivityMainChangeCostsVisualizationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTutorialActivityMainChangeCostsVisualizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is supplied, so the FrameLayout is inflated without container layout
        // parameters and must then pass bind().
        return bind(inflater.inflate(R.layout.layout_tutorial_activity_main_change_costs_visualization, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutTutorialActivityMainChangeCostsVisualizationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutTutorialActivityMainChangeCostsVisualizationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of layout_tutorial_activity_main_change_costs_visualization carries this tag.
        if (!"layout/layout_tutorial_activity_main_change_costs_visualization_0".equals(view.getTag())) {
            // For example, a view from any other layout, or this FrameLayout after an earlier
            // binding nulled its tag, fails the comparison and ends here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutTutorialActivityMainChangeCostsVisualizationBinding(bindingComponent, view);
    }
}

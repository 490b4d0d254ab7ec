/*
 * Keeps typed references to the views of fragment_costs: a LinearLayout container and a
 * ProgressBar inside a FrameLayout root. No variables or expressions exist, so the rebind pass
 * only resets its one dirty flag. inflate and bind create the instance, and the constructor maps
 * the two views by id and schedules that pass through invalidateAll.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elsalia.R;

/**
 * Binding for fragment_costs with no variables: the container the fragment fills with one cost
 * view, and its progress bar.
 */
public class FragmentCostsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 1 is the container and slot 2 the progress bar; the root takes slot 0.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_costs_ll_visualization, 1);
        sViewsWithIds.put(R.id.fragment_costs_pb, 2);
    }
    @NonNull
    public final LinearLayout fragmentCostsLlVisualization;
    @NonNull
    public final ProgressBar fragmentCostsPb;

    /**
     * -1L means pending until a pass runs; invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentCostsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.fragmentCostsLlVisualization = (LinearLayout) bindings[1];
        this.fragmentCostsPb = (ProgressBar) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the other two views were located by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass whose only effect is clearing mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sole flag; there is no variable bit to combine with it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true between construction or invalidateAll and the next executeBindings.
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
        // Nothing observable is registered, so false is returned for any change.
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
    public static FragmentCostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Default component, then the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // root gives layout params; attachToRoot true also adds the view to root.
        return DataBindingUtil.<FragmentCostsBinding>inflate(inflater, R.layout.fragment_costs, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCostsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated detached and with no parent, then checked by bind.
        return bind(inflater.inflate(R.layout.fragment_costs, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCostsBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentCostsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_costs carries this tag.
        if (!"layout/fragment_costs_0".equals(view.getTag())) {
            // Thrown when the view's tag differs or is missing.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCostsBinding(bindingComponent, view);
    }
}

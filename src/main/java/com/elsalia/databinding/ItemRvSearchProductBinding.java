/*
 * Wraps a product search row so the adapter can reach its row container and name text without
 * looking them up. Construction comes through bind, which checks the root's layout marker. The
 * constructor then finds the name by id through mapBindings, clears the root's tag and attaches
 * the binding to the root. No variables exist, so the one dirty bit is set by invalidateAll, read
 * by hasPendingBindings and cleared by executeBindings, each under the instance lock.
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
import android.widget.TextView;

import com.elsalia.R;

/**
 * One row of the product search list. RecyclerViewProductAdapter writes the name and handles the
 * click on the row, so nothing is bound from variables.
 */
public class ItemRvSearchProductBinding extends ViewDataBinding {
    /**
     * There are no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the array built by mapBindings. Slot 0 is the root.
        sViewsWithIds.put(R.id.item_search_product_tv_name, 1);
    }
    /**
     * Every bit is set until the constructor's invalidateAll leaves just 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout itemSearchProductLl;
    @NonNull
    public final TextView itemSearchProductTvName;

    public ItemRvSearchProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A size of 2 covers the root in slot 0 and the name in slot 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.itemSearchProductLl = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind checks.
        this.itemSearchProductLl.setTag(null);
        this.itemSearchProductTvName = (TextView) bindings[1];
        // Attaches the binding to the root so that DataBindingUtil.getBinding can return it.
        setRootTag(root);
        // Even with nothing to bind, this schedules one pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of adding to them.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and ignored, because the layout has no variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is watched, so no change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no expressions, so a pass only clears the flags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static ItemRvSearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to root only when attachToRoot is true.
        return DataBindingUtil.<ItemRvSearchProductBinding>inflate(inflater, R.layout.item_rv_search_product, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRvSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSearchProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout parameters are not resolved against a
        // container.
        return bind(inflater.inflate(R.layout.item_rv_search_product, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRvSearchProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSearchProductBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_rv_search_product_0".equals(view.getTag())) {
            // A null tag, a view from another layout, or a root that was bound once before all
            // land here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvSearchProductBinding(bindingComponent, view);
    }
}

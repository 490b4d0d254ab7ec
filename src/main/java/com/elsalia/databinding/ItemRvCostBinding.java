/*
 * Keeps a cost row's date and formatted total in step with the Cost set on it, and exposes the row
 * and the type text so the adapter can fill them itself. setCost or setVariable stores the cost,
 * raises bit 0x1 of the dirty flags and schedules a pass; invalidateAll sets bit 0x2 instead.
 * executeBindings takes the flags and clears them under the lock. If either bit was set, it reads
 * the date and total from the cost, formats the total through DecimalUtils and writes both texts.
 * All static factories reach the constructor through the tag check in bind.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.finance.Cost;

/**
 * One row of the cost list. The date and the money total are bound from the cost; the type line
 * (label, detail and colour) is written by RecyclerViewCostAdapter.
 */
public class ItemRvCostBinding extends ViewDataBinding {
    /**
     * There are no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views that have an id but no binding expression
    static {
        // The type text has no expression, so it is found by id and given slot 3; that slot must
        // stay below the size 4 passed to mapBindings.
        sViewsWithIds.put(R.id.item_rv_cost_tv_type, 3);
    }
    // views
    @NonNull
    public final LinearLayout itemRvCostLl;
    @NonNull
    public final TextView itemRvCostTvType;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    // variables
    @Nullable
    private Cost mCost;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ItemRvCostBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the row, 1 the date, 2 the total; the type text comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemRvCostLl = (LinearLayout) bindings[0];
        this.itemRvCostLl.setTag(null);
        this.itemRvCostTvType = (TextView) bindings[3];
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidation bit (0x1 marks a new cost), which replaces the
                // initial all-ones value; executeBindings treats it like a new cost because both
                // bits fall inside the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused with false, so the caller can tell that the variable does not
        // belong to this layout.
        if (6 == variableId) {
            setCost((Cost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Rebinds on every call, even when the same cost is set again, because nothing compares the
     * old and new values.
     */
    public void setCost(@Nullable Cost Cost) {
        // Written outside the lock; the dirty bit set next is what makes the following pass read
        // this value.
        this.mCost = Cost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that the cost property changed, using the
        // same id that setVariable accepts.
        notifyPropertyChanged(6);
        // Only schedules the pass; the texts change when executeBindings runs, or at once if
        // executePendingBindings is called.
        super.requestRebind();
    }
    @Nullable
    public Cost getCost() {
        return mCost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are copied and then cleared inside the lock, a setCost that
            // arrives during a pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String costDate = null;
        java.lang.Float costTotalValue = null;
        // DecimalUtils.formatQuantity(cost.totalValue, "€", 2, true, true)
        java.lang.String costTotalValueFormatted = null;
        Cost cost = mCost;

        // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 is 2, so the texts are
        // written even if no cost was ever set.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null cost leaves both date and total null: the null total still goes to
                // DecimalUtils.formatQuantity, and the date text is cleared.
                if (cost != null) {
                    // read cost.date
                    costDate = cost.getDate();
                    // read cost.totalValue
                    costTotalValue = cost.getTotalValue();
                }

                // read DecimalUtils.formatQuantity(cost.totalValue, "€", 2, true, true)
                costTotalValueFormatted = com.elsalia.util.DecimalUtils.formatQuantity(costTotalValue, "€", 2, true, true);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Uses the same mask as the read step, so the views are written only when their values
            // were just recomputed.
            TextViewBindingAdapter.setText(this.mboundView1, costDate);
            TextViewBindingAdapter.setText(this.mboundView2, costTotalValueFormatted);
        }
    }
    @NonNull
    public static ItemRvCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemRvCostBinding>inflate(inflater, R.layout.item_rv_cost, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRvCostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_rv_cost, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRvCostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvCostBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_rv_cost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvCostBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): cost
        flag 1 (0x2L): null
    flag mapping end*/
}

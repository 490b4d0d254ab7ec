/*
 * Binds a Cost object to the date text view and the detail edit text of the global cost screen, in
 * both directions. setCost stores the object, sets a dirty bit and asks for a rebind.
 * executeBindings then takes and clears the dirty bits under a lock and copies the cost's date and
 * notes into the views. Two inverse listeners write the user's edits back through the cost's
 * setters. The text watchers that fire those listeners are attached only on the full-invalidation
 * pass, which the constructor starts. The static inflate and bind factories build the instance,
 * and bind first checks the root view's tag.
 */
package com.elsalia.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elsalia.R;

public class ActivityGlobalCostBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps view ids to slots in the bindings array that the constructor reads. Slots 0–2 hold
        // the root, the date view and the detail view, whose tags the constructor clears. Slots
        // 3–7 are views that have ids but no bound values.
        sViewsWithIds.put(R.id.activity_global_cost_pb, 3);
        sViewsWithIds.put(R.id.activity_global_cost_toolbar, 4);
        sViewsWithIds.put(R.id.activity_global_cost_app_bar_pb, 5);
        sViewsWithIds.put(R.id.activity_global_cost_ll_cost, 6);
        sViewsWithIds.put(R.id.activity_global_cost_but_finalize, 7);
    }
    // views
    @NonNull
    public final android.widget.ProgressBar activityGlobalCostAppBarPb;
    @NonNull
    public final android.widget.Button activityGlobalCostButFinalize;
    @NonNull
    public final android.widget.LinearLayout activityGlobalCostLlCost;
    @NonNull
    public final android.widget.ProgressBar activityGlobalCostPb;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityGlobalCostTietDetail;
    /**
     * Runs when the detail text changes and stores that text as the cost's notes. If no cost is
     * set, the edit is dropped. mCost is read once into a local, so the null check and the setter
     * call act on the same object even if setCost runs meanwhile.
     */
    private android.databinding.InverseBindingListener activityGlobalCostTietDetailandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of cost.notes
            //         is cost.setNotes((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(activityGlobalCostTietDetail);
            // localize variables for thread safety
            // cost
            com.elsalia.entity.finance.Cost cost = mCost;
            // cost != null
            boolean costJavaLangObjectNull = false;
            // cost != null
            costJavaLangObjectNull = (cost) != (null);
            if (costJavaLangObjectNull) {
                cost.setNotes(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    public final android.support.v7.widget.Toolbar activityGlobalCostToolbar;
    @NonNull
    public final android.widget.TextView activityGlobalCostTvDate;
    /**
     * Works like the detail listener, but takes the date view's text into setDate.
     */
    private android.databinding.InverseBindingListener activityGlobalCostTvDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of cost.date
            //         is cost.setDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(activityGlobalCostTvDate);
            // localize variables for thread safety
            // cost
            com.elsalia.entity.finance.Cost cost = mCost;
            // cost != null
            boolean costJavaLangObjectNull = false;
            // cost != null
            costJavaLangObjectNull = (cost) != (null);
            if (costJavaLangObjectNull) {
                cost.setDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // variables
    @Nullable
    private com.elsalia.entity.finance.Cost mCost;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 means the cost variable was replaced, and bit 0x2 means a full invalidation that
     * also attaches the text watchers. The starting value of -1 is replaced by 0x2 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityGlobalCostBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills 8 slots (0 to 7) from the view tree. The casts below depend on those slot numbers
        // matching sViewsWithIds and the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activityGlobalCostAppBarPb = (android.widget.ProgressBar) bindings[5];
        this.activityGlobalCostButFinalize = (android.widget.Button) bindings[7];
        this.activityGlobalCostLlCost = (android.widget.LinearLayout) bindings[6];
        this.activityGlobalCostPb = (android.widget.ProgressBar) bindings[3];
        this.activityGlobalCostTietDetail = (android.support.design.widget.TextInputEditText) bindings[2];
        this.activityGlobalCostTietDetail.setTag(null);
        this.activityGlobalCostToolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.activityGlobalCostTvDate = (android.widget.TextView) bindings[1];
        this.activityGlobalCostTvDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit, so the first executeBindings both pushes the cost values
        // and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than OR-ed. Any pending 0x1 bit can be dropped
                // because mask 0x3 in executeBindings covers 0x2 as well.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind is still waiting to run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only variable this layout accepts. Any other id returns false, which tells
        // the caller that the variable belongs elsewhere.
        if (6 == variableId) {
            setCost((com.elsalia.entity.finance.Cost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers no observer on the Cost, and onFieldChange always returns false. Changes made
     * inside the object therefore reach the views only when setCost is called again or the binding
     * is invalidated.
     */
    public void setCost(@Nullable com.elsalia.entity.finance.Cost Cost) {
        this.mCost = Cost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.finance.Cost getCost() {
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
            // The flags are copied and cleared in one locked step. A change made during this pass
            // then sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cost
        com.elsalia.entity.finance.Cost cost = mCost;
        // cost.date
        java.lang.String costDate = null;
        // cost.notes
        java.lang.String costNotes = null;
        // cost != null
        boolean costJavaLangObjectNull = false;

        // Mask 0x3 covers both the cost-changed bit and the full-invalidation bit. With a null
        // cost, both strings stay null and the views get null text.
        if ((dirtyFlags & 0x3L) != 0) {
            costJavaLangObjectNull = (cost) != (null);
            if (costJavaLangObjectNull) {
                costDate = cost.getDate();
                costNotes = cost.getNotes();
            }
        }

        // Example: after setCost(c), dirtyFlags is 0x1, so this block runs but the watcher block
        // below does not. After the constructor, dirtyFlags is 0x2, so both blocks run.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityGlobalCostTietDetail, costNotes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityGlobalCostTvDate, costDate);
        }
        // The watchers are attached only on a full invalidation, so ordinary updates do not add
        // them again. Null before, on and after callbacks leave the inverse listener as the only
        // reaction to edits.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityGlobalCostTietDetail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityGlobalCostTietDetailandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityGlobalCostTvDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityGlobalCostTvDateandroidTextAttrChanged);
        }
    }
    @NonNull
    public static ActivityGlobalCostBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGlobalCostBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityGlobalCostBinding>inflate(inflater, com.elsalia.R.layout.activity_global_cost, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityGlobalCostBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGlobalCostBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and then binds its root.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_global_cost, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityGlobalCostBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityGlobalCostBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag string can be bound. Any other view throws,
        // and the message includes the tag it found.
        if (!"layout/activity_global_cost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGlobalCostBinding(bindingComponent, view);
    }
}

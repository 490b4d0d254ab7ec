/*
 * Binds a GenericCost to the activity_cost_generic layout. The invoice, quantity, unit value and
 * total value text fields are filled from the cost, and edits to the invoice field are written
 * back to it. A caller gets an instance from inflate or bind, then calls setCost or setVariable.
 * Each setter sets a bit in mDirtyFlags and requests a rebind, and executeBindings later reads
 * those bits to decide what to write. The bits are read and cleared under the instance lock, so a
 * setter call that arrives after the snapshot leaves its bit for the next pass.
 */
package com.elsalia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elsalia.R;
import com.elsalia.entity.finance.GenericCost;

public class ActivityCostGenericBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included layouts are used, so null is passed through to mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The spinner is found by its view id and stored at binding index 5. Indices 0 to 4 come
        // from views that carry binding tags, which is why the constructor clears those tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_cost_generic_spi_units, 5);
    }
    // views
    @NonNull
    public final android.widget.Spinner activityCostGenericSpiUnits;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostGenericTietInvoice;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostGenericTietQuantity;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostGenericTietTotalValue;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostGenericTietUnitValue;
    /**
     * The root LinearLayout at binding index 0 is kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private GenericCost mCost;
    // listeners
    private android.databinding.InverseBindingListener activityCostGenericTietInvoiceandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // This is the inverse half of the two-way invoice binding: the field's current text is
        // read as a String and handed to setInvoice on the bound cost.
        @Override
        public void onChange() {
            //         is cost.invoice.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(activityCostGenericTietInvoice);
            // localize variables for thread safety
            // cost
            GenericCost cost = mCost;
            // cost != null
            boolean costJavaLangObjectNull = false;



            // With no cost bound, the typed text is dropped. Nothing here sets a dirty bit, so the
            // edit does not by itself make executeBindings rewrite the field.
            costJavaLangObjectNull = (cost) != (null);
            if (costJavaLangObjectNull) {




                cost.setInvoice(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * Maps six views (indices 0 to 5) from the inflated root, clears the binding tags of the bound
     * views, tags the root with this binding and schedules the first pass through invalidateAll.
     * The third super argument is 0 because no observable fields are tracked.
     */
    public ActivityCostGenericBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The spinner is only exposed as a field. No data is bound to it, and its tag is left as
        // it is.
        this.activityCostGenericSpiUnits = (android.widget.Spinner) bindings[5];
        this.activityCostGenericTietInvoice = (android.support.design.widget.TextInputEditText) bindings[1];
        this.activityCostGenericTietInvoice.setTag(null);
        this.activityCostGenericTietQuantity = (android.support.design.widget.TextInputEditText) bindings[3];
        this.activityCostGenericTietQuantity.setTag(null);
        this.activityCostGenericTietTotalValue = (android.support.design.widget.TextInputEditText) bindings[4];
        this.activityCostGenericTietTotalValue.setTag(null);
        this.activityCostGenericTietUnitValue = (android.support.design.widget.TextInputEditText) bindings[2];
        this.activityCostGenericTietUnitValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: the all-ones initial value is replaced by bit 0x2
                // alone, which executeBindings treats as both a value refresh and a watcher setup.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a pass is still owed; for example, bit 0x1 is left right
            // after setCost.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is handled. Any other id returns false, so the caller knows the value
        // was not taken. A non-null value of another type fails the cast with a
        // ClassCastException.
        if (6 == variableId) {
            setCost((GenericCost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The reference is stored before the bit is set, so the pass that follows reads the new cost.
     * Passing null makes the next pass clear every field's data.
     */
    public void setCost(@Nullable GenericCost Cost) {
        this.mCost = Cost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 6 is announced as changed before the rebind is queued.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public GenericCost getCost() {
        return mCost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change notification is reported as not
        // consumed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared together. A setCost call after this point sets its
        // bit again and gets its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // cost.invoice
        java.lang.String costInvoice = null;
        // localize variables for thread safety
        // cost
        GenericCost cost = mCost;
        // DecimalUtils.formatQuantity(cost.totalValue, "", 2, false, true)
        java.lang.String costTotalValueCostTotalValueBooleanJavaLangObjectEmptyString22FalseTrue = null;
        // DecimalUtils.formatQuantity(cost.quantity, "", 2, false, false)
        java.lang.String costQuantityCostQuantityBooleanJavaLangObjectEmptyString22FalseFalse = null;
        // cost.totalValue
        java.lang.Float costTotalValue = null;
        // cost.quantity
        java.lang.Float costQuantity = null;
        // cost.unitValue
        java.lang.Float costUnitValue = null;
        // DecimalUtils.formatQuantity(cost.unitValue, "", 2, false, false)
        java.lang.String costUnitValueCostUnitValueBooleanJavaLangObjectEmptyString22FalseFalse = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // When cost is null, the four values stay null and are still passed to
            // DecimalUtils.formatQuantity, so each number field shows whatever that call returns
            // for null. The total value is formatted with the last argument true, while quantity
            // and unit value use false.
            if (cost != null) {
                // read cost.invoice
                costInvoice = cost.getInvoice();
                // read cost.totalValue
                costTotalValue = cost.getTotalValue();
                // read cost.quantity
                costQuantity = cost.getQuantity();
                // read cost.unitValue
                costUnitValue = cost.getUnitValue();
            }
            // read DecimalUtils.formatQuantity(cost.totalValue, "", 2, false, true)
            costTotalValueCostTotalValueBooleanJavaLangObjectEmptyString22FalseTrue = 
                com.elsalia.util.DecimalUtils.formatQuantity(costTotalValue,  "", 2, false, true);
            // read DecimalUtils.formatQuantity(cost.quantity, "", 2, false, false)
            costQuantityCostQuantityBooleanJavaLangObjectEmptyString22FalseFalse = 
                com.elsalia.util.DecimalUtils.formatQuantity(costQuantity,  "", 2, false, false);
            // read DecimalUtils.formatQuantity(cost.unitValue, "", 2, false, false)
            costUnitValueCostUnitValueBooleanJavaLangObjectEmptyString22FalseFalse = 
                com.elsalia.util.DecimalUtils.formatQuantity(costUnitValue,  "", 2, false, false);
        }
        // Mask 0x3 passes for either a new cost (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostGenericTietInvoice, costInvoice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostGenericTietQuantity, costQuantityCostQuantityBooleanJavaLangObjectEmptyString22FalseFalse);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostGenericTietTotalValue, costTotalValueCostTotalValueBooleanJavaLangObjectEmptyString22FalseTrue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostGenericTietUnitValue, costUnitValueCostUnitValueBooleanJavaLangObjectEmptyString22FalseFalse);
        }
        // The invoice watcher is attached only when bit 0x2 is set, which happens at construction
        // or after invalidateAll. For example, after setCost the flags are 0x1: the 0x3 checks
        // pass and the texts are rewritten, but this check fails and the existing watcher stays in
        // place.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the after-change slot is filled, with the inverse listener above; the
            // before-change and on-change callbacks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityCostGenericTietInvoice, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityCostGenericTietInvoiceandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cost
        flag 1 (0x2L): null
    flag mapping end*/
    public static @NonNull ActivityCostGenericBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ActivityCostGenericBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent and returns the binding for
        // its root.
        return android.databinding.DataBindingUtil.<ActivityCostGenericBinding>inflate(inflater, com.elsalia.R.layout.activity_cost_generic, root, attachToRoot, bindingComponent);
    }
    public static @NonNull ActivityCostGenericBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ActivityCostGenericBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached (null parent, not attached), then goes through bind, so the tag check
        // applies.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_cost_generic, null, false), bindingComponent);
    }
    public static @NonNull ActivityCostGenericBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ActivityCostGenericBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's binding tag. A view from another layout, or one with
        // no tag, is rejected with a RuntimeException before any mapping is done.
        if (!"layout/activity_cost_generic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCostGenericBinding(bindingComponent, view);
    }
}

/*
 * Binds the harvest sale form to a Harvest action: the date text view and the invoice field show
 * the action's sale date and invoice, and edits to either are written back through its setters.
 * setAction observes the action in slot 0, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then copies the values to the views. Bit 0x2, set only by invalidateAll, also
 * attaches the text watchers that drive the write-back listeners. The quantity, income, customer
 * spinner and add-customer button views are exposed as fields but get no bound values.
 */
package com.elsalia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elsalia.R;

public class LayoutActivityHarvestSaleBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots 3 to 7 of the array that mapBindings fills. Slots 0 to 2 hold the
        // root, date and invoice views; the constructor also takes these and clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_activity_harvest_sale_til_quantity, 3);
        sViewsWithIds.put(R.id.layout_activity_harvest_sale_tiet_quantity, 4);
        sViewsWithIds.put(R.id.layout_activity_harvest_sale_spi_client_customer, 5);
        sViewsWithIds.put(R.id.layout_activity_harvest_sale_but_add_client_customer, 6);
        sViewsWithIds.put(R.id.layout_activity_harvest_sale_tiet_income, 7);
    }
    // views
    @NonNull
    public final android.widget.ImageButton layoutActivityHarvestSaleButAddClientCustomer;
    @NonNull
    public final android.widget.Spinner layoutActivityHarvestSaleSpiClientCustomer;
    @NonNull
    public final android.support.design.widget.TextInputEditText layoutActivityHarvestSaleTietIncome;
    @NonNull
    public final android.support.design.widget.TextInputEditText layoutActivityHarvestSaleTietInvoice;
    @NonNull
    public final android.support.design.widget.TextInputEditText layoutActivityHarvestSaleTietQuantity;
    @NonNull
    public final android.support.design.widget.TextInputLayout layoutActivityHarvestSaleTilQuantity;
    @NonNull
    public final android.widget.TextView layoutActivityHarvestSaleTvDate;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.elsalia.entity.action.types.Harvest mAction;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener layoutActivityHarvestSaleTietInvoiceandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the invoice field's text changes, once the watcher is attached. The text is
        // stored with setSaleInvoice, or dropped when no action is set.
        @Override
        public void onChange() {
            // Inverse of mAction.saleInvoice
            //         is mAction.setSaleInvoice((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(layoutActivityHarvestSaleTietInvoice);
            // localize variables for thread safety
            // mAction
            com.elsalia.entity.action.types.Harvest mAction = LayoutActivityHarvestSaleBinding.this.mAction;
            // mAction != null
            boolean mActionJavaLangObjectNull = false;



            // The field was copied to a local first, so the null check and the setter call use the
            // same object even if setAction runs in between.
            mActionJavaLangObjectNull = (mAction) != (null);
            if (mActionJavaLangObjectNull) {


                mAction.setSaleInvoice(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener layoutActivityHarvestSaleTvDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Works like the invoice listener but for the date view: its text goes to setSaleDate, or
        // nowhere when there is no action.
        @Override
        public void onChange() {
            // Inverse of mAction.saleDate
            //         is mAction.setSaleDate((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(layoutActivityHarvestSaleTvDate);
            // localize variables for thread safety
            // mAction
            com.elsalia.entity.action.types.Harvest mAction = LayoutActivityHarvestSaleBinding.this.mAction;
            // mAction != null
            boolean mActionJavaLangObjectNull = false;



            mActionJavaLangObjectNull = (mAction) != (null);
            if (mActionJavaLangObjectNull) {


                mAction.setSaleDate(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0x1 means the action changed and bit 0x2 means a full rebind. Starting with all bits set
     * keeps the binding pending until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public LayoutActivityHarvestSaleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed local fields, which matches the single slot 0 that
        // setAction registers.
        super(bindingComponent, root, 1);
        // Eight slots, indices 0 to 7, fill the bindings array. Each cast below must match the
        // view type in its slot, or construction fails with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.layoutActivityHarvestSaleButAddClientCustomer = (android.widget.ImageButton) bindings[6];
        this.layoutActivityHarvestSaleSpiClientCustomer = (android.widget.Spinner) bindings[5];
        this.layoutActivityHarvestSaleTietIncome = (android.support.design.widget.TextInputEditText) bindings[7];
        this.layoutActivityHarvestSaleTietInvoice = (android.support.design.widget.TextInputEditText) bindings[2];
        this.layoutActivityHarvestSaleTietInvoice.setTag(null);
        this.layoutActivityHarvestSaleTietQuantity = (android.support.design.widget.TextInputEditText) bindings[4];
        this.layoutActivityHarvestSaleTilQuantity = (android.support.design.widget.TextInputLayout) bindings[3];
        this.layoutActivityHarvestSaleTvDate = (android.widget.TextView) bindings[1];
        this.layoutActivityHarvestSaleTvDate.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This schedules the first pass, which sets both texts (to null while no action is set)
        // and attaches the text watchers.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned, not ORed, so a pending 0x1 is dropped. Nothing is lost,
                // because mask 0x3 in executeBindings also matches 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means executeBindings still has work to do. The flags are read under the
        // same lock the setters use.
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
        // Variable id 1 is the only one this layout accepts; any other id returns false, so the
        // caller knows it was not applied. A value of the wrong type throws a ClassCastException
        // on the cast.
        if (1 == variableId) {
            setAction((com.elsalia.entity.action.types.Harvest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAction(@Nullable com.elsalia.entity.action.types.Harvest Action) {
        // Observes the new action in slot 0, so its change notices come back through onFieldChange
        // with localFieldId 0.
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized(this) {
            // Only bit 0x1 is added, so the next pass refreshes the texts through mask 0x3 but
            // leaves the watchers untouched.
            mDirtyFlags |= 0x1L;
        }
        // 1 is the same id that setVariable maps to the action.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.action.types.Harvest getAction() {
        return mAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. True means the change affects this layout; false
        // means it is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeAction((com.elsalia.entity.action.types.Harvest) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAction(com.elsalia.entity.action.types.Harvest Action, int fieldId) {
        // Only field id 0 marks the action dirty. A notice for any other field id returns false
        // and refreshes nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mAction != null
        boolean mActionJavaLangObjectNull = false;
        // mAction
        com.elsalia.entity.action.types.Harvest mAction = this.mAction;
        // mAction.saleDate
        java.lang.String mActionSaleDate = null;
        // mAction.saleInvoice
        java.lang.String mActionSaleInvoice = null;

        // Mask 0x3 matches an action change or a full rebind. For example, after setAction alone
        // the flags are 0x1: the values are read and the texts set, but the 0x2 block below is
        // skipped.
        if ((dirtyFlags & 0x3L) != 0) {

            mActionJavaLangObjectNull = (mAction) != (null);
            // With no action, both strings stay null, so the views get null text rather than
            // keeping stale values.
            if (mActionJavaLangObjectNull) {


                mActionSaleDate = mAction.getSaleDate();
                mActionSaleInvoice = mAction.getSaleInvoice();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.layoutActivityHarvestSaleTietInvoice, mActionSaleInvoice);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.layoutActivityHarvestSaleTvDate, mActionSaleDate);
        }
        // Watchers are attached only in a full pass, such as the first one after construction, so
        // an action change does not attach them again.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.layoutActivityHarvestSaleTietInvoice, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, layoutActivityHarvestSaleTietInvoiceandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.layoutActivityHarvestSaleTvDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, layoutActivityHarvestSaleTvDateandroidTextAttrChanged);
        }
    }

    @NonNull
    public static LayoutActivityHarvestSaleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityHarvestSaleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutActivityHarvestSaleBinding>inflate(inflater, R.layout.layout_activity_harvest_sale, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutActivityHarvestSaleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityHarvestSaleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root's tag.
        return bind(inflater.inflate(R.layout.layout_activity_harvest_sale, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutActivityHarvestSaleBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityHarvestSaleBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, or no tag, throws a
        // RuntimeException before any view is read.
        if (!"layout/layout_activity_harvest_sale_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutActivityHarvestSaleBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): action
        flag 1 (0x2L): null
    flag mapping end*/
}

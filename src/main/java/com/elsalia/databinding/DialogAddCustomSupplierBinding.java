/*
 * Connects the dialog_add_custom_supplier layout to a Supplier object and keeps four text inputs
 * in step with the entity's city, name, companyId and phone in both directions. The constructor
 * finds eight views with mapBindings and then calls invalidateAll to schedule the first
 * executeBindings. setSupplier marks bit 0x1 in mDirtyFlags and requests a rebind, after which
 * executeBindings copies the Supplier's values into the inputs. Four InverseBindingListener
 * fields, attached as text watchers when bit 0x2 is set, send typed text back into whichever
 * Supplier is current. The static inflate and bind methods all end in the constructor.
 */
package com.elsalia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elsalia.R;
import com.elsalia.entity.generic_data.Supplier;

public class DialogAddCustomSupplierBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives the three ids without expressions their slots, 5 to 7, in the bindings array. Slots 1
     * to 4 hold the bound inputs and slot 0 holds the root.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // views that have an id but no binding expression
    static {
        sViewsWithIds.put(R.id.dialog_add_custom_supplier_pb, 5);
        sViewsWithIds.put(R.id.dialog_add_custom_supplier_tv_cancel, 6);
        sViewsWithIds.put(R.id.dialog_add_custom_supplier_tv_save, 7);
    }
    @Nullable
    private Supplier mSupplier;
    /**
     * Writes the city input's text into setCity on the Supplier current when the text changes. It
     * is hooked up only on a pass where bit 0x2 is set.
     */
    private android.databinding.InverseBindingListener dialogAddCustomSupplierTietCityandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of supplier.city
            //         is supplier.setCity((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogAddCustomSupplierTietCity);
            // localize variables for thread safety
            // supplier != null
            boolean supplierJavaLangObjectNull = false;
            // supplier
            Supplier supplier = mSupplier;

            // Works on a local copy of the field so the null check and the setter see the same
            // object. With no Supplier, the edit is ignored.
            supplierJavaLangObjectNull = (supplier) != (null);
            if (supplierJavaLangObjectNull) {
                supplier.setCity(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the name input and setName.
     */
    private android.databinding.InverseBindingListener dialogAddCustomSupplierTietNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of supplier.name
            //         is supplier.setName((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogAddCustomSupplierTietName);
            // localize variables for thread safety
            // supplier != null
            boolean supplierJavaLangObjectNull = false;
            // supplier
            Supplier supplier = mSupplier;

            supplierJavaLangObjectNull = (supplier) != (null);
            if (supplierJavaLangObjectNull) {
                supplier.setName(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * The input in slot 2 feeds companyId through setCompanyId. The local is read before the flag
     * here, which makes no difference to the result.
     */
    private android.databinding.InverseBindingListener dialogAddCustomSupplierTietNifandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of supplier.companyId
            //         is supplier.setCompanyId((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogAddCustomSupplierTietNif);
            // localize variables for thread safety
            // supplier
            Supplier supplier = mSupplier;
            // supplier != null
            boolean supplierJavaLangObjectNull = false;

            supplierJavaLangObjectNull = (supplier) != (null);
            if (supplierJavaLangObjectNull) {
                supplier.setCompanyId(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the phone input and setPhone.
     */
    private android.databinding.InverseBindingListener dialogAddCustomSupplierTietPhoneandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of supplier.phone
            //         is supplier.setPhone((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogAddCustomSupplierTietPhone);
            // localize variables for thread safety
            // supplier
            Supplier supplier = mSupplier;
            // supplier != null
            boolean supplierJavaLangObjectNull = false;

            supplierJavaLangObjectNull = (supplier) != (null);
            if (supplierJavaLangObjectNull) {
                supplier.setPhone(((String) (callbackArg_0)));
            }
        }
    };
    // views
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar dialogAddCustomSupplierPb;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText dialogAddCustomSupplierTietCity;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText dialogAddCustomSupplierTietName;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText dialogAddCustomSupplierTietNif;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText dialogAddCustomSupplierTietPhone;
    @android.support.annotation.NonNull
    public final android.widget.TextView dialogAddCustomSupplierTvCancel;
    @android.support.annotation.NonNull
    public final android.widget.TextView dialogAddCustomSupplierTvSave;
    /**
     * Root RelativeLayout in slot 0, held only so its tag can be cleared.
     */
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * A local field count of 0 means nothing observable is tracked, so onFieldChange never
     * requests work. The array length of 8 fits slots 0 to 7.
     */
    public DialogAddCustomSupplierBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dialogAddCustomSupplierPb = (android.widget.ProgressBar) bindings[5];
        this.dialogAddCustomSupplierTietCity = (android.support.design.widget.TextInputEditText) bindings[4];
        // After mapBindings has located each input, its tag is set to null.
        this.dialogAddCustomSupplierTietCity.setTag(null);
        this.dialogAddCustomSupplierTietName = (android.support.design.widget.TextInputEditText) bindings[1];
        this.dialogAddCustomSupplierTietName.setTag(null);
        this.dialogAddCustomSupplierTietNif = (android.support.design.widget.TextInputEditText) bindings[2];
        this.dialogAddCustomSupplierTietNif.setTag(null);
        this.dialogAddCustomSupplierTietPhone = (android.support.design.widget.TextInputEditText) bindings[3];
        this.dialogAddCustomSupplierTietPhone.setTag(null);
        this.dialogAddCustomSupplierTvCancel = (android.widget.TextView) bindings[6];
        this.dialogAddCustomSupplierTvSave = (android.widget.TextView) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root is tagged with this binding before invalidateAll schedules the first pass,
        // which then finds every view field filled.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 alone. The next executeBindings therefore attaches the four
     * watchers and, because 0x2 falls within the 0x3 mask, also rewrites every text.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set; the flags become 0 only when executeBindings starts.
     */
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts variable id 21 only, the id that setSupplier also reports through
        // notifyPropertyChanged. Any other id returns false and changes nothing.
        if (21 == variableId) {
            setSupplier((Supplier) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * ORs in 0x1 so an earlier 0x2 is kept. The inputs update on the requested rebind, not during
     * this call.
     */
    public void setSupplier(@Nullable Supplier Supplier) {
        this.mSupplier = Supplier;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Nullable
    public Supplier getSupplier() {
        return mSupplier;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and reset together under the lock, so a setSupplier that runs during
        // this pass sets a fresh bit and schedules another pass. For example, flags of 0x3 both
        // refresh the texts and attach the watchers.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        java.lang.String supplierCity = null;
        Supplier supplier = mSupplier;
        java.lang.String supplierPhone = null;
        java.lang.String supplierName = null;
        java.lang.String supplierCompanyId = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With no Supplier, all four strings stay null and the inputs below are emptied.
                if (supplier != null) {
                    // read supplier.city
                    supplierCity = supplier.getCity();
                    // read supplier.phone
                    supplierPhone = supplier.getPhone();
                    // read supplier.name
                    supplierName = supplier.getName();
                    // read supplier.companyId
                    supplierCompanyId = supplier.getCompanyId();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When the text actually changes, the watchers attached on an earlier full pass can
            // fire and write the same values back into the Supplier.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogAddCustomSupplierTietCity, supplierCity);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogAddCustomSupplierTietName, supplierName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogAddCustomSupplierTietNif, supplierCompanyId);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogAddCustomSupplierTietPhone, supplierPhone);
        }
        // Restricted to bit 0x2, so a plain setSupplier (bit 0x1) refreshes the texts without
        // attaching the watchers again.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomSupplierTietCity, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomSupplierTietCityandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomSupplierTietName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomSupplierTietNameandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomSupplierTietNif, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomSupplierTietNifandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomSupplierTietPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomSupplierTietPhoneandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Passes the default DataBindingComponent on to the four-argument form, which leaves inflation
     * and construction to DataBindingUtil.
     */
    @NonNull
    public static DialogAddCustomSupplierBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddCustomSupplierBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogAddCustomSupplierBinding)android.databinding.DataBindingUtil.<DialogAddCustomSupplierBinding>inflate(inflater, com.elsalia.R.layout.dialog_add_custom_supplier, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAddCustomSupplierBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout detached from any parent and runs it through bind for the tag check.
     */
    @NonNull
    public static DialogAddCustomSupplierBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.elsalia.R.layout.dialog_add_custom_supplier, null, false), bindingComponent);
    }
    @NonNull
    public static DialogAddCustomSupplierBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Throws RuntimeException unless the view's tag equals the layout tag string below; a null tag
     * fails the same way.
     */
    @NonNull
    public static DialogAddCustomSupplierBinding bind(@android.support.annotation.NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_add_custom_supplier_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddCustomSupplierBinding(bindingComponent, view);
    }
}

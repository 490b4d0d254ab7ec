/*
 * Binds the activity_marketplace layout to a Budget object. executeBindings copies product, crops,
 * name, email, phone and zipcode into six text fields, and four text watchers write product,
 * crops, name and email edits back to the Budget. Phone and zipcode are Integer values, shown
 * through the integer_format string resource, or as an empty string when null, and edits to them
 * are not written back. Pending work lives in mDirtyFlags under synchronized(this): setBudget sets
 * bit 0x1 and invalidateAll sets 0x2. executeBindings then adds bits 0x4 to 0x20 on its local copy
 * to decide which values to format. The Budget is not observed, so changes made inside it reach
 * the screen only through setBudget or invalidateAll.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.generic_data.Budget;

public class ActivityMarketplaceBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Views that have ids but no bindings take slots 7 to 13, after the bound views in slots 0
        // to 6.
        sViewsWithIds.put(R.id.activity_marketplace_toolbar, 7);
        sViewsWithIds.put(R.id.activity_marketplace_app_bar_pb, 8);
        sViewsWithIds.put(R.id.activity_marketplace_tiet_quantity, 9);
        sViewsWithIds.put(R.id.activity_marketplace_spi_units, 10);
        sViewsWithIds.put(R.id.activity_marketplace_tv_timing, 11);
        sViewsWithIds.put(R.id.activity_marketplace_spi_package, 12);
        sViewsWithIds.put(R.id.activity_marketplace_but_finalize, 13);
    }
    // views
    @NonNull
    public final ProgressBar activityMarketplaceAppBarPb;
    @NonNull
    public final Button activityMarketplaceButFinalize;
    @NonNull
    public final Spinner activityMarketplaceSpiPackage;
    @NonNull
    public final Spinner activityMarketplaceSpiUnits;
    @NonNull
    public final TextInputEditText activityMarketplaceTietCrops;
    @NonNull
    public final TextInputEditText activityMarketplaceTietEmail;
    @NonNull
    public final TextInputEditText activityMarketplaceTietName;
    @NonNull
    public final TextInputEditText activityMarketplaceTietPhone;
    @NonNull
    public final TextInputEditText activityMarketplaceTietProduct;
    @NonNull
    public final TextInputEditText activityMarketplaceTietQuantity;
    @NonNull
    public final TextInputEditText activityMarketplaceTietZipcode;
    @NonNull
    public final Toolbar activityMarketplaceToolbar;
    @NonNull
    public final TextView activityMarketplaceTvTiming;
    // variables
    @Nullable
    private Budget mBudget;
    // listeners
    private InverseBindingListener activityMarketplaceTietCropsandroidTextAttrChanged = new InverseBindingListener() {
        // Fires on each text change in the crops field and stores the text with setCrops; the edit
        // is dropped when no budget is set.
        @Override
        public void onChange() {
            // Inverse of budget.getCrops()
            //         is budget.setCrops((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(activityMarketplaceTietCrops);
            // localize variables for thread safety
            // budget != null
            boolean budgetJavaLangObjectNull = false;
            // budget
            Budget budget = mBudget;

            budgetJavaLangObjectNull = (budget) != (null);
            if (budgetJavaLangObjectNull) {
                budget.setCrops(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same shape as the crops listener, for the email field and setEmail.
     */
    private InverseBindingListener activityMarketplaceTietEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of budget.getEmail()
            //         is budget.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(activityMarketplaceTietEmail);
            // localize variables for thread safety
            // budget != null
            boolean budgetJavaLangObjectNull = false;
            // budget
            Budget budget = mBudget;

            budgetJavaLangObjectNull = (budget) != (null);
            if (budgetJavaLangObjectNull) {
                budget.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same shape as the crops listener, for the name field and setName.
     */
    private InverseBindingListener activityMarketplaceTietNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of budget.getName()
            //         is budget.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(activityMarketplaceTietName);
            // localize variables for thread safety
            // budget != null
            boolean budgetJavaLangObjectNull = false;
            // budget
            Budget budget = mBudget;

            budgetJavaLangObjectNull = (budget) != (null);
            if (budgetJavaLangObjectNull) {
                budget.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same shape as the crops listener, for the product field and setProduct.
     */
    private InverseBindingListener activityMarketplaceTietProductandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of budget.getProduct()
            //         is budget.setProduct((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(activityMarketplaceTietProduct);
            // localize variables for thread safety
            // budget != null
            boolean budgetJavaLangObjectNull = false;
            // budget
            Budget budget = mBudget;

            budgetJavaLangObjectNull = (budget) != (null);
            if (budgetJavaLangObjectNull) {
                budget.setProduct(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // Dirty flag
    private  long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityMarketplaceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-object slots, because setBudget never calls updateRegistration.
        super(bindingComponent, root, 0);
        // Fills 14 slots: the root, six bound fields, and seven views that have ids only.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.activityMarketplaceAppBarPb = (ProgressBar) bindings[8];
        this.activityMarketplaceButFinalize = (Button) bindings[13];
        this.activityMarketplaceSpiPackage = (Spinner) bindings[12];
        this.activityMarketplaceSpiUnits = (Spinner) bindings[10];
        this.activityMarketplaceTietCrops = (TextInputEditText) bindings[2];
        // Tags are cleared only on the bound views; the quantity field, spinners and other id-only
        // views keep theirs.
        this.activityMarketplaceTietCrops.setTag(null);
        this.activityMarketplaceTietEmail = (TextInputEditText) bindings[4];
        this.activityMarketplaceTietEmail.setTag(null);
        this.activityMarketplaceTietName = (TextInputEditText) bindings[3];
        this.activityMarketplaceTietName.setTag(null);
        this.activityMarketplaceTietPhone = (TextInputEditText) bindings[5];
        this.activityMarketplaceTietPhone.setTag(null);
        this.activityMarketplaceTietProduct = (TextInputEditText) bindings[1];
        this.activityMarketplaceTietProduct.setTag(null);
        this.activityMarketplaceTietQuantity = (TextInputEditText) bindings[9];
        this.activityMarketplaceTietZipcode = (TextInputEditText) bindings[6];
        this.activityMarketplaceTietZipcode.setTag(null);
        this.activityMarketplaceToolbar = (Toolbar) bindings[7];
        this.activityMarketplaceTvTiming = (TextView) bindings[11];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the initial full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 satisfies both the 0x3 text mask and the 0x2 watcher mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 3 is the binding id of the "budget" variable
            if (3 == variableId) {
                // A non-null object that is not a Budget throws ClassCastException; null is
                // accepted.
                setBudget((Budget) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setBudget(@Nullable Budget Budget) {
        // The reference is only stored, not registered, so later setter calls on this Budget from
        // elsewhere do not refresh the fields.
        this.mBudget = Budget;
        synchronized(this) {
            // Setting only bit 0x1 refreshes the text but leaves the existing watchers in place.
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 matches the variable id checked in setVariable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public Budget getBudget() {
        return mBudget;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no object is registered to report changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under one lock, so a concurrent setBudget sets bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String budgetPhoneText = null;
        java.lang.Integer budgetZipcode = null;
        boolean budgetPhoneJavaLangObjectNull = false;
        java.lang.Integer budgetPhone = null;
        java.lang.String budgetProduct = null;
        java.lang.String budgetZipcodeText = null;
        java.lang.String budgetZipcodeFormatted = null;
        boolean budgetZipcodeJavaLangObjectNull = false;
        java.lang.String budgetEmail = null;
        java.lang.String budgetName = null;
        java.lang.String budgetPhoneFormatted = null;
        java.lang.String budgetCrops = null;
        // localize variables for thread safety
        // budget
        Budget budget = mBudget;

        // Every value is read only when the budget or a full bind is pending. With a null budget,
        // all six values stay null and both null checks below come out false.
        if ((dirtyFlags & 0x3L) != 0) {
                if (budget != null) {
                    // read budget.getZipcode()
                    budgetZipcode = budget.getZipcode();
                    // read budget.getPhone()
                    budgetPhone = budget.getPhone();
                    // read budget.getProduct()
                    budgetProduct = budget.getProduct();
                    // read budget.getEmail()
                    budgetEmail = budget.getEmail();
                    // read budget.getName()
                    budgetName = budget.getName();
                    // read budget.getCrops()
                    budgetCrops = budget.getCrops();
                }

                // read budget.getZipcode() != null
                budgetZipcodeJavaLangObjectNull = (budgetZipcode) != (null);
                // read budget.getPhone() != null
                budgetPhoneJavaLangObjectNull = (budgetPhone) != (null);
            // Bit 0x20 marks a zipcode to format and 0x10 marks a missing one. For example, a
            // budget with zipcode 12345 and a null phone gains 0x20 and 0x4, so only the zipcode
            // is formatted, and the phone later becomes an empty string.
            if ((dirtyFlags & 0x3L) != 0) {
                if(budgetZipcodeJavaLangObjectNull) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
            // Same choice for the phone: 0x8 when present, 0x4 when null.
            if ((dirtyFlags & 0x3L) != 0) {
                if(budgetPhoneJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        // only format the values that are present
        if ((dirtyFlags & 0x20L) != 0) {
            // read activityMarketplaceTietZipcode.getResources().getString(R.string.integer_format, budget.getZipcode())
            budgetZipcodeFormatted = activityMarketplaceTietZipcode.getResources().getString(R.string.integer_format, budgetZipcode);
        }

        // Formatting runs only for a non-null phone, so getString never receives a null Integer.
        if ((dirtyFlags & 0x8L) != 0) {
            // read activityMarketplaceTietPhone.getResources().getString(R.string.integer_format, budget.getPhone())
            budgetPhoneFormatted = activityMarketplaceTietPhone.getResources().getString(R.string.integer_format, budgetPhone);
        }

        // The ternaries pick the formatted text or "". A null budget therefore shows empty phone
        // and zipcode fields, while the other four fields receive null.
        if ((dirtyFlags & 0x3L) != 0) {
                // read budget.getPhone() != null ? formatted phone : ""
                budgetPhoneText = budgetPhoneJavaLangObjectNull ? budgetPhoneFormatted : "";
                // read budget.getZipcode() != null ? formatted zipcode : ""
                budgetZipcodeText = budgetZipcodeJavaLangObjectNull ? budgetZipcodeFormatted : "";
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setText skips text that already matches, which stops the crops watcher's write-back
            // from echoing into the field.
            TextViewBindingAdapter.setText(this.activityMarketplaceTietCrops, budgetCrops);
            TextViewBindingAdapter.setText(this.activityMarketplaceTietEmail, budgetEmail);
            TextViewBindingAdapter.setText(this.activityMarketplaceTietName, budgetName);
            // The phone and zipcode fields get no watcher below, so what a user types there never
            // reaches the Budget.
            TextViewBindingAdapter.setText(this.activityMarketplaceTietPhone, budgetPhoneText);
            TextViewBindingAdapter.setText(this.activityMarketplaceTietProduct, budgetProduct);
            TextViewBindingAdapter.setText(this.activityMarketplaceTietZipcode, budgetZipcodeText);
        }
        // Watchers are attached only on the initial bind or after invalidateAll, each with null
        // for the three plain callbacks.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.activityMarketplaceTietCrops, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, activityMarketplaceTietCropsandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.activityMarketplaceTietEmail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, activityMarketplaceTietEmailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.activityMarketplaceTietName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, activityMarketplaceTietNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.activityMarketplaceTietProduct, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, activityMarketplaceTietProductandroidTextAttrChanged);
        }
    }
    @NonNull
    public static ActivityMarketplaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMarketplaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_marketplace and returns its binding.
        return (ActivityMarketplaceBinding)DataBindingUtil.<ActivityMarketplaceBinding>inflate(inflater, com.elsalia.R.layout.activity_marketplace, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMarketplaceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMarketplaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then validates and wraps the result through bind.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_marketplace, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMarketplaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMarketplaceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a root view tagged for activity_marketplace; any other view, including an
        // untagged one, throws RuntimeException.
        if (!"layout/activity_marketplace_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMarketplaceBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): budget
        flag 1 (0x2L): null
        flag 2 (0x4L): budget.getPhone() == null
        flag 3 (0x8L): budget.getPhone() != null
        flag 4 (0x10L): budget.getZipcode() == null
        flag 5 (0x20L): budget.getZipcode() != null
    flag mapping end*/
}

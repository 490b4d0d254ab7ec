/*
 * Ties the dialog_add_custom_client_customer layout to a ClientCustomer whose city, name, nif and
 * phone each appear in one TextInputEditText and flow both ways. setCustomer stores the customer,
 * sets dirty bit 1 and requests a rebind. executeBindings then reads the four getters and writes
 * the four fields, and on a full pass (bit 2) hooks one inverse listener to each field. Each
 * listener copies edited text into the matching setter of whichever customer is current when the
 * text changes. The progress bar and the cancel and save text views are exposed as fields, but no
 * binding logic touches them.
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
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.generic_data.ClientCustomer;

public class DialogAddCustomClientCustomerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar dialogAddCustomClientCustomerPb;
    @NonNull
    public final TextInputEditText dialogAddCustomClientCustomerTietCity;
    @NonNull
    public final TextInputEditText dialogAddCustomClientCustomerTietName;
    @NonNull
    public final TextInputEditText dialogAddCustomClientCustomerTietNif;
    @NonNull
    public final TextInputEditText dialogAddCustomClientCustomerTietPhone;
    @NonNull
    public final TextView dialogAddCustomClientCustomerTvCancel;
    @NonNull
    public final TextView dialogAddCustomClientCustomerTvSave;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Shared by executeBindings and the four inverse listeners; null leaves the fields with null
     * text and makes typed text go nowhere.
     */
    @Nullable
    private ClientCustomer mCustomer;
    // Bit 0x1: customer changed; bit 0x2: full rebind including text watchers.
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The progress bar, cancel and save views fill slots 5 to 7; slots 0 to 4 are the tagged
        // root and four input fields.
        sViewsWithIds.put(R.id.dialog_add_custom_client_customer_pb, 5);
        sViewsWithIds.put(R.id.dialog_add_custom_client_customer_tv_cancel, 6);
        sViewsWithIds.put(R.id.dialog_add_custom_client_customer_tv_save, 7);
    }

    public DialogAddCustomClientCustomerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Overwritten with 2 by invalidateAll at the end of this constructor, so the first pass is
        // a full rebind.
        this.mDirtyFlags = -1;
        // Eight slots: 0 root, 1 name, 2 nif, 3 phone, 4 city from binding tags, and 5 to 7 from
        // sViewsWithIds, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dialogAddCustomClientCustomerPb = (ProgressBar) bindings[5];
        this.dialogAddCustomClientCustomerTietCity = (TextInputEditText) bindings[4];
        // Tags are cleared only on the tagged views; the three id-mapped views keep theirs.
        this.dialogAddCustomClientCustomerTietCity.setTag(null);
        this.dialogAddCustomClientCustomerTietName = (TextInputEditText) bindings[1];
        this.dialogAddCustomClientCustomerTietName.setTag(null);
        this.dialogAddCustomClientCustomerTietNif = (TextInputEditText) bindings[2];
        this.dialogAddCustomClientCustomerTietNif.setTag(null);
        this.dialogAddCustomClientCustomerTietPhone = (TextInputEditText) bindings[3];
        this.dialogAddCustomClientCustomerTietPhone.setTag(null);
        this.dialogAddCustomClientCustomerTvCancel = (TextView) bindings[6];
        this.dialogAddCustomClientCustomerTvSave = (TextView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so it can be found from the view later.
        setRootTag(root);
        // Queues the first full pass, which fills all four fields and attaches their watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the word with 2 instead of adding bits; bit 2 covers the text update too,
            // because the checks below use & 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from a setter or invalidateAll until executeBindings clears the word.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown ids return false; a non-ClientCustomer value for id 9 fails the cast with
        // ClassCastException.
        switch (variableId) {
            // binding id of the "customer" variable
            case 9:
                setCustomer((ClientCustomer) variable);
                return true;
            default:
                return false;
        }
    }

    public void setCustomer(@Nullable ClientCustomer Customer) {
        // Written outside the lock; only the flag update is synchronized.
        this.mCustomer = Customer;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells property callbacks registered on this binding that variable 9 changed.
        notifyPropertyChanged(9);
        // Only requests a pass; several setCustomer calls before it runs yield one pass with the
        // last customer.
        super.requestRebind();
    }

    @Nullable
    public ClientCustomer getCustomer() {
        return this.mCustomer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields (0 was passed to the super constructor), so no change is
        // handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String customerCity = null;
        String customerPhone = null;
        String customerName = null;
        String customerNif = null;
        // Taking and clearing under the lock lets a setter that runs during this pass leave its
        // own bit for a later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ClientCustomer customer = this.mCustomer;
        // The four getters are read only when the customer is non-null; otherwise each local stays
        // null and the fields receive null text.
        if ((3 & dirtyFlags) != 0) {
            if (customer != null) {
                customerCity = customer.getCity();
                customerPhone = customer.getPhone();
                customerName = customer.getName();
                customerNif = customer.getNif();
            }
        }
        // Example: after setCustomer alone the word is 1, so 1 & 3 is 1 and all four fields are
        // rewritten, while 1 & 2 is 0 and the watchers stay as they were.
        if ((3 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.dialogAddCustomClientCustomerTietCity, customerCity);
            TextViewBindingAdapter.setText(this.dialogAddCustomClientCustomerTietName, customerName);
            TextViewBindingAdapter.setText(this.dialogAddCustomClientCustomerTietNif, customerNif);
            TextViewBindingAdapter.setText(this.dialogAddCustomClientCustomerTietPhone, customerPhone);
        }
        // Only bit 2 attaches the watchers, so they are set up once after construction or
        // invalidateAll rather than on each customer change.
        if ((2 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomClientCustomerTietCity, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.cityAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomClientCustomerTietName, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.nameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomClientCustomerTietNif, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.nifAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomClientCustomerTietPhone, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.phoneAttrChanged);
        }
    }

    /**
     * Runs after each text change in the city field and copies the field's text, as a String, into
     * the current customer.
     */
    private InverseBindingListener cityAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String cityString = TextViewBindingAdapter.getTextString(DialogAddCustomClientCustomerBinding.this.dialogAddCustomClientCustomerTietCity);
            ClientCustomer customer = DialogAddCustomClientCustomerBinding.this.mCustomer;
            // Without a customer the text is read but not stored anywhere.
            if ((customer != null) ? true : false) {
                customer.setCity(cityString);
            }
        }
    };

    /**
     * Same flow as the city listener, but feeds setName from the name field.
     */
    private InverseBindingListener nameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameString = TextViewBindingAdapter.getTextString(DialogAddCustomClientCustomerBinding.this.dialogAddCustomClientCustomerTietName);
            ClientCustomer customer = DialogAddCustomClientCustomerBinding.this.mCustomer;
            if ((customer != null) ? true : false) {
                customer.setName(nameString);
            }
        }
    };

    /**
     * Same flow, feeding setNif from the nif field.
     */
    private InverseBindingListener nifAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nifString = TextViewBindingAdapter.getTextString(DialogAddCustomClientCustomerBinding.this.dialogAddCustomClientCustomerTietNif);
            ClientCustomer customer = DialogAddCustomClientCustomerBinding.this.mCustomer;
            if ((customer != null) ? true : false) {
                customer.setNif(nifString);
            }
        }
    };

    /**
     * Same flow, feeding setPhone from the phone field; like the others it reads mCustomer at call
     * time, not when the watcher was attached.
     */
    private InverseBindingListener phoneAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String phoneString = TextViewBindingAdapter.getTextString(DialogAddCustomClientCustomerBinding.this.dialogAddCustomClientCustomerTietPhone);
            ClientCustomer customer = DialogAddCustomClientCustomerBinding.this.mCustomer;
            if ((customer != null) ? true : false) {
                customer.setPhone(phoneString);
            }
        }
    };

    @NonNull
    public static DialogAddCustomClientCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddCustomClientCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for the inflated root; attachToRoot controls whether
        // the tree is added to root.
        return (DialogAddCustomClientCustomerBinding) DataBindingUtil.<DialogAddCustomClientCustomerBinding>inflate(inflater, R.layout.dialog_add_custom_client_customer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogAddCustomClientCustomerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddCustomClientCustomerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the view to bind, so the tag check there applies.
        return bind(inflater.inflate(R.layout.dialog_add_custom_client_customer, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static DialogAddCustomClientCustomerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogAddCustomClientCustomerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other tag, or none, throws.
        if ("layout/dialog_add_custom_client_customer_0".equals(view.getTag())) {
            return new DialogAddCustomClientCustomerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

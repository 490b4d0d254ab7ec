/*
 * Connects the dialog_add_custom_machinery layout to a Machinery object and keeps three text
 * inputs in step with the entity's brand, model and plate in both directions. The constructor
 * locates fourteen views through mapBindings, stores them in public fields and calls
 * invalidateAll, which schedules executeBindings. setMachinery sets bit 0x1 in mDirtyFlags and
 * requests a rebind, and executeBindings then copies the entity's values into the inputs. The
 * three InverseBindingListener fields are attached as text watchers on a full pass and write typed
 * text back into whichever Machinery is current. The static inflate and bind helpers are the entry
 * points, and each one ends in the constructor.
 */
package com.elsalia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elsalia.R;
import com.elsalia.entity.generic_data.Machinery;

public class DialogAddCustomMachineryBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id that has no expression to its slot in the bindings array built by
     * mapBindings. Slots 4 to 13 come from here, while slots 0 to 3 hold the root and the three
     * bound inputs.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    // views that have an id but no binding expression
    static {
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_pb, 4);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_spi_type, 5);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_rg_owned, 6);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_rb_owned_yes, 7);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_rb_owned_no, 8);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_rg_fito, 9);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_rb_fito_yes, 10);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_rb_fito_no, 11);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_tv_cancel, 12);
        sViewsWithIds.put(R.id.dialog_add_custom_machinery_tv_save, 13);
    }
    @Nullable
    private Machinery mMachinery;
    /**
     * Pushes edits in the brand input back into the entity: it reads the input's current text and
     * calls setBrand on the Machinery held at that moment. executeBindings registers it as a text
     * watcher only when bit 0x2 is set.
     */
    private android.databinding.InverseBindingListener dialogAddCustomMachineryTietBrandandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of machinery.brand
            //         is machinery.setBrand((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogAddCustomMachineryTietBrand);
            // localize variables for thread safety
            // machinery != null
            boolean machineryJavaLangObjectNull = false;
            // machinery
            Machinery machinery = mMachinery;

            // The field is copied to a local first, so a concurrent setMachinery cannot make it
            // null between this check and the setter call. With no Machinery set, the typed text
            // is dropped.
            machineryJavaLangObjectNull = (machinery) != (null);
            if (machineryJavaLangObjectNull) {
                machinery.setBrand(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same flow as the brand listener, feeding the model input into setModel.
     */
    private android.databinding.InverseBindingListener dialogAddCustomMachineryTietModelandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of machinery.model
            //         is machinery.setModel((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogAddCustomMachineryTietModel);
            // localize variables for thread safety
            // machinery != null
            boolean machineryJavaLangObjectNull = false;
            // machinery
            Machinery machinery = mMachinery;

            machineryJavaLangObjectNull = (machinery) != (null);
            if (machineryJavaLangObjectNull) {
                machinery.setModel(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same flow again, feeding the plate input into setPlate.
     */
    private android.databinding.InverseBindingListener dialogAddCustomMachineryTietPlateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of machinery.plate
            //         is machinery.setPlate((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(dialogAddCustomMachineryTietPlate);
            // localize variables for thread safety
            // machinery != null
            boolean machineryJavaLangObjectNull = false;
            // machinery
            Machinery machinery = mMachinery;

            machineryJavaLangObjectNull = (machinery) != (null);
            if (machineryJavaLangObjectNull) {
                machinery.setPlate(((String) (callbackArg_0)));
            }
        }
    };
    // views
    @android.support.annotation.NonNull
    public final android.widget.ProgressBar dialogAddCustomMachineryPb;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton dialogAddCustomMachineryRbFitoNo;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton dialogAddCustomMachineryRbFitoYes;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton dialogAddCustomMachineryRbOwnedNo;
    @android.support.annotation.NonNull
    public final android.widget.RadioButton dialogAddCustomMachineryRbOwnedYes;
    @android.support.annotation.NonNull
    public final android.widget.RadioGroup dialogAddCustomMachineryRgFito;
    @android.support.annotation.NonNull
    public final android.widget.RadioGroup dialogAddCustomMachineryRgOwned;
    @android.support.annotation.NonNull
    public final android.widget.Spinner dialogAddCustomMachinerySpiType;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText dialogAddCustomMachineryTietBrand;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText dialogAddCustomMachineryTietModel;
    @android.support.annotation.NonNull
    public final android.support.design.widget.TextInputEditText dialogAddCustomMachineryTietPlate;
    @android.support.annotation.NonNull
    public final android.widget.TextView dialogAddCustomMachineryTvCancel;
    @android.support.annotation.NonNull
    public final android.widget.TextView dialogAddCustomMachineryTvSave;
    /**
     * Root RelativeLayout in slot 0 of the bindings array; it is kept here only so its tag can be
     * cleared.
     */
    @android.support.annotation.NonNull
    private final android.widget.RelativeLayout mboundView0;

    /**
     * The third super argument is 0 because no observable fields are tracked, which is why
     * onFieldChange always returns false. The array size of 14 covers slots 0 to 13: the root, the
     * three inputs and the ten ids in sViewsWithIds.
     */
    public DialogAddCustomMachineryBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.dialogAddCustomMachineryPb = (android.widget.ProgressBar) bindings[4];
        this.dialogAddCustomMachineryRbFitoNo = (android.widget.RadioButton) bindings[11];
        this.dialogAddCustomMachineryRbFitoYes = (android.widget.RadioButton) bindings[10];
        this.dialogAddCustomMachineryRbOwnedNo = (android.widget.RadioButton) bindings[8];
        this.dialogAddCustomMachineryRbOwnedYes = (android.widget.RadioButton) bindings[7];
        this.dialogAddCustomMachineryRgFito = (android.widget.RadioGroup) bindings[9];
        this.dialogAddCustomMachineryRgOwned = (android.widget.RadioGroup) bindings[6];
        this.dialogAddCustomMachinerySpiType = (android.widget.Spinner) bindings[5];
        this.dialogAddCustomMachineryTietBrand = (android.support.design.widget.TextInputEditText) bindings[1];
        // Views that take expressions have their tags reset to null once mapBindings has located
        // them.
        this.dialogAddCustomMachineryTietBrand.setTag(null);
        this.dialogAddCustomMachineryTietModel = (android.support.design.widget.TextInputEditText) bindings[2];
        this.dialogAddCustomMachineryTietModel.setTag(null);
        this.dialogAddCustomMachineryTietPlate = (android.support.design.widget.TextInputEditText) bindings[3];
        this.dialogAddCustomMachineryTietPlate.setTag(null);
        this.dialogAddCustomMachineryTvCancel = (android.widget.TextView) bindings[12];
        this.dialogAddCustomMachineryTvSave = (android.widget.TextView) bindings[13];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag links the root view back to this binding. invalidateAll comes last so that
        // the first executeBindings sees every view field already assigned.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x2, the bit for a full pass. executeBindings tests this bit
     * to attach the text watchers, and because its 0x3 mask includes 0x2, the texts are rewritten
     * too, to null when no Machinery is set.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit remains; executeBindings clears all of them at its start.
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
        // Only variable id 14, the same id that setMachinery passes to notifyPropertyChanged, is
        // accepted. Any other id leaves state untouched and returns false, so the caller knows the
        // variable does not belong to this layout.
        if (14 == variableId) {
            setMachinery((Machinery) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1 without clearing the others, so a pending 0x2 from invalidateAll survives and
     * both kinds of work run in the same pass. The rebind is only requested, so the inputs change
     * later rather than before this method returns.
     */
    public void setMachinery(@Nullable Machinery Machinery) {
        this.mMachinery = Machinery;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public Machinery getMachinery() {
        return mMachinery;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock, so bits set during this pass trigger another
        // pass instead of being lost. For example, right after construction the flags are 0x2, so
        // the texts are set and the watchers attached; a later setMachinery leaves 0x1, so only
        // the texts are refreshed.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        java.lang.String machineryBrand = null;
        java.lang.String machineryModel = null;
        java.lang.String machineryPlate = null;
        Machinery machinery = mMachinery;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null Machinery leaves all three strings null, which blanks the inputs below.
                if (machinery != null) {
                    // read machinery.brand
                    machineryBrand = machinery.getBrand();
                    // read machinery.model
                    machineryModel = machinery.getModel();
                    // read machinery.plate
                    machineryPlate = machinery.getPlate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Once the watchers are attached, changing the text here can fire them and write the
            // same values back into the entity.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogAddCustomMachineryTietBrand, machineryBrand);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogAddCustomMachineryTietModel, machineryModel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dialogAddCustomMachineryTietPlate, machineryPlate);
        }
        // Watchers are attached only on a full pass, so each input gets its listener once per
        // invalidateAll rather than on every entity change.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomMachineryTietBrand, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomMachineryTietBrandandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomMachineryTietModel, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomMachineryTietModelandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomMachineryTietPlate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomMachineryTietPlateandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Uses the default DataBindingComponent. The four-argument form hands inflation to
     * DataBindingUtil, which creates this binding itself.
     */
    @NonNull
    public static DialogAddCustomMachineryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddCustomMachineryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (DialogAddCustomMachineryBinding)android.databinding.DataBindingUtil.<DialogAddCustomMachineryBinding>inflate(inflater, com.elsalia.R.layout.dialog_add_custom_machinery, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAddCustomMachineryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then validates the result through bind.
     */
    @NonNull
    public static DialogAddCustomMachineryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.elsalia.R.layout.dialog_add_custom_machinery, null, false), bindingComponent);
    }
    @NonNull
    public static DialogAddCustomMachineryBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The root must carry the layout tag string checked below. Any other tag, including null,
     * throws RuntimeException before a binding is built.
     */
    @NonNull
    public static DialogAddCustomMachineryBinding bind(@android.support.annotation.NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/dialog_add_custom_machinery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddCustomMachineryBinding(bindingComponent, view);
    }
}

/*
 * Holds typed references to the eighteen views with ids in dialog_add_fertilizer. They run from
 * the cancel text, progress bar and product search section to the quantity, dose, density and
 * invoice inputs and the save button. The class works only as a view lookup: the constructor asks
 * mapBindings for a nineteen-slot array keyed by the id table, casts each slot into its field and
 * clears the root tag. The dirty-flag methods follow the ViewDataBinding contract, yet a binding
 * pass just resets the flags. Callers get an instance from an inflate overload or from bind on an
 * already inflated root.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;

/**
 * Holds the views of dialog_add_fertilizer. The layout declares no variables or expressions:
 * AddFertilizerDialog drives the product search and the fields by hand.
 */
public class DialogAddFertilizerBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the array built by mapBindings. Slot 0 is the root.
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tv_cancel, 1);
        // Slots run from 1 to 18 with no gaps, which the array size of 19 in the constructor
        // depends on.
        sViewsWithIds.put(R.id.dialog_add_fertilizer_pb_global, 2);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_rl_products, 3);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_til_search_product, 4);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tiet_search_product, 5);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tv_search_product, 6);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tv_no_data, 7);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_rv_products, 8);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_ll_fields, 9);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tv_product, 10);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tiet_npk, 11);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_spi_units, 12);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_til_quantity, 13);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tiet_quantity, 14);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tiet_dose, 15);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tiet_density, 16);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_tiet_invoice, 17);
        sViewsWithIds.put(R.id.dialog_add_fertilizer_but_save, 18);
    }
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x1; zero means no pass
     * is pending.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button dialogAddFertilizerButSave;
    @NonNull
    public final LinearLayout dialogAddFertilizerLlFields;
    @NonNull
    public final ProgressBar dialogAddFertilizerPbGlobal;
    @NonNull
    public final RelativeLayout dialogAddFertilizerRlProducts;
    @NonNull
    public final RecyclerView dialogAddFertilizerRvProducts;
    @NonNull
    public final Spinner dialogAddFertilizerSpiUnits;
    @NonNull
    public final TextInputEditText dialogAddFertilizerTietDensity;
    @NonNull
    public final TextInputEditText dialogAddFertilizerTietDose;
    @NonNull
    public final TextInputEditText dialogAddFertilizerTietInvoice;
    @NonNull
    public final TextInputEditText dialogAddFertilizerTietNpk;
    @NonNull
    public final TextInputEditText dialogAddFertilizerTietQuantity;
    @NonNull
    public final TextInputEditText dialogAddFertilizerTietSearchProduct;
    @NonNull
    public final TextInputLayout dialogAddFertilizerTilQuantity;
    @NonNull
    public final TextInputLayout dialogAddFertilizerTilSearchProduct;
    @NonNull
    public final TextView dialogAddFertilizerTvCancel;
    @NonNull
    public final TextView dialogAddFertilizerTvNoData;
    @NonNull
    public final TextView dialogAddFertilizerTvProduct;
    @NonNull
    public final TextView dialogAddFertilizerTvSearchProduct;
    /**
     * Private, as the root LinearLayout is reached through getRoot rather than a public field.
     */
    @NonNull
    private final LinearLayout mboundView0;

    public DialogAddFertilizerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 19 is slot 0 for the root plus the 18 ids; each new id added to the table needs a slot
        // below this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Fields are assigned in name order, not slot order, so each line must read the slot its
        // id maps to; for example, the save button reads slot 18.
        this.dialogAddFertilizerButSave = (Button) bindings[18];
        this.dialogAddFertilizerLlFields = (LinearLayout) bindings[9];
        this.dialogAddFertilizerPbGlobal = (ProgressBar) bindings[2];
        this.dialogAddFertilizerRlProducts = (RelativeLayout) bindings[3];
        this.dialogAddFertilizerRvProducts = (RecyclerView) bindings[8];
        // The cast must match the widget type declared in the layout, or construction throws
        // ClassCastException.
        this.dialogAddFertilizerSpiUnits = (Spinner) bindings[12];
        this.dialogAddFertilizerTietDensity = (TextInputEditText) bindings[16];
        this.dialogAddFertilizerTietDose = (TextInputEditText) bindings[15];
        this.dialogAddFertilizerTietInvoice = (TextInputEditText) bindings[17];
        this.dialogAddFertilizerTietNpk = (TextInputEditText) bindings[11];
        this.dialogAddFertilizerTietQuantity = (TextInputEditText) bindings[14];
        this.dialogAddFertilizerTietSearchProduct = (TextInputEditText) bindings[5];
        this.dialogAddFertilizerTilQuantity = (TextInputLayout) bindings[13];
        this.dialogAddFertilizerTilSearchProduct = (TextInputLayout) bindings[4];
        this.dialogAddFertilizerTvCancel = (TextView) bindings[1];
        this.dialogAddFertilizerTvNoData = (TextView) bindings[7];
        this.dialogAddFertilizerTvProduct = (TextView) bindings[10];
        this.dialogAddFertilizerTvSearchProduct = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind checks.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the single dirty bit and requests a pass, which does nothing beyond clearing it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit in use, since nothing else needs tracking.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from creation until the first pass runs, because the constructor leaves the
            // flag at 0x1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts and ignores any id and value and reports success, since there is no variable to
        // store.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are registered, so no field change leads to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no expressions, so a pass only clears the flags.
        synchronized(this) {
            // Copied under the lock and then unused, as there are no expressions to apply.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static DialogAddFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters and the inflated view is
        // not added to it.
        return DataBindingUtil.<DialogAddFertilizerBinding>inflate(inflater, R.layout.dialog_add_fertilizer, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAddFertilizerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddFertilizerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout parameters from a container, then
        // goes through bind.
        return bind(inflater.inflate(R.layout.dialog_add_fertilizer, null, false), bindingComponent);
    }
    @NonNull
    public static DialogAddFertilizerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddFertilizerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from this layout carries this exact tag; any other view, or this
        // root after construction, fails.
        if (!"layout/dialog_add_fertilizer_0".equals(view.getTag())) {
            // The thrown message shows the tag found, so null there points to a view whose tag was
            // cleared or never set.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddFertilizerBinding(bindingComponent, view);
    }
}

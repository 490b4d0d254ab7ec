/*
 * Wraps the dialog_add_product_fito layout. Binding a view tree to it collects 21 id-tagged views
 * plus the root LinearLayout into one array, then exposes each as a final field, so callers reach
 * the search box, product list, entry fields, spinners and save button directly. Every static
 * inflate and bind overload ends in the constructor, and the bind path first checks the root's
 * layout tag. No layout variables or observable fields are bound, so a rebind pass only clears a
 * dirty flag and writes nothing to the views.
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

public class DialogAddProductFitoBinding extends ViewDataBinding {
    /**
     * Null because the layout brings in no nested layouts, so mapBindings creates no child
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings fills. Slot 0 is kept
     * for the root, which has no entry here, so the ids take slots 1 to 21. The ids here, the
     * array size in the constructor and the casts below must change together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dialog_add_product_fito_tv_cancel, 1);
        sViewsWithIds.put(R.id.dialog_add_product_fito_pb_global, 2);
        sViewsWithIds.put(R.id.dialog_add_product_fito_rl_products, 3);
        sViewsWithIds.put(R.id.dialog_add_product_fito_til_search_product, 4);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tiet_search_product, 5);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tv_search_product, 6);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tv_no_data, 7);
        sViewsWithIds.put(R.id.dialog_add_product_fito_rv_products, 8);
        sViewsWithIds.put(R.id.dialog_add_product_fito_ll_fields, 9);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tv_product, 10);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tiet_active_ingredient, 11);
        sViewsWithIds.put(R.id.dialog_add_product_fito_spi_units, 12);
        sViewsWithIds.put(R.id.dialog_add_product_fito_til_quantity, 13);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tiet_quantity, 14);
        sViewsWithIds.put(R.id.dialog_add_product_fito_til_dose, 15);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tiet_dose, 16);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tiet_term_security, 17);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tiet_volume_tub, 18);
        sViewsWithIds.put(R.id.dialog_add_product_fito_tiet_problem, 19);
        sViewsWithIds.put(R.id.dialog_add_product_fito_spi_justification, 20);
        sViewsWithIds.put(R.id.dialog_add_product_fito_but_save, 21);
    }
    /**
     * Bit set of pending rebinds. Starting at -1L (every bit set) makes hasPendingBindings true
     * even before the constructor calls invalidateAll, which narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final Button dialogAddProductFitoButSave;
    @NonNull
    public final LinearLayout dialogAddProductFitoLlFields;
    @NonNull
    public final ProgressBar dialogAddProductFitoPbGlobal;
    @NonNull
    public final RelativeLayout dialogAddProductFitoRlProducts;
    @NonNull
    public final RecyclerView dialogAddProductFitoRvProducts;
    @NonNull
    public final Spinner dialogAddProductFitoSpiJustification;
    @NonNull
    public final Spinner dialogAddProductFitoSpiUnits;
    @NonNull
    public final TextInputEditText dialogAddProductFitoTietActiveIngredient;
    @NonNull
    public final TextInputEditText dialogAddProductFitoTietDose;
    @NonNull
    public final TextInputEditText dialogAddProductFitoTietProblem;
    @NonNull
    public final TextInputEditText dialogAddProductFitoTietQuantity;
    @NonNull
    public final TextInputEditText dialogAddProductFitoTietSearchProduct;
    @NonNull
    public final TextInputEditText dialogAddProductFitoTietTermSecurity;
    @NonNull
    public final TextInputEditText dialogAddProductFitoTietVolumeTub;
    @NonNull
    public final TextInputLayout dialogAddProductFitoTilDose;
    @NonNull
    public final TextInputLayout dialogAddProductFitoTilQuantity;
    @NonNull
    public final TextInputLayout dialogAddProductFitoTilSearchProduct;
    @NonNull
    public final TextView dialogAddProductFitoTvCancel;
    @NonNull
    public final TextView dialogAddProductFitoTvNoData;
    @NonNull
    public final TextView dialogAddProductFitoTvProduct;
    @NonNull
    public final TextView dialogAddProductFitoTvSearchProduct;
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Every inflate and bind path runs this constructor. The tree must already carry this layout's
     * ids and root tag, because mapBindings locates views only through them.
     */
    public DialogAddProductFitoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable local fields to track, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Size 22 is the 21 mapped ids plus the root. For example,
        // dialog_add_product_fito_but_save maps to 21, so bindings[21] is cast to Button just
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.dialogAddProductFitoButSave = (Button) bindings[21];
        this.dialogAddProductFitoLlFields = (LinearLayout) bindings[9];
        this.dialogAddProductFitoPbGlobal = (ProgressBar) bindings[2];
        this.dialogAddProductFitoRlProducts = (RelativeLayout) bindings[3];
        this.dialogAddProductFitoRvProducts = (RecyclerView) bindings[8];
        this.dialogAddProductFitoSpiJustification = (Spinner) bindings[20];
        this.dialogAddProductFitoSpiUnits = (Spinner) bindings[12];
        this.dialogAddProductFitoTietActiveIngredient = (TextInputEditText) bindings[11];
        this.dialogAddProductFitoTietDose = (TextInputEditText) bindings[16];
        this.dialogAddProductFitoTietProblem = (TextInputEditText) bindings[19];
        this.dialogAddProductFitoTietQuantity = (TextInputEditText) bindings[14];
        this.dialogAddProductFitoTietSearchProduct = (TextInputEditText) bindings[5];
        this.dialogAddProductFitoTietTermSecurity = (TextInputEditText) bindings[17];
        this.dialogAddProductFitoTietVolumeTub = (TextInputEditText) bindings[18];
        this.dialogAddProductFitoTilDose = (TextInputLayout) bindings[15];
        this.dialogAddProductFitoTilQuantity = (TextInputLayout) bindings[13];
        this.dialogAddProductFitoTilSearchProduct = (TextInputLayout) bindings[4];
        this.dialogAddProductFitoTvCancel = (TextView) bindings[1];
        this.dialogAddProductFitoTvNoData = (TextView) bindings[7];
        this.dialogAddProductFitoTvProduct = (TextView) bindings[10];
        this.dialogAddProductFitoTvSearchProduct = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done. Because bind checks that tag, calling
        // this class's bind again on the same root throws.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind pass. That pass only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked on this object because executeBindings reads and clears the same flags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. It schedules a pass that will reach executeBindings, rather
        // than binding right away.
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
        // The layout declares no variables, so the id and value are ignored and true is returned
        // whatever is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and resets the flags in one locked step, so an invalidateAll racing with this pass
        // is not lost. No view is written after it, because the layout binds no expressions.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static DialogAddProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and builds the binding. The parent's layout params apply, and
        // attachToRoot decides whether the tree is added to root.
        return DataBindingUtil.<DialogAddProductFitoBinding>inflate(inflater, com.elsalia.R.layout.dialog_add_product_fito, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAddProductFitoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddProductFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params from XML are not applied. The fresh
        // tree then goes through bind for the tag check.
        return bind(inflater.inflate(com.elsalia.R.layout.dialog_add_product_fito, null, false), bindingComponent);
    }
    @NonNull
    public static DialogAddProductFitoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddProductFitoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker. An untagged view also fails, and
        // its null tag makes the message end in null.
        if (!"layout/dialog_add_product_fito_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddProductFitoBinding(bindingComponent, view);
    }
}

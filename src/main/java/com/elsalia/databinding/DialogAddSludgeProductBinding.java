/*
 * Wraps the dialog_add_sludge_product layout: seven id-tagged views plus the root LinearLayout are
 * gathered into an array and exposed as final fields. These cover the three text entries, the two
 * date TextViews, and the cancel and save TextViews. Inflate and bind overloads all reach the
 * constructor, with bind checking the root tag first. The layout binds no variables or
 * expressions, so rebinding only resets the dirty flag.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;

public class DialogAddSludgeProductBinding extends ViewDataBinding {
    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 in the bindings array, with slot 0 held by the root. Here cancel is 6 and save
     * is 7, and the constructor casts must match these numbers.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dialog_add_sludge_product_tiet_sludge_quantity, 1);
        sViewsWithIds.put(R.id.dialog_add_sludge_product_tiet_sludge_origin, 2);
        sViewsWithIds.put(R.id.dialog_add_sludge_product_tv_sludge_analysis_date, 3);
        sViewsWithIds.put(R.id.dialog_add_sludge_product_tv_soil_analysis_date, 4);
        sViewsWithIds.put(R.id.dialog_add_sludge_product_tiet_soil_analysis_lab, 5);
        sViewsWithIds.put(R.id.dialog_add_sludge_product_tv_cancel, 6);
        sViewsWithIds.put(R.id.dialog_add_sludge_product_tv_save, 7);
    }
    /**
     * Starts with every bit set so a binding counts as pending until its first rebind pass.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextInputEditText dialogAddSludgeProductTietSludgeOrigin;
    @NonNull
    public final TextInputEditText dialogAddSludgeProductTietSludgeQuantity;
    @NonNull
    public final TextInputEditText dialogAddSludgeProductTietSoilAnalysisLab;
    @NonNull
    public final TextView dialogAddSludgeProductTvCancel;
    @NonNull
    public final TextView dialogAddSludgeProductTvSave;
    @NonNull
    public final TextView dialogAddSludgeProductTvSludgeAnalysisDate;
    @NonNull
    public final TextView dialogAddSludgeProductTvSoilAnalysisDate;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogAddSludgeProductBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: seven ids plus the root. For example, dialog_add_sludge_product_tv_save
        // maps to 7, so bindings[7] becomes the save TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dialogAddSludgeProductTietSludgeOrigin = (TextInputEditText) bindings[2];
        this.dialogAddSludgeProductTietSludgeQuantity = (TextInputEditText) bindings[1];
        this.dialogAddSludgeProductTietSoilAnalysisLab = (TextInputEditText) bindings[5];
        this.dialogAddSludgeProductTvCancel = (TextView) bindings[6];
        this.dialogAddSludgeProductTvSave = (TextView) bindings[7];
        this.dialogAddSludgeProductTvSludgeAnalysisDate = (TextView) bindings[3];
        this.dialogAddSludgeProductTvSoilAnalysisDate = (TextView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After the tag is cleared, another call to this class's bind on the same root fails the
        // tag check and throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and schedules the pass that will call executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Shares this object's lock with executeBindings, which resets the same field.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction, and again after invalidateAll, until executeBindings
            // runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so the arguments are ignored and true comes back for
        // any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered in the constructor (count 0), so this never
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing together under the lock keeps a concurrent invalidateAll from being
        // dropped. Nothing is written to views afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static DialogAddSludgeProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddSludgeProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil with the given parent, so attachToRoot controls
        // whether the tree joins root.
        return DataBindingUtil.<DialogAddSludgeProductBinding>inflate(inflater, com.elsalia.R.layout.dialog_add_sludge_product, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAddSludgeProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddSludgeProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent means root layout params from XML are dropped. bind then checks the tag on
        // the new tree.
        return bind(inflater.inflate(com.elsalia.R.layout.dialog_add_sludge_product, null, false), bindingComponent);
    }
    @NonNull
    public static DialogAddSludgeProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddSludgeProductBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a different or missing tag throws, and the message shows the tag found, or
        // null.
        if (!"layout/dialog_add_sludge_product_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddSludgeProductBinding(bindingComponent, view);
    }
}

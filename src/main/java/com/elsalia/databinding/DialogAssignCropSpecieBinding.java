/*
 * Wraps the dialog_assign_crop_specie layout: seven id-tagged views and the root LinearLayout are
 * collected into an array and exposed as final fields. These are the search input and its layout,
 * the search and no-data messages, the progress bar, the RecyclerView and the cancel text. All
 * inflate and bind overloads funnel into the constructor after the root's layout tag is checked.
 * With no variables or observable fields, a rebind only resets the dirty flag.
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsalia.R;

public class DialogAssignCropSpecieBinding extends ViewDataBinding {
    /**
     * Null since no layouts are nested inside this one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id a slot from 1 to 7, leaving slot 0 for the root. For example,
     * dialog_assign_crop_specie_rv maps to 7, which the constructor casts to RecyclerView.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.dialog_assign_crop_specie_tv_cancel, 1);
        sViewsWithIds.put(R.id.dialog_assign_crop_specie_pb_global, 2);
        sViewsWithIds.put(R.id.dialog_assign_crop_specie_til_search, 3);
        sViewsWithIds.put(R.id.dialog_assign_crop_specie_tiet_search, 4);
        sViewsWithIds.put(R.id.dialog_assign_crop_specie_tv_search_message, 5);
        sViewsWithIds.put(R.id.dialog_assign_crop_specie_tv_no_data_message, 6);
        sViewsWithIds.put(R.id.dialog_assign_crop_specie_rv, 7);
    }
    /**
     * Every bit is set at first, so hasPendingBindings reports true before any rebind pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ProgressBar dialogAssignCropSpeciePbGlobal;
    @NonNull
    public final RecyclerView dialogAssignCropSpecieRv;
    @NonNull
    public final TextInputEditText dialogAssignCropSpecieTietSearch;
    @NonNull
    public final TextInputLayout dialogAssignCropSpecieTilSearch;
    @NonNull
    public final TextView dialogAssignCropSpecieTvCancel;
    @NonNull
    public final TextView dialogAssignCropSpecieTvNoDataMessage;
    @NonNull
    public final TextView dialogAssignCropSpecieTvSearchMessage;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogAssignCropSpecieBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 8 entries, the seven ids plus the root, and each cast below must match
        // the type of the view in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.dialogAssignCropSpeciePbGlobal = (ProgressBar) bindings[2];
        this.dialogAssignCropSpecieRv = (RecyclerView) bindings[7];
        this.dialogAssignCropSpecieTietSearch = (TextInputEditText) bindings[4];
        this.dialogAssignCropSpecieTilSearch = (TextInputLayout) bindings[3];
        this.dialogAssignCropSpecieTvCancel = (TextView) bindings[1];
        this.dialogAssignCropSpecieTvNoDataMessage = (TextView) bindings[6];
        this.dialogAssignCropSpecieTvSearchMessage = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root tag means a second call to this class's bind on the same view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty and queues a rebind pass, which only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Guarded by the same monitor that executeBindings takes while clearing the flags.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released. It schedules the rebind rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings zeroes the flags, and becomes true again after
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is accepted and ignored, since this layout declares none.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields were registered (count 0 in the constructor), so no field change can ask
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags out in one locked step so a concurrent invalidateAll is kept. No view is
        // written afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static DialogAssignCropSpecieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAssignCropSpecieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates under the given parent. Its layout params apply, and
        // attachToRoot decides whether the tree is added.
        return DataBindingUtil.<DialogAssignCropSpecieBinding>inflate(inflater, com.elsalia.R.layout.dialog_assign_crop_specie, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAssignCropSpecieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAssignCropSpecieBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the XML root's layout params are ignored, then runs the
        // tag check in bind.
        return bind(inflater.inflate(com.elsalia.R.layout.dialog_assign_crop_specie, null, false), bindingComponent);
    }
    @NonNull
    public static DialogAssignCropSpecieBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAssignCropSpecieBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with this layout's marker passes. Any other tag, including null, ends
        // in a RuntimeException that names the tag found.
        if (!"layout/dialog_assign_crop_specie_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAssignCropSpecieBinding(bindingComponent, view);
    }
}

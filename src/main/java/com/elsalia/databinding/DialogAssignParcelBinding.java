/*
 * Wraps an inflated dialog_assign_parcel tree and hands its search field, list, no-data text and
 * cancel text to the calling code as fields. Every static inflate and bind path ends in the
 * constructor, which places each view by the id table, clears the root's tag and marks the binding
 * dirty. With no values to bind, the dirty flag only drives a pass in executeBindings that resets
 * it to zero, and hasPendingBindings reports whether that pass is still due.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;

/**
 * Holds the views of dialog_assign_parcel: a search field over the local parcels, their list and
 * a no-data message. Nothing is bound from variables.
 */
public class DialogAssignParcelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Shared by all instances and filled once by the static block before any constructor can read
     * it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the array built by mapBindings. Slot 0 is the root.
        sViewsWithIds.put(R.id.dialog_assign_parcel_tiet_search, 1);
        sViewsWithIds.put(R.id.dialog_assign_parcel_tv_no_data_message, 2);
        sViewsWithIds.put(R.id.dialog_assign_parcel_rv, 3);
        sViewsWithIds.put(R.id.dialog_assign_parcel_tv_cancel, 4);
    }
    /**
     * Starts as -1, all bits set, until the constructor's invalidateAll sets it to 0x1; each later
     * read and write happens under synchronized(this).
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RecyclerView dialogAssignParcelRv;
    @NonNull
    public final TextInputEditText dialogAssignParcelTietSearch;
    @NonNull
    public final TextView dialogAssignParcelTvCancel;
    @NonNull
    public final TextView dialogAssignParcelTvNoDataMessage;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogAssignParcelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 5 is the root plus the four listed ids; a slot holding a view of another class
        // makes its cast below throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dialogAssignParcelRv = (RecyclerView) bindings[3];
        this.dialogAssignParcelTietSearch = (TextInputEditText) bindings[1];
        this.dialogAssignParcelTvCancel = (TextView) bindings[4];
        this.dialogAssignParcelTvNoDataMessage = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind checks.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves a pass due, so hasPendingBindings returns true until executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; it schedules the pass instead of running executeBindings at
        // once.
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

    /**
     * Returns true for any id and keeps neither the id nor the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is observed here, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no expressions, so a pass only clears the flags.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static DialogAssignParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAssignParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns the binding for
        // that layout, typed as this class.
        return DataBindingUtil.<DialogAssignParcelBinding>inflate(inflater, R.layout.dialog_assign_parcel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAssignParcelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAssignParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the root's XML layout parameters are
        // not applied, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.dialog_assign_parcel, null, false), bindingComponent);
    }
    @NonNull
    public static DialogAssignParcelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAssignParcelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any other tag throws; a view with a null tag gives a message ending in null.
        if (!"layout/dialog_assign_parcel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAssignParcelBinding(bindingComponent, view);
    }
}

/*
 * Gives typed access to the field-book export screen's toolbar, progress bar, message, two
 * spinners, two text fields and finish button; the layout declares no variables, so nothing is
 * bound into the views. The constructor fills nine slots through mapBindings: slot 0 is the root
 * LinearLayout and slots 1 to 8 are found by id through sViewsWithIds. Dirty bits only track a
 * pending rebind, and executeBindings clears them without touching any view. Callers create it
 * through the static inflate and bind overloads.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;

public class ActivityExportFieldBookBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers here must agree with the indexes cast in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_export_field_book_toolbar, 1);
        sViewsWithIds.put(R.id.activity_export_field_book_app_bar_pb, 2);
        sViewsWithIds.put(R.id.activity_export_field_book_tv_message, 3);
        sViewsWithIds.put(R.id.activity_export_field_book_spi_type, 4);
        sViewsWithIds.put(R.id.activity_export_field_book_spi_campaign, 5);
        sViewsWithIds.put(R.id.activity_export_field_book_tiet_email, 6);
        sViewsWithIds.put(R.id.activity_export_field_book_tiet_comments, 7);
        sViewsWithIds.put(R.id.activity_export_field_book_but_finalize, 8);
    }
    // views
    @NonNull
    public final android.widget.ProgressBar activityExportFieldBookAppBarPb;
    @NonNull
    public final android.widget.Button activityExportFieldBookButFinalize;
    @NonNull
    public final android.widget.Spinner activityExportFieldBookSpiCampaign;
    @NonNull
    public final android.widget.Spinner activityExportFieldBookSpiType;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityExportFieldBookTietComments;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityExportFieldBookTietEmail;
    @NonNull
    public final android.support.v7.widget.Toolbar activityExportFieldBookToolbar;
    @NonNull
    public final android.widget.TextView activityExportFieldBookTvMessage;
    /**
     * Root LinearLayout in slot 0, the only view found by its binding tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityExportFieldBookBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root plus the eight id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityExportFieldBookAppBarPb = (android.widget.ProgressBar) bindings[2];
        this.activityExportFieldBookButFinalize = (android.widget.Button) bindings[8];
        this.activityExportFieldBookSpiCampaign = (android.widget.Spinner) bindings[5];
        this.activityExportFieldBookSpiType = (android.widget.Spinner) bindings[4];
        this.activityExportFieldBookTietComments = (android.support.design.widget.TextInputEditText) bindings[7];
        this.activityExportFieldBookTietEmail = (android.support.design.widget.TextInputEditText) bindings[6];
        this.activityExportFieldBookToolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.activityExportFieldBookTvMessage = (android.widget.TextView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared; the id-mapped views keep theirs.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit so one empty pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; no bound values depend on them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityExportFieldBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExportFieldBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityExportFieldBookBinding) DataBindingUtil.inflate(inflater, R.layout.activity_export_field_book,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityExportFieldBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExportFieldBookBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.activity_export_field_book, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityExportFieldBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityExportFieldBookBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Any view other than this layout's root throws a RuntimeException that shows the tag it
        // found.
        if (!"layout/activity_export_field_book_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityExportFieldBookBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

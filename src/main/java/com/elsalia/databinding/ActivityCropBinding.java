/*
 * Gives typed access to the crop screen's views so callers don't need findViewById; the layout
 * declares no variables, so no values are ever written into the views. The constructor resolves
 * twenty slots through mapBindings: slot 0 is the root CoordinatorLayout and slots 1 to 19 are
 * found by id through sViewsWithIds. The dirty bits only record whether a rebind is pending, and
 * executeBindings just clears them. Instances come from the static inflate and bind overloads,
 * which end in DataBindingUtil.inflate or in bind's tag check.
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

public class ActivityCropBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each put gives a view id its slot in the bindings array; the slot numbers here must
        // match the casts in the constructor, or a view lands in a field of the wrong type and the
        // cast fails.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.activity_crop_pb_global, 2);
        sViewsWithIds.put(R.id.activity_crop_tv_message, 3);
        sViewsWithIds.put(R.id.activity_crop_ll_parcel, 4);
        sViewsWithIds.put(R.id.activity_crop_ib_create_parcel, 5);
        sViewsWithIds.put(R.id.activity_crop_but_assign_parcel, 6);
        sViewsWithIds.put(R.id.activity_crop_ll_item_parcel, 7);
        sViewsWithIds.put(R.id.activity_crop_tv_parcel, 8);
        sViewsWithIds.put(R.id.activity_crop_ib_remove_parcel, 9);
        sViewsWithIds.put(R.id.activity_crop_but_assign_crop_specie, 10);
        sViewsWithIds.put(R.id.activity_crop_ll_crop_specie, 11);
        sViewsWithIds.put(R.id.activity_crop_tv_crop_specie, 12);
        sViewsWithIds.put(R.id.activity_crop_ib_remove_crop_specie, 13);
        sViewsWithIds.put(R.id.activity_crop_tiet_superficie_cultivable, 14);
        sViewsWithIds.put(R.id.activity_crop_spi_distribution, 15);
        sViewsWithIds.put(R.id.activity_crop_rg_treated_surface, 16);
        sViewsWithIds.put(R.id.activity_crop_rb_ogm_yes, 17);
        sViewsWithIds.put(R.id.activity_crop_rb_ogm_no, 18);
        sViewsWithIds.put(R.id.activity_crop_but_finalize, 19);
    }
    // views
    @NonNull
    public final android.widget.Button activityCropButAssignCropSpecie;
    @NonNull
    public final android.widget.Button activityCropButAssignParcel;
    @NonNull
    public final android.widget.Button activityCropButFinalize;
    @NonNull
    public final android.widget.ImageButton activityCropIbCreateParcel;
    @NonNull
    public final android.widget.ImageButton activityCropIbRemoveCropSpecie;
    @NonNull
    public final android.widget.ImageButton activityCropIbRemoveParcel;
    @NonNull
    public final android.widget.LinearLayout activityCropLlCropSpecie;
    @NonNull
    public final android.widget.LinearLayout activityCropLlItemParcel;
    @NonNull
    public final android.widget.LinearLayout activityCropLlParcel;
    @NonNull
    public final android.widget.ProgressBar activityCropPbGlobal;
    @NonNull
    public final android.widget.RadioButton activityCropRbOgmNo;
    @NonNull
    public final android.widget.RadioButton activityCropRbOgmYes;
    @NonNull
    public final android.widget.RadioGroup activityCropRgTreatedSurface;
    @NonNull
    public final android.widget.Spinner activityCropSpiDistribution;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCropTietSuperficieCultivable;
    @NonNull
    public final android.widget.TextView activityCropTvCropSpecie;
    @NonNull
    public final android.widget.TextView activityCropTvMessage;
    @NonNull
    public final android.widget.TextView activityCropTvParcel;
    /**
     * Root CoordinatorLayout in slot 0; it has a binding tag, unlike the id-mapped views.
     */
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;

    public ActivityCropBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Twenty slots: the root plus the nineteen id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.activityCropButAssignCropSpecie = (android.widget.Button) bindings[10];
        this.activityCropButAssignParcel = (android.widget.Button) bindings[6];
        this.activityCropButFinalize = (android.widget.Button) bindings[19];
        this.activityCropIbCreateParcel = (android.widget.ImageButton) bindings[5];
        this.activityCropIbRemoveCropSpecie = (android.widget.ImageButton) bindings[13];
        this.activityCropIbRemoveParcel = (android.widget.ImageButton) bindings[9];
        this.activityCropLlCropSpecie = (android.widget.LinearLayout) bindings[11];
        this.activityCropLlItemParcel = (android.widget.LinearLayout) bindings[7];
        this.activityCropLlParcel = (android.widget.LinearLayout) bindings[4];
        this.activityCropPbGlobal = (android.widget.ProgressBar) bindings[2];
        this.activityCropRbOgmNo = (android.widget.RadioButton) bindings[18];
        this.activityCropRbOgmYes = (android.widget.RadioButton) bindings[17];
        this.activityCropRgTreatedSurface = (android.widget.RadioGroup) bindings[16];
        this.activityCropSpiDistribution = (android.widget.Spinner) bindings[15];
        this.activityCropTietSuperficieCultivable = (android.support.design.widget.TextInputEditText) bindings[14];
        this.activityCropTvCropSpecie = (android.widget.TextView) bindings[12];
        this.activityCropTvMessage = (android.widget.TextView) bindings[3];
        this.activityCropTvParcel = (android.widget.TextView) bindings[8];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Only the root's tag is cleared; the other views were found by id and keep their tags.
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Sets the only dirty bit so one empty pass runs after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag this binding has.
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
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; there are no bound values, so nothing else is
        // done with them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate builds the view and the binding together, so the result is cast
        // to this type.
        return (ActivityCropBinding) DataBindingUtil.inflate(inflater, R.layout.activity_crop, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.activity_crop, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view throws a RuntimeException that
        // shows the tag it found.
        if (!"layout/activity_crop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCropBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

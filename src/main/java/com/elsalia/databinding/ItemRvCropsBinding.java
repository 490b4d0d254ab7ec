/*
 * Fills a crop row from a Crop: the species name, the parcel name, and the cultivated area
 * followed by " Ha". setCrop or setVariable stores the crop, raises bit 0x1 and schedules a pass;
 * invalidateAll raises bit 0x2. executeBindings takes and clears the flags under the lock and
 * follows the crop to its species and its parcel, checking for null at each step. It then builds
 * the area text and writes all three views. Only the row itself is public, and every factory
 * reaches the constructor through bind, which requires the layout marker tag on the root.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.parcel.Crop;

/**
 * Binding for item_rv_crops, one row of the crops tab: the crop's species, its parcel and its
 * cultivated area.
 */
public class ItemRvCropsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because every child view the binding keeps is found through its binding marker, not by
     * id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout itemRvCropsLlCrop;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    /**
     * Every bit is set at first; the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Crop mCrop;

    public ItemRvCropsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The row at 0 and its three bound texts at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.itemRvCropsLlCrop = ((LinearLayout) bindings[0]);
        // Clearing the tags also means that a second bind on this root fails the marker check.
        this.itemRvCropsLlCrop.setTag(null);
        this.mboundView1 = ((TextView) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((TextView) bindings[3]);
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so rows start with null texts and the area reads "null Ha"
        // until a crop is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests both bits with one mask, so this has the same effect as
            // setting a crop.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the generated id of the variable "crop".
        if (7 == variableId) {
            setCrop(((Crop) (variable)));
        } else {
            // Unknown ids return false, so the caller can tell that this layout lacks that
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Nothing compares the new crop with the current one, so setting the same crop again still
     * triggers a pass.
     */
    public void setCrop(@Nullable Crop Crop) {
        // Written outside the lock; the dirty bit raised after it makes the next pass read it.
        this.mCrop = Crop;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the property callbacks registered on this binding, using the id that setVariable
        // routes here.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Nullable
    public Crop getCrop() {
        return mCrop;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No observable fields are registered, so changes inside a Crop show up only when
                // the crop is set again or invalidateAll runs.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared under the lock, a crop set during a pass raises a
            // fresh bit for another pass.
            mDirtyFlags = 0;
        }
        // crop
        com.elsalia.entity.parcel.Crop crop = mCrop;
        // crop.cropSpecie
        com.elsalia.entity.parcel.CropSpecie cropCropSpecie = null;
        // crop.parcel
        com.elsalia.entity.parcel.Parcel cropParcel = null;
        // crop.cropSpecie.fullName
        java.lang.String cropCropSpecieFullName = null;
        // crop.parcel.humanName
        java.lang.String cropParcelHumanName = null;
        // crop.superficieCultivable
        java.lang.Float cropSuperficieCultivable = null;
        // crop.superficieCultivable + " Ha"
        java.lang.String cropSuperficieCultivableJavaLangStringHa = null;

        // Bit 0x1 is a new crop and bit 0x2 a full invalidation; either one rewrites the texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null crop, the species, parcel and area all stay null, so the species and
            // parcel texts are cleared.
            if (crop != null) {
                // read crop.cropSpecie
                cropCropSpecie = crop.getCropSpecie();
                // read crop.parcel
                cropParcel = crop.getParcel();
                // read crop.superficieCultivable
                cropSuperficieCultivable = crop.getSuperficieCultivable();
            }
            // String concatenation turns a null area into "null Ha"; an area of 2.5 gives "2.5
            // Ha", using Float's default toString.
            cropSuperficieCultivableJavaLangStringHa = (cropSuperficieCultivable) + (" Ha");
            // Checked separately because a non-null crop may still return a null species; the same
            // holds for the parcel below.
            if (cropCropSpecie != null) {
                // read crop.cropSpecie.fullName
                cropCropSpecieFullName = cropCropSpecie.getFullName();
            }
            if (cropParcel != null) {
                // read crop.parcel.humanName
                cropParcelHumanName = cropParcel.getHumanName();
            }
        }
        // Uses the same mask as the read step, so the views are touched only when their values
        // were just recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, cropCropSpecieFullName);
            TextViewBindingAdapter.setText(this.mboundView2, cropParcelHumanName);
            TextViewBindingAdapter.setText(this.mboundView3, cropSuperficieCultivableJavaLangStringHa);
        }
    }

    @NonNull
    public static ItemRvCropsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvCropsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches to root only if attachToRoot is true and returns the binding
        // for this layout.
        return ((ItemRvCropsBinding) (DataBindingUtil.<ItemRvCropsBinding>inflate(inflater, R.layout.item_rv_crops, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemRvCropsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvCropsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_rv_crops, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvCropsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvCropsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_rv_crops_0".equals(view.getTag())) {
            // Reached for a null tag, for a view from another layout, or for a root that was
            // already bound once.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvCropsBinding(bindingComponent, view);
    }
}

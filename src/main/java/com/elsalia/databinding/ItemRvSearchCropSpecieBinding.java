/*
 * Shows a CropSpecie's full name in the single text view of a search row, and writes text edited
 * in that view back through setFullName. The root and the text view are found without an id table,
 * at slots 0 and 1. setCropSpecie stores the item, sets dirty bit 1 and schedules a rebind.
 * invalidateAll sets bit 2, which also installs the text watcher. executeBindings reads and clears
 * the flags under the lock, then updates the text for either bit and the watcher only for bit 2.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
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
import com.elsalia.entity.parcel.CropSpecie;

public class ItemRvSearchCropSpecieBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because neither view is looked up by id. The constructor reads the root from slot 0 and
     * the text view from slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private CropSpecie mCropSpecie;
    /**
     * Bit value 1 means the crop species changed and bit value 2 means a full pass. The value -1
     * sets every bit, so the first pass does both.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout llSearchCropSpecie;
    /**
     * Fires on text changes in the row's text view once the watcher is installed, and copies the
     * text into the current species' full name. If no species is set, the edit is dropped.
     */
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(ItemRvSearchCropSpecieBinding.this.mboundView1);
            CropSpecie cropSpecie = ItemRvSearchCropSpecieBinding.this.mCropSpecie;
            boolean cropSpecieJavaLangObjectNull = false;
            if (cropSpecie != null) {
                cropSpecieJavaLangObjectNull = true;
            }
            if (cropSpecieJavaLangObjectNull) {
                cropSpecie.setFullName(callbackArg_0);
            }
        }
    };
    @NonNull
    private final TextView mboundView1;

    public ItemRvSearchCropSpecieBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots hold the root LinearLayout and the text view. Both tags are cleared below once
        // the views are found.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llSearchCropSpecie = (LinearLayout) bindings[0];
        this.llSearchCropSpecie.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than ORing, replacing a pending bit 1. The text is still refreshed,
            // because executeBindings tests with mask 3.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        boolean z;
        synchronized (this) {
            z = this.mDirtyFlags != 0;
        }
        return z;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 8 reaches setCropSpecie. Other ids change nothing and return false.
        if (8 == variableId) {
            setCropSpecie((CropSpecie) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCropSpecie(@Nullable CropSpecie CropSpecie) {
        // Stores the value before marking it dirty, so the scheduled pass reads the new species.
        // Null is allowed and later sets the view's text to null.
        this.mCropSpecie = CropSpecie;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners of property 8, matching the id setVariable handles, before the rebind
        // is queued.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Nullable
    public CropSpecie getCropSpecie() {
        return this.mCropSpecie;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        String cropSpecieFullName = null;
        synchronized (this) {
            // Reading and clearing the flags together under the lock means a setCropSpecie
            // arriving mid-pass sets a new bit and gets its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CropSpecie cropSpecie = this.mCropSpecie;
        // For example, right after construction and one setCropSpecie the flags are 3, so the name
        // is shown and the watcher installed. A later setCropSpecie leaves only 1, so just the
        // text is refreshed. With a null species the name stays null.
        if ((dirtyFlags & 3) != 0 && cropSpecie != null) {
            cropSpecieFullName = cropSpecie.getFullName();
        }
        if ((dirtyFlags & 3) != 0) {
            // Runs even when the species is null, so clearing it pushes null into the view.
            TextViewBindingAdapter.setText(this.mboundView1, cropSpecieFullName);
        }
        if ((dirtyFlags & 2) != 0) {
            // The watcher is set only on full passes. Its listener reads mCropSpecie when it
            // fires, so edits always go to the species that is current at that moment.
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, this.mboundView1androidTextAttrChanged);
        }
    }

    @NonNull
    public static ItemRvSearchCropSpecieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchCropSpecieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemRvSearchCropSpecieBinding) DataBindingUtil.inflate(inflater, R.layout.item_rv_search_crop_specie, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemRvSearchCropSpecieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchCropSpecieBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.item_rv_search_crop_specie, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvSearchCropSpecieBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchCropSpecieBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. Anything else, including null, throws with
        // the tag it found.
        if ("layout/item_rv_search_crop_specie_0".equals(view.getTag())) {
            return new ItemRvSearchCropSpecieBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds one Farm to a two-view list item, keeping the TextView's text and the farm's name in step
 * in both directions. setFarm stores the farm, marks a dirty bit and asks for a rebind.
 * executeBindings later copies the name into the TextView. On a full invalidation it also attaches
 * a text watcher whose listener writes user edits back through setName. Dirty flags are read and
 * cleared under the object's lock, and every static inflate or bind factory ends in the
 * constructor after the root view's layout tag is checked.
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
import com.elsalia.entity.farm.Farm;

public class ItemRvSearchFarmsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final LinearLayout llFarm;
    @NonNull
    public final TextView tvName;
    /**
     * Runs when the user edits tvName: it reads the current text and stores it as the farm's name,
     * and an edit made while no farm is set is dropped.
     */
    private InverseBindingListener tvNameTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mFarm.getName() is mFarm.setName(callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvName);
            // localize variables for thread safety
            com.elsalia.entity.farm.Farm mFarm = mFarm1;
            // mFarm != null
            boolean mFarmJavaLangObjectNull = false;
            mFarmJavaLangObjectNull = (mFarm) != (null);
            if (mFarmJavaLangObjectNull) {
                mFarm.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0x1 means the farm reference changed and bit 0x2 means a full invalidation; the initial
     * -1 marks every bit, but the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Farm mFarm1;

    public ItemRvSearchFarmsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Finds the two views of the layout: index 0 is the root LinearLayout and index 1 is the
        // TextView, matching the count of 2 passed here.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.llFarm = ((LinearLayout) bindings[0]);
        // Clears the marker tags that the view lookup relied on, once the views have been found.
        this.llFarm.setTag(null);
        this.tvName = ((TextView) bindings[1]);
        this.tvName.setTag(null);
        setRootTag(root);
        // Makes the first rebind set bit 0x2, which is the only bit that installs the two-way text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Any other id returns false so the caller knows the variable is not part of this layout;
        // a non-Farm value with id 11 throws ClassCastException.
        if (11 == variableId) {
            setFarm(((Farm) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFarm(@Nullable Farm Farm) {
        this.mFarm1 = Farm;
        synchronized (this) {
            // OR-ing keeps a pending 0x2, so a farm set right after construction gives flags 0x3
            // and a single pass both fills the text and attaches the watcher.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts, so observers of this binding see the farm
        // change.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public Farm getFarm() {
        return mFarm1;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen together under the lock; a setter running during this pass
            // sets its bit again and requests another rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringFarmName = null;
        // mFarm
        com.elsalia.entity.farm.Farm mFarm = mFarm1;
        // mFarm.name
        java.lang.String mFarmName = null;
        // mFarm != null
        boolean mFarmJavaLangObjectNull = false;
        // Example: flags 0x1 after a later setFarm pass this mask, so the name is read again; a
        // null farm leaves the value null and that null is what gets passed to the TextView.
        if ((dirtyFlags & 0x3L) != 0) {
            mFarmJavaLangObjectNull = (mFarm) != (null);
            if (mFarmJavaLangObjectNull) {
                // read mFarm.name
                mFarmName = mFarm.getName();
                javaLangStringFarmName = mFarmName;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.tvName, javaLangStringFarmName);
        }
        // Only a full invalidation re-attaches the watcher; a plain setFarm with flags 0x1 updates
        // the text alone.
        if ((dirtyFlags & 0x2L) != 0) {
            // two-way binding of the name text
            TextViewBindingAdapter.setTextWatcher(this.tvName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvNameTextListener);
        }
    }

    @NonNull
    public static ItemRvSearchFarmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchFarmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout by resource id and returns the binding attached to the resulting
        // view.
        return ((ItemRvSearchFarmsBinding) (DataBindingUtil.<ItemRvSearchFarmsBinding>inflate(inflater, R.layout.item_rv_search_farms, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemRvSearchFarmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchFarmsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container, then validates the view through bind.
        return bind(inflater.inflate(R.layout.item_rv_search_farms, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvSearchFarmsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvSearchFarmsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout; a view with no tag returns null here, fails
        // the check too, and throws.
        if (!"layout/item_rv_search_farms_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvSearchFarmsBinding(bindingComponent, view);
    }
}

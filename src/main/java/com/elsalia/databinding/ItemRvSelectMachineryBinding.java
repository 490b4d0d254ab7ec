/*
 * Binds one list row showing a Machinery item: a name TextView and a select CheckBox inside a root
 * LinearLayout. setMachinery and setMultipleMachinery (or setVariable with ids 14 and 16) store a
 * value, OR a bit into mDirtyFlags and request a rebind. executeBindings then reads and clears
 * those bits under the lock and updates only the views tied to the changed bits. The static
 * inflate and bind methods build the binding from the item_rv_select_machinery layout, and bind
 * rejects a view whose root tag does not name that layout.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;

public class ItemRvSelectMachineryBinding extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings can find the three views only through their layout tags
     * and not by view id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.CheckBox itemRvSelectMachineryCbSelect;
    @NonNull
    public final android.widget.LinearLayout itemRvSelectMachineryLlMachinery;
    @Nullable
    private com.elsalia.entity.generic_data.Machinery mMachinery;
    @Nullable
    private boolean mMultipleMachinery;
    @NonNull
    private final android.widget.TextView tvName;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * pass runs.
     */
    private long mDirtyFlags = -1L;

    public ItemRvSelectMachineryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds three views: slot 0 is the root LinearLayout, slot 1 the name TextView
        // and slot 2 the CheckBox.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemRvSelectMachineryCbSelect = (android.widget.CheckBox) bindings[2];
        // Each lookup tag is cleared once its view is stored, since it is needed only for this
        // mapping.
        this.itemRvSelectMachineryCbSelect.setTag(null);
        this.itemRvSelectMachineryLlMachinery = (android.widget.LinearLayout) bindings[0];
        this.itemRvSelectMachineryLlMachinery.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the name and the checkbox visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 (value 4) is part of both masks, 0x5 and 0x6, so a full refresh runs both view
            // updates without setting either variable bit.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids must match the ones the setters pass to notifyPropertyChanged; any other id
        // returns false, telling the caller the variable does not belong to this layout.
        if (14 == variableId) {
            setMachinery((com.elsalia.entity.generic_data.Machinery) variable);
        }else if (16 == variableId) {
            setMultipleMachinery((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMachinery(@Nullable com.elsalia.entity.generic_data.Machinery Machinery) {
        // The field is written before the lock and the bit is set inside it, so a pass that starts
        // afterwards sees both.
        this.mMachinery = Machinery;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.generic_data.Machinery getMachinery() {
        return mMachinery;
    }

    public void setMultipleMachinery(boolean MultipleMachinery) {
        this.mMultipleMachinery = MultipleMachinery;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    public boolean getMultipleMachinery() {
        return mMultipleMachinery;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only the setters ever mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter that runs during this
        // pass leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elsalia.entity.generic_data.Machinery machinery = mMachinery;
        java.lang.String manufacturerMachineryMachineryName = null;
        boolean multipleMachinery = mMultipleMachinery;
        int multipleMachineryVISIBLEMultipleMachineryGONE = 0;

        // Runs for a machinery change or a full refresh; a null machinery leaves the name null,
        // which blanks the TextView.
        if ((dirtyFlags & 0x5L) != 0) {



                if (machinery != null) {
                    // read machinery.name
                    manufacturerMachineryMachineryName = machinery.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(multipleMachinery) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read multipleMachinery ? View.VISIBLE : View.GONE
                multipleMachineryVISIBLEMultipleMachineryGONE = ((multipleMachinery) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Only views whose bits are set are touched: after setMachinery alone the flags are 0x1,
        // and 0x1 & 0x6 is 0, so checkbox visibility stays as it was.
        if ((dirtyFlags & 0x6L) != 0) {

            this.itemRvSelectMachineryCbSelect.setVisibility(multipleMachineryVISIBLEMultipleMachineryGONE);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, manufacturerMachineryMachineryName);
        }
    }
    @NonNull
    public static ItemRvSelectMachineryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSelectMachineryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the layout and returns the binding for it in one call.
        return (ItemRvSelectMachineryBinding)DataBindingUtil.<ItemRvSelectMachineryBinding>inflate(inflater, R.layout.item_rv_select_machinery, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRvSelectMachineryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSelectMachineryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the new root to bind, which checks its tag.
        return bind(inflater.inflate(R.layout.item_rv_select_machinery, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRvSelectMachineryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSelectMachineryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check keeps this binding from being attached to a view built from another
        // layout.
        if (!"layout/item_rv_select_machinery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvSelectMachineryBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): machinery
        flag 1 (0x2L): multipleMachinery
        flag 2 (0x4L): null
        flag 3 (0x8L): multipleMachinery ? View.VISIBLE : View.GONE (false branch)
        flag 4 (0x10L): multipleMachinery ? View.VISIBLE : View.GONE (true branch)
    flag mapping end*/
}

/*
 * Binds one list row showing a Worker: a name TextView, a select CheckBox and a root LinearLayout.
 * setWorker and setMultipleWorkers (or setVariable with ids 24 and 17) store a value, OR a bit
 * into mDirtyFlags and request a rebind, and executeBindings updates only the views whose bits are
 * set. The flow also runs in reverse: a text watcher on the name TextView, attached on a full
 * refresh, writes the view's text back into the current worker through setName. The static inflate
 * and bind methods build the binding from the item_rv_select_worker layout.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;

public class ItemRvSelectWorkerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, mapBindings finds the views only by the tags set in the layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.CheckBox itemRvSelectWorkerCbSelect;
    @NonNull
    public final android.widget.LinearLayout itemRvSelectWorkerLlWorker;
    @Nullable
    private com.elsalia.entity.generic_data.Worker mWorker;
    @Nullable
    private boolean mMultipleWorkers;
    @NonNull
    private final android.widget.TextView tvName;
    /**
     * Runs whenever the name TextView's text changes once the watcher is attached, copying the
     * text into the worker that is current at that moment.
     */
    private InverseBindingListener nameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of worker.name
            //         is worker.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvName);
            com.elsalia.entity.generic_data.Worker worker = mWorker;
            // worker != null
            boolean workerJavaLangObjectNull = false;



            // With no worker bound, the typed text is simply dropped instead of being stored
            // anywhere.
            workerJavaLangObjectNull = (worker) != (null);
            if (workerJavaLangObjectNull) {




                worker.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * All bits set at first, replaced by 4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemRvSelectWorkerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root LinearLayout, slot 1 the name TextView and slot 2 the CheckBox.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemRvSelectWorkerCbSelect = (android.widget.CheckBox) bindings[2];
        this.itemRvSelectWorkerCbSelect.setTag(null);
        this.itemRvSelectWorkerLlWorker = (android.widget.LinearLayout) bindings[0];
        this.itemRvSelectWorkerLlWorker.setTag(null);
        this.tvName = (android.widget.TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        // Forces a first pass that fills the name, sets checkbox visibility and attaches the text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 belongs to masks 0x5, 0x6 and 0x4, so one full refresh runs every update,
            // including the watcher installation that no setter triggers.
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
        // Unknown ids return false so the caller can tell this layout has no such variable.
        if (24 == variableId) {
            setWorker((com.elsalia.entity.generic_data.Worker) variable);
        }else if (17 == variableId) {
           setMultipleWorkers((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWorker(@Nullable com.elsalia.entity.generic_data.Worker Worker) {
        // Replacing the worker changes the target of the text watcher right away, even before the
        // rebind pass runs.
        this.mWorker = Worker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.generic_data.Worker getWorker() {
        return mWorker;
    }

    public void setMultipleWorkers(boolean MultipleWorkers) {
        this.mMultipleWorkers = MultipleWorkers;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public boolean getMultipleWorkers() {
        return mMultipleWorkers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed field by field; only the setters and invalidateAll mark work.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together keeps bits set by a concurrent setter for the
        // following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.elsalia.entity.generic_data.Worker worker = mWorker;
        java.lang.String workerManufacturerWorkerName = null;
        boolean multipleWorkers = mMultipleWorkers;
        int multipleWorkersVISIBLEMultipleWorkersGONE = 0;

        // A worker change or a full refresh reads the name; a null worker leaves it null and
        // blanks the TextView.
        if ((dirtyFlags & 0x5L) != 0) {



                if (worker != null) {
                    // read worker.name
                    workerManufacturerWorkerName = worker.getName();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if((dirtyFlags & 0x6L) != 0) {
                if(multipleWorkers) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read multipleWorkers ? View.VISIBLE : View.GONE
                multipleWorkersVISIBLEMultipleWorkersGONE = ((multipleWorkers) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {

            this.itemRvSelectWorkerCbSelect.setVisibility(multipleWorkersVISIBLEMultipleWorkersGONE);
        }
        // In the first pass the name is set here before the watcher is attached below, so that
        // initial fill does not call back into the worker.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, workerManufacturerWorkerName);
        }
        // Only bit 2 attaches the watcher, so it is set up after construction or invalidateAll and
        // not on ordinary setter passes.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameAttrChanged);
        }
    }
    @NonNull
    public static ItemRvSelectWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSelectWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Hands the layout id to DataBindingUtil, which inflates it and returns this binding.
        return (ItemRvSelectWorkerBinding)DataBindingUtil.<ItemRvSelectWorkerBinding>inflate(inflater, R.layout.item_rv_select_worker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemRvSelectWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSelectWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and hands the new root to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_rv_select_worker, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRvSelectWorkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvSelectWorkerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag names another layout cannot be bound here and raises a
        // RuntimeException.
        if (!"layout/item_rv_select_worker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvSelectWorkerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): worker
        flag 1 (0x2L): multipleWorkers
        flag 2 (0x4L): null
        flag 3 (0x8L): multipleWorkers ? View.VISIBLE : View.GONE (false branch)
        flag 4 (0x10L): multipleWorkers ? View.VISIBLE : View.GONE (true branch)
    flag mapping end*/
}

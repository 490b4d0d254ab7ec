package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.generic_data.Worker;

/**
 * Binds the custom-worker dialog layout to a Worker. The name and NIF fields follow the model in
 * both directions; the progress bar and the cancel and save views are only looked up by id.
 */
public class DialogAddCustomWorkerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views that have an id but no binding expression
    static {
        sViewsWithIds.put(R.id.dialog_add_custom_worker_pb, 3);
        sViewsWithIds.put(R.id.dialog_add_custom_worker_tv_cancel, 4);
        sViewsWithIds.put(R.id.dialog_add_custom_worker_tv_save, 5);
    }
    @Nullable
    private Worker mWorker;
    /**
     * Copies the name field's text into the model on each edit. If no worker is set, the edit is
     * dropped.
     */
    private InverseBindingListener dialogAddCustomWorkerTietNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of worker.name
            //         is worker.setName((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(dialogAddCustomWorkerTietName);
            // localize variables for thread safety
            // worker != null
            boolean workerJavaLangObjectNull = false;
            // worker
            Worker worker = mWorker;

            workerJavaLangObjectNull = (worker) != (null);
            if (workerJavaLangObjectNull) {
                worker.setName(((String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the name listener, for the NIF field.
     */
    private InverseBindingListener dialogAddCustomWorkerTietNifandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of worker.nif
            //         is worker.setNif((String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(dialogAddCustomWorkerTietNif);
            // localize variables for thread safety
            // worker != null
            boolean workerJavaLangObjectNull = false;
            // worker
            Worker worker = mWorker;

            workerJavaLangObjectNull = (worker) != (null);
            if (workerJavaLangObjectNull) {
                worker.setNif(((String) (callbackArg_0)));
            }
        }
    };
    // views
    @NonNull
    public final ProgressBar dialogAddCustomWorkerPb;
    @NonNull
    public final TextInputEditText dialogAddCustomWorkerTietName;
    @NonNull
    public final TextInputEditText dialogAddCustomWorkerTietNif;
    @NonNull
    public final TextView dialogAddCustomWorkerTvCancel;
    @NonNull
    public final TextView dialogAddCustomWorkerTvSave;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogAddCustomWorkerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots 1 and 2 are the tagged text fields; 3 to 5 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.dialogAddCustomWorkerPb = (ProgressBar) bindings[3];
        this.dialogAddCustomWorkerTietName = (TextInputEditText) bindings[1];
        this.dialogAddCustomWorkerTietName.setTag(null);
        this.dialogAddCustomWorkerTietNif = (TextInputEditText) bindings[2];
        this.dialogAddCustomWorkerTietNif.setTag(null);
        this.dialogAddCustomWorkerTvCancel = (TextView) bindings[4];
        this.dialogAddCustomWorkerTvSave = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which writes the text and attaches the listeners.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Must equal the id sent by notifyPropertyChanged in setWorker. Other ids return false.
        if (24 == variableId) {
            setWorker((Worker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setWorker(@Nullable Worker Worker) {
        this.mWorker = Worker;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Nullable
    public Worker getWorker() {
        return mWorker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        java.lang.String workerName = null;
        java.lang.String workerNif = null;
        Worker worker = mWorker;

        // Bit 0x1 means a new worker and 0x2 means a full invalidate. Either one refreshes both
        // fields.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null worker leaves the strings null, which empties the fields.
                if (worker != null) {
                    // read worker.name
                    workerName = worker.getName();
                    // read worker.nif
                    workerNif = worker.getNif();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.dialogAddCustomWorkerTietName, workerName);
            TextViewBindingAdapter.setText(this.dialogAddCustomWorkerTietNif, workerNif);
        }
        // Listeners are attached only on a full invalidate, after the text, so the initial values
        // are not written back to the worker.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomWorkerTietName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomWorkerTietNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.dialogAddCustomWorkerTietNif, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, dialogAddCustomWorkerTietNifandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public static DialogAddCustomWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddCustomWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<DialogAddCustomWorkerBinding>inflate(inflater, R.layout.dialog_add_custom_worker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogAddCustomWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddCustomWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialog_add_custom_worker, null, false), bindingComponent);
    }
    @NonNull
    public static DialogAddCustomWorkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogAddCustomWorkerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/dialog_add_custom_worker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAddCustomWorkerBinding(bindingComponent, view);
    }
}

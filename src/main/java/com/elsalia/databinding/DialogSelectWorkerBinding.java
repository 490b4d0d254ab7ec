/*
 * Keeps typed references to the views of the dialog_select_worker layout and drives the visibility
 * of three of them from the boolean multipleWorkers. An instance comes from the static inflate or
 * bind methods. Its constructor maps the views and calls invalidateAll, which marks bit 0x2 and
 * requests a rebind. setMultipleWorkers stores the value, marks bit 0x1 and requests a rebind too.
 * When the pass runs, executeBindings swaps mDirtyFlags for zero under the lock and, if either bit
 * was set, writes one VISIBLE or GONE value to the counter, the select-all row and the select
 * button.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;

/**
 * Binds the worker picker. multipleWorkers shows the counter, the select-all row and the select
 * button; in single mode they are GONE and a tap on a row picks the worker.
 */
public class DialogSelectWorkerBinding extends ViewDataBinding {
    /**
     * This layout includes no other layouts, hence the null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 6 for the views found by id; slots 1 to 3 are found through their binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views that have an id but no binding expression
    static {
        sViewsWithIds.put(R.id.dialog_select_worker_cb_select_all, 4);
        sViewsWithIds.put(R.id.dialog_select_worker_rv_workers, 5);
        sViewsWithIds.put(R.id.dialog_select_worker_tv_cancel, 6);
    }
    // views
    @NonNull
    public final Button dialogSelectWorkerButSelect;
    @NonNull
    public final CheckBox dialogSelectWorkerCbSelectAll;
    @NonNull
    public final LinearLayout dialogSelectWorkerLlSelectAll;
    @NonNull
    public final RecyclerView dialogSelectWorkerRvWorkers;
    @NonNull
    public final TextView dialogSelectWorkerTvCancel;
    @NonNull
    public final TextView dialogSelectWorkerTvCounter;
    /**
     * Root LinearLayout at slot 0, held only so its tag can be cleared.
     */
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    private boolean mMultipleWorkers;
    // dirty flag
    private long mDirtyFlags = -1L;

    public DialogSelectWorkerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable local fields, matching onFieldChange returning false.
        super(bindingComponent, root, 0);
        // Slots 1 to 3 are the tagged views whose visibility follows multipleWorkers; 4 to 6 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.dialogSelectWorkerButSelect = (Button) bindings[3];
        // Only views found by binding tag have it cleared here; views from sViewsWithIds are left
        // as they are.
        this.dialogSelectWorkerButSelect.setTag(null);
        this.dialogSelectWorkerCbSelectAll = (CheckBox) bindings[4];
        this.dialogSelectWorkerLlSelectAll = (LinearLayout) bindings[2];
        this.dialogSelectWorkerLlSelectAll.setTag(null);
        this.dialogSelectWorkerRvWorkers = (RecyclerView) bindings[5];
        this.dialogSelectWorkerTvCancel = (TextView) bindings[6];
        this.dialogSelectWorkerTvCounter = (TextView) bindings[1];
        this.dialogSelectWorkerTvCounter.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so it can be retrieved from that view.
        setRootTag(root);
        // Ensures the first pass writes visibility; if setMultipleWorkers is never called, the
        // false default hides all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending 0x1 with 0x2; both lie in mask 0x3, so the pass reads the
                // current field either way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction, since the field starts at -1L, until executeBindings
            // resets it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 matches the id passed to notifyPropertyChanged in setMultipleWorkers.
        if (17 == variableId) {
            // Unboxing a null variable throws NullPointerException.
            setMultipleWorkers((boolean) variable);
        }
        else {
            // Any other id is reported as not set.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMultipleWorkers(boolean MultipleWorkers) {
        this.mMultipleWorkers = MultipleWorkers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners registered on this binding with id 17.
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public boolean getMultipleWorkers() {
        return mMultipleWorkers;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so this reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing here, under the same lock the setter uses, makes a value set during the
            // pass raise a new bit and a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean multipleWorkers = mMultipleWorkers;
        int multipleWorkersViewVISIBLEViewGONE = 0;

        // After setMultipleWorkers(false), flags 0x1 & 0x3 = 0x1, so the value computed below is
        // View.GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                if(multipleWorkers) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read multipleWorkers ? View.VISIBLE : View.GONE
                multipleWorkersViewVISIBLEViewGONE = ((multipleWorkers) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // All three views receive one value, so they appear or disappear together.
            this.dialogSelectWorkerButSelect.setVisibility(multipleWorkersViewVISIBLEViewGONE);
            this.dialogSelectWorkerLlSelectAll.setVisibility(multipleWorkersViewVISIBLEViewGONE);
            this.dialogSelectWorkerTvCounter.setVisibility(multipleWorkersViewVISIBLEViewGONE);
        }
    }
    @NonNull
    public static DialogSelectWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root; otherwise root only supplies layout
        // params.
        return DataBindingUtil.<DialogSelectWorkerBinding>inflate(inflater, R.layout.dialog_select_worker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogSelectWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.dialog_select_worker, null, false), bindingComponent);
    }
    @NonNull
    public static DialogSelectWorkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogSelectWorkerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view that is not this layout's root, or has no tag, throws here before any binding is
        // made.
        if (!"layout/dialog_select_worker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogSelectWorkerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): multipleWorkers
        flag 1 (0x2L): null
        flag 2 (0x4L): multipleWorkers ? View.VISIBLE : View.GONE (false branch)
        flag 3 (0x8L): multipleWorkers ? View.VISIBLE : View.GONE (true branch)
    flag mapping end*/
}

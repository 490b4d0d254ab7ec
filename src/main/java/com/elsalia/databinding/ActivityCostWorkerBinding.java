/*
 * Binds a WorkerCost to the cost-worker layout and fills its views from it. The constructor finds
 * the seven views through mapBindings, and invalidateAll then schedules the first rebind. setCost,
 * or setVariable with id 6, stores the cost, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the dirty bits under the lock, then writes the worker
 * button text, the service check state and three formatted amounts. mDirtyFlags is the state
 * shared between setters and the rebind, and every read or write of it happens inside
 * synchronized(this); the static inflate and bind overloads create the binding, and bind rejects
 * any view whose tag isn't this layout's root tag.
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

public class ActivityCostWorkerBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that mapBindings finds by id rather
     * than by tag; here that is only the add-worker button, at slot 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_cost_worker_but_add_worker, 6);
    }
    // views
    @NonNull
    public final android.widget.ImageButton activityCostWorkerButAddWorker;
    @NonNull
    public final android.widget.Button activityCostWorkerButWorker;
    @NonNull
    public final android.widget.CheckBox activityCostWorkerCbService;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostWorkerTietQuantity;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostWorkerTietTotalValue;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostWorkerTietUnitValue;
    /**
     * Root LinearLayout in slot 0, kept private because callers reach it through getRoot.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private com.elsalia.entity.finance.WorkerCost mCost;

    public ActivityCostWorkerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree under root and fills a seven-slot array: slot 0 is the
        // root, slots 1 to 5 are the bound views, and slot 6 comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.activityCostWorkerButAddWorker = (android.widget.ImageButton) bindings[6];
        this.activityCostWorkerButWorker = (android.widget.Button) bindings[1];
        // Each view found by its tag has the tag cleared after mapping; the add-worker button is
        // found by id, so its tag is left as is.
        this.activityCostWorkerButWorker.setTag(null);
        this.activityCostWorkerCbService = (android.widget.CheckBox) bindings[5];
        this.activityCostWorkerCbService.setTag(null);
        this.activityCostWorkerTietQuantity = (android.support.design.widget.TextInputEditText) bindings[2];
        this.activityCostWorkerTietQuantity.setTag(null);
        this.activityCostWorkerTietTotalValue = (android.support.design.widget.TextInputEditText) bindings[4];
        this.activityCostWorkerTietTotalValue.setTag(null);
        this.activityCostWorkerTietUnitValue = (android.support.design.widget.TextInputEditText) bindings[3];
        this.activityCostWorkerTietUnitValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if setCost is never
        // called; with a null cost the button shows the string resource and the check box is
        // false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit; any bit in 0x3 makes executeBindings rewrite
                // all five bound views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 6 is the cost variable; any other id returns false, and a value that isn't a
        // WorkerCost fails the cast with ClassCastException.
        if (6 == variableId) {
            setCost((com.elsalia.entity.finance.WorkerCost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCost(@Nullable com.elsalia.entity.finance.WorkerCost Cost) {
        // The field is written outside the lock; executeBindings copies it into a local before
        // reading it.
        this.mCost = Cost;
        synchronized(this) {
            // OR keeps bits already pending, so several changes before one rebind fold into a
            // single pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        // Schedules executeBindings instead of running it now.
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.finance.WorkerCost getCost() {
        return mCost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setCost during the pass sets new bits and
        // leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        java.lang.String workerButtonText = null;
        java.lang.Boolean costService = null;
        com.elsalia.entity.finance.WorkerCost cost = mCost;
        java.lang.String totalValueText = null;
        java.lang.String costWorkerName = null;
        boolean costWorkerIsNull = false;
        boolean serviceChecked = false;
        java.lang.String quantityText = null;
        java.lang.Float costTotalValue = null;
        java.lang.Float costQuantity = null;
        java.lang.Float costUnitValue = null;
        java.lang.String unitValueText = null;
        com.elsalia.entity.generic_data.Worker costWorker = null;

        // 0x3 is the cost bit or the invalidate bit; either one recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null cost all the locals stay null and are formatted from null below.
                if (cost != null) {
                    // read cost.service
                    costService = cost.isService();
                    // read cost.totalValue
                    costTotalValue = cost.getTotalValue();
                    // read cost.quantity
                    costQuantity = cost.getQuantity();
                    // read cost.unitValue
                    costUnitValue = cost.getUnitValue();
                    // read cost.worker
                    costWorker = cost.getWorker();
                }

                // safeUnbox turns a null Boolean into false, so a missing service flag unchecks
                // the box.
                serviceChecked = android.databinding.DynamicUtil.safeUnbox(costService);
                // The three amounts get the same first arguments; only the total value passes true
                // as the last one, so any difference in how it is shown comes from that flag.
                totalValueText = com.elsalia.util.DecimalUtils.formatQuantity(costTotalValue, "", 2, false, true);
                quantityText = com.elsalia.util.DecimalUtils.formatQuantity(costQuantity, "", 2, false, false);
                unitValueText = com.elsalia.util.DecimalUtils.formatQuantity(costUnitValue, "", 2, false, false);

                // read cost.worker == null
                costWorkerIsNull = (costWorker) == (null);
                // Repeats the outer test, so it always holds here; it sets 0x8 for a null worker
                // or 0x4 otherwise, only in the local copy, to choose the branch below.
                if((dirtyFlags & 0x3L) != 0) {
                    if(costWorkerIsNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // The name is read only when bit 0x4 says a worker is present.
        if ((dirtyFlags & 0x4L) != 0 && costWorker != null) {
                // read cost.worker.name
                costWorkerName = costWorker.getName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // A null worker shows the string resource; otherwise the worker's name is used,
                // which itself may be null.
                if (costWorkerIsNull) {
                        workerButtonText = this.activityCostWorkerButWorker.getResources().getString(R.string.activity_cost_worker_but_worker);
                }
                else {
                        workerButtonText = costWorkerName;
                }
        }
        // All five views are written together whenever bit 0x1 or 0x2 was set; the add-worker
        // button is never written.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostWorkerButWorker, workerButtonText);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.activityCostWorkerCbService, serviceChecked);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostWorkerTietQuantity, quantityText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostWorkerTietTotalValue, totalValueText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostWorkerTietUnitValue, unitValueText);
        }
    }

    @NonNull
    public static ActivityCostWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default binding component set on DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCostWorkerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCostWorkerBinding) DataBindingUtil.inflate(inflater, R.layout.activity_cost_worker, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCostWorkerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCostWorkerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_cost_worker, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCostWorkerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCostWorkerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag; any other view throws a RuntimeException that
        // shows the tag it found.
        if (!"layout/activity_cost_worker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCostWorkerBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cost
        flag 1 (0x2L): null
        flag 2 (0x4L): cost.worker == null ? R.string.activity_cost_worker_but_worker : cost.worker.name (false)
        flag 3 (0x8L): cost.worker == null ? R.string.activity_cost_worker_but_worker : cost.worker.name (true)
    flag mapping end*/
}

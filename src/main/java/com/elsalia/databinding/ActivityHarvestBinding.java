/*
 * Binds a Harvest action to the harvest screen. The lot number edit text shows the action's lot
 * number and writes edits back to it, and an included sale layout receives the same action through
 * its own binding. setAction registers the action in observed slot 0, so a field-0 change it
 * reports marks the binding dirty; slot 1 tracks the included binding. executeBindings clears the
 * dirty bits under a lock, pushes the lot number and the action, attaches the text watcher on a
 * full invalidation, and then runs the included binding. invalidateAll and hasPendingBindings also
 * pass through to the included binding.
 */
package com.elsalia.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.elsalia.R;

public class ActivityHarvestBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the 7 slots the constructor reads. The root (slot 0) holds an include of the
        // sale layout, and its binding is stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"layout_activity_harvest_sale"},
            new int[] {2},
            new int[] {com.elsalia.R.layout.layout_activity_harvest_sale});
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no bound values sit at slots 3–6. Slot 1 is the lot number edit
        // text, which is found through its tag.
        sViewsWithIds.put(R.id.activity_harvest_til_quantity, 3);
        sViewsWithIds.put(R.id.activity_harvest_tiet_quantity, 4);
        sViewsWithIds.put(R.id.activity_harvest_spi_units, 5);
        sViewsWithIds.put(R.id.activity_harvest_spi_qualification, 6);
    }
    // views
    @Nullable
    public final com.elsalia.databinding.LayoutActivityHarvestSaleBinding activityHarvestLayoutHarvestSale;
    @NonNull
    public final android.widget.Spinner activityHarvestSpiQualification;
    @NonNull
    public final android.widget.Spinner activityHarvestSpiUnits;
    /**
     * Runs when the lot number text changes and stores the text with setNLote. With no action set,
     * the edit is dropped. Reading mAction once keeps the null check and the call on the same
     * object.
     */
    private android.databinding.InverseBindingListener activityHarvestTietLotNumberandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of action.nLote
            //         is action.setNLote((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(activityHarvestTietLotNumber);
            // localize variables for thread safety
            // action != null
            boolean actionJavaLangObjectNull = false;
            // action
            com.elsalia.entity.action.types.Harvest action = mAction;

            // action != null
            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                action.setNLote(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    public final android.support.design.widget.TextInputEditText activityHarvestTietLotNumber;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityHarvestTietQuantity;
    @NonNull
    public final android.support.design.widget.TextInputLayout activityHarvestTilQuantity;
    // variables
    @Nullable
    private com.elsalia.entity.action.types.Harvest mAction;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Bit 0x1 means the action was replaced or reported a change, 0x2 means the included binding
     * reported a change, and 0x4 means a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public ActivityHarvestBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of observed slots: the action at 0 and the included binding at 1.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.activityHarvestLayoutHarvestSale = (com.elsalia.databinding.LayoutActivityHarvestSaleBinding) bindings[2];
        // Attaches the included binding as a child of this one.
        setContainedBinding(this.activityHarvestLayoutHarvestSale);
        this.activityHarvestSpiQualification = (android.widget.Spinner) bindings[6];
        this.activityHarvestSpiUnits = (android.widget.Spinner) bindings[5];
        this.activityHarvestTietLotNumber = (android.support.design.widget.TextInputEditText) bindings[1];
        this.activityHarvestTietLotNumber.setTag(null);
        this.activityHarvestTietQuantity = (android.support.design.widget.TextInputEditText) bindings[4];
        this.activityHarvestTilQuantity = (android.support.design.widget.TextInputLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the included binding too, so that both layouts refresh together.
        activityHarvestLayoutHarvestSale.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (activityHarvestLayoutHarvestSale.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the only variable this layout accepts. Other ids return false.
        if (1 == variableId) {
            setAction((com.elsalia.entity.action.types.Harvest) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAction(@Nullable com.elsalia.entity.action.types.Harvest Action) {
        // Replaces the object observed in slot 0, which drops the listener on the previous action.
        // A null value leaves the slot empty.
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.action.types.Harvest getAction() {
        return mAction;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number tells which observed object changed: 0 is the action and 1 is the
        // included binding. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeAction((com.elsalia.entity.action.types.Harvest) object, fieldId);
            case 1 :
                return onChangeActivityHarvestLayoutHarvestSale((com.elsalia.databinding.LayoutActivityHarvestSaleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAction(com.elsalia.entity.action.types.Harvest Action, int fieldId) {
        // Only field id 0 is handled, which data binding uses to mean that all properties changed.
        // Other field ids return false, so they do not request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityHarvestLayoutHarvestSale(com.elsalia.databinding.LayoutActivityHarvestSaleBinding ActivityHarvestLayoutHarvestSale, int fieldId) {
        // Sets 0x2 and returns true, so a rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // action != null
        boolean actionJavaLangObjectNull = false;
        // action
        com.elsalia.entity.action.types.Harvest action = mAction;
        // action.nLote
        java.lang.String actionNLote = null;

        // Mask 0x5 covers the action bit and the full-invalidation bit. Example: a change reported
        // only by the included binding gives 0x2, so neither block runs and only executeBindingsOn
        // at the end does any work.
        if ((dirtyFlags & 0x5L) != 0) {
            actionJavaLangObjectNull = (action) != (null);
            if (actionJavaLangObjectNull) {
                actionNLote = action.getNLote();
            }
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // Hands the same action, which may be null, to the included binding.
            this.activityHarvestLayoutHarvestSale.setAction(action);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityHarvestTietLotNumber, actionNLote);
        }
        // The watcher is attached only on a full invalidation, so it is not added again on each
        // update.
        if ((dirtyFlags & 0x4L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.activityHarvestTietLotNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, activityHarvestTietLotNumberandroidTextAttrChanged);
        }
        // Runs after setAction above, so the included binding sees the new action in this same
        // pass.
        executeBindingsOn(activityHarvestLayoutHarvestSale);
    }
    @NonNull
    public static ActivityHarvestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityHarvestBinding>inflate(inflater, com.elsalia.R.layout.activity_harvest, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityHarvestBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout with no parent and then binds its root.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_harvest, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityHarvestBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityHarvestBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag string can be bound. Any other view throws.
        if (!"layout/activity_harvest_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHarvestBinding(bindingComponent, view);
    }
}

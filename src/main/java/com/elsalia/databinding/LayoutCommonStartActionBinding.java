/*
 * Binds the start-action layout to an ActionGroup and keeps two date TextViews in two-way sync
 * with its start and end date strings. The constructor resolves every view once through
 * mapBindings, then calls invalidateAll, so the first executeBindings pushes both dates and
 * attaches the text watchers. setActionGroup and change reports from the group set dirty bit 0x1,
 * and invalidateAll sets 0x2. executeBindings takes a snapshot of mDirtyFlags and clears it under
 * the instance lock, then acts on the bits. Text changes in the date views flow back through the
 * two InverseBindingListener fields into the current mActionGroup, if one is set.
 */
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.action.ActionGroup;

public class LayoutCommonStartActionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout view ids to slots in the array that mapBindings fills. Slots 0 to 2 are not
        // listed here. The constructor still takes those views from the same array and clears
        // their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_start_action_tiet_hours, 3);
        sViewsWithIds.put(R.id.common_start_action_tiet_minutes, 4);
        sViewsWithIds.put(R.id.common_start_action_spi_status, 5);
        sViewsWithIds.put(R.id.common_start_action_ll_assign, 6);
        sViewsWithIds.put(R.id.common_start_action_ib_new_worker, 7);
        sViewsWithIds.put(R.id.common_start_action_but_assign_workers, 8);
        sViewsWithIds.put(R.id.common_start_action_ib_new_machinery, 9);
        sViewsWithIds.put(R.id.common_start_action_but_assign_machinery, 10);
    }

    @NonNull
    public final Button commonStartActionButAssignMachinery;
    @NonNull
    public final Button commonStartActionButAssignWorkers;
    @NonNull
    public final ImageButton commonStartActionIbNewMachinery;
    @NonNull
    public final ImageButton commonStartActionIbNewWorker;
    @NonNull
    public final LinearLayout commonStartActionLlAssign;
    @NonNull
    public final Spinner commonStartActionSpiStatus;
    @NonNull
    public final TextInputEditText commonStartActionTietHours;
    @NonNull
    public final TextInputEditText commonStartActionTietMinutes;
    // date change listener
    private android.databinding.InverseBindingListener commonStartActionTvEndDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the end-date view's text changes. It reads the text as a String and writes it
        // through setActionDateEnd only if a group is bound. With no group the change is dropped.
        @Override
        public void onChange() {
            // Inverse of actionGroup.actionDateEnd
            //         is actionGroup.setActionDateEnd((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(commonStartActionTvEndDate);
            // localize variables for thread safety
            // actionGroup != null
            boolean actionGroupJavaLangObjectNull = false;
            // actionGroup
            ActionGroup actionGroup = mActionGroup;
            // actionGroup.setActionDateEnd((String) callbackArg_0)
            actionGroupJavaLangObjectNull = (actionGroup) != (null);
            if (actionGroupJavaLangObjectNull) {
                actionGroup.setActionDateEnd(((String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    public final TextView commonStartActionTvEndDate;
    // date change listener
    private android.databinding.InverseBindingListener commonStartActionTvStartDateandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Mirror of the end-date listener for the start-date view. The text goes to setActionDate,
        // and only when mActionGroup is non-null.
        @Override
        public void onChange() {
            // Inverse of actionGroup.actionDate
            //         is actionGroup.setActionDate((String) callbackArg_0)
            String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(commonStartActionTvStartDate);
            // localize variables for thread safety
            // actionGroup
            ActionGroup actionGroup = mActionGroup;
            // actionGroup != null
            boolean actionGroupJavaLangObjectNull = false;
            // actionGroup.setActionDate((String) callbackArg_0)
            actionGroupJavaLangObjectNull = (actionGroup) != (null);
            if (actionGroupJavaLangObjectNull) {
                actionGroup.setActionDate(((String) (callbackArg_0)));
            }
        }
    };
    @NonNull
    public final TextView commonStartActionTvStartDate;
    /**
     * Starts with every bit set, so hasPendingBindings reports true before any bind. The
     * constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Null until setActionGroup is called. While it is null, executeBindings sets both date views
     * to null text.
     */
    @Nullable
    private ActionGroup mActionGroup;

    public LayoutCommonStartActionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setActionGroup fills as slot 0 through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // 11 is the view count of the layout, matching slots 0 to 10 in the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.commonStartActionButAssignMachinery = ((Button) bindings[10]);
        this.commonStartActionButAssignWorkers = ((Button) bindings[8]);
        this.commonStartActionIbNewMachinery = ((ImageButton) bindings[9]);
        this.commonStartActionIbNewWorker = ((ImageButton) bindings[7]);
        this.commonStartActionLlAssign = ((LinearLayout) bindings[6]);
        this.commonStartActionSpiStatus = ((Spinner) bindings[5]);
        this.commonStartActionTietHours = ((TextInputEditText) bindings[3]);
        this.commonStartActionTietMinutes = ((TextInputEditText) bindings[4]);
        this.commonStartActionTvEndDate = ((TextView) bindings[2]);
        this.commonStartActionTvEndDate.setTag(null);
        this.commonStartActionTvStartDate = ((TextView) bindings[1]);
        this.commonStartActionTvStartDate.setTag(null);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which applies both dates and installs the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. 0x2 alone suffices because executeBindings treats it as
            // covering both the date texts (mask 0x3) and the watcher setup (mask 0x2).
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1L, means a bind pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted. Any other id leaves the binding untouched and returns
        // false.
        if (2 == variableId) {
            setActionGroup(((ActionGroup) (variable)));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActionGroup(@Nullable ActionGroup ActionGroup) {
        // Registers the new group in observed slot 0, so its property-change notifications reach
        // onFieldChange.
        updateRegistration(0, ActionGroup);
        this.mActionGroup = ActionGroup;
        synchronized (this) {
            // Sets only 0x1, so the next pass refreshes the date texts but does not reattach the
            // watchers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public ActionGroup getActionGroup() {
        return mActionGroup;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the group registered in setActionGroup, and no other slot exists.
                return onChangeActionGroup(((ActionGroup) (object)), fieldId);
        }
        return false;
    }

    private boolean onChangeActionGroup(ActionGroup ActionGroup, int fieldId) {
        // Only fieldId 0 marks the binding dirty. Any other field id returns false, so the change
        // requests no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset happen under one lock. A change arriving during this pass sets
            // fresh bits and leads to another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field commonStartActionTvEndDate
        String actionGroupActionDateEnd = null;
        // field commonStartActionTvStartDate
        String actionGroupActionDate = null;
        // actionGroup
        ActionGroup actionGroup = mActionGroup;

        // Mask 0x3 covers a new or changed group (0x1) and a full invalidate (0x2). For example,
        // after setActionGroup the flags are 0x1: dates are read and set, but the watcher block
        // below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null group leaves both strings null, so the views are cleared instead of keeping
            // the previous dates.
            if (actionGroup != null) {
                // read actionGroup.actionDateEnd
                actionGroupActionDateEnd = actionGroup.getActionDateEnd();
                // read actionGroup.actionDate
                actionGroupActionDate = actionGroup.getActionDate();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.commonStartActionTvEndDate, actionGroupActionDateEnd);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.commonStartActionTvStartDate, actionGroupActionDate);
        }
        // Watchers are attached on the first pass and again only after a later invalidateAll, not
        // on each group change.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commonStartActionTvEndDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, commonStartActionTvEndDateandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.commonStartActionTvStartDate, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, commonStartActionTvStartDateandroidTextAttrChanged);
        }
    }

    /**
     * Uses the default DataBindingComponent and delegates to the four-argument overload.
     */
    @NonNull
    public static LayoutCommonStartActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommonStartActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for this layout. The cast depends on that
        // choice being this class.
        return ((LayoutCommonStartActionBinding) (DataBindingUtil.inflate(inflater, R.layout.layout_common_start_action, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static LayoutCommonStartActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommonStartActionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so XML layout params from a parent are not applied. The view
        // then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.layout_common_start_action, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutCommonStartActionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutCommonStartActionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a String ID.
        if (!"layout/layout_common_start_action_0".equals(view.getTag())) {
            // Any root whose tag differs from the expected layout string, including an untagged
            // one, is rejected here with its actual tag in the message.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCommonStartActionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): actionGroup
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Connects the global action screen's layout to an ActionGroup. Its notes text field shows the
 * group's notes and writes edits back into the group, and the same group is passed to the included
 * common start-action binding. Setters and change callbacks record work as bits in mDirtyFlags and
 * request a rebind. executeBindings later applies that work in one pass, and it also runs the
 * child's bindings. The constructor maps all views, then calls invalidateAll so that the first
 * pass fills the views and attaches the notes watcher.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.elsalia.R;
import com.elsalia.entity.action.ActionGroup;

public class ActivityGlobalActionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 4 to 9. Slots 0 to 2 are tagged views, and slot 3 is the included
     * layout inside the view in slot 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar activityGlobalActionAppBarPb;
    @NonNull
    public final Button activityGlobalActionButFinalize;
    @NonNull
    public final LinearLayout activityGlobalActionLlAction;
    @NonNull
    public final NestedScrollView activityGlobalActionNsv;
    @NonNull
    public final ProgressBar activityGlobalActionPb;
    @NonNull
    public final TextInputEditText activityGlobalActionTietNotes;
    @NonNull
    public final Toolbar activityGlobalActionToolbar;
    /**
     * Child binding taken from slot 3; it receives the same ActionGroup and is invalidated and
     * checked together with this binding.
     */
    @Nullable
    public final LayoutCommonStartActionBinding commonStartAction;
    /**
     * Bound group, which may be null; executeBindings then passes null notes to the text field,
     * and the inverse listener drops edits.
     */
    @Nullable
    private ActionGroup mActionGroup;
    /**
     * Copies the notes text into mActionGroup on each change; it is attached only on a full
     * rebind.
     */
    private InverseBindingListener activityGlobalActionTietNotesandroidTextAttrChanged;
    // Bit 0x1: included start action layout changed, 0x2: action group changed, 0x4: full rebind
    private long mDirtyFlags;
    /**
     * Root CoordinatorLayout and the LinearLayout holding the include; the constructor uses both
     * only to clear their tags.
     */
    @NonNull
    private final CoordinatorLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    /**
     * Registers the group under local field id 1, which is the reverse of the Fertilization
     * binding's order. It then sets bit 0x2, announces variable id 2 and schedules a rebind.
     */
    public void setActionGroup(@Nullable final ActionGroup actionGroup) {
        this.updateRegistration(1, actionGroup);
        this.mActionGroup = actionGroup;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public ActionGroup getActionGroup() {
        return this.mActionGroup;
    }

    /**
     * Local field id 0 is the included start-action binding and id 1 is the ActionGroup. The bit
     * each one sets differs, and executeBindings tests those bits.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeCommonStartAction((com.elsalia.databinding.LayoutCommonStartActionBinding) object, fieldId);
            }
            case 1: {
                return this.onChangeActionGroup((ActionGroup) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Sets bit 0x1 on a whole-object change of the child. No step in executeBindings tests 0x1, so
     * this only makes the pass run and reach executeBindingsOn.
     */
    private boolean onChangeCommonStartAction(final LayoutCommonStartActionBinding CommonStartAction, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Only fieldId 0 marks the group dirty; a single-property notification returns false, so the
     * notes field is not refreshed for it.
     */
    private boolean onChangeActionGroup(final ActionGroup ActionGroup, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 2, the ActionGroup; any other id returns false.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            this.setActionGroup((ActionGroup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Takes and clears the pending bits under the lock. The mask 0x6 means the group changed or a
     * full rebind is due. Example: after setActionGroup the bits are 0x2, so 0x2 & 0x6 is nonzero
     * and the notes and child are refreshed, while 0x2 & 0x4 is zero and the watcher is not
     * attached again.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ActionGroup actionGroup = this.mActionGroup;
        String actionGroupNotes = null;
        // Notes stay null when no group is bound.
        if ((dirtyFlags & 0x6L) != 0x0L && actionGroup != null) {
            actionGroupNotes = actionGroup.getNotes();
        }
        if ((dirtyFlags & 0x6L) != 0x0L) {
            TextViewBindingAdapter.setText(this.activityGlobalActionTietNotes, actionGroupNotes);
            // The child gets the same group, null included.
            this.commonStartAction.setActionGroup(actionGroup);
        }
        // Adding the watcher only on a full rebind keeps it from being registered again on each
        // group change.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.activityGlobalActionTietNotes, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.activityGlobalActionTietNotesandroidTextAttrChanged);
        }
        // Runs the child's pending bindings in the same pass, after its group was set above.
        executeBindingsOn(this.commonStartAction);
    }

    /**
     * Overwrites all pending bits with 0x4, which passes both masks in executeBindings, and
     * invalidates the child too.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        this.commonStartAction.invalidateAll();
        this.requestRebind();
    }

    /**
     * True if this binding has any bit set or the included binding has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.commonStartAction.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public ActivityGlobalActionBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 2 matches local field ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2);
        this.activityGlobalActionTietNotesandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String activityGlobalActionTietNotesandroidTextAttr = TextViewBindingAdapter.getTextString(ActivityGlobalActionBinding.this.activityGlobalActionTietNotes);
                final ActionGroup actionGroup = ActivityGlobalActionBinding.this.mActionGroup;
                final boolean actionGroupNotNull = actionGroup != null;
                // With no group bound, the edited notes are discarded.
                if (actionGroupNotNull) {
                    actionGroup.setNotes(activityGlobalActionTietNotesandroidTextAttr);
                }
            }
        };
        // All bits stay set during mapping; invalidateAll below narrows them to 0x4.
        this.mDirtyFlags = -1L;
        // Collects 10 views: slots 0 to 2 by tag, slot 3 through sIncludes, and slots 4 to 9 by
        // id.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, ActivityGlobalActionBinding.sIncludes, ActivityGlobalActionBinding.sViewsWithIds);
        this.activityGlobalActionAppBarPb = (ProgressBar) bindings[6];
        this.activityGlobalActionButFinalize = (Button) bindings[9];
        this.activityGlobalActionLlAction = (LinearLayout) bindings[8];
        this.activityGlobalActionNsv = (NestedScrollView) bindings[7];
        this.activityGlobalActionPb = (ProgressBar) bindings[4];
        (this.activityGlobalActionTietNotes = (TextInputEditText) bindings[2]).setTag((Object) null);
        this.activityGlobalActionToolbar = (Toolbar) bindings[5];
        final LayoutCommonStartActionBinding temp = (LayoutCommonStartActionBinding) bindings[3];
        // Registers the included binding as a child; its notifications arrive in onFieldChange
        // under local field id 0.
        this.setContainedBinding(this.commonStartAction = temp);
        (this.mboundView0 = (CoordinatorLayout) bindings[0]).setTag((Object) null);
        (this.mboundView1 = (LinearLayout) bindings[1]).setTag((Object) null);
        // Stores this binding on the root view so it can be looked up from that view, then
        // requests the first full pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @NonNull
    public static ActivityGlobalActionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGlobalActionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_global_action, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGlobalActionBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGlobalActionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, then relies on bind to check the root tag.
        return bind(inflater.inflate(R.layout.activity_global_action, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityGlobalActionBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws unless the root carries this layout's tag, so bind does not build a binding over
     * another layout's views.
     */
    @NonNull
    public static ActivityGlobalActionBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/activity_global_action_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGlobalActionBinding(bindingComponent, view);
    }

    static {
        (sIncludes = new IncludedLayouts(10)).setIncludes(1, new String[]{"layout_common_start_action"}, new int[]{3}, new int[]{R.layout.layout_common_start_action});
        (sViewsWithIds = new SparseIntArray()).put(R.id.activity_global_action_pb, 4);
        // These slot numbers must match the indices cast in the constructor; if one changes, the
        // other must change too.
        ActivityGlobalActionBinding.sViewsWithIds.put(R.id.activity_global_action_toolbar, 5);
        ActivityGlobalActionBinding.sViewsWithIds.put(R.id.activity_global_action_app_bar_pb, 6);
        ActivityGlobalActionBinding.sViewsWithIds.put(R.id.activity_global_action_nsv, 7);
        ActivityGlobalActionBinding.sViewsWithIds.put(R.id.activity_global_action_ll_action, 8);
        ActivityGlobalActionBinding.sViewsWithIds.put(R.id.activity_global_action_but_finalize, 9);
    }
}

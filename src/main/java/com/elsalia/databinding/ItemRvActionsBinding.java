/*
 * Binds one ActionGroup to a list item card: its action date, description and title fill three
 * text views, and text changes in the date and title views are written back into the same
 * ActionGroup. setActionGroup registers the object for change notifications, onFieldChange turns
 * those notifications into dirty bits, and executeBindings consumes the bits to decide which views
 * to refresh. The parcels, worker and container views are found by id and get no bound values
 * here.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.action.ActionGroup;

public class ItemRvActionsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These three views have no binding expressions, so they are found by id at slots 4 to 6
        // and keep their tags, unlike the bound views whose tags are cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linear_layout_action, 4);
        sViewsWithIds.put(R.id.tv_parcels, 5);
        sViewsWithIds.put(R.id.tv_worker, 6);
    }
    // views
    @NonNull
    public final LinearLayout linearLayoutAction;
    @NonNull
    private final CardView rootCard;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvDetail;
    @NonNull
    public final TextView tvParcels;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvWorker;
    // variables
    @Nullable
    private ActionGroup mActionGroup;
    // Inverse Binding Event Handlers
    private InverseBindingListener tvDateTextAttrChanged = new InverseBindingListener() {
        // Reverse direction of the date binding: when the tvDate text changes, the new string goes
        // into the current ActionGroup through setActionDate; with no ActionGroup set, the change
        // is dropped.
        @Override
        public void onChange() {
            // Inverse of actionGroup.actionDate
            //         is actionGroup.setActionDate((String) callbackArg_0)
            java.lang.String tvDateTextString = TextViewBindingAdapter.getTextString(tvDate);
                // actionGroup != null
                boolean actionGroupJavaLangObjectNull = false;
                // actionGroup
                com.elsalia.entity.action.ActionGroup actionGroup = mActionGroup;


                // mActionGroup is read when the text changes, so the listener always writes to
                // whichever ActionGroup is current at that moment.
                actionGroupJavaLangObjectNull = (actionGroup) != (null);
                if (actionGroupJavaLangObjectNull) {



                        actionGroup.setActionDate(((java.lang.String) (tvDateTextString)));
                }
        }
    };
    private InverseBindingListener tvTypeTextAttrChanged = new InverseBindingListener() {
        // Same reverse path for the title: text changes in tvType are written back through
        // setTitle, or dropped when no ActionGroup is set.
        @Override
        public void onChange() {
            // Inverse of actionGroup.title
            //         is actionGroup.setTitle((String) callbackArg_0)
            java.lang.String tvTypeTextString = TextViewBindingAdapter.getTextString(tvType);
                // actionGroup != null
                boolean actionGroupJavaLangObjectNull = false;
                // actionGroup
                com.elsalia.entity.action.ActionGroup actionGroup = mActionGroup;


                actionGroupJavaLangObjectNull = (actionGroup) != (null);
                if (actionGroupJavaLangObjectNull) {



                        actionGroup.setTitle(((java.lang.String) (tvTypeTextString)));
                }
        }
    };

    /**
     * Bit 0x1 means the ActionGroup reference changed or the object reported field id 0, bit 0x2
     * means it reported field id 22, and bit 0x4 means a full refresh. Starting at -1 keeps a pass
     * pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public ItemRvActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed slot, which setActionGroup fills as local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.linearLayoutAction = (LinearLayout) bindings[4];
        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);
        this.tvDate = (TextView) bindings[2];
        this.tvDate.setTag(null);
        this.tvDetail = (TextView) bindings[3];
        this.tvDetail.setTag(null);
        this.tvParcels = (TextView) bindings[5];
        this.tvType = (TextView) bindings[1];
        this.tvType.setTag(null);
        this.tvWorker = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only invalidateAll sets 0x4, and that bit is what attaches the text watchers, so
                // they are installed on the first pass after construction and again after each
                // later invalidateAll.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setActionGroup((ActionGroup) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActionGroup(@Nullable ActionGroup ActionGroup) {
        // Moves the change listener from the previous ActionGroup to the new one, or removes it
        // for null, so the old object's notifications no longer mark this binding dirty.
        updateRegistration(0, ActionGroup);
        this.mActionGroup = ActionGroup;
        synchronized(this) {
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
            case 0 :
                return onChangeActionGroup((ActionGroup) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActionGroup(ActionGroup ActionGroup, int fieldId) {
        // Field id 0 refreshes date, description and title; field id 22 sets only 0x2, which
        // refreshes the title alone. Any other id returns false and triggers no rebind.
        if (fieldId == 0) {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        else if (fieldId == 22) {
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
        java.lang.String actionGroupActionDate = null;
        java.lang.String actionGroupDescription = null;
        java.lang.String actionGroupTitle = null;
        com.elsalia.entity.action.ActionGroup actionGroup = mActionGroup;

        // Example: after a field-22 notification the flags are 0x2, so 0x7 matches but 0x5 does
        // not. Only the title is read and tvType updated, while tvDate, tvDetail and the watchers
        // stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {

                if (actionGroup != null) {
                    // read actionGroup.actionDate
                    actionGroupActionDate = actionGroup.getActionDate();
                    // read actionGroup.description
                    actionGroupDescription = actionGroup.getDescription();
                }
            }

                if (actionGroup != null) {
                    // read actionGroup.title
                    actionGroupTitle = actionGroup.getTitle();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.tvDate, actionGroupActionDate);
            TextViewBindingAdapter.setText(this.tvDetail, actionGroupDescription);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Passing null for the three plain callbacks leaves only the inverse listener, which
            // runs on each text change of the view.
            TextViewBindingAdapter.setTextWatcher(this.tvDate, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvDateTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvType, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvTypeTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.tvType, actionGroupTitle);
        }
    }
    @NonNull
    public static ItemRvActionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvActionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ItemRvActionsBinding) android.databinding.DataBindingUtil.<ItemRvActionsBinding>inflate(inflater, R.layout.item_rv_actions, root, attachToRoot, bindingComponent);

    }
    @NonNull
    public static ItemRvActionsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvActionsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_rv_actions, null, false), bindingComponent);
    }
    @NonNull
    public static ItemRvActionsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemRvActionsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view whose root tag does not name the item_rv_actions
        // layout.
        if (!"layout/item_rv_actions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvActionsBinding(bindingComponent, view);
    }
}

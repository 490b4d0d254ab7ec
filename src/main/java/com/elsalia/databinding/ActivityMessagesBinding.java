/*
 * Gives typed access to the six identified views of the messages screen and lets callers obtain
 * them either by inflating the layout or by wrapping a view already inflated from it. Every
 * factory path ends in the constructor, which walks the view tree once through mapBindings and
 * keeps each view in a final field. One dirty-flag word, guarded by the instance lock, records
 * whether a rebind is pending. invalidateAll sets it and executeBindings clears it, but no
 * variable or view value is bound, so a rebind only resets that word.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsalia.R;

public class ActivityMessagesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ProgressBar headerProgress;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlNoMessages;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvParcels;
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout mboundView0;

    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is the root,
        // so these run 1 to 6, and the constructor's indexes must match them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.headerProgress, 2);
        sViewsWithIds.put(R.id.rl_no_messages, 3);
        sViewsWithIds.put(R.id.tv_parcels, 4);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 5);
        sViewsWithIds.put(R.id.recycler_view, 6);
    }

    public ActivityMessagesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Starts with every bit set. invalidateAll below then narrows it to the single pending
        // bit.
        this.mDirtyFlags = -1L;
        // The size 7 is the root slot plus the six ids above. For example, R.id.toolbar was put at
        // 1, so its view comes back in bindings[1] and is cast to Toolbar.
        Object[] bindings = ActivityMessagesBinding.mapBindings(bindingComponent, root, 7, ActivityMessagesBinding.sIncludes, ActivityMessagesBinding.sViewsWithIds);
        this.headerProgress = (ProgressBar) bindings[2];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the tag on the slot-0 root. Calling bind on this view again then fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.recyclerView = (RecyclerView) bindings[6];
        this.rlNoMessages = (RelativeLayout) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[5];
        this.toolbar = (Toolbar) bindings[1];
        this.tvParcels = (TextView) bindings[4];
        // Attaches this binding to the root view so data binding can find it from the view.
        this.setRootTag(root);
        // Marks the binding dirty and asks for the first rebind.
        this.invalidateAll();
    }

    /**
     * Sets the pending bit under the lock, then requests the rebind outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or invalidateAll until executeBindings zeroes the flags.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Stores nothing and reports true for any id or value, null included.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and zeroes the flags under the lock that invalidateAll uses, so an invalidation
        // cannot slip in between the read and the reset.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ActivityMessagesBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and builds the binding. attachToRoot decides whether the view
        // joins root.
        return (ActivityMessagesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_messages, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return ActivityMessagesBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then goes through bind and its tag check.
        return ActivityMessagesBinding.bind(inflater.inflate(R.layout.activity_messages, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessagesBinding bind(@NonNull View view) {
        return ActivityMessagesBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessagesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag or another layout's tag fails here, because equals on the literal returns
        // false.
        if (!"layout/activity_messages_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMessagesBinding(bindingComponent, view);
    }
}

/*
 * Keeps typed references to the views of fragment_actions: a progress bar, a swipe-refresh layout,
 * a list, a no-actions panel and a support text. No value is bound to any view, so the dirty-flag
 * cycle only records that a pass is pending. inflate and bind create the instance, and the
 * constructor maps the views by id and calls invalidateAll. The later executeBindings just clears
 * the flag.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsalia.R;

/**
 * Binding for fragment_actions with no variables: the action list, its progress and the empty
 * panel.
 */
public class FragmentActionsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every public view field comes from this table, slots 1 to 5; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_progress, 1);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
        sViewsWithIds.put(R.id.rl_no_actions, 4);
        sViewsWithIds.put(R.id.tv_support, 5);
    }
    @NonNull
    public final ProgressBar headerProgress;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout rlNoActions;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @NonNull
    public final TextView tvSupport;

    /**
     * Starts at -1L so a pass counts as pending before the constructor's invalidateAll replaces it
     * with 0x1.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // A view of another type under this id would make the cast throw ClassCastException.
        this.headerProgress = (ProgressBar) bindings[1];
        this.recyclerView = (RecyclerView) bindings[3];
        this.rlNoActions = (RelativeLayout) bindings[4];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.tvSupport = (TextView) bindings[5];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Only the root's tag is cleared; the five child views were found by id.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a pass that does nothing but reset mDirtyFlags to zero.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; there is no variable bit.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flag, and again
            // after each invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so any id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Nothing is bound from data: the pass only clears the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the view is added to root; otherwise root only supplies layout
        // params.
        return DataBindingUtil.<FragmentActionsBinding>inflate(inflater, R.layout.fragment_actions, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component, then the detached-inflation overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, unattached, and validates the result through bind.
        return bind(inflater.inflate(R.layout.fragment_actions, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentActionsBinding bind(@NonNull View view) {
        // Delegates with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentActionsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of fragment_actions carries this tag.
        if (!"layout/fragment_actions_0".equals(view.getTag())) {
            // Thrown for any view that lacks the expected tag, including one with no tag at all.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentActionsBinding(bindingComponent, view);
    }
}

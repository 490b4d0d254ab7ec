/*
 * Gives typed access to the views of the farm search layout, which has no variables or expressions
 * to bind. The static factory methods inflate the activity_search_farm layout or check an existing
 * root view. The constructor then takes the five child views out by slot, and the calling screen
 * works with them directly. The rebinding methods are kept, but they do no more than set and clear
 * a dirty flag.
 */
package com.elsalia.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsalia.R;

public class ActivitySearchFarmBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot, 1 to 5, in the array mapBindings fills; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ProgressBar activitySearchFarmPbGlobal;

    @NonNull
    public final RecyclerView activitySearchFarmRv;

    @NonNull
    public final Toolbar activitySearchFarmToolbar;

    @NonNull
    public final TextView activitySearchFarmTvMessageSearchFarm;

    @NonNull
    public final TextView activitySearchFarmTvNoData;

    @NonNull
    private final CoordinatorLayout mboundView0;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_search_farm_toolbar, 1);
        sViewsWithIds.put(R.id.activity_search_farm_pb_global, 2);
        sViewsWithIds.put(R.id.activity_search_farm_rv, 3);
        sViewsWithIds.put(R.id.activity_search_farm_tv_message_search_farm, 4);
        sViewsWithIds.put(R.id.activity_search_farm_tv_no_data, 5);
    }

    /**
     * Starts with all bits set, so hasPendingBindings reports true until the first
     * executeBindings, which only clears the flags.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchFarmBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observer slots, since nothing observable is bound.
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five id views. The root's tag is then cleared, and
        // setRootTag links the root view back to this binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activitySearchFarmPbGlobal = (ProgressBar)bindings[2];
        this.activitySearchFarmRv = (RecyclerView)bindings[3];
        this.activitySearchFarmToolbar = (Toolbar)bindings[1];
        this.activitySearchFarmTvMessageSearchFarm = (TextView)bindings[4];
        this.activitySearchFarmTvNoData = (TextView)bindings[5];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; with no expressions, a full rebind is the only kind of
                // change.
                mDirtyFlags = 0x1L;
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
        // Stores nothing and returns true for every id, including ids that no layout variable
        // uses.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every call returns false and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // There are no views to update: the flags are read and cleared so that
            // hasPendingBindings turns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySearchFarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchFarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Has DataBindingUtil inflate the layout into root, attaching it if asked, and build the
        // binding.
        return android.databinding.DataBindingUtil.<ActivitySearchFarmBinding>inflate(inflater, com.elsalia.R.layout.activity_search_farm, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySearchFarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchFarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_search_farm, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySearchFarmBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySearchFarmBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view that is not the root of this layout by its tag, quoting the actual tag
        // in the message.
        if (!"layout/activity_search_farm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchFarmBinding(bindingComponent, view);
    }
}

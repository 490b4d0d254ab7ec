/*
 * Gives typed access to the activity_main views: the drawer root in slot 0 and seven views found
 * by id in slots 1 to 7. With no variables and nothing observed, a binding pass only clears the
 * dirty flag, which construction or invalidateAll sets to mark one empty pass as due. Instances
 * come from the inflate methods or from bind, which checks the root's tag before the constructor
 * maps any slots.
 */
package com.elsalia.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elsalia.R;

/**
 * Binding for activity_main with no variables. It only gives typed references to the drawer root
 * and the seven views that have ids.
 */
public class ActivityMainBinding extends ViewDataBinding {

    /**
     * No included layouts; the id map below lists every non-root view the constructor reads.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Shared by all instances; each id's slot number must match the index the constructor casts
     * from.
     */
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final DrawerLayout activityMainDrawerLayout;

    @NonNull
    public final FloatingActionButton activityMainFabAdd;

    @NonNull
    public final FrameLayout activityMainLayoutTutorial;

    @NonNull
    public final NavigationView activityMainNavigationView;

    @NonNull
    public final SwitchCompat activityMainSwVisualization;

    @NonNull
    public final TabLayout activityMainTabLayout;

    @NonNull
    public final Toolbar activityMainToolbar;

    @NonNull
    public final ViewPager activityMainViewPager;


    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_main_toolbar, 1);
        sViewsWithIds.put(R.id.activity_main_sw_visualization, 2);
        sViewsWithIds.put(R.id.activity_main_tab_layout, 3);
        sViewsWithIds.put(R.id.activity_main_view_pager, 4);
        sViewsWithIds.put(R.id.activity_main_fab_add, 5);
        sViewsWithIds.put(R.id.activity_main_layout_tutorial, 6);
        sViewsWithIds.put(R.id.activity_main_navigation_view, 7);
    }

    /**
     * Starts at -1, with all bits set, until the constructor's invalidateAll replaces it with 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed slots, as the layout has no variables.
        super(bindingComponent, root, 0);
        // Eight slots: the root at 0 and the id'd views at 1 to 7, matching the map above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.activityMainDrawerLayout = (DrawerLayout) bindings[0];
        // The root is the only view found by tag, so only its tag is cleared; the other seven were
        // found by id.
        this.activityMainDrawerLayout.setTag(null);
        this.activityMainFabAdd = (FloatingActionButton) bindings[5];
        this.activityMainLayoutTutorial = (FrameLayout) bindings[6];
        this.activityMainNavigationView = (NavigationView) bindings[7];
        this.activityMainSwVisualization = (SwitchCompat) bindings[2];
        this.activityMainTabLayout = (TabLayout) bindings[3];
        this.activityMainToolbar = (Toolbar) bindings[1];
        this.activityMainViewPager = (ViewPager) bindings[4];
        // Lets the binding be looked up later from the root view.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * One bit is enough, since a pass has nothing to do but reset it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from an invalidation until the next pass clears the flag.
     */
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch means no observed slot can report a change, so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Reading and then zeroing the flag under the lock is the whole pass; no view is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the variant below with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_main and builds this binding from it; with
        // attachToRoot true the view is added to root.
        return android.databinding.DataBindingUtil.<ActivityMainBinding>inflate(inflater, com.elsalia.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so bind and its tag check decide whether a binding is built.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_main, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any view whose tag differs, including a null tag, is rejected with a RuntimeException
        // before the slot casts run.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}

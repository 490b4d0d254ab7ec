/*
 * Gives typed access to five views of the configuration screen, three LinearLayout rows and two
 * TextViews, found by resource id inside a ScrollView root. It binds no variables and observes no
 * objects. setVariable returns true without storing anything, onFieldChange always returns false,
 * and executeBindings only clears the dirty flags, so nothing here writes view content. Callers
 * use the public fields to fill in text or attach handlers themselves. The static inflate and bind
 * methods create instances, and bind rejects a root without the expected layout tag.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;

public class ActivityConfigurationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Every child is found by id, so the bindings slots follow these entries: farm row 1, farm
        // text 2, campaign row 3, campaign text 4, help row 5.
        sViewsWithIds.put(R.id.activity_configuration_ll_farm, 1);
        sViewsWithIds.put(R.id.activity_configuration_tv_farm, 2);
        sViewsWithIds.put(R.id.activity_configuration_ll_campaign, 3);
        sViewsWithIds.put(R.id.activity_configuration_tv_campaign, 4);
        sViewsWithIds.put(R.id.activity_configuration_ll_help, 5);
    }
    @NonNull
    public final android.widget.LinearLayout activityConfigurationLlCampaign;
    @NonNull
    public final android.widget.LinearLayout activityConfigurationLlFarm;
    @NonNull
    public final android.widget.LinearLayout activityConfigurationLlHelp;
    @NonNull
    public final android.widget.TextView activityConfigurationTvCampaign;
    @NonNull
    public final android.widget.TextView activityConfigurationTvFarm;
    
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.ScrollView mboundView0;
    
    public ActivityConfigurationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed objects, which is why the switch in onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Six slots: 0 is the root ScrollView and 1 to 5 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.activityConfigurationLlCampaign = ((android.widget.LinearLayout) bindings[3]);
        this.activityConfigurationLlFarm = ((android.widget.LinearLayout) bindings[1]);
        this.activityConfigurationLlHelp = ((android.widget.LinearLayout) bindings[5]);
        this.activityConfigurationTvCampaign = ((android.widget.TextView) bindings[4]);
        this.activityConfigurationTvFarm = ((android.widget.TextView) bindings[2]);
        this.mboundView0 = ((android.widget.ScrollView) bindings[0]);
        // Only the root's tag is cleared; the five id-mapped views were never found by tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough to mark one pass as pending, since there is no data to tell
            // apart.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id without storing it, because the layout declares no variables.
        return true;
    }
            
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass, which is what turns hasPendingBindings back to
            // false.
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityConfigurationBinding)DataBindingUtil.<ActivityConfigurationBinding>inflate(inflater, R.layout.activity_configuration, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConfigurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.activity_configuration, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityConfigurationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConfigurationBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the root carries the tag for this layout, so a view from any other layout
        // is never cast into these fields.
        if (!"layout/activity_configuration_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConfigurationBinding(bindingComponent, view);
    }
}

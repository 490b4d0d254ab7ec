/*
 * Wraps an inflated dialog_choose_campaign tree and exposes the campaign list, the progress bar
 * and the cancel text as fields. All inflate and bind paths reach the constructor, which looks up
 * the three ids through the table, clears the root's tag and leaves one pass due. The layout binds
 * nothing, so executeBindings only reads and zeroes the dirty flag under the lock that
 * hasPendingBindings also takes.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsalia.R;

/**
 * Holds the views of dialog_choose_campaign: the campaign list, the progress shown while the
 * chosen campaign loads, and the cancel text. Nothing is bound from variables.
 */
public class DialogChooseCampaignBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once by the static block; the slot numbers must stay within the array size of 4
     * passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id maps to its slot in the array built by mapBindings. Slot 0 is the root.
        sViewsWithIds.put(R.id.rv_campaigns, 1);
        sViewsWithIds.put(R.id.header_progress, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }
    /**
     * -1 sets every bit until invalidateAll sets 0x1; zero means no pass is due.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ProgressBar headerProgress;
    @NonNull
    public final RecyclerView rvCampaigns;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    private final LinearLayout mboundView0;

    public DialogChooseCampaignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots, the root at 0 and the ids at 1 to 3; the casts below throw
        // ClassCastException if a slot holds another view class.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.headerProgress = (ProgressBar) bindings[2];
        this.rvCampaigns = (RecyclerView) bindings[1];
        this.tvCancel = (TextView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind checks.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the flag to 0x1 and requests a pass, so a new binding starts with
        // hasPendingBindings true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts any id and value and keeps neither.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false for every field, so no change ever asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The layout has no expressions, so a pass only clears the flags.
        synchronized(this) {
            // Copy and reset happen together under the lock, so an invalidateAll during this pass
            // sets the flag again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    @NonNull
    public static DialogChooseCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogChooseCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id to DataBindingUtil, which inflates it under root and returns this
        // class's binding.
        return DataBindingUtil.<DialogChooseCampaignBinding>inflate(inflater, R.layout.dialog_choose_campaign, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogChooseCampaignBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogChooseCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent and no attach, so the root's XML layout parameters are dropped, and the result
        // still goes through bind's tag check.
        return bind(inflater.inflate(R.layout.dialog_choose_campaign, null, false), bindingComponent);
    }
    @NonNull
    public static DialogChooseCampaignBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogChooseCampaignBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with another or a null tag throws RuntimeException naming that tag.
        if (!"layout/dialog_choose_campaign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogChooseCampaignBinding(bindingComponent, view);
    }
}

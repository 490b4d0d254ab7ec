/*
 * Shows a campaign's name in its chooser row and exposes the row and the radio button to callers.
 * setCampaign or setVariable stores the campaign, raises bit 0x1 of the dirty flags and schedules
 * a pass; invalidateAll sets bit 0x2 in its place. executeBindings swaps the flags out under the
 * lock and, when either bit is present, reads the name and writes it into the private text view.
 * The radio button has no expression, so its checked state is left to callers. Every factory goes
 * through bind, which rejects roots that lack the layout marker tag.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.generic_data.Campaign;

/**
 * Binding for item_rv_crop, one row of the campaign chooser: the campaign's name, and a radio
 * button that the adapter checks on the current campaign.
 */
public class ItemRvCropBinding extends ViewDataBinding {
    /**
     * There are no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 2 must stay below the size of 3 given to mapBindings.
        sViewsWithIds.put(R.id.item_rv_crop_rb_current, 2);
    }

    @NonNull
    public final LinearLayout itemRvCropLlCampaign;
    @NonNull
    public final RadioButton itemRvCropRbCurrent;
    /**
     * Private, because only executeBindings writes the name.
     */
    @NonNull
    private final TextView mboundView1;
    /**
     * Every bit is set until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private Campaign mCampaign;

    public ItemRvCropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The row at 0, the bound name at 1 and the radio button (by id) at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.itemRvCropLlCampaign = ((LinearLayout) bindings[0]);
        this.itemRvCropLlCampaign.setTag(null);
        this.itemRvCropRbCurrent = ((RadioButton) bindings[2]);
        this.mboundView1 = ((TextView) bindings[1]);
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so a row with no campaign set still gets its name text
        // written, as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-invalidation bit and replaces any earlier bits; executeBindings reacts
            // the same way to either bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 is the generated id of the variable "campaign".
        if (4 == variableId) {
            setCampaign(((Campaign) (variable)));
        } else {
            // Unknown ids return false, so the caller learns that the variable is not part of this
            // layout.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Rebinds on every call, including when the same campaign is set again.
     */
    public void setCampaign(@Nullable Campaign Campaign) {
        // Written without the lock; the dirty bit set right after is what makes the next pass pick
        // it up.
        this.mCampaign = Campaign;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks registered on this binding, using the id that setVariable
        // accepts.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public Campaign getCampaign() {
        return mCampaign;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                // No observable fields are watched, so no field change triggers a rebind.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Because the flags are cleared under the lock, a campaign set during this pass raises
            // a new bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // campaign
        com.elsalia.entity.generic_data.Campaign campaign = mCampaign;
        // campaign.name
        java.lang.String campaignName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null campaign leaves the name null, which clears the text.
            if (campaign != null) {
                // read campaign.name
                campaignName = campaign.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, campaignName);
        }
    }

    @NonNull
    public static ItemRvCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((ItemRvCropBinding) (DataBindingUtil.<ItemRvCropBinding>inflate(inflater, R.layout.item_rv_crop, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static ItemRvCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so layout parameters on the row's root are not resolved against
        // a container.
        return bind(inflater.inflate(R.layout.item_rv_crop, null, false), bindingComponent);
    }

    @NonNull
    public static ItemRvCropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRvCropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/item_rv_crop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRvCropBinding(bindingComponent, view);
    }
}

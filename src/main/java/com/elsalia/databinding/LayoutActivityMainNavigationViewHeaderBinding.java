/*
 * Binds the navigation header to a Campaign and a Farm: three text views show the campaign name
 * and the farm's name and mail, and edits in them are written back through the matching setters.
 * Each setter stores its object, sets its own dirty bit (0x1 for campaign, 0x2 for farm) and
 * requests a rebind. executeBindings then refreshes only the views whose bits are set. Bit 0x4,
 * set by invalidateAll, refreshes everything and attaches the text watchers. Neither object is
 * observed, so changes made inside a Campaign or Farm appear only when its setter is called again.
 */
package com.elsalia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.generic_data.Campaign;

public class LayoutActivityMainNavigationViewHeaderBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final TextView tvCampaign;
    @NonNull
    public final TextView tvFarmEmail;
    @NonNull
    public final TextView tvFarmName;
    // variables
    @Nullable
    private Campaign mCampaign;
    @Nullable
    private com.elsalia.entity.farm.Farm mFarm;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener tvCampaignandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Reads the campaign view's text back into setName when it changes, and drops it when no
        // campaign is set. The field is copied to a local so the null check and the call use one
        // object.
        @Override
        public void onChange() {
            // Inverse of mCampaign.name
            //         is mCampaign.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvCampaign);
            // localize variables for thread safety
            // mCampaign != null
            boolean mCampaignJavaLangObjectNull = false;
            // mCampaign
            com.elsalia.entity.generic_data.Campaign mCampaign = LayoutActivityMainNavigationViewHeaderBinding.this.mCampaign;



            mCampaignJavaLangObjectNull = (mCampaign) != (null);
            if (mCampaignJavaLangObjectNull) {




                mCampaign.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener tvFarmEmailandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Works like the campaign listener but for the mail view: the text goes to setMail on the
        // current farm, if there is one.
        @Override
        public void onChange() {
            // Inverse of mFarm.mail
            //         is mFarm.setMail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvFarmEmail);
            // localize variables for thread safety
            // mFarm != null
            boolean mFarmJavaLangObjectNull = false;
            // mFarm
            com.elsalia.entity.farm.Farm mFarm = LayoutActivityMainNavigationViewHeaderBinding.this.mFarm;



            mFarmJavaLangObjectNull = (mFarm) != (null);
            if (mFarmJavaLangObjectNull) {

                mFarm.setMail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private android.databinding.InverseBindingListener tvFarmNameandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Writes the farm name view's text into setName. This listener and the mail listener both
        // write to the same Farm object.
        @Override
        public void onChange() {
            // Inverse of mFarm.name
            //         is mFarm.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(tvFarmName);
            // localize variables for thread safety
            // mFarm
            com.elsalia.entity.farm.Farm mFarm = LayoutActivityMainNavigationViewHeaderBinding.this.mFarm;
            // mFarm != null
            boolean mFarmJavaLangObjectNull = false;

            mFarmJavaLangObjectNull = (mFarm) != (null);
            if (mFarmJavaLangObjectNull) {


                mFarm.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0x1 is the campaign, 0x2 the farm and 0x4 a full rebind. Starting with all bits set
     * keeps the binding pending until the constructor's invalidateAll replaces the value with 0x4.
     */
    private long mDirtyFlags = -1L;
    public LayoutActivityMainNavigationViewHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: neither variable is registered, which is why onFieldChange has no
        // case to handle.
        super(bindingComponent, root, 0);
        // Four slots: 0 is the root, 1 the campaign view, 2 the farm name view and 3 the mail
        // view. Each cast must match the view in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCampaign = (TextView) bindings[1];
        this.tvCampaign.setTag(null);
        this.tvFarmEmail = (TextView) bindings[3];
        this.tvFarmEmail.setTag(null);
        this.tvFarmName = (TextView) bindings[2];
        this.tvFarmName.setTag(null);
        setRootTag(root);
        // The first pass this schedules sets all three texts to null until the setters run, and it
        // attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The flags are assigned, not ORed, so pending 0x1 or 0x2 bits are dropped. Nothing is
            // lost, because masks 0x5 and 0x6 both include 0x4.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 4 selects the campaign and 11 the farm; any other id returns false. A value
        // of the wrong type throws a ClassCastException on the cast.
        if (4 == variableId) {
            setCampaign((com.elsalia.entity.generic_data.Campaign) variable);
        } else if (11 == variableId) {
            setFarm((com.elsalia.entity.farm.Farm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCampaign(@Nullable Campaign Campaign) {
        this.mCampaign = Campaign;
        synchronized (this) {
            // Only bit 0x1 is added, so the next pass refreshes the campaign text but leaves the
            // farm texts and the watchers alone.
            mDirtyFlags |= 0x1L;
        }
        // 4 is the id that setVariable maps to the campaign.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Nullable
    public Campaign getCampaign() {
        return mCampaign;
    }

    public void setFarm(@Nullable com.elsalia.entity.farm.Farm Farm) {
        this.mFarm = Farm;
        synchronized (this) {
            // Bit 0x2 refreshes both farm texts; 11 is the farm's id in setVariable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public Farm getFarm() {
        return mFarm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a setter that runs mid-pass leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mCampaign.name
        java.lang.String mCampaignName = null;
        // mCampaign != null
        boolean mCampaignJavaLangObjectNull = false;
        // mCampaign
        com.elsalia.entity.generic_data.Campaign mCampaign = this.mCampaign;
        // mFarm.mail
        java.lang.String mFarmMail = null;
        // mFarm != null
        boolean mFarmJavaLangObjectNull = false;
        // mFarm
        com.elsalia.entity.farm.Farm mFarm = this.mFarm;
        // mFarm.name
        java.lang.String mFarmName = null;

        // Mask 0x5 matches a campaign change or a full rebind. For example, flags of 0x2 from
        // setFarm alone skip this block and the campaign text update, but match mask 0x6, so the
        // farm texts are refreshed.
        if ((dirtyFlags & 0x5L) != 0) {

            mCampaignJavaLangObjectNull = (mCampaign) != (null);
            if (mCampaignJavaLangObjectNull) {


                mCampaignName = mCampaign.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            mFarmJavaLangObjectNull = (mFarm) != (null);
            // A null farm leaves both strings null, so the name and mail views are cleared rather
            // than keeping the previous farm's text.
            if (mFarmJavaLangObjectNull) {


                mFarmMail = mFarm.getMail();
                mFarmName = mFarm.getName();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCampaign, mCampaignName);
        }
        // Watchers for all three views are attached only in a full pass.
        if ((dirtyFlags & 0x4L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvCampaign, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvCampaignandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvFarmEmail, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvFarmEmailandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvFarmName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null, tvFarmNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFarmEmail, mFarmMail);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFarmName, mFarmName);
        }
    }

    @NonNull
    public static LayoutActivityMainNavigationViewHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; attachToRoot decides whether the header is added to
        // root.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityMainNavigationViewHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutActivityMainNavigationViewHeaderBinding>inflate(inflater, R.layout.layout_activity_main_navigation_view_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutActivityMainNavigationViewHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityMainNavigationViewHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root's tag.
        return bind(inflater.inflate(R.layout.layout_activity_main_navigation_view_header, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutActivityMainNavigationViewHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActivityMainNavigationViewHeaderBinding bind(@NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted. Any other tag, or no tag, throws a
        // RuntimeException whose message includes the tag found.
        if (!"layout/layout_activity_main_navigation_view_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutActivityMainNavigationViewHeaderBinding(bindingComponent, view);
    }
}

/*
 * Connects the activity_farm layout to one Farm value. The constructor finds the views by binding
 * tag and by id and marks everything dirty; setFarm stores the farm and sets a dirty bit;
 * executeBindings, scheduled through requestRebind, copies each field into its TextView.
 * mDirtyFlags is the state shared by the setters and executeBindings, and every read or write of
 * it happens under the object's lock. The LinearLayout rows receive no data and are only exposed
 * to the screen, while the static inflate and bind methods build instances from the layout.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.farm.Farm;

/**
 * Binds a Farm one way to the farm screen: each field is shown in its TextView, and a null or
 * empty field shows the unspecified string. Changes made inside the Farm show only after setFarm
 * or invalidateAll, because the Farm is not observed.
 */
public class ActivityFarmBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings works only from tags and the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each row's view id to its slot in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The rows are found by id at slots 12 to 22. Slots 1 to 11 are the tagged value views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_farm_ll_name, 12);
        sViewsWithIds.put(R.id.activity_farm_ll_nif, 13);
        sViewsWithIds.put(R.id.activity_farm_ll_phone, 14);
        sViewsWithIds.put(R.id.activity_farm_ll_mobile_phone, 15);
        sViewsWithIds.put(R.id.activity_farm_ll_mail, 16);
        sViewsWithIds.put(R.id.activity_farm_ll_address, 17);
        sViewsWithIds.put(R.id.activity_farm_ll_city, 18);
        sViewsWithIds.put(R.id.activity_farm_ll_postal_code, 19);
        sViewsWithIds.put(R.id.activity_farm_ll_province, 20);
        sViewsWithIds.put(R.id.activity_farm_ll_registro_explotaciones, 21);
        sViewsWithIds.put(R.id.activity_farm_ll_registro_explotaciones_autonomico, 22);
    }
    @NonNull
    public final LinearLayout activityFarmLlAddress;
    @NonNull
    public final LinearLayout activityFarmLlCity;
    @NonNull
    public final LinearLayout activityFarmLlMail;
    @NonNull
    public final LinearLayout activityFarmLlMobilePhone;
    @NonNull
    public final LinearLayout activityFarmLlName;
    @NonNull
    public final LinearLayout activityFarmLlNif;
    @NonNull
    public final LinearLayout activityFarmLlPhone;
    @NonNull
    public final LinearLayout activityFarmLlPostalCode;
    @NonNull
    public final LinearLayout activityFarmLlProvince;
    @NonNull
    public final LinearLayout activityFarmLlRegistroExplotaciones;
    @NonNull
    public final LinearLayout activityFarmLlRegistroExplotacionesAutonomico;
    @NonNull
    public final TextView activityFarmTvAddress;
    @NonNull
    public final TextView activityFarmTvCity;
    @NonNull
    public final TextView activityFarmTvMail;
    @NonNull
    public final TextView activityFarmTvMobilePhone;
    @NonNull
    public final TextView activityFarmTvName;
    @NonNull
    public final TextView activityFarmTvNif;
    @NonNull
    public final TextView activityFarmTvPhone;
    @NonNull
    public final TextView activityFarmTvPostalCode;
    @NonNull
    public final TextView activityFarmTvProvince;
    @NonNull
    public final TextView activityFarmTvRegistroExplotaciones;
    @NonNull
    public final TextView activityFarmTvRegistroExplotacionesAutonomico;
    @NonNull
    private final ScrollView mboundView0;
    /**
     * Set only by setFarm, directly or through setVariable.
     */
    @Nullable
    private Farm mFarm;
    // Bit 0x1: farm changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    public ActivityFarmBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 slots: slot 0 is the root ScrollView, 1 to 11 are the value TextViews found by their
        // binding tags, and 12 to 22 are the rows found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.activityFarmLlName = (LinearLayout) bindings[12];
        this.activityFarmLlNif = (LinearLayout) bindings[13];
        this.activityFarmLlPhone = (LinearLayout) bindings[14];
        this.activityFarmLlMobilePhone = (LinearLayout) bindings[15];
        this.activityFarmLlMail = (LinearLayout) bindings[16];
        this.activityFarmLlAddress = (LinearLayout) bindings[17];
        this.activityFarmLlCity = (LinearLayout) bindings[18];
        this.activityFarmLlPostalCode = (LinearLayout) bindings[19];
        this.activityFarmLlProvince = (LinearLayout) bindings[20];
        this.activityFarmLlRegistroExplotaciones = (LinearLayout) bindings[21];
        this.activityFarmLlRegistroExplotacionesAutonomico = (LinearLayout) bindings[22];
        // Each tagged view's tag is cleared once it has been mapped.
        this.activityFarmTvName = (TextView) bindings[1];
        this.activityFarmTvName.setTag(null);
        this.activityFarmTvNif = (TextView) bindings[2];
        this.activityFarmTvNif.setTag(null);
        this.activityFarmTvPhone = (TextView) bindings[3];
        this.activityFarmTvPhone.setTag(null);
        this.activityFarmTvMobilePhone = (TextView) bindings[4];
        this.activityFarmTvMobilePhone.setTag(null);
        this.activityFarmTvMail = (TextView) bindings[5];
        this.activityFarmTvMail.setTag(null);
        this.activityFarmTvAddress = (TextView) bindings[6];
        this.activityFarmTvAddress.setTag(null);
        this.activityFarmTvCity = (TextView) bindings[7];
        this.activityFarmTvCity.setTag(null);
        this.activityFarmTvPostalCode = (TextView) bindings[8];
        this.activityFarmTvPostalCode.setTag(null);
        this.activityFarmTvProvince = (TextView) bindings[9];
        this.activityFarmTvProvince.setTag(null);
        this.activityFarmTvRegistroExplotaciones = (TextView) bindings[10];
        this.activityFarmTvRegistroExplotaciones.setTag(null);
        this.activityFarmTvRegistroExplotacionesAutonomico = (TextView) bindings[11];
        this.activityFarmTvRegistroExplotacionesAutonomico.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The root keeps this binding as its tag, so looking up the binding of the root view finds
        // this instance.
        setRootTag(root);
        // Marks a full rebind, so the first pass fills every row even before a farm is set, each
        // with the unspecified string.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full rebind bit alone.
            mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; the views are not written here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any pending bit means the views may still differ from the data; the starting value
            // of -1 counts as pending.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 11 is the id of the farm variable. Any other id returns false.
        if (11 == variableId) {
            // A value that is not a Farm makes this cast throw ClassCastException; null is
            // accepted and shows every row as unspecified.
            setFarm((Farm) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setFarm(@Nullable Farm Farm) {
        // The farm is stored outside the lock; only the flags are guarded.
        this.mFarm = Farm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's property listeners that the farm variable changed.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Nullable
    public Farm getFarm() {
        return mFarm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a change inside the farm never triggers a rebind
        // by itself.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared together under the lock, so a setFarm that arrives during
        // this pass sets a fresh bit and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Farm farm = mFarm;
        String farmName = null;
        String farmNif = null;
        String farmPhone = null;
        String farmMobilePhone = null;
        String farmMail = null;
        String farmAddress = null;
        String farmCity = null;
        String farmPostalCode = null;
        String farmProvince = null;
        String farmRegistroExplotaciones = null;
        String farmRegistroExplotacionesAutonomico = null;
        // Filled from the root's resources on each pass that has a dirty bit; when no bit is set
        // it stays null, but then no view is written.
        String unspecified = null;

        // 0x3 covers a new farm and a full rebind. A null farm shows the unspecified string in
        // every row.
        if ((dirtyFlags & 0x3L) != 0) {
            if (farm != null) {
                farmName = farm.getName();
                farmNif = farm.getNif();
                farmPhone = farm.getPhone();
                farmMobilePhone = farm.getMobilePhone();
                farmMail = farm.getMail();
                farmAddress = farm.getAddress();
                farmCity = farm.getCity();
                farmPostalCode = farm.getPostalCode();
                farmProvince = farm.getProvince();
                farmRegistroExplotaciones = farm.getRegistroExplotaciones();
                farmRegistroExplotacionesAutonomico = farm.getRegistroExplotacionesAutonomico();
            }
            // read @string/unspecified
            unspecified = mboundView0.getResources().getString(R.string.unspecified);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a farm with an empty name and city X shows the unspecified string in the
            // name row and X in the city row.
            TextViewBindingAdapter.setText(this.activityFarmTvName, (farmName != null && !farmName.isEmpty()) ? farmName : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvNif, (farmNif != null && !farmNif.isEmpty()) ? farmNif : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvPhone, (farmPhone != null && !farmPhone.isEmpty()) ? farmPhone : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvMobilePhone, (farmMobilePhone != null && !farmMobilePhone.isEmpty()) ? farmMobilePhone : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvMail, (farmMail != null && !farmMail.isEmpty()) ? farmMail : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvAddress, (farmAddress != null && !farmAddress.isEmpty()) ? farmAddress : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvCity, (farmCity != null && !farmCity.isEmpty()) ? farmCity : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvPostalCode, (farmPostalCode != null && !farmPostalCode.isEmpty()) ? farmPostalCode : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvProvince, (farmProvince != null && !farmProvince.isEmpty()) ? farmProvince : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvRegistroExplotaciones, (farmRegistroExplotaciones != null && !farmRegistroExplotaciones.isEmpty()) ? farmRegistroExplotaciones : unspecified);
            TextViewBindingAdapter.setText(this.activityFarmTvRegistroExplotacionesAutonomico, (farmRegistroExplotacionesAutonomico != null && !farmRegistroExplotacionesAutonomico.isEmpty()) ? farmRegistroExplotacionesAutonomico : unspecified);
        }
    }

    @NonNull
    public static ActivityFarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With attachToRoot true the layout is added as a child of root; with false, root only
        // supplies layout parameters.
        return DataBindingUtil.<ActivityFarmBinding>inflate(inflater, R.layout.activity_farm, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFarmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFarmBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so no parent layout parameters are applied to the root.
        return bind(inflater.inflate(R.layout.activity_farm, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFarmBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFarmBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag marks a view inflated from activity_farm; any other view, or one with no
        // tag, makes bind throw.
        if (!"layout/activity_farm_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFarmBinding(bindingComponent, view);
    }
}

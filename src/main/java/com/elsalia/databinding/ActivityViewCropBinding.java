/*
 * Binds the activity_view_crop layout to typed view references and fills four text views from a
 * Crop: the parcel's humanName, its municipio with provincia, its codigoSigpac, and the crop
 * species' full name. setCrop stores the Crop, sets dirty bit 0x1 and requests a rebind.
 * invalidateAll sets bit 0x2, and executeBindings recomputes every text when either bit is set.
 * Values are read null-safely along crop to parcel and to cropSpecie, each branch is recorded in
 * further local flag bits, and any missing value shows R.string.unspecified. Flags are read and
 * cleared under the object's lock, which guards the hand-off between setters and executeBindings.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsalia.R;

public class ActivityViewCropBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and slots 1 to 4 are the bound text views, which have no ids and are
        // found through their tags. The id'd views take slots 5 to 17, so the constructor asks for
        // 18 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.activity_view_crop_pb_global, 6);
        sViewsWithIds.put(R.id.activity_view_crop_pb_image, 7);
        sViewsWithIds.put(R.id.activity_view_crop_iv_parcel, 8);
        sViewsWithIds.put(R.id.activity_view_crop_ib_edit_parcel, 9);
        sViewsWithIds.put(R.id.activity_view_crop_tv_api_superficie, 10);
        sViewsWithIds.put(R.id.activity_view_crop_tv_uso_sigpac, 11);
        sViewsWithIds.put(R.id.activity_view_crop_tv_property, 12);
        sViewsWithIds.put(R.id.activity_view_crop_tv_secano_regadio, 13);
        sViewsWithIds.put(R.id.activity_view_crop_tv_aire_libre_protegido, 14);
        sViewsWithIds.put(R.id.activity_view_crop_tv_campaign, 15);
        sViewsWithIds.put(R.id.activity_view_crop_ib_edit_crop, 16);
        sViewsWithIds.put(R.id.activity_view_crop_tv_crop_area, 17);
    }
    // views
    @NonNull
    public final ImageButton activityViewCropIbEditCrop;
    @NonNull
    public final ImageButton activityViewCropIbEditParcel;
    @NonNull
    public final ImageView activityViewCropIvParcel;
    @NonNull
    public final ProgressBar activityViewCropPbGlobal;
    @NonNull
    public final ProgressBar activityViewCropPbImage;
    @NonNull
    public final TextView activityViewCropTvAireLibreProtegido;
    @NonNull
    public final TextView activityViewCropTvApiSuperficie;
    @NonNull
    public final TextView activityViewCropTvCampaign;
    @NonNull
    public final TextView activityViewCropTvCropArea;
    @NonNull
    public final TextView activityViewCropTvProperty;
    @NonNull
    public final TextView activityViewCropTvSecanoRegadio;
    @NonNull
    public final TextView activityViewCropTvUsoSigpac;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private com.elsalia.entity.parcel.Crop mCrop;

    /**
     * Starts with every bit set, so a pass is pending before the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityViewCropBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.activityViewCropIbEditCrop = (ImageButton) bindings[16];
        this.activityViewCropIbEditParcel = (ImageButton) bindings[9];
        this.activityViewCropIvParcel = (ImageView) bindings[8];
        this.activityViewCropPbGlobal = (ProgressBar) bindings[6];
        this.activityViewCropPbImage = (ProgressBar) bindings[7];
        this.activityViewCropTvAireLibreProtegido = (TextView) bindings[14];
        this.activityViewCropTvApiSuperficie = (TextView) bindings[10];
        this.activityViewCropTvCampaign = (TextView) bindings[15];
        this.activityViewCropTvCropArea = (TextView) bindings[17];
        this.activityViewCropTvProperty = (TextView) bindings[12];
        this.activityViewCropTvSecanoRegadio = (TextView) bindings[13];
        this.activityViewCropTvUsoSigpac = (TextView) bindings[11];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        // Clears each bound view's lookup tag once mapBindings has found it. For the root,
        // setRootTag below then stores this binding in its place.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation. executeBindings tests with the mask 0x3, so this
            // bit or the crop bit 0x1 triggers the same recompute.
            mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // Id 7 routes to setCrop. Any other id returns false, so the caller can tell the
            // variable was not accepted.
            case 7 :
                setCrop((com.elsalia.entity.parcel.Crop) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setCrop(@Nullable com.elsalia.entity.parcel.Crop Crop) {
        // The field is assigned outside the lock; only the flag update is synchronized.
        this.mCrop = Crop;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of id 7 first, then schedules the rebind that will read the
        // new crop.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Nullable
    public com.elsalia.entity.parcel.Crop getCrop() {
        return mCrop;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this always returns false.
        switch (localFieldId) {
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
        // mCrop is read once into a local, so the whole pass works from one Crop even if setCrop
        // runs meanwhile.
        com.elsalia.entity.parcel.Crop crop = mCrop;
        com.elsalia.entity.parcel.CropSpecie cropSpecie = null;
        com.elsalia.entity.parcel.Parcel parcel = null;
        java.lang.String cropSpecieFullName = null;
        java.lang.String parcelHumanName = null;
        java.lang.String parcelMunicipio = null;
        java.lang.String parcelCodigoSigpac = null;
        java.lang.String parcelProvincia = null;
        boolean cropSpecieFullNameBoolean = false;
        boolean parcelHumanNameBoolean = false;
        boolean parcelMunicipioBoolean = false;
        boolean parcelCodigoSigpacBoolean = false;
        boolean parcelProvinciaBoolean = false;
        boolean parcelMunicipioBooleanParcelProvinciaBoolean = false;
        java.lang.String parcelMunicipioParcelProvincia = null;
        java.lang.String cropSpecieFullNameText = null;
        java.lang.String parcelHumanNameText = null;
        java.lang.String parcelMunicipioText = null;
        java.lang.String parcelCodigoSigpacText = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (crop != null) {
                // read crop.cropSpecie
                cropSpecie = crop.getCropSpecie();
                // read crop.parcel
                parcel = crop.getParcel();
            }
            if (cropSpecie != null) {
                // read crop.cropSpecie.fullName
                cropSpecieFullName = cropSpecie.getFullName();
            }
            if (parcel != null) {
                // read crop.parcel.humanName
                parcelHumanName = parcel.getHumanName();
                // read crop.parcel.municipio
                parcelMunicipio = parcel.getMunicipio();
                // read crop.parcel.codigoSigpac
                parcelCodigoSigpac = parcel.getCodigoSigpac();
            }

            // Each flag is true when the value is missing and will be shown as unspecified.
            cropSpecieFullNameBoolean = (cropSpecieFullName == null);
            parcelHumanNameBoolean = (parcelHumanName == null);
            parcelMunicipioBoolean = (parcelMunicipio == null);
            parcelCodigoSigpacBoolean = (parcelCodigoSigpac == null);
        // The branch taken is recorded in bits of the local copy only: 0x20 or 0x10 for a null or
        // present species name, 0x800 or 0x400 for humanName, 0x8 or 0x4 for municipio, and 0x80
        // or 0x40 for codigoSigpac. Later steps in this pass test these bits.
        if ((dirtyFlags & 0x3L) != 0) {
            if(cropSpecieFullNameBoolean) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(parcelHumanNameBoolean) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(parcelMunicipioBoolean) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            if(parcelCodigoSigpacBoolean) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        }
        // Each of these three texts falls back to R.string.unspecified, resolved through the
        // resources of the view it will be written to.
        if ((dirtyFlags & 0x3L) != 0) {
            if(cropSpecieFullNameBoolean) {
                cropSpecieFullNameText = this.mboundView4.getResources().getString(R.string.unspecified);
            }
            else {
                cropSpecieFullNameText = cropSpecieFullName;
            }
            if(parcelCodigoSigpacBoolean) {
                parcelCodigoSigpacText = this.mboundView3.getResources().getString(R.string.unspecified);
            }
            else {
                parcelCodigoSigpacText = parcelCodigoSigpac;
            }
            if(parcelHumanNameBoolean) {
                parcelHumanNameText = this.mboundView1.getResources().getString(R.string.unspecified);
            }
            else {
                parcelHumanNameText = parcelHumanName;
            }
        }
        // the province is only checked when the municipality is known
        if ((dirtyFlags & 0x4L) != 0) {
            if (parcel != null) {
                // read crop.parcel.provincia
                parcelProvincia = parcel.getProvincia();
            }
            // If municipio is null, bit 0x4 is clear and this stays false, but the ternary below
            // already yields true without needing the province.
            parcelProvinciaBoolean = (parcelProvincia == null);
        }
        // The municipality text is unspecified when either municipio or provincia is null. For
        // example, municipio "A" with a null provincia gives true and sets bit 0x200.
        if ((dirtyFlags & 0x3L) != 0) {
            // read ((parcelMunicipioBoolean)) ? true : ((parcelProvinciaBoolean))
            parcelMunicipioBooleanParcelProvinciaBoolean = ((parcelMunicipioBoolean) ? (true) : (parcelProvinciaBoolean));
        if ((dirtyFlags & 0x3L) != 0) {
            if (parcelMunicipioBooleanParcelProvinciaBoolean) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        }
        // Bit 0x100 means both values are present. Then provincia is read from parcel again and
        // the text is built; for example, "A" and "B" give "A (B)".
        if ((dirtyFlags & 0x100L) != 0) {
            if (parcel != null) {
                // read crop.parcel.provincia
                parcelProvincia = parcel.getProvincia();
            }
            parcelMunicipioParcelProvincia = ((((parcelMunicipio) + (" (")) + (parcelProvincia))) + (")");
        }
        // The combined flag picks between the unspecified string and the "municipio (provincia)"
        // text built above.
        if ((dirtyFlags & 0x3L) != 0) {
            if (parcelMunicipioBooleanParcelProvinciaBoolean) {
                parcelMunicipioText = this.mboundView2.getResources().getString(R.string.unspecified);
            }
            else {
                parcelMunicipioText = parcelMunicipioParcelProvincia;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, parcelHumanNameText);
            // All four texts are written together whenever bit 0x1 or 0x2 was set, so a new crop
            // or a full invalidation refreshes every field.
            TextViewBindingAdapter.setText(this.mboundView2, parcelMunicipioText);
            TextViewBindingAdapter.setText(this.mboundView3, parcelCodigoSigpacText);
            TextViewBindingAdapter.setText(this.mboundView4, cropSpecieFullNameText);
        }
    }
    @NonNull
    public static ActivityViewCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityViewCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which handles attaching to the given parent and
        // returns this binding type.
        return DataBindingUtil.<ActivityViewCropBinding>inflate(inflater, com.elsalia.R.layout.activity_view_crop, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityViewCropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityViewCropBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, so the layout tag is checked before
        // construction.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_view_crop, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityViewCropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityViewCropBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is the activity_view_crop layout tag is accepted. Any other tag,
        // including null, throws a RuntimeException that shows the tag found.
        if (!"layout/activity_view_crop_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityViewCropBinding(bindingComponent, view);
    }
}

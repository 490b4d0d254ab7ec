/*
 * Gives typed access to the views of the parcel form: a toolbar, a progress bar, eight text
 * fields, four spinners, a help ImageButton and a finalize button. Callers reach it by inflating
 * the layout or by wrapping an already inflated view, and all of those paths end in the
 * constructor. The constructor walks the tree once through mapBindings and stores the seventeen
 * views in final fields. A dirty-flag word, read and written under the instance lock, tracks
 * whether a rebind is pending. The invalidateAll and executeBindings pair sets and clears that
 * word, while no value is bound to any view.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.elsalia.R;

public class ActivityParcelBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button activityParcelButFinalize;
    @NonNull
    public final ImageButton activityParcelIbHelpSigpac;
    @NonNull
    public final ProgressBar activityParcelPbGlobal;
    @NonNull
    public final Spinner activityParcelSpiAireLibreProtegido;
    @NonNull
    public final Spinner activityParcelSpiProperty;
    @NonNull
    public final Spinner activityParcelSpiSecanoRegadio;
    @NonNull
    public final Spinner activityParcelSpiUsoSigpac;
    @NonNull
    public final TextInputEditText activityParcelTietApiAgregadoCodigo;
    @NonNull
    public final TextInputEditText activityParcelTietApiMunicipioCodigo;
    @NonNull
    public final TextInputEditText activityParcelTietApiParcelaCodigo;
    @NonNull
    public final TextInputEditText activityParcelTietApiPoligonoCodigo;
    @NonNull
    public final TextInputEditText activityParcelTietApiProvinciaCodigo;
    @NonNull
    public final TextInputEditText activityParcelTietApiRecintoCodigo;
    @NonNull
    public final TextInputEditText activityParcelTietApiSuperficie;
    @NonNull
    public final TextInputEditText activityParcelTietApiZonaCodigo;
    @NonNull
    public final TextInputEditText activityParcelTietName;
    private long mDirtyFlags;
    @NonNull
    private final CoordinatorLayout mboundView0;
    /**
     * Declared after the private fields but filled from slot 1, as the static block assigns.
     */
    @NonNull
    public final Toolbar toolbar;

    static {
        // Numbers the seventeen view ids 1 to 17 in the order they are put. These are the indexes
        // the constructor casts from, with 0 left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.activity_parcel_pb_global, 2);
        sViewsWithIds.put(R.id.activity_parcel_tiet_name, 3);
        sViewsWithIds.put(R.id.activity_parcel_tiet_api_superficie, 4);
        sViewsWithIds.put(R.id.activity_parcel_spi_uso_sigpac, 5);
        sViewsWithIds.put(R.id.activity_parcel_spi_property, 6);
        sViewsWithIds.put(R.id.activity_parcel_spi_secano_regadio, 7);
        sViewsWithIds.put(R.id.activity_parcel_spi_aire_libre_protegido, 8);
        sViewsWithIds.put(R.id.activity_parcel_ib_help_sigpac, 9);
        sViewsWithIds.put(R.id.activity_parcel_tiet_api_provincia_codigo, 10);
        sViewsWithIds.put(R.id.activity_parcel_tiet_api_municipio_codigo, 11);
        sViewsWithIds.put(R.id.activity_parcel_tiet_api_agregado_codigo, 12);
        sViewsWithIds.put(R.id.activity_parcel_tiet_api_zona_codigo, 13);
        sViewsWithIds.put(R.id.activity_parcel_tiet_api_poligono_codigo, 14);
        sViewsWithIds.put(R.id.activity_parcel_tiet_api_parcela_codigo, 15);
        sViewsWithIds.put(R.id.activity_parcel_tiet_api_recinto_codigo, 16);
        sViewsWithIds.put(R.id.activity_parcel_but_finalize, 17);
    }

    public ActivityParcelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits set. invalidateAll at the end of construction replaces this with 1.
        this.mDirtyFlags = -1;
        // Size 18 is the root plus seventeen ids, so every put value from 1 to 17 has a slot.
        // Adding a view means raising this size and adding a put with the next free number.
        Object[] bindings = ActivityParcelBinding.mapBindings(bindingComponent, root, 18, ActivityParcelBinding.sIncludes, ActivityParcelBinding.sViewsWithIds);
        // Each cast must match the view type in the layout. For example, slot 17 is the finalize
        // id and is read as a Button, and a mismatch would throw ClassCastException here.
        this.activityParcelButFinalize = (Button) bindings[17];
        this.activityParcelIbHelpSigpac = (ImageButton) bindings[9];
        this.activityParcelPbGlobal = (ProgressBar) bindings[2];
        this.activityParcelSpiAireLibreProtegido = (Spinner) bindings[8];
        this.activityParcelSpiProperty = (Spinner) bindings[6];
        this.activityParcelSpiSecanoRegadio = (Spinner) bindings[7];
        this.activityParcelSpiUsoSigpac = (Spinner) bindings[5];
        // The text fields sit in slots 3, 4 and 10 to 16. They are assigned alphabetically rather
        // than in slot order.
        this.activityParcelTietApiAgregadoCodigo = (TextInputEditText) bindings[12];
        this.activityParcelTietApiMunicipioCodigo = (TextInputEditText) bindings[11];
        this.activityParcelTietApiParcelaCodigo = (TextInputEditText) bindings[15];
        this.activityParcelTietApiPoligonoCodigo = (TextInputEditText) bindings[14];
        this.activityParcelTietApiProvinciaCodigo = (TextInputEditText) bindings[10];
        this.activityParcelTietApiRecintoCodigo = (TextInputEditText) bindings[16];
        this.activityParcelTietApiSuperficie = (TextInputEditText) bindings[4];
        this.activityParcelTietApiZonaCodigo = (TextInputEditText) bindings[13];
        this.activityParcelTietName = (TextInputEditText) bindings[3];
        // Slot 0 is the CoordinatorLayout root.
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the root's layout tag. After this, bind on the same view throws because the tag
        // no longer matches.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        // Ties this binding to the root view so data binding can look it up from there.
        this.setRootTag(root);
        // Ends construction with a pending rebind requested.
        this.invalidateAll();
    }

    /**
     * Sets the pending bit inside the lock and requests the rebind outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until executeBindings has zeroed the word after construction or the latest
            // invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Accepts any id and value, null included, stores nothing and returns true.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Never reports a change as needing a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The read and the reset share one lock with invalidateAll, so an invalidation arriving
        // between them is not dropped. The views are left unchanged.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return ActivityParcelBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the parcel layout and builds the binding. root may be null, and
        // attachToRoot then has no parent to join.
        return (ActivityParcelBinding) DataBindingUtil.inflate(inflater, R.layout.activity_parcel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityParcelBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the two-argument form below, using the default component.
        return ActivityParcelBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityParcelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then checks and wraps the result
        // through bind.
        return ActivityParcelBinding.bind(inflater.inflate(R.layout.activity_parcel, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityParcelBinding bind(@NonNull View view) {
        // Uses the default component.
        return ActivityParcelBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityParcelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker. A null tag also fails, since
        // equals is called on the literal.
        if (!"layout/activity_parcel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityParcelBinding(bindingComponent, view);
    }
}

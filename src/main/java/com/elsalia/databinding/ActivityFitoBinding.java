/*
 * Keeps one Fito action and its ActionGroup in step with the views of the activity_fito layout.
 * Setters and observable-change callbacks set bits in a shared dirty mask under the object's lock.
 * A later executeBindings pass takes and clears that mask, checks the radio buttons that match the
 * action's type and eficacia, and fills the observations field. It then passes the action to the
 * five included type bindings and runs their pending bindings. Edits to the observations field
 * flow back into the action through an inverse listener. Views are found in fixed slots, so bind
 * accepts only this layout's tagged root.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.elsalia.R;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.entity.action.types.Fito;

/**
 * Binds a Fito and its ActionGroup to the activity_fito layout. The type and efficacy radio
 * buttons are checked from the action's type and eficacia, the observations field is two-way
 * (getObservaciones/setObservaciones), and the action is passed to the five included type layouts
 * (the crop one also gets the action group).
 */
public class ActivityFitoBinding extends ViewDataBinding {
    /**
     * Both tables are built once per class and shared by every instance. The 31 slots split as 0
     * to 14 for tagged views, 15 to 19 for included bindings and 20 to 30 for views found by id,
     * and the constructor's casts must read the same indices.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views reached by resource id rather than by a binding tag; these are the ones the
     * constructor never clears a tag on.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each type layout (slots 6 to 10) holds one included layout (slots 15 to 19).
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(6, new String[] {"layout_activity_fito_type_crop"}, new int[] {15},
                new int[] {R.layout.layout_activity_fito_type_crop});
        sIncludes.setIncludes(7, new String[] {"layout_activity_fito_type_post_harvest"}, new int[] {16},
                new int[] {R.layout.layout_activity_fito_type_post_harvest});
        sIncludes.setIncludes(8, new String[] {"layout_activity_fito_type_seed"}, new int[] {17},
                new int[] {R.layout.layout_activity_fito_type_seed});
        sIncludes.setIncludes(9, new String[] {"layout_activity_fito_type_local"}, new int[] {18},
                new int[] {R.layout.layout_activity_fito_type_local});
        sIncludes.setIncludes(10, new String[] {"layout_activity_fito_type_transport"}, new int[] {19},
                new int[] {R.layout.layout_activity_fito_type_transport});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_fito_rg_type_left, 20);
        sViewsWithIds.put(R.id.activity_fito_rg_type_right, 21);
        sViewsWithIds.put(R.id.activity_fito_til_treated_surface, 22);
        sViewsWithIds.put(R.id.activity_fito_tiet_treated_surface, 23);
        sViewsWithIds.put(R.id.activity_fito_til_volume, 24);
        sViewsWithIds.put(R.id.activity_fito_tiet_volume, 25);
        sViewsWithIds.put(R.id.activity_fito_spi_technique, 26);
        sViewsWithIds.put(R.id.activity_fito_rg_efficiency, 27);
        sViewsWithIds.put(R.id.activity_fito_but_add_product, 28);
        sViewsWithIds.put(R.id.activity_fito_layout_products_added, 29);
        sViewsWithIds.put(R.id.activity_fito_rv_products, 30);
    }
    @NonNull
    public final Button activityFitoButAddProduct;
    @NonNull
    public final LayoutActivityFitoTypeCropBinding activityFitoItemLayoutTypeCrop;
    @NonNull
    public final LayoutActivityFitoTypeLocalBinding activityFitoItemLayoutTypeLocal;
    @NonNull
    public final LayoutActivityFitoTypePostHarvestBinding activityFitoItemLayoutTypePostHarvest;
    @NonNull
    public final LayoutActivityFitoTypeSeedBinding activityFitoItemLayoutTypeSeed;
    @NonNull
    public final LayoutActivityFitoTypeTransportBinding activityFitoItemLayoutTypeTransport;
    @NonNull
    public final LinearLayout activityFitoLayoutProductsAdded;
    @NonNull
    public final LinearLayout activityFitoLayoutTypeCrop;
    @NonNull
    public final LinearLayout activityFitoLayoutTypeLocal;
    @NonNull
    public final LinearLayout activityFitoLayoutTypePostHarvest;
    @NonNull
    public final LinearLayout activityFitoLayoutTypeSeed;
    @NonNull
    public final LinearLayout activityFitoLayoutTypeTransport;
    @NonNull
    public final RadioButton activityFitoRbEfficiencyBad;
    @NonNull
    public final RadioButton activityFitoRbEfficiencyGood;
    @NonNull
    public final RadioButton activityFitoRbEfficiencyRegular;
    @NonNull
    public final RadioButton activityFitoRbTypeCrop;
    @NonNull
    public final RadioButton activityFitoRbTypeLocal;
    @NonNull
    public final RadioButton activityFitoRbTypePostHarvest;
    @NonNull
    public final RadioButton activityFitoRbTypeSeed;
    @NonNull
    public final RadioButton activityFitoRbTypeTransport;
    @NonNull
    public final RadioGroup activityFitoRgEfficiency;
    @NonNull
    public final RadioGroup activityFitoRgTypeLeft;
    @NonNull
    public final RadioGroup activityFitoRgTypeRight;
    @NonNull
    public final RecyclerView activityFitoRvProducts;
    @NonNull
    public final Spinner activityFitoSpiTechnique;
    @NonNull
    public final TextInputEditText activityFitoTietTreatedSurface;
    @NonNull
    public final TextInputEditText activityFitoTietVolume;
    @NonNull
    public final TextInputLayout activityFitoTilTreatedSurface;
    @NonNull
    public final TextInputLayout activityFitoTilVolume;
    /**
     * The layout's root, slot 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * The observations field, the only view bound both ways: executeBindings writes it and the
     * inverse listener below reads it back.
     */
    @NonNull
    private final TextInputEditText mboundView14;
    /**
     * Current action, or null, which leaves the views empty. It is registered in observed slot 0,
     * so its whole-object change notifications set bit 0x1.
     */
    @Nullable
    private Fito mAction;
    /**
     * Forwarded only to the crop layout; it is registered in observed slot 1, which sets bit 0x2.
     */
    @Nullable
    private ActionGroup mActionGroup;
    /**
     * Writes the observations text back through setObservaciones. The edit is dropped while no
     * action is set.
     */
    private InverseBindingListener mboundView14androidTextAttrChanged = new InverseBindingListener() {
        // Runs from the text watcher attached on a full rebind and reads the field's current text
        // as a String.
        @Override
        public void onChange() {
            // Inverse of action.observaciones
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView14);
            // Reads mAction once, so the null check and the setter call use the same reference.
            Fito action = mAction;
            if (action != null) {
                action.setObservaciones(callbackArg_0);
            }
        }
    };
    // Bit 0x1: action changed, 0x2: action group changed, 0x4: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Takes the root of an inflated activity_fito view. mapBindings walks it once and returns
     * every view and included binding by slot, and the fields below copy them out with casts.
     */
    public ActivityFitoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two observed slots: 0 for the action and 1 for the action group.
        super(bindingComponent, root, 2);
        // A slot number that points at a view of another type makes the cast throw
        // ClassCastException during construction.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.activityFitoButAddProduct = (Button) bindings[28];
        this.activityFitoItemLayoutTypeCrop = (LayoutActivityFitoTypeCropBinding) bindings[15];
        // Registers the included binding as a child of this one, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.activityFitoItemLayoutTypeCrop);
        this.activityFitoItemLayoutTypeLocal = (LayoutActivityFitoTypeLocalBinding) bindings[18];
        setContainedBinding(this.activityFitoItemLayoutTypeLocal);
        this.activityFitoItemLayoutTypePostHarvest = (LayoutActivityFitoTypePostHarvestBinding) bindings[16];
        setContainedBinding(this.activityFitoItemLayoutTypePostHarvest);
        this.activityFitoItemLayoutTypeSeed = (LayoutActivityFitoTypeSeedBinding) bindings[17];
        setContainedBinding(this.activityFitoItemLayoutTypeSeed);
        this.activityFitoItemLayoutTypeTransport = (LayoutActivityFitoTypeTransportBinding) bindings[19];
        setContainedBinding(this.activityFitoItemLayoutTypeTransport);
        this.activityFitoLayoutProductsAdded = (LinearLayout) bindings[29];
        this.activityFitoLayoutTypeCrop = (LinearLayout) bindings[6];
        // Clears the binding tag that mapBindings used to find this view; views found through
        // sViewsWithIds, such as the radio groups, have no such tag to clear.
        this.activityFitoLayoutTypeCrop.setTag(null);
        this.activityFitoLayoutTypeLocal = (LinearLayout) bindings[9];
        this.activityFitoLayoutTypeLocal.setTag(null);
        this.activityFitoLayoutTypePostHarvest = (LinearLayout) bindings[7];
        this.activityFitoLayoutTypePostHarvest.setTag(null);
        this.activityFitoLayoutTypeSeed = (LinearLayout) bindings[8];
        this.activityFitoLayoutTypeSeed.setTag(null);
        this.activityFitoLayoutTypeTransport = (LinearLayout) bindings[10];
        this.activityFitoLayoutTypeTransport.setTag(null);
        this.activityFitoRbEfficiencyBad = (RadioButton) bindings[11];
        this.activityFitoRbEfficiencyBad.setTag(null);
        this.activityFitoRbEfficiencyGood = (RadioButton) bindings[13];
        this.activityFitoRbEfficiencyGood.setTag(null);
        this.activityFitoRbEfficiencyRegular = (RadioButton) bindings[12];
        this.activityFitoRbEfficiencyRegular.setTag(null);
        this.activityFitoRbTypeCrop = (RadioButton) bindings[1];
        this.activityFitoRbTypeCrop.setTag(null);
        this.activityFitoRbTypeLocal = (RadioButton) bindings[4];
        this.activityFitoRbTypeLocal.setTag(null);
        this.activityFitoRbTypePostHarvest = (RadioButton) bindings[2];
        this.activityFitoRbTypePostHarvest.setTag(null);
        this.activityFitoRbTypeSeed = (RadioButton) bindings[3];
        this.activityFitoRbTypeSeed.setTag(null);
        this.activityFitoRbTypeTransport = (RadioButton) bindings[5];
        this.activityFitoRbTypeTransport.setTag(null);
        this.activityFitoRgEfficiency = (RadioGroup) bindings[27];
        this.activityFitoRgTypeLeft = (RadioGroup) bindings[20];
        this.activityFitoRgTypeRight = (RadioGroup) bindings[21];
        this.activityFitoRvProducts = (RecyclerView) bindings[30];
        this.activityFitoSpiTechnique = (Spinner) bindings[26];
        this.activityFitoTietTreatedSurface = (TextInputEditText) bindings[23];
        this.activityFitoTietVolume = (TextInputEditText) bindings[25];
        this.activityFitoTilTreatedSurface = (TextInputLayout) bindings[22];
        this.activityFitoTilVolume = (TextInputLayout) bindings[24];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView14 = (TextInputEditText) bindings[14];
        this.mboundView14.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full pass; until it runs, the views keep what the layout itself
        // sets.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it in, because the full-rebind bit alone passes all three
     * masks in executeBindings (0x5, 0x6 and 0x4). It also replaces the initial -1.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // A full rebind reaches the included layouts too.
        activityFitoItemLayoutTypeCrop.invalidateAll();
        activityFitoItemLayoutTypePostHarvest.invalidateAll();
        activityFitoItemLayoutTypeSeed.invalidateAll();
        activityFitoItemLayoutTypeLocal.invalidateAll();
        activityFitoItemLayoutTypeTransport.invalidateAll();
        requestRebind();
    }

    /**
     * True while any own dirty bit is set or any of the five included bindings still has work
     * pending. The lock covers only the read of this object's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return activityFitoItemLayoutTypeCrop.hasPendingBindings()
                || activityFitoItemLayoutTypePostHarvest.hasPendingBindings()
                || activityFitoItemLayoutTypeSeed.hasPendingBindings()
                || activityFitoItemLayoutTypeLocal.hasPendingBindings()
                || activityFitoItemLayoutTypeTransport.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the action and id 2 the action group. Any other id returns false.
        if (1 == variableId) {
            // A value of the wrong type makes the cast throw ClassCastException rather than return
            // false.
            setAction((Fito) variable);
        } else if (2 == variableId) {
            setActionGroup((ActionGroup) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Order matters: updateRegistration moves the change listener from the old action to the new
     * one before the field is replaced. The rebind runs later, so consecutive setter calls merge
     * into one pass; for example setAction then setActionGroup leaves 0x3, and a single pass
     * handles both.
     */
    public void setAction(@Nullable Fito Action) {
        updateRegistration(0, Action);
        this.mAction = Action;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 1 that setVariable maps to the action.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Fito getAction() {
        return mAction;
    }

    /**
     * Same steps as setAction, with observed slot 1, bit 0x2 and id 2.
     */
    public void setActionGroup(@Nullable ActionGroup ActionGroup) {
        updateRegistration(1, ActionGroup);
        this.mActionGroup = ActionGroup;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public ActionGroup getActionGroup() {
        return mActionGroup;
    }

    /**
     * Routes a change from an observed object by the slot given to updateRegistration: 0 for the
     * action, 1 for the group. Any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAction((Fito) object, fieldId);
            case 1:
                return onChangeActionGroup((ActionGroup) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0, the whole-object notification, marks the action dirty. A change reported
     * under any single property id returns false, so the views catch up only when something else
     * triggers a pass.
     */
    private boolean onChangeAction(Fito Action, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for the group, marking bit 0x2.
     */
    private boolean onChangeActionGroup(ActionGroup ActionGroup, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty mask under the lock, so a setter that runs during the pass sets
     * bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both fields once into locals; the rest of the pass works on that snapshot.
        Fito action = mAction;
        ActionGroup actionGroup = mActionGroup;
        String actionType = null;
        String actionEficacia = null;
        String actionObservaciones = null;
        boolean actionTypeCrop = false;
        boolean actionTypePostHarvest = false;
        boolean actionTypeSeed = false;
        boolean actionTypeLocal = false;
        boolean actionTypeTransport = false;
        boolean actionEficaciaMala = false;
        boolean actionEficaciaRegular = false;
        boolean actionEficaciaBuena = false;

        // 0x5 covers a new action and a full rebind. A null action leaves every button
        // unchecked and the observations empty.
        if ((dirtyFlags & 0x5L) != 0) {
            if (action != null) {
                // read action.type
                actionType = action.getType();
                // read action.eficacia
                actionEficacia = action.getEficacia();
                // read action.observaciones
                actionObservaciones = action.getObservaciones();
            }
            // read action.type.equals(Fito.*_TYPE)
            actionTypeCrop = Fito.CROP_TYPE.equals(actionType);
            // Calling equals on the constant keeps a null type harmless, since every check is then
            // false. If the type equals Fito.SEED_TYPE, only actionTypeSeed becomes true and
            // exactly one type button ends up checked.
            actionTypePostHarvest = Fito.POST_HARVEST_TYPE.equals(actionType);
            actionTypeSeed = Fito.SEED_TYPE.equals(actionType);
            actionTypeLocal = Fito.LOCAL_TYPE.equals(actionType);
            actionTypeTransport = Fito.TRANSPORT_TYPE.equals(actionType);
            // read action.eficacia.equals("mala" / "regular" / "buena")
            actionEficaciaMala = "mala".equals(actionEficacia);
            // These comparisons are case-sensitive: an eficacia of "Buena" matches none of the
            // three, so all efficacy buttons stay unchecked.
            actionEficaciaRegular = "regular".equals(actionEficacia);
            actionEficaciaBuena = "buena".equals(actionEficacia);
        }
        // Tests the same mask again, apart from the reads. The included bindings get the action,
        // possibly null, each time bit 0x1 or 0x4 is set.
        if ((dirtyFlags & 0x5L) != 0) {
            this.activityFitoItemLayoutTypeCrop.setAction(action);
            this.activityFitoItemLayoutTypePostHarvest.setAction(action);
            this.activityFitoItemLayoutTypeSeed.setAction(action);
            this.activityFitoItemLayoutTypeLocal.setAction(action);
            this.activityFitoItemLayoutTypeTransport.setAction(action);
            // Each button gets an explicit true or false, so a button left checked by a previous
            // action is cleared.
            CompoundButtonBindingAdapter.setChecked(this.activityFitoRbTypeCrop, actionTypeCrop);
            CompoundButtonBindingAdapter.setChecked(this.activityFitoRbTypePostHarvest, actionTypePostHarvest);
            CompoundButtonBindingAdapter.setChecked(this.activityFitoRbTypeSeed, actionTypeSeed);
            CompoundButtonBindingAdapter.setChecked(this.activityFitoRbTypeLocal, actionTypeLocal);
            CompoundButtonBindingAdapter.setChecked(this.activityFitoRbTypeTransport, actionTypeTransport);
            CompoundButtonBindingAdapter.setChecked(this.activityFitoRbEfficiencyBad, actionEficaciaMala);
            CompoundButtonBindingAdapter.setChecked(this.activityFitoRbEfficiencyRegular, actionEficaciaRegular);
            CompoundButtonBindingAdapter.setChecked(this.activityFitoRbEfficiencyGood, actionEficaciaBuena);
            // The text written here is what the inverse listener later reads back into
            // setObservaciones.
            TextViewBindingAdapter.setText(this.mboundView14, actionObservaciones);
        }
        // 0x6 covers a new action group and a full rebind.
        if ((dirtyFlags & 0x6L) != 0) {
            // Only the crop layout receives the group; the other four included bindings get no
            // action group from here.
            this.activityFitoItemLayoutTypeCrop.setActionGroup(actionGroup);
        }
        // The watcher is attached only on a full rebind, so it is added once.
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView14, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, mboundView14androidTextAttrChanged);
        }
        // The included bindings run their own pending work here, after receiving the new action
        // and group, so they update in this same pass.
        executeBindingsOn(activityFitoItemLayoutTypeCrop);
        executeBindingsOn(activityFitoItemLayoutTypePostHarvest);
        executeBindingsOn(activityFitoItemLayoutTypeSeed);
        executeBindingsOn(activityFitoItemLayoutTypeLocal);
        executeBindingsOn(activityFitoItemLayoutTypeTransport);
    }

    /**
     * Uses the default DataBindingComponent; with attachToRoot true the inflated view is added to
     * root.
     */
    @NonNull
    public static ActivityFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding from the result.
        return DataBindingUtil.<ActivityFitoBinding>inflate(inflater, R.layout.activity_fito, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFitoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFitoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params are applied, then goes through bind
        // and its tag check.
        return bind(inflater.inflate(R.layout.activity_fito, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFitoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFitoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view without this root tag, including one with a null tag, before the
        // constructor's slot casts run.
        if (!"layout/activity_fito_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFitoBinding(bindingComponent, view);
    }
}

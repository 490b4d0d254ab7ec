/*
 * Connects the fertilization screen's layout to a Fertilization object. It looks up the screen's
 * views once, shows the object's observations in a text field, copies edits from that field back
 * into the object, and hands the same object to the included sludge-product binding. setAction,
 * the field-change callbacks and invalidateAll only record work as bits in mDirtyFlags and request
 * a rebind. executeBindings later reads and clears those bits and applies them in one pass. The
 * constructor must end with invalidateAll so that the first pass fills the views and attaches the
 * text watcher.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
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
import com.elsalia.entity.action.types.Fertilization;

public class ActivityFertilizationBinding extends ViewDataBinding {
    /**
     * Tells mapBindings that the view in slot 1 holds the included sludge-product layout, whose
     * binding is placed in slot 3; it is filled in by the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots 4 to 15 for views found by id; slots 0 to 2 are found by
     * their binding tags and slot 3 comes from the include.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button activityFertilizationButAddProduct;
    @NonNull
    public final Button activityFertilizationButAddSludgeProduct;
    /**
     * Child binding taken from slot 3. executeBindings passes it the same Fertilization, and
     * invalidateAll and hasPendingBindings forward to it.
     */
    @Nullable
    public final LayoutActivityFertilizationSludgeProductBinding activityFertilizationItemLayoutSludgeProduct;
    @NonNull
    public final LinearLayout activityFertilizationLayoutAddProducts;
    @NonNull
    public final LinearLayout activityFertilizationLayoutCrop;
    @NonNull
    public final LinearLayout activityFertilizationLayoutProductsAdded;
    @NonNull
    public final LinearLayout activityFertilizationLayoutSludgeProductAdded;
    @NonNull
    public final RadioButton activityFertilizationRbEntireSurface;
    @NonNull
    public final RadioButton activityFertilizationRbPartSurface;
    @NonNull
    public final RadioGroup activityFertilizationRgTreatedSurface;
    @NonNull
    public final RecyclerView activityFertilizationRvFertilizers;
    @NonNull
    public final Spinner activityFertilizationSpiTypeFertilization;
    @NonNull
    public final TextInputEditText activityFertilizationTietObservations;
    @NonNull
    public final TextInputEditText activityFertilizationTietTreatedSurface;
    @NonNull
    public final TextInputLayout activityFertilizationTilTreatedSurface;
    /**
     * Bound object, which may be null; executeBindings then passes null text to the observations
     * field, and the inverse listener drops edits.
     */
    @Nullable
    private Fertilization mAction;
    /**
     * Copies the observations text into mAction on each text change; executeBindings attaches it
     * only on a full rebind (bit 0x4).
     */
    private InverseBindingListener activityFertilizationTietObservationsandroidTextAttrChanged;
    // Bit 0x1: action changed, 0x2: included sludge product layout changed, 0x4: full rebind
    private long mDirtyFlags;
    /**
     * Root LinearLayout from slot 0; the constructor uses it only to clear its tag.
     */
    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Registers the object under local field id 0 so its notifications reach onFieldChange, then
     * marks bit 0x1, announces variable id 1 and schedules a rebind; the views change only when
     * executeBindings runs.
     */
    public void setAction(@Nullable final Fertilization Action) {
        this.updateRegistration(0, Action);
        this.mAction = Action;
        // Every access to mDirtyFlags is synchronized on this, so a bit set while executeBindings
        // is running is not lost between its read and its reset.
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public Fertilization getAction() {
        return this.mAction;
    }

    /**
     * Routes a change notification by the local field id it was registered under. 0 is the
     * Fertilization from setAction, and 1 is the included sludge-product binding. Returning true
     * asks for a rebind.
     */
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0: {
                return this.onChangeAction((com.elsalia.entity.action.types.Fertilization) object, fieldId);
            }
            case 1: {
                return this.onChangeActivityFertilizationItemLayoutSludgeProduct((com.elsalia.databinding.LayoutActivityFertilizationSludgeProductBinding) object, fieldId);
            }
            default: {
                return false;
            }
        }
    }

    /**
     * Only fieldId 0, a whole-object change, marks the action dirty. Notifications for a single
     * property return false and trigger no rebind.
     */
    private boolean onChangeAction(final Fertilization Action, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit 0x2 when the included binding reports a whole-object change. executeBindings has no
     * step keyed to 0x2 alone, so this bit only makes the pass run and reach executeBindingsOn for
     * the child.
     */
    private boolean onChangeActivityFertilizationItemLayoutSludgeProduct(final LayoutActivityFertilizationSludgeProductBinding ActivityFertilizationItemLayoutSludgeProduct, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 1, the Fertilization, and returns false for any other id. A value
     * for id 1 that is not a Fertilization throws ClassCastException.
     */
    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            this.setAction((Fertilization) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Takes and clears the pending bits under the lock, then runs only the steps they call for.
     * Example: after setAction the bits are 0x1. Since 0x1 & 0x5 is nonzero, the text and the
     * child's action are refreshed; since 0x1 & 0x4 is zero, the watcher is not attached again.
     * After invalidateAll the bits are 0x4, which passes both tests.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String actionObservaciones = null;
        final Fertilization action = this.mAction;
        // Observations are read only when the action changed or a full rebind is due, and stay
        // null when there is no action.
        if ((dirtyFlags & 0x5L) != 0x0L && action != null) {
            actionObservaciones = action.getObservaciones();
        }
        if ((dirtyFlags & 0x5L) != 0x0L) {
            // The child receives the same object, null included, so both layouts show one
            // Fertilization.
            this.activityFertilizationItemLayoutSludgeProduct.setAction(action);
            TextViewBindingAdapter.setText(this.activityFertilizationTietObservations, actionObservaciones);
        }
        // Attaching the watcher only on a full rebind keeps it from being added again on every
        // action change.
        if ((dirtyFlags & 0x4L) != 0x0L) {
            TextViewBindingAdapter.setTextWatcher(this.activityFertilizationTietObservations, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.activityFertilizationTietObservationsandroidTextAttrChanged);
        }
        // Runs the child's pending bindings in the same pass, after its action was set above.
        executeBindingsOn(this.activityFertilizationItemLayoutSludgeProduct);
    }

    /**
     * Replaces all pending bits with 0x4 rather than adding to them. 0x4 alone passes both masks
     * in executeBindings, so every step runs. The child binding is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x4L;
        }
        this.activityFertilizationItemLayoutSludgeProduct.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports pending work if any bit of this binding is set or if the included binding has
     * pending work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0x0L) {
                return true;
            }
        }
        if (this.activityFertilizationItemLayoutSludgeProduct.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public ActivityFertilizationBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The count 2 covers local field ids 0 and 1, the two cases handled in onFieldChange.
        super(bindingComponent, root, 2);
        this.activityFertilizationTietObservationsandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String activityFertilizationTietObservationsandroidTextAttr = TextViewBindingAdapter.getTextString(ActivityFertilizationBinding.this.activityFertilizationTietObservations);
                final Fertilization action = ActivityFertilizationBinding.this.mAction;
                final boolean actionNotNull = action != null;
                // With no action bound, the edited text is not stored.
                if (actionNotNull) {
                    action.setObservaciones(activityFertilizationTietObservationsandroidTextAttr);
                }
            }
        };
        // Marks everything dirty while the views are mapped; invalidateAll at the end narrows this
        // to 0x4.
        this.mDirtyFlags = -1L;
        // Collects 16 views: slots 0 to 2 by binding tag, slot 3 through sIncludes, and slots 4 to
        // 15 by the ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, ActivityFertilizationBinding.sIncludes, ActivityFertilizationBinding.sViewsWithIds);
        this.activityFertilizationButAddProduct = (Button) bindings[11];
        this.activityFertilizationButAddSludgeProduct = (Button) bindings[12];
        final LayoutActivityFertilizationSludgeProductBinding temp = (LayoutActivityFertilizationSludgeProductBinding) bindings[3];
        // Registers the included binding as a child of this one; onFieldChange handles its
        // notifications under local field id 1.
        this.setContainedBinding(this.activityFertilizationItemLayoutSludgeProduct = temp);
        this.activityFertilizationLayoutAddProducts = (LinearLayout) bindings[10];
        this.activityFertilizationLayoutCrop = (LinearLayout) bindings[4];
        this.activityFertilizationLayoutProductsAdded = (LinearLayout) bindings[13];
        (this.activityFertilizationLayoutSludgeProductAdded = (LinearLayout) bindings[1]).setTag((Object) null);
        this.activityFertilizationRbEntireSurface = (RadioButton) bindings[6];
        this.activityFertilizationRbPartSurface = (RadioButton) bindings[7];
        this.activityFertilizationRgTreatedSurface = (RadioGroup) bindings[5];
        this.activityFertilizationRvFertilizers = (RecyclerView) bindings[14];
        this.activityFertilizationSpiTypeFertilization = (Spinner) bindings[15];
        (this.activityFertilizationTietObservations = (TextInputEditText) bindings[2]).setTag((Object) null);
        this.activityFertilizationTietTreatedSurface = (TextInputEditText) bindings[9];
        this.activityFertilizationTilTreatedSurface = (TextInputLayout) bindings[8];
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag((Object) null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        this.setRootTag(root);
        // Sets the bits to 0x4 and requests the first pass, which fills the views and attaches the
        // watcher.
        this.invalidateAll();
    }

    @NonNull
    public static ActivityFertilizationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityFertilizationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_fertilization, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityFertilizationBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent, then relies on bind to check the root tag.
     */
    @NonNull
    public static ActivityFertilizationBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_fertilization, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityFertilizationBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws unless the root carries this layout's tag, so bind does not build a binding over
     * another layout's views.
     */
    @NonNull
    public static ActivityFertilizationBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        if (!"layout/activity_fertilization_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFertilizationBinding(bindingComponent, view);
    }

    static {
        (sIncludes = new IncludedLayouts(16)).setIncludes(1, new String[]{"layout_activity_fertilization_sludge_product"}, new int[]{3}, new int[]{R.layout.layout_activity_fertilization_sludge_product});
        (sViewsWithIds = new SparseIntArray()).put(R.id.activity_fertilization_layout_crop, 4);
        // These slot numbers must match the indices cast in the constructor; if one changes, the
        // other must change too.
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_rg_treated_surface, 5);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_rb_entire_surface, 6);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_rb_part_surface, 7);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_til_treated_surface, 8);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_tiet_treated_surface, 9);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_layout_add_products, 10);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_but_add_product, 11);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_but_add_sludge_product, 12);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_layout_products_added, 13);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_rv_fertilizers, 14);
        ActivityFertilizationBinding.sViewsWithIds.put(R.id.activity_fertilization_spi_type_fertilization, 15);
    }
}

/*
 * Binds a MachineryCost to the activity_cost_machinery layout in one direction only. Two buttons
 * show the chosen machinery and product, and four text fields show the counter, quantity, unit
 * value and total value. As with the generic cost binding, setCost sets a dirty bit and requests a
 * rebind, and executeBindings snapshots and clears the bits under lock before writing all six
 * views. There is no inverse listener, so text typed into the fields is not written back to the
 * cost. The add-machinery button and the units spinner are only exposed as fields for other code
 * to wire up.
 */
package com.elsalia.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elsalia.R;
import com.elsalia.entity.finance.MachineryCost;

public class ActivityCostMachineryBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views are found by id rather than by binding tag and are placed at indices 7
        // and 8, after the seven tagged views at 0 to 6.
        sViewsWithIds.put(R.id.activity_cost_machinery_but_add_machinery, 7);
        sViewsWithIds.put(R.id.activity_cost_machinery_spi_units, 8);
    }
    // views
    @NonNull
    public final android.widget.ImageButton activityCostMachineryButAddMachinery;
    @NonNull
    public final android.widget.Button activityCostMachineryButMachinery;
    @NonNull
    public final android.widget.Button activityCostMachineryButProduct;
    @NonNull
    public final android.widget.Spinner activityCostMachinerySpiUnits;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostMachineryTietCounter;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostMachineryTietQuantity;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostMachineryTietTotalValue;
    @NonNull
    public final android.support.design.widget.TextInputEditText activityCostMachineryTietUnitValue;
    /**
     * The root LinearLayout at index 0 is held only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private MachineryCost mCost;

    /**
     * Maps nine views from the root. The button and spinner found by id keep their tags, while the
     * seven tagged views have theirs cleared. The root is then tagged with this binding, and a
     * full pass is scheduled.
     */
    public ActivityCostMachineryBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.activityCostMachineryButAddMachinery = (android.widget.ImageButton) bindings[7];
        this.activityCostMachineryButMachinery = (android.widget.Button) bindings[1];
        this.activityCostMachineryButMachinery.setTag(null);
        this.activityCostMachineryButProduct = (android.widget.Button) bindings[2];
        this.activityCostMachineryButProduct.setTag(null);
        this.activityCostMachinerySpiUnits = (android.widget.Spinner) bindings[8];
        this.activityCostMachineryTietCounter = (android.support.design.widget.TextInputEditText) bindings[3];
        this.activityCostMachineryTietCounter.setTag(null);
        this.activityCostMachineryTietQuantity = (android.support.design.widget.TextInputEditText) bindings[5];
        this.activityCostMachineryTietQuantity.setTag(null);
        this.activityCostMachineryTietTotalValue = (android.support.design.widget.TextInputEditText) bindings[6];
        this.activityCostMachineryTietTotalValue.setTag(null);
        this.activityCostMachineryTietUnitValue = (android.support.design.widget.TextInputEditText) bindings[4];
        this.activityCostMachineryTietUnitValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any bits with 0x2. Because executeBindings here tests only mask 0x3 and
                // has no watcher step, this has the same effect as the bit set by setCost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, for example between setCost and the pass it
            // requests.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 6 is the only one accepted, and others return false. A value that is not a
        // MachineryCost throws a ClassCastException on the cast.
        if (6 == variableId) {
            setCost((MachineryCost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The reference is written outside the lock, then bit 0x1 is set, property 6 is announced and
     * a rebind is queued. Passing null makes both buttons fall back to their resource strings on
     * the next pass.
     */
    public void setCost(@Nullable MachineryCost Cost) {
        this.mCost = Cost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Nullable
    public MachineryCost getCost() {
        return mCost;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the cost go unnoticed until setCost
        // or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together, so a setCost call after this point gets its
        // own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cost
        MachineryCost cost = mCost;
        // cost.machinery
        com.elsalia.entity.generic_data.Machinery costMachinery = null;
        // cost.product
        com.elsalia.entity.warehouse.Product costProduct = null;
        // cost.machinery == null
        boolean costMachineryJavaLangObjectNull = false;
        // cost.product == null
        boolean costProductJavaLangObjectNull = false;
        // cost.totalValue
        java.lang.Float costTotalValue = null;
        // cost.quantity
        java.lang.Float costQuantity = null;
        // cost.counter
        java.lang.Float costCounter = null;
        // cost.unitValue
        java.lang.Float costUnitValue = null;
        // DecimalUtils.formatQuantity(cost.totalValue, "", 2, false, false)
        java.lang.String costTotalValueFormatted = null;
        // DecimalUtils.formatQuantity(cost.quantity, "", 2, false, false)
        java.lang.String costQuantityFormatted = null;
        // DecimalUtils.formatQuantity(cost.counter, "", 2, false, false)
        java.lang.String costCounterFormatted = null;
        // DecimalUtils.formatQuantity(cost.unitValue, "", 2, false, false)
        java.lang.String costUnitValueFormatted = null;
        // cost.product.fullName
        java.lang.String costProductFullName = null;
        // cost.machinery.name
        java.lang.String costMachineryName = null;
        // cost.product == null ? @string/activity_cost_machinery_but_product : cost.product.fullName
        java.lang.String costProductText = null;
        // cost.machinery == null ? @string/activity_cost_machinery_but_machinery : cost.machinery.name
        java.lang.String costMachineryText = null;

        // With cost null, every read below is skipped and both references stay null. Each button
        // then falls back to its string resource, and the four numbers are formatted from null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (cost != null) {
                // read cost.machinery
                costMachinery = cost.getMachinery();
                // read cost.totalValue
                costTotalValue = cost.getTotalValue();
                // read cost.quantity
                costQuantity = cost.getQuantity();
                // read cost.counter
                costCounter = cost.getCounter();
                // read cost.unitValue
                costUnitValue = cost.getUnitValue();
                // read cost.product
                costProduct = cost.getProduct();
            }
            // Each null check is computed once and reused, both to guard the name read and to
            // choose the button text.
            costMachineryJavaLangObjectNull = (costMachinery) == (null);
            // All four numbers go through DecimalUtils.formatQuantity with the same arguments,
            // including when the value is null.
            costTotalValueFormatted = com.elsalia.util.DecimalUtils.formatQuantity(costTotalValue,  "", 2, false, false);
            costQuantityFormatted = com.elsalia.util.DecimalUtils.formatQuantity(costQuantity,  "", 2, false, false);
            costCounterFormatted = com.elsalia.util.DecimalUtils.formatQuantity(costCounter,  "", 2, false, false);
            costUnitValueFormatted = com.elsalia.util.DecimalUtils.formatQuantity(costUnitValue,  "", 2, false, false);
            costProductJavaLangObjectNull = (costProduct) == (null);

            if (!costProductJavaLangObjectNull) {
                // read cost.product.fullName
                costProductFullName = costProduct.getFullName();
            }
            if (!costMachineryJavaLangObjectNull) {
                // read cost.machinery.name
                costMachineryName = costMachinery.getName();
            }

            // Example: for a cost whose product is null but whose machinery is set, the product
            // button shows the activity_cost_machinery_but_product resource and the machinery
            // button shows the machinery's name.
            if (costProductJavaLangObjectNull) {
                // read @string/activity_cost_machinery_but_product
                costProductText = activityCostMachineryButProduct.getResources().getString(R.string.activity_cost_machinery_but_product);
            }
            else {
                // A product whose fullName is null gives null text here, not the fallback
                // resource.
                costProductText = costProductFullName;
            }
            if (costMachineryJavaLangObjectNull) {
                // read @string/activity_cost_machinery_but_machinery
                costMachineryText = activityCostMachineryButMachinery.getResources().getString(R.string.activity_cost_machinery_but_machinery);
            }
            else {
                // The same rule applies to the machinery: a set machinery with a null name shows
                // null text.
                costMachineryText = costMachineryName;
            }
        }
        // There is no per-field tracking, so every pass writes all six views. Any setCost or
        // invalidateAll therefore replaces whatever text the fields currently hold with the cost's
        // values.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostMachineryButMachinery, costMachineryText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostMachineryButProduct, costProductText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostMachineryTietCounter, costCounterFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostMachineryTietQuantity, costQuantityFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostMachineryTietTotalValue, costTotalValueFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.activityCostMachineryTietUnitValue, costUnitValueFormatted);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cost
        flag 1 (0x2L): null
    flag mapping end*/
    public static @NonNull ActivityCostMachineryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ActivityCostMachineryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the optional parent and returns the binding for
        // its root.
        return android.databinding.DataBindingUtil.<ActivityCostMachineryBinding>inflate(inflater, com.elsalia.R.layout.activity_cost_machinery, root, attachToRoot, bindingComponent);
    }
    public static @NonNull ActivityCostMachineryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ActivityCostMachineryBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and not attached, then goes through bind so the
        // tag check applies.
        return bind(inflater.inflate(com.elsalia.R.layout.activity_cost_machinery, null, false), bindingComponent);
    }
    public static @NonNull ActivityCostMachineryBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static @NonNull ActivityCostMachineryBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's binding tag is accepted. Any other view, including
        // an untagged one, raises a RuntimeException before the constructor runs.
        if (!"layout/activity_cost_machinery_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCostMachineryBinding(bindingComponent, view);
    }
}

/*
 * Holds direct references to the views of a costs pie-chart layout: a SwipeRefreshLayout root, a
 * PieChart and six TextViews. It declares no bound variables and no observed fields. After the
 * constructor resolves each view through mapBindings, executeBindings only clears the dirty flags
 * and writes nothing to the views. The chart and the texts are reached through the public fields.
 */
package com.elsalia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsalia.R;
import com.github.mikephil.charting.charts.PieChart;

public class LayoutFragmentCostsChartVisualizationBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 7 come from view ids. Slot 0 is the root, whose tag the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_costs_pie_chart, 1);
        sViewsWithIds.put(R.id.fragment_costs_tv_chart, 2);
        sViewsWithIds.put(R.id.fragment_costs_tv_product, 3);
        sViewsWithIds.put(R.id.fragment_costs_tv_machinery, 4);
        sViewsWithIds.put(R.id.fragment_costs_tv_worker, 5);
        sViewsWithIds.put(R.id.fragment_costs_tv_generic, 6);
        sViewsWithIds.put(R.id.fragment_costs_tv_total, 7);
    }

    @NonNull
    public final SwipeRefreshLayout fragmentCostsChartVisualizationSwipeRefreshLayout;
    @NonNull
    public final PieChart fragmentCostsPieChart;
    @NonNull
    public final TextView fragmentCostsTvChart;
    @NonNull
    public final TextView fragmentCostsTvGeneric;
    @NonNull
    public final TextView fragmentCostsTvMachinery;
    @NonNull
    public final TextView fragmentCostsTvProduct;
    @NonNull
    public final TextView fragmentCostsTvTotal;
    @NonNull
    public final TextView fragmentCostsTvWorker;
    private long mDirtyFlags = -1L;

    public LayoutFragmentCostsChartVisualizationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed-field slots, since nothing here is observed for changes.
        super(bindingComponent, root, 0);
        // 8 slots: the root plus the seven id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.fragmentCostsChartVisualizationSwipeRefreshLayout = ((SwipeRefreshLayout) bindings[0]);
        this.fragmentCostsChartVisualizationSwipeRefreshLayout.setTag(null);
        this.fragmentCostsPieChart = ((PieChart) bindings[1]);
        this.fragmentCostsTvChart = ((TextView) bindings[2]);
        this.fragmentCostsTvGeneric = ((TextView) bindings[6]);
        this.fragmentCostsTvMachinery = ((TextView) bindings[4]);
        this.fragmentCostsTvProduct = ((TextView) bindings[3]);
        this.fragmentCostsTvTotal = ((TextView) bindings[7]);
        this.fragmentCostsTvWorker = ((TextView) bindings[5]);
        setRootTag(root);
        // Replaces the initial -1L with 0x1 and schedules one bind pass, which has nothing to
        // apply.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding ever sets.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No slot is ever registered, so there is no case and every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The reset is what makes hasPendingBindings return false after a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static LayoutFragmentCostsChartVisualizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFragmentCostsChartVisualizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil with the caller's parent and attach choice. The cast
        // depends on the layout resolving to this class.
        return ((LayoutFragmentCostsChartVisualizationBinding) (DataBindingUtil.inflate(inflater, R.layout.layout_fragment_costs_chart_visualization, root, attachToRoot, bindingComponent)));
    }

    @NonNull
    public static LayoutFragmentCostsChartVisualizationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFragmentCostsChartVisualizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind so the root tag is checked.
        return bind(inflater.inflate(R.layout.layout_fragment_costs_chart_visualization, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutFragmentCostsChartVisualizationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutFragmentCostsChartVisualizationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is a String ID.
        if (!"layout/layout_fragment_costs_chart_visualization_0".equals(view.getTag())) {
            // A view whose tag is not this layout's expected string, including a null tag, throws
            // here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFragmentCostsChartVisualizationBinding(bindingComponent, view);
    }
}

/*
 * Shows a list of Cost entries as rows and reports two events to its caller: a tap on a row, and
 * scrolling to the end of the list. When attached, it registers a scroll listener that calls
 * OnEndScrollListener once and then sets the loading flag. Further end-of-list scrolls are ignored
 * until the caller calls notifyDataLoaded. Each bind puts the Cost into the row's data binding,
 * then builds a "type - detail" label and a text colour from the cost's type string.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ItemRvCostBinding;
import com.elsalia.entity.finance.Cost;
import com.elsalia.entity.finance.MachineryCost;
import com.elsalia.entity.finance.ProductCost;
import com.elsalia.entity.finance.WorkerCost;

import java.util.ArrayList;

/**
 * @description This's an adapter to manage a list of costs. The list can be
 * expanded by scrolling down
 */

public class RecyclerViewCostAdapter extends RecyclerView.Adapter<RecyclerViewCostAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so rows show whatever the caller has put in this list once
     * the adapter is notified of the change.
     */
    private ArrayList<Cost> costs;
    private OnItemClickListener clickListener;
    private OnEndScrollListener scrollListener;
    /**
     * Blocks repeated end-of-list callbacks: set to true when onEndScroll fires, and cleared only
     * by notifyDataLoaded.
     */
    private boolean loading = false;
    /**
     * Kept so onDetachedFromRecyclerView can remove the same listener instance that was added.
     */
    private RecyclerView.OnScrollListener endScrollListener;

    public RecyclerViewCostAdapter(ArrayList<Cost> costs) {
        this.costs = costs;
    }

    /**
     * Sets the listener of a recycler view scroll
     **/
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds a new scroll listener to the given RecyclerView; detach removes it.
        super.onAttachedToRecyclerView(recyclerView);
        endScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass of
                // it; any other layout manager throws ClassCastException on the first scroll.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                // The end is reached when the visible rows cover the last position. For example,
                // with 10 items, 4 laid-out rows and the first visible row at position 6, 4 + 6 =
                // 10 >= 10, so the callback fires; with the first visible row at 5, the sum is 9
                // and nothing happens.
                if ((childCount + firstVisibleItemPosition) >= itemCount) {
                    // Nothing fires without a registered listener, or while an earlier load has
                    // not been confirmed through notifyDataLoaded.
                    if ((scrollListener != null) && (!loading)) {
                        loading = true;
                        scrollListener.onEndScroll();
                    }
                }
            }
        };
        recyclerView.addOnScrollListener(endScrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (endScrollListener != null) {
            recyclerView.removeOnScrollListener(endScrollListener);
            endScrollListener = null;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_rv_cost,
                parent,
                false
        );

        return new ViewHolder(binding.getRoot());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The position from RecyclerView indexes the costs list directly, so the list must not
        // shrink without the adapter being notified.
        final Cost cost = this.costs.get(position);

        //Data-binding the view object with the viewmodel
        final ItemRvCostBinding binding = DataBindingUtil.bind(holder.getView());

        binding.setCost(cost);
        binding.executePendingBindings();

        String type;
        String detail;
        int color;
        // Defaults for a type string matching no case: the label becomes " - " and the text is
        // black.
        type = detail = "";
        color = Color.parseColor("#000000");

        //Sets detail
        switch (cost.getType()) {
            case "generic":
                type = AppController.getAppContext().getString(R.string.fragment_costs_type_generic);

                // Generic costs have no subtype entity, so the detail is the current farm's name,
                // read through a new FarmDataSource on each bind.
                FarmDataSource fds = new FarmDataSource(AppController.getAppContext());
                detail = fds.getCurrentFarmName();

                color = AppController.getAppContext().getResources().getColor(R.color.colorGeneric);

                break;

            case "machinery":
                type = AppController.getAppContext().getString(R.string.fragment_costs_type_machinery);

                // The instanceof checks leave the detail empty when the runtime class does not
                // match the type string, instead of failing the cast.
                if (cost instanceof MachineryCost) {
                    detail = ((MachineryCost) cost).getMachinery().getName();
                }
                color = AppController.getAppContext().getResources().getColor(R.color.colorMachinery);

                break;

            case "product":
                type = AppController.getAppContext().getString(R.string.fragment_costs_type_product);

                if (cost instanceof ProductCost) {
                    // Operation "IN" selects the "in" string and any other value selects the "out"
                    // string; the product's full name follows after a space.
                    detail = (((ProductCost) cost).getOperation().equals("IN")) ?
                            AppController.getAppContext().getString(R.string.fragment_costs_type_product_in) :
                            AppController.getAppContext().getString(R.string.fragment_costs_type_product_out);

                    detail = detail.concat(" ").concat(((ProductCost) cost).getProduct().getFullName());
                    // Only a matching ProductCost gets the product colour; a "product" cost of
                    // another class keeps the black default.
                    color = AppController.getAppContext().getResources().getColor(R.color.colorProduct);
                }

                break;

            case "worker":
                type = AppController.getAppContext().getString(R.string.fragment_costs_type_worker);

                if (cost instanceof WorkerCost) {
                    detail = ((WorkerCost) cost).getWorker().getName();
                }

                color = AppController.getAppContext().getResources().getColor(R.color.colorWorker);
                break;
        }

        // For a machinery cost whose machine is named X, the text is the machinery label followed
        // by " - X".
        binding.itemRvCostTvType.setText(type.concat(" - ").concat(detail));
        binding.itemRvCostTvType.setTextColor(color);

        // The listener is read at click time, so one set after binding still receives clicks. The
        // row's binding is passed along so the caller can change this row's views.
        binding.itemRvCostLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(cost, binding);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return costs.size();
    }

    /**
     * Callbacks
     */
    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnEndScrollListener(OnEndScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * The owner of the end-scroll listener must call this once new data is in place; otherwise
     * onEndScroll never fires again.
     */
    public void notifyDataLoaded() {
        this.loading = false;
    }

    public interface OnItemClickListener {
        void onItemClick(Cost cost, ItemRvCostBinding binding);
    }

    public interface OnEndScrollListener {
        void onEndScroll();
    }

    /**
     * Holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the row's root view so onBindViewHolder can look up its existing data binding.
         */
        private View view;

        private ViewHolder(View v) {
            super(v);
            this.view = v;
        }

        public View getView() {
            return this.view;
        }
    }
}

/*
 * Shows Farm search results in a RecyclerView and passes the tapped Farm to an optional listener.
 * Each row is inflated through data binding in onCreateViewHolder, and the ViewHolder holds that
 * row's binding. On bind, the Farm is set on the binding, the binding is flushed, and a click
 * handler is attached to the row's LinearLayout. The adapter uses the list it was given rather
 * than a copy, so changes to it need an adapter notification before they show.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsalia.R;
import com.elsalia.entity.farm.Farm;

import java.util.ArrayList;

public class RecyclerViewSearchFarmsAdapter extends RecyclerView.Adapter<RecyclerViewSearchFarmsAdapter.ViewHolder> {

    /**
     * Overwritten on each create and bind; only the holder's binding is tied to a specific row.
     */
    private ViewDataBinding viewDataBinding;
    private ArrayList<Farm> farmsList;
    private RecyclerViewSearchFarmsAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(Farm farm);
    }

    public RecyclerViewSearchFarmsAdapter(ArrayList<Farm> farmsList){
        this.farmsList = farmsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewDataBinding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_rv_search_farms , parent, false);

        ViewHolder viewHolder = new ViewHolder(viewDataBinding.getRoot());

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // With an empty list the count is 0 and rows are not normally bound; this check just skips
        // binding in that case.
        if(!farmsList.isEmpty()) {
            Farm farm = farmsList.get(position);
            viewDataBinding = holder.getBinding();
            // 11 is the generated binding variable id for the farm
            viewDataBinding.setVariable(11, farm);
            // Forces the bound farm onto the views at once, so a reused row shows no stale data.
            viewDataBinding.executePendingBindings();

            LinearLayout linearLayout = (LinearLayout) viewDataBinding.getRoot().findViewById(R.id.ll_farm);

            // Set again on every bind, so the handler of a reused row always refers to the farm it
            // currently shows.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Elsalia", "onClick position " + holder.getAdapterPosition());
                    // No listener means the tap is only logged.
                    if (listener != null) {
                        listener.onItemClick(farm);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(RecyclerViewSearchFarmsAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return farmsList.size();
    }

    /**
     * Holds the binding created for the row view, for reuse on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        ViewHolder(View rowView) {
            super(rowView);
            binding = DataBindingUtil.bind(rowView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}

/*
 * Displays a list of Fertilizer rows and passes a tap on a row to an optional listener. Each
 * holder binds its row view once when it is created. onBindViewHolder then puts the fertilizer
 * into that binding, applies it and attaches the click handler to the row's layout, which uses the
 * product search layout id.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsalia.R;
import com.elsalia.entity.generic_data.Fertilizer;

import java.util.ArrayList;

/**
 * @description This's an adapter to manage a list of fertilizers. A fertilizer
 * is a product to manure plants
 */

public class RecyclerViewFertilizerAdapter extends RecyclerView.Adapter<RecyclerViewFertilizerAdapter.ViewHolder> {

    private ArrayList<Fertilizer> fertilizersList;
    /**
     * Replaced on every create and bind call, so it refers only to the row handled most recently.
     */
    private ViewDataBinding viewDataBinding;
    private OnItemClickListener listener;

    public RecyclerViewFertilizerAdapter(ArrayList<Fertilizer> fertilizersList) {
        this.fertilizersList = fertilizersList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_rv_search_fertilizer, parent, false);
        ViewHolder viewHolder = new ViewHolder(viewDataBinding.getRoot());

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Skips binding entirely when the list is empty.
        if (!fertilizersList.isEmpty()) {
            /** Binding data with view */
            final Fertilizer fertilizer = fertilizersList.get(position);
            viewDataBinding = holder.getBinding();
            // Sets the layout variable with generated id 12 to this fertilizer.
            // executePendingBindings applies it right away, so a recycled row shows the new data
            // before it is drawn.
            viewDataBinding.setVariable(12, fertilizer);
            viewDataBinding.executePendingBindings();

            LinearLayout linearLayout = (LinearLayout) viewDataBinding.getRoot().findViewById(R.id.ll_search_product);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs the holder's adapter position at click time. This can differ from the
                    // position used at bind time if items have moved since.
                    Log.i("Elsalia", "onClickView position " + holder.getAdapterPosition());
                    // The listener field is read when the click happens; with none set, taps are
                    // only logged.
                    if (listener != null) {
                        listener.onItemClick(fertilizer);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fertilizersList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        ViewHolder(View rowView) {
            super(rowView);
            // Binding the root view once here lets each later bind reuse the same binding object.
            binding = DataBindingUtil.bind(rowView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Fertilizer fertilizer);
    }
}

/*
 * Displays a list of Parcel rows and passes a tap on a row to an optional listener. Each holder
 * binds its row view once when it is created. onBindViewHolder then sets the parcel into that
 * binding, applies it at once and attaches the click handler to the row's layout.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elsalia.R;
import com.elsalia.entity.parcel.Parcel;

import java.util.ArrayList;

/**
 * @description This's an adapter to manage a list of parcels.
 */

public class RecyclerViewParcelAdapter extends RecyclerView.Adapter<RecyclerViewParcelAdapter.ViewHolder> {

    private ArrayList<Parcel> parcels;
    /**
     * Replaced on every create and bind call, so it refers only to the row handled most recently.
     */
    private ViewDataBinding viewDataBinding;
    private OnItemClickListener listener;

    public RecyclerViewParcelAdapter(ArrayList<Parcel> parcels) {
        this.parcels = parcels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.item_rv_search_parcel, parent, false);
        ViewHolder viewHolder = new ViewHolder(viewDataBinding.getRoot());

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Skips binding entirely when the list is empty.
        if (!parcels.isEmpty()) {
            /** Binding data with view */
            final Parcel parcel = parcels.get(position);
            viewDataBinding = holder.getBinding();
            // Sets the layout variable with generated id 18 to this parcel. executePendingBindings
            // applies it right away, so a recycled row shows the new data before it is drawn.
            viewDataBinding.setVariable(18, parcel);
            viewDataBinding.executePendingBindings();

            LinearLayout linearLayout = (LinearLayout) viewDataBinding.getRoot().findViewById(R.id.ll_search_parcel);
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read when the click happens; with none set, taps do
                    // nothing.
                    if (listener != null) {
                        listener.onItemClick(parcel);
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
        return parcels.size();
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
        void onItemClick(Parcel parcel);
    }
}

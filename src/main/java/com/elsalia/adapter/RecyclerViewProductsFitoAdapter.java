/*
 * Shows a list of ProductFito items in a RecyclerView, with one data-bound row per item, and
 * reports row taps to one optional listener. onCreateViewHolder inflates the row layout through
 * data binding, and the ViewHolder keeps a binding for that root view. onBindViewHolder pushes the
 * product into that binding and puts a click handler on the row's LinearLayout. The adapter keeps
 * the caller's list itself rather than a copy, so later changes to it show only after the adapter
 * is notified.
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
import com.elsalia.entity.generic_data.ProductFito;

import java.util.ArrayList;

public class RecyclerViewProductsFitoAdapter extends RecyclerView.Adapter<RecyclerViewProductsFitoAdapter.ViewHolder> {

    /**
     * Scratch reference that every create and bind call overwrites; it holds no per-row state,
     * because each row's binding is read back from its ViewHolder.
     */
    private ViewDataBinding viewDataBinding;
    private ArrayList<ProductFito> productsList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ProductFito productFito);
    }

    public RecyclerViewProductsFitoAdapter(ArrayList<ProductFito> productsList){
        this.productsList = productsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewDataBinding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_rv_search_product_fito , parent, false);

        RecyclerViewProductsFitoAdapter.ViewHolder viewHolder = new RecyclerViewProductsFitoAdapter.ViewHolder(viewDataBinding.getRoot());

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount returns the list size, so an empty list normally produces no bind calls at
        // all; this guard only skips the work if one arrives anyway.
        if(!productsList.isEmpty()) {
            ProductFito productFito = productsList.get(position);
            viewDataBinding = holder.getBinding();
            // 20 is the generated binding variable id for the product
            viewDataBinding.setVariable(20, productFito);
            // Applies the new product to the views now instead of on the next frame, so a recycled
            // row does not briefly show the item it held before.
            viewDataBinding.executePendingBindings();

            LinearLayout linearLayout = (LinearLayout) viewDataBinding.getRoot().findViewById(R.id.ll_search_product);
            // A recycled row gets a fresh listener on each bind, replacing the old one; the
            // captured productFito is the item at bind time.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Elsalia", "onClickView position " + holder.getAdapterPosition());
                    // Taps made before setOnItemClickListener is called, or after it is given
                    // null, are ignored.
                    if (listener != null) {
                        listener.onItemClick(productFito);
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
        // An empty list gives 0, which leaves the RecyclerView blank.
        return productsList.size();
    }

    /**
     * Keeps the row's binding so onBindViewHolder can set variables on it without inflating or
     * binding again.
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

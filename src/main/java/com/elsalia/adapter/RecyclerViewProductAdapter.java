/*
 * Lists Product entries under a name built in code and passes a tap on a row to an optional
 * listener. With typeSpecified false, a row shows the product's full name. With it true, a row
 * shows the commercial name and, for Fertilizer and ProductFito, the register number after " - ".
 * No product variable is set on the row binding; the name view's text is set directly.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;
import com.elsalia.databinding.ItemRvSearchProductBinding;
import com.elsalia.entity.generic_data.Fertilizer;
import com.elsalia.entity.generic_data.ProductFito;
import com.elsalia.entity.warehouse.Product;

import java.util.ArrayList;

/**
 * @description This's an adapter to manage a list of product
 */

public class RecyclerViewProductAdapter extends RecyclerView.Adapter<RecyclerViewProductAdapter.ViewHolder> {

    private ArrayList<Product> products;
    private OnItemClickListener listener;
    /**
     * Chooses between the full name and the commercial-name-plus-register-number label for every
     * row.
     */
    private boolean typeSpecified;

    public RecyclerViewProductAdapter(ArrayList<Product> products, boolean typeSpecified) {
        this.products = products;
        this.typeSpecified = typeSpecified;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_rv_search_product,
                parent,
                false
        );

        return new ViewHolder(binding.getRoot());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Product product = this.products.get(position);

        //Data-binding the view object with the viewmodel
        final ItemRvSearchProductBinding binding = DataBindingUtil.bind(holder.getView());

        // Runs before the text is set below, so pending binding updates are applied first and the
        // name set directly is what the row shows.
        binding.executePendingBindings();

        StringBuilder name = new StringBuilder();

        // For example, commercial name "A" with register number 7 gives "A - 7". A null or empty
        // commercial name gives just "7". A plain Product without a commercial name gives an empty
        // label.
        if (this.typeSpecified) {
            if (product.getCommercialName() != null && !product.getCommercialName().isEmpty()) {
                name.append(product.getCommercialName());
            }

            // The separator is added only when a commercial name came first, so the label never
            // starts with " - ".
            if (product instanceof Fertilizer || product instanceof ProductFito) {
                if (!name.toString().isEmpty()) {
                    name.append(" - ");
                }

                if (product instanceof Fertilizer) {
                    name.append(((Fertilizer) product).getRegisterNumber());
                } else {
                    name.append(((ProductFito) product).getRegisterNumber());
                }
            }

        } else {
            name.append(product.getFullName());
        }

        binding.itemSearchProductTvName.setText(name.toString());

        // The listener field is read when the click happens; with none set, taps do nothing.
        binding.itemSearchProductLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(product);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.products.size();
    }

    /**
     * Callbacks
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Product product);
    }

    /**
     * Holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Keeps the row's root view so onBindViewHolder can look up its existing data binding.
         */
        private View view;

        public ViewHolder(View v) {
            super(v);
            this.view = v;
        }

        public View getView() {
            return this.view;
        }
    }
}

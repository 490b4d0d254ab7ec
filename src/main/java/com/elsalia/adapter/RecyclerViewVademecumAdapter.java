/*
 * Lists ProductFito items with a favourite toggle on each row. The constructor reads the favourite
 * products from ProductFitoDataSource once and keeps only their ids. From then on idsFavourites is
 * the adapter's in-memory record, kept current by the toggle handler and by addFavourite and
 * removeFavourite. Before binding a row, onBindViewHolder sets the product's favourite flag from
 * that record. It then fills the name, manufacturer and register number texts and wires the row
 * tap and the toggle. A toggle tap updates the record and the product, saves the product, and
 * redraws all rows.
 */
package com.elsalia.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elsalia.R;
import com.elsalia.database.ProductFitoDataSource;
import com.elsalia.entity.generic_data.ProductFito;
import com.elsalia.util.ParserUtils;

import java.util.ArrayList;

public class RecyclerViewVademecumAdapter extends RecyclerView.Adapter<RecyclerViewVademecumAdapter.ViewHolder> {

    private ViewDataBinding viewDataBinding;
    private ArrayList<ProductFito> productsList;
    private OnItemClickListener listener;

    /**
     * Created from the constructor's context and kept so the toggle handler can save products.
     */
    private ProductFitoDataSource productFitoDataSource;
    /**
     * Favourite ids checked with contains, a linear scan over the list on each bind.
     */
    private ArrayList<Integer> idsFavourites;

    public RecyclerViewVademecumAdapter(Context context, ArrayList<ProductFito> productsList){
        this.productsList = productsList;

        productFitoDataSource = new ProductFitoDataSource(context);
        ArrayList<ProductFito> productsFavourites = productFitoDataSource.getFavouriteProducts();
        idsFavourites = new ArrayList<>();
        for(ProductFito product : productsFavourites) {
            idsFavourites.add(product.getId());
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        viewDataBinding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()), R.layout.item_rv_vademecum, parent, false);

        ViewHolder viewHolder = new ViewHolder(viewDataBinding.getRoot());

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if(!productsList.isEmpty()) {
            ProductFito productFito = productsList.get(position);
            // Recomputed on every bind, so the shown state comes from idsFavourites and not from
            // whatever flag the product object carried before.
            productFito.setFavourite(idsFavourites.contains(productFito.getId()));
            viewDataBinding = holder.getBinding();
            // 20 is the generated binding variable id for the product
            viewDataBinding.setVariable(20, productFito);
            viewDataBinding.executePendingBindings();

            TextView tV_Name = (TextView) viewDataBinding.getRoot().findViewById(R.id.tv_product);
            // A null commercial name shows as empty text; otherwise the name is passed through
            // ParserUtils.capitalize.
            String name = "";
            if(productFito.getCommercialName() != null) {
                name = ParserUtils.capitalize(productFito.getCommercialName());
            }
            tV_Name.setText(name);

            TextView tV_Manufacturer = (TextView) viewDataBinding.getRoot().findViewById(R.id.tv_manufacturer);
            String manufacturer = "";
            if(productFito.getManufacturer() != null) {
                manufacturer = ParserUtils.capitalize(productFito.getManufacturer());
            }
            tV_Manufacturer.setText(manufacturer);

            TextView tV_RegisterNumber = (TextView) viewDataBinding.getRoot().findViewById(R.id.tv_register_number);
            // A register number such as "1234" appears as " - 1234" after the manufacturer; a null
            // one shows nothing.
            tV_RegisterNumber.setText(productFito.getRegisterNumber() != null ? " - " + productFito.getRegisterNumber() : "");

            LinearLayout linearLayout = (LinearLayout) viewDataBinding.getRoot().findViewById(R.id.ll_product);
            // Replaced on each bind, so the captured product always matches the row's current
            // item.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("Elsalia", "onClickCardView position " + holder.getAdapterPosition());
                    if (listener != null) {
                        listener.onItemClick(productFito);
                    }
                }
            });

            final ToggleButton tBFavourite = (ToggleButton) viewDataBinding.getRoot().findViewById(R.id.tb_favourite);
            tBFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ToggleButton flips its checked state before click listeners run, so
                    // isChecked here is the state the user just chose.
                    if(tBFavourite.isChecked()) {
                        idsFavourites.add(productFito.getId());
                    } else{
                        // Integer.valueOf picks remove(Object), which removes the id value; for id
                        // 7 it drops the entry 7, not the element at index 7.
                        idsFavourites.remove(Integer.valueOf(productFito.getId()));
                    }
                    productFito.setFavourite(idsFavourites.contains(productFito.getId()));
                    // Persists the product with its updated favourite flag.
                    productFitoDataSource.saveProductFito(productFito);
                    // Rebinds every visible row, and each one reapplies its flag from
                    // idsFavourites.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return productsList.size();
    }

    /**
     * Changes only the in-memory ids; nothing is saved or redrawn, so rows reflect it on their
     * next bind.
     */
    public void addFavourite(ProductFito productFito) {
        idsFavourites.add(productFito.getId());
    }

    /**
     * Same Integer.valueOf rule as the toggle handler: it removes the id value, not an index.
     */
    public void removeFavourite(ProductFito productFito) {
        idsFavourites.remove(Integer.valueOf(productFito.getId()));
    }

    public interface OnItemClickListener {
        void onItemClick(ProductFito productFito);
    }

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

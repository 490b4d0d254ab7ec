package com.elsalia.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.action.ActionProduct;

import java.util.ArrayList;

/**
 * Adapter para el recycler view de productos en aplicaciones de fitosanitarios
 */
public class RecyclerViewActionProductFitoAdapter extends RecyclerView.Adapter<RecyclerViewActionProductFitoAdapter.ViewHolder>{


    /**
     * Declaración de atributos del adaptador
     */
    private ViewDataBinding viewDataBinding;
    /**
     * The caller's list is stored as given, so a row removal also removes the product from it.
     */
    private ArrayList<ActionProduct> products;
    private Context context;

    /**
     * Clase recycler view holder
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        /**
         * Constructor del ViewHolder
         * @param rowView - View
         */
        ViewHolder(View rowView) {
            super(rowView);
            binding = DataBindingUtil.bind(rowView);
        }

        /**
         * Getter del ViewDataBinding del ViewHolder
         * @return binding - ViewDataBinding binding
         */
        public ViewDataBinding getBinding() {
            return binding;
        }

    }

    /**
     * Constructor del adaptador
     * @param context - Context
     * @param products - ArrayList con los productos que se mostrarán en el recycler view
     */
    public RecyclerViewActionProductFitoAdapter(Context context, ArrayList<ActionProduct> products) {
        this.products = products;
        this.context = context;
    }

    /**
     * Metodo heredado al crear un viewholder
     * @param parent - ViewGroup
     * @param viewType - int
     * @return ViewHolder - creado
     */
    @Override
    public RecyclerViewActionProductFitoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every create and bind, so the field always refers to the last row
        // handled.
        viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_rv_product_fito, parent, false);

        return new RecyclerViewActionProductFitoAdapter.ViewHolder(viewDataBinding.getRoot());
    }

    /**
     * Método heredado al enlazar el adaptador con el viewholder
     * @param viewHolder - ViewHolder heredado
     * @param position - int heredado de la posición en la lista
     */
    @Override
    public void onBindViewHolder(RecyclerViewActionProductFitoAdapter.ViewHolder viewHolder, int position) {

        // getItemCount returns the list size, so binding normally only happens when the list is
        // not empty.
        if(!products.isEmpty()) {
            final ViewHolder holder = viewHolder;
            ActionProduct productFito = products.get(position);
            viewDataBinding = viewHolder.getBinding();
            // Flushes pending binding work before the row views are read and filled in directly.
            viewDataBinding.executePendingBindings();

            TextView tV_CommercialName = (TextView) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_product_fito_tv_commercial_name);
            TextView tV_Quantity = (TextView) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_product_fito_tv_quantity);
            TextView tV_Dose = (TextView) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_product_fito_tv_dose);
            TextView tV_Problem = (TextView) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_product_fito_tv_problem);
            ImageButton iB_Remove = (ImageButton) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_product_fito_ib_remove);
            LinearLayout ll_Problem = (LinearLayout) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_product_fito_ll_problem);

            tV_CommercialName.setText(productFito.getProduct().getCommercialName());
            // For example, quantity 3 with units "l" gives the quantity label, then "3 l",
            // separated by spaces.
            String quantity = context.getString(R.string.activity_fito_quantity) + " " +
                    String.valueOf(productFito.getQuantity()) + " " + productFito.getUnits();
            tV_Quantity.setText(quantity);
            String dose = context.getString(R.string.activity_fito_dose) + " " +
                    String.valueOf(productFito.getDose());
            tV_Dose.setText(dose);
            // A null problem would read as the label followed by "null". The next line hides the
            // whole problem block in that case.
            String problem = context.getString(R.string.activity_fito_problem) + " " + productFito.getProblem();
            tV_Problem.setText(problem);
            // Set on every bind because recycled rows may come from a product with a different
            // problem state.
            ll_Problem.setVisibility((productFito.getProblem() != null) ? View.VISIBLE : View.GONE);

            iB_Remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because rows shift after earlier
                    // removals.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    products.remove(adapterPosition);
                    notifyDataSetChanged();
                    // The context must implement OnDeleteListener. Otherwise the product is still
                    // removed and only the stack trace is printed.
                    try {
                        ((OnDeleteListener) context).onDeleteProductFito();
                    }
                    catch (ClassCastException cce){
                        cce.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Método heredado para saber el número de productos gestionados por el adaptador
     * @return size - int tamaño del adaptador
     */
    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Interface del listener para la eliminación de un producto
     */
    public interface OnDeleteListener {
        public void onDeleteProductFito();
    }
}

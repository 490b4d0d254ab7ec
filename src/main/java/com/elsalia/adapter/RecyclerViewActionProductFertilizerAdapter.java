package com.elsalia.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.action.ActionProduct;

import java.util.ArrayList;

/**
 * Adapter para el recycler view de productos en aplicaciones de fertilización
 */
public class RecyclerViewActionProductFertilizerAdapter extends RecyclerView.Adapter<RecyclerViewActionProductFertilizerAdapter.ViewHolder> {

    /**
     * Declaración de atributos del aadaptador
     */
    private ViewDataBinding viewDataBinding;
    /**
     * The caller's list is stored as given, so removals here change it directly.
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
         * @param rowView
         */
        ViewHolder(View rowView) {
            super(rowView);
            binding = DataBindingUtil.bind(rowView);
        }

        /**
         * Getter del ViewDataBindinf del ViewHolder
         * @return binding - ViewDataBinding a devolver
         */
        public ViewDataBinding getBinding() {
            return binding;
        }

    }

    /**
     * Constructor del adaptador
     * @param context - Context
     * @param products - ArrayList de ActionProduct a manejar
     */
    public RecyclerViewActionProductFertilizerAdapter(Context context, ArrayList<ActionProduct> products) {
        this.products = products;
        this.context = context;
    }

    /**
     * Método heredado al crear el ViewHolder
     * @param parent
     * @param viewType
     * @return ViewHolder - ViewHolder creado
     */
    @Override
    public RecyclerViewActionProductFertilizerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwritten on every create and bind, so it only ever refers to the most recently
        // handled row.
        viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_rv_fertilizer, parent, false);

        return new ViewHolder(viewDataBinding.getRoot());
    }

    /**
     * Método heredado al vincular el viewholder con el adaptador
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {

        // getItemCount returns the list size, so binding normally only happens when the list is
        // not empty.
        if(!products.isEmpty()) {
            final ViewHolder holder = viewHolder;
            viewDataBinding = viewHolder.getBinding();
            // Flushes pending binding work before the row views are read and filled by hand.
            viewDataBinding.executePendingBindings();

            ActionProduct fertilizer = products.get(position);

            TextView activityFertilizationTvCommercialName = (TextView) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_fertilizer_tv_commercial_name);
            TextView activityFertilizationTvNPK = (TextView) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_fertilizer_tv_npk);
            TextView activityFertilizationTvQuantity = (TextView) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_fertilizer_tv_quantity);
            TextView activityFertilizationTvDose = (TextView) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_fertilizer_tv_dose);
            ImageButton iB_Remove = (ImageButton) viewDataBinding.getRoot().
                    findViewById(R.id.item_rv_fertilizer_ib_remove);

            activityFertilizationTvCommercialName.setText(fertilizer.getProduct().getCommercialName());
            activityFertilizationTvNPK.setText(fertilizer.getNpk());
            // For example, quantity 2.5 with units "kg" gives the label, then "2.5 kg", separated
            // by spaces.
            String quantity = context.getString(R.string.activity_fertilization_quantity) + " " +
                    String.valueOf(fertilizer.getQuantity()) + " " + fertilizer.getUnits();
            activityFertilizationTvQuantity.setText(quantity);
            String dose = context.getString(R.string.activity_fertilization_dose) + " " +
                    String.valueOf(fertilizer.getDose());
            activityFertilizationTvDose.setText(dose);

            iB_Remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because earlier removals shift the rows
                    // after they were bound.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    products.remove(adapterPosition);
                    notifyDataSetChanged();
                    // The context must implement OnDeleteListener. Otherwise the product is still
                    // removed and only the stack trace is printed.
                    try {
                        ((OnDeleteListener) context).onDeleteFertilizer();
                    }
                    catch (ClassCastException cce){
                        cce.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Método heredado que devuelve el número de productos mostrados
     * @return size - int con el tamaño del adaptador
     */
    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Interface del listener cuando se eliminar un fertilizante
     */
    public interface OnDeleteListener {
        public void onDeleteFertilizer();
    }
}

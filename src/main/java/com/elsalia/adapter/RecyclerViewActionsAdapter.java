package com.elsalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.entity.action.ActionGroup;
import com.elsalia.util.DateUtils;

import java.util.ArrayList;

/**
 * Adapter para el recycler view de acciones
 */
public class RecyclerViewActionsAdapter extends RecyclerView.Adapter<RecyclerViewActionsAdapter.ViewHolder>{

    /**
     * Declaración de atributos del adaptador
     */
    private ViewDataBinding viewDataBinding;
    /**
     * Holds the list passed to the constructor itself, not a copy.
     */
    private ArrayList<ActionGroup> actionsFilteredList;
    private Context context;

    /**
     * Constructor del adaptador
     * @param context - Context
     * @param actionsList - ArrayList<ActionGroup> con la lista de acciones
     */
    public RecyclerViewActionsAdapter(Context context, ArrayList<ActionGroup> actionsList){
        this.context = context;
        actionsFilteredList = actionsList;
    }

    /**
     * Clase recycler wiew holder
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        private ViewDataBinding binding;

        /**
         * Constructor del view holder
         * @param rowView - View
         */
        public ViewHolder (View rowView){
            super(rowView);
            binding = DataBindingUtil.bind(rowView);
        }

        /**
         * Getter del ViewDataBinding del ViewHolder
         * @return binding - ViewDataBinding binding
         */
        public ViewDataBinding getBinding(){
            return binding;
        }
    }

    /**
     * Método heredado al crear el viewholder
     * @param parent - ViewGroup
     * @param viewType - int
     * @return ViewHolder creado
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder;
        // Overwritten on every create and bind, so the field only refers to the last row handled.
        viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_rv_actions, parent, false);
        viewHolder = new ViewHolder(viewDataBinding.getRoot());

        return viewHolder;

    }

    /**
     * Método heredado al enlazar el viewholder con el adaptador
     * @param holder - ViewHolder
     * @param position - int posición en el listado
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final ActionGroup actionGroup = actionsFilteredList.get(position);
        viewDataBinding = holder.getBinding();

        // A date containing "-" is converted with DateUtils.formatApp and written back into the
        // ActionGroup. Later binds of the same object skip the conversion, and the converted date
        // is what gets passed on when the row is opened.
        if (actionGroup.getActionDate().contains("-")){
            String actionDate = DateUtils.formatApp(actionGroup.getActionDate());
            actionGroup.setActionDate(actionDate);
        }

        // Variable de binding del layout que recibe el ActionGroup
        viewDataBinding.setVariable(2, actionGroup);

        TextView textType = (TextView) viewDataBinding.getRoot().findViewById(R.id.tv_type);
        // The type text colour comes from the action group, so recycled rows take the colour of
        // their new group.
        textType.setTextColor(actionGroup.getColour());

        TextView tV_Parcels = (TextView)viewDataBinding.getRoot().findViewById(R.id.tv_parcels);
        tV_Parcels.setText(actionGroup.getCropsString(context));

        TextView tV_Workers = (TextView)viewDataBinding.getRoot().findViewById(R.id.tv_worker);
        tV_Workers.setText(actionGroup.getWorkersString(context));

        // Runs after setVariable so the bound values are applied now, before the row is drawn or
        // recycled.
        viewDataBinding.executePendingBindings();

        LinearLayout linearLayout = (LinearLayout) viewDataBinding.getRoot().findViewById(R.id.linear_layout_action);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("Elsalia", "onClickCardView position " + String.valueOf(holder.getAdapterPosition()));
                Intent intent;
                // The context must be an Activity, or this cast throws ClassCastException.
                Activity activity = (Activity) context;
                Bundle bundle = new Bundle();
                // Passes the ActionGroup captured at bind time in "edit" mode. The target activity
                // comes from getActionClass().
                bundle.putParcelable("actionGroup", actionGroup);
                bundle.putString("bundleOperation", "edit");
                intent = new Intent(activity, actionGroup.getActionClass());
                intent.putExtras(bundle);
                // The result returns to this activity's onActivityResult with request code 4.
                activity.startActivityForResult(intent, 4);
            }
        });

    }

    /**
     * Método heredado que devuelve el tamaño del adaptador
     * @return size - int tamaño del adaptador
     */
    @Override
    public int getItemCount() {
        return actionsFilteredList.size();
    }

}

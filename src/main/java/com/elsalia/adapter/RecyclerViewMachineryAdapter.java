/*
 * Lists Machinery entries, each with a checkbox showing whether it is in a separate selected list,
 * and passes row taps, together with the row's binding, to an optional listener. The
 * MULTIPLE_MACHINERY flag goes into every row's binding, so the layout can show selection
 * differently in that mode. The adapter never changes the selected list; changing it, and the
 * checkbox, happens in the listener's code.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;
import com.elsalia.databinding.ItemRvSelectMachineryBinding;
import com.elsalia.entity.generic_data.Machinery;

import java.util.ArrayList;

/**
 * @description This's an adapter to manage a list of machineries
 */

public class RecyclerViewMachineryAdapter extends RecyclerView.Adapter<RecyclerViewMachineryAdapter.ViewHolder> {

    /**
     * Both lists are held by reference. Membership in selected is tested with contains, so it
     * depends on how Machinery implements equals.
     */
    private ArrayList<Machinery> machinery, selected;
    private OnItemClickListener listener;
    private boolean MULTIPLE_MACHINERY;

    public RecyclerViewMachineryAdapter(ArrayList<Machinery> machinery, ArrayList<Machinery> selected,
                                        boolean MULTIPLE_MACHINERY) {
        this.machinery = machinery;
        this.selected = selected;
        this.MULTIPLE_MACHINERY = MULTIPLE_MACHINERY;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.item_rv_select_machinery,
                parent,
                false);

        return new ViewHolder(binding.getRoot());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Machinery machinery = this.machinery.get(position);

        //Data-binding the view object with the viewmodel
        final ItemRvSelectMachineryBinding binding = DataBindingUtil.bind(holder.getView());

        binding.setMachinery(machinery);
        // The same flag value goes to every row; changing it means building a new adapter.
        binding.setMultipleMachinery(this.MULTIPLE_MACHINERY);
        binding.executePendingBindings();

        // Set on every bind because holders are recycled; without it, a reused checkbox would keep
        // the previous row's state.
        binding.itemRvSelectMachineryCbSelect.setChecked(selected.contains(machinery));

        binding.itemRvSelectMachineryLlMachinery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The binding is passed so the caller can toggle this row's checkbox directly,
                    // without a full rebind.
                    listener.onItemClick(machinery, binding);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return machinery.size();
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

    /**
     * Callbacks
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(Machinery machinery, ItemRvSelectMachineryBinding binding);
    }
}

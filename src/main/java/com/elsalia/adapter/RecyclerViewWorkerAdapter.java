/*
 * Shows Worker rows, each with a checkbox that is ticked when the worker is in a selected list the
 * caller supplies. The MULTIPLE_WORKERS flag is passed to every row's binding. Rows use the
 * generated ItemRvSelectWorkerBinding type, so fields and views are reached by name and not by
 * numeric id. On a tap, the worker and that row's binding go to the listener, and the caller can
 * then change the selected list and the row's views. The adapter itself never changes selected.
 */
package com.elsalia.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elsalia.R;
import com.elsalia.databinding.ItemRvSelectWorkerBinding;
import com.elsalia.entity.generic_data.Worker;

import java.util.ArrayList;

public class RecyclerViewWorkerAdapter extends RecyclerView.Adapter<RecyclerViewWorkerAdapter.ViewHolder> {

    private ArrayList<Worker> workers;
    private OnItemClickListener listener;
    /**
     * Held by the adapter as the caller's own list; whether a row counts as selected depends on
     * contains, and so on Worker's equals.
     */
    private ArrayList<Worker> selected;
    /**
     * Fixed at construction and set on every row's binding.
     */
    private boolean MULTIPLE_WORKERS;

    public interface OnItemClickListener {
        void onItemClick(Worker worker, ItemRvSelectWorkerBinding binding);
    }

    public RecyclerViewWorkerAdapter(ArrayList<Worker> workers, ArrayList<Worker> selected, boolean MULTIPLE_WORKERS){
        this.workers = workers;
        this.selected = selected;
        this.MULTIPLE_WORKERS = MULTIPLE_WORKERS;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // create a new view
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ItemRvSelectWorkerBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_rv_select_worker, parent, false);

        ViewHolder viewHolder = new ViewHolder(binding.getRoot());

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Worker worker = workers.get(position);

        // The ViewHolder keeps only the view, so the binding is recovered from the row root on
        // each bind.
        final ItemRvSelectWorkerBinding binding = DataBindingUtil.bind(holder.getView());
        binding.setWorker(worker);
        binding.setMultipleWorkers(MULTIPLE_WORKERS);
        binding.executePendingBindings();

        // Set on every bind so a recycled row does not keep the previous worker's tick.
        binding.itemRvSelectWorkerCbSelect.setChecked(selected.contains(worker));

        // item click listener
        binding.itemRvSelectWorkerLlWorker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The binding is passed so the caller can update this row's checkbox directly,
                    // without a full redraw.
                    listener.onItemClick(worker, binding);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return workers.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View view;

        /**
         * Keeps the row root so onBindViewHolder can get its binding.
         */
        public ViewHolder(View view) {
            super(view);
            this.view = view;
        }

        public View getView() {
            return view;
        }
    }

}

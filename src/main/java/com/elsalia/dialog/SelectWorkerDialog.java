/*
 * Shows the current farm group's workers in a dialog and hands the choice back to the target
 * fragment or, failing that, to the host activity. Its bound layout is inflated in onCreateDialog.
 * onActivityCreated later calls init to load workers, read arguments and create the adapter, then
 * setListeners to attach handlers to that adapter and the buttons. With multiple selection off,
 * one tap returns a worker and closes. With it on, taps and select-all edit selected until the
 * select button returns the list.
 */
package com.elsalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewWorkerAdapter;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.WorkerDataSource;
import com.elsalia.databinding.DialogSelectWorkerBinding;
import com.elsalia.databinding.ItemRvSelectWorkerBinding;
import com.elsalia.entity.generic_data.Worker;

import java.util.ArrayList;

public class SelectWorkerDialog extends DialogFragment {
    private Activity activity;
    private DialogSelectWorkerBinding binding;

    private ArrayList<Worker> workers;
    /**
     * Holds the picked workers; it starts from "workers_selected" when that argument exists and is
     * the same object given to the adapter and returned by the select button.
     */
    private ArrayList<Worker> selected;
    /**
     * Taken from "multiple_workers"; Bundle.getBoolean returns false for an absent key, which
     * means single selection.
     */
    private boolean MULTIPLE_WORKERS;
    private RecyclerViewWorkerAdapter adapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_select_worker, null, false);
        return new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setListeners();
    }

    public void init() {
        // The resolved activity is the context for both data sources and the listener used when no
        // target fragment is set.
        activity = getTargetFragment() != null ? getTargetFragment().getActivity() : getActivity();
        WorkerDataSource workerDataSource = new WorkerDataSource(activity);
        FarmDataSource farmDataSource = new FarmDataSource(activity);
        workers = new ArrayList<>();
        selected = new ArrayList<>();

        workers = workerDataSource.get(farmDataSource.getCurrentFarmgroupID());

        // The arguments bundle is read unguarded, so callers must always set one.
        if (getArguments().containsKey("workers_selected")) {
            ArrayList<Worker> workersBundle = getArguments().getParcelableArrayList("workers_selected");
            selected.addAll(workersBundle);
        }

        MULTIPLE_WORKERS = getArguments().getBoolean("multiple_workers");

        binding.dialogSelectWorkerRvWorkers.setLayoutManager(new LinearLayoutManager(activity));
        binding.dialogSelectWorkerRvWorkers.setHasFixedSize(true);

        adapter = new RecyclerViewWorkerAdapter(workers, selected, MULTIPLE_WORKERS);
        binding.dialogSelectWorkerRvWorkers.setAdapter(adapter);

        // Exposes the mode to the layout binding as well as to the adapter.
        binding.setMultipleWorkers(MULTIPLE_WORKERS);
        updateView();
    }

    public void setListeners() {
        adapter.setOnItemClickListener(new RecyclerViewWorkerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Worker item, ItemRvSelectWorkerBinding itemBinding) {
                if (MULTIPLE_WORKERS) {
                    // The checkbox is toggled before reading it, so a tap on an unchecked row adds
                    // the worker and a tap on a checked row removes it.
                    itemBinding.itemRvSelectWorkerCbSelect.toggle();

                    if (itemBinding.itemRvSelectWorkerCbSelect.isChecked()) {
                        selected.add(item);
                    } else {
                        selected.remove(item);
                    }

                    updateView();
                } else {
                    // The target fragment wins over the activity. A receiver lacking
                    // OnSelectWorkerListener only produces a printed ClassCastException, and the
                    // dialog closes anyway.
                    Object targetListener = getTargetFragment() != null ? getTargetFragment() : activity;
                    try {
                        ((OnSelectWorkerListener)targetListener).onSelectWorker(item);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                    dismiss();
                }
            }
        });

        binding.dialogSelectWorkerLlSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means the list never holds duplicates from earlier taps. With 4
                // workers, checking gives 4 entries and unchecking gives 0.
                binding.dialogSelectWorkerCbSelectAll.toggle();
                selected.clear();

                if (binding.dialogSelectWorkerCbSelectAll.isChecked()) {
                    selected.addAll(workers);
                }

                updateView();
            }
        });

        binding.dialogSelectWorkerTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.dialogSelectWorkerButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends selected as it stands, possibly empty, then dismisses even if the cast to
                // OnSelectWorkerListListener fails.
                Object targetListener = getTargetFragment() != null ? getTargetFragment() : activity;
                try {
                    ((OnSelectWorkerListListener)targetListener).onSelectWorkerList(selected);
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                }
                dismiss();
            }
        });
    }

    public void updateView() {
        // Checked exactly when the sizes are equal, which includes the case of zero workers and
        // zero picks.
        binding.dialogSelectWorkerCbSelectAll.setChecked(workers.size() == selected.size());
        // selected.size() is passed twice: once to choose the plural form and once as the number
        // shown.
        binding.dialogSelectWorkerTvCounter.setText(getResources().getQuantityString(R.plurals.dialog_select_worker_title_workers_selected, selected.size(), selected.size()));
        adapter.notifyDataSetChanged();
    }

    public interface OnSelectWorkerListener {
        void onSelectWorker(Worker worker);
    }

    public interface OnSelectWorkerListListener {
        void onSelectWorkerList(ArrayList<Worker> selectedWorkers);
    }
}

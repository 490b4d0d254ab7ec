/*
 * Lists the current farm group's machinery in a dialog and reports the pick to the target
 * fragment, or to the host activity when no target is set. onCreateDialog inflates the binding;
 * onActivityCreated then runs init, which loads data, reads arguments and builds the adapter, and
 * then setListeners, which needs that adapter. In single mode a row tap reports one item and
 * closes; in multiple mode row taps and the select-all row edit the selected list until the select
 * button reports it.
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
import com.elsalia.adapter.RecyclerViewMachineryAdapter;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.MachineryDataSource;
import com.elsalia.databinding.DialogSelectMachineryBinding;
import com.elsalia.databinding.ItemRvSelectMachineryBinding;
import com.elsalia.entity.generic_data.Machinery;

import java.util.ArrayList;

public class SelectMachineryDialog extends DialogFragment {
    private Activity activity;
    private DialogSelectMachineryBinding binding;

    private ArrayList<Machinery> machinery;
    /**
     * Current picks, seeded from the "machinery_selected" argument and changed by row taps and
     * select-all; this list object is handed both to the adapter and to the list listener.
     */
    private ArrayList<Machinery> selected;
    /**
     * Read from the "multiple_machinery" argument; a missing key yields false, so single-pick mode
     * is the default.
     */
    private boolean MULTIPLE_MACHINERY;
    private RecyclerViewMachineryAdapter adapter;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_select_machinery, null, false);
        return new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must come before setListeners, because the item listener is set on the adapter that
        // init creates.
        init();
        setListeners();
    }

    public void init() {
        activity = getTargetFragment() != null ? getTargetFragment().getActivity() : getActivity();
        MachineryDataSource machineryDataSource = new MachineryDataSource(activity);
        FarmDataSource farmDataSource = new FarmDataSource(activity);
        machinery = new ArrayList<>();
        selected = new ArrayList<>();

        machinery = machineryDataSource.get(farmDataSource.getCurrentFarmgroupID());

        // getArguments() is used without a null check, so the dialog needs an arguments bundle
        // even when nothing is preselected.
        if (getArguments().containsKey("machinery_selected")) {
            ArrayList<Machinery> machineryBundle = getArguments().getParcelableArrayList("machinery_selected");
            selected.addAll(machineryBundle);
        }

        MULTIPLE_MACHINERY = getArguments().getBoolean("multiple_machinery");

        binding.dialogSelectMachineryRvMachinery.setLayoutManager(new LinearLayoutManager(activity));
        binding.dialogSelectMachineryRvMachinery.setHasFixedSize(true);

        adapter = new RecyclerViewMachineryAdapter(machinery, selected, MULTIPLE_MACHINERY);
        binding.dialogSelectMachineryRvMachinery.setAdapter(adapter);

        binding.setMultipleMachinery(MULTIPLE_MACHINERY);
        updateView();
    }

    public void setListeners() {
        adapter.setOnItemClickListener(new RecyclerViewMachineryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Machinery item, ItemRvSelectMachineryBinding itemBinding) {
                // The row checkbox is flipped first, and its new state decides whether the item is
                // added to or removed from selected.
                if (MULTIPLE_MACHINERY) {
                    itemBinding.itemRvSelectMachineryCbSelect.toggle();

                    if (itemBinding.itemRvSelectMachineryCbSelect.isChecked()) {
                        selected.add(item);
                    } else {
                        selected.remove(item);
                    }

                    updateView();
                } else {
                    // If the receiver does not implement OnSelectMachineryListener the cast fails,
                    // the trace is printed and the dialog still closes.
                    Object targetListener = getTargetFragment() != null ? getTargetFragment() : activity;
                    try {
                        ((OnSelectMachineryListener)targetListener).onSelectMachinery(item);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                    dismiss();
                }
            }
        });

        binding.dialogSelectMachineryLlSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is rebuilt from scratch. With 5 machines and 2 picked, the box
                // turns checked and selected becomes all 5. Pressed again, selected is emptied.
                binding.dialogSelectMachineryCbSelectAll.toggle();
                selected.clear();

                if (binding.dialogSelectMachineryCbSelectAll.isChecked()) {
                    selected.addAll(machinery);
                }

                updateView();
            }
        });

        binding.dialogSelectMachineryTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.dialogSelectMachineryButSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the whole selected list, which may be empty, and closes whether or not
                // the receiver implements OnSelectMachineryListListener.
                Object targetListener = getTargetFragment() != null ? getTargetFragment() : activity;
                try {
                    ((OnSelectMachineryListListener)targetListener).onSelectMachineryList(selected);
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                }
                dismiss();
            }
        });
    }

    public void updateView() {
        // The box reflects matching counts, so with no machinery and no picks (0 == 0) it shows
        // checked.
        binding.dialogSelectMachineryCbSelectAll.setChecked(machinery.size() == selected.size());
        // The count serves as both the plural quantity and the format argument, so 3 picks choose
        // the plural form and fill in 3.
        binding.dialogSelectMachineryTvCounter.setText(getResources().getQuantityString(R.plurals.dialog_select_machinery_title_machinery_selected, selected.size(), selected.size()));
        adapter.notifyDataSetChanged();
    }

    public interface OnSelectMachineryListener {
        void onSelectMachinery(Machinery machinery);
    }

    public interface OnSelectMachineryListListener {
        void onSelectMachineryList(ArrayList<Machinery> selectedMachinery);
    }
}

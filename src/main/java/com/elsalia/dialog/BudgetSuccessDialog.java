/*
 * Shows a confirmation for a Budget passed in the fragment arguments under the key "budget". Its
 * only button dismisses the dialog and finishes the host activity.
 */
package com.elsalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.elsalia.R;
import com.elsalia.databinding.DialogBudgetSuccessBinding;
import com.elsalia.entity.generic_data.Budget;

public class BudgetSuccessDialog extends DialogFragment {

    private DialogBudgetSuccessBinding binding;
    private Activity activity;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_budget_success, null, false);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
        // Touches outside, the back key and the fragment's own cancel flag are all blocked, so the
        // finalize button is the only way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        setListeners();
    }

    public void init() {
        if (getTargetFragment() != null) {
            activity = getTargetFragment().getActivity();
        } else {
            activity = getActivity();
        }

        // Arguments must have been set before showing. A missing Budget leaves every field empty.
        Budget budget = getArguments().getParcelable("budget");
        if (budget != null) {
            // Phone and zipcode are set by hand through String.valueOf, while the other fields
            // come from the budget bound to the layout.
            binding.dialogBudgetSuccessTvPhone.setText(String.valueOf(budget.getPhone()));
            binding.dialogBudgetSuccessTvZipcode.setText(String.valueOf(budget.getZipcode()));
            binding.setBudget(budget);
        }
    }

    public void setListeners() {
        binding.dialogBudgetSuccessButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity finished is the resolved one: the target fragment's activity if
                // set, otherwise the dialog's own.
                dismiss();
                activity.finish();
            }
        });
    }
}

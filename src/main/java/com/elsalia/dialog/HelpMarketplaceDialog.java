/*
 * Shows the marketplace help layout in a plain AlertDialog, asking for the soft keyboard to be
 * visible when it opens. Its one button, wired in onActivityCreated after onCreateDialog has
 * created the binding, dismisses the dialog.
 */
package com.elsalia.dialog;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.elsalia.R;
import com.elsalia.databinding.DialogHelpMarketplaceBinding;

public class HelpMarketplaceDialog extends DialogFragment {

    private DialogHelpMarketplaceBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.dialog_help_marketplace, null, false);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
        // The window can be null, so the keyboard mode is set only when one exists.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.dialogHelpMarketplaceButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}

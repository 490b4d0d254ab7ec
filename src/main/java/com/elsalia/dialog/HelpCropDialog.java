/*
 * Shows the crop help layout in a plain AlertDialog, asking for the soft keyboard to be visible
 * when it opens. onCreateDialog creates the binding, and onActivityCreated, which runs after it,
 * wires two buttons. Contact passes a fixed number string and the current activity to
 * IntentsUtils.intentCall, and finalize dismisses the dialog.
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
import com.elsalia.databinding.DialogHelpCropBinding;
import com.elsalia.util.IntentsUtils;

public class HelpCropDialog extends DialogFragment {

    private DialogHelpCropBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.dialog_help_crop, null, false);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
        // The window can be null, so the keyboard mode is set only when one exists.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        binding.dialogHelpCropButContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog stays open after this call; only the finalize button closes it.
                IntentsUtils.intentCall(getActivity(), "555000000");
            }
        });

        binding.dialogHelpCropButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}

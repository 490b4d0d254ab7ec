/*
 * Shows a one-field text editor for a TextView that already exists in the host activity, then
 * copies the confirmed text back into it. onCreateDialog finds the TextView by the "id" argument
 * and fills a single-line EditText from it, applying the optional "inputType" and "maxLength"
 * arguments. The OK handler is attached only once the dialog is shown, and it checks the
 * "required" flag. If the check passes, it writes the text, notifies the target fragment (or the
 * activity when there is none) through OnUpdateListener, hides the keyboard and dismisses.
 */
package com.elsalia.custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.util.ViewUtils;

public class EditTextDialog extends DialogFragment {

    /**
     * These three views are created in onCreateDialog and read later by the OK click handler, so
     * they must be set before the dialog is shown.
     */
    private TextView textView;
    private LinearLayout linearLayout;
    private EditText editText;

    public interface OnUpdateListener {
        void onUpdate(String name, TextView textView);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity;
        // When a target fragment is set, views and the system service are taken from its activity;
        // otherwise they come from this fragment's own activity.
        if (getTargetFragment() != null) activity = getTargetFragment().getActivity();
        else activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            if (bundle.containsKey("id")) {
                textView = (TextView) activity.findViewById(bundle.getInt("id"));
                String noValue = bundle.getString("noValue");
                int padding = ViewUtils.getDp(activity, 16);
                linearLayout = new LinearLayout(activity);
                linearLayout.setPadding(padding, padding, padding, padding);
                editText = new EditText(activity);
                editText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                       ViewGroup.LayoutParams.WRAP_CONTENT));
                editText.setSingleLine();
                // Starts empty when the TextView's text equals the "noValue" argument, so a
                // placeholder such as "-" is not offered for editing.
                editText.setText(!textView.getText().equals(noValue) ? textView.getText() : "");
                // Places the cursor after the last character, so typing appends to the existing
                // text.
                editText.setSelection(editText.getText().length());
                if (bundle.containsKey("inputType")) {
                    editText.setInputType(bundle.getInt("inputType"));
                }
                if (bundle.containsKey("maxLength")) {
                    // Replaces any existing filters with a single length cap; with maxLength 10,
                    // input stops at 10 characters.
                    editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(bundle.getInt("maxLength")) });
                }
                linearLayout.addView(editText);
                builder.setView(linearLayout);
                // Registered with a null listener, because a listener set here would close the
                // dialog on every click, even when validation fails.
                builder.setPositiveButton(R.string.ok, null);
                builder.setNegativeButton(R.string.cancel, null);
            }
        }

        final AlertDialog dialog = builder.create();
        final Activity hostActivity = activity;
        // The positive button only exists once the dialog is shown, so its click handler is
        // replaced here; this keeps the dialog open when the required check fails.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getArguments() != null) {
                            boolean required = getArguments().getBoolean("required", false);
                            String text = editText.getText().toString();

                            // If field is required and empty shows an error message
                            if (required && text.isEmpty()) {
                                editText.setError(getString(R.string.edit_text_dialog_error_required));
                                editText.requestFocus();
                            } else {
                                // The TextView is updated before the listener runs, so the
                                // listener already sees the new text.
                                textView.setText(text);
                                Object target = null;
                                if (getTargetFragment() != null) target = getTargetFragment();
                                else target = hostActivity;
                                try {
                                    // If the target does not implement OnUpdateListener, the cast
                                    // throws; the trace is printed, and the TextView keeps the new
                                    // text and the dialog still closes.
                                    OnUpdateListener listener = (OnUpdateListener) target;
                                    listener.onUpdate(text, textView);
                                } catch (ClassCastException cce) {
                                    cce.printStackTrace();
                                }
                                InputMethodManager inputMethodManager =
                                        (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                if (inputMethodManager != null) {
                                    // Uses the container's window token to hide the soft keyboard
                                    // before the dialog goes away.
                                    inputMethodManager.hideSoftInputFromWindow(linearLayout.getWindowToken(),
                                                                               InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                                dismiss();
                            }
                        }
                    }
                });
            }
        });

        return dialog;
    }
}

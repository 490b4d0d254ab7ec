/*
 * Collects a sludge quantity, its origin, a soil analysis lab and two analysis dates, then hands
 * them to the host activity. onCreateDialog builds the view binding inside an AlertDialog.
 * onActivityCreated then resolves the activity and calls init and setListeners, which both rely on
 * that binding. Two date pickers write formatted dates into text views. The save button checks the
 * quantity with isSludgeProductValid, reads every field, calls OnSaveListener on the activity,
 * hides the keyboard and dismisses.
 */
package com.elsalia.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;

import com.elsalia.R;
import com.elsalia.databinding.DialogAddSludgeProductBinding;
import com.elsalia.util.DateUtils;
import com.elsalia.util.RegexUtils;

import java.util.Calendar;
import java.util.Date;

public class AddSludgeProductDialog extends DialogFragment {

    private Activity activity;
    private DialogAddSludgeProductBinding binding;
    private DatePickerDialog dateDialogSludgesAnalysis;
    private DatePickerDialog dateDialogSoilAnalysis;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with no parent and is not attached, because its root becomes the
        // AlertDialog's own view on the next line.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_add_sludge_product, null, false);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
        if (dialog.getWindow() != null) {
            // The keyboard is requested as soon as the dialog window opens.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When the dialog was shown with a target fragment, the host is that fragment's activity;
        // otherwise it is the dialog's own activity. The save callback is cast from this activity.
        if (getTargetFragment() != null) {
            activity = getTargetFragment().getActivity();
        } else {
            activity = getActivity();
        }
        init();
        setListeners();
    }

    public void init() {
        // Both date fields start at today's date in DateUtils.formatApp form, so save always finds
        // a date string even if a picker is never opened.
        binding.dialogAddSludgeProductTvSludgeAnalysisDate.setText(DateUtils.formatApp(new Date()));
        binding.dialogAddSludgeProductTvSoilAnalysisDate.setText(DateUtils.formatApp(new Date()));
    }

    public void setListeners() {
        binding.dialogAddSludgeProductTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              dismiss();
            }
        });
        // The picker opens on today's date. DatePicker and Calendar both number months from zero,
        // so the month is passed on unchanged.
        dateDialogSludgesAnalysis = new DatePickerDialog(activity, R.style.AlertDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendarSet = Calendar.getInstance();
                // Only year, month and day are replaced, and the time of day stays the current
                // one. Picking 5 March sets month 2.
                calendarSet.set(year, month, dayOfMonth);
                binding.dialogAddSludgeProductTvSludgeAnalysisDate.setText(DateUtils.formatApp(calendarSet.getTime()));
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // An empty title replaces the picker's default title.
        dateDialogSludgesAnalysis.setTitle("");
        binding.dialogAddSludgeProductTvSludgeAnalysisDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialogSludgesAnalysis.show();
            }
        });

        dateDialogSoilAnalysis = new DatePickerDialog(activity, R.style.AlertDialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendarSet = Calendar.getInstance();
                calendarSet.set(year, month, dayOfMonth);
                binding.dialogAddSludgeProductTvSoilAnalysisDate.setText(DateUtils.formatApp(calendarSet.getTime()));
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dateDialogSoilAnalysis.setTitle("");
        binding.dialogAddSludgeProductTvSoilAnalysisDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dateDialogSoilAnalysis.show();
            }
        });
        binding.dialogAddSludgeProductTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSludgeProductValid()) {
                    // This runs only after isSludgeProductValid returned true, so the quantity
                    // text is expected to parse.
                    Float sludgeQuantity = Float.valueOf(binding.dialogAddSludgeProductTietSludgeQuantity.getText().toString());
                    String sludgeOrigin = binding.dialogAddSludgeProductTietSludgeOrigin.getText().toString().trim();
                    String soilAnalysisLab = binding.dialogAddSludgeProductTietSoilAnalysisLab.getText().toString().trim();
                    // Both dates are passed on as the displayed formatted strings, not as Date
                    // values.
                    String sludgeAnalysisDate = binding.dialogAddSludgeProductTvSludgeAnalysisDate.getText().toString();
                    String soilAnalysisDate = binding.dialogAddSludgeProductTvSoilAnalysisDate.getText().toString();
                    // If the activity does not implement OnSaveListener, the cast throws, the
                    // exception is printed, and the dialog still closes without a save.
                    try {
                        ((OnSaveListener) activity).onSaveSludgeProduct(sludgeQuantity, sludgeOrigin, soilAnalysisLab, sludgeAnalysisDate, soilAnalysisDate);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                    // The keyboard is hidden using the quantity field's window token before
                    // dismissing.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(binding.dialogAddSludgeProductTietSludgeQuantity.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    dismiss();
                }
            }
        });
    }

    /**
     * Only the quantity is checked, so origin and lab may be empty. Text that RegexUtils rejects
     * counts as 0, and any value within 1e-8 of zero fails. For example, "abc" and "0.0" both
     * fail, while "2.5" passes. On failure the field shows an error message and takes focus.
     */
    public boolean isSludgeProductValid() {
        boolean valid = true;
        String quantitySTR = binding.dialogAddSludgeProductTietSludgeQuantity.getText().toString().trim();
        Float quantity = (RegexUtils.isNumberValid(quantitySTR)) ? Float.valueOf(quantitySTR) : 0;
        if (Math.abs(quantity - 0) < 1e-8) {
            binding.dialogAddSludgeProductTietSludgeQuantity.setError(getString(R.string.dialog_add_sludge_product_error_quantity));
            binding.dialogAddSludgeProductTietSludgeQuantity.requestFocus();
            valid = false;
        }
        return valid;
    }

    /**
     * Implemented by the host activity. It receives the parsed quantity, the trimmed origin and
     * lab, and the two date strings as displayed.
     */
    public interface OnSaveListener {
        void onSaveSludgeProduct(Float sludgeQuantity, String sludgeOrigin, String soilAnalysisLab, String sludgeAnalysisDate, String soilAnalysisDate);
    }
}

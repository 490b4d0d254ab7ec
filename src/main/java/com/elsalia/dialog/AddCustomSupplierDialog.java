/*
 * Collects a new supplier in a dialog, sends it as a create request for the current farm group,
 * and returns the server's saved record to the opener. onCreateDialog inflates the data-bound
 * layout into an AlertDialog. onActivityCreated resolves the host activity, wires the buttons and
 * binds an empty Supplier. A Save click checks that the name is filled, locks the buttons and
 * calls saveSupplier. Its callback either passes the parsed reply to the OnSaveListener and
 * dismisses or unlocks the buttons. The binding, activity and farmDataSource fields are shared
 * across these steps, so onCreateDialog has to run before onActivityCreated.
 */
package com.elsalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.DialogAddCustomSupplierBinding;
import com.elsalia.entity.generic_data.Supplier;
import com.elsalia.service.common.SupplierRequest;
import com.elsalia.util.gson.TypeAdapter.SupplierAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomSupplierDialog extends DialogFragment {

    /**
     * Implemented by the target fragment, or by the host activity when no target is set. It
     * receives the supplier parsed from the reply, which is null if a successful reply had no
     * data.
     */
    public interface OnSaveListener {
        void onSaveSupplier(Supplier supplier);
    }

    //Default for Fragment instantiation
    public AddCustomSupplierDialog() {
    }

    /**
     * The target fragment's activity when one is set, otherwise this dialog's own. Used for the
     * data source, the toasts and the keyboard service, and as the fallback listener.
     */
    private Activity activity;
    /**
     * Supplies the current farm group ID that the create request is sent for.
     */
    private FarmDataSource farmDataSource;
    /**
     * Created in onCreateDialog and read by every later step.
     */
    private DialogAddCustomSupplierBinding binding;

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is passed because the AlertDialog attaches the root view through setView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_add_custom_supplier, null, false);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_add_custom_supplier_title)
                .setView(binding.getRoot())
                .create();

        // Keeps the keyboard closed when the dialog appears; the window may be null, hence the
        // check.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (getTargetFragment() != null) ? getTargetFragment().getActivity() : getActivity();
        farmDataSource = new FarmDataSource(activity);

        binding.dialogAddCustomSupplierTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.dialogAddCustomSupplierTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save runs only with a non-blank name. Both buttons are disabled so a second
                // request or a dismiss cannot start while one is pending; the failure callbacks
                // re-enable them.
                if (isActionValid()) {
                    binding.dialogAddCustomSupplierPb.setVisibility(ProgressBar.VISIBLE);
                    binding.dialogAddCustomSupplierTvSave.setEnabled(false);
                    binding.dialogAddCustomSupplierTvCancel.setEnabled(false);
                    saveSupplier();
                }
            }
        });

        // saveSupplier reads this same object back through getSupplier(), so the values bound into
        // it are what gets sent.
        binding.setSupplier(new Supplier());
    }

    /**
     * The name is trimmed, so an entry such as "  " fails. The field then shows an error, takes
     * focus, and false is returned.
     */
    public boolean isActionValid() {
        boolean isValid = true;
        if (binding.dialogAddCustomSupplierTietName.getText().toString().trim().isEmpty()) {
            binding.dialogAddCustomSupplierTietName.setError(getString(R.string.dialog_add_custom_supplier_error_name));
            binding.dialogAddCustomSupplierTietName.requestFocus();
            isValid = false;
        }

        return isValid;
    }

    public void saveSupplier() {
        try {
            final Supplier supplier;
            JSONObject jsonSupplier;

            // The "supplier" adapter decides the JSON shape. Its output is reparsed into the
            // JSONObject that SupplierRequest takes.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Supplier.class, new SupplierAdapter("supplier"));

            supplier = binding.getSupplier();
            // If reparsing throws, the catch below only prints the trace and no request is queued.
            // The progress bar and disabled buttons then stay as the click handler left them.
            jsonSupplier = new JSONObject(gsonBuilder.create().toJson(supplier));

            RequestManager.queue()
                    .useBackgroundQueue()
                    .addRequest(new SupplierRequest("create", farmDataSource.getCurrentFarmgroupID(), jsonSupplier), new RequestCallback<JSONObject, Boolean>() {
                        // Shadows the outer local. doInBackground stores the server's parsed copy
                        // here for onPostExecute to hand to the listener.
                        Supplier supplier;

                        @Override
                        public Boolean doInBackground(JSONObject response) {
                            Log.i("Elsalia", "Supplier Response Received: " + response.toString());

                            // Stays null when the reply lacks "success". A true flag without
                            // "data" still counts as success but leaves supplier null.
                            Boolean success = null;
                            JSONObject jsonData;
                            try {
                                if (response.has("success")) {
                                    success = response.getBoolean("success");
                                    if (success && response.has("data")) {
                                        jsonData = response.getJSONObject("data");

                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.registerTypeAdapter(Supplier.class, new SupplierAdapter("supplier"));

                                        supplier = gsonBuilder.create().fromJson(jsonData.toString(), Supplier.class);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return success;
                        }

                        @Override
                        public void onPostExecute(Boolean result) {
                            binding.dialogAddCustomSupplierPb.setVisibility(ProgressBar.GONE);

                            // A null result counts as failure, for example a reply of {}.
                            if (result != null && result) {
                                // With no target fragment the activity is the listener. A listener
                                // not implementing OnSaveListener only prints the
                                // ClassCastException, and the toast and dismiss still happen.
                                if (getTargetFragment() == null) {
                                    try {
                                        OnSaveListener saveListener = (OnSaveListener) activity;
                                        saveListener.onSaveSupplier(supplier);
                                    } catch (ClassCastException cce) {
                                        cce.printStackTrace();
                                    }
                                } else {
                                    try {
                                        OnSaveListener saveListener = ((OnSaveListener) getTargetFragment());
                                        saveListener.onSaveSupplier(supplier);
                                    } catch (ClassCastException cce) {
                                        cce.printStackTrace();
                                    }
                                }

                                Toast.makeText(activity, activity.getString(R.string.dialog_add_custom_supplier_message_supplier_saved), Toast.LENGTH_SHORT).show();

                                // Hides the keyboard through the name field's window token before
                                // dismiss removes that window.
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(binding.dialogAddCustomSupplierTietName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                                dismiss();
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.dialog_add_custom_supplier_error), Toast.LENGTH_SHORT).show();
                                binding.dialogAddCustomSupplierTvSave.setEnabled(true);
                                binding.dialogAddCustomSupplierTvCancel.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Passes the Volley error to RequestErrorListener, then resets the
                            // progress bar and buttons as on a failed reply.
                            RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                            requestErrorListener.onErrorResponse(error);

                            binding.dialogAddCustomSupplierPb.setVisibility(ProgressBar.GONE);
                            binding.dialogAddCustomSupplierTvSave.setEnabled(true);
                            binding.dialogAddCustomSupplierTvCancel.setEnabled(true);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

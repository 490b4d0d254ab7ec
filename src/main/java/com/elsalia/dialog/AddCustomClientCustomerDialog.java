/*
 * Collects a new client customer in a dialog, sends it to the server as a create request for the
 * current farm group, and hands the saved record back to whoever opened the dialog. onCreateDialog
 * inflates the data-bound layout and wraps it in an AlertDialog. onActivityCreated then resolves
 * the host activity, wires the buttons and binds an empty ClientCustomer. A Save click runs
 * isActionValid and, if the name is filled, locks the buttons and calls saveClientCustomer. Its
 * callback parses the reply, then either notifies the OnSaveListener and dismisses or unlocks the
 * buttons. The binding, activity and farmDataSource fields carry state between these steps, so
 * onCreateDialog must run before onActivityCreated.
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
import com.elsalia.databinding.DialogAddCustomClientCustomerBinding;
import com.elsalia.entity.generic_data.ClientCustomer;
import com.elsalia.service.common.CustomerRequest;
import com.elsalia.util.gson.TypeAdapter.ClientCustomerAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomClientCustomerDialog extends DialogFragment {

    /**
     * Implemented by the target fragment, or by the host activity when no target is set. It
     * receives the customer parsed from the server reply, which is null if a successful reply had
     * no data object.
     */
    public interface OnSaveListener {
        void onSaveClientCustomer(ClientCustomer clientCustomer);
    }

    //Default for Fragment instantiation
    public AddCustomClientCustomerDialog() {
    }

    /**
     * The target fragment's activity if one is set, otherwise this dialog's own. Used for the data
     * source, the toasts and the keyboard service, and as the listener when there is no target.
     */
    private Activity activity;
    /**
     * Supplies the current farm group ID that the create request is sent for.
     */
    private FarmDataSource farmDataSource;
    /**
     * Created in onCreateDialog and read by every later step, so nothing may touch it before the
     * dialog is built.
     */
    private DialogAddCustomClientCustomerBinding binding;

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is passed because the AlertDialog attaches the root view through setView
        // below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_add_custom_client_customer, null, false);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_add_custom_client_customer_title)
                .setView(binding.getRoot())
                .create();

        // Keeps the keyboard closed when the dialog first appears; the window can be null, hence
        // the check.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (getTargetFragment() != null) ? getTargetFragment().getActivity() : getActivity();
        farmDataSource = new FarmDataSource(activity);

        binding.dialogAddCustomClientCustomerTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.dialogAddCustomClientCustomerTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only proceeds when the name is non-blank. Disabling both buttons stops a
                // second request or a dismiss while one is pending; the failure callbacks turn
                // them back on.
                if (isActionValid()) {
                    binding.dialogAddCustomClientCustomerPb.setVisibility(ProgressBar.VISIBLE);
                    binding.dialogAddCustomClientCustomerTvSave.setEnabled(false);
                    binding.dialogAddCustomClientCustomerTvCancel.setEnabled(false);
                    saveClientCustomer();
                }
            }
        });

        // saveClientCustomer reads this same object back through getCustomer(), so the values the
        // layout binds into it are what gets serialized.
        binding.setCustomer(new ClientCustomer());
    }

    /**
     * The name is trimmed first, so an entry of only spaces such as "   " fails. On failure the
     * field shows an error, takes focus, and false is returned.
     */
    public boolean isActionValid() {
        boolean isValid = true;
        if (binding.dialogAddCustomClientCustomerTietName.getText().toString().trim().isEmpty()) {
            binding.dialogAddCustomClientCustomerTietName.setError(getString(R.string.dialog_add_custom_client_customer_error_name));
            binding.dialogAddCustomClientCustomerTietName.requestFocus();
            isValid = false;
        }

        return isValid;
    }

    public void saveClientCustomer() {
        try {
            final ClientCustomer clientCustomer;
            JSONObject jsonClientCustomer;

            // The "client_customer" adapter decides the JSON shape. The Gson string is then
            // reparsed into the JSONObject that CustomerRequest takes.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(ClientCustomer.class, new ClientCustomerAdapter("client_customer"));

            clientCustomer = binding.getCustomer();
            // If reparsing throws, the catch below only prints the trace and no request is queued.
            // The progress bar and disabled buttons then stay as the click handler left them.
            jsonClientCustomer = new JSONObject(gsonBuilder.create().toJson(clientCustomer));

            RequestManager.queue()
                    .useBackgroundQueue()
                    .addRequest(new CustomerRequest("create", farmDataSource.getCurrentFarmgroupID(), jsonClientCustomer), new RequestCallback<JSONObject, Boolean>() {
                        // Shadows the outer local. doInBackground stores the server's copy here
                        // and onPostExecute passes it on, so the listener gets the record as the
                        // server returned it, not the form object.
                        ClientCustomer clientCustomer;

                        @Override
                        public Boolean doInBackground(JSONObject response) {
                            Log.i("Elsalia", "ClientCustomer Response Received: " + response.toString());

                            // Stays null when the reply has no "success" key. A true flag without
                            // a "data" object still counts as success but leaves clientCustomer
                            // null.
                            Boolean success = null;
                            JSONObject jsonData;
                            try {
                                if (response.has("success")) {
                                    success = response.getBoolean("success");
                                    if (success && response.has("data")) {
                                        jsonData = response.getJSONObject("data");

                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.registerTypeAdapter(ClientCustomer.class, new ClientCustomerAdapter("client_customer"));

                                        // Parsed with the same adapter used for sending, so both
                                        // directions share one field mapping.
                                        clientCustomer = gsonBuilder.create().fromJson(jsonData.toString(), ClientCustomer.class);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return success;
                        }

                        @Override
                        public void onPostExecute(Boolean result) {
                            binding.dialogAddCustomClientCustomerPb.setVisibility(ProgressBar.GONE);

                            // A null result counts as failure, for example a reply of {} or one
                            // whose "success" value could not be read.
                            if (result != null && result) {
                                // With no target fragment the activity is the listener. A listener
                                // that does not implement OnSaveListener only prints the
                                // ClassCastException; the saved toast and dismiss still happen.
                                if (getTargetFragment() == null) {
                                    try {
                                        OnSaveListener saveListener = (OnSaveListener) activity;
                                        saveListener.onSaveClientCustomer(clientCustomer);
                                    } catch (ClassCastException cce) {
                                        cce.printStackTrace();
                                    }
                                } else {
                                    try {
                                        OnSaveListener saveListener = ((OnSaveListener) getTargetFragment());
                                        saveListener.onSaveClientCustomer(clientCustomer);
                                    } catch (ClassCastException cce) {
                                        cce.printStackTrace();
                                    }
                                }

                                Toast.makeText(activity, activity.getString(R.string.dialog_add_custom_client_customer_message_client_customer_saved), Toast.LENGTH_SHORT).show();

                                // The keyboard is hidden through the name field's window token
                                // before dismiss removes that window.
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(binding.dialogAddCustomClientCustomerTietName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                                dismiss();
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.dialog_add_custom_client_customer_error), Toast.LENGTH_SHORT).show();
                                binding.dialogAddCustomClientCustomerTvSave.setEnabled(true);
                                binding.dialogAddCustomClientCustomerTvCancel.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // The Volley error is passed to RequestErrorListener. The progress bar
                            // and buttons are then reset as on a failed reply so the user can
                            // retry.
                            RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                            requestErrorListener.onErrorResponse(error);

                            binding.dialogAddCustomClientCustomerPb.setVisibility(ProgressBar.GONE);
                            binding.dialogAddCustomClientCustomerTvSave.setEnabled(true);
                            binding.dialogAddCustomClientCustomerTvCancel.setEnabled(true);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

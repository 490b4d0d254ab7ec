/*
 * A dialog fragment that collects a new worker's name and Nif fields, checks them, and sends the
 * worker to a remote "create" request. onCreateDialog inflates a data-bound layout into an
 * AlertDialog. onActivityCreated then resolves the host activity, opens the farm data source,
 * wires the Cancel and Save buttons and binds an empty Worker, so it must run before any click.
 * Save shows a progress bar and locks both buttons before saveWorker serializes the bound Worker
 * and queues the request. The callback parses the returned worker and, on success, passes it
 * through OnSaveListener to the target fragment or activity, then dismisses.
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.DialogAddCustomWorkerBinding;
import com.elsalia.entity.generic_data.Worker;
import com.elsalia.service.common.WorkerRequest;
import com.elsalia.util.gson.TypeAdapter.WorkerAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomWorkerDialog extends DialogFragment {

    private FarmDataSource farmDataSource;
    private DialogAddCustomWorkerBinding binding;
    /**
     * Host used for toasts, system services and the save callback. It is set in onActivityCreated,
     * so it is null before that.
     */
    private Activity activity;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated with a null parent because the AlertDialog attaches the view itself through
        // setView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_add_custom_worker, null, false);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_add_custom_worker_title)
                .setView(binding.getRoot()).create();

        // Keeps the soft keyboard hidden when the dialog opens; the null check guards the window
        // lookup.
        if (dialog.getWindow() != null)
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With a target fragment, the target's activity is used; otherwise the dialog's own
        // activity is used. The same split later decides who receives onSaveWorker.
        activity = getTargetFragment() != null ? getTargetFragment().getActivity() : getActivity();
        farmDataSource = new FarmDataSource(activity);


        binding.dialogAddCustomWorkerTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        binding.dialogAddCustomWorkerTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isActionValid()) {
                    binding.dialogAddCustomWorkerPb.setVisibility(View.VISIBLE);
                    // Both buttons are locked so a second Save or a Cancel cannot run while the
                    // request is pending; the callback unlocks them on failure or error.
                    binding.dialogAddCustomWorkerTvSave.setEnabled(false);
                    binding.dialogAddCustomWorkerTvCancel.setEnabled(false);

                    saveWorker();
                }
            }
        });


        // saveWorker serializes whatever Worker the binding holds, starting from this empty one.
        binding.setWorker(new Worker());
    }

    /**
     * Checks every field instead of stopping at the first, so all empty fields show their errors
     * at once. Trimming makes whitespace-only input count as empty. When both fields are empty,
     * the Nif field keeps focus because it requests it last.
     */
    public boolean isActionValid() {
        boolean valid = true;

        if (binding.dialogAddCustomWorkerTietName.getText().toString().trim().isEmpty()) {
            binding.dialogAddCustomWorkerTietName.setError(getString(R.string.dialog_add_custom_worker_error_name));
            binding.dialogAddCustomWorkerTietName.requestFocus();
            valid = false;
        }

        if (binding.dialogAddCustomWorkerTietNif.getText().toString().trim().isEmpty()) {
            binding.dialogAddCustomWorkerTietNif.setError(getString(R.string.dialog_add_custom_worker_error_nif));
            binding.dialogAddCustomWorkerTietNif.requestFocus();
            valid = false;
        }

        return valid;
    }

    public void saveWorker() {

        try {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Worker.class, new WorkerAdapter("worker"));
            // The Gson output is re-parsed into a JSONObject because WorkerRequest takes its body
            // in that form.
            JSONObject jsonWorker = new JSONObject(builder.create().toJson(binding.getWorker()));

            RequestManager.queue().useBackgroundQueue().addRequest(new WorkerRequest("create", farmDataSource.getCurrentFarmgroupID(), jsonWorker), new RequestCallback<JSONObject, Boolean>() {

                // Carries the parsed worker from doInBackground to onPostExecute. It stays null
                // when the response reports success without "data", and the listener then receives
                // null.
                Worker worker;

                @Override
                public Boolean doInBackground(JSONObject response) {
                    Log.i("Elsalia", "Worker Response Received: " + response.toString());

                    // Stays null when "success" is absent or parsing fails. onPostExecute compares
                    // against Boolean.TRUE, so null counts as failure; for example
                    // {"success":true} yields true with a null worker.
                    Boolean success = null;
                    try {
                        if (response.has("success")) {
                            success = response.getBoolean("success");

                            // create succeeded
                            if (success && response.has("data")) {
                                GsonBuilder builder = new GsonBuilder();
                                builder.registerTypeAdapter(Worker.class, new WorkerAdapter("worker"));
                                worker = builder.create().fromJson(response.getJSONObject("data").toString(), Worker.class);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    return success;
                }

                @Override
                public void onPostExecute(Boolean result) {
                    binding.dialogAddCustomWorkerPb.setVisibility(View.GONE);

                    if (Boolean.TRUE.equals(result)) {
                        // A host that does not implement OnSaveListener only logs the
                        // ClassCastException; the toast and dismiss still follow.
                        if (getTargetFragment() == null) {
                            try {
                                ((OnSaveListener) activity).onSaveWorker(worker);
                            } catch (ClassCastException cce) {
                                cce.printStackTrace();
                            }
                        } else {
                            try {
                                ((OnSaveListener) getTargetFragment()).onSaveWorker(worker);
                            } catch (ClassCastException cce) {
                                cce.printStackTrace();
                            }
                        }


                        Toast.makeText(activity, activity.getString(R.string.dialog_add_custom_worker_message_worker_saved), Toast.LENGTH_SHORT).show();

                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Uses the name field's window token to close the keyboard before the
                        // dialog goes away.
                        imm.hideSoftInputFromWindow(binding.dialogAddCustomWorkerTietName.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                        dismiss();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.dialog_add_custom_worker_error), Toast.LENGTH_SHORT).show();

                        binding.dialogAddCustomWorkerTvSave.setEnabled(true);
                        binding.dialogAddCustomWorkerTvCancel.setEnabled(true);
                    }
                }

                @Override
                public void onError(VolleyError error) {

                    // Reporting of the network error is delegated to RequestErrorListener, built
                    // on the host activity.
                    RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                    requestErrorListener.onErrorResponse(error);

                    binding.dialogAddCustomWorkerPb.setVisibility(View.GONE);
                    binding.dialogAddCustomWorkerTvSave.setEnabled(true);
                    binding.dialogAddCustomWorkerTvCancel.setEnabled(true);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Implemented by the target fragment or the host activity to receive the worker returned by
     * the server.
     */
    public interface OnSaveListener {
        void onSaveWorker(Worker worker);
    }
}

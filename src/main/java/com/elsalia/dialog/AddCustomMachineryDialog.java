/*
 * Collects a new machinery entry in a dialog, sends it as a create request for the current farm
 * group, and returns the server's saved record to the opener. onCreateDialog builds the data-bound
 * AlertDialog. onActivityCreated resolves the host activity, fills the type spinner from a string
 * array, wires the buttons and binds an empty Machinery. A Save click checks that the brand is
 * filled, locks the buttons and calls saveMachinery, which copies the spinner and radio choices
 * into the bound object and sends it. Its callback then either notifies the OnSaveListener and
 * dismisses or unlocks the buttons. The binding, activity and farmDataSource fields carry state
 * between these steps, so onCreateDialog must run before onActivityCreated.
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
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.DialogAddCustomMachineryBinding;
import com.elsalia.entity.generic_data.Machinery;
import com.elsalia.entity.generic_data.MachineryType;
import com.elsalia.service.common.MachineryRequest;
import com.elsalia.util.gson.TypeAdapter.MachineryAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomMachineryDialog extends DialogFragment {

    /**
     * Implemented by the target fragment, or by the host activity when none is set. It receives
     * the machinery parsed from the reply, which is null when a successful reply carried no data.
     */
    public interface OnSaveListener {
        void onSaveMachinery(Machinery machinery);
    }

    //Default for Fragment instantiation
    public AddCustomMachineryDialog() {
    }

    /**
     * The target fragment's activity if set, else this dialog's own. Used for the data source, the
     * spinner adapter, the toasts and the keyboard service, and as the fallback listener.
     */
    private Activity activity;
    /**
     * Supplies the current farm group ID that the create request is sent for.
     */
    private FarmDataSource farmDataSource;
    /**
     * Built in onCreateDialog and read by every later step, so it must exist before
     * onActivityCreated runs.
     */
    private DialogAddCustomMachineryBinding binding;

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // No parent is passed because the AlertDialog attaches the root through setView.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_add_custom_machinery, null, false);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_add_custom_machinery_title)
                .setView(binding.getRoot())
                .create();

        // Keeps the keyboard hidden when the dialog opens; the window may be null, hence the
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

        // The item order matters because saveMachinery turns the selected position into a type ID.
        // Reordering R.array.type_machinery therefore changes which ID is sent.
        ArrayAdapter<CharSequence> adapter_spi_MachineryTypes = ArrayAdapter.createFromResource(activity, R.array.type_machinery, android.R.layout.simple_spinner_item);
        adapter_spi_MachineryTypes.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.dialogAddCustomMachinerySpiType.setAdapter(adapter_spi_MachineryTypes);

        binding.dialogAddCustomMachineryTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.dialogAddCustomMachineryTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only with a non-blank brand. Both buttons are disabled so no second
                // request or dismiss happens while one is pending; the failure paths re-enable
                // them.
                if (isActionValid()) {
                    binding.dialogAddCustomMachineryPb.setVisibility(ProgressBar.VISIBLE);
                    binding.dialogAddCustomMachineryTvSave.setEnabled(false);
                    binding.dialogAddCustomMachineryTvCancel.setEnabled(false);
                    saveMachinery();
                }
            }
        });

        // saveMachinery reads this same instance back through getMachinery() and adds the type,
        // ownership and fito values by hand.
        binding.setMachinery(new Machinery());
    }

    /**
     * The brand is trimmed, so an entry of only spaces counts as empty. The field then shows an
     * error, takes focus, and false is returned.
     */
    public boolean isActionValid() {
        boolean isValid = true;
        if (binding.dialogAddCustomMachineryTietBrand.getText().toString().trim().isEmpty()) {
            binding.dialogAddCustomMachineryTietBrand.setError(getString(R.string.dialog_add_custom_machinery_error_brand));
            binding.dialogAddCustomMachineryTietBrand.requestFocus();
            isValid = false;
        }

        return isValid;
    }

    public void saveMachinery() {
        try {
            final Machinery machinery;
            JSONObject jsonMachinery;

            // The type ID is the spinner position plus one. For example, the first item (position
            // 0) gives MachineryType(1) and the third gives 3.
            machinery = binding.getMachinery();

            //Note: TypeMachinery không có trong View, Set bằng tay
            machinery.setMachineryType(new MachineryType(binding.dialogAddCustomMachinerySpiType.getSelectedItemPosition() + 1));
            // Only the Yes radio buttons are read, so a No choice and no choice at all both store
            // false.
            machinery.setOwnership(binding.dialogAddCustomMachineryRbOwnedYes.isChecked());
            machinery.setFito(binding.dialogAddCustomMachineryRbFitoYes.isChecked());

            // The bound object is completed before serializing, so the hand-set fields are in the
            // JSON. The "machinery" adapter defines the JSON shape, and the Gson string is
            // reparsed into the JSONObject the request takes.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(Machinery.class, new MachineryAdapter("machinery"));

            // A JSONException here is only printed by the catch below. No request is queued, and
            // the progress bar and disabled buttons stay as the click handler left them.
            jsonMachinery = new JSONObject(gsonBuilder.create().toJson(machinery));

            RequestManager.queue()
                    .useBackgroundQueue()
                    .addRequest(new MachineryRequest("create", farmDataSource.getCurrentFarmgroupID(), jsonMachinery), new RequestCallback<JSONObject, Boolean>() {
                        // Shadows the outer local. It holds the server's parsed copy from
                        // doInBackground for onPostExecute to pass to the listener, so the
                        // listener never gets the form object itself.
                        Machinery machinery;

                        @Override
                        public Boolean doInBackground(JSONObject response) {
                            Log.i("Elsalia", "Machinery Response Received: " + response.toString());

                            // Stays null when the reply lacks "success". A true flag without
                            // "data" still counts as success but leaves machinery null.
                            Boolean success = null;
                            JSONObject jsonData;
                            try {
                                if (response.has("success")) {
                                    success = response.getBoolean("success");
                                    if (success && response.has("data")) {
                                        jsonData = response.getJSONObject("data");

                                        GsonBuilder gsonBuilder = new GsonBuilder();
                                        gsonBuilder.registerTypeAdapter(Machinery.class, new MachineryAdapter("machinery"));

                                        // Uses the same adapter as the request body, so sending
                                        // and receiving share one field mapping.
                                        machinery = gsonBuilder.create().fromJson(jsonData.toString(), Machinery.class);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            return success;
                        }

                        @Override
                        public void onPostExecute(Boolean result) {
                            binding.dialogAddCustomMachineryPb.setVisibility(ProgressBar.GONE);

                            // A null result counts as failure, for example a reply of {}.
                            if (result != null && result) {
                                // With no target fragment the activity is the listener. A listener
                                // not implementing OnSaveListener only prints the
                                // ClassCastException, while the toast and dismiss still happen.
                                if (getTargetFragment() == null) {
                                    try {
                                        OnSaveListener saveListener = (OnSaveListener) activity;
                                        saveListener.onSaveMachinery(machinery);
                                    } catch (ClassCastException cce) {
                                        cce.printStackTrace();
                                    }
                                } else {
                                    try {
                                        OnSaveListener saveListener = ((OnSaveListener) getTargetFragment());
                                        saveListener.onSaveMachinery(machinery);
                                    } catch (ClassCastException cce) {
                                        cce.printStackTrace();
                                    }
                                }

                                Toast.makeText(activity, activity.getString(R.string.dialog_add_custom_machinery_message_machinery_saved), Toast.LENGTH_SHORT).show();

                                // Hides the keyboard through the brand field's window token before
                                // dismiss removes that window.
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(binding.dialogAddCustomMachineryTietBrand.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                                dismiss();
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.dialog_add_custom_machinery_error), Toast.LENGTH_SHORT).show();
                                binding.dialogAddCustomMachineryTvSave.setEnabled(true);
                                binding.dialogAddCustomMachineryTvCancel.setEnabled(true);
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // Passes the Volley error to RequestErrorListener, then resets the
                            // progress bar and buttons as on a failed reply.
                            RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                            requestErrorListener.onErrorResponse(error);

                            binding.dialogAddCustomMachineryPb.setVisibility(ProgressBar.GONE);
                            binding.dialogAddCustomMachineryTvSave.setEnabled(true);
                            binding.dialogAddCustomMachineryTvCancel.setEnabled(true);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}

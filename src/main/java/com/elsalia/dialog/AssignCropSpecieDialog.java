/*
 * Searches crop species on the server and lets the user pick one. Typing three or more characters
 * schedules a search 700 ms later on a Timer, and each keystroke replaces the pending one. When
 * the timer fires it shows a progress bar and queues a CropSpeciesRequest. The "data" array of the
 * response is parsed with Gson off the UI thread and swapped into the adapter's list on
 * completion. Clearing the text empties the list. Picking an item sends it to the target fragment
 * if one is set, otherwise to the activity, through OnSaveListenerAdded, then hides the keyboard
 * and dismisses.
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
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewCropSpecieAdapter;
import com.elsalia.databinding.DialogAssignCropSpecieBinding;
import com.elsalia.entity.parcel.CropSpecie;
import com.elsalia.service.parcel.CropSpeciesRequest;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssignCropSpecieDialog extends DialogFragment {

    /**
     * cropSpecies is the list the adapter shows. Each request's cropSpeciesTemp is filled in
     * doInBackground and copied into cropSpecies only in onPostExecute.
     */
    private ArrayList<CropSpecie> cropSpecies;
    /**
     * Built around the cropSpecies list itself, so each change to that list must be followed by
     * notifyDataSetChanged.
     */
    private RecyclerViewCropSpecieAdapter adapter;
    private DialogAssignCropSpecieBinding binding;
    /**
     * Holds only the pending delayed search. It is replaced on each qualifying keystroke and
     * cancelled in onDestroyView.
     */
    private Timer timer;
    private Activity activity;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_assign_crop_specie, null, false);
        Dialog dialog = new AlertDialog.Builder(getActivity()).setView(binding.getRoot()).create();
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

    /**
     * Must run before setListeners, which registers on the adapter and uses the activity resolved
     * here.
     */
    public void init() {
        if (getTargetFragment() != null) {
            activity = getTargetFragment().getActivity();
        } else {
            activity = getActivity();
        }
        cropSpecies = new ArrayList<>();
        //SetUp Recycler-view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // A vertical linear layout shows the results as a plain list.
        binding.dialogAssignCropSpecieRv.setLayoutManager(linearLayoutManager);
        binding.dialogAssignCropSpecieRv.setHasFixedSize(true);
        adapter = new RecyclerViewCropSpecieAdapter(cropSpecies);
        binding.dialogAssignCropSpecieRv.setAdapter(adapter);
    }

    public void setListeners() {
        binding.dialogAssignCropSpecieTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.dialogAssignCropSpecieTietSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new RecyclerViewCropSpecieAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CropSpecie cropSpecie) {
                // Without a target fragment the activity gets the chosen species; otherwise the
                // target fragment does. A failed cast is printed, and the dialog still hides the
                // keyboard and closes.
                if (getTargetFragment() == null) {
                    try {
                        ((OnSaveListenerAdded) activity).onSaveCropSpecieAdded(cropSpecie);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                } else {
                    try {
                        ((OnSaveListenerAdded) getTargetFragment()).onSaveCropSpecieAdded(cropSpecie);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.dialogAssignCropSpecieTietSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                dismiss();
            }
        });
        binding.dialogAssignCropSpecieTietSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // Cancelling drops a search whose 700 ms delay has not yet passed and hides the
                // progress bar.
                if (timer != null) {
                    timer.cancel();
                    binding.dialogAssignCropSpeciePbGlobal.setVisibility(View.GONE);
                }
                // Typing "whe" and then "whea" within 700 ms runs only one search, for "whea".
                // Lengths 1 and 2 only cancel the pending search and leave the current results
                // shown.
                if (length >= 3) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // The TimerTask runs on the timer's thread, so the progress bar is
                            // shown through runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    binding.dialogAssignCropSpeciePbGlobal.setVisibility(View.VISIBLE);
                                }
                            });
                            getCropSpecieList(s.toString());
                        }
                    }, 700);
                } else if (length == 0) {
                    // Empty text clears the list and cached item views, shows the search prompt
                    // and hides the no-data message.
                    cropSpecies.clear();
                    adapter.notifyDataSetChanged();
                    binding.dialogAssignCropSpecieRv.getRecycledViewPool().clear();
                    binding.dialogAssignCropSpecieTvSearchMessage.setVisibility(View.VISIBLE);
                    binding.dialogAssignCropSpecieTvNoDataMessage.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void getCropSpecieList(String query) {
        // The request uses the background queue with the action "read" and the typed query.
        // doInBackground parses the response, and onPostExecute applies the result to the views.
        RequestManager.queue().useBackgroundQueue().addRequest(new CropSpeciesRequest("read", query), new RequestCallback<JSONObject, Boolean>() {
            // Each request has its own list, so parsing one response does not touch the list the
            // adapter is showing.
            private final ArrayList<CropSpecie> cropSpeciesTemp = new ArrayList<>();
            @Override
            public Boolean doInBackground(JSONObject response) {
                Log.i(AssignCropSpecieDialog.class.getSimpleName(), "CropSpeciesRequest - Response: " + response.toString());
                try {
                    if (response.has("data")) {
                        JSONArray dataArray = response.getJSONArray("data");
                        Gson gson = new Gson();
                        // The list is cleared before filling so it holds only this response's
                        // items.
                        cropSpeciesTemp.clear();
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject jsonCropSpecie = dataArray.getJSONObject(i);
                            CropSpecie cropSpecie = gson.fromJson(jsonCropSpecie.toString(), CropSpecie.class);
                            cropSpeciesTemp.add(cropSpecie);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Success depends only on whether the response has a "data" key; a response
                // without it leaves the shown list as it was.
                return (response.has("data"));
            }

            @Override
            public void onPostExecute(Boolean success) {
                // The progress bar is hidden whether or not the response held data.
                binding.dialogAssignCropSpeciePbGlobal.setVisibility(View.GONE);
                if (success) {
                    cropSpecies.clear();
                    cropSpecies.addAll(cropSpeciesTemp);
                    adapter.notifyDataSetChanged();
                    binding.dialogAssignCropSpecieRv.getRecycledViewPool().clear();
                    // With results in, the search prompt is hidden, and the no-data message shows
                    // only when the list is empty.
                    binding.dialogAssignCropSpecieTvSearchMessage.setVisibility(View.INVISIBLE);
                    binding.dialogAssignCropSpecieTvNoDataMessage.setVisibility(((cropSpecies.isEmpty()) ? View.VISIBLE : View.INVISIBLE));
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the progress bar is hidden and the error is passed to
                // RequestErrorListener with the activity.
                binding.dialogAssignCropSpeciePbGlobal.setVisibility(View.GONE);
                RequestErrorListener requestErrorListener = new RequestErrorListener(activity);
                requestErrorListener.onErrorResponse(error);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A pending search is cancelled so it cannot fire after the view is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Implemented by the target fragment, or by the activity when there is no target fragment.
     */
    public interface OnSaveListenerAdded {
        void onSaveCropSpecieAdded(CropSpecie cropSpecie);
    }
}

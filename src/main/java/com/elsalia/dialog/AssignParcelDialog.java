/*
 * Lists parcels from the local ParcelDataSource and lets the user pick one. It opens with an
 * unfiltered query. It queries again 700 ms after the text reaches three or more characters, with
 * a Timer dropping any pending query, and at once when the text is cleared. getParcels runs the
 * query on whatever thread calls it and posts the result to the UI thread. Picking a parcel sends
 * it to the target fragment if set, otherwise to the activity, through OnAssignListener, then
 * hides the keyboard and dismisses.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewParcelAdapter;
import com.elsalia.database.ParcelDataSource;
import com.elsalia.databinding.DialogAssignParcelBinding;
import com.elsalia.entity.parcel.Parcel;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AssignParcelDialog extends DialogFragment {

    /**
     * Created in init from the resolved activity, so it exists before the first getParcels call.
     */
    private ParcelDataSource parcelDataSource;
    private ArrayList<Parcel> parcels;
    private RecyclerViewParcelAdapter adapter;
    private DialogAssignParcelBinding binding;
    private Timer timer;
    private Activity activity;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_assign_parcel, null, false);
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
        // The first fill uses an empty search and runs after init, which creates the data source,
        // list and adapter it needs.
        getParcels("");
    }

    public void init() {
        if (getTargetFragment() != null) {
            activity = getTargetFragment().getActivity();
        } else {
            activity = getActivity();
        }
        parcelDataSource = new ParcelDataSource(activity);
        parcels = new ArrayList<>();
        //SetUp Recycler-view
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        binding.dialogAssignParcelRv.setLayoutManager(linearLayoutManager);
        binding.dialogAssignParcelRv.setHasFixedSize(true);
        adapter = new RecyclerViewParcelAdapter(parcels);
        binding.dialogAssignParcelRv.setAdapter(adapter);
    }

    public void setListeners() {
        binding.dialogAssignParcelTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.dialogAssignParcelTietSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                dismiss();
            }
        });
        // Parcels are chosen from the adapter's rows; the click listener is what ends the dialog.
        adapter.setOnItemClickListener(new RecyclerViewParcelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Parcel parcel) {
                // Without a target fragment the activity gets the parcel; otherwise the target
                // fragment does. A failed cast is printed, and the dialog still closes.
                if (getTargetFragment() == null) {
                    try {
                        ((OnAssignListener) activity).onAssignParcel(parcel);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                } else {
                    try {
                        ((OnAssignListener) getTargetFragment()).onAssignParcel(parcel);
                    } catch (ClassCastException cce) {
                        cce.printStackTrace();
                    }
                }
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(binding.dialogAssignParcelTietSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                dismiss();
            }
        });
        binding.dialogAssignParcelTietSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int length = s.length();
                // A query whose 700 ms delay has not passed is dropped. Unlike the crop search
                // there is no progress bar to hide.
                if (timer != null) {
                    timer.cancel();
                }
                // Lengths 1 and 2 change nothing. Deleting from "abc" to "ab" leaves the results
                // for "abc" on screen.
                if (length >= 3) {
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getParcels(s.toString());
                        }
                    }, 700);
                } else if (length == 0) {
                    // Clearing the text queries at once on the UI thread, without a delay.
                    getParcels("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Called from the UI thread (first fill, empty text) or from a timer thread. The query result
     * is held in a list local to each call, and the adapter's list changes only inside runOnUiThread.
     */
    public void getParcels(String search) {
        // The query gets the search text and the value 20 as a string. Its result is copied into a
        // new list before being posted.
        final ArrayList<Parcel> result = new ArrayList<>(parcelDataSource.query(search, String.valueOf(20)));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shown list is replaced on the UI thread, and cached item views are cleared
                // after the adapter is notified.
                parcels.clear();
                parcels.addAll(result);
                adapter.notifyDataSetChanged();
                binding.dialogAssignParcelRv.getRecycledViewPool().clear();
                // The no-data message shows only when the query returned nothing.
                binding.dialogAssignParcelTvNoDataMessage.setVisibility(((parcels.isEmpty()) ? View.VISIBLE : View.INVISIBLE));
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A pending query is cancelled so it cannot touch the views after they are destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    public interface OnAssignListener {
        void onAssignParcel(Parcel parcel);
    }
}

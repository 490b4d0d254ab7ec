/*
 * Lets the user switch the current campaign. onCreateDialog builds the view, and onActivityCreated
 * fills it once the host activity is known, so the data sources and the list exist only after that
 * step. Tapping a row opens a second, confirmation dialog. Its OK button hides the list behind a
 * progress header and sends an InitRequest for the current farm group and the chosen campaign. A
 * successful response saves crops and the new campaign id, restores the list, shows a toast, calls
 * the listener and dismisses; on error the list comes back and the dialog stays open.
 */
package com.elsalia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.adapter.RecyclerViewCampaignsAdapter;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.DialogChooseCampaignBinding;
import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.service.user.InitRequest;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.elsalia.util.listener.InitListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * Lists the stored campaigns, highest id first. Picking one asks for confirmation, reloads init
 * data for it, saves it as the current campaign, then notifies the target fragment, or the
 * activity if there is none, through OnSaveListener.
 */
public class ChooseCampaignDialog extends DialogFragment {

    /**
     * Built with the resolved activity and used only to report a failed init request.
     */
    private RequestErrorListener requestErrorListener;
    private DialogChooseCampaignBinding dialogDataBinding;
    /**
     * Campaigns read from CampaignDataSource, reordered in place by the sort before the adapter
     * receives the same list.
     */
    private ArrayList<Campaign> campaignsList;
    /**
     * Context for data sources, dialogs and toasts: the target fragment's activity when a target
     * is set, otherwise this dialog's own activity.
     */
    private Activity activity;
    private CampaignDataSource campaignDataSource;
    private FarmDataSource farmDataSource;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent so the AlertDialog hosts it. The binding is kept in a field
        // because onActivityCreated and the request callbacks reach the views through it, so this
        // method must run first.
        dialogDataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()), R.layout.dialog_choose_campaign, null, false);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        dialog.setTitle(R.string.title_dialog_choose_campaign);
        dialog.setView(dialogDataBinding.getRoot());
        return dialog.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getTargetFragment() != null) {
            activity = getTargetFragment().getActivity();
        } else {
            activity = getActivity();
        }

        campaignDataSource = new CampaignDataSource(activity);
        farmDataSource = new FarmDataSource(activity);
        requestErrorListener = new RequestErrorListener(activity);

        // Read once per onActivityCreated; the list is not refreshed while the dialog stays open.
        campaignsList = campaignDataSource.get();
        Collections.sort(campaignsList, new Comparator<Campaign>() {
            @Override
            public int compare(Campaign o1, Campaign o2) {
                // Compares boxed ids instead of subtracting them, so int overflow cannot flip the
                // order; ids 3, 7, 5 come out as 7, 5, 3.
                return Integer.valueOf(o2.getId()).compareTo(o1.getId());
            }
        }); // sort campaigns by id, descending

        initRecyclerView();

        dialogDataBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Implemented by the target fragment, or by the activity when there is no target, to learn
     * which campaign became current after a successful reload.
     */
    public interface OnSaveListener {
        void onChangeCampaign(Campaign newCampaign);
    }


    public void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        dialogDataBinding.rvCampaigns.setHasFixedSize(true);
        dialogDataBinding.rvCampaigns.setLayoutManager(layoutManager);
        // The current campaign id is read once here, so a change made elsewhere while the dialog
        // is open does not reach the adapter.
        RecyclerViewCampaignsAdapter adapter = new RecyclerViewCampaignsAdapter(campaignsList,
                campaignDataSource.getCurrentCampaignID(), new RecyclerViewCampaignsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final Campaign campaign) {

                // Show confirmation dialog - change campaign.
                String dialogMessage = getResources().getString(R.string.change_campaign) +
                        " " + campaign.getName() + "?";
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialog);
                builder.setMessage(dialogMessage).setTitle(R.string.title_dialog_change_campaign);
                //Add the buttons
                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Show progress and reload init data for the campaign.
                        dialogDataBinding.headerProgress.setVisibility(View.VISIBLE);
                        // INVISIBLE rather than GONE keeps the list's space, so the dialog does
                        // not shrink while the progress header shows.
                        dialogDataBinding.rvCampaigns.setVisibility(View.INVISIBLE);
                        getInitData(campaign);
                    }
                });
                // The empty listener only lets the button close the confirmation; nothing is sent
                // and the list is left as it was.
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                // Create the AlertDialog
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        dialogDataBinding.rvCampaigns.setAdapter(adapter);
    }

    private void getInitData(final Campaign campaign) {
        // Sent on the background queue with the current farm group id and the chosen campaign's
        // id; the callbacks below are the only way the choice takes effect.
        RequestManager.queue().useBackgroundQueue().addRequest(
                new InitRequest(farmDataSource.getCurrentFarmgroupID(), campaign.getId()),
                new RequestCallback<JSONObject, Boolean>() {

                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        Log.d(ChooseCampaignDialog.class.getSimpleName(), "Response: " + response.toString());
                        InitListener listener = new InitListener(activity, response);
                        listener.saveCrops();
                        // Only now, so that a failed request leaves the current campaign as it was.
                        campaignDataSource.saveCurrentCampaignID(campaign.getId());
                        // Returns true whatever the response held; onPostExecute ignores the
                        // value.
                        return true;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        dialogDataBinding.headerProgress.setVisibility(View.GONE);
                        dialogDataBinding.rvCampaigns.setVisibility(View.VISIBLE);

                        String textToast = activity.getString(R.string.campaign_updated) + " " + campaign.getName();
                        Toast.makeText(activity, textToast, Toast.LENGTH_SHORT).show();

                        // The listener is called before dismiss, while the dialog is still
                        // showing.
                        setListenerOnChangeCampaign(campaign);

                        dismiss();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // The dialog is not dismissed, so once the list reappears the user can
                        // pick again; the stored current campaign is unchanged.
                        dialogDataBinding.headerProgress.setVisibility(View.GONE);
                        dialogDataBinding.rvCampaigns.setVisibility(View.VISIBLE);
                        requestErrorListener.onErrorResponse(error);
                        super.onError(error);
                    }
                }
        );
    }

    /**
     * Casts the target fragment, or the activity when there is no target. A host that does not
     * implement OnSaveListener only produces a printed stack trace, and the dialog still closes.
     */
    private void setListenerOnChangeCampaign(final Campaign campaign) {
        if (getTargetFragment() == null) {
            try {
                OnSaveListener listener = (OnSaveListener) activity;
                listener.onChangeCampaign(campaign);
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        } else {
            try {
                OnSaveListener listener = (OnSaveListener) getTargetFragment();
                listener.onChangeCampaign(campaign);
            } catch (ClassCastException cce) {
                cce.printStackTrace();
            }
        }
    }
}

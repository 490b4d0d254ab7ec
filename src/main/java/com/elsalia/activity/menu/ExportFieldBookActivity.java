/*
 * Lets the user request an emailed export of a field book for the stored farm and a chosen
 * campaign. onCreate builds the screen in a fixed order: toolbar, then init, which loads the farm,
 * campaigns and user from local data sources and fills both spinners, then the listeners, and last
 * the campaign spinner selection. The campaign field starts as the current campaign and is then
 * replaced by each spinner pick, so the message text and the request read the same field. Pressing
 * finalize validates the email, locks the button and sends an ExportRequest; the callbacks unlock
 * the UI and either close the screen on success or show an error.
 */
package com.elsalia.activity.menu;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.UserDataSource;
import com.elsalia.databinding.ActivityExportFieldBookBinding;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.entity.user.User;
import com.elsalia.service.farm.ExportRequest;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExportFieldBookActivity extends AppCompatActivity {

    /**
     * Generated view binding; every view this class touches is reached through it.
     */
    private ActivityExportFieldBookBinding binding;

    private Farm farm;
    /**
     * Campaign whose data is exported; set in init to the current campaign, then replaced on each
     * spinner selection.
     */
    private Campaign campaign;
    /**
     * All campaigns from local storage, also used as the spinner's backing list, so spinner
     * positions and list indexes match.
     */
    private ArrayList<Campaign> campaigns;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_export_field_book);

        setActionBar();
        init();
        setListeners();

        // Runs after setListeners so the listener is attached; indexOf locates the current
        // campaign by Campaign equality, so the listener's selection reflects the current campaign
        // rather than the first in the list.
        binding.activityExportFieldBookSpiCampaign.setSelection(campaigns.indexOf(campaign));
    }

    /**
     * Sets the action bar for the activity.
     */
    public void setActionBar() {
        setSupportActionBar(binding.activityExportFieldBookToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.activity_export_field_book_title));
        }
    }

    /**
     * Initializes the activity.
     */
    public void init() {
        FarmDataSource farmDataSource = new FarmDataSource(this);
        CampaignDataSource campaignDataSource = new CampaignDataSource(this);
        UserDataSource userDataSource = new UserDataSource(this);

        farm = farmDataSource.get();
        campaigns = campaignDataSource.get();
        User user = userDataSource.get();

        // There is no break, so if several campaigns share the current ID the last one wins; a
        // match must exist because the message below reads its name.
        for (Campaign campaign : campaigns) if (campaign.getId() == campaignDataSource.getCurrentCampaignID()) {
            this.campaign = campaign;
        }

        binding.activityExportFieldBookTvMessage.setText(getString(R.string.activity_export_field_book_message, farm.getName(), campaign.getName()));

        // Labels come from field_book_types while exportFieldBook maps the chosen position into
        // field_book_types_id, so both arrays must keep the same order and length.
        SpinnerUtils.populateStringSpinner(this, R.array.field_book_types, binding.activityExportFieldBookSpiType);
        // Prefills the email with the stored user's address; the user may change it before
        // exporting.
        binding.activityExportFieldBookTietEmail.setText(user.getEmail());

        // A plain ArrayAdapter, so each row shows the Campaign's toString.
        ArrayAdapter<Campaign> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, campaigns);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.activityExportFieldBookSpiCampaign.setAdapter(adapter);
    }

    /**
     * Sets the listeners for the activity.
     */
    public void setListeners() {
        binding.activityExportFieldBookSpiCampaign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the selected item from the spinner; it is the same Campaign as
                // campaigns.get(position) because the adapter wraps that list.
                campaign = (Campaign) binding.activityExportFieldBookSpiCampaign.getSelectedItem();
                binding.activityExportFieldBookTvMessage.setText(getString(R.string.activity_export_field_book_message, farm.getName(), campaign.getName()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Empty
            }
        });
        binding.activityExportFieldBookButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areFieldValid()) {
                    // Shows progress and disables the button before sending so a second tap cannot
                    // queue another export; onPostExecute and onError both re-enable it.
                    binding.activityExportFieldBookAppBarPb.setVisibility(View.VISIBLE);
                    binding.activityExportFieldBookButFinalize.setEnabled(false);
                    exportFieldBook();
                }
            }
        });
    }

    /**
     * Check the activity form
     */
    public boolean areFieldValid() {
        String email = binding.activityExportFieldBookTietEmail.getText().toString().trim();
        boolean fieldsAreValid = true;
        // isEmpty is checked first, so RegexUtils is never asked about a blank string; on failure
        // the error shows on the field and focus moves there.
        if (email.isEmpty() || !RegexUtils.isEmailValid(email)) {
            binding.activityExportFieldBookTietEmail.setError(getString(R.string.activity_export_field_book_error_email));
            binding.activityExportFieldBookTietEmail.requestFocus();
            fieldsAreValid = false;
        }
        return fieldsAreValid;
    }

    /**
     * Exports the field book.
     */
    public void exportFieldBook() {
        try {
            // Final so the anonymous callback can capture it for the analytics event; for example
            // spinner position 1 selects the second entry of field_book_types_id.
            final String type = getResources().getStringArray(R.array.field_book_types_id)[binding.activityExportFieldBookSpiType.getSelectedItemPosition()];
            String email = binding.activityExportFieldBookTietEmail.getText().toString().trim();
            String comments = binding.activityExportFieldBookTietComments.getText().toString().trim();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("farm", farm.getId());
            jsonObject.put("campaign", campaign.getId());
            jsonObject.put("type", type);
            jsonObject.put("email", email);
            // org.json removes a key put with null, so blank comments are left out of the body
            // instead of being sent as an empty string.
            jsonObject.put("comments", comments.isEmpty() ? null : comments);
            // The response is parsed in doInBackground, the UI is updated in onPostExecute, and
            // transport failures reach onError.
            RequestManager
                    .queue()
                    .useBackgroundQueue()
                    .addRequest(new ExportRequest(jsonObject), new RequestCallback<JSONObject, Boolean>() {
                        @Override
                        public Boolean doInBackground(JSONObject response) {
                            // Stays null when the key is missing or not a boolean (getBoolean then
                            // throws), and onPostExecute treats null like a failure.
                            Boolean success = null;
                            Log.i(ExportFieldBookActivity.class.getSimpleName(), "ExportRequest - Response: " + response.toString());
                            try {
                                if (response.has("success")) {
                                    success = response.getBoolean("success");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return success;
                        }

                        @Override
                        public void onPostExecute(Boolean success) {
                            binding.activityExportFieldBookAppBarPb.setVisibility(View.GONE);
                            binding.activityExportFieldBookButFinalize.setEnabled(true);
                            // Three outcomes: true closes the screen, while false and null both
                            // show the same error toast and keep the form open for another try.
                            if (success != null) {
                                if (success) {
                                    try {
                                        JSONObject props = new JSONObject();
                                        props.put("type", type);
                                        // Records the export type for analytics before finishing;
                                        // a JSON error here only skips the event, not the success
                                        // toast or finish.
                                        AppController.getMixpanelAPI().track("Export document", props);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Toast.makeText(ExportFieldBookActivity.this, R.string.activity_export_field_book_message_success, Toast.LENGTH_LONG).show();
                                    finish();
                                } else {
                                    Toast.makeText(ExportFieldBookActivity.this, R.string.activity_export_field_book_error, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(ExportFieldBookActivity.this, R.string.activity_export_field_book_error, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            binding.activityExportFieldBookAppBarPb.setVisibility(View.GONE);
                            binding.activityExportFieldBookButFinalize.setEnabled(true);
                            // Volley failures are handed to the shared RequestErrorListener built
                            // on this activity.
                            RequestErrorListener requestErrorListener = new RequestErrorListener(ExportFieldBookActivity.this);
                            requestErrorListener.onErrorResponse(error);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Sends queued analytics events, such as the export event tracked just before finish,
        // before the activity goes away.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation only closes this screen; returning null keeps AppCompat from starting a
        // parent activity, so the user returns to whatever opened it.
        finish();
        return null;
    }
}

/*
 * Lets the user create a crop on a parcel for the current campaign, or edit or delete an existing
 * one, through background web requests, and mirrors each successful answer in the local crop
 * database. onCreate binds the layout, then init reads the intent extras and fills the form,
 * setActionBar picks the title, and setListeners wires the buttons. The parcel dialog, the species
 * dialog and ParcelActivity all write into the shared crop field, after which updateViews
 * re-derives which rows are visible. Finalize runs fieldsValid, createCrop and saveCrop in that
 * order, and the delete menu item runs deleteCrop after a confirmation dialog. Each successful
 * request sets a result code for the caller and finishes the activity.
 */
package com.elsalia.activity.parcels;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.CropDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ActivityCropBinding;
import com.elsalia.dialog.AssignCropSpecieDialog;
import com.elsalia.dialog.AssignParcelDialog;
import com.elsalia.dialog.HelpCropDialog;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.entity.parcel.CropSpecie;
import com.elsalia.entity.parcel.Parcel;
import com.elsalia.service.parcel.CropRequest;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.gson.TypeAdapter.CropAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives a chosen parcel through onAssignParcel and a chosen species through
 * onSaveCropSpecieAdded, because it implements the listener interfaces of the two dialogs it
 * shows.
 */
public class CropActivity extends AppCompatActivity implements AssignParcelDialog.OnAssignListener, AssignCropSpecieDialog.OnSaveListenerAdded {
    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;
    private CropDataSource cropDataSource;
    /**
     * Holds "new" for create mode; any other value is handled as edit mode by the title, the
     * request operation, updateViews and the delete menu item.
     */
    private String bundleOperation;
    private ActivityCropBinding binding;
    private AssignParcelDialog assignParcelDialog;
    private AssignCropSpecieDialog assignCropSpecieDialog;
    /**
     * The crop being built or edited, shared by every listener and callback; init replaces a
     * missing extra with an empty Crop, so code after init may treat it as non-null.
     */
    private Crop crop;
    /**
     * Set only in onCreateOptionsMenu; the delete callbacks re-enable it, so the menu must exist
     * before a delete request is sent.
     */
    private MenuItem itemDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init and setListeners, since both read its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_crop);

        // init runs first because setActionBar reads bundleOperation and the listeners read crop,
        // and both are set there.
        init();
        setActionBar();
        setListeners();
    }

    public void init() {
        // Get bundle
        Bundle bundle = getIntent().getExtras();
        // The starting intent must carry extras, otherwise getExtras returns null and this call
        // throws.
        bundleOperation = bundle.getString("bundleOperation");
        // May be null when creating; the else branch below supplies an empty crop.
        crop = (Crop) bundle.getParcelable("crop");

        // Initialise data sources
        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);
        cropDataSource = new CropDataSource(this);

        // Initialise dialogs
        assignParcelDialog = new AssignParcelDialog();
        assignCropSpecieDialog = new AssignCropSpecieDialog();

        // Distribution spinner
        SpinnerUtils.populateStringSpinner(this, R.array.crop_distribution_types, binding.activityCropSpiDistribution);

        // OGM radio button and campaign message
        binding.activityCropRbOgmNo.setChecked(true);
        // The header text starts with the name of the current campaign, looked up by the ID the
        // campaign data source reports as current.
        String campaignName = getString(R.string.activity_crop_message_campaign) + " "+ campaignDataSource.get(campaignDataSource.getCurrentCampaignID()).getName();

        // Edit path: the crop's parcel is appended to the message and each stored value is copied
        // into its form field.
        if (crop != null) {
            campaignName += " " + getString(R.string.activity_crop_message_parcel) + " " + crop.getParcel().getHumanName();

            binding.activityCropTvParcel.setText(crop.getParcel().getHumanName());
            binding.activityCropTvCropSpecie.setText(crop.getCropSpecie().getFullName());
            binding.activityCropTietSuperficieCultivable.setText(String.valueOf(crop.getSuperficieCultivable()));
            // Finds the position by matching the stored distribution text in the same string array
            // that filled the spinner.
            binding.activityCropSpiDistribution.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.crop_distribution_types), crop.getDistribution()));
            // Only the Yes button is set here; when ogm is false, No stays checked from the
            // earlier default.
            binding.activityCropRbOgmYes.setChecked(crop.isOgm());
        } else {
            // Gives create mode an empty crop, so the parcel and species null checks in
            // updateViews and fieldsValid still work.
            crop = new Crop();
        }
        binding.activityCropTvMessage.setText(campaignName);
        // Runs after crop is guaranteed non-null, since every visibility rule reads it.
        updateViews();
    }

    /**
     * Set action bar
     */
    public void setActionBar() {
        // Support toolbar
        setSupportActionBar(binding.toolbar);

        if (getSupportActionBar() != null) {
            // Display back button
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Setting title according the operation
            String title;
            // Calls equals on bundleOperation, so the extra must be present or this throws.
            if (bundleOperation.equals("new"))
                title = getResources().getString(R.string.activity_crop_title_new);
            else
                title = getResources().getString(R.string.activity_crop_title_edit);

            // Marks the options menu as changed so it is rebuilt, which reapplies the delete
            // item's visibility rule in onCreateOptionsMenu.
            invalidateOptionsMenu();
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Set up listeners for the activity buttons
     */
    public void setListeners() {
        binding.activityCropButAssignParcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen parcel comes back through onAssignParcel.
                assignParcelDialog.show(getSupportFragmentManager(), CropActivity.class.getSimpleName());
            }
        });

        binding.activityCropIbCreateParcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the current parcel, which is null unless one was already chosen.
                bundle.putParcelable("parcel", crop.getParcel());
                bundle.putString("bundleOperation", "new");

                // Intent
                Intent intent = new Intent(CropActivity.this, ParcelActivity.class);
                intent.putExtras(bundle);
                // Request code 6 is the only one matched in onActivityResult, where a result of 61
                // carries the saved parcel back.
                startActivityForResult(intent, 6);
            }
        });

        binding.activityCropIbRemoveParcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the parcel makes updateViews show the assign button again in place of
                // the parcel row.
                crop.setParcel(null);
                updateViews();
            }
        });

        binding.activityCropButAssignCropSpecie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                assignCropSpecieDialog.show(getSupportFragmentManager(), CropActivity.class.getSimpleName());
            }
        });

        binding.activityCropIbRemoveCropSpecie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                crop.setCropSpecie(null);
                updateViews();
            }
        });

        binding.activityCropButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is copied or sent unless validation passes; the form stays as typed so
                // the user can correct it.
                if (fieldsValid()) {
                    createCrop();

                    // Show progress bar during request
                    binding.activityCropPbGlobal.setVisibility(View.VISIBLE);
                    // Disabling Finalize stops a second submission while the request runs; every
                    // outcome of saveCrop re-enables it.
                    binding.activityCropButFinalize.setEnabled(false);

                    // Save crop
                    saveCrop();
                }
            }
        });
    }

    /**
     * Checks whether the fields are valid to save a crop
     *
     * @return true if the fields are valid
     */
    public boolean fieldsValid() {
        // Every check runs even after one fails, so the user may see several errors at once.
        boolean valid = true;

        if (crop.getParcel() == null) {
            Toast.makeText(CropActivity.this, R.string.activity_crop_error_parcel, Toast.LENGTH_LONG).show();
            valid = false;
        } else {
            String superficieCultivableSTR = binding.activityCropTietSuperficieCultivable.getText().toString().trim();
            // Text that is not a valid number becomes 0, which the zero check below then rejects.
            Float superficieCultivable = RegexUtils.isNumberValid(superficieCultivableSTR) ? Float.valueOf(superficieCultivableSTR) : 0f;

            // The area must be nonzero and no larger than the parcel's area. For a parcel of 2.5,
            // "3" fails, "2.5" passes, "0" fails, and "abc" becomes 0 and fails.
            if (Math.abs(superficieCultivable - 0f) < 0.00000001 || superficieCultivable > crop.getParcel().getApiSuperficie()) {
                binding.activityCropTietSuperficieCultivable.setError(getString(R.string.activity_crop_error_crop_area));
                binding.activityCropTietSuperficieCultivable.requestFocus();
                valid = false;
            }
        }

        // The species is checked on its own, so a missing parcel and a missing species each show
        // their own toast.
        if (crop.getCropSpecie() == null) {
            Toast.makeText(CropActivity.this, R.string.activity_crop_error_crop_specie, Toast.LENGTH_LONG).show();
            valid = false;
        }

        return valid;
    }

    /**
     * Create crop from informations
     */
    public void createCrop() {
        // Parse fields
        Float superficieCultivable = DecimalUtils.roundFourDecimals( Float.valueOf(binding.activityCropTietSuperficieCultivable.getText().toString().trim()) );
        // The distribution is stored as the displayed text of the selected spinner entry, which is
        // the form init matches when editing.
        String distribution = (String) binding.activityCropSpiDistribution.getSelectedItem();
        Boolean ogm = binding.activityCropRbOgmYes.isChecked();

        // Float.valueOf above throws on text that is not a number, so this method must only run
        // after fieldsValid has accepted the area; the stored value is rounded to four decimals by
        // DecimalUtils.
        crop.setSuperficieCultivable(superficieCultivable);
        crop.setDistribution(distribution);
        crop.setOgm(ogm);
    }

    /**
     * Serializes the crop to JSON and sends it on the background queue as a create or an update,
     * depending on the mode. The response is parsed off the main thread in doInBackground, and
     * onPostExecute or onError then restores the UI and reports the outcome.
     */
    public void saveCrop() {
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            // The "write_crop" adapter decides which crop fields go into the request body.
            gsonBuilder.registerTypeAdapter(Crop.class, new CropAdapter("write_crop"));
            JSONObject jsonCrop = new JSONObject(gsonBuilder.create().toJson(crop));
            // "new" maps to "create"; every other mode maps to "update", which uses the crop's own
            // ID.
            String operation = bundleOperation.equals("new") ? "create" : "update";

            // Performing the request
            RequestManager.queue()
                    .useBackgroundQueue()
                    .addRequest(new CropRequest(operation, farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), crop.getParcel().getId(), crop.getId(), jsonCrop),
                            new RequestCallback<JSONObject, Boolean>() {
                                // These callback fields hand the parsed crop and error code from
                                // doInBackground to onPostExecute.
                                Crop cropSaved;
                                Integer errorCode;

                                @Override
                                public Boolean doInBackground(JSONObject jsonResponse) {
                                    // Stays null when the response has no "success" key or parsing
                                    // throws; onPostExecute treats null as a malformed response.
                                    Boolean result = null;
                                    Log.i(CropActivity.class.getSimpleName(), "Save/Update Crop - Response: "+jsonResponse.toString());

                                    // Parsing JSON response
                                    try {
                                        if (jsonResponse.has("success")) {
                                            result = jsonResponse.getBoolean("success");
                                            // A failed response with no "codeError" gives -1, and
                                            // success also gives -1, so -1 always falls to the
                                            // generic message.
                                            errorCode = !result ? jsonResponse.optInt("codeError", -1) : -1;

                                            // The saved crop is only read from "data" on success,
                                            // using the "read_crop" adapter for the response
                                            // format.
                                            if (result && jsonResponse.has("data")) {
                                                GsonBuilder gsonBuilder = new GsonBuilder();
                                                gsonBuilder.registerTypeAdapter(Crop.class, new CropAdapter("read_crop"));
                                                cropSaved = gsonBuilder.create().fromJson(jsonResponse.getJSONObject("data").toString(), Crop.class);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    return result;
                                }

                                @Override
                                public void onPostExecute(Boolean success) {
                                    // The progress bar and Finalize button are restored before any
                                    // branch, so every parsed outcome leaves the form usable
                                    // again.
                                    binding.activityCropPbGlobal.setVisibility(View.GONE);
                                    binding.activityCropButFinalize.setEnabled(true);

                                    if (success != null) {
                                        // Success requires both the flag and a parsed crop; a true
                                        // flag without "data" goes to the error switch.
                                        if (success && cropSaved != null) {
                                            Toast.makeText(CropActivity.this, R.string.activity_crop_message_crop_saved, Toast.LENGTH_SHORT).show();

                                            // Logging KPI
                                            try {
                                                JSONObject properties = new JSONObject();
                                                properties.put("farm", farmDataSource.getCurrentFarmgroupID());
                                                AppController.getMixpanelAPI().track((bundleOperation.equals("new") ? "Crop created" : "Crop updated"), properties);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                            // Save crop
                                            cropSaved.setParcel(crop.getParcel());
                                            // The response crop receives the parcel object chosen
                                            // in this form before it is stored locally and
                                            // returned to the caller.
                                            cropDataSource.save(cropSaved);

                                            // Send back crop
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("cropSaved", cropSaved);
                                            Intent intent = getIntent();
                                            intent.putExtras(bundle);
                                            // Reuses the starting intent, so the caller receives
                                            // the original extras plus "cropSaved" under result
                                            // code 51.
                                            setResult(51, intent);

                                            // Hide keyboard
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // The keyboard is hidden before finish, using the
                                            // window token of the area field.
                                            imm.hideSoftInputFromWindow(binding.activityCropTietSuperficieCultivable.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                                            // Leave activity
                                            finish();
                                        } else {
                                            // Code 0 and code 1 each have a specific message;
                                            // anything else, including -1, gets the generic save
                                            // error.
                                            switch (errorCode) {
                                                // Record already exists
                                                case 0:
                                                    Toast.makeText(CropActivity.this, R.string.activity_crop_error_save_repeat, Toast.LENGTH_LONG).show();
                                                    break;

                                                // Update actions fail
                                                case 1:
                                                    Toast.makeText(CropActivity.this, R.string.activity_crop_error_save_actions, Toast.LENGTH_LONG).show();
                                                    break;

                                                default:
                                                    Toast.makeText(CropActivity.this, R.string.activity_crop_error_save, Toast.LENGTH_LONG).show();
                                                break;
                                            }
                                        }
                                    } else {
                                        // Error manipulating jsonObject
                                        Toast.makeText(CropActivity.this, R.string.activity_crop_error_save, Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onError(VolleyError volleyError) {
                                    binding.activityCropPbGlobal.setVisibility(View.GONE);
                                    binding.activityCropButFinalize.setEnabled(true);

                                    // Turns the network error into a user-facing message through
                                    // RequestErrorListener.
                                    RequestErrorListener requestErrorListener = new RequestErrorListener(CropActivity.this);
                                    requestErrorListener.onErrorResponse(volleyError);
                                }
                            });
        } catch (JSONException e) {
            // Reached when the serialized crop cannot be parsed into a JSONObject; no request is
            // sent, so the UI is restored here.
            e.printStackTrace();

            binding.activityCropPbGlobal.setVisibility(View.GONE);
            binding.activityCropButFinalize.setEnabled(true);
            Toast.makeText(this, R.string.activity_crop_error_save, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a delete request with no body. It needs an existing crop with a parcel and an ID,
     * which holds in edit mode, the only mode in which the delete item is visible.
     */
    public void deleteCrop() {
        // Performing the request
        RequestManager.queue()
                .useBackgroundQueue()
                .addRequest(new CropRequest("delete", farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID(), crop.getParcel().getId(), crop.getId(), null),
                        new RequestCallback<JSONObject, Boolean>() {
                            Integer errorCode;

                            @Override
                            public Boolean doInBackground(JSONObject jsonResponse) {
                                Log.i(CropActivity.this.getClass().getSimpleName(), "Delete crop - Response: "+jsonResponse.toString());
                                Boolean result = null;
                                try {
                                    if (jsonResponse.has("success")) {
                                        result = jsonResponse.getBoolean("success");
                                        // Same convention as in saveCrop: -1 means success or no
                                        // error code.
                                        errorCode = !result ? jsonResponse.optInt("codeError", -1) : -1;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return result;
                            }

                            @Override
                            public void onPostExecute(Boolean success) {
                                binding.activityCropPbGlobal.setVisibility(View.GONE);
                                // Re-enabling the item undoes the disable applied by the
                                // confirmation button.
                                itemDelete.setEnabled(true);

                                if (success != null) {
                                    if (success) {
                                        Toast.makeText(CropActivity.this, R.string.activity_crop_message_deleted, Toast.LENGTH_SHORT).show();

                                        // Delete crop from database
                                        cropDataSource.delete(crop.getId());

                                        // Send back result and return to previous activity
                                        setResult(50);
                                        // Result code 50 is set with no data intent; the caller
                                        // learns only that the crop was deleted.
                                        finish();
                                    } else {
                                        // Only code 2 has its own message; every other failure
                                        // shows the generic delete error.
                                        switch (errorCode) {
                                            // Delete actions fail
                                            case 2:
                                                Toast.makeText(CropActivity.this, R.string.activity_crop_error_delete_actions, Toast.LENGTH_LONG).show();
                                                break;

                                            default:
                                                Toast.makeText(CropActivity.this, R.string.activity_crop_error_delete, Toast.LENGTH_LONG).show();
                                                break;
                                        }
                                    }
                                } else {
                                    // Error manipulating jsonObject
                                    Toast.makeText(CropActivity.this, R.string.activity_crop_error_delete, Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(VolleyError volleyError) {
                                binding.activityCropPbGlobal.setVisibility(View.GONE);
                                itemDelete.setEnabled(true);

                                RequestErrorListener requestErrorListener = new RequestErrorListener(CropActivity.this);
                                requestErrorListener.onErrorResponse(volleyError);
                            }
                        });
    }

    /**
     * Update views with crop data
     */
    public void updateViews() {
        // The parcel section is only shown in create mode, so an edited crop keeps its parcel.
        binding.activityCropLlParcel.setVisibility(bundleOperation.equals("new") ? View.VISIBLE : View.GONE);
        // Each pair of lines toggles an assign button against the filled row, so exactly one of
        // the two is visible.
        binding.activityCropButAssignParcel.setVisibility(crop.getParcel() == null ? View.VISIBLE : View.GONE);
        binding.activityCropLlItemParcel.setVisibility(crop.getParcel() == null ? View.GONE : View.VISIBLE);
        binding.activityCropButAssignCropSpecie.setVisibility(crop.getCropSpecie() == null ? View.VISIBLE : View.GONE);
        binding.activityCropLlCropSpecie.setVisibility(crop.getCropSpecie() == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAssignParcel(Parcel parcel) {
        // Called by AssignParcelDialog with the chosen parcel.
        crop.setParcel(parcel);
        binding.activityCropTvParcel.setText(parcel.getHumanName());
        // Pre-fills the area with the full parcel area, the largest value fieldsValid accepts.
        binding.activityCropTietSuperficieCultivable.setText( String.valueOf(parcel.getApiSuperficie()) );

        updateViews();
    }

    @Override
    public void onSaveCropSpecieAdded(CropSpecie cropSpecie) {
        crop.setCropSpecie(cropSpecie);
        binding.activityCropTvCropSpecie.setText(cropSpecie.getFullName());

        updateViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 6 with result 61 is handled; any other pair leaves the form unchanged.
        switch (requestCode) {
            // Parcel activity
            case 6:
                switch (resultCode) {
                    case 61:
                        // Get data send back
                        if (data != null) {
                            Bundle bundle = data.getExtras();

                            if (bundle != null) {
                                // Replaces the crop's parcel with the one ParcelActivity returned,
                                // then refreshes its name, the default area and the visible rows.
                                crop.setParcel((Parcel) bundle.getParcelable("parcelSaved"));
                                binding.activityCropTvParcel.setText(crop.getParcel().getHumanName());
                                binding.activityCropTietSuperficieCultivable.setText( String.valueOf(crop.getParcel().getApiSuperficie()) );
                                updateViews();
                            }
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                // Nothing to do
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_crop, menu);

        // Delete item
        itemDelete = menu.findItem(R.id.menu_delete_crop);
        // Hidden in create mode, since an unsaved crop has nothing to delete on the server.
        itemDelete.setVisible(!bundleOperation.equals("new"));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_delete_crop:
                // Deletion runs only after the user confirms in this dialog; Cancel does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(CropActivity.this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.activity_crop_message_delete_confirmation));

                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Make the delete menu item disable during request
                        itemDelete.setEnabled(false);

                        // The progress bar stays visible until the delete callback hides it.
                        binding.activityCropPbGlobal.setVisibility(View.VISIBLE);

                        // Delete crop
                        deleteCrop();
                    }
                });

                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Nothing to do
                    }
                });

                builder.show();
                break;

            case R.id.menu_crop_help:
                // The help dialog is a fresh instance each time it is opened.
                new HelpCropDialog().show(getSupportFragmentManager(), CropActivity.class.getSimpleName());
                break;

            default:
                // Nothing to do
                break;
        }
        // Returns the superclass result for every item, whether or not it was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation finishes this activity and returns null, so no parent activity is started
        // and the caller's screen is shown.
        finish();
        return null;
    }

    @Override
    protected void onDestroy() {
        // Flushes events queued by the analytics tracker's track calls before the activity is
        // destroyed.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}

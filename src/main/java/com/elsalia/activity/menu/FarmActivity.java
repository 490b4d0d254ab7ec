/*
 * Shows the stored farm's details and lets the user edit them one field at a time, sending the
 * edited farm to the server when the screen stops. init binds the Farm from FarmDataSource to the
 * layout, and each registered row opens an EditTextDialog whose bundle carries the id of the
 * TextView it edits. Edits come back through onUpdate, the EditTextDialog.OnUpdateListener
 * callback, which maps that TextView id to the matching Farm setter and sets farmChanged. onStop
 * sends a FarmRequest with the bound Farm only when farmChanged is set, and the local copy is
 * saved only after the server reports success.
 */
package com.elsalia.activity.menu;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.custom.EditTextDialog;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ActivityFarmBinding;
import com.elsalia.entity.farm.Farm;
import com.elsalia.service.farm.FarmRequest;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FarmActivity extends AppCompatActivity implements View.OnClickListener, EditTextDialog.OnUpdateListener {

    private ActivityFarmBinding binding;

    /**
     * Set by the first onUpdate and not cleared in this class, so each later onStop sends the farm
     * again.
     */
    private boolean farmChanged = false;
    /**
     * Kept as a field because the save callback uses it to store the farm and to read the farm
     * group ID.
     */
    private FarmDataSource farmDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_farm);
        init();
        setListeners();
    }

    /**
     * Initializes the activity.
     */
    public void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Bind the Farm to the layout
        farmDataSource = new FarmDataSource(this);
        Farm farm = farmDataSource.get();
        // The layout reads the Farm's fields through the binding; onUpdate edits this same object.
        binding.setFarm(farm);
    }

    /**
     * Sets the listeners for the activity.
     */
    public void setListeners() {
        // All eleven rows share this activity as listener; onClick tells them apart by view ID.
        binding.activityFarmLlName.setOnClickListener(this);
        binding.activityFarmLlNif.setOnClickListener(this);
        binding.activityFarmLlPhone.setOnClickListener(this);
        binding.activityFarmLlMobilePhone.setOnClickListener(this);
        binding.activityFarmLlAddress.setOnClickListener(this);
        binding.activityFarmLlCity.setOnClickListener(this);
        binding.activityFarmLlPostalCode.setOnClickListener(this);
        binding.activityFarmLlProvince.setOnClickListener(this);
        binding.activityFarmLlMail.setOnClickListener(this);
        binding.activityFarmLlRegistroExplotaciones.setOnClickListener(this);
        binding.activityFarmLlRegistroExplotacionesAutonomico.setOnClickListener(this);
    }

    /**
     * Saves the Farm.
     *
     * @param farm the Farm to be saved.
     */
    public void saveFarm(final Farm farm) {
        RequestManager
                .queue()
                .useBackgroundQueue()
                .addRequest(new FarmRequest("update", farm), new RequestCallback<JSONObject, Boolean>() {
                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        // Null when the response has no boolean success key; then nothing is saved
                        // locally and no event is tracked.
                        Boolean success = null;
                        Log.i(FarmActivity.class.getSimpleName(), "FarmRequest - Response: " + response.toString());
                        try {
                            if (response.has("success")) {
                                success = response.getBoolean("success");
                                // The local copy is written only after the server accepts the
                                // update, so a rejected or failed request leaves the stored farm
                                // as it was.
                                if (success) {
                                    farmDataSource.save(farm);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return success;
                    }

                    @Override
                    public void onPostExecute(Boolean success) {
                        // Null-checked before unboxing, since doInBackground may return null.
                        if (success != null && success) {
                            try {
                                JSONObject props = new JSONObject();
                                // Tags the event with the current farm group ID from the data
                                // source, not with the farm's own ID.
                                props.put("farm", farmDataSource.getCurrentFarmgroupID());
                                AppController.getMixpanelAPI().track("Farm updated", props);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Runs the base handling first, then reports the failure through
                        // RequestErrorListener; nothing is saved locally on this path.
                        super.onError(error);
                        RequestErrorListener requestErrorListener = new RequestErrorListener(FarmActivity.this);
                        requestErrorListener.onErrorResponse(error);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // A new dialog on each click; the bundle tells it which TextView it edits and passes the
        // unspecified label under noValue.
        EditTextDialog dialog = new EditTextDialog();
        Bundle bundle = new Bundle();
        bundle.putString("noValue", getString(R.string.unspecified));
        switch (view.getId()) {
            case R.id.activity_farm_ll_address:
                bundle.putInt("id", binding.activityFarmTvAddress.getId());
                break;
            case R.id.activity_farm_ll_city:
                bundle.putInt("id", binding.activityFarmTvCity.getId());
                break;
            case R.id.activity_farm_ll_mail:
                bundle.putInt("id", binding.activityFarmTvMail.getId());
                break;
            case R.id.activity_farm_ll_mobile_phone:
                bundle.putInt("id", binding.activityFarmTvMobilePhone.getId());
                break;
            case R.id.activity_farm_ll_name:
                bundle.putInt("id", binding.activityFarmTvName.getId());
                // Name is the only row that also sends required=true.
                bundle.putBoolean("required", true);
                break;
            case R.id.activity_farm_ll_nif:
                bundle.putInt("id", binding.activityFarmTvNif.getId());
                break;
            case R.id.activity_farm_ll_phone:
                bundle.putInt("id", binding.activityFarmTvPhone.getId());
                break;
            case R.id.activity_farm_ll_postal_code:
                bundle.putInt("id", binding.activityFarmTvPostalCode.getId());
                break;
            case R.id.activity_farm_ll_province:
                bundle.putInt("id", binding.activityFarmTvProvince.getId());
                break;
            case R.id.activity_farm_ll_registro_explotaciones:
                bundle.putInt("id", binding.activityFarmTvRegistroExplotaciones.getId());
                break;
            case R.id.activity_farm_ll_registro_explotaciones_autonomico:
                bundle.putInt("id", binding.activityFarmTvRegistroExplotacionesAutonomico.getId());
                break;
            // Any other view sends no id; only the eleven rows above are registered in
            // setListeners.
            default:
                break;
        }
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), FarmActivity.class.getSimpleName());
    }

    @Override
    public void onUpdate(String value, TextView textView) {
        // Edits the Farm already bound, so the object onStop later sends carries every change made
        // on this screen.
        Farm farm = binding.getFarm();
        farmChanged = true;
        // Matches on the TextView id; for example activity_farm_tv_city leads to setCity with the
        // new value.
        switch (textView.getId()) {
            case R.id.activity_farm_tv_address:
                farm.setAddress(value);
                break;
            case R.id.activity_farm_tv_city:
                farm.setCity(value);
                break;
            case R.id.activity_farm_tv_mail:
                farm.setMail(value);
                break;
            case R.id.activity_farm_tv_mobile_phone:
                farm.setMobilePhone(value);
                break;
            case R.id.activity_farm_tv_name:
                farm.setName(value);
                break;
            case R.id.activity_farm_tv_nif:
                farm.setNif(value);
                break;
            case R.id.activity_farm_tv_phone:
                farm.setPhone(value);
                break;
            case R.id.activity_farm_tv_postal_code:
                farm.setPostalCode(value);
                break;
            case R.id.activity_farm_tv_province:
                farm.setProvince(value);
                break;
            case R.id.activity_farm_tv_registro_explotaciones:
                farm.setRegistroExplotaciones(value);
                break;
            case R.id.activity_farm_tv_registro_explotaciones_autonomico:
                farm.setRegistroExplotacionesAutonomico(value);
                break;
            default:
                break;
        }
        // Sets the same object again so the binding re-reads its fields and the edited row shows
        // the new value.
        binding.setFarm(farm);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving on stop sends all edits in one request instead of one per field; leaving without
        // edits sends nothing.
        if (farmChanged) {
            saveFarm(binding.getFarm());
        }
    }

    @Override
    protected void onDestroy() {
        // Flushes queued analytics, including the update event from saveFarm's callback if that
        // callback has already run.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Closes this screen instead of starting a parent; the null return stops AppCompat from
        // navigating, and onStop still sends pending edits.
        finish();
        return null;
    }
}

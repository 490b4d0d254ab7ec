/*
 * Drives a screen that creates or edits one parcel and can also delete it. onCreate reads the
 * launch extras, fills the form from any given Parcel and builds the toolbar. On Finalize,
 * fieldsValid checks the form, createParcel copies the form into the shared parcel field, and
 * saveParcel serializes it and queues a create or update request. When the server confirms and
 * returns data, the returned parcel is stored locally and handed back with result code 61. The
 * delete menu item asks for confirmation, then deleteParcel sends a delete request and on success
 * removes the parcel and its crops locally and finishes with code 60.
 */
package com.elsalia.activity.parcels;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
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
import com.elsalia.database.CropDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.ParcelDataSource;
import com.elsalia.databinding.ActivityParcelBinding;
import com.elsalia.entity.parcel.Parcel;
import com.elsalia.service.parcel.ParcelRequest;
import com.elsalia.util.DecimalUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.gson.TypeAdapter.ParcelAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class ParcelActivity extends AppCompatActivity {

    /* ------  OBJECTS ------ */

    private ActivityParcelBinding binding;
    /**
     * Holds the "bundleOperation" extra; "new" selects create mode and any other value is treated
     * as editing, which affects the title, the request operation, the delete item and the tracked
     * event name. It is read without a null check, so the launching Intent must supply it.
     */
    private String bundleOperation;
    /**
     * Parcel being edited, shared by every step: it is filled from extras or created empty in
     * init, overwritten with form values by createParcel, serialized by saveParcel, and its id is
     * sent with update and delete requests.
     */
    private Parcel parcel;
    private ParcelDataSource parcelDataSource;
    private CropDataSource cropDataSource;
    private FarmDataSource farmDataSource;
    /**
     * Assigned in onCreateOptionsMenu. It is disabled while a delete request runs and re-enabled
     * in both delete callbacks.
     */
    private MenuItem itemDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before init and setListeners run, because both read and write
        // views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_parcel);
        // init must run before setActionBar because it assigns bundleOperation, which the title
        // choice reads.
        init();
        setActionBar();
        setListeners();
    }

    public void init(){

        // Get extras
        Bundle bundle = getIntent().getExtras();
        // getExtras() is used without a null check, so the screen expects to be launched with
        // extras.
        bundleOperation = bundle.getString("bundleOperation");
        parcel = bundle.getParcelable("parcel");

        // Get datasources
        farmDataSource = new FarmDataSource(this);
        parcelDataSource = new ParcelDataSource(this);
        cropDataSource = new CropDataSource(this);

        // Populate spinners
        SpinnerUtils.populateStringSpinner(this, R.array.available_parcel_kinds, binding.activityParcelSpiUsoSigpac);
        SpinnerUtils.populateStringSpinner(this, R.array.property_types, binding.activityParcelSpiProperty);
        SpinnerUtils.populateStringSpinner(this, R.array.available_watering_systems, binding.activityParcelSpiSecanoRegadio);
        SpinnerUtils.populateStringSpinner(this, R.array.available_protections, binding.activityParcelSpiAireLibreProtegido);

        // Checks if there is a valid Parcel
        if(parcel != null) {

            if (parcel.getHumanName() != null)
                binding.activityParcelTietName.setText(parcel.getHumanName());

            if (parcel.getApiSuperficie() != null)
                binding.activityParcelTietApiSuperficie.setText(String.valueOf(parcel.getApiSuperficie()));

            // Maps the stored id back to a spinner position. For example, if the stored id is the
            // third entry of the id array, the spinner shows the third label.
            if (parcel.getUsoSigpac() != null)
                binding.activityParcelSpiUsoSigpac.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.available_parcel_kinds_id), parcel.getUsoSigpac()));

            if (parcel.getProperty() != null)
                binding.activityParcelSpiProperty.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.property_types_id), parcel.getProperty()));

            if (parcel.getSecanoRegadio() != null)
                binding.activityParcelSpiSecanoRegadio.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.available_watering_systems_id), parcel.getSecanoRegadio()));

            if(parcel.getAireLibreProtegido() != null)
                binding.activityParcelSpiAireLibreProtegido.setSelection(SpinnerUtils.getStringIndex(getResources().getStringArray(R.array.available_protections_id), parcel.getAireLibreProtegido()));

            // A null code is shown as an empty field, and createParcel turns an empty field back
            // into null, so an absent code is preserved across an edit.
            binding.activityParcelTietApiProvinciaCodigo.setText(parcel.getApiProvinciaCodigo() != null ? String.valueOf(parcel.getApiProvinciaCodigo()) : "");
            binding.activityParcelTietApiMunicipioCodigo.setText(parcel.getApiMunicipioCodigo() != null ? String.valueOf(parcel.getApiMunicipioCodigo()) : "");
            binding.activityParcelTietApiAgregadoCodigo.setText(parcel.getApiAgregado() != null ? String.valueOf(parcel.getApiAgregado()) : "");
            binding.activityParcelTietApiZonaCodigo.setText(parcel.getApiZona() != null ? String.valueOf(parcel.getApiZona()) : "");
            binding.activityParcelTietApiPoligonoCodigo.setText(parcel.getApiPoligono() != null ? String.valueOf(parcel.getApiPoligono()) : "");
            binding.activityParcelTietApiParcelaCodigo.setText(parcel.getApiParcela() != null ? String.valueOf(parcel.getApiParcela()) : "");
            binding.activityParcelTietApiRecintoCodigo.setText(parcel.getApiRecinto() != null ? String.valueOf(parcel.getApiRecinto()) : "");

        } else{
            // Init the Object
            parcel = new Parcel();
        }
    }

    public void setActionBar(){
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Any value other than "new" gets the edit title.
            String title = bundleOperation.equals("new") ? getResources().getString(R.string.activity_parcel_title_new) : getResources().getString(R.string.activity_parcel_title_edit);
            // Rebuilding the menu makes onCreateOptionsMenu run and set the delete item's
            // visibility from bundleOperation.
            invalidateOptionsMenu();
            getSupportActionBar().setTitle(title);
        }
    }

    public void setListeners(){

        /* ----- HELP -----  */

        binding.activityParcelIbHelpSigpac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Snackbar.make(v, R.string.activity_parcel_message_sigpac, Snackbar.LENGTH_LONG).show();
            }
        });

        /* ----- FINAL ACTIONS ----- */

        binding.activityParcelButFinalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first, so only the name length and characters and the area range
                // are checked before parsing. The code fields are not checked here.
                if(fieldsValid()){
                    // createParcel can throw NumberFormatException from the unvalidated code
                    // fields. For example, "99999999999" exceeds the int range. In that case a
                    // toast is shown and nothing is sent.
                    try {
                        createParcel();
                    } catch (NumberFormatException e) {
                        Toast.makeText(ParcelActivity.this, R.string.activity_parcel_error_save, Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The progress bar is shown and the button disabled to block double
                    // submission. Every callback path and the JSONException handler in saveParcel
                    // undo this.
                    binding.activityParcelPbGlobal.setVisibility(View.VISIBLE);
                    binding.activityParcelButFinalize.setEnabled(false);
                    saveParcel();
                }
            }
        });
    }

    public boolean fieldsValid(){

        // Both checks run instead of returning at the first failure, so each bad field gets its
        // own error. If both fail, focus ends on the area field, because it requests focus last.
        boolean validFields = true;

        // Human name
        String humanName = binding.activityParcelTietName.getText().toString().trim();
        // Length is measured after trimming. For example, " ab " becomes "ab", which has length 2
        // and is rejected.
        if(humanName.length() < 3){
            binding.activityParcelTietName.setError(getString(R.string.activity_parcel_error_human_name_lenght));
            binding.activityParcelTietName.requestFocus();
            validFields = false;
        }else if(!RegexUtils.isAlphaNumeric(humanName)){
            binding.activityParcelTietName.setError(getString(R.string.activity_parcel_error_human_name_invalid_characters));
            binding.activityParcelTietName.requestFocus();
            validFields = false;
        }

        // Api superficie
        String apiSuperficieSTR = binding.activityParcelTietApiSuperficie.getText().toString().trim();
        // Text that RegexUtils rejects becomes 0, which the range check below then reports.
        Float apiSuperficie = RegexUtils.isNumberValid(apiSuperficieSTR) ? Float.valueOf(apiSuperficieSTR) : 0;
        // Near-zero is tested with a tolerance rather than ==. For example, "0" and unparsable
        // text fail, "999.5" passes and "1000" fails.
        if(Math.abs(apiSuperficie - 0) < 0.00000001 || apiSuperficie >= 1000){
            binding.activityParcelTietApiSuperficie.setError(getString(R.string.activity_parcel_error_api_superficie_range));
            binding.activityParcelTietApiSuperficie.requestFocus();
            validFields = false;
        }

        return validFields;
    }

    public void createParcel(){

        // Get data
        String humanName = binding.activityParcelTietName.getText().toString().trim();
        // The area is parsed again here rather than reused from fieldsValid, and it is passed
        // through DecimalUtils.roundFourDecimals before being stored.
        Float apiSuperficie = DecimalUtils.roundFourDecimals(Float.valueOf(binding.activityParcelTietApiSuperficie.getText().toString().trim()));
        // What gets stored is the id string at the selected position, not the visible label.
        String usoSigpac = getResources().getStringArray(R.array.available_parcel_kinds_id)[binding.activityParcelSpiUsoSigpac.getSelectedItemPosition()];
        String property = getResources().getStringArray(R.array.property_types_id)[binding.activityParcelSpiProperty.getSelectedItemPosition()];
        String secanoRegadio = getResources().getStringArray(R.array.available_watering_systems_id)[binding.activityParcelSpiSecanoRegadio.getSelectedItemPosition()];
        String aireLibreProtegido = getResources().getStringArray(R.array.available_protections_id)[binding.activityParcelSpiAireLibreProtegido.getSelectedItemPosition()];
        String apiProvinciaCodigoSTR = binding.activityParcelTietApiProvinciaCodigo.getText().toString().trim();
        String apiMunicipioCodigoSTR = binding.activityParcelTietApiMunicipioCodigo.getText().toString().trim();
        String apiAgregadoSTR = binding.activityParcelTietApiAgregadoCodigo.getText().toString().trim();
        String apiZonaSTR = binding.activityParcelTietApiZonaCodigo.getText().toString().trim();
        String apiPoligonoSTR = binding.activityParcelTietApiPoligonoCodigo.getText().toString().trim();
        String apiParcelaSTR = binding.activityParcelTietApiParcelaCodigo.getText().toString().trim();
        String apiRecintoSTR = binding.activityParcelTietApiRecintoCodigo.getText().toString().trim();
        // An empty field becomes null rather than 0. Non-numeric or out-of-range text throws
        // NumberFormatException, which the Finalize listener catches.
        Integer apiProvinciaCodigo = !apiProvinciaCodigoSTR.isEmpty() ? Integer.valueOf(apiProvinciaCodigoSTR) : null;
        Integer apiMunicipioCodigo = !apiMunicipioCodigoSTR.isEmpty() ? Integer.valueOf(apiMunicipioCodigoSTR) : null;
        Integer apiAgregado = !apiAgregadoSTR.isEmpty() ? Integer.valueOf(apiAgregadoSTR) : null;
        Integer apiZona = !apiZonaSTR.isEmpty() ? Integer.valueOf(apiZonaSTR) : null;
        Integer apiPoligono = !apiPoligonoSTR.isEmpty() ? Integer.valueOf(apiPoligonoSTR) : null;
        Integer apiParcela = !apiParcelaSTR.isEmpty() ? Integer.valueOf(apiParcelaSTR) : null;
        Integer apiRecinto = !apiRecintoSTR.isEmpty() ? Integer.valueOf(apiRecintoSTR) : null;

        // Set up data in Object
        parcel.setHumanName(humanName);
        parcel.setApiSuperficie(apiSuperficie);
        parcel.setUsoSigpac(usoSigpac);
        parcel.setApiProvinciaCodigo(apiProvinciaCodigo);
        parcel.setApiMunicipioCodigo(apiMunicipioCodigo);
        parcel.setApiAgregado(apiAgregado);
        parcel.setApiZona(apiZona);
        parcel.setApiPoligono(apiPoligono);
        parcel.setApiParcela(apiParcela);
        parcel.setApiRecinto(apiRecinto);
        parcel.setProperty(property);
        parcel.setSecanoRegadio(secanoRegadio);
        parcel.setAireLibreProtegido(aireLibreProtegido);
    }

    public void saveParcel(){
        try{
            // Create JSONObject with parcel data
            GsonBuilder builder = new GsonBuilder();
            // Serializes with the "write_parcel" adapter mode, while the response is parsed with
            // "read_parcel".
            builder.registerTypeAdapter(Parcel.class, new ParcelAdapter("write_parcel"));
            Gson gson = builder.create();
            String parcelJSON = gson.toJson(parcel);
            // The Gson string is turned into a JSONObject to serve as the request body. A
            // JSONException here lands in the catch at the end of this method.
            JSONObject parcelObject = new JSONObject(parcelJSON);

            // Get operation type
            String operation = bundleOperation.equals("new") ? "create" : "update";

            // Create the request and execute
            RequestManager.queue().useBackgroundQueue().addRequest(
                    new ParcelRequest(
                            operation,
                            farmDataSource.getCurrentFarmgroupID(),
                            parcel.getId(),
                            parcelObject
                    ), new RequestCallback<JSONObject, Boolean>() {

                        // Written in doInBackground and read in onPostExecute. The switch unboxes
                        // codeError only after "success" has been read, so it is set by then.
                        Integer codeError;
                        Parcel parcelSaved;

                        @Override
                        public Boolean doInBackground(JSONObject response) {
                            Log.i(ParcelActivity.class.getSimpleName(), "Save/Update parcel - Response: " + response.toString());
                            // Stays null when the response has no "success" key or reading it
                            // fails. onPostExecute treats null as a generic save error.
                            Boolean success = null;

                            try {
                                if(response.has("success")){
                                    success = response.getBoolean("success");

                                    // Get code error
                                    codeError = !success ? response.optInt("codeError", -1) : -1;

                                    // Get data
                                    if(success && response.has("data")){
                                        GsonBuilder builder = new GsonBuilder();
                                        builder.registerTypeAdapter(Parcel.class, new ParcelAdapter("read_parcel"));

                                        Gson gson = builder.create();
                                        // A success without "data" leaves parcelSaved null.
                                        // onPostExecute then takes the failure branch and, with
                                        // codeError -1, shows the generic toast.
                                        parcelSaved = gson.fromJson(response.getJSONObject("data").toString(), Parcel.class);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return success;
                        }

                        @Override
                        public void onPostExecute(Boolean success) {
                            // The UI is restored before branching, so every outcome re-enables the
                            // button.
                            binding.activityParcelPbGlobal.setVisibility(View.GONE);
                            binding.activityParcelButFinalize.setEnabled(true);

                            if(success != null) {
                                if (success && parcelSaved != null) {
                                    Toast.makeText(ParcelActivity.this, R.string.activity_parcel_message_parcel_saved, Toast.LENGTH_SHORT).show();

                                    // Stats
                                    try {
                                        // The event carries the current farm group id. It is named
                                        // "Parcel Created" or "Parcel Updated" depending on
                                        // bundleOperation.
                                        JSONObject props = new JSONObject();
                                        props.put("farm", farmDataSource.getCurrentFarmgroupID());
                                        AppController.getMixpanelAPI().track(bundleOperation.equals("new") ? "Parcel Created" : "Parcel Updated", props);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // Save in DataBase
                                    parcelDataSource.save(parcelSaved);

                                    // Return the saved Object
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelable("parcelSaved", parcelSaved);
                                    // The launching Intent is reused with "parcelSaved" added, and
                                    // the caller receives it with result code 61. Delete uses 60.
                                    Intent intent = getIntent();
                                    intent.putExtras(bundle);
                                    setResult(61, intent);

                                    // Close keyboard
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    // The keyboard is hidden before finish so it does not stay
                                    // over the previous screen.
                                    imm.hideSoftInputFromWindow(binding.activityParcelTietApiSuperficie.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                    finish();
                                } else {
                                    // Server code 1 marks the name field, and code 2 marks the
                                    // area field against crop area. Anything else, including -1,
                                    // shows the generic toast.
                                    switch (codeError){
                                        case 1:
                                            binding.activityParcelTietName.setError(getString(R.string.activity_parcel_error_human_name_repeat));
                                            binding.activityParcelTietName.requestFocus();
                                            break;
                                        case 2:
                                            binding.activityParcelTietApiSuperficie.setError(getString(R.string.activity_parcel_error_api_superficie_crop_area));
                                            binding.activityParcelTietApiSuperficie.requestFocus();
                                            break;
                                        default:
                                            Toast.makeText(ParcelActivity.this, R.string.activity_parcel_error_save, Toast.LENGTH_LONG).show();
                                            break;
                                    }
                                }
                            } else{
                                Toast.makeText(ParcelActivity.this, R.string.activity_parcel_error_save, Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            binding.activityParcelPbGlobal.setVisibility(View.GONE);
                            binding.activityParcelButFinalize.setEnabled(true);

                            // Retrieve error response
                            RequestErrorListener requestErrorListener = new RequestErrorListener(ParcelActivity.this);
                            requestErrorListener.onErrorResponse(error);
                        }
            });
        } catch (JSONException e) {
            // Reached only if serialization fails. The progress bar and button were changed before
            // saveParcel was called, so they are restored here.
            e.printStackTrace();
            binding.activityParcelPbGlobal.setVisibility(View.GONE);
            binding.activityParcelButFinalize.setEnabled(true);
            Toast.makeText(ParcelActivity.this, R.string.activity_parcel_error_save, Toast.LENGTH_LONG).show();
        }
    }

    public void deleteParcel(){

        // A delete sends the parcel id with no body.
        RequestManager.queue().useBackgroundQueue().addRequest(
                new ParcelRequest(
                        "delete",
                        farmDataSource.getCurrentFarmgroupID(),
                        parcel.getId(),
                        null
                ), new RequestCallback<JSONObject, Boolean>() {

                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        Log.i(ParcelActivity.this.getClass().getSimpleName(), "Delete parcel - Response: " + response.toString());
                        // A null result distinguishes an unreadable response from an explicit
                        // false. onPostExecute shows a different message for each.
                        Boolean success = null;

                        try {
                            if(response.has("success")){
                                success = response.getBoolean("success");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return success;
                    }

                    @Override
                    public void onPostExecute(Boolean success) {
                        binding.activityParcelPbGlobal.setVisibility(View.GONE);
                        // Re-enables the delete item that was disabled in the confirmation dialog.
                        itemDelete.setEnabled(true);

                        if(success != null) {
                            if(success){
                                Toast.makeText(ParcelActivity.this, R.string.activity_parcel_message_deleted, Toast.LENGTH_SHORT).show();

                                // Delete from database
                                parcelDataSource.delete(parcel.getId());
                                // Delete the parcel's crops from database
                                cropDataSource.deleteByParcel(parcel.getId());

                                // Code 60 carries no data, unlike save's 61.
                                setResult(60);
                                finish();
                            }else{
                                Toast.makeText(ParcelActivity.this, R.string.activity_parcel_error_delete_actions, Toast.LENGTH_LONG).show();
                            }
                        }else{
                            // An unreadable response gets this message, while an explicit false
                            // gets the delete-actions message above.
                            Toast.makeText(ParcelActivity.this, R.string.activity_parcel_error_delete, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        binding.activityParcelPbGlobal.setVisibility(View.GONE);
                        itemDelete.setEnabled(true);

                        // Retrieve error response
                        RequestErrorListener requestErrorListener = new RequestErrorListener(ParcelActivity.this);
                        requestErrorListener.onErrorResponse(error);
                    }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_parcel, menu);
        // Kept in a field so the delete flow can disable and re-enable it.
        itemDelete = menu.findItem(R.id.menu_delete_parcel);
        // Hidden in create mode.
        itemDelete.setVisible(!bundleOperation.equals("new"));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menu_delete_parcel:
                // Alert
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
                builder.setMessage(getString(R.string.activity_parcel_message_delete_confirmation));
                builder.setPositiveButton(getString(R.string.delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The item is disabled and progress shown before the request, and both
                        // delete callbacks restore them. Cancel closes the dialog without sending
                        // anything.
                        itemDelete.setEnabled(false);
                        binding.activityParcelPbGlobal.setVisibility(View.VISIBLE);
                        deleteParcel();
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
                break;
        }
        // Every item, including delete, still goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up finishes this screen and returns null, so no parent Intent is launched. Without a
        // save or delete, no result code is set here.
        this.finish();
        return null;
    }

    @Override
    protected void onDestroy() {
        // Flush stats to Mixpanel API
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}

/*
 * Lists the locally stored crops grouped by the full name of their species, and passes the crops
 * the user picks on to the screen for the chosen action. getCrops builds a list of headers and a
 * map from each header to its crops, then hands both to an adapter that tracks the selection and
 * updates the counter text. The Continue button maps the "action" extra to one of seven activity
 * classes and passes along the selected crops and the operation "new". A result of 41 from that
 * screen is passed back to the caller.
 */
package com.elsalia.activity.action;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.elsalia.R;
import com.elsalia.activity.action.types.AnalysisActivity;
import com.elsalia.activity.action.types.FertilizationActivity;
import com.elsalia.activity.action.types.FitoActivity;
import com.elsalia.activity.action.types.HarvestActivity;
import com.elsalia.activity.action.types.IrrigationActivity;
import com.elsalia.activity.action.types.PlantingActivity;
import com.elsalia.activity.action.types.TillageActivity;
import com.elsalia.adapter.ExpandableListViewParcelsAdapter;
import com.elsalia.database.CropDataSource;
import com.elsalia.databinding.ActivityPickCropsBinding;
import com.elsalia.entity.parcel.Crop;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.TutorialUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PickCropsActivity extends AppCompatActivity {

    private ActivityPickCropsBinding binding;

    /**
     * Starts empty only so the first counter text can show "0"; Continue replaces it with the
     * adapter's selection.
     */
    private ArrayList<Crop> cropsSelectedList;

    private ExpandableListViewParcelsAdapter adapter;

    private CropDataSource cropDataSource;

    /**
     * Species names in the order they were first seen, which keeps the group order stable.
     */
    private ArrayList<String> listDataHeader;

    /**
     * Crops for each name in listDataHeader, keyed by that same name.
     */
    private HashMap<String, ArrayList<Crop>> listDataChild;

    /**
     * The "action" extra from NewActionActivity; it may be null if the extra is missing.
     */
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pick_crops);

        setSupportActionBar(binding.activityPickCropsToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // init must run before getCrops, which fills the lists created in init and assigns the
        // adapter that the Continue listener uses.
        init();
        setListeners();
        getCrops();

        initTutorial();
    }

    public void init() {

        cropDataSource = new CropDataSource(this);

        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        cropsSelectedList = new ArrayList<>();

        action = getIntent().getStringExtra("action");

        binding.activityPickCropsTvCounter.setText(getResources().getString(R.string.selected_parcels, String.valueOf(cropsSelectedList.size())));
        // This message is shown only when getCrops finds no crop groups.
        binding.activityPickCropsTvMessageNoCrops.setText(getString(R.string.no_crops, "support@app.example"));
    }

    private void setListeners() {

        binding.activityPickCropsButContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cropsSelectedList = adapter.getCropsSelectedList();

                Class className = null;

                Bundle bundle = new Bundle();

                bundle.putParcelableArrayList("crops", cropsSelectedList);
                bundle.putString("bundleOperation", "new");

                // Continue requires at least one selected crop and an action; otherwise only a
                // toast is shown.
                if (!cropsSelectedList.isEmpty() && action != null) {

                    // The cases are the same action strings that NewActionActivity sends.
                    switch (action) {

                        case "siembra":

                            className = PlantingActivity.class;

                            break;

                        case "laboreo":

                            className = TillageActivity.class;

                            break;

                        case "fertilizacion":

                            className = FertilizationActivity.class;

                            break;

                        case "riego":

                            className = IrrigationActivity.class;

                            break;

                        case "tratamiento_fitosanitario":

                            className = FitoActivity.class;

                            break;

                        case "cosecha":

                            className = HarvestActivity.class;

                            break;

                        case "analisis":

                            className = AnalysisActivity.class;

                            break;
                    }

                    Intent intent = new Intent(PickCropsActivity.this, className);

                    intent.putExtras(bundle);

                    startActivityForResult(intent, 4);

                } else {

                    Toast.makeText(PickCropsActivity.this, R.string.no_parcels_selected, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Groups crops by species full name. Crops with a null ID, a null species full name or a null
     * species ID are skipped. Example: A (species X), B (species Y) and C (species X) give headers
     * [X, Y], with X holding [A, C] and Y holding [B].
     */
    public void getCrops() {

        ArrayList<Crop> crops = cropDataSource.get();

        String cropSpecieFullName;

        for (Crop crop : crops) {

            cropSpecieFullName = crop.getCropSpecie().getFullName();

            // prevent unnecessary errors on local query
            if(crop.getId() != null && crop.getCropSpecie().getFullName() != null && crop.getCropSpecie().getId() != null) {

                if (!listDataChild.containsKey(cropSpecieFullName)) {

                    listDataChild.put(cropSpecieFullName, new ArrayList<Crop>());

                    listDataHeader.add(cropSpecieFullName);
                }

                listDataChild.get(cropSpecieFullName).add(crop);
            }
        }

        adapter = new ExpandableListViewParcelsAdapter(this, listDataHeader, listDataChild, binding.activityPickCropsTvCounter);

        binding.activityPickCropsElvCrops.setAdapter(adapter);

        // The list and the "no crops" message are shown alternately, depending on whether any
        // group was built.
        binding.activityPickCropsElvCrops.setVisibility(listDataHeader.isEmpty() ? View.GONE : View.VISIBLE);

        binding.activityPickCropsTvMessageNoCrops.setVisibility(listDataHeader.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void initTutorial() {
        // The flag defaults to true, so the tutorial appears until false is stored under this key.
        if (SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_pick_crops, true)) {
            TutorialUtils.initTutorial(this, 5, binding.activityPickCropsLayoutTutorial, null);
        }

    }

    // prevents onClick user clickable layout
    public void preventClicks(View view) {
        // do nothing
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            case 4:

                switch (resultCode) {

                    // Result 41 is passed back to NewActionActivity, which passes it on again; any
                    // other result keeps this screen open.
                    case 41:

                        setResult(41);
                        finish();

                        break;

                }

                break;
        }
    }
}

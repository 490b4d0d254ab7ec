/*
 * Shows the current farm and campaign and lets the user change either, passing each change back to
 * the launching activity with result code 71. Farm changes go through SearchFarmActivity, started
 * with request code 7, and onActivityResult copies its result extras onto this activity's intent.
 * Campaign changes come from ChooseCampaignDialog through onChangeCampaign, which puts the
 * Campaign under the key "campaign".
 */
package com.elsalia.activity.menu;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elsalia.R;
import com.elsalia.activity.MainActivity;
import com.elsalia.activity.farm.SearchFarmActivity;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.FarmDataSource;
import com.elsalia.databinding.ActivityConfigurationBinding;
import com.elsalia.dialog.ChooseCampaignDialog;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.generic_data.Campaign;
import com.elsalia.util.IntentsUtils;

public class ConfigurationActivity extends AppCompatActivity implements ChooseCampaignDialog.OnSaveListener {

    private ActivityConfigurationBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_configuration);

        init();
        setListeners();
    }

    public void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        FarmDataSource farmDataSource = new FarmDataSource(this);
        // A farm must already be stored, since the result of get() is dereferenced directly.
        binding.activityConfigurationTvFarm.setText(farmDataSource.get().getName());

        CampaignDataSource campaignDataSource = new CampaignDataSource(this);
        // The current campaign is looked up by its stored id, so that campaign must exist locally.
        binding.activityConfigurationTvCampaign.setText(campaignDataSource.get(campaignDataSource.getCurrentCampaignID()).getName());
    }

    public void setListeners() {
        binding.activityConfigurationLlFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfigurationActivity.this, SearchFarmActivity.class);
                // Request code 7 is what onActivityResult matches to recognise this search's
                // result.
                startActivityForResult(intent, 7);
            }
        });
        binding.activityConfigurationLlCampaign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChooseCampaignDialog chooseCampaignDialog = new ChooseCampaignDialog();
                // The chosen campaign comes back through onChangeCampaign, which this activity
                // implements.
                chooseCampaignDialog.show(getSupportFragmentManager(), MainActivity.class.getSimpleName());
            }
        });
        binding.activityConfigurationLlHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentsUtils.intentBrowser(ConfigurationActivity.this, "https://farmapp.example/contacto");
            }
        });
    }

    @Override
    public void onChangeCampaign(Campaign campaign) {
        binding.activityConfigurationTvCampaign.setText(campaign.getName());
        Bundle bundle = new Bundle();
        bundle.putParcelable("campaign", campaign);
        // Extras are merged into the launching intent, so a campaign change and a farm change made
        // in the same visit both reach the caller under result 71.
        Intent intent = getIntent();
        intent.putExtras(bundle);
        setResult(71, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 7:
                switch (resultCode) {
                    //Se ha completado el cambio de granja, devolvemos el resultado.
                    case 71:
                        // A result without extras is ignored and leaves any earlier result
                        // untouched.
                        if (data != null && data.getExtras() != null) {
                            Farm farm = data.getExtras().getParcelable("farm");
                            // The label changes only if a Farm parcel came back, but all returned
                            // extras are forwarded either way.
                            if (farm != null) {
                                binding.activityConfigurationTvFarm.setText(farm.getName());
                            }
                            Intent intent = getIntent();
                            intent.putExtras(data.getExtras());
                            setResult(71, intent);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation just finishes this activity; returning null means no parent activity is
        // started.
        finish();
        return null;
    }
}

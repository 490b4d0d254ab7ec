/*
 * Shows a menu of field action types. Each of the seven type tiles starts PickCropsActivity with
 * an "action" string and request code 4, while the "other" tile only shows a toast. When that
 * chain of screens returns result 41, this screen passes 41 back to its own caller and closes. A
 * tutorial overlay is shown while its preference flag is true.
 */
package com.elsalia.activity.action;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.elsalia.R;
import com.elsalia.databinding.ActivityNewActionBinding;
import com.elsalia.util.SharedPreferencesUtils;
import com.elsalia.util.TutorialUtils;

public class NewActionActivity extends AppCompatActivity implements View.OnClickListener {

    private ActivityNewActionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_action);

        setSupportActionBar(binding.activityNewActionToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setListeners();
        initTutorial();
    }

    /**
     * All seven type tiles share this activity's onClick, which tells them apart by view identity.
     */
    public void setListeners() {
        binding.activityNewActionLlPlanting.setOnClickListener(this);
        binding.activityNewActionLlTillage.setOnClickListener(this);
        binding.activityNewActionLlFertilization.setOnClickListener(this);
        binding.activityNewActionLlIrrigation.setOnClickListener(this);
        binding.activityNewActionLlFito.setOnClickListener(this);
        binding.activityNewActionLlHarvest.setOnClickListener(this);
        binding.activityNewActionLlAnalysis.setOnClickListener(this);

        // other
        binding.activityNewActionLlOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(NewActionActivity.this, getString(R.string.coming_soon), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void initTutorial() {
        // The flag defaults to true, so the tutorial appears until false is stored under this key.
        if (SharedPreferencesUtils.getBoolean(R.string.tutorial_prefs, R.string.key_tutorial_activity_new_action, true)) {
            TutorialUtils.initTutorial(this, 4, binding.activityNewActionLayoutTutorial, null);
        }
    }

    // prevents onClick user clickable layout
    public void preventClicks(View view) {
        // do nothing
    }

    @Override
    public void onClick(View view) {

        // Only the seven tiles registered in setListeners reach this method, so exactly one branch
        // below sets the "action" extra.
        Intent intent = new Intent(NewActionActivity.this, PickCropsActivity.class);

        if (view == binding.activityNewActionLlPlanting) {

            // These action strings must match the cases in PickCropsActivity's switch, or no
            // target screen is chosen there.
            intent.putExtra("action", "siembra");

        } else if (view == binding.activityNewActionLlTillage) {

            intent.putExtra("action", "laboreo");

        } else if (view == binding.activityNewActionLlFertilization) {

            intent.putExtra("action", "fertilizacion");

        } else if (view == binding.activityNewActionLlIrrigation) {

            intent.putExtra("action", "riego");

        } else if (view == binding.activityNewActionLlFito) {

            intent.putExtra("action", "tratamiento_fitosanitario");

        } else if (view == binding.activityNewActionLlHarvest) {

            intent.putExtra("action", "cosecha");

        } else if (view == binding.activityNewActionLlAnalysis) {

            intent.putExtra("action", "analisis");
        }

        startActivityForResult(intent, 4);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {

            // Only result 41 is passed on. Any other result, such as the user going back, leaves
            // this screen open.
            case 4:

                switch (resultCode) {

                    case 41:

                        setResult(41);
                        finish();

                        break;

                }

                break;
        }
    }
}

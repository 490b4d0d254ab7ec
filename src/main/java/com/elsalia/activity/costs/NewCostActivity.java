/*
 * Presents a chooser of four cost kinds and opens the matching form activity in "new" mode, then
 * relays a success result back to its own caller. Clicks on the four bound rows all go through one
 * onClick that maps the view id to a form class. That form is started for result with request code
 * 3, and when it returns result code 31 this activity forwards 31 and closes.
 */
package com.elsalia.activity.costs;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.elsalia.R;
import com.elsalia.activity.costs.types.CostGenericActivity;
import com.elsalia.activity.costs.types.CostMachineryActivity;
import com.elsalia.activity.costs.types.CostProductActivity;
import com.elsalia.activity.costs.types.CostWorkerActivity;
import com.elsalia.databinding.ActivityNewCostBinding;

/**
 *
 * This activity launch the register form
 * of each kind of Cost
 */
public class NewCostActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Assigned in onCreate before setListeners runs, since setListeners reads the bound rows
     * through it.
     */
    private ActivityNewCostBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_cost);

        setListeners();

    }

    public void setListeners(){

        binding.activityNewCostLlWorker.setOnClickListener(this);
        binding.activityNewCostLlMachinery.setOnClickListener(this);
        binding.activityNewCostLlProduct.setOnClickListener(this);
        binding.activityNewCostLlGeneric.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // Chosen by the switch below from the id of the clicked row.
        Class destiny = null;

        switch (view.getId()){
            case R.id.activity_new_cost_ll_worker: destiny = CostWorkerActivity.class; break;
            case R.id.activity_new_cost_ll_machinery: destiny = CostMachineryActivity.class; break;
            case R.id.activity_new_cost_ll_product: destiny = CostProductActivity.class; break;
            case R.id.activity_new_cost_ll_generic: destiny = CostGenericActivity.class; break;
        }

        // The "bundleOperation" value "new" makes the form build a fresh cost instead of reading
        // one from the extras.
        Bundle bundle = new Bundle();
        bundle.putString("bundleOperation", "new");

        Intent intent = new Intent(this, destiny);
        intent.putExtras(bundle);

        // Request code 3 is the one onActivityResult checks for.
        startActivityForResult(intent, 3);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode){

            case 3:

                switch (resultCode){
                    // Only result code 31 is passed on; any other result, such as leaving the form
                    // with back, keeps this chooser open.
                    case 31:
                        setResult(31);
                        finish();
                        break;
                }
                break;
        }
    }
}

/*
 * A form that builds a purchase budget request, pre-fills it with the stored user's contact data
 * and sends it to a server. onCreate binds the layout, then runs setActionBar, init and
 * setListeners in that order. init creates the Budget that the date picker, the validation and
 * saveBudget later read and change. When finalize is pressed, isBudgetValid checks the inputs and
 * saveBudget fills the remaining fields, serializes the Budget with BudgetAdapter and queues a
 * BudgetRequest. Its callback parses the reply in doInBackground and shows a success dialog or an
 * error toast in onPostExecute.
 */
package com.elsalia.activity.menu;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.database.UserDataSource;
import com.elsalia.databinding.ActivityMarketplaceBinding;
import com.elsalia.dialog.BudgetSuccessDialog;
import com.elsalia.dialog.HelpMarketplaceDialog;
import com.elsalia.entity.generic_data.Budget;
import com.elsalia.entity.user.User;
import com.elsalia.service.user.BudgetRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.SpinnerUtils;
import com.elsalia.util.gson.TypeAdapter.BudgetAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketplaceActivity extends AppCompatActivity {

    /**
     * The one Budget shared by the layout binding, the date listener and saveBudget; a non-null
     * timing on it is the only sign that the user picked a date.
     */
    private Budget budget;
    private ActivityMarketplaceBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_marketplace);

        // Records a Mixpanel event each time the activity is created, including after a
        // recreation.
        AppController.getMixpanelAPI().track("Marketplace form");

        setActionBar();
        init();
        setListeners();
    }

    public void setActionBar(){
        setSupportActionBar(binding.activityMarketplaceToolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.activity_marketplace_title));
        }
    }

    public void init(){
        budget = new Budget();

        // Both spinners show string-array entries, so getSelectedItem later returns a String,
        // which the cast in saveBudget relies on.
        SpinnerUtils.populateStringSpinner(this, R.array.marketplace_units, binding.activityMarketplaceSpiUnits);
        SpinnerUtils.populateStringSpinner(this, R.array.marketplace_packages, binding.activityMarketplaceSpiPackage);

        // The default unit is the third entry of marketplace_units, so that array needs at least
        // three entries.
        binding.activityMarketplaceSpiUnits.setSelection(2);

        UserDataSource userDataSource = new UserDataSource(this);
        // Assumes a stored user exists and has non-null first and last names; otherwise the concat
        // calls below throw a NullPointerException.
        User user = userDataSource.get();
        // For example, first name "Ana" and last name "Ruiz" give the name "Ana Ruiz".
        budget.setName(user.getFirstName().concat(" ").concat(user.getLastName()));
        budget.setEmail(user.getEmail());
        budget.setPhone(user.getPhone());
        budget.setZipcode(user.getZipCode());

        budget.setOrigin("android_app");

        // Hands the pre-filled budget to the layout's data binding, so the form opens with the
        // user's details already in place.
        binding.setBudget(budget);
    }

    public void setListeners(){
        // The dialog is built once and reused on every tap, and it opens on today's date.
        // DatePicker months are zero-based, like Calendar.set, so month is passed through
        // unchanged.
        final DatePickerDialog dialogTiming = new DatePickerDialog(this, R.style.AlertDialog, new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendarSet = Calendar.getInstance();
                calendarSet.set(year, month, dayOfMonth);
                // The same formatted string is shown in the view and stored in the budget, and
                // isBudgetValid checks that stored value.
                String timing = DateUtils.formatApp(calendarSet.getTime());
                binding.activityMarketplaceTvTiming.setText(timing);
                budget.setTiming(timing);
            }
        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        // Today is the earliest selectable date
        dialogTiming.getDatePicker().setMinDate(Calendar.getInstance().getTimeInMillis() - 1000);
        dialogTiming.setTitle("");

        binding.activityMarketplaceTvTiming.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialogTiming.show();
            }
        });

        binding.activityMarketplaceButFinalize.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The button stays disabled and the progress bar visible while a request is
                // pending, which stops duplicate submissions. Each outcome of saveBudget (the
                // result, a network error or an exception) hides the bar and enables the button
                // again.
                if(isBudgetValid()){
                    binding.activityMarketplaceAppBarPb.setVisibility(View.VISIBLE);
                    binding.activityMarketplaceButFinalize.setEnabled(false);
                    saveBudget();
                }
            }
        });
    }

    /**
     * Runs every check rather than stopping at the first failure, so every bad field gets its
     * error at once. Because each failing field calls requestFocus, focus ends on the last failing
     * field in check order. A missing date has no text field, so it shows as a toast.
     */
    public boolean isBudgetValid(){
        boolean isValid = true;

        if(binding.activityMarketplaceTietProduct.getText().toString().trim().isEmpty()){
            binding.activityMarketplaceTietProduct.setError(getString(R.string.activity_marketplace_error_field_required));
            binding.activityMarketplaceTietProduct.requestFocus();
            isValid = false;
        }

        String quantitySTR = binding.activityMarketplaceTietQuantity.getText().toString().trim();
        // Text that RegexUtils rejects counts as 0, so for example "abc" fails the same way as
        // "0", while "2.5" passes.
        Float quantity = (RegexUtils.isNumberValid(quantitySTR)) ? Float.valueOf(quantitySTR) : 0f;
        // Compares against zero with a small tolerance instead of ==, because quantity is a float.
        if(Math.abs(quantity - 0f) < 0.00000001){
            binding.activityMarketplaceTietQuantity.setError(getString(R.string.activity_marketplace_error_quantity));
            binding.activityMarketplaceTietQuantity.requestFocus();
            isValid = false;
        }

        if(budget.getTiming() == null){
            Toast.makeText(this, R.string.activity_marketplace_error_timing, Toast.LENGTH_LONG).show();
            isValid = false;
        }

        if(binding.activityMarketplaceTietName.getText().toString().trim().isEmpty()){
            binding.activityMarketplaceTietName.setError(getString(R.string.activity_marketplace_error_field_required));
            binding.activityMarketplaceTietName.requestFocus();
            isValid = false;
        }

        String phone = binding.activityMarketplaceTietPhone.getText().toString().trim();
        // Requires at least 9 characters, all digits, with no upper bound; for example "612345678"
        // passes, and "+34612345678" fails because of the '+'.
        if(phone.isEmpty() || (!TextUtils.isDigitsOnly(phone)) || (phone.length() < 9)){
            binding.activityMarketplaceTietPhone.setError(getString(R.string.activity_marketplace_error_phone));
            binding.activityMarketplaceTietPhone.requestFocus();
            isValid = false;
        }

        String zipCode = binding.activityMarketplaceTietZipcode.getText().toString().trim();
        // Requires at least 4 digits; for example "123" fails and "08001" passes.
        if(zipCode.isEmpty() || (!TextUtils.isDigitsOnly(zipCode)) || (zipCode.length() < 4)){
            binding.activityMarketplaceTietZipcode.setError(getString(R.string.activity_marketplace_error_zipcode));
            binding.activityMarketplaceTietZipcode.requestFocus();
            isValid = false;
        }

        return isValid;
    }

    public void saveBudget(){
        try {
            // Sends the quantity as text: the typed value, a space, then the selected unit. For
            // example, "12" with a unit "boxes" gives "12 boxes".
            String quantity = binding.activityMarketplaceTietQuantity.getText().toString().concat(" ")
                    .concat((String) binding.activityMarketplaceSpiUnits.getSelectedItem());
            budget.setQuantity(quantity);
            // The package id comes from marketplace_packages_id at the position selected in the
            // spinner filled from marketplace_packages, so both arrays must have the same order
            // and length.
            budget.setPackages(getResources().getStringArray(R.array.marketplace_packages_id)[binding.activityMarketplaceSpiPackage.getSelectedItemPosition()]);
            // Replaces the phone and zipcode copied from the user in init with the edited values.
            // A phone number beyond the int range, such as "9999999999", throws a
            // NumberFormatException that the catch below handles.
            budget.setPhone(Integer.valueOf(binding.activityMarketplaceTietPhone.getText().toString()));
            budget.setZipcode(Integer.valueOf(binding.activityMarketplaceTietZipcode.getText().toString()));

            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(Budget.class, new BudgetAdapter());
            // Gson serializes the budget through BudgetAdapter, and the result is parsed again
            // into the JSONObject that BudgetRequest needs; a parse failure lands in the catch
            // below.
            JSONObject jsonBudget = new JSONObject(builder.create().toJson(budget));

            RequestManager.queue().useBackgroundQueue().addRequest(new BudgetRequest(jsonBudget), new RequestCallback<JSONObject, Boolean>() {
                // Set in doInBackground and read in onPostExecute to fill the success dialog.
                Budget budgetSaved;

                @Override
                public Boolean doInBackground(JSONObject response) {
                    Log.i(MarketplaceActivity.class.getSimpleName(), "BudgetRequest - Response: " + response.toString());
                    GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(Budget.class, new BudgetAdapter());
                    budgetSaved = builder.create().fromJson(response.toString(), Budget.class);
                    // The email is taken from the budget that was sent, so the dialog has it
                    // whether or not the reply includes it.
                    budgetSaved.setEmail(budget.getEmail());
                    // Success depends only on whether the reply has an "identifier" key.
                    return response.has("identifier");
                }

                @Override
                public void onPostExecute(Boolean success) {
                    binding.activityMarketplaceAppBarPb.setVisibility(View.GONE);
                    binding.activityMarketplaceButFinalize.setEnabled(true);

                    // A null result is handled like a failure and shows the same error toast.
                    if(success != null) {
                        if (success) {
                            AppController.getMixpanelAPI().track("Budget Sent");
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("budget", budgetSaved);
                            BudgetSuccessDialog dialog = new BudgetSuccessDialog();
                            dialog.setArguments(bundle);
                            // The dialog can't be dismissed by back or an outside tap, so it can
                            // only be closed through its own controls.
                            dialog.setCancelable(false);
                            dialog.show(getSupportFragmentManager(), MarketplaceActivity.class.getSimpleName());
                        } else {
                            Toast.makeText(MarketplaceActivity.this, R.string.activity_marketplace_error_save, Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(MarketplaceActivity.this, R.string.activity_marketplace_error_save, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(VolleyError error){
                    binding.activityMarketplaceAppBarPb.setVisibility(View.GONE);
                    binding.activityMarketplaceButFinalize.setEnabled(true);

                    // Reporting the network error is left to RequestErrorListener, with this
                    // activity as its context.
                    RequestErrorListener requestErrorListener = new RequestErrorListener(MarketplaceActivity.this);
                    requestErrorListener.onErrorResponse(error);
                }
            });
        } catch (JSONException | NumberFormatException e) {
            // Reached before any request is queued, so the UI is reset here the same way the
            // callbacks reset it.
            e.printStackTrace();
            binding.activityMarketplaceAppBarPb.setVisibility(View.GONE);
            binding.activityMarketplaceButFinalize.setEnabled(true);
            Toast.makeText(MarketplaceActivity.this, R.string.activity_marketplace_error_save, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_marketplace, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()) {
            case R.id.menu_marketplace_help:
                HelpMarketplaceDialog dialog = new HelpMarketplaceDialog();
                dialog.show(getSupportFragmentManager(), MarketplaceActivity.class.getSimpleName());
                break;
        }
        // The help item is handled and then still passed to super, so the base class also sees it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation just closes this screen; returning null leaves no parent activity to
        // start.
        finish();
        return null;
    }

    @Override
    protected void onDestroy() {
        // Sends any queued Mixpanel events before the activity is destroyed.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}

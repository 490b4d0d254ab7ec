/*
 * Shows the stored user's profile and account settings, lets the user edit single fields through
 * an EditTextDialog, and sends edits to the server when the screen stops. init loads the user from
 * UserDataSource into the binding and the login switch from default shared preferences. onClick
 * opens the dialog keyed by the target TextView id, and onUpdate writes the validated value back
 * into the bound User and sets userChanged. onStop calls saveUser only when that flag is set, and
 * saveUser stores the user locally only after the server reports success.
 */
package com.elsalia.activity.menu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.custom.EditTextDialog;
import com.elsalia.database.UserDataSource;
import com.elsalia.databinding.ActivityAccountBinding;
import com.elsalia.entity.user.User;
import com.elsalia.service.user.UserRequest;
import com.elsalia.util.IntentsUtils;
import com.elsalia.util.UserUtils;
import com.elsalia.util.gson.TypeAdapter.UserAdapter;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivity extends AppCompatActivity implements View.OnClickListener, EditTextDialog.OnUpdateListener {

    private ActivityAccountBinding binding;
    /**
     * Set by every onUpdate call, whether or not the value passed validation, and never cleared
     * here; onStop reads it to decide whether to call saveUser.
     */
    private boolean userChanged = false;
    private UserDataSource userDataSource;
    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_account);

        init();
        setListeners();
    }

    public void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        userDataSource = new UserDataSource(this);
        // The bound User is the single working copy: onUpdate mutates it in place and onStop reads
        // it back for saving.
        binding.setUser(userDataSource.get());

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The switch starts unchecked when this preference has never been written.
        binding.activityAccountSwRequiredLogin.setChecked(preferences.getBoolean(getString(R.string.key_account_required_login), false));
    }

    public void setListeners() {
        binding.activityAccountLlFirstName.setOnClickListener(this);
        binding.activityAccountLlLastName.setOnClickListener(this);
        binding.activityAccountLlPhone.setOnClickListener(this);
        binding.activityAccountLlZipCode.setOnClickListener(this);

        binding.activityAccountLlLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Result code 91 is set on the launching intent before logout, so the caller
                // receives it when this activity finishes.
                setResult(91, getIntent());

                UserUtils.logout(AccountActivity.this);
            }
        });

        binding.activityAccountLlRequiredLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling first means isChecked below already holds the new state, and that new
                // state is what gets persisted.
                binding.activityAccountSwRequiredLogin.toggle();
                // Guardamos el cambio en las preferencias
                preferences.edit().putBoolean(getString(R.string.key_account_required_login), binding.activityAccountSwRequiredLogin.isChecked()).apply();
            }
        });

        binding.activityAccountLlDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only informs the user; no deletion request is sent from here.
                Snackbar snackbar = Snackbar.make(binding.getRoot(), getString(R.string.activity_account_message_delete_account, "contact@farmapp.example"), Snackbar.LENGTH_LONG);
                snackbar.show();
            }
        });

        binding.activityAccountLlWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentsUtils.intentBrowser(AccountActivity.this, "https://farmapp.example");
            }
        });
    }

    public void saveUser(final User user) {
        try {
            // UserAdapter controls how the User becomes JSON; the Gson output is then reparsed
            // into a JSONObject for the request body, which is why the outer JSONException catch
            // exists.
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(User.class, new UserAdapter());
            RequestManager.queue()
                    .useBackgroundQueue()
                    .addRequest(new UserRequest("update", new JSONObject(builder.create().toJson(user))), new RequestCallback<JSONObject, Boolean>() {
                        @Override
                        public Boolean doInBackground(JSONObject response) {
                            // Stays null if the response has no success key or reading it throws,
                            // so onPostExecute has to guard against null.
                            Boolean success = null;
                            Log.i(AccountActivity.class.getSimpleName(), "UserRequest - Response: " + response.toString());
                            try {
                                if (response.has("success")) {
                                    success = response.getBoolean("success");
                                    if (success) {
                                        // The local copy is overwritten only after the server
                                        // confirms, so a rejected update leaves the stored user as
                                        // it was.
                                        userDataSource.save(user);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            return success;
                        }

                        @Override
                        public void onPostExecute(Boolean success) {
                            // The null check comes first because unboxing a null Boolean would
                            // throw.
                            if (success != null && success) {
                                AppController.getMixpanelAPI().track("Profile updated");
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            super.onError(error);
                            // Error display is handed to RequestErrorListener; the local user is
                            // not saved on this path.
                            RequestErrorListener requestErrorListener = new RequestErrorListener(AccountActivity.this);
                            requestErrorListener.onErrorResponse(error);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The dialog learns which TextView to update from the id put in the bundle, and onUpdate
        // later switches on that same id.
        EditTextDialog dialog = new EditTextDialog();
        Bundle bundle = new Bundle();
        bundle.putString("noValue", getString(R.string.unspecified));
        switch (v.getId()) {
            case R.id.activity_account_ll_first_name:
                bundle.putInt("id", binding.activityAccountTvFirstName.getId());
                break;
            case R.id.activity_account_ll_last_name:
                bundle.putInt("id", binding.activityAccountTvLastName.getId());
                break;
            case R.id.activity_account_ll_phone:
                bundle.putInt("id", binding.activityAccountTvPhone.getId());
                bundle.putInt("inputType", InputType.TYPE_CLASS_NUMBER);
                // Nine digits always fit an Integer, e.g. 999999999 is below 2147483647, so the
                // Integer.valueOf in onUpdate cannot overflow for dialog input.
                bundle.putInt("maxLength", 9);
                break;
            case R.id.activity_account_ll_zip_code:
                bundle.putInt("id", binding.activityAccountTvZipCode.getId());
                bundle.putInt("inputType", InputType.TYPE_CLASS_NUMBER);
                // Zip codes are capped at 5 digits in the dialog; onUpdate separately requires at
                // least 4.
                bundle.putInt("maxLength", 5);
                break;
        }
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), FarmActivity.class.getSimpleName());
    }

    @Override
    public void onUpdate(String value, TextView textView) {
        // Changes are applied to the bound User, and setUser at the end rebinds it so the
        // displayed fields refresh.
        User user = binding.getUser();
        userChanged = true;
        switch (textView.getId()) {
            case R.id.activity_account_tv_first_name:
                user.setFirstName(value);
                break;
            case R.id.activity_account_tv_last_name:
                user.setLastName(value);
                break;
            case R.id.activity_account_tv_phone:
                // Empty or non-digit input shows an error and keeps the old phone; "" must be
                // rejected explicitly because isDigitsOnly returns true for it.
                if (!TextUtils.isDigitsOnly(value) || value.isEmpty()) {
                    Toast.makeText(AccountActivity.this, R.string.activity_account_error_phone, Toast.LENGTH_LONG).show();
                } else {
                    user.setPhone(value.isEmpty() ? null : Integer.valueOf(value));
                }
                break;
            case R.id.activity_account_tv_zip_code:
                // Requires all digits and at least 4 characters: "0801" is stored as the Integer
                // 801, while "123" shows an error and keeps the old zip code.
                if (TextUtils.isDigitsOnly(value) && value.length() >= 4) {
                    user.setZipCode(value.isEmpty() ? null : Integer.valueOf(value));
                } else {
                    Toast.makeText(AccountActivity.this, R.string.activity_account_error_zip_code, Toast.LENGTH_LONG).show();
                }
                break;
        }
        binding.setUser(user);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (userChanged) {
            // Saving on stop sends all edits made while the screen was open in one request.
            saveUser(binding.getUser());
        }
    }

    @Override
    protected void onDestroy() {
        //Flushes the events queue to Mixpanel
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }

    @Override
    public Intent getSupportParentActivityIntent() {
        // Up navigation just finishes this activity; returning null means no parent activity is
        // started.
        finish();
        return null;
    }
}

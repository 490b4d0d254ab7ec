/*
 * Account-level helpers. They sign the user out while keeping the required-login setting, decide
 * whether the login screen is needed, and hide the keyboard. They also push the user's identity to
 * OneSignal, Bugsnag and Mixpanel, register the OneSignal ID with the backend, and read the
 * finance-module flags.
 */
package com.elsalia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.bugsnag.android.Bugsnag;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.activity.user.LoginActivity;
import com.elsalia.database.UserDataSource;
import com.elsalia.entity.user.User;
import com.elsalia.service.user.OneSignalRequest;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.facebook.login.LoginManager;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUtils {

    /**
     * Order matters: the required-login flag is read before the default preferences are cleared
     * and written back afterwards, so it survives logout. All other auth, user, finance and
     * default settings, plus the local database, are wiped.
     */
    public static void logout(Activity parent) {
        Log.i(parent.getClass().getSimpleName(), "Logout");

        LoginManager.getInstance().logOut();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(parent);
        final String key_required_login = parent.getString(R.string.key_account_required_login);
        Boolean requiredLogin = sharedPref.getBoolean(key_required_login, false);

        SharedPreferencesUtils.clearSharedPreference(R.string.auth_prefs);
        SharedPreferencesUtils.clearSharedPreference(R.string.user_prefs);
        SharedPreferencesUtils.clearSharedPreference(R.string.finance_module_prefs);
        SharedPreferencesUtils.clearDefaultSharedPreferences();

        // Deletes the local SQLite file by name. Data cached there is lost and must be fetched
        // again after the next login.
        parent.deleteDatabase("Elsalia_app.db");

        sharedPref.edit().putBoolean(key_required_login, requiredLogin).apply();

        Intent intent = new Intent(parent, LoginActivity.class);
        parent.startActivity(intent);
        // Finishing the parent keeps the back button from returning to a screen of the signed-out
        // account.
        parent.finish();
    }

    /**
     * Returns true when no credentials are saved, or when the required-login setting is on and
     * this session has not logged in yet. For example, saved credentials, requiredLogin true and
     * loggedSuccess false gives !false || (true && true) = true. With loggedSuccess true the
     * result is false.
     */
    public static boolean shouldLogin(Context context, boolean loggedSuccess) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean requiredLogin = sharedPref.getBoolean(context.getString(R.string.key_account_required_login), false);
        boolean hasSavedCredentials = AppController.getInstance().isLogged();
        return !hasSavedCredentials || (requiredLogin && !loggedSuccess);
    }

    public static void hideSoftInput(Activity activity, EditText editTextPassword) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editTextPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * A null last name falls back to the first name alone. Mixpanel's $first_name receives the
     * combined name.
     */
    public static void syncUser(User user) {
        OneSignal.syncHashedEmail(user.getEmail());

        String name;

        if (user.getLastName() != null) {
            name = user.getFirstName() + " " + user.getLastName();
        } else {
            name = user.getFirstName();
        }

        Bugsnag.setUser(String.valueOf(user.getId()), user.getEmail(), name);

        // Both the event identity and the People profile are keyed by email, so People updates
        // attach to the same user as tracked events.
        AppController.getMixpanelAPI().identify(user.getEmail());
        AppController.getMixpanelAPI().getPeople().identify(user.getEmail());

        try {
            JSONObject jsonMixpanel = new JSONObject();
            jsonMixpanel.put("$email", user.getEmail());
            jsonMixpanel.put("$first_name", name);
            AppController.getMixpanelAPI().getPeople().set(jsonMixpanel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void syncOneSignalID(final Activity parent, final String userId) {
        // The request runs on the background queue. doInBackground stores the ID in the local user
        // table only when the response carries success true.
        RequestManager.queue().useBackgroundQueue().addRequest(new OneSignalRequest(userId), new RequestCallback<JSONObject, Boolean>() {

            @Override
            public Boolean doInBackground(JSONObject response) {
                Boolean success;

                try {
                    Log.i(parent.getClass().getSimpleName(), "Response: " + response.toString());
                    if (response.has("success") && response.getBoolean("success")) {
                        UserDataSource userDataSource = new UserDataSource(parent);
                        userDataSource.setOneSignalID(userId);
                    }

                    // A readable response yields true even when the server's success flag is false
                    // or absent. False means only that parsing threw.
                    success = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                    success = false;
                }

                return success;
            }

            @Override
            public void onError(VolleyError error) {
                // The base handling runs first, then RequestErrorListener reports the failure in
                // the context of the parent activity.
                super.onError(error);

                RequestErrorListener requestErrorListener = new RequestErrorListener(parent);
                requestErrorListener.onErrorResponse(error);
            }
        });
    }

    public static boolean isFinanceModuleEnabled() {
        // The module counts as enabled only by the presence of a stored warehouse ID, whatever its
        // value. Logout clears that key, which disables it.
        return SharedPreferencesUtils.contains(R.string.finance_module_prefs, R.string.key_finance_module_warehouse_id);
    }

    public static boolean isFinanceModuleExpired() {
        // A missing flag defaults to true, so after logout, or before any value is stored, the
        // module reads as expired.
        return SharedPreferencesUtils.getBoolean(R.string.finance_module_prefs, R.string.key_finance_module_expired, true);
    }
}

/*
 * Runs a signup screen with two paths. In the form path, the name, email and password fields are
 * validated and the phone is optionally parsed. A signup request is then sent, and on success a
 * login request with the same email and password follows. That login saves the returned tokens,
 * identifies the user in Mixpanel and opens SplashScreenActivity with a loginSuccess extra. In the
 * Facebook path, the login button's result triggers a Graph request for the email, and the
 * Facebook token is then sent to the backend through FacebookConnectRequest. While a request runs,
 * the controls are disabled; the onPostExecute or onError callbacks turn them back on.
 */
package com.elsalia.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bugsnag.android.Bugsnag;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.activity.SplashScreenActivity;
import com.elsalia.databinding.ActivitySignupBinding;
import com.elsalia.service.user.AuthLoginRequest;
import com.elsalia.service.user.AuthSignupRequest;
import com.elsalia.service.user.FacebookConnectRequest;
import com.elsalia.util.DateUtils;
import com.elsalia.util.IntentsUtils;
import com.elsalia.util.RegexUtils;
import com.elsalia.util.ViewUtils;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupActivity extends AppCompatActivity {

    /**
     * Holds the inflated layout's views. It is set first in onCreate because init, setListeners
     * and every callback read it.
     */
    private ActivitySignupBinding binding;
    /**
     * Receives the Facebook login results that onActivityResult forwards. Without it, the callback
     * registered in onCreate never fires.
     */
    private CallbackManager callbackManager;
    /**
     * The dialog shown from the signup click until the signup or login callbacks dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before init and setListeners, which dereference binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_signup);
        init();
        setListeners();
        callbackManager = CallbackManager.Factory.create();

        // The email permission is requested so the Graph request below can return the email field.
        binding.activitySignupButFacebookLogin.setReadPermissions("email");

        // Callback registration
        binding.activitySignupButFacebookLogin.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // A successful Facebook login is accepted only if the profile has an email.
                // Otherwise the Facebook session is logged out, so the next button press starts a
                // fresh login.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null && object.has("email")) {
                            // Disables every child of the scroll view so the form can't be used
                            // while FacebookConnectRequest is in flight. The loginFacebook
                            // callbacks re-enable it on failure.
                            ViewUtils.setEnabledChild(false, binding.scrollview);
                            loginFacebook(loginResult.getAccessToken().getToken());
                        } else {
                            LoginManager.getInstance().logOut();
                            Toast.makeText(SignupActivity.this, R.string.activity_signup_error_email_facebook, Toast.LENGTH_LONG).show();
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Restricts the Graph response to the email field, which is the only one checked
                // in onCompleted.
                parameters.putString("fields", "email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() { }

            @Override
            public void onError(FacebookException exception) { }
        });
    }

    public void init() {
        binding.scrollview.requestFocus();

        // The progress dialog is indeterminate because neither request reports progress.
        progressDialog = new ProgressDialog(this, R.style.Dialog);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Espera por favor...");

        ///////////////////////////////////////////// Term & Condition //////////////////////////////////////////////////////////

        SpannableString spannableString = new SpannableString(getString(R.string.activity_signup_message_terms_and_conditions));
        // Makes part of the terms text clickable and opens the terms page in a browser.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                IntentsUtils.intentBrowser(SignupActivity.this, "https://app.example/condiciones");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Removes the default link underline, so the clickable part looks like the
                // surrounding text.
                ds.setUnderlineText(false);
            }
        };
        // The span covers characters 32 to 54 of the string resource. The resource text must be at
        // least 54 characters long, or setSpan throws.
        spannableString.setSpan(clickableSpan, 32, 54, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.activitySignupTvTermsAndConditions.setText(spannableString);
        // LinkMovementMethod is needed for the TextView to pass touches to the ClickableSpan;
        // without it, the span draws but never receives clicks.
        binding.activitySignupTvTermsAndConditions.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored box that LinkMovementMethod otherwise draws
        // over the pressed span.
        binding.activitySignupTvTermsAndConditions.setHighlightColor(Color.TRANSPARENT);
    }

    public void setListeners() {
        binding.activitySignupButSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless all three required fields pass.
                if (fieldsValid()) {
                    String name = binding.activitySignupTietName.getText().toString().trim();
                    String email = binding.activitySignupTietEmail.getText().toString().trim();
                    String password = binding.activitySignupTietPassword.getText().toString().trim();
                    Integer phone = null;

                    // The phone is optional and stays null unless the trimmed text is non-empty,
                    // all digits and within the Integer range.
                    if (TextUtils.isDigitsOnly(
                            binding.activitySignupTietPhone.getText().toString().trim()) && !binding.activitySignupTietPhone.getText().toString().trim().isEmpty()) {
                        try {
                            phone = Integer.valueOf(binding.activitySignupTietPhone.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            phone = null;
                        }
                    }

                    // Disabling the button stops a second click from queuing a duplicate signup.
                    // The button is enabled again in the signup and login callbacks.
                    binding.activitySignupButSignup.setEnabled(false);
                    progressDialog.show();
                    signup(name, email, password, phone);
                }
            }
        });

        binding.activityLoginTvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns to whatever screen started this one, instead of opening a new
                // login screen.
                SignupActivity.this.finish();
            }
        });
    }

    /**
     * Checks every field rather than stopping at the first failure, so each invalid field gets its
     * error text. Focus ends on the last failing field in the order name, email, password. For
     * example, the name "Al" (length 2) and the password "abc" (length 3) both fail, and focus
     * lands on the password field.
     */
    public boolean fieldsValid() {
        boolean valid = true;

        String name = binding.activitySignupTietName.getText().toString().trim();
        String email = binding.activitySignupTietEmail.getText().toString().trim();
        String password = binding.activitySignupTietPassword.getText().toString().trim();

        if (name.isEmpty() || name.length() < 3) {
            binding.activitySignupTietName.setError(getResources().getString(R.string.activity_signup_error_name_lenght));
            binding.activitySignupTietName.requestFocus();
            valid = false;
        }

        if (email.isEmpty() || !RegexUtils.isEmailValid(email)) {
            binding.activitySignupTietEmail.setError(getResources().getString(R.string.activity_signup_error_email_invalid));
            binding.activitySignupTietEmail.requestFocus();
            valid = false;
        }

        // Length is measured on the trimmed text, so surrounding spaces don't count toward the
        // four-character minimum.
        if (password.length() < 4) {
            binding.activitySignupTietPassword.setError(getResources().getString(R.string.activity_signup_error_password_lenght));
            binding.activitySignupTietPassword.requestFocus();
            valid = false;
        }

        return valid;
    }

    /**
     * On success, this chains into login with the same email and password. On any failure, it
     * restores the button and dialog itself.
     */
    public void signup(final String name, final String email, final String password, final Integer phone) {
        RequestManager.queue().useBackgroundQueue()
                .addRequest(new AuthSignupRequest(name, email, password, phone), new RequestCallback<JSONObject, Boolean>() {

                    // Set in doInBackground and read in onPostExecute of the same callback
                    // instance. If the response has no error_code, it stays 0.
                    int errorCode;

                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        boolean success = false;
                        Log.i(SignupActivity.this.getClass().getSimpleName(), "Signup - Response: " + response.toString());
                        try {
                            // A response without "success", or one whose fields fail to parse,
                            // yields false. The call is then treated as a server failure.
                            if (response.has("success")) {
                                if (response.has("error_code")) {
                                    errorCode = response.getInt("error_code");
                                }
                                success = response.getBoolean("success");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        return success;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        // On success, the button and dialog are left as they are; login's
                        // callbacks restore them.
                        if (result) {
                            login(email, password);
                        } else {
                            binding.activitySignupButSignup.setEnabled(true);
                            progressDialog.dismiss();
                            // Code 100 shows the email-used message. Any other code, including 0
                            // when error_code was absent, is reported to Bugsnag and shows the
                            // generic server error.
                            switch(errorCode) {
                                case 100:
                                    Toast.makeText(SignupActivity.this, R.string.activity_signup_error_email_used, Toast.LENGTH_LONG).show();
                                    break;

                                default:
                                    Bugsnag.notify(new RuntimeException(SignupActivity.this.getClass().getSimpleName() + " - ErrorCode: " + errorCode));
                                    Toast.makeText(SignupActivity.this, R.string.activity_signup_error_signup_server, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        binding.activitySignupButSignup.setEnabled(true);
                        progressDialog.dismiss();
                        // Network and HTTP errors are handed to RequestErrorListener, which
                        // decides what to show the user.
                        RequestErrorListener requestErrorListener = new RequestErrorListener(SignupActivity.this);
                        requestErrorListener.onErrorResponse(error);
                    }
                });
    }

    /**
     * The tokens must both be present for the login to count. On success, the tokens are stored,
     * Mixpanel is updated, the splash screen opens and this activity finishes.
     */
    private void login(final String email, final String password) {
        RequestManager.queue().useBackgroundQueue()
                .addRequest(new AuthLoginRequest(email, password), new RequestCallback<JSONObject, Boolean>() {
                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        boolean success = false;
                        Log.i(SignupActivity.this.getClass().getSimpleName(), "Login - Response received");
                        if (response.has("access_token") && response.has("refresh_token")) {
                            // The whole response object is passed, so saveCredentials reads the
                            // token fields from it.
                            AppController.getInstance().saveCredentials(response);
                            // The result code is set before finish, so it reaches the activity
                            // that started this one.
                            SignupActivity.this.setResult(21);

                            AppController.getMixpanelAPI().identify(email);
                            // Identifies both the Mixpanel events and the people profile by email,
                            // so the properties set below attach to the same user.
                            AppController.getMixpanelAPI().getPeople().identify(email);

                            try {
                                JSONObject jsonMixpanel = new JSONObject();
                                jsonMixpanel.put("$email", email);
                                // A failure to build these properties is only logged; the login
                                // still proceeds.
                                jsonMixpanel.put("$last_login", DateUtils.formatUTC());
                                AppController.getMixpanelAPI().getPeople().set(jsonMixpanel);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Only the form path tracks "App Registration"; the Facebook path sets
                            // the profile but tracks no event.
                            AppController.getMixpanelAPI().track("App Registration");

                            Bundle bundle = new Bundle();
                            bundle.putBoolean("loginSuccess", true);
                            Intent intent = new Intent(SignupActivity.this, SplashScreenActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            SignupActivity.this.finish();
                        }

                        // Repeats the token check to produce the return value, so a response
                        // missing either token returns false.
                        if (response.has("access_token") && response.has("refresh_token")) {
                            success = true;
                        }

                        return success;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        // Runs on both success and failure, so the button and dialog are restored
                        // even if the activity is finishing.
                        binding.activitySignupButSignup.setEnabled(true);
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(VolleyError error) {
                        binding.activitySignupButSignup.setEnabled(true);
                        progressDialog.dismiss();
                        RequestErrorListener requestErrorListener = new RequestErrorListener(SignupActivity.this);
                        requestErrorListener.onErrorResponse(error);
                    }
                });
    }

    /**
     * The backend answers with its own accessToken. Once that response is stored, the user is
     * treated as logged in.
     */
    private void loginFacebook(final String accessToken) {
        RequestManager.queue().useBackgroundQueue().addRequest(new FacebookConnectRequest(accessToken), new RequestCallback<JSONObject, Boolean>() {
            @Override
            public Boolean doInBackground(JSONObject response) {
                boolean success = false;

                Log.i(SignupActivity.this.getClass().getSimpleName(), "Login Facebook - Response received");
                if (response.has("accessToken")) {
                    try {
                        String accessToken = response.getString("accessToken");
                        // If "email" is missing, getString throws. The catch then returns false,
                        // and onPostExecute undoes the Facebook session.
                        String email = response.getString("email");
                        // The same returned token is passed for both credential values.
                        AppController.getInstance().saveCredentials(accessToken, accessToken);
                        SignupActivity.this.setResult(21);

                        AppController.getMixpanelAPI().identify(email);
                        AppController.getMixpanelAPI().getPeople().identify(email);

                        JSONObject jsonMixpanel = new JSONObject();
                        jsonMixpanel.put("$email", email);
                        jsonMixpanel.put("$last_login", DateUtils.formatUTC());
                        AppController.getMixpanelAPI().getPeople().set(jsonMixpanel);

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("loginSuccess", true);
                        Intent intent = new Intent(SignupActivity.this, SplashScreenActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        SignupActivity.this.finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return false;
                    }
                }

                if (response.has("accessToken")) {
                    success = true;
                }

                return success;
            }

            @Override
            public void onPostExecute(Boolean result) {
                // On failure, the form is re-enabled and the Facebook session is logged out, so
                // the user can retry either path.
                if (!result) {
                    ViewUtils.setEnabledChild(true, binding.scrollview);
                    LoginManager.getInstance().logOut();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Besides the form reset, a network error is also reported through
                // RequestErrorListener.
                ViewUtils.setEnabledChild(true, binding.scrollview);
                LoginManager.getInstance().logOut();
                RequestErrorListener requestErrorListener = new RequestErrorListener(SignupActivity.this);
                requestErrorListener.onErrorResponse(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the Facebook login activity's result to callbackManager. This is what delivers
        // onSuccess to the callback registered in onCreate.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Sends the queued Mixpanel identify, set and track calls before the activity goes away.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}

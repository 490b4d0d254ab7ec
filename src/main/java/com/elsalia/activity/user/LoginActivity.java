/*
 * Signs the user in either with email and password or through Facebook, sending the credentials to
 * the server on RequestManager's background queue. When the server's response carries tokens, they
 * are saved through AppController, the user is identified and tracked in Mixpanel, and
 * SplashScreenActivity is started with "loginSuccess" before this activity finishes. While a
 * request is pending, the login button, or for Facebook every child of the scroll view, is
 * disabled, and it is enabled again on failure. The Facebook button only gets its result because
 * onActivityResult forwards every result to the callback manager created in onCreate.
 */
package com.elsalia.activity.user;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.activity.SplashScreenActivity;
import com.elsalia.databinding.ActivityLoginBinding;
import com.elsalia.service.user.AuthLoginRequest;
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

/**
 * Allows user to login (elsalia / facebook)
 */

public class LoginActivity extends AppCompatActivity {

    private ActivityLoginBinding binding; //Elements from the activity
    /**
     * Created in onCreate before the callback is registered. onActivityResult hands every result
     * to it so the Facebook SDK can finish its login flow.
     */
    private CallbackManager callbackManager; //Callback for facebook events

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        this.binding.scrollview.requestFocus();

        //Set listeners
        this.setListeners();

        //Init Facebook
        this.callbackManager = CallbackManager.Factory.create();
        // Only email is requested, and whether the user grants it decides which branch onCompleted
        // takes.
        this.binding.activityLoginButFacebookLogin.setReadPermissions("email");

        // Callback registration
        this.binding.activityLoginButFacebookLogin.registerCallback(this.callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // After Facebook sign-in, a Graph "me" request checks whether an email came back.
                // With an email, the form is disabled and the Facebook token is sent to the
                // server. Without one, the user is logged out of Facebook, SignupActivity opens
                // with request code 2, and a message explains why.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object.has("email")) {
                            //Get access token and call server
                            ViewUtils.setEnabledChild(false, binding.scrollview);

                            Log.i(LoginActivity.class.getSimpleName(), "Facebook access token received");
                            loginFacebook(loginResult.getAccessToken().getToken());
                        } else {
                            //User doesn't granted access to email
                            LoginManager.getInstance().logOut(); //Disconnect from Facebook

                            final Intent intent = new Intent(LoginActivity.this, SignupActivity.class);
                            startActivityForResult(intent, 2);

                            Toast.makeText(LoginActivity.this, R.string.activity_login_error_email_facebook, Toast.LENGTH_LONG).show();
                        }
                    }
                });
                // The request asks for the email field only, which is all that onCompleted checks.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "email");
                request.setParameters(parameters);
                // This call is asynchronous, and the outcome arrives later in onCompleted.
                request.executeAsync();
            }

            // A cancelled Facebook login leaves the form as it is and shows no message.
            @Override
            public void onCancel() {

            }

            // A Facebook error is likewise ignored, and the form stays enabled.
            @Override
            public void onError(FacebookException e) {

            }
        });
    }

    public void setListeners() {
        //Set listeners for ui interation
        binding.activityLoginButLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Validate fields
                if(fieldsValid()) {
                    // These are trimmed the same way as in fieldsValid, so leading or trailing
                    // spaces in the password are dropped before sending. The button stays disabled
                    // until onPostExecute or onError enables it again.
                    final String email = binding.activityLoginTietEmail.getText().toString().trim();
                    final String password = binding.activityLoginTietPassword.getText().toString().trim();

                    //Disable login button to prevent fast clicks
                    binding.activityLoginButLogin.setEnabled(false);

                    //Login with a new request
                    login(email, password);
                }
            }
        });

        // Shows a fixed message and opens no signup screen.
        binding.activityLoginTvSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Show message
                Toast.makeText(getApplicationContext(), "Si quieres probar nuestro servicio escríbenos a info@service.example",
                        Toast.LENGTH_LONG).show();
            }
        });

        // Password recovery happens on a web page opened through IntentsUtils.
        binding.activityLoginTvForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open web browser to recover password
                IntentsUtils.intentBrowser(LoginActivity.this, "https://app.service.example/resetting/request");
            }
        });
    }

    /**
     * Validates fields form
     */
    public boolean fieldsValid() {
        // Both checks always run, so both fields can show errors at the same time. When both fail,
        // focus ends on the password field because its focus request comes last. For example,
        // "abc" has 3 characters and fails the check, while "abcd" passes.
        boolean valid = true;

        final String email = binding.activityLoginTietEmail.getText().toString().trim();
        final String password = binding.activityLoginTietPassword.getText().toString().trim();

        //Check empty email and regular expression
        if (email.isEmpty() || !RegexUtils.isEmailValid(email)) {
            binding.activityLoginTietEmail.setError(getResources().getString(R.string.activity_login_error_email_invalid));

            //Set focus to editext
            binding.activityLoginTietEmail.requestFocus();

            valid = false;
        }

        //Check valid password
        if(password.length() < 4){
            binding.activityLoginTietPassword.setError(getResources().getString(R.string.activity_login_error_password_lenght));

            //Set focus to editext
            binding.activityLoginTietPassword.requestFocus();

            valid = false;
        }

        return valid;
    }

    /**
     * Sends the login request to the api
     */
    private void login(final String email, final String password) {
        // A response with both "access_token" and "refresh_token" counts as success, and the whole
        // response is handed to saveCredentials. The Boolean returned here goes to onPostExecute,
        // which re-enables the button whatever the result. Network or HTTP failures go to onError
        // instead.
        RequestManager
                .queue()
                .useBackgroundQueue()
                .addRequest(new AuthLoginRequest(email, password), new RequestCallback<JSONObject, Boolean>() {
                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        Log.i(LoginActivity.this.getClass().getSimpleName(), "Login - Response received");

                        //Check if response has the keys for login response
                        if(response.has("access_token") && response.has("refresh_token")) {
                            //Login correct - Save response
                            AppController.getInstance().saveCredentials(response);

                            //Track login success
                            AppController.getMixpanelAPI().identify(email);
                            // The same email identifies both the event profile and the people
                            // profile, so events and people properties belong to one user.
                            AppController.getMixpanelAPI().getPeople().identify(email);

                            //Track people (email)
                            try {
                                JSONObject jsonMixpanel = new JSONObject();
                                jsonMixpanel.put("$email", email);
                                // "$email" and "$last_login" are Mixpanel's reserved people
                                // properties.
                                jsonMixpanel.put("$last_login", DateUtils.formatUTC());

                                //Send to mixpanel
                                AppController.getMixpanelAPI().getPeople().set(jsonMixpanel);

                                //Debug information
                                Log.i(LoginActivity.class.getSimpleName(), jsonMixpanel.toString());
                            } catch (JSONException e) {
                                // A JSON failure only skips the people update. Login still goes on
                                // to the splash screen.
                                e.printStackTrace();
                            }

                            //Event
                            AppController.getMixpanelAPI().track("App Login");

                            //Go to the splash activity to initialize everything
                            Bundle bundle = new Bundle();
                            // The splash screen reads this flag to know a login has just happened.
                            bundle.putBoolean("loginSuccess", true);
                            Intent intent = new Intent(LoginActivity.this, SplashScreenActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);

                            //Close this activity
                            finish();

                            //Succes
                            return true;
                        }

                        //Fail
                        return (!response.has("access_token") || !response.has("refresh_token")) ? false : true;
                    }

                    @Override
                    public void onPostExecute(Boolean result) {
                        //Enable button login
                        binding.activityLoginButLogin.setEnabled(true);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        //Enable button login
                        binding.activityLoginButLogin.setEnabled(true);

                        //Manage http error
                        RequestErrorListener requestErrorListener = new RequestErrorListener(LoginActivity.this);
                        // The error is handed to RequestErrorListener, which gets this activity as
                        // its context.
                        requestErrorListener.onErrorResponse(error);
                    }
                });
    }

    /**
     * Sends a facebook connect request to the api
     */
    private void loginFacebook(final String accessToken) {
        // The server answers with "accessToken" and "email". The same token is saved as both the
        // access and the refresh credential. A missing "email" makes getString throw, which
        // returns false.
        RequestManager
                .queue()
                .useBackgroundQueue()
                .addRequest(new FacebookConnectRequest(accessToken), new RequestCallback<JSONObject, Boolean>() {
                    @Override
                    public Boolean doInBackground(JSONObject response) {
                        Log.i(LoginActivity.this.getClass().getSimpleName(), "Login Facebook - Response received");

                        //Check if response has the keys for login response
                        if(response.has("accessToken")) {
                            try {
                                //Login correct - Save token
                                final String token = response.getString("accessToken");
                                final String email = response.getString("email");

                                // Both arguments are the single token returned by the server.
                                AppController.getInstance().saveCredentials(token, token);

                                //Track login success
                                AppController.getMixpanelAPI().identify(email);
                                AppController.getMixpanelAPI().getPeople().identify(email);

                                //Track people (email)
                                JSONObject jsonMixpanel = new JSONObject();
                                jsonMixpanel.put("$email", email);
                                jsonMixpanel.put("$last_login", DateUtils.formatUTC());
                                AppController.getMixpanelAPI().getPeople().set(jsonMixpanel);

                                //Go to the splash activity to initialize everything
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("loginSuccess", true);
                                Intent intent = new Intent(LoginActivity.this, SplashScreenActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                //Close this activity
                                finish();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Returning false makes onPostExecute enable the form again and
                                // log out of Facebook.
                                return false;
                            }
                        }

                        //Succes
                        return response.has("accessToken");
                    }

                    // On success nothing is restored, since the activity is already finishing.
                    @Override
                    public void onPostExecute(Boolean result) {
                        //Login failed
                        if(!result) {
                            //Enable scrollview
                            ViewUtils.setEnabledChild(true, binding.scrollview);

                            //Disconnect from facebook
                            LoginManager.getInstance().logOut();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        //Enable scrollview
                        ViewUtils.setEnabledChild(true, binding.scrollview);

                        //Disconnect from facebook
                        LoginManager.getInstance().logOut();

                        //Manage http error
                        RequestErrorListener requestErrorListener = new RequestErrorListener(LoginActivity.this);
                        // The form is re-enabled and Facebook logged out first, so the user can
                        // try again after the error is shown.
                        requestErrorListener.onErrorResponse(error);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 comes from the SignupActivity started when Facebook gave no email. Result
        // 21 closes this screen. Every result, whatever its codes, is still forwarded to the
        // callback manager.
        switch(requestCode){
            case 2:
                switch(resultCode) {
                    case 21:
                        //Signup request succes
                        finish();
                        callbackManager.onActivityResult(requestCode, resultCode, data);
                        break;

                    default:
                        callbackManager.onActivityResult(requestCode, resultCode, data);
                        break;
                }
                break;

            default:
                callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Moving the task to the back means the back button cannot leave the login screen for an
     * earlier screen.
     */
    @Override
    public void onBackPressed() {
        // Move the app to background instead of going back
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // Sends any queued Mixpanel events before the activity goes away.
        AppController.getMixpanelAPI().flush();
        super.onDestroy();
    }
}

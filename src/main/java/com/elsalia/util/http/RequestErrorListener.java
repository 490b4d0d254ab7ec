/*
 * Turns a failed Volley request into user-facing feedback for the activity it was built with.
 * Connection and timeout failures only show a toast. Failures that carry a response are handled by
 * HTTP status code: 401 and 403 also log the user out, and 404, 500 and any unlisted code are
 * reported to Bugsnag. Failures with no response are reported as well. When the activity is
 * exactly SplashScreenActivity, the 404, 500 and unknown cases also open a blocking dialog whose
 * back key closes the activity.
 */
package com.elsalia.util.http;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.bugsnag.android.Bugsnag;
import com.elsalia.R;
import com.elsalia.activity.SplashScreenActivity;
import com.elsalia.activity.user.LoginActivity;
import com.elsalia.util.UserUtils;

public class RequestErrorListener {

    /**
     * Serves as the toast and dialog context, supplies the log tag from its simple class name, and
     * is compared by exact class to pick the login and splash screen behaviour.
     */
    private Activity parent;

    public RequestErrorListener(Activity parent) {
        this.parent = parent;
    }

    /**
     * Callers pass each Volley failure here; a 401 received on the login screen, for example,
     * shows the unauthorized toast and then logs out.
     */
    public void onErrorResponse(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // Connection and timeout errors are tested first, so they never reach status code handling
        // even if a response is attached.
        if (error instanceof NetworkError || error instanceof TimeoutError) {
            // Show connection error message
            Toast.makeText(parent, R.string.request_error_connection_error, Toast.LENGTH_LONG).show();
        } else if (response != null) {
            // Handle by HTTP status code
            switch (response.statusCode) {
                case 400:
                    Log.e(parent.getClass().getSimpleName(), "400 Bad Request");
                    // An exact class comparison, so a subclass of LoginActivity gets the generic
                    // message instead of the incorrect parameters one.
                    if (parent.getClass() == LoginActivity.class) {
                        // Login incorrect
                        Toast.makeText(parent, R.string.request_error_incorrect_parameters, Toast.LENGTH_LONG).show();
                    } else {
                        // Generic error message
                        Toast.makeText(parent, R.string.request_error_unknown, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 401:
                    // The toast is shown before logging out, using parent as its context.
                    Log.e(parent.getClass().getSimpleName(), "401 Unauthorized");
                    // Show unauthorized error message
                    Toast.makeText(parent, R.string.request_error_unauthorized, Toast.LENGTH_LONG).show();
                    // Unauthorized, log the user out
                    UserUtils.logout(parent);
                    break;
                case 403:
                    // 403 shows only the generic message but still logs the user out, like 401.
                    Log.e(parent.getClass().getSimpleName(), "403 Forbidden");
                    // Show generic error message
                    Toast.makeText(parent, R.string.request_error_unknown, Toast.LENGTH_LONG).show();
                    // Forbidden, log the user out
                    UserUtils.logout(parent);
                    break;
                case 404:
                    // Each report names the status and the activity's simple name, e.g. "404 Not
                    // Found: SplashScreenActivity".
                    Bugsnag.notify(new RuntimeException("404 Not Found: " + parent.getClass().getSimpleName()));
                    Log.e(parent.getClass().getSimpleName(), "404 Not Found");
                    // Show not found error message
                    Toast.makeText(parent, R.string.request_error_not_found, Toast.LENGTH_LONG).show();
                    // On the splash screen the toast and the dialog both appear; elsewhere only
                    // the toast is shown.
                    if (parent.getClass() == SplashScreenActivity.class) {
                        showErrorDialog(R.string.request_error_not_found_title, R.string.request_error_not_found_message);
                    }
                    break;
                case 500:
                    Bugsnag.notify(new RuntimeException("500 Internal Server Error: " + parent.getClass().getSimpleName()));
                    Log.e(parent.getClass().getSimpleName(), "500 Internal Server Error");
                    // Show internal server error message
                    Toast.makeText(parent, R.string.request_error_internal_server_error, Toast.LENGTH_LONG).show();
                    if (parent.getClass() == SplashScreenActivity.class) {
                        showErrorDialog(R.string.request_error_internal_server_error_title, R.string.request_error_internal_server_error_message);
                    }
                    break;
                default:
                    // The actual status code goes into the report, e.g. "Unknown Error 502:
                    // SplashScreenActivity", while the log line omits it.
                    Bugsnag.notify(new RuntimeException("Unknown Error " + response.statusCode + ": " + parent.getClass().getSimpleName()));
                    Log.e(parent.getClass().getSimpleName(), "Unknown Error");
                    // Show generic error message
                    Toast.makeText(parent, R.string.request_error_unknown, Toast.LENGTH_LONG).show();
                    if (parent.getClass() == SplashScreenActivity.class) {
                        showErrorDialog(R.string.request_error_unknown_title, R.string.request_error_unknown_message);
                    }
            }
        } else {
            // Reached when the failure is neither a connection nor a timeout error and carries no
            // network response, so no status code exists to report.
            Bugsnag.notify(new RuntimeException("Unknown Error (statusCode is null): " + parent.getClass().getSimpleName()));
            Log.e(parent.getClass().getSimpleName(), "Unknown Error");
            // Show generic error message
            Toast.makeText(parent, R.string.request_error_unknown, Toast.LENGTH_LONG).show();
            if (parent.getClass() == SplashScreenActivity.class) {
                showErrorDialog(R.string.request_error_unknown_title, R.string.request_error_unknown_message);
            }
        }
    }

    /**
     * Both arguments are string resource ids, not literal text.
     */
    private void showErrorDialog(int title, int message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        // setCancelable(false) stops the back key and outside touches from dismissing the dialog
        // by default; the key listener below handles back instead.
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean handled = false;
                        // Only the back key is handled; returning false for other keys leaves them
                        // to the dialog's default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            dialog.cancel();
                            // Back both dismisses the dialog and finishes the parent, the only way
                            // this dialog offers to leave the screen.
                            parent.finish();
                            handled = true;
                        }
                        return handled;
                    }
                });
        builder.create().show();
    }

}

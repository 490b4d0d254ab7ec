/*
 * Password recovery form with an email field, a recovery button and a back link. recovery
 * validates the address against Android's Patterns.EMAIL_ADDRESS. An invalid address shows a field
 * error and a toast. A valid one disables the button, shows a progress dialog and, after 3000 ms
 * on a Handler, calls onRecoverySuccess and dismisses the dialog. onDestroy cancels that pending
 * step and closes the dialog so neither outlives the activity.
 */
package com.elsalia.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elsalia.R;

/**
 * Allows user to recover the password.
 *
 * TODO FINISH
 */
public class RecoveryPasswordActivity extends AppCompatActivity {
    // Constants
    private static final String TAG = "RecoveryPassword";
    /**
     * Compared in onActivityResult, where a RESULT_OK result closes this screen.
     */
    private static final int REQUEST_SIGNUP = 0;

    // EditText
    private EditText eT_email;

    //TextView
    private TextView tV_linkback;

    // Buttons
    private Button but_recovery;

    // Pending recovery request and its dialog
    private final Handler mHandler = new Handler();
    /**
     * Kept in a field so both the delayed runnable and onDestroy can dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery_password);

        //Views
        eT_email = (EditText) findViewById(R.id.input_email);
        but_recovery = (Button) findViewById(R.id.btn_login);
        tV_linkback = (TextView) findViewById(R.id.link_back);

        // Button listener
        but_recovery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recovery();
            }
        });

        // Link back: close this activity
        tV_linkback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Called when the user click on Recovery button
     */
    public void recovery() {
        Log.d(TAG, "Recovery");

        if (!validate()) {
            onRecoveryFailed();
        } else {
            but_recovery.setEnabled(false);

            progressDialog = new ProgressDialog(RecoveryPasswordActivity.this,
                    R.style.Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.activity_recovery_password_connecting));
            progressDialog.show();

            String email = eT_email.getText().toString();

            // The runnable runs 3000 ms after posting on the main thread's handler. It then closes
            // the activity through onRecoverySuccess and dismisses the dialog.
            mHandler.postDelayed(
                    new Runnable() {
                        public void run() {
                            // On complete call onRecoverySuccess
                            onRecoverySuccess();
                            progressDialog.dismiss();
                        }
                    }, 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable on this handler, so the delayed success
        // never runs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SIGNUP) {
            if (resultCode == RESULT_OK) {
                this.finish();
            }
        }
    }

    /**
     * The back button cannot leave this screen for an earlier one. Only the back link closes it.
     */
    @Override
    public void onBackPressed() {
        // Move the app to background instead of going back
        moveTaskToBack(true);
    }

    /**
     * When Recovery go to right this method is called
     */
    public void onRecoverySuccess() {
        but_recovery.setEnabled(true);
        finish();
    }

    /**
     * When Recovery go to failed this method is called
     */
    public void onRecoveryFailed() {
        Toast.makeText(getBaseContext(), getResources().getString(R.string.activity_recovery_password_incorrect_email), Toast.LENGTH_LONG).show();
        but_recovery.setEnabled(true);
    }

    /**
     * Validador of form
     *
     * @return Validation of email
     */
    public boolean validate() {
        boolean valid = true;

        String email = eT_email.getText().toString();

        if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            eT_email.setError(getResources().getString(R.string.activity_recovery_password_error_invalid_email));
            valid = false;
        } else {
            eT_email.setError(null);
        }
        return valid;
    }
}

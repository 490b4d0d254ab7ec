/*
 * Runs the app's launch screen, which decides whether the user must log in again, checks for a
 * newer app version and loads the startup data before opening MainActivity. onCreate sets up the
 * local database and data sources and starts the splash animation, then either logs out, shows a
 * no-network dialog, or calls checkAppVersion. checkAppVersion reads one "update" value from
 * Firebase and either shows the update panel or calls initApplication. initApplication waits one
 * second on a separate thread and then calls getInitData, which sends the init request, saves the
 * response locally, fills in missing current selections and starts MainActivity.
 */
package com.elsalia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.android.volley.VolleyError;
import com.elsalia.R;
import com.elsalia.database.CampaignDataSource;
import com.elsalia.database.DatabaseHelper;
import com.elsalia.database.FarmDataSource;
import com.elsalia.database.UserDataSource;
import com.elsalia.databinding.ActivitySplashScreenBinding;
import com.elsalia.entity.custom.Update;
import com.elsalia.entity.farm.Farm;
import com.elsalia.entity.user.User;
import com.elsalia.service.user.InitRequest;
import com.elsalia.util.IntentsUtils;
import com.elsalia.util.NetworkUtils;
import com.elsalia.util.UserUtils;
import com.elsalia.util.http.RequestCallback;
import com.elsalia.util.http.RequestErrorListener;
import com.elsalia.util.http.RequestManager;
import com.elsalia.util.listener.InitListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Generated view binding, used to switch between the animation, the update panel and the error
     * states.
     */
    private ActivitySplashScreenBinding binding;

    private AnimationDrawable animation;

    private RequestErrorListener requestErrorListener;

    /**
     * Local data sources, created in onCreate and read again inside the init request callback.
     */
    private UserDataSource userDataSource;
    private FarmDataSource farmDataSource;
    private CampaignDataSource campaignDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        userDataSource = new UserDataSource(this);
        farmDataSource = new FarmDataSource(this);
        campaignDataSource = new CampaignDataSource(this);

        requestErrorListener = new RequestErrorListener(this);

        binding.splashScreenIv.setBackgroundResource(R.drawable.activity_splash_screen_animation);

        // The drawable is fetched and started in a posted Runnable, so start() runs after the view
        // has been attached and laid out rather than during onCreate.
        binding.splashScreenIv.post(new Runnable() {
            @Override
            public void run() {
                animation = (AnimationDrawable) binding.splashScreenIv.getBackground();
                animation.start();
            }
        });

        // Runs before the login check and before getInitData reads the data sources.
        DatabaseHelper.initDatabase(this);

        // The "loginSuccess" extra defaults to false when absent; if shouldLogin returns true, the
        // user is logged out and no version check or init request happens from this screen.
        if(UserUtils.shouldLogin(this, getIntent().getBooleanExtra("loginSuccess", false))) {
            UserUtils.logout(this);
        } else {
            if(NetworkUtils.isNetworkAvailable(this)){
                checkAppVersion();
            } else {
                // The animation is hidden while the dialog is open; the retry button makes it
                // visible again before checking the version.
                binding.splashScreenIv.setVisibility(View.GONE);
                showNoNetworkConnectionDialog();

            }
        }
    }

    /**
     * Reads the "update" node once. Every outcome except a newer code ends in initApplication,
     * including a missing node, a null code or a cancelled read. Example: code 33 shows the update
     * panel, while code 32 or 20 goes straight to startup.
     */
    public void checkAppVersion(){

        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("update");

        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Update update = dataSnapshot.getValue(Update.class);

                // si update es distinto de null, significa que hay un update registrado en firebase
                // caso contrario, no hay update
                if(update != null) {

                    if(update.getCode() != null) {

                        // 32 is the version code of this build
                        if(update.getCode() > 32) {

                            // Update opens the store and finishes this activity, so startup does
                            // not continue on this path.
                            binding.splashScreenButUpdate.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    IntentsUtils.intentPlayStore(SplashScreenActivity.this);

                                    finish();
                                }
                            });

                            // Later hides the panel and continues with the normal startup.
                            binding.splashScreenButLater.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    binding.splashScreenLlAvailableUpdate.setVisibility(View.GONE);

                                    initApplication();
                                }
                            });

                            binding.splashScreenIv.setVisibility(View.GONE);

                            binding.splashScreenLlAvailableUpdate.setVisibility(View.VISIBLE);

                            // When required is true the Later button is hidden, so Update is the
                            // only way out. When required is null, the button keeps the visibility
                            // the layout gives it.
                            if(update.getRequired() != null) {
                                binding.splashScreenButLater.setVisibility(update.getRequired() ? View.GONE : View.VISIBLE);
                            }

                        } else {
                            initApplication();
                        }

                    } else {
                        initApplication();
                    }

                } else {
                    initApplication();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed or denied read is treated the same as "no update".
                initApplication();
            }
        });
    }

    /**
     * Dialogo que se lanza si no hay conexión a internet
     */
    public void showNoNetworkConnectionDialog() {

        // The dialog cannot be cancelled by touching outside it, so the back key is handled here:
        // it closes the dialog and the activity. Returning false lets any other key through.
        AlertDialog.Builder quitAlertDialog = new AlertDialog.Builder(this, R.style.AlertDialog);

        View alertDialogView = View.inflate(this, R.layout.dialog_no_network_connection, null);

        quitAlertDialog.setView(alertDialogView).setCancelable(false).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                    finish();
                    return true;
                }
                return false;
            }
        });

        final AlertDialog dialog = quitAlertDialog.create();

        AppCompatButton buttonTryAgain = (AppCompatButton) alertDialogView.findViewById(R.id.dialog_no_network_connection_but_try_again);

        buttonTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The network is checked again on each tap. On success the dialog closes and the
                // version check restarts; otherwise a snackbar appears and the dialog stays open.
                if(NetworkUtils.isNetworkAvailable(SplashScreenActivity.this)){
                    dialog.cancel();

                    binding.splashScreenIv.setVisibility(View.VISIBLE);

                    checkAppVersion();
                } else {
                    Snackbar.make(binding.getRoot(), R.string.splash_screen_error_network_error_snackbar_message, Snackbar.LENGTH_LONG).show();
                }


            }
        });

        dialog.show();
    }

    /**
     * Shows the animation again, since the update panel or the error paths may have hidden it. The
     * plain thread sleeps 1000 ms so the splash stays visible for at least a second before the
     * request is queued. If the sleep is interrupted, only a stack trace is printed and
     * getInitData is never called.
     */
    public void initApplication() {

        binding.splashScreenIv.setVisibility(View.VISIBLE);

        Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                    getInitData();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        timerThread.start();
    }

    private void getInitData() {

        // Sends the stored current farm group and campaign IDs. The checks below treat -1 as "not
        // chosen yet".
        RequestManager.queue().useBackgroundQueue()
                .addRequest(new InitRequest(farmDataSource.getCurrentFarmgroupID(), campaignDataSource.getCurrentCampaignID()), new RequestCallback<JSONObject, Boolean>() {
                    @Override
                    public Boolean doInBackground(JSONObject response) {

                        Log.i(SplashScreenActivity.class.getSimpleName(), "Response: " + response.toString());

                        // The response is saved before the farm and user are read back, so both
                        // objects reflect the fresh data.
                        new InitListener(SplashScreenActivity.this, response).saveAll();

                        Farm farm = farmDataSource.get();
                        User user = userDataSource.get();

                        // sync user
                        UserUtils.syncUser(user);

                        // Stored selections are only filled in when missing. Example: a stored
                        // group ID of -1 becomes the farm's group ID, while a stored 7 is kept.
                        if(farmDataSource.getCurrentFarmgroupID() == -1) {
                            farmDataSource.saveCurrentFarmgroupID(farm.getFarmGroup().getId());
                        }

                        if(farmDataSource.getCurrentFarmName() == null) {
                            farmDataSource.saveCurrentFarmName(farm.getName());
                        }

                        if(campaignDataSource.getCurrentCampaignID() == -1) {
                            campaignDataSource.saveCurrentCampaignID(user.getDefaultCampaignId());
                        }

                        // The OneSignal subscription ID is synced only if the user record has none
                        // yet.
                        if (user.getOneSignalId() == null) {
                            UserUtils.syncOneSignalID(SplashScreenActivity.this, OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getUserId());
                        }

                        Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);

                        // forward the extras this activity was launched with
                        if(getIntent().getExtras() != null) {
                            intent.putExtras(getIntent().getExtras());
                        }

                        startActivity(intent);
                        // Finishing here means the back button in MainActivity does not return to
                        // the splash screen.
                        finish();

                        return true;
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Errors go to the shared error listener, and the animation is hidden so
                        // it does not keep running after a failed startup.
                        super.onError(error);

                        requestErrorListener.onErrorResponse(error);
                        binding.splashScreenIv.setVisibility(View.GONE);
                    }
                });
    }
}

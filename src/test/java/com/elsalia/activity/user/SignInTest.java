/*
 * Each test starts from LoginActivity or from logIn() and then follows the app by hand. An
 * activity the app starts is read from the shadow's started intents and built with launch, and a
 * finished activity's result code is handed back with receiveResult, so the steps run in the app's
 * own order. Facebook cannot be reached, so its Graph answer is fed by reflection to
 * LoginActivity's own callbacks. Outcomes are checked on screen, in the server's user rows, in
 * AppController's logged-in state, in shared preferences and in the app database file.
 */
package com.elsalia.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
import android.widget.TextView;

import com.elsalia.AppController;
import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.activity.SplashScreenActivity;
import com.elsalia.activity.menu.AccountActivity;
import com.elsalia.server.ApiServer;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Signing in against the server stand-in: log in, the part after Facebook, sign up, recover
 * password, log out (also on a 401 answer).
 */
public class SignInTest extends ServerTest {

    /** The Facebook token that seed.json ties to the seed user. */
    private static final String FACEBOOK_TOKEN = "fb-demo-token";

    private static String text(int res) {
        // Resolves a string resource through the application, to compare with field errors and
        // toasts.
        return RuntimeEnvironment.getApplication().getString(res);
    }

    private static LoginActivity loginActivity() {
        // Runs LoginActivity through create, start and resume with no extras, as a fresh start
        // would.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * What follows a Facebook sign-in in LoginActivity: the Graph "me?fields=email" answer handed to
     * the callback that the FacebookCallback's onSuccess gives GraphRequest.newMeRequest (neither
     * Facebook's sign-in nor its Graph API can be reached here).
     */
    private static void facebookAnswers(LoginActivity login, String token, JSONObject me) throws Exception {
        // LoginActivity's first anonymous class must be the FacebookCallback, and the one inside
        // it must be the Graph callback. The type checks make a change of those names fail at a
        // clear assertion instead of at newInstance.
        Class<?> facebookCallback = Class.forName(LoginActivity.class.getName() + "$1");
        assertTrue(FacebookCallback.class.isAssignableFrom(facebookCallback));
        // An inner class's constructor takes its enclosing instance first. The outer callback is
        // therefore built from the activity, and the inner one from the outer callback plus the
        // LoginResult it uses.
        Constructor<?> outer = facebookCallback.getDeclaredConstructor(LoginActivity.class);
        outer.setAccessible(true);
        Class<?> graphCallback = Class.forName(LoginActivity.class.getName() + "$1$1");
        assertTrue(GraphRequest.GraphJSONObjectCallback.class.isAssignableFrom(graphCallback));
        Constructor<?> inner = graphCallback.getDeclaredConstructor(facebookCallback, LoginResult.class);
        inner.setAccessible(true);
        // Only the token string differs between tests; the other arguments just complete a valid
        // AccessToken.
        AccessToken accessToken = new AccessToken(token, "elsalia", "10001", Collections.singleton("email"), null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        LoginResult result = new LoginResult(accessToken, Collections.singleton("email"), Collections.<String>emptySet());
        ((GraphRequest.GraphJSONObjectCallback) inner.newInstance(outer.newInstance(login), result)).onCompleted(me, null);
    }

    private static String header(Activity main, int id) {
        // Reads a text view in the navigation drawer's first header view.
        return ((TextView) ((NavigationView) main.findViewById(R.id.activity_main_navigation_view))
                .getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void logInShowsTheFarmAndCampaignInTheDrawerHeader() throws Exception {
        final MainActivity main = logIn();

        // The header is filled after logIn returns, so the test waits for a non-empty farm name.
        await(() -> !header(main, R.id.tv_farm_name).isEmpty());
        assertEquals("Finca Los Almendros", header(main, R.id.tv_farm_name));
        assertEquals("2026/2027", header(main, R.id.tv_campaign));
        assertTrue(AppController.getInstance().isLogged());
    }

    @Test
    public void loginRefusesBadFieldsAndAWrongPassword() throws Exception {
        final LoginActivity login = loginActivity();
        EditText email = login.findViewById(R.id.activity_login_tiet_email);
        EditText password = login.findViewById(R.id.activity_login_tiet_password);

        // a bad email and a short password: field errors, nothing is sent
        type(login, R.id.activity_login_tiet_email, "demo@");
        type(login, R.id.activity_login_tiet_password, " abc ");
        // Both fields fail the local checks, so no request is sent and the button stays enabled.
        login.findViewById(R.id.activity_login_but_login).performClick();
        assertEquals(text(R.string.activity_login_error_email_invalid), String.valueOf(email.getError()));
        assertEquals(text(R.string.activity_login_error_password_lenght), String.valueOf(password.getError()));
        assertTrue(login.findViewById(R.id.activity_login_but_login).isEnabled());

        // the server answers 400 to a wrong password
        type(login, R.id.activity_login_tiet_email, EMAIL);
        type(login, R.id.activity_login_tiet_password, "demo12345");
        login.findViewById(R.id.activity_login_but_login).performClick();
        // A wrong password does reach the server, and its 400 answer shows the
        // incorrect-parameters toast. The button is enabled again only after that answer, hence
        // the second wait.
        await(() -> text(R.string.request_error_incorrect_parameters).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> login.findViewById(R.id.activity_login_but_login).isEnabled());
        assertFalse(AppController.getInstance().isLogged());
        assertFalse(login.isFinishing());
        // No activity was started, so the user stays on the login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void facebookConnectAcceptsOnlyTheTokenTiedToTheUser() throws Exception {
        final LoginActivity login = loginActivity();
        JSONObject me = new JSONObject().put("email", EMAIL);

        // An unknown token is refused even when it comes with the seeded user's email, and the
        // button stays usable for another try.
        facebookAnswers(login, "fb-unknown-token", me);
        await(() -> text(R.string.request_error_incorrect_parameters).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.activity_login_but_login).isEnabled());
        assertFalse(AppController.getInstance().isLogged());

        facebookAnswers(login, FACEBOOK_TOKEN, me);
        Intent splash = awaitStarted(SplashScreenActivity.class);
        assertTrue(splash.getBooleanExtra("loginSuccess", false));
        await(login::isFinishing); // finished on the response thread, after the start
        // The splash screen, started with loginSuccess, goes on to MainActivity, whose header then
        // shows the seeded farm.
        launch(SplashScreenActivity.class, splash);
        final MainActivity main = launch(MainActivity.class, awaitStarted(MainActivity.class));
        await(() -> "Finca Los Almendros".equals(header(main, R.id.tv_farm_name)));
    }

    @Test
    public void facebookWithoutEmailLeadsToSignupThatLogsTheNewUserIn() throws Exception {
        LoginActivity login = loginActivity();
        // A Graph answer without an email shows a toast and opens SignupActivity for a result with
        // request code 2.
        facebookAnswers(login, FACEBOOK_TOKEN, new JSONObject());
        assertEquals(text(R.string.activity_login_error_email_facebook), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, shadowOf(login).getNextStartedActivityForResult().requestCode);

        SignupActivity signup = launch(SignupActivity.class, intent);
        type(signup, R.id.activity_signup_tiet_name, "Pablo Sanz");
        type(signup, R.id.activity_signup_tiet_email, "pablo@example.com");
        type(signup, R.id.activity_signup_tiet_password, "campo2026");
        // Ten digits are typed and 600333444 is stored, so the tenth digit is dropped.
        type(signup, R.id.activity_signup_tiet_phone, "6003334449"); // the field keeps 9 digits
        signup.findViewById(R.id.activity_signup_but_signup).performClick();

        Intent splash = awaitStarted(SplashScreenActivity.class);
        assertTrue(splash.getBooleanExtra("loginSuccess", false));
        await(signup::isFinishing); // finished on the response thread, after the start
        // Signup finishes with 21, and handing that result to LoginActivity finishes the login
        // screen too.
        assertEquals(21, shadowOf(signup).getResultCode());
        shadowOf(login).receiveResult(intent, 21, null);
        assertTrue(login.isFinishing());

        JsonObject stored = null;
        // Finds the new user by email among the server's rows; the full name was split into a
        // first and a last name.
        for (JsonObject user : server.rows("users")) if ("pablo@example.com".equals(user.get("email").getAsString())) stored = user;
        assertEquals("Pablo", stored.get("firstName").getAsString());
        assertEquals("Sanz", stored.get("lastName").getAsString());
        assertEquals(600333444, stored.get("phone").getAsInt());

        launch(SplashScreenActivity.class, splash);
        final MainActivity main = launch(MainActivity.class, awaitStarted(MainActivity.class));
        // After start-up the header shows a farm named after the new user.
        await(() -> "Explotación de Pablo Sanz".equals(header(main, R.id.tv_farm_name)));
    }

    @Test
    public void signupWithAUsedEmailSaysSo() throws Exception {
        LoginActivity login = loginActivity();
        // Reaches sign-up the same way, through a Graph answer without an email.
        facebookAnswers(login, FACEBOOK_TOKEN, new JSONObject());
        final SignupActivity signup = launch(SignupActivity.class, awaitStarted(SignupActivity.class));
        type(signup, R.id.activity_signup_tiet_name, "Otra Persona");
        type(signup, R.id.activity_signup_tiet_email, EMAIL);
        type(signup, R.id.activity_signup_tiet_password, "otra1234");
        signup.findViewById(R.id.activity_signup_but_signup).performClick();

        await(() -> text(R.string.activity_signup_error_email_used).equals(ShadowToast.getTextOfLatestToast()));
        await(() -> signup.findViewById(R.id.activity_signup_but_signup).isEnabled());
        assertFalse(signup.isFinishing());
        // Only the seeded user is stored, and nobody is logged in.
        assertEquals(1, server.rows("users").size());
        assertFalse(AppController.getInstance().isLogged());
    }

    @Test
    public void forgotPasswordOpensTheResetPage() throws Exception {
        LoginActivity login = loginActivity();
        login.findViewById(R.id.activity_login_tv_forgot_password).performClick();

        // The reset page opens in a browser through an ACTION_VIEW intent rather than inside the
        // app.
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://app.service.example/resetting/request"), browser.getData());
    }

    @Test
    public void logoutFromAccountClearsPrefsAndDatabase() throws Exception {
        MainActivity main = logIn();
        // Logging in creates the app database, which logging out must delete.
        File database = RuntimeEnvironment.getApplication().getDatabasePath("Elsalia_app.db");
        assertTrue(database.exists());

        ((NavigationView) main.findViewById(R.id.activity_main_navigation_view)).getMenu()
                .performIdentifierAction(R.id.nav_account, 0);
        // The drawer's account item starts AccountActivity. Its intent is kept so that the result
        // can be handed back to MainActivity.
        Intent intent = awaitStarted(AccountActivity.class);
        AccountActivity account = launch(AccountActivity.class, intent);
        account.findViewById(R.id.activity_account_ll_logout).performClick();

        awaitStarted(LoginActivity.class);
        assertTrue(account.isFinishing());
        // Account finishes with 91, and passing that result to MainActivity finishes it as well.
        assertEquals(91, shadowOf(account).getResultCode());
        shadowOf(main).receiveResult(intent, 91, null);
        assertTrue(main.isFinishing());
        assertFalse(AppController.getInstance().isLogged());
        // The user preferences are emptied and the database file is removed.
        assertTrue(prefs(R.string.user_prefs).getAll().isEmpty());
        assertFalse(database.exists());
    }

    @Test
    public void unknownTokenOnStartLogsOut() throws Exception {
        logIn();
        // the stand-in restarted: the saved token is no longer known
        server.stop();
        // ApiServer.start gives a new instance. The system property points the app at its base URL
        // before the splash screen sends any request.
        server = ApiServer.start();
        System.setProperty("elsalia.api.url", server.getBaseUrl());

        // The splash screen's start-up request is refused with 401, which shows the unauthorized
        // toast, returns to LoginActivity and logs the user out.
        SplashScreenActivity splash = launch(SplashScreenActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        awaitStarted(LoginActivity.class);
        assertEquals(text(R.string.request_error_unauthorized), ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertFalse(AppController.getInstance().isLogged());
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("Elsalia_app.db").exists());
    }

    private static SharedPreferences prefs(int name) {
        // Mode 0 is Context.MODE_PRIVATE.
        return RuntimeEnvironment.getApplication().getSharedPreferences(text(name), 0);
    }
}

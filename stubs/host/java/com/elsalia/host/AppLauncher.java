package com.elsalia.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsalia.activity.SplashScreenActivity;
import com.elsalia.server.ApiServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of starting the app (this stands in for an Android device; it is not the app's code).
 * It starts the REST server stand-in (stubs/server) and points the app at it with the elsalia.api.url setting.
 * Robolectric creates AppController from the manifest and launches SplashScreenActivity; this then idles the
 * main looper, starts each activity the app asks to start, hands results back to the activity that asked, prints
 * each screen reached and saves a PNG of it under target/screens. It stops when no new screen comes within a few
 * seconds. The optional setting launcher.steps plays a person's input, steps split by ';':
 * "type ID TEXT" (ID "edit": the first text field of the dialog shown, or of the screen), "click ID" (framework ids
 * such as button1 work too), "item RECYCLER_ID POSITION [ID]" (the row, or a view of it), "menu ID" (options menu),
 * "drawer" (opens the drawer), "drawer ID" (its item), "tab TABLAYOUT_ID POSITION", "back".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    private final File dir = new File("target/screens");
    private int screen;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        System.setProperty("elsalia.api.url", server.getBaseUrl());
        JsonObject seed = JsonParser.parseReader(new FileReader("stubs/server/seed.json")).getAsJsonObject();
        System.out.println("Server stand-in at " + server.getBaseUrl() + ", seed user "
                + seed.getAsJsonArray("users").get(0).getAsJsonObject().get("email").getAsString());
        dir.mkdirs();
        String[] steps = System.getProperty("launcher.steps", "").trim().split("\\s*;\\s*");
        int step = steps[0].isEmpty() ? steps.length : 0;
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(SplashScreenActivity.class).setup());
        show(stack.peek().get());
        long quietSince = System.currentTimeMillis();
        while (!stack.isEmpty() && System.currentTimeMillis() - quietSince < 5000) {
            // the device's clock moves on, so delayed work (animations, image loads) runs too
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Activity top = stack.peek().get();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // another app's screen (browser, dialer, map, store): a device would leave the app for it
                System.out.println("Intent to another app: " + next.getAction() + " " + next.getData());
            } else if (next != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                if (!top.isFinishing()) {
                    stack.peek().pause().stop();
                }
                stack.push(Robolectric.buildActivity(type, next).setup());
                show(stack.peek().get());
            } else if (top.isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop().pause();
                if (!stack.isEmpty()) {
                    Activity caller = stack.peek().get();
                    shadowOf(caller).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                    stack.peek().restart().resume();
                    show(caller);
                }
                finished.stop().destroy();
            } else if (step < steps.length && System.currentTimeMillis() - quietSince > 1500) {
                System.out.println("Step: " + steps[step]);
                perform(top, steps[step++].split("\\s+", 3));
                show(top);
            } else {
                Thread.sleep(100);
                continue;
            }
            quietSince = System.currentTimeMillis();
        }
        server.stop();
    }

    private static void perform(Activity activity, String[] step) {
        switch (step[0]) {
            case "type":
                Dialog dialog = dialogOf(activity);
                View field = !"edit".equals(step[1]) ? find(activity, step[1])
                        : find(dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), EditText.class);
                field.requestFocus();
                ((TextView) field).setText(step.length > 2 ? step[2] : "");
                break;
            case "click":
                find(activity, step[1]).performClick();
                break;
            case "item":
                String[] item = step[2].split("\\s+");
                View row = ((RecyclerView) find(activity, step[1])).findViewHolderForAdapterPosition(Integer.parseInt(item[0])).itemView;
                (item.length > 1 ? row.findViewById(id(activity, item[1])) : row).performClick();
                break;
            case "menu":
                shadowOf(activity).clickMenuItem(id(activity, step[1]));
                break;
            case "drawer":
                if (step.length == 1) {
                    ((DrawerLayout) find(activity.getWindow().getDecorView(), DrawerLayout.class)).openDrawer(GravityCompat.START);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                } else {
                    ((NavigationView) find(activity.getWindow().getDecorView(), NavigationView.class)).getMenu()
                            .performIdentifierAction(id(activity, step[1]), 0);
                }
                break;
            case "tab":
                ((TabLayout) find(activity, step[1])).getTabAt(Integer.parseInt(step[2])).select();
                break;
            case "back":
                activity.onBackPressed();
                break;
            default:
                throw new IllegalArgumentException("Unknown step " + step[0]);
        }
    }

    private static int id(Activity activity, String name) {
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        // else a framework id, such as a dialog's button1 (positive) or button2 (negative)
        return id != 0 ? id : activity.getResources().getIdentifier(name, "id", "android");
    }

    /** The latest dialog if it is showing over this activity. */
    private static Dialog dialogOf(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context == activity ? dialog : null;
    }

    /** A view of the dialog shown on top, else of the activity. */
    private static View find(Activity activity, String name) {
        Dialog dialog = dialogOf(activity);
        View view = dialog != null ? dialog.findViewById(id(activity, name)) : null;
        return view != null ? view : activity.findViewById(id(activity, name));
    }

    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Robolectric draws no frames, so a view animation (a fade-in) would stay at its start: it is shown ended, as are
     * drawable transitions (a radio button's check) by jumpDrawablesToCurrentState.
     */
    private static void endAnimations(View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private void show(Activity activity) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = dialogOf(activity);
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        endAnimations(root);
        root.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, String.format("%02d-%s.png", ++screen, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen + ": " + activity.getClass().getName() + " -> " + file);
    }
}

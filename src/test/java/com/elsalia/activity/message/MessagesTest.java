/*
 * Tests the messages screens against the test server. The first test opens a read and then an
 * unread message from the list and checks the server row status, the result codes passed back and
 * the unread count in the drawer title. The second reseeds the server with 25 messages and checks
 * that the list loads 20, then the rest when scrolled to its end. close finishes a screen and
 * feeds its result to the screen that opened it.
 */
package com.elsalia.activity.message;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsalia.R;
import com.elsalia.ServerTest;
import com.elsalia.activity.MainActivity;
import com.elsalia.server.ApiServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * MessagesActivity lists the farm group's messages from the stand-in, 20 a page;
 * ViewMessageActivity marks an unread one read on the server, and the unread count in the drawer
 * goes down (result 81).
 */
public class MessagesTest extends ServerTest {

    private static RecyclerView list(MessagesActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    /**
     * Throws if the row is not laid out, since .itemView is read on a null holder; callers wait
     * for the holder first.
     */
    private static View row(MessagesActivity activity, int position) {
        return list(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String subject(MessagesActivity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.tv_subject)).getText().toString();
    }

    private static CharSequence drawerTitle(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.activity_main_navigation_view)).getMenu().findItem(R.id.nav_messages).getTitle();
    }

    /**
     * Reads a message's status straight from the server table; -1 means no row has that id.
     */
    private int status(int message) {
        for (JsonObject m : server.rows("messages")) if (m.get("id").getAsInt() == message) return m.get("status").getAsInt();
        return -1;
    }

    /** The screen closes and Android hands its result to the one that started it. */
    private static void close(Activity caller, Activity closed) {
        // The back press finishes the screen; receiveResult then hands its recorded result code
        // and data to the caller, matched by the intent that started it.
        closed.onBackPressed();
        shadowOf(caller).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }

    private MessagesActivity openMessages(MainActivity main) throws Exception {
        ((NavigationView) main.findViewById(R.id.activity_main_navigation_view)).getMenu().performIdentifierAction(R.id.nav_messages, 0);
        return launch(MessagesActivity.class, awaitStarted(MessagesActivity.class));
    }

    @Test
    public void readingAnUnreadMessageMarksItReadAndLowersTheCount() throws Exception {
        MainActivity main = logIn();
        assertEquals("Mensajes (2)", drawerTitle(main).toString());
        final MessagesActivity messages = openMessages(main);
        // Three messages are listed; waiting for the third holder as well makes sure rows are
        // bound before subjects are read.
        await(() -> list(messages).getAdapter().getItemCount() == 3 && list(messages).findViewHolderForAdapterPosition(2) != null);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.swipe_refresh_layout).getVisibility());
        assertEquals("Riesgo de pulgón", subject(messages, 0));
        assertEquals("Bienvenida", subject(messages, 2));

        // A read message is only shown: nothing is sent and no result comes back.
        row(messages, 2).findViewById(R.id.linear_layout_message).performClick();
        ViewMessageActivity welcome = launch(ViewMessageActivity.class, awaitStarted(ViewMessageActivity.class));
        assertEquals("Bienvenida", ((TextView) welcome.findViewById(R.id.tv_subject)).getText().toString());
        await(() -> true);
        close(messages, welcome);
        // Opening a read message sets no result, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(welcome).getResultCode());

        // The unread one is marked read on the server: result 81, the list reloads, the count drops.
        row(messages, 0).findViewById(R.id.linear_layout_message).performClick();
        Intent opened = awaitStarted(ViewMessageActivity.class);
        final ViewMessageActivity view = launch(ViewMessageActivity.class, opened);
        assertEquals("Revisa los cultivos de cereal: se han visto pulgones en la comarca.",
                ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        // Result 81 is awaited before the rows are read: message 3 is then expected at status 2
        // and message 2 still at 1, so only one row changed.
        await(() -> shadowOf(view).getResultCode() == 81);
        assertEquals(2, status(3));
        assertEquals(1, status(2));
        close(messages, view);
        // The list reloads after the result; the test waits for three rows and the header progress
        // gone before reading row 0.
        await(() -> list(messages).getAdapter().getItemCount() == 3 && messages.findViewById(R.id.headerProgress).getVisibility() == View.GONE
                && list(messages).findViewHolderForAdapterPosition(0) != null);
        assertEquals("Riesgo de pulgón", subject(messages, 0));

        // Closing the list passes result 81 on to MainActivity, whose drawer title then drops from
        // 2 unread to 1.
        close(main, messages);
        assertEquals(81, shadowOf(messages).getResultCode());
        assertEquals("Mensajes (1)", drawerTitle(main).toString());
    }

    @Test
    public void loadsTheNextPageAtTheEndOfTheList() throws Exception {
        // Setup: a server whose farm group has 25 messages.
        JsonObject seed = JsonParser.parseReader(new FileReader(ApiServer.SEED)).getAsJsonObject();
        JsonArray rows = new JsonArray();
        for (int i = 1; i <= 25; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("id", 500 + i);
            m.addProperty("_fg", 1);
            m.addProperty("subject", "Aviso " + i);
            m.addProperty("content", "Texto del aviso " + i);
            m.addProperty("sentAt", String.format("2026-10-%02d", i));
            m.addProperty("type", 2);
            m.addProperty("status", 2);
            rows.add(m);
        }
        seed.add("messages", rows);
        // The running server is replaced by one started on the changed seed, and its new base URL
        // is put in the system property before logging in.
        server.stop();
        server = ApiServer.start(new ByteArrayInputStream(seed.toString().getBytes(StandardCharsets.UTF_8)));
        System.setProperty("elsalia.api.url", server.getBaseUrl());

        final MessagesActivity messages = openMessages(logIn());
        // The first page holds 20 of the 25 messages, newest first, so message 25 is at the top.
        await(() -> list(messages).getAdapter().getItemCount() == 20 && list(messages).findViewHolderForAdapterPosition(0) != null);
        assertEquals("Aviso 25", subject(messages, 0));

        // Scrolling to row 19, the last of the first page, makes the list load the next page,
        // bringing the count to 25.
        list(messages).scrollToPosition(19);
        await(() -> list(messages).getAdapter().getItemCount() == 25);
        list(messages).scrollToPosition(24);
        await(() -> list(messages).findViewHolderForAdapterPosition(24) != null);
        // The oldest message, number 1, ends the list at position 24.
        assertEquals("Aviso 1", subject(messages, 24));
    }
}

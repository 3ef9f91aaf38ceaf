package com.tt.peoplespace;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;


import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.sun.net.httpserver.HttpServer;
import com.squareup.picasso.PicassoProvider;
import com.tt.peoplespace.util.PreferencesSession;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub server, which starts once and is reset to its
 * data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static StubServer server;
    /** What answers in the stub server's place after serverFails. */
    private static HttpServer failing;

    @Before
    public void startServer() throws IOException {
        // Robolectric creates no content providers; Android creates Picasso's from the manifest.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.tt.peoplespace.com.squareup.picasso");
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        if (server == null) {
            server = StubServer.start(StubServer.DEFAULT_PORT, StubServer.DEFAULT_DATA);
        } else {
            server.reset();
        }
    }

    /**
     * Takes the stub server away until the next test: with status 0 nothing answers, so each
     * request fails; otherwise every request is answered with that HTTP status and no body.
     */
    protected static void serverFails(int status) throws IOException {
        if (server != null) {
            server.stop();
            server = null;
        }
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        if (status != 0) {
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), StubServer.DEFAULT_PORT), 0);
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            });
            failing.start();
        }
    }

    /**
     * Runs the steps and lets the screens settle while the stub server, which answers under its
     * own lock, holds its replies back; then lets the replies in.
     */
    protected static void beforeTheReplies(Runnable steps) {
        synchronized (server) {
            steps.run();
            settle(1000);
        }
        settle(500);
    }

    protected static android.app.Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The session that a login of EMP001 (ed_id 1) leaves. */
    protected static void signIn() {
        PreferencesSession.saveStringSession(context(), "PREF_USER_ID", "1");
        PreferencesSession.saveStringSession(context(), "PREF_USER_NAME", "Anitha");
        PreferencesSession.saveStringSession(context(), "PREF_EMP_ID", "EMP001");
    }

    /** MainActivity after a login of EMP001, showing the bottom tab with the given item id. */
    protected static MainActivity mainOnTab(int itemId) {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav_view)).setSelectedItemId(itemId);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Selects the bottom tab and runs the switch at once, so no reply comes in before it. */
    protected static void switchTabAtOnce(MainActivity activity, int itemId) {
        ((BottomNavigationView) activity.findViewById(R.id.bottomNav_view)).setSelectedItemId(itemId);
        activity.getSupportFragmentManager().findFragmentById(R.id.navHostFragment).getChildFragmentManager().executePendingTransactions();
    }

    protected static String pref(String key) {
        return PreferencesSession.getStringSession(context(), key, "DEFAULT");
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, as the server's replies come in. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The clock moves on with the wait, for the delayed work of background threads.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, long enough for the server's replies to arrive. */
    protected static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        await(() -> System.currentTimeMillis() >= end);
    }

    /** Whether a "Please wait" progress dialog still shows. */
    protected static boolean spinnerShowing() {
        return ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()
                && context().getString(R.string.str_loading).equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage())));
    }

    /** The message of the latest warning dialog. */
    protected static String warning() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** The title of the latest success or failure popup, "" when none shows. */
    protected static String popupTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.success_title);
        return title == null ? "" : title.getText().toString();
    }

    protected static String popupText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.success_desc)).getText().toString();
    }

    protected static void clickPopupOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

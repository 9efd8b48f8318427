/*
 * Runs the whole app once under Robolectric and prints what a user would see. After MainActivity's
 * setup, it builds the SyncService and wv screen that MainActivity asked for. It stops with a
 * message when no screen was requested. It then advances the main looper, 5 s first and 10 s per
 * later poll, and prints each new notification once with its title, text and tap URL.
 */
package abhi.myschool;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.webkit.WebView;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The app's start. Robolectric stands in for Android here; this class does only the host's part that
 * Robolectric leaves out: it launches MainActivity, starts the service and the screen that it asked for,
 * and runs the main looper for -Dpolls polls (default 6), printing what a user would see.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication host = shadowOf(app);
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent service = host.getNextStartedService();
        if (service != null) {
            // startCommand(0, 1) passes no flags and start id 1, running onStartCommand as a real
            // start would.
            Robolectric.buildService(SyncService.class, service).create().startCommand(0, 1);
        }
        Intent screen = host.getNextStartedActivity();
        if (screen == null) {
            System.out.println("No portal screen: the device is offline");
            return;
        }
        // The screen intent carries MainActivity's "u" extra, so the built wv loads the URL that
        // MainActivity chose.
        wv portal = Robolectric.buildActivity(wv.class, screen).setup().get();
        WebView web = portal.findViewById(R.id.activity_main_webview);
        System.out.println("Portal screen shows " + shadowOf(web).getLastLoadedUrl());

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        Set<Integer> shown = new HashSet<>();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (int poll = 1; poll <= Integer.getInteger("polls", 6); poll++) {
            // Only polls after the first add 10 s, which gives the same 5 s then 10 s steps as
            // SyncServiceTest's poll helper.
            if (poll > 1) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            for (StatusBarNotification posted : nm.getActiveNotifications()) {
                // Id 101 is never printed. shown.add returns false for an id already printed, so a
                // notification that stays posted across polls is printed once.
                if (posted.getId() != 101 && shown.add(posted.getId())) {
                    Notification n = posted.getNotification();
                    System.out.println("Notification " + posted.getId() + ": "
                            + n.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                            + n.extras.getCharSequence(Notification.EXTRA_TEXT) + " | tap opens "
                            + shadowOf(n.contentIntent).getSavedIntent().getStringExtra("u"));
                }
            }
        }
    }
}

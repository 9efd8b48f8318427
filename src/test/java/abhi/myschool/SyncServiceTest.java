/*
 * Tests SyncService against a local MySQL-protocol database: it inserts rows into noti over JDBC
 * and advances the main looper to make the service poll. Before each test, the table is emptied,
 * config is reset with donce, the service is created and started, and all notifications are
 * cancelled. The polled counter keeps the first advance at 5 s and later ones at 10 s across
 * calls. The tests cover one-time display of general rows, no repost from an empty channel,
 * polling of a signed-in uid, non-numeric nuids, a return to gac or gsc after logout, and restart
 * requests after destroy or task removal.
 */
package abhi.myschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Looper;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

/** Polls MariaDB, started by db.sh, as the school's server. */
@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);
    private ServiceController<SyncService> service;
    private int polled;

    @Before
    public void emptySchoolDatabase() throws Exception {
        sql("DELETE FROM noti");
        new config(app).donce();
        service = Robolectric.buildService(SyncService.class).create().startCommand(0, 1);
        // Cancelling after startCommand makes each test's notification count start at zero.
        nm.cancelAll();
    }

    @Test
    public void generalChannelRowsShowOnceEach() throws Exception {
        insert("000", "Holiday", "No school", "501");
        insert("011", "Exam", "Exams on Monday", "502");
        // After two polls, both rows are posted under their nuids, 501 and 502.
        poll(2);
        assertEquals(2, shadowOf(nm).size());
        assertEquals("Exam", shadowOf(nm).getNotification(502).extras.getString("android.title"));

        nm.cancelAll();
        // Eight more polls repost neither row once it has been shown, even after the tray was
        // cleared.
        poll(8);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void anEmptyChannelDoesNotRepeatTheRowBeforeIt() throws Exception {
        insert("000", "Holiday", "No school", "501");
        poll(1);
        nm.cancelAll();
        // Clearing the seen record removes the once-only check, so a zero count on the next poll
        // shows that a poll that finds no new row does not repost the previous one.
        new Dbhandler(app, null, null, 1).clear();
        poll(1);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void aSignedInUsersChannelIsPolled() throws Exception {
        new JavaScriptInterface(app).setUid("1234567890123456");
        insert("1234567890123456", "Marks", "Maths: A", "601");
        // Six polls give the service time to reach the signed-in user's channel and post nuid 601.
        poll(6);
        assertNotNull(shadowOf(nm).getNotification(601));
    }

    @Test
    public void aRowWithANuidThatIsNotANumberShowsNothing() throws Exception {
        insert("000", "Odd", "Odd row", "n-1");
        poll(2);
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void signingOutMidCyclePollsTheGeneralChannelsFromTheNextPollOn() {
        new JavaScriptInterface(app).setUid("1234567890123456");
        poll(4);
        new JavaScriptInterface(app).logout();
        for (int i = 0; i < 6; i++) {
            poll(1);
            // channelName is read straight from the service, and passing it as the message shows
            // the unexpected channel if the check fails.
            assertTrue(service.get().channelName, Arrays.asList("gac", "gsc").contains(service.get().channelName));
        }
    }

    @Test
    public void destroyedItStopsPollingAndAsksToBeRestarted() throws Exception {
        // destroy must ask for a restart by itself, which is broadcast 0; onTaskRemoved later adds
        // broadcast 1.
        service.destroy();
        assertRestartAsked(0);
        insert("000", "Holiday", "No school", "501");
        poll(2);
        assertEquals(0, shadowOf(nm).size());
        service.get().onTaskRemoved(null);
        assertRestartAsked(1);
    }

    private void assertRestartAsked(int broadcast) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("restartApps", shadowOf(app).getBroadcastIntents().get(broadcast).getAction());
        assertEquals(SyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The restart alarm is expected about 10000 ms from now, within a 1000 ms tolerance.
        assertEquals(System.currentTimeMillis() + 10000, alarm.getTriggerAtMs(), 1000);
        assertEquals(SyncService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    /** Runs the main looper over the given number of polls: the first 5 s after creation, then every 10 s. */
    private void poll(int polls) {
        for (int i = 0; i < polls; i++, polled++) {
            // polled counts polls across calls within a test, so only the test's first poll waits
            // 5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(polled == 0 ? 5 : 10));
        }
    }

    private static void insert(String uid, String title, String text, String nuid) throws Exception {
        sql("INSERT INTO noti (uid, title, text, nuid) VALUES (?, ?, ?, ?)", uid, title, text, nuid);
    }

    /**
     * Binds each value as a 1-based string parameter and runs the statement as an update.
     * Try-with-resources closes the statement and connection even when it throws.
     */
    private static void sql(String statement, String... values) throws Exception {
        Class.forName("com.mysql.jdbc.Driver");
        try (Connection con = DriverManager.getConnection("jdbc:mysql://localhost:3306/appdb", "root", "");
             PreparedStatement st = con.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                st.setString(i + 1, values[i]);
            }
            st.executeUpdate();
        }
    }
}

/*
 * Drives NotificationHelper.showNotification against Robolectric's notification manager and reads
 * each posted notification back by its parsed id. It checks the title, big text, small icon and
 * tap intent of a normal call. Null, "0" and non-numeric ids must post nothing. Links with and
 * without a scheme must carry the expected URL in their tap intents.
 */
package abhi.myschool;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = app.getSystemService(NotificationManager.class);

    @Test
    public void showsTitleBigTextAndIconUnderTheNuid() {
        new NotificationHelper(app).showNotification("Sports day", "Sports day is on Saturday at nine", "https://portal.example/sports", "42");

        Notification n = shadowOf(nm).getNotification(42);
        assertEquals("Sports day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sports day is on Saturday at nine", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, n.getSmallIcon().getResId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(wv.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://portal.example/sports", tap.getStringExtra("u"));
    }

    @Test
    public void noNotificationForANuidThatIsNullZeroOrNotAnInt() {
        NotificationHelper helper = new NotificationHelper(app);
        helper.showNotification("a", "a", "", null);
        helper.showNotification("b", "b", "", "0");
        // "12x" passes the null and "0" guard but fails parseInt, so the catch around notify is
        // what leaves nothing posted here.
        helper.showNotification("c", "c", "", "12x");
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void eachTapOpensItsOwnLink() {
        NotificationHelper helper = new NotificationHelper(app);
        helper.showNotification("Fees", "Fees are due", "", "1");
        // This link has no scheme, so its tap falls back to the index page, as the empty link on
        // id 1 does.
        helper.showNotification("Bus", "Bus 4 is late", "portal.example/bus", "2");
        helper.showNotification("Result", "Results are out", "http://portal.example/result", "3");

        assertEquals("http://portal.example/index.php", tapOpens(1));
        assertEquals("http://portal.example/index.php", tapOpens(2));
        assertEquals("http://portal.example/result", tapOpens(3));
    }

    /**
     * Goes from the notification id to its content PendingIntent, then to the saved intent, and
     * returns the "u" extra that wv would load.
     */
    private String tapOpens(int id) {
        return shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent().getStringExtra("u");
    }
}

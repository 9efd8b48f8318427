/*
 * Opens wv on a login URL after resetting config with donce, then calls the bridge registered as
 * "Android" the way a page would. It checks the loaded URL, the error page, and the toasts from
 * showToast and popup. It checks what setUid and logout write to nuser, iss and ch1 to ch4 in
 * config. Through a Dbhandler, it also checks that signing in as a different user clears the
 * seen-notification record, while signing in again as the same user keeps it.
 */
package abhi.myschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Toast;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortalTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final config c = new config(app);
    private WebView web;
    private JavaScriptInterface bridge;

    @Before
    public void openPortal() {
        c.donce();
        Intent open = new Intent(app, wv.class).putExtra("u", "http://portal.example/login.php");
        web = Robolectric.buildActivity(wv.class, open).setup().get().findViewById(R.id.activity_main_webview);
        // The bridge is fetched by its registered name, so the tests call the same object a page
        // would.
        bridge = (JavaScriptInterface) shadowOf(web).getJavascriptInterface("Android");
    }

    @Test
    public void loadsTheUrlInPlaceAndShowsP404OnError() {
        assertEquals("http://portal.example/login.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://portal.example/a.php"));
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "host lookup", "http://portal.example/a.php");
        assertEquals("file:///android_res/raw/p404.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void toastAndPopupShowShortToasts() {
        bridge.showToast("Saved");
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
        bridge.popup("Fee due");
        // popup's toast text carries a leading space, as the expected string shows.
        assertEquals(" Fee due", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInOfAStudentSetsFourChannels() {
        bridge.setUid("1234567890123456");
        // For uid "1234567890123456": ch1 is the first 7 digits, ch2 the first 10, ch3 the whole
        // uid, and ch4 the first 4 digits followed by "000". nuser is "1" and iss is "0".
        assertChannels("1", "0", "1234567", "1234567890", "1234567890123456", "1234000");
        assertEquals("1234567890123456", c.getValue("uqid"));
    }

    @Test
    public void signInOfAUidEndingIn000000SetsThreeChannels() {
        bridge.setUid("1234567890000000");
        // A uid ending in 000000 changes the result: iss becomes "1", ch3 becomes the first 4
        // digits followed by "020", and ch4 is "0".
        assertChannels("1", "1", "1234567", "1234567890", "1234020", "0");
    }

    @Test
    public void anotherUserClearsTheCacheTheSameUserChangesNothing() {
        Dbhandler db = new Dbhandler(app, null, null, 1);
        Notifications seen = new Notifications("gac", "77", "t", "x", "77");
        bridge.setUid("1234567890123456");
        // This records the pair as seen. Signing in again with the same uid must keep that record,
        // so the next uidchk returns true.
        db.uidchk(seen);
        bridge.setUid("1234567890123456");
        assertTrue(db.uidchk(seen));

        bridge.setUid("9876543210000000");
        assertChannels("1", "1", "9876543", "9876543210", "9876020", "0");
        // Signing in with a different uid cleared the record, so the same pair reads as new again.
        assertFalse(db.uidchk(seen));
    }

    @Test
    public void logoutDropsTheUserChannels() {
        bridge.setUid("1234567890123456");
        bridge.logout();
        // After logout, iss reads back as the string "null" and every other key reads "0".
        assertChannels("0", "null", "0", "0", "0", "0");
    }

    private void assertChannels(String nuser, String iss, String ch1, String ch2, String ch3, String ch4) {
        assertEquals(nuser, c.getValue("nuser"));
        assertEquals(iss, c.getValue("iss"));
        assertEquals(ch1, c.getValue("ch1"));
        assertEquals(ch2, c.getValue("ch2"));
        assertEquals(ch3, c.getValue("ch3"));
        assertEquals(ch4, c.getValue("ch4"));
    }
}

/*
 * Launches MainActivity under Robolectric in two network states. With the default connection,
 * config must hold its starting values for gac, gsc and nuser, SyncService must be started, and wv
 * must be opened on the portal index page. With no active network, a "No Data" dialog appears and
 * no service starts. Pressing the dialog's positive button must then finish the activity.
 */
package abhi.myschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void onlineStartsTheServiceAndOpensThePortal() {
        Robolectric.buildActivity(MainActivity.class).setup();

        config c = new config(app);
        assertEquals("000", c.getValue("gac"));
        assertEquals("011", c.getValue("gsc"));
        assertEquals("0", c.getValue("nuser"));
        assertEquals(SyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(wv.class.getName(), screen.getComponent().getClassName());
        assertEquals("http://portal.example/index.php", screen.getStringExtra("u"));
    }

    @Test
    public void offlineShowsNoDataAndExitFinishes() {
        // Setting the active network to null is what puts MainActivity on its offline path.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Data", shadowOf(dialog).getTitle().toString());
        assertEquals("No Internet Connection Detected", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedService());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that any work queued by the click runs before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}

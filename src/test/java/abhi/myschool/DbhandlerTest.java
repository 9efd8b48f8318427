/*
 * Checks Dbhandler against Robolectric's SQLite. uidchk returns false the first time it sees a
 * channel and nuid pair and true afterwards, until clear() forgets every pair. old() stores title,
 * text and nuid in the old table.
 */
package abhi.myschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbhandlerTest {
    private final Dbhandler db = new Dbhandler(RuntimeEnvironment.getApplication(), null, null, 1);

    @Test
    public void uidchkRemembersEachChannelAndNuidUntilCleared() {
        assertFalse(db.uidchk(new Notifications("gac", "7", null, null, null)));
        assertTrue(db.uidchk(new Notifications("gac", "7", null, null, null)));
        // The same nuid "7" on another channel still counts as new, so the stored key includes the
        // channel as well as the nuid.
        assertFalse(db.uidchk(new Notifications("gsc", "7", null, null, null)));
        db.clear();
        assertFalse(db.uidchk(new Notifications("gac", "7", null, null, null)));
    }

    @Test
    public void oldKeepsTitleTextAndNuid() {
        db.old(new Notifications("gac", "7", "Holiday", "No school on Friday", "7"));
        // Columns are read by index, in the order the SELECT names them.
        try (Cursor row = db.getReadableDatabase().rawQuery("SELECT title, text, nuid FROM old", null)) {
            assertTrue(row.moveToFirst());
            assertEquals("Holiday", row.getString(0));
            assertEquals("No school on Friday", row.getString(1));
            assertEquals("7", row.getString(2));
        }
    }
}

/*
 * Checks under Robolectric that DatabaseHelper.hasKey finds the cut-out quota row only once it
 * exists. A fresh database has no leftTime row. A row written straight into the CutMePro table
 * with keyLeft leftTime and count 3 makes it found, while another key stays missing.
 */
package app.blend.ui.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The cut-out quota lives in one SQLite row, keyed "leftTime". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseHelperTest {
    @Test
    public void quotaRowIsFoundOnlyOnceWritten() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertFalse(helper.hasKey("leftTime"));

        ContentValues row = new ContentValues();
        row.put("keyLeft", "leftTime");
        row.put("count", "3");
        // The row is written through the raw SQLite database, so only hasKey's lookup of the
        // keyLeft column is exercised.
        helper.getWritableDatabase().insert("CutMePro", null, row);

        assertTrue(helper.hasKey("leftTime"));
        assertFalse(helper.hasKey("other"));
    }
}

/*
 * Keeps one SQLite database with a single table whose rows hold an integer id, a text keyLeft and
 * a text count. The table is created the first time the database is opened, and hasKey only reads
 * from it.
 */
package app.blend.ui.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "CutMeProDB", null, 1);
    }

    /**
     * Returns true when at least one row has this keyLeft. The value is bound as a query argument
     * rather than joined into the SQL, and the cursor is closed on both return paths.
     */
    public boolean hasKey(String keyLeft) {
        String s = "SELECT * FROM CutMePro WHERE keyLeft=?";
        Cursor cursor = getReadableDatabase().rawQuery(s, new String[]{String.valueOf(keyLeft)});
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CutMePro(id INTEGER PRIMARY KEY,keyLeft TEXT,count TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("CREATE TABLE CutMePro(id INTEGER PRIMARY KEY,keyLeft TEXT,count TEXT)");
    }
}

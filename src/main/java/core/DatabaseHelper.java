package core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.common.tool.SqlLiteHelper;

/**
 * The page's local database (onSqlAction "open"): one helper and its writable database.
 */
public class DatabaseHelper extends SqlLiteHelper {
    public static DatabaseHelper instance;
    public static SQLiteDatabase database;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}

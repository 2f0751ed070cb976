package com.common.tool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps one writable database in the static field db. The data methods use only that field, so
 * getInstance or getDatabase must run first, and again after closeDatabase.
 */
public class SqlLiteHelper extends SQLiteOpenHelper {


    private  static SqlLiteHelper  instance;
    private static SQLiteDatabase db;
    private static SQLiteDatabase mSQLiteDatabase;
    private static final String DB_NAME = "Toutiao";
    private static final int DB_VERSION  = 5;
    private static final String CLEAR_TABLE_DATA = "delete from ";
    private static final String DROP_TABLE = "drop table if exists ";


    /**
     * name and version take effect only on the first call, which builds the helper. Later calls
     * return that helper and only reopen db if closeDatabase cleared it.
     */
    public static synchronized SqlLiteHelper getInstance(Context context,String name,int version) {
        if (instance == null) {
            instance = new SqlLiteHelper(context,name,null,version);
        }
        if ( db == null)
        {
            db = instance.getWritableDatabase();
        }
        return instance;
    }

    public static  synchronized SQLiteDatabase getDatabase(Context context,String tableName,int version){


        if ( db == null)
        {
            db   = SqlLiteHelper.getInstance(context,tableName,1).getWritableDatabase();
        }

        return db;
    }

    public static  synchronized void closeDatabase(){

        if (db != null)
        {

            db.close();
            db = null;
        }


    }

    protected SqlLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }


    private Context mContext;

    /**
     * Only logs; no tables are created when the database file is first made.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        DlogUtil.log("onCreate db"+db.toString());

    }

    /**
     * Does nothing, so raising the version passed to getInstance leaves existing tables and data
     * as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void execSQL(String sql,String table) {

        db.execSQL(sql);

    }

    /**
     *
     * @param sql sql数据库添加
     */
    public long add(String sql,String table, JSONObject contentValues) {

        int nRes = 0 ;

        // A non-empty sql wins and the JSON argument is ignored; the return is then 1 whether or
        // not a row changed.
        if (sql != null && !sql.isEmpty())
        {
            DlogUtil.log("sql add:"+sql);
            db.execSQL(sql);
            nRes = 1;
        }
        else {

            if (contentValues == null)
            {
                return 0;
            }

            ContentValues addData = new ContentValues();
            Iterator<String> keys = contentValues.keys();
            try {
                while (keys.hasNext())
                {
                    String key = keys.next();
                    String value = null;
                    // getString turns every value into text, so {"age":5} is stored as the string
                    // "5".
                    value = contentValues.getString(key);
                    addData.put(key,value);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns the new row id, or -1 if SQLite rejects the insert.
            return db.insert(table,null,addData);
        }

        return nRes;
    }


    /**
     *
     * @param sql 数据库修改   修改规则
     */
    public long edit(String sql,String table,String where,  JSONObject contentValues) {

        int nRes = 0 ;

        if (sql != null && !sql.isEmpty())
        {
            db.execSQL(sql);
            nRes = 1;
        }
        else
        {
            if (contentValues == null)
            {
                return 0;
            }

            ContentValues updateData = new ContentValues();

            Iterator<String> keys = contentValues.keys();
            try {
                while (keys.hasNext())
                {
                    String key = keys.next();
                    String value = null;

                    value = contentValues.getString(key);
                    updateData.put(key,value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

           // where is used with no bind arguments, so it must hold its literal values. The return
           // is the number of rows changed.
           return db.update(table,updateData,where,null);
        }

        return nRes;
    }


    /**
     *
     * @param sql 删除数据库 删除规则
     */
    public  long delete(String sql,String table,String where) {

        int nRes = 0 ;

        if (sql != null && !sql.isEmpty())
        {
            db.execSQL(sql);
            nRes = 1;
        }
        else {

            // Returns the number of rows removed; a null where removes every row of the table.
            return db.delete(table,where,null);

        }

        return nRes;

    }




    /**
     *
     * @param sql 数据库查询
     */
    public  JSONArray select(String sql,String table) {

        JSONArray jsonArray = new JSONArray();

        // 转义表名中的单引号，避免拼接出错
        String safeTable = table == null ? "null" : table.replace("'", "''");
        String tableName ="PRAGMA TABLE_INFO ('"+safeTable+"')";

        Cursor cursor_table    = db.rawQuery(tableName, null);

        ArrayList arrayList_name = new ArrayList();
        ArrayList arrayList_value = new ArrayList();

        while ( cursor_table.moveToNext())
        {
            int columnIndex = cursor_table.getColumnIndex("name");
            if (columnIndex != -1) { // 检查列索引是否有效
                String value = cursor_table.getString(columnIndex);
                arrayList_name.add(value);
            } else {
                // 列不存在，记录错误
                Log.e("DatabaseError", "Column 'name' does not exist in the table.");
            }
            DlogUtil.log("name:"+cursor_table.getString(columnIndex));

        }
        cursor_table.close();





        // sql runs with no bind arguments. Only columns that are in the table's name list and also
        // in the result appear. For example, with table t(id, name) and SELECT id FROM t, each
        // object is {"id":"1"}. Aliased or computed columns are left out.
        Cursor cursor    = db.rawQuery(sql, null);
        while ( cursor.moveToNext())
        {
            JSONObject jsonObject = new JSONObject();
            try {


                for (Object name: arrayList_name)
                {
                    int columnIndex = cursor.getColumnIndex((String) name);
                    if (columnIndex != -1)
                    {
                       // Values come back as strings whatever their SQLite type. A NULL column
                       // gives null, and JSONObject.put with a null value stores no key.
                       String value = cursor.getString(columnIndex);
                        jsonObject.put((String) name,value);
                        DlogUtil.log(name+" 值:"+value);
                    }
                }

               jsonArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        DlogUtil.log("db select:"+cursor.toString());
        cursor.close();

        return jsonArray;

    }
}

/*
 * Keeps a local SQLite cache with two tables: noti records which channel and id pairs have been
 * seen, and old holds title, text and id rows. uidchk looks a pair up and, when it is absent,
 * inserts it through add. A first call for a pair therefore returns false, and later calls return
 * true until clear empties noti. Callers pass values in Notifications objects, and old() writes
 * their other three fields.
 */
package abhi.myschool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Dbhandler extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION=1;
    private static final String DATABASE_NAME ="Cache.db";
    private static final String TABLE_NOTI ="noti";
    private static final String COLUMN_ID ="_id";
    private static final String COLUMN_CHN ="chn";
    private static final String COLUMN_UID ="uid";
    private static final String COLUMN_TITLE="title";
    private static final String COLUMN_TEXT="text";
    private static final String COLUMN_NUID="nuid";

    /**
     * The name and version arguments are not used; the fixed file name and version 1 always go to
     * the helper.
     */
    public Dbhandler(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME,  factory, DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; SQLite fills _id on each insert.
        String query =" CREATE TABLE " + TABLE_NOTI +" ( "+
                COLUMN_ID +" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                COLUMN_CHN +" TEXT , " +
                COLUMN_UID + " TEXT "+
                ");";
        db.execSQL(query);
        db.execSQL(" CREATE TABLE old ( " + COLUMN_TITLE + " TEXT , " + COLUMN_TEXT + " TEXT , " + COLUMN_NUID + " TEXT );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping both tables before onCreate means any version change discards every cached row.
        db.execSQL(" DROP TABLE IF EXISTS "+ TABLE_NOTI);
        db.execSQL(" DROP TABLE IF EXISTS old");
        onCreate(db);

    }

    public void add(Notifications noti){
        ContentValues values=new ContentValues();
        values.put(COLUMN_CHN, noti.get_chn());
        values.put(COLUMN_UID, noti.get_uid());
        SQLiteDatabase db= getWritableDatabase();
        db.insert(TABLE_NOTI, null, values);
    }
       /** Returns true if the notification was already stored; otherwise stores it and returns false. */
       public boolean uidchk(Notifications noti){
        SQLiteDatabase db=getReadableDatabase();
        String chn = noti.get_chn() ;
        String nuid = noti.get_uid();
        String query =" SELECT * FROM "+ TABLE_NOTI + " WHERE "+ COLUMN_CHN+ "=? and "+ COLUMN_UID+ "=?";
        // Values are bound as ? parameters; String.valueOf turns a null channel or id into the
        // text "null", which is then matched literally.
        Cursor cursor=db.rawQuery(query,new String[]{String.valueOf(chn), String.valueOf(nuid)});
        if(cursor.getCount()>0){
            cursor.close();
            return true; }
        else{cursor.close();
            add(noti);
            return false;}
    }
      public void clear(){
        SQLiteDatabase db=getWritableDatabase();
        // Empties only noti; rows in old are kept.
        String query =" DELETE FROM " +TABLE_NOTI;
        db.execSQL(query);
    }

    public void old(Notifications noti){
        ContentValues values=new ContentValues();
        values.put(COLUMN_TITLE, noti.get_title());
        values.put(COLUMN_TEXT, noti.get_text());
        values.put(COLUMN_NUID, noti.get_nuid());
        SQLiteDatabase db= getWritableDatabase();
        db.insert("old", null, values);
    }
}

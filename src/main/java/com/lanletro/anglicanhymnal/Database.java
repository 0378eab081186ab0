package com.lanletro.anglicanhymnal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * DATABASE
 * Description: the app database
 * Functions ::
 * i) Holds all the songs and their resources
 * ii) Holds all the languages and their resources
 *
 */
public class Database extends SQLiteOpenHelper {
    /**
     * Tied to Constant.DB_VERSION, so bumping that constant alone triggers the upgrade path.
     */
    private static final int DATABASE_VERSION = Constant.DB_VERSION;

    // Database Name
    private static final String DATABASE_NAME = "certanglicanhymnalb";
    // Songs table name
    private static final String TABLE_CONTACTS = "certsongs";
    // Songs Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "title";
    /**
     * Primary key of the songs table, built in addContact as id_lang_mode; e.g. id "12", lang
     * "lu", mode "1" gives "12_lu_1".
     */
    private static final String PRIM = "uniquecomb";
    private static final String KEY_PH_NO = "details";
    private static final String LANG = "languag";
    private static final String DOH = "doh";
    private static final String WRITER = "writer";
    private static final String ENGLISH = "english";
    private static final String VERSES = "verses";
    private static final String SONG_NUMBER = "song_number";
    private static final String MODE = "mymode";

    //language table
    private static final String LANGUAGES = "certhymallanguages";
    private static final String LANG_NAME = "lang_name";
    private static final String LANG_ABBR = "lang_abbr";
    private static final String LANG_ID = "id";

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order here fixes the cursor indexes used by the readers: 0 id, 1 title, 2
        // uniquecomb, 3 details, up to 10 mymode. Inserting or moving a column shifts every
        // getString index.
        String CREATE_CONTACTS_TABLE = "CREATE TABLE " + TABLE_CONTACTS +
                "(" + KEY_ID + " TEXT,"
                + KEY_NAME + " TEXT,"
                + PRIM + " TEXT PRIMARY KEY,"
                + KEY_PH_NO + " TEXT,"
                + LANG + " TEXT,"
                + DOH + " TEXT,"
                + WRITER + " TEXT,"
                + ENGLISH + " TEXT,"
                + VERSES + " TEXT,"
                + SONG_NUMBER + " TEXT,"
                + MODE + " TEXT"+ ")";
        db.execSQL(CREATE_CONTACTS_TABLE);

        // lang_abbr is the primary key, so each abbreviation can be stored once; readers use index
        // 0 id, 1 name, 2 abbr.
        String CREATE_USER_TABLE = "CREATE TABLE " + LANGUAGES +
                "(" + LANG_ID + " TEXT,"
                + LANG_NAME + " TEXT,"
                + LANG_ABBR + " TEXT PRIMARY KEY"
                + ")";
        db.execSQL(CREATE_USER_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACTS);
        // Upgrade does not migrate data: both tables are dropped and rebuilt empty, so content
        // must be inserted again afterwards.
        db.execSQL("DROP TABLE IF EXISTS " + LANGUAGES);
        // Creating tables again
        onCreate(db);
    }

    // Adding new song
    public void addContact(song contact) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, contact.getId());
        values.put(KEY_NAME, contact.getTitle());
        values.put(KEY_PH_NO, contact.getDescription());
        values.put(LANG, contact.getLang());
        // Two songs with the same id, language and mode collide on the primary key; insert() then
        // returns -1 and the row is not stored, with no exception.
        values.put(PRIM, contact.getId() + "_" + contact.getLang()+"_"+contact.getMode());
        values.put(DOH, contact.getDoh());
        values.put(ENGLISH, contact.getEnglish());
        values.put(WRITER, contact.getWriter());
        values.put(VERSES, contact.getVerse());
        values.put(SONG_NUMBER, contact.getSong_number());
        values.put(MODE, contact.getMode());

        // The insert result is ignored, so a failed or duplicate insert leaves no trace.
        db.insert(TABLE_CONTACTS, null, values);

        db.close();
    }

    public void addLanguage(language_entry langentry) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LANG_ID, langentry.getId());
        values.put(LANG_NAME, langentry.getName());
        values.put(LANG_ABBR, langentry.getAbbr());

        // A repeated abbreviation fails the primary key, and insert() returns -1 silently.
        db.insert(LANGUAGES, null, values);

        db.close();
    }

    // Getting one song (only the first matching row)
    public List<song> getContact(String place, String lang, String mode) {
        List<song> contactList = new ArrayList<song>();
        // Arguments are bound in the order lang, place, mode to match the placeholders, not the
        // order of the parameters.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE languag = ? and song_number = ? and mymode = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lang), String.valueOf(place), String.valueOf(mode)});
        // At most one row is read even if several match; an empty list means no song with that
        // number in that language and mode.
        if (cursor.moveToFirst()) {
            song contact = new song();
            contact.setId(cursor.getString(0));
            contact.setTitle(cursor.getString(1));
            // Index 2, the composite key, is skipped and not copied into the song.
            contact.setDescription(cursor.getString(3));
            contact.setLang(cursor.getString(4));
            contact.setDoh(cursor.getString(5));
            contact.setWriter(cursor.getString(6));
            contact.setEnglish(cursor.getString(7));
            contact.setVerse(cursor.getString(8));
            contact.setSong_number(cursor.getString(9));
            contact.setMode(cursor.getString(10));
            contactList.add(contact);
        }
        cursor.close();
        return contactList;
    }

    // Getting all songs of a language and mode
    public List<song> getAllContacts(String place, String mode) {
        List<song> contactList = new ArrayList<song>();
        // Rows are returned in whatever order SQLite yields, since the query has no ORDER BY.
        String selectQuery = "SELECT  * FROM " + TABLE_CONTACTS + " WHERE languag = ? and mymode = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(place), String.valueOf(mode)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                song contact = new song();
                contact.setId(cursor.getString(0));
                contact.setTitle(cursor.getString(1));
                contact.setDescription(cursor.getString(3));
                contact.setLang(cursor.getString(4));
                contact.setDoh(cursor.getString(5));
                contact.setWriter(cursor.getString(6));
                contact.setEnglish(cursor.getString(7));
                contact.setVerse(cursor.getString(8));
                contact.setSong_number(cursor.getString(9));
                contact.setMode(cursor.getString(10));
                // Adding song to list
                contactList.add(contact);
                Log.d("jj", "getAllContacts: "+cursor.getString(10));
                Log.d("jj", "getAllContacts1: "+cursor.getString(9));
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return song list
        return contactList;
    }


    public List<language_entry> getAllLangs() {
        List<language_entry> contactList = new ArrayList<language_entry>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + LANGUAGES;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                language_entry contact = new language_entry();
                contact.setId(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setAbbr(cursor.getString(2));

                // Adding language to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return language list
        return contactList;
    }

    // Getting the languages with the given abbreviation; the second argument is not used
    public List<language_entry> getMyLang(String abbr, String extra) {
        List<language_entry> contactList = new ArrayList<language_entry>();
        // As the abbreviation is the primary key, this returns at most one entry.
        String selectQuery = "SELECT  * FROM " + LANGUAGES + " WHERE lang_abbr = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(abbr)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                language_entry contact = new language_entry();
                contact.setId(cursor.getString(0));
                contact.setName(cursor.getString(1));
                contact.setAbbr(cursor.getString(2));
                // Adding language to list
                contactList.add(contact);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return language list
        return contactList;
    }
}

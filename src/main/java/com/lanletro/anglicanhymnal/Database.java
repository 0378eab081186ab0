/*
 * Stores hymns and the languages they come in, using two SQLite tables, and turns their rows back
 * into song and language_entry objects. addSong and addLanguage each open the database, insert one
 * row and close it. The readers run a parameterized query and copy each cursor row into a new
 * object by fixed column position, so the column order set in onCreate is shared by every reader.
 * An upgrade wipes both tables, and they stay empty until rows are added again.
 */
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
     * Taken from Constant.DB_VERSION; when it rises above the version stored on the device,
     * SQLiteOpenHelper calls onUpgrade on the next open, which discards all stored songs and
     * languages.
     */
    private static final int DATABASE_VERSION = Constant.DB_VERSION;

    // Database Name
    private static final String DATABASE_NAME = "certanglicanhymnalb";
    // Songs table name
    private static final String TABLE_SONGS = "certsongs";
    // Songs Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    /**
     * Primary key of the songs table, built in addSong as id_lang_mode; e.g. id "12", lang
     * "lu", mode "1" gives "12_lu_1".
     */
    private static final String PRIM = "uniquecomb";
    private static final String KEY_DETAILS = "details";
    /**
     * Spelled as it stands; the WHERE clauses in getSong and getAllSongs write "languag",
     * "song_number" and "mymode" literally, so renaming these constants alone would break those
     * queries.
     */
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
        // Column order fixes the cursor indices the readers use: id 0, title 1, uniquecomb 2
        // (never read back), details 3, languag 4, doh 5, writer 6, english 7, verses 8,
        // song_number 9, mymode 10; moving or inserting a column shifts every getString index
        // below.
        String CREATE_SONGS_TABLE = "CREATE TABLE " + TABLE_SONGS +
                "(" + KEY_ID + " TEXT,"
                + KEY_TITLE + " TEXT,"
                + PRIM + " TEXT PRIMARY KEY,"
                + KEY_DETAILS + " TEXT,"
                + LANG + " TEXT,"
                + DOH + " TEXT,"
                + WRITER + " TEXT,"
                + ENGLISH + " TEXT,"
                + VERSES + " TEXT,"
                + SONG_NUMBER + " TEXT,"
                + MODE + " TEXT"+ ")";
        db.execSQL(CREATE_SONGS_TABLE);

        // Keyed by abbreviation, so there is at most one row per abbreviation; the readers take id
        // at 0, name at 1 and abbreviation at 2.
        String CREATE_LANGUAGES_TABLE = "CREATE TABLE " + LANGUAGES +
                "(" + LANG_ID + " TEXT,"
                + LANG_NAME + " TEXT,"
                + LANG_ABBR + " TEXT PRIMARY KEY"
                + ")";
        db.execSQL(CREATE_LANGUAGES_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SONGS);
        // Both tables are dropped rather than migrated, so after any upgrade the database holds
        // nothing until addSong and addLanguage are called again.
        db.execSQL("DROP TABLE IF EXISTS " + LANGUAGES);
        // Creating tables again
        onCreate(db);
    }

    // Adding new song
    public void addSong(song item) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ID, item.getId());
        values.put(KEY_TITLE, item.getTitle());
        values.put(KEY_DETAILS, item.getDescription());
        values.put(LANG, item.getLang());
        values.put(PRIM, item.getId() + "_" + item.getLang()+"_"+item.getMode());
        values.put(DOH, item.getDoh());
        values.put(ENGLISH, item.getEnglish());
        values.put(WRITER, item.getWriter());
        values.put(VERSES, item.getVerse());
        values.put(SONG_NUMBER, item.getSong_number());
        values.put(MODE, item.getMode());

        // insert reports a key conflict by returning -1 instead of throwing; the result is
        // ignored, so a second song with the same id_lang_mode is not stored and the first one is
        // kept.
        db.insert(TABLE_SONGS, null, values);

        db.close();
    }

    public void addLanguage(language_entry langentry) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(LANG_ID, langentry.getId());
        values.put(LANG_NAME, langentry.getName());
        values.put(LANG_ABBR, langentry.getAbbr());

        // A repeated abbreviation hits the primary key and is likewise not stored, with no error
        // raised.
        db.insert(LANGUAGES, null, values);

        db.close();
    }

    // Getting one song (only the first matching row)
    public List<song> getSong(String place, String lang, String mode) {
        List<song> songList = new ArrayList<song>();
        String selectQuery = "SELECT  * FROM " + TABLE_SONGS + " WHERE languag = ? and song_number = ? and mymode = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        // Bind order is lang, place, mode to match the WHERE clause, not the parameter order; e.g.
        // getSong("5", "lu", "1") finds languag "lu", song_number "5", mymode "1". String.valueOf
        // turns a null argument into the text "null".
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(lang), String.valueOf(place), String.valueOf(mode)});
        // The key is built from id, not song_number, so several rows can match; the list returned
        // holds zero or one song.
        if (cursor.moveToFirst()) {
            song item = new song();
            item.setId(cursor.getString(0));
            item.setTitle(cursor.getString(1));
            item.setDescription(cursor.getString(3));
            item.setLang(cursor.getString(4));
            item.setDoh(cursor.getString(5));
            item.setWriter(cursor.getString(6));
            item.setEnglish(cursor.getString(7));
            item.setVerse(cursor.getString(8));
            item.setSong_number(cursor.getString(9));
            item.setMode(cursor.getString(10));
            songList.add(item);
        }
        cursor.close();
        return songList;
    }

    // Getting all songs of a language and mode
    public List<song> getAllSongs(String place, String mode) {
        List<song> songList = new ArrayList<song>();
        // The parameter named place is bound as the language; an empty list comes back when
        // nothing matches.
        String selectQuery = "SELECT  * FROM " + TABLE_SONGS + " WHERE languag = ? and mymode = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(place), String.valueOf(mode)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                song item = new song();
                item.setId(cursor.getString(0));
                item.setTitle(cursor.getString(1));
                item.setDescription(cursor.getString(3));
                item.setLang(cursor.getString(4));
                item.setDoh(cursor.getString(5));
                item.setWriter(cursor.getString(6));
                item.setEnglish(cursor.getString(7));
                item.setVerse(cursor.getString(8));
                item.setSong_number(cursor.getString(9));
                item.setMode(cursor.getString(10));
                // Adding song to list
                songList.add(item);
                // Writes each row's mode and song number to the debug log; it does not change the
                // result.
                Log.d("jj", "getAllSongs: "+cursor.getString(10));
                Log.d("jj", "getAllSongs1: "+cursor.getString(9));
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return song list
        return songList;
    }


    public List<language_entry> getAllLangs() {
        List<language_entry> langList = new ArrayList<language_entry>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + LANGUAGES;

        SQLiteDatabase db = this.getWritableDatabase();
        // No WHERE clause, so every stored language is returned.
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                language_entry language = new language_entry();
                language.setId(cursor.getString(0));
                language.setName(cursor.getString(1));
                language.setAbbr(cursor.getString(2));

                // Adding language to list
                langList.add(language);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return language list
        return langList;
    }

    // Getting the languages with the given abbreviation; the second argument is not used
    public List<language_entry> getMyLang(String abbr, String extra) {
        List<language_entry> langList = new ArrayList<language_entry>();
        // Because lang_abbr is the primary key, this gives an empty list or a single entry.
        String selectQuery = "SELECT  * FROM " + LANGUAGES + " WHERE lang_abbr = ?";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(abbr)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                language_entry language = new language_entry();
                language.setId(cursor.getString(0));
                language.setName(cursor.getString(1));
                language.setAbbr(cursor.getString(2));
                // Adding language to list
                langList.add(language);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return language list
        return langList;
    }
}

/*
 * Reads a bundled SQLite word database through DbHelper and keeps the readable handle in mDb for
 * every query. Call createDatabase and then open before any query, because mDb stays null until
 * open runs. Letters live in the alphabet table. getimagename and getWordsByLetter first turn a
 * letter into its a_id via get_id, then filter the word table by that id.
 */
package com.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.model.Word;

import java.io.IOException;
import java.util.ArrayList;

public class DataAdapter {
    protected static final String TAG = "DataAdapter";
    private final Context mContext;
    private SQLiteDatabase mDb;
    private DbHelper mDbHelper;
    private final String WORD_LIST_TABLE = "word", ALPHABET_TABLE = "alphabet";

    public DataAdapter(Context context) {
        this.mContext = context;
        mDbHelper = new DbHelper(mContext);
    }

    /**
     * An IOException from DbHelper is logged and rethrown as an Error, which ordinary exception
     * handlers do not catch, so startup stops rather than running without data.
     */
    public DataAdapter createDatabase() throws SQLException {
        try {
            mDbHelper.createDataBase();
        } catch (IOException mIOException) {
            Log.e(TAG, mIOException.toString() + "  UnableToCreateDatabase");
            throw new Error("UnableToCreateDatabase");
        }
        return this;
    }

    /**
     * Stores the readable handle that all query methods use; SQL failures are logged and rethrown
     * unchanged.
     */
    public DataAdapter open() throws SQLException {
        try {
            mDbHelper.openDataBase();
            mDb = mDbHelper.getReadableDatabase();
        } catch (SQLException mSQLException) {
            Log.e(TAG, "open >>" + mSQLException.toString());
            throw mSQLException;
        }
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    /**
     * The returned cursor already sits on the first alphabet row, so the caller reads it without
     * moving first and must close it.
     */
    public Cursor getTestData() {
        try {
            String sql = "SELECT alphabet FROM " + ALPHABET_TABLE;
            Cursor mCur = mDb.rawQuery(sql, null);
            if (mCur != null) {
                mCur.moveToNext();
            }
            return mCur;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Maps the trimmed letter to its a_id, then returns that letter's words with the cursor on the
     * first row; " B " is looked up as "B".
     */
    public Cursor getimagename(String question) {
        try {
            String sql = "SELECT word FROM " + WORD_LIST_TABLE + " where a_id=" + get_id(question.trim());
            Cursor mCur = mDb.rawQuery(sql, null);
            if (mCur != null) {
                mCur.moveToNext();
            }
            return mCur;
        } catch (SQLException mSQLException) {
            Log.e(TAG, "getTestData >>" + mSQLException.toString());
            throw mSQLException;
        }
    }

    /**
     * Returns the a_id of the first alphabet row matching classname, closing its cursor before
     * returning.
     */
    int get_id(String classname) {
        String sql = "SELECT a_id FROM " + ALPHABET_TABLE + " where alphabet = ?";
        Cursor mCur = mDb.rawQuery(sql, new String[]{String.valueOf(classname)});
        Log.e("Total", "" + mCur.getCount());
        if (mCur != null) {
            mCur.moveToFirst();
            int id = mCur.getInt(0);
            mCur.close();
            return id;
        }
        return 0;
    }

    /**
     * Unlike the methods above, this cursor is not positioned; the caller must move it before
     * reading and close it afterwards.
     */
    public Cursor getTestquestion(Integer a) {
        String sql = "SELECT a_id,word FROM " + WORD_LIST_TABLE + " where a_id =" + a;
        Cursor mCur = mDb.rawQuery(sql, null);
        if (mCur != null) {
            return mCur;
        }
        return null;
    }

    /**
     * Word ids are row positions counted from 0, and each text is lowercased with all spaces
     * removed, so "Ice Cream" becomes "icecream"; the foreign text is left empty.
     */
    public ArrayList<Word> getWordsByLetter(String letter) {
        int idOfLetter = get_id(letter.trim());
        ArrayList<Word> wordList = new ArrayList<>();
        String[] COLUMNS = {"word"};
        String whereClause = "a_id " + " = ?";
        String[] whereArgs = new String[]{String.valueOf(idOfLetter)};
        Cursor cursor = mDb.query(WORD_LIST_TABLE, COLUMNS, whereClause, whereArgs, "", "", "");

        if (cursor != null) {
            int i = 0;
            while (cursor.moveToNext()) {
                wordList.add(new Word(i++, cursor.getString(0).toLowerCase().replace(" ", "").trim(), ""));
            }
            cursor.close();
        }
        return wordList;
    }

    /**
     * Builds Words from the id, bn_word and en_word columns of a category's introductiontbl rows.
     * Exceptions are printed and swallowed: the result is null if one is raised before the list
     * exists, otherwise it holds the rows read so far.
     */
    public ArrayList<Word> getAllIntroduceInfo(String category) {
        ArrayList<Word> introductionList = null;
        Word word;
        try {
            String query = "SELECT * FROM " + "introductiontbl WHERE category=?";
            Log.e("introlog", "1");
            Cursor cursor = mDb.rawQuery(query, new String[]{String.valueOf(category)});
            introductionList = new ArrayList<>();
            Log.e("introlog", "2");
            while (cursor.moveToNext()) {
                String bnIN = cursor.getString(cursor.getColumnIndex("bn_word"));
                String enIN = cursor.getString(cursor.getColumnIndex("en_word"));
                String id = cursor.getString(cursor.getColumnIndex("id"));
                Log.e("introlog", bnIN);
                int idd = Integer.parseInt(id);
                word = new Word(idd, bnIN, enIN);
                introductionList.add(word);
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return introductionList;
    }

    /**
     * Returns the object_1 value of the first word row whose id equals a.
     */
    public String getWordEnglish(int a){
        String wod;
        String whereClause = "id" + " = ?";
        String[] whereArgs = new String[]{String.valueOf(a)};
        String columns[] = {"object_1"};
        Cursor cursor = mDb.query(WORD_LIST_TABLE, columns, whereClause, whereArgs, "", "", "");
        cursor.moveToFirst();
        wod = cursor.getString(0);
        cursor.close();
        return wod;
    }
}

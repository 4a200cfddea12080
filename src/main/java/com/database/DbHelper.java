/*
 * Opens a prepared SQLite word database that ships in assets rather than one built from schema
 * code. createDataBase copies the asset byte for byte into the app's database path when no file is
 * there yet. openDataBase then opens that file read-write into the field that close releases, so
 * the copy must come first. The open-helper callbacks are empty because the tables arrive with the
 * copied file.
 */
package com.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the word database that ships in assets, copied once to the app's database path.
 */
public class DbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "alphabet.db";
	private final Context mContext;
	private SQLiteDatabase mDataBase;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, 1);
		this.mContext = context;
	}

	/**
	 * Copies the database from assets unless it is already in place.
	 */
	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(DB_NAME);
		// An existing file is kept as it is, so a changed asset is not copied over a database
		// already in place.
		if (dbFile.exists())
			return;
		// The databases folder may not exist before the first database is made, and
		// FileOutputStream would fail without it.
		dbFile.getParentFile().mkdirs();
		try (InputStream in = mContext.getAssets().open(DB_NAME);
			 OutputStream out = new FileOutputStream(dbFile)) {
			byte[] buffer = new byte[8192];
			for (int length; (length = in.read(buffer)) > 0; )
				out.write(buffer, 0, length);
		} catch (IOException e) {
			// Removes the partial file so the next call sees no file and copies again, instead of
			// the exists check keeping a truncated database.
			dbFile.delete();
			throw e;
		}
	}

	public boolean openDataBase() throws SQLException {
		mDataBase = SQLiteDatabase.openDatabase(mContext.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		return mDataBase != null;
	}

	@Override
	public synchronized void close() {
		if (mDataBase != null)
			mDataBase.close();
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

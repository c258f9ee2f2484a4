/*
 * Creates and opens the calculator_history.db SQLite file through SQLiteOpenHelper. It appends one
 * row per saved equation and answer, returns all rows in the order they were saved, and deletes
 * them all on request.
 */
package com.dev.talkingcalculator.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The history database: one row for each calculation closed with '='.
 */
public class CalculationLogger extends SQLiteOpenHelper {

    private static final String TABLE = "Calculator_Table";
    private static final String COLUMN_ID = "Calculator_Table_Id";
    private static final String COLUMN_EQUATION = "Calculator_Table_Equation";
    private static final String COLUMN_ANSWER = "Calculator_Table_Answer";

    public CalculationLogger(Context context) {
        super(context, "calculator_history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT ids only grow and are not reused after rows are deleted, so ordering by id
        // gives the saving order even after a clear.
        db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_EQUATION + " TEXT, " + COLUMN_ANSWER + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void saveCalculation(String equation, String answer) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_EQUATION, equation);
        values.put(COLUMN_ANSWER, answer);
        // getWritableDatabase opens the file on first use, creating the table through onCreate if
        // the file is new.
        getWritableDatabase().insert(TABLE, null, values);
    }

    // all rows, oldest first
    public Cursor getHistory() {
        // The returned Cursor stays open; the caller must close it.
        return getReadableDatabase().query(TABLE, null, null, null, null, null, COLUMN_ID);
    }

    public void clearHistory() {
        // A null where clause removes every row.
        getWritableDatabase().delete(TABLE, null, null);
    }
}

/*
 * Screen listing saved calculations read from CalculationLogger, styled by the theme index stored
 * under "selected_theme_color". Tapping a row opens a dialog with three outcomes. "To Display"
 * returns the answer to the caller with RESULT_OK and the extra "result". "To Memory" stores it
 * under "memory_value" and returns RESULT_CANCELED. Cancel only closes the dialog. A confirmed
 * clear empties the log and reloads the list. Each back press and each clear calls
 * InterstitialScheduler.showAd.
 */
package com.dev.talkingcalculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dev.talkingcalculator.adapters.HistoryAdapter;
import com.dev.talkingcalculator.datalist.HistoryItem;
import com.dev.talkingcalculator.utils.CalculationListener;
import com.dev.talkingcalculator.utils.CalculationLogger;
import com.dev.talkingcalculator.utils.Preferences;

import java.util.ArrayList;

public class HistoryActivity extends AppCompatActivity implements CalculationListener {

    private ListView listView;
    private CalculationLogger historyDatabase;
    private TextView noHistoryText;
    /**
     * Replaced by a new list on every loadHistory and handed to the adapter as is, so a row
     * position in the ListView is also an index into this list.
     */
    private ArrayList<HistoryItem> historyItems = new ArrayList<HistoryItem>();
    /**
     * Only 0 to 4 select a theme and button color. Any other value keeps the manifest theme and
     * leaves the button color at 0.
     */
    private int themeIndex = 0;
    private InterstitialScheduler interstitialScheduler;
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        InterstitialScheduler.showAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        themeIndex = Preferences.getInt(this, "selected_theme_color");
        // The theme has to be set before setContentView, because views already inflated are not
        // restyled by a later setTheme.
        applyTheme();
        setContentView(R.layout.activity_history);

        // Constructing the scheduler registers the ad callbacks bound to this activity. The object
        // is kept to release them when this activity is destroyed.
        interstitialScheduler = new InterstitialScheduler(this);

        // The bar can be null under a theme without an action bar. The up arrow it enables is
        // handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setTitle("History");

        historyDatabase = new CalculationLogger(this);
        listView = findViewById(R.id.listView1);
        noHistoryText = findViewById(R.id.textViewNoHistory);
        // Needs historyDatabase, listView and noHistoryText assigned first, which is why it comes
        // after the three lookups.
        loadHistory();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row position, valid here because the adapter shows this same list.
                showEntryDialog(historyItems.get(i).getAnswer());
            }
        });

        int orangeColor = ContextCompat.getColor(this, R.color.calculator_color_orange);
        int yellowColor = ContextCompat.getColor(this, R.color.calculator_color_yellow);
        int greenColor = ContextCompat.getColor(this, R.color.calculator_color_green);
        int pinkColor = ContextCompat.getColor(this, R.color.calculator_color_pink);
        int skyBlueColor = ContextCompat.getColor(this, R.color.calculator_color_sky_blue);

        // If themeIndex is outside 0 to 4, this stays 0, which as an Android color int is fully
        // transparent.
        int selectedColor = 0;
        if (themeIndex == 0) {
            selectedColor = orangeColor;
        } else if (themeIndex == 1) {
            selectedColor = yellowColor;
        } else if (themeIndex == 2) {
            selectedColor = greenColor;
        } else if (themeIndex == 3) {
            selectedColor = pinkColor;
        } else if (themeIndex == 4) {
            selectedColor = skyBlueColor;
        }

        Button clearHistoryButton = findViewById(R.id.buttonClearHistory);
        clearHistoryButton.setBackgroundColor(selectedColor);
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new AlertDialog.Builder(HistoryActivity.this)
                        .setTitle("Clear History")
                        .setMessage("Are you sure you want clear history?")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                historyDatabase.clearHistory();
                                // Reloading after the clear gives an empty list, so the "no
                                // history" text becomes visible before the ad call.
                                loadHistory();
                                InterstitialScheduler.showAd();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });
    }

    // Drops the ad shows still pending for this screen and its ad callback.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialScheduler.release();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        // The up arrow finishes like back does, but without the ad call. Returning true marks the
        // item handled. Other items go to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }
        return true;
    }

    /**
     * result is final because the three button listeners capture it.
     */
    private void showEntryDialog(final String result) {

        final AlertDialog entryDialog = new AlertDialog.Builder(this).create();

        entryDialog.setTitle(result);
        entryDialog.setMessage("Choose Action");
        entryDialog.setButton(DialogInterface.BUTTON_POSITIVE, "To Display", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent data = new Intent();
                data.putExtra("result", result);
                // The caller reads the answer from the "result" extra only when the code is
                // RESULT_OK.
                setResult(RESULT_OK, data);
                finish();
            }
        });

        entryDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "To Memory", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Preferences.putString(HistoryActivity.this, "memory_value", result);

                Intent data = new Intent();
                // RESULT_CANCELED with an empty intent tells the caller not to put anything on the
                // display. The value is reached only through the stored preference.
                setResult(RESULT_CANCELED, data);
                finish();
            }
        });

        entryDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Dismisses without setting a result, so the activity stays open.
                entryDialog.dismiss();
            }
        });

        entryDialog.show();
    }

    private void loadHistory() {
        // A new list is built each time, so rows from an earlier load never linger. After a clear,
        // the cursor has no rows and this list stays empty.
        historyItems = new ArrayList<HistoryItem>();
        Cursor cursor = historyDatabase.getHistory();
        // A null cursor is treated as an empty history.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Reads the current row, then advances. moveToNext returning false after the last
                // row ends the loop, so each row is added once, in cursor order.
                while (true) {
                    String Id = cursor.getString(cursor.getColumnIndex("Calculator_Table_Id"));
                    String Equation = cursor.getString(cursor.getColumnIndex("Calculator_Table_Equation"));
                    String Answer = cursor.getString(cursor.getColumnIndex("Calculator_Table_Answer"));
                    // The constructor takes equation, answer and id in that order, unlike the
                    // column order read above.
                    HistoryItem item = new HistoryItem(Equation, Answer, Id);
                    historyItems.add(item);
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
        }

        if (historyItems.size() == 0) {
            noHistoryText.setVisibility(View.VISIBLE);
        } else {
            noHistoryText.setVisibility(View.GONE);
        }

        // A fresh adapter is attached on every reload. Its text color is also recomputed from the
        // stored theme.
        HistoryAdapter adapter = new HistoryAdapter(HistoryActivity.this, historyItems);
        listView.setAdapter(adapter);
    }

    /**
     * Maps 0 to 4 onto the app's five styles. Any other index leaves the theme declared for the
     * activity.
     */
    private void applyTheme() {
        if (themeIndex == 0) {
            setTheme(R.style.AppTheme);
        } else if (themeIndex == 1) {
            setTheme(R.style.AppThemeYelow);
        } else if (themeIndex == 2) {
            setTheme(R.style.AppThemeGreen);
        } else if (themeIndex == 3) {
            setTheme(R.style.AppThemePink);
        } else if (themeIndex == 4) {
            setTheme(R.style.AppThemeSkyBlue);
        }
    }
}

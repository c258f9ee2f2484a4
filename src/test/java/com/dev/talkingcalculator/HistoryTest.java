/*
 * Builds history by pressing keys on the calculator, then opens HistoryActivity from the intent
 * the calculator started. It checks the list, the clear confirmation and the item dialog. Results
 * from item choices are handed back to the calculator by returnFrom. The last two tests reset the
 * static firstRun flag of InterstitialScheduler and advance the main looper's clock to check when
 * b_2.c() is true or false.
 */
package com.dev.talkingcalculator;

import static com.dev.talkingcalculator.Launch.press;
import static com.dev.talkingcalculator.Launch.start;
import static com.dev.talkingcalculator.Launch.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.caramelads.sdk.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    /**
     * Set by each test before openHistory, which presses the calculator's history icon and hands
     * results back to it.
     */
    private Activity calculator;

    /** Opens the history screen from the calculator's history icon. */
    private HistoryActivity openHistory() {
        // Robolectric only records the started intent, so the history screen is built from that
        // intent here.
        press(calculator, "imageViewHistory");
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        return Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
    }

    /** Hands the closed history screen's result back to the calculator. */
    private void returnFrom(HistoryActivity history) {
        // The chosen option must have finished the screen; its result code and data are then fed
        // to the calculator's onActivityResult.
        assertTrue(history.isFinishing());
        shadowOf(calculator).receiveResult(new Intent(calculator, HistoryActivity.class),
                shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
    }

    private static String[] rows(HistoryActivity history) {
        ListView list = history.findViewById(R.id.listView1);
        ListAdapter adapter = list.getAdapter();
        String[] rows = new String[adapter.getCount()];
        // getView with no recycled view builds a fresh row for each position, and the row's text
        // is read from it.
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((TextView) adapter.getView(i, null, list)).getText().toString();
        }
        return rows;
    }

    /** Clicks a button of the dialog on screen; the dialog posts the click. */
    private static void answer(int button) {
        // Idles once so the dialog is shown, and again after the click so the posted handler runs.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HistoryActivity historyOfTwoCalculations() throws Exception {
        calculator = start().get();
        // Two equations: 2x3 gives 6, and the digit after = starts 10-4 fresh, also giving 6.
        press(calculator, "button2", "buttonMulti", "button3", "buttonEquals",
                "button1", "buttonZero", "buttonMinus", "button4", "buttonEquals");
        return openHistory();
    }

    @Test
    public void listsEachCalculationAndUpCloses() throws Exception {
        HistoryActivity history = historyOfTwoCalculations();
        assertEquals("History", history.getTitle().toString());
        // Rows come oldest first, each shown as equation=answer.
        assertArrayEquals(new String[] {"2x3=6", "10-4=6"}, rows(history));
        assertEquals(View.GONE, history.findViewById(R.id.textViewNoHistory).getVisibility());
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue(history.isFinishing());
    }

    @Test
    public void emptyHistoryShowsTheNoHistoryText() throws Exception {
        calculator = start().get();
        HistoryActivity history = openHistory();
        assertEquals(0, rows(history).length);
        assertEquals(View.VISIBLE, history.findViewById(R.id.textViewNoHistory).getVisibility());
    }

    @Test
    public void clearingAsksFirst() throws Exception {
        HistoryActivity history = historyOfTwoCalculations();
        // Clear shows a confirmation: negative keeps both rows, and positive deletes them and
        // shows the empty text.
        history.findViewById(R.id.buttonClearHistory).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, rows(history).length);

        history.findViewById(R.id.buttonClearHistory).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, rows(history).length);
        assertEquals(View.VISIBLE, history.findViewById(R.id.textViewNoHistory).getVisibility());
    }

    @Test
    public void entryGoesToTheDisplayOrToMemory() throws Exception {
        HistoryActivity history = historyOfTwoCalculations();
        // Clears the entry so that the 6 seen later can only have come from history.
        press(calculator, "buttonClear");
        ListView list = history.findViewById(R.id.listView1);
        list.performItemClick(null, 0, 0);
        // Neutral closes the dialog and keeps the history screen open.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(history.isFinishing());
        list.performItemClick(null, 0, 0);
        // Positive sends row 0's answer, 6, to the display and finishes the screen.
        answer(DialogInterface.BUTTON_POSITIVE);
        returnFrom(history);
        assertEquals("6", text(calculator, "textViewMainText"));

        history = openHistory();
        ((ListView) history.findViewById(R.id.listView1)).performItemClick(null, 1, 0);
        // Negative on row 1 (10-4=6) adds 6 to a memory that held 0.
        answer(DialogInterface.BUTTON_NEGATIVE);
        returnFrom(history);
        assertEquals("MEM: 6", text(calculator, "textViewMemory"));
    }

    @Test
    public void loadedInterstitialShowsOnEqualsAndOnOpeningHistory() throws Exception {
        // as in a fresh process, where the first load waits 1 s
        Field firstRun = InterstitialScheduler.class.getDeclaredField("firstRun");
        firstRun.setAccessible(true);
        firstRun.set(null, true);
        calculator = start().get();
        assertFalse(b_2.c());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(b_2.c());
        press(calculator, "button1", "buttonEquals");
        assertFalse(b_2.c());
        // the next one loads 120 to 240 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertFalse(b_2.c());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertTrue(b_2.c());
        // Opening history must turn b_2.c() false, just as = did.
        openHistory();
        assertFalse(b_2.c());
    }

    @Test
    public void destroyedScreenDropsItsPendingLoad() throws Exception {
        Field firstRun = InterstitialScheduler.class.getDeclaredField("firstRun");
        firstRun.setAccessible(true);
        firstRun.set(null, true);
        ActivityController<? extends Activity> controller = start();
        // shows any interstitial an earlier screen left loaded
        press(controller.get(), "button1", "buttonEquals");
        // The screen is destroyed before its 1 s first load runs. Idling through the longest 240 s
        // delay must leave b_2.c() false, which shows the pending load was dropped.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(240));
        assertFalse(b_2.c());
    }
}

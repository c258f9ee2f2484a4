/*
 * Starts the calculator through Launch, presses keys by view id name, and checks the entry line
 * (textViewMainText), the expression pane (textView2) and the memory line. The tests cover digit
 * entry, chained operators with rounding at each step, percent, memory, speech, vibration, theme
 * colour and the menu. Memory, speaker, vibration and theme are checked again after a second
 * start(), which shows they persist through Preferences. Dialogs and posted work need the main
 * looper idled before their effects appear.
 */
package com.dev.talkingcalculator;

import static com.dev.talkingcalculator.Launch.press;
import static com.dev.talkingcalculator.Launch.start;
import static com.dev.talkingcalculator.Launch.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dev.talkingcalculator.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {

    /**
     * Checks both lines at once: the entry is the number being typed or the last result, and the
     * pane is the expression so far.
     */
    private static void assertScreen(Activity activity, String entry, String pane) {
        assertEquals(entry, text(activity, "textViewMainText"));
        assertEquals(pane, text(activity, "textView2"));
    }

    @Test
    public void startShowsZeroAndEmptyMemoryInTheSavedTheme() throws Exception {
        Activity activity = start().get();
        assertScreen(activity, "0", "");
        assertEquals("MEM: 0", text(activity, "textViewMemory"));
        // No theme has been saved, and the expected orange matches the default index 0.
        assertEquals(ContextCompat.getColor(activity, R.color.calculator_color_orange),
                ((TextView) activity.findViewById(R.id.textViewMainText)).getCurrentTextColor());
    }

    @Test
    public void enteringANumber() throws Exception {
        Activity activity = start().get();
        press(activity, "buttonPoint");
        // A point on the initial 0 keeps the zero, giving "0.".
        assertEquals("0.", text(activity, "textViewMainText"));
        // Leading zeros after clear are dropped, so the keys 0, 0, 1, 0, ., 5 read 10.5.
        press(activity, "buttonClear", "buttonZero", "buttonZero", "button1", "buttonZero", "buttonPoint", "button5");
        assertEquals("10.5", text(activity, "textViewMainText"));
        // Back followed by ± must give -10, so no trailing point is left behind.
        press(activity, "buttonBack", "buttonPnM");
        assertEquals("-10", text(activity, "textViewMainText"));
        // back on a one-digit negative entry leaves 0, not a lone minus sign
        press(activity, "buttonClear", "button5", "buttonPnM", "buttonBack", "buttonPlus");
        assertScreen(activity, "0", "0+");
        press(activity, "buttonClear");
        // Fourteen presses show only twelve digits, so input past twelve digits is ignored.
        for (int i = 0; i < 14; i++) {
            press(activity, "button9");
        }
        assertEquals("999999999999", text(activity, "textViewMainText"));
    }

    @Test
    public void arithmeticClosedWithEquals() throws Exception {
        Activity activity = start().get();
        press(activity, "button5", "buttonPlus", "button3", "buttonEquals");
        assertScreen(activity, "8", "5+3=8");
        press(activity, "buttonClear");
        assertScreen(activity, "0", "");
    }

    @Test
    public void chainsRoundEachStepAndDivisionByZeroShowsZero() throws Exception {
        Activity activity = start().get();
        // The expected 20 shows left-to-right evaluation: 2+3 gives 5, then x4 gives 20, not 14.
        press(activity, "button2", "buttonPlus", "button3", "buttonMulti", "button4", "buttonEquals");
        assertScreen(activity, "20", "2+3x4=20");
        // 1÷3 is cut to 0.33 before x3, so the result is 0.99 rather than 1.
        press(activity, "buttonClear", "button1", "buttonDiv", "button3", "buttonMulti", "button3", "buttonEquals");
        assertScreen(activity, "0.99", "1÷3x3=0.99");
        // 1.005+0 must show 1.01, so a half at the third decimal rounds up.
        press(activity, "buttonClear", "button1", "buttonPoint", "buttonZero", "buttonZero", "button5",
                "buttonPlus", "buttonZero", "buttonEquals");
        assertEquals("1.01", text(activity, "textViewMainText"));
        // A whole result shows with no decimal part.
        press(activity, "buttonClear", "button1", "buttonPlus", "button2", "buttonEquals");
        assertScreen(activity, "3", "1+2=3");
        // Division by zero shows 0 rather than an error or infinity.
        press(activity, "buttonClear", "button5", "buttonDiv", "buttonZero", "buttonEquals");
        assertEquals("0", text(activity, "textViewMainText"));
    }

    @Test
    public void operatorsInARowAndAfterEquals() throws Exception {
        Activity activity = start().get();
        // A second operator replaces the first: the pane shows 5x, not 5+x, and the entry resets
        // to 0.
        press(activity, "button5", "buttonPlus", "buttonMulti");
        assertScreen(activity, "0", "5x");
        // 5x2= gives 10, and + after = carries 10 into the pane as the new left operand.
        press(activity, "button2", "buttonEquals", "buttonPlus", "button1", "buttonEquals");
        assertScreen(activity, "11", "10+1=11");
        // a digit after = starts a new entry and a new expression
        press(activity, "button4", "buttonMinus", "button1", "buttonEquals");
        assertScreen(activity, "3", "4-1=3");
        // = with no operator shows the entry and leaves the pane empty.
        press(activity, "button5", "buttonEquals");
        assertScreen(activity, "5", "");
        // The 7 typed after 2-5= drops -3 entirely, so the pane starts again at 7.
        press(activity, "button2", "buttonMinus", "button5", "buttonEquals", "button7", "buttonPlus", "button1", "buttonEquals");
        assertScreen(activity, "8", "7+1=8");
        // an operator after = continues from the result as shown, here negated
        press(activity, "buttonPnM", "buttonPlus", "button2", "buttonEquals");
        assertScreen(activity, "-6", "-8+2=-6");
    }

    @Test
    public void percentOfTheRunningValue() throws Exception {
        Activity activity = start().get();
        // 10% of the running value 200 gives 20.0; unlike a result of =, the percent keeps its .0.
        press(activity, "button2", "buttonZero", "buttonZero", "buttonPlus", "button1", "buttonZero", "buttonPer");
        assertEquals("20.0", text(activity, "textViewMainText"));
    }

    @Test
    public void memoryIsKeptAcrossRestarts() throws Exception {
        Activity activity = start().get();
        // M+ twice adds 5 twice, giving 10, and M- with 2 leaves 8.
        press(activity, "button5", "buttonMPlus", "buttonMPlus", "buttonClear", "button2", "buttonMMinus");
        assertEquals("MEM: 8", text(activity, "textViewMemory"));
        // The second start builds a new activity, so MEM: 8 there comes from saved settings.
        activity = start().get();
        assertEquals("MEM: 8", text(activity, "textViewMemory"));
        press(activity, "buttonMRecall");
        assertEquals("8", text(activity, "textViewMainText"));
        press(activity, "buttonMClear");
        assertEquals("MEM: 0", text(activity, "textViewMemory"));
    }

    @Test
    public void keysAreSpokenUntilTheSpeakerIsTurnedOff() throws Exception {
        Activity activity = start().get();
        press(activity, "button5", "buttonPlus", "button3", "buttonPoint", "buttonEquals");
        // Idling runs whatever the screen posted, so speech queued by the key presses is recorded
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Each key speaks its label, the point as a word, and = speaks the result; the point after
        // 3 adds no digit, so 5+3 still gives 8.
        assertEquals(List.of("5", "+", "3", "point", "equal to 8"), speech.getSpokenTextList());

        // buttonSpeaker turns speech off and tints its icon dark red through an SRC_ATOP filter.
        press(activity, "buttonSpeaker", "button7");
        ImageView speaker = activity.findViewById(R.id.buttonSpeaker);
        int red = ContextCompat.getColor(activity, android.R.color.holo_red_dark);
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP), speaker.getColorFilter());
        // After the restart the off state is read back, so the new TextToSpeech instance stays
        // silent until the speaker is turned on again.
        activity = start().get();
        press(activity, "button7");
        TextToSpeech restarted = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertTrue(shadowOf(restarted).getSpokenTextList().isEmpty());
        press(activity, "buttonSpeaker", "button7");
        assertEquals("7", shadowOf(restarted).getLastSpokenText());
    }

    @Test
    public void keysVibrateUntilVibrationIsTurnedOff() throws Exception {
        Activity activity = start().get();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        press(activity, "button1");
        assertTrue(shadowOf(vibrator).isVibrating());
        // Each key vibrates for 250 ms.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
        // Waiting past the 250 ms lets this vibration end, so the isVibrating check below can't
        // see it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Turns vibration off; the setting survives the restart below.
        press(activity, "buttonVibrate");
        activity = start().get();
        press(activity, "button1");
        assertFalse(shadowOf(vibrator).isVibrating());
        press(activity, "buttonVibrate");
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void savedThemeColourRecreatesTheScreenAndCancelKeepsIt() throws Exception {
        ActivityController<? extends Activity> controller = start();
        Activity activity = controller.get();
        // imageViewColor3 is saved as index 2 and shows green, so the views count from 1 and the
        // saved index counts from 0.
        shadowOf(activity).clickMenuItem(R.id.action_theme_color);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imageViewColor3).performClick();
        dialog.findViewById(R.id.textViewSave).performClick();
        // Saving recreates the activity through posted work, so the looper is idled and
        // controller.get() then returns the new instance.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, Preferences.getInt(activity, "selected_theme_color"));
        activity = controller.get();
        assertEquals(ContextCompat.getColor(activity, R.color.calculator_color_green),
                ((TextView) activity.findViewById(R.id.textViewMainText)).getCurrentTextColor());

        shadowOf(activity).clickMenuItem(R.id.action_theme_color);
        dialog = ShadowDialog.getLatestDialog();
        // When the dialog reopens, the check mark marks the saved colour.
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.imageViewColor3Correct).getVisibility());
        dialog.findViewById(R.id.imageViewColor4).performClick();
        // Picking colour 4 and then Cancel leaves both the check mark and the saved index at
        // colour 3.
        dialog.findViewById(R.id.textViewCancel).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_theme_color);
        assertEquals(android.view.View.VISIBLE,
                ShadowDialog.getLatestDialog().findViewById(R.id.imageViewColor3Correct).getVisibility());
        assertEquals(2, Preferences.getInt(activity, "selected_theme_color"));
    }

    @Test
    public void menuSharesAndOpensTheStore() throws Exception {
        Activity activity = start().get();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // Share starts a chooser, and the send intent sits inside it as EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String message = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(message, message.startsWith("Talking Calculator") && message.endsWith("details?id=com.dev.talkingcalculator"));

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.dev.talkingcalculator",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Activity checks are off by default, so the market search intent is recorded as started
        // even though nothing resolves it.
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertEquals("market://search?q=pub:Dev", shadowOf(activity).getNextStartedActivity().getDataString());
        // with no market app the developer's web page opens in the browser
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=Dev"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checks on, Robolectric throws ActivityNotFoundException for an intent nothing
        // resolves; only the web intent has the browser registered above.
        shadowOf(activity.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_more);
        assertEquals("http://play.google.com/store/apps/developer?id=Dev",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

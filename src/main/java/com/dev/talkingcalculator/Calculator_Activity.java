package com.dev.talkingcalculator;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.dev.talkingcalculator.utils.CalculationListener;
import com.dev.talkingcalculator.utils.CalculationLogger;
import com.dev.talkingcalculator.utils.Preferences;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import net.gotev.speech.Speech;
import net.gotev.speech.TextToSpeechCallback;

/**
 * Single-screen calculator. The top pane (expressionText) holds the typed expression, and its last
 * character is the pending operator. mainText holds the current entry, and accumulator holds the
 * running value. Key presses are spoken and trigger a vibration unless either feature is turned
 * off.
 */
public class Calculator_Activity extends AppCompatActivity implements View.OnClickListener, CalculationListener {

    // بخش متغیرهای کلاس
    private TextView mainText, expressionText, memoryText;
    private TextView clearButton, plusMinusButton, percentButton, divideButton, multiplyButton, minusButton, plusButton, pointButton, equalsButton;
    private ImageView backButton, speakerImage, vibrateImage;
    private TextView zeroButton, oneButton, twoButton, threeButton, fourButton, fiveButton, sixButton, sevenButton, eightButton, nineButton;
    private TextView memoryPlusButton, memoryMinusButton, memoryRecallButton, memoryClearButton;
    private CalculationLogger calculationLogger;
    private InterstitialScheduler interstitialScheduler;

    /**
     * The running result. It is only meaningful while expressionText is non-empty, because an
     * empty pane makes the next operator reload it from the screen.
     */
    private double accumulator = 0;

    // flag to check to append on the text or replace it.
    private boolean startNewNumber = true;

    // flag to check that are we calculating a result or not.
    private boolean hasResult = false;

    // theme color dialog: theme choosed color index / 0: Orange / 1: Yellow / 2: Green / 3: Pink / 4: Sky Blue
    private int themeIndex = 0;

    // int of calculator theme colors
    private int themeColor;

    // int border drawable resource
    private int borderDrawable;

    // blue color
    private int blueColor;

    // turn on/off speaker flag
    private boolean speakerEnabled = true;

    // turn on/off vibrate flag
    private boolean vibrateEnabled = true;

    // round to the given number of decimal places
    public double roundTo(double n, int i) {
        if (i < 0) throw new IllegalArgumentException();
        // Infinity maps to 0 rather than reaching BigDecimal, which cannot hold it. NaN is not
        // caught here, so callers must clear it first.
        if (!Double.isInfinite(n)) {
            // valueOf takes the double's shortest decimal form, so a half such as 2.675, stored
            // just below 2.675, still rounds up to 2.68.
            return BigDecimal.valueOf(n).setScale(i, RoundingMode.HALF_UP)
                    .doubleValue();
        } else {
            return 0;
        }
    }

    /**
     * Handles an operator key after a number was typed. It either starts a new expression from the
     * screen value or applies the pending operation.
     */
    private void pressOperator(String operator) {
// Parse the double from screen
        String screenText = mainText.getText().toString();
        String paneText = expressionText.getText().toString();
        if (paneText.contains("=")) {
            // Only the text after the last '=' and the result's first character (which may be
            // its minus sign) decides this. '5+3=8+' (an operator added after a result) keeps the
            // pane, so the chain continues from 8. '5+3=8' or '2-5=-3' clears the pane, so the
            // next operator restarts from the screen value.
            String afterEquals = paneText.substring(paneText.lastIndexOf("=") + 2);
            if (afterEquals.contains("÷") || afterEquals.contains("x") || afterEquals.contains("+") || afterEquals.contains("-")) {
                //keep it as is
            } else {
                paneText = "";
            }
        }
        if (paneText.equals("")) {
            accumulator = Double.parseDouble(screenText);
            expressionText.setText(screenText + operator);
        } else {
            applyOperation(operator);
        }
    }

    /**
     * Adds one key (a digit or '.') or a whole stored value to the current entry.
     */
    private void appendDigit(String s) {
        String integerPart = mainText.getText().toString();
        if (integerPart.contains(".")) {
            integerPart = integerPart.substring(0, integerPart.lastIndexOf("."));
        }
        // The limit counts the characters before the last point, including a leading minus. Only a
        // length of exactly 12 blocks input.
        if (integerPart.length() == 12) { // do not enter more than 12 numbers!
            return;
        }
        // After an operator or '=' the screen still shows the old value, so the first key replaces
        // it instead of appending to it.
        if (startNewNumber) {
            mainText.setText("");
            startNewNumber = false;
        }
        if (hasResult) {
            accumulator = 0;
            expressionText.setText("");
            hasResult = false;
        }
        // Commas are stripped before editing, so the rebuilt text never carries them.
        String result = mainText.getText().toString().replace(",", "");

        switch (s) {
            case ".":
                if (!result.contains(".")) {
                    // A point on an empty entry becomes '0.'. A second point in the same number is
                    // ignored.
                    if (result.equals("")) {
                        result = "0";
                    }
                    result += s;
                    mainText.setText(result);
                }
                break;
            default:
                // Any other string is appended whole, in place of a lone '0'. Memory recall relies
                // on this to put a stored value such as '12.5' on screen in one call.
                if (!s.equals("0")) {
                    result = (result.equals("0") ? "" : result) + s;
                    mainText.setText(result);
                } else {
                    // Leading zeros are suppressed. A zero is appended only after a nonzero value
                    // or a point, so '0' stays '0' while '0.' becomes '0.0'.
                    if (!result.equals("")) {
                        if (Float.parseFloat(result) != 0 || result.contains(".")) {
                            result += s;
                            mainText.setText(result);
                        }
                    } else {
                        mainText.setText("0");
                    }
                }
        }
    }

    /**
     * Applies the pane's pending operator to accumulator and the screen value, then rewrites the
     * pane and shows the result. An operator of '=' closes the pane with '=' and the result; any
     * other operator is appended for the next step. Each step is rounded to 2 places, so 1 ÷ 3 x 3
     * gives 0.99.
     */
    private void applyOperation(String operator) {
        String screenText = mainText.getText().toString();
        String paneText = expressionText.getText().toString();
        // A trailing point is completed so the pane records '5.0' rather than '5.'.
        if (screenText.endsWith(".")) {
            screenText += "0";
        }
        double screenValue = Double.parseDouble(screenText);
        // The pending operator is read only from the pane's last character, so the pane text is
        // the sole record of which operation is waiting. If the pane is not empty but ends with
        // none of x ÷ + -, as with '5+3=8' on a repeated '=', no branch runs and accumulator is
        // shown unchanged.
        if (paneText.endsWith("x")) {
            accumulator *= screenValue;
            //آپدیت کردن کد اعشار
            accumulator = roundTo(accumulator, 2);
            if (!operator.equals("=")) {
                expressionText.setText(paneText + screenText + operator);
            } else {
                expressionText.setText(paneText + screenText + "=" + FormatResult());
            }
        } else if (paneText.endsWith("÷")) {
// avoid divide by zero
            accumulator /= screenValue;
            // 0 ÷ 0 gives NaN, which is reset here because BigDecimal rejects NaN in roundTo. x ÷
            // 0 gives Infinity, which roundTo turns into 0. Either way a division by zero shows 0.
            if (String.valueOf(accumulator).equals("NaN")) {
                accumulator = 0;
            }
            //آپدیت کردن کد اعشار
            accumulator = roundTo(accumulator, 2);
            if (!operator.equals("=")) {
                expressionText.setText(paneText + screenText + operator);
            } else {
                expressionText.setText(paneText + screenText + "=" + FormatResult());
            }
        } else if (paneText.endsWith("+")) {
            accumulator += screenValue;
            //آپدیت کردن کد اعشار
            accumulator = roundTo(accumulator, 2);

            if (!operator.equals("=")) {
                expressionText.setText(paneText + screenText + operator);
            } else {
                expressionText.setText(paneText + screenText + "=" + FormatResult());
            }
        } else if (paneText.endsWith("-")) {
            accumulator -= screenValue;
            //آپدیت کردن کد اعشار
            accumulator = roundTo(accumulator, 2);

            if (!operator.equals("=")) {
                expressionText.setText(paneText + screenText + operator);
            } else {
                expressionText.setText(paneText + screenText + "=" + FormatResult());
            }
        } else if (paneText.equals("")) {
            // With an empty pane there is no pending operator, so the screen value becomes the
            // accumulator, as when '=' is pressed on a bare number.
            accumulator = screenValue;
        }
        mainText.setText(FormatResult());
        // Drops a trailing '.0' so whole results show without decimals.
        if (mainText.getText().toString().endsWith(".0")) {
            mainText.setText(mainText.getText().toString().replace(".0", ""));
        }
        if (expressionText.getText().toString().endsWith(".0")) {
            expressionText.setText(expressionText.getText().toString().replace(".0", ""));
        }
    }

    private String FormatResult() {

// format the accumulator with 4 decimals and strip trailing zeros
        String result;
        // toPlainString avoids exponent form, so 1.0E7 prints as 10000000. valueOf takes the
        // double's shortest decimal form, so 0.99 (stored just below 0.99) becomes '0.9900' and
        // then '0.99' rather than being truncated to '0.9899'.
        result = BigDecimal.valueOf(accumulator)
                .setScale(4, RoundingMode.DOWN)
                .toPlainString();
        // setScale(4) always leaves exactly four digits after the point, so these branches only
        // ever strip fractional zeros. '2.5000' becomes '2.5', '2.1200' becomes '2.12' and
        // '8.0000' becomes '8'.
        if (result.endsWith(".0000")) {
            result = result.replace(".0000", "");
        } else if (result.endsWith("000")) {
            result = result.substring(0, result.length() - 3);
        } else if (result.endsWith("00")) {
            result = result.substring(0, result.length() - 2);
        } else if (result.endsWith("0")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    // format a number with 4 decimals and strip trailing zeros
    private String formatNumber(String result) {
        // The input may be in exponent form, as String.valueOf(double) gives for large values:
        // '1.0E10' becomes '10000000000'. A string BigDecimal cannot parse throws
        // NumberFormatException.
        result = new BigDecimal(result)
                .setScale(4, RoundingMode.DOWN)
                .toPlainString();
        if (result.endsWith(".0000")) {
            result = result.replace(".0000", "");
        } else if (result.endsWith("000")) {
            result = result.substring(0, result.length() - 3);
        } else if (result.endsWith("00")) {
            result = result.substring(0, result.length() - 2);
        } else if (result.endsWith("0")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private void initViews() {

        // main text
        mainText = findViewById(R.id.textViewMainText);
        expressionText = findViewById(R.id.textView2);
        mainText.setMovementMethod(new ScrollingMovementMethod());
        expressionText.setMovementMethod(new ScrollingMovementMethod());
        // buttons
        clearButton = findViewById(R.id.buttonClear);
        plusMinusButton = findViewById(R.id.buttonPnM);
        percentButton = findViewById(R.id.buttonPer);
        divideButton = findViewById(R.id.buttonDiv);
        multiplyButton = findViewById(R.id.buttonMulti);
        minusButton = findViewById(R.id.buttonMinus);
        plusButton = findViewById(R.id.buttonPlus);
        pointButton = findViewById(R.id.buttonPoint);
        equalsButton = findViewById(R.id.buttonEquals);
        backButton = findViewById(R.id.buttonBack);

        // themeColor and borderDrawable are set in onCreate before initViews runs, and the
        // coloring here depends on that order.
        backButton.setColorFilter(themeColor); // set color for icon

        zeroButton = findViewById(R.id.buttonZero);
        oneButton = findViewById(R.id.button1);
        twoButton = findViewById(R.id.button2);
        threeButton = findViewById(R.id.button3);
        fourButton = findViewById(R.id.button4);
        fiveButton = findViewById(R.id.button5);
        sixButton = findViewById(R.id.button6);
        sevenButton = findViewById(R.id.button7);
        eightButton = findViewById(R.id.button8);
        nineButton = findViewById(R.id.button9);
        memoryPlusButton = findViewById(R.id.buttonMPlus);
        memoryMinusButton = findViewById(R.id.buttonMMinus);
        memoryRecallButton = findViewById(R.id.buttonMRecall);
        memoryClearButton = findViewById(R.id.buttonMClear);

        memoryText = findViewById(R.id.textViewMemory);

        String memoryValue = "MEM: " + Preferences.getString(this, "memory_value");

        memoryText.setText(memoryValue);

        // Speaker On / Off buttons
        speakerImage = findViewById(R.id.buttonSpeaker);

        // set color on image view
        speakerImage.setColorFilter(themeColor);

        // set a btn border
        speakerImage.setBackgroundResource(borderDrawable);

        // Vibrate On / Off buttons
        vibrateImage = findViewById(R.id.buttonVibrate);

        // set color on image view
        vibrateImage.setColorFilter(themeColor);

        // set a btn border
        vibrateImage.setBackgroundResource(borderDrawable);

        // This must follow the findViewById calls above, including memoryText, because it colors
        // every one of these views.
        applyButtonColors();

        // set click listener on views to start doing calculation job
        clearButton.setOnClickListener(this);
        plusMinusButton.setOnClickListener(this);
        percentButton.setOnClickListener(this);
        divideButton.setOnClickListener(this);
        multiplyButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        pointButton.setOnClickListener(this);
        equalsButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        zeroButton.setOnClickListener(this);
        oneButton.setOnClickListener(this);
        twoButton.setOnClickListener(this);
        threeButton.setOnClickListener(this);
        fourButton.setOnClickListener(this);
        fiveButton.setOnClickListener(this);
        sixButton.setOnClickListener(this);
        sevenButton.setOnClickListener(this);
        eightButton.setOnClickListener(this);
        nineButton.setOnClickListener(this);
        memoryPlusButton.setOnClickListener(this);
        memoryMinusButton.setOnClickListener(this);
        memoryRecallButton.setOnClickListener(this);
        memoryClearButton.setOnClickListener(this);
        speakerImage.setOnClickListener(this);
        vibrateImage.setOnClickListener(this);

        //init history btn view
        ImageView historyImage = findViewById(R.id.imageViewHistory);

        historyImage.setOnClickListener(this);

        //set color on history icon
        historyImage.setColorFilter(themeColor);

        // Only the exact string 'false' disables a feature. The toggles write either 'false' or an
        // empty string, and the empty string reads back as enabled.
        // restore the speaker on/off state
        speakerEnabled = !Preferences.getString(this, "pref_speaker_value").equals("false");

        // restore the vibrate on/off state
        vibrateEnabled = !Preferences.getString(this, "pref_vibrate_value").equals("false");

        // call to turn on/off Speaker and vibrate image view states
        updateToggleButtons();
    }

    // highlight the pressed button in blue
    private void highlightButton(TextView tv) {
        // The blue highlight stays until Clear calls applyButtonColors to restore the theme
        // colors.
        tv.setTextColor(blueColor);
        tv.setShadowLayer(60, -1, -1, blueColor);
        tv.setBackground(ContextCompat.getDrawable(this, R.drawable.border_blue));
    }

    private void applyButtonColors() {

        int color = themeColor;

        // primary text color
        mainText.setTextColor(color);
        expressionText.setTextColor(color);
        memoryText.setTextColor(color);

        // primary text shadow color
        mainText.setShadowLayer(60, -1, -1, color);
        expressionText.setShadowLayer(60, -1, -1, color);

        // text color
        oneButton.setTextColor(color);
        twoButton.setTextColor(color);
        threeButton.setTextColor(color);
        fourButton.setTextColor(color);
        fiveButton.setTextColor(color);
        sixButton.setTextColor(color);
        sevenButton.setTextColor(color);
        eightButton.setTextColor(color);
        nineButton.setTextColor(color);
        zeroButton.setTextColor(color);
        equalsButton.setTextColor(color);
        pointButton.setTextColor(color);
        plusButton.setTextColor(color);
        minusButton.setTextColor(color);
        multiplyButton.setTextColor(color);
        divideButton.setTextColor(color);
        percentButton.setTextColor(color);
        plusMinusButton.setTextColor(color);
        memoryPlusButton.setTextColor(color);
        memoryMinusButton.setTextColor(color);
        memoryRecallButton.setTextColor(color);
        memoryClearButton.setTextColor(color);

        // add shadow to buttons
        oneButton.setShadowLayer(60, -1, -1, color);
        twoButton.setShadowLayer(60, -1, -1, color);
        threeButton.setShadowLayer(60, -1, -1, color);
        fourButton.setShadowLayer(60, -1, -1, color);
        fiveButton.setShadowLayer(60, -1, -1, color);
        sixButton.setShadowLayer(60, -1, -1, color);
        sevenButton.setShadowLayer(60, -1, -1, color);
        eightButton.setShadowLayer(60, -1, -1, color);
        nineButton.setShadowLayer(60, -1, -1, color);
        zeroButton.setShadowLayer(60, -1, -1, color);
        equalsButton.setShadowLayer(60, -1, -1, color);
        pointButton.setShadowLayer(60, -1, -1, color);

        // shadow color for plus, minus, multiple, division, percent, plus-minus buttons
        plusButton.setShadowLayer(60, -1, -1, color);
        minusButton.setShadowLayer(60, -1, -1, color);
        multiplyButton.setShadowLayer(60, -1, -1, color);
        divideButton.setShadowLayer(60, -1, -1, color);
        percentButton.setShadowLayer(60, -1, -1, color);
        plusMinusButton.setShadowLayer(60, -1, -1, color);
        clearButton.setShadowLayer(60, -1, -1, ContextCompat.getColor(this, android.R.color.holo_red_dark)); // red color for clear btn

        // text shadow color for memory plus, memory minus buttons
        memoryPlusButton.setShadowLayer(60, -1, -1, color);
        memoryMinusButton.setShadowLayer(60, -1, -1, color);
        memoryRecallButton.setShadowLayer(60, -1, -1, color);
        memoryClearButton.setShadowLayer(60, -1, -1, color);

        // set border for digit, equals and point buttons
        oneButton.setBackgroundResource(borderDrawable);
        twoButton.setBackgroundResource(borderDrawable);
        threeButton.setBackgroundResource(borderDrawable);
        fourButton.setBackgroundResource(borderDrawable);
        fiveButton.setBackgroundResource(borderDrawable);
        sixButton.setBackgroundResource(borderDrawable);
        sevenButton.setBackgroundResource(borderDrawable);
        eightButton.setBackgroundResource(borderDrawable);
        nineButton.setBackgroundResource(borderDrawable);
        zeroButton.setBackgroundResource(borderDrawable);
        equalsButton.setBackgroundResource(borderDrawable);
        pointButton.setBackgroundResource(borderDrawable);

        // set border for plus, minus, divide, multiply, percent, plus-minus buttons
        plusButton.setBackgroundResource(borderDrawable);
        minusButton.setBackgroundResource(borderDrawable);
        multiplyButton.setBackgroundResource(borderDrawable);
        divideButton.setBackgroundResource(borderDrawable);
        percentButton.setBackgroundResource(borderDrawable);
        plusMinusButton.setBackgroundResource(borderDrawable);
        clearButton.setBackgroundResource(R.drawable.border_red); // set border red color to clear btn

        memoryPlusButton.setBackgroundResource(borderDrawable);
        memoryMinusButton.setBackgroundResource(borderDrawable);
        memoryRecallButton.setBackgroundResource(borderDrawable);
        memoryClearButton.setBackgroundResource(borderDrawable);

        backButton.setBackgroundResource(borderDrawable);
    }

    private void updateToggleButtons() {
        if (!speakerEnabled) {
            speakerImage.setBackground(ContextCompat.getDrawable(this, R.drawable.border_red));
            speakerImage.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark));
        } else {
            speakerImage.setBackgroundResource(borderDrawable);
            speakerImage.setColorFilter(themeColor);
        }

        if (!vibrateEnabled) {
            vibrateImage.setBackground(ContextCompat.getDrawable(this, R.drawable.border_red));
            vibrateImage.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark));
        } else {
            vibrateImage.setBackgroundResource(borderDrawable);
            vibrateImage.setColorFilter(themeColor);
        }
    }

    private void applyTheme() {
        switch (themeIndex) {
            case 0:
                setTheme(R.style.AppTheme);
                break;
            case 1:
                setTheme(R.style.AppThemeYelow);
                break;
            case 2:
                setTheme(R.style.AppThemeGreen);
                break;
            case 3:
                setTheme(R.style.AppThemePink);
                break;
            case 4:
                setTheme(R.style.AppThemeSkyBlue);
                break;
        }
    }

    private void speakAndVibrate(String msg) {
        if (speakerEnabled) {
            // Speech.getInstance() relies on Speech.init(this) having run in onCreate.
            Speech.getInstance().say(msg, new TextToSpeechCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onCompleted() {

                }

                @Override
                public void onError() {

                }
            });
        }
        // Vibration does not depend on the speaker flag, since vibrate() checks its own flag.
        vibrate();
    }

    // show theme dialog to change theme colors
    private void showThemeDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_theme_color);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // title text view
        TextView titleText = dialog.findViewById(R.id.textViewTitle);

        // cancel text view
        TextView cancelText = dialog.findViewById(R.id.textViewCancel);

        // save text view
        TextView saveText = dialog.findViewById(R.id.textViewSave);

        // set title color
        titleText.setBackgroundColor(themeColor);

        // set text color to cancel text view
        cancelText.setTextColor(themeColor);

        // set text color to save text view
        saveText.setTextColor(themeColor);

        // correct colors images
        final ImageView correct1 = dialog.findViewById(R.id.imageViewColor1Correct);
        final ImageView correct2 = dialog.findViewById(R.id.imageViewColor2Correct);
        final ImageView correct3 = dialog.findViewById(R.id.imageViewColor3Correct);
        final ImageView correct4 = dialog.findViewById(R.id.imageViewColor4Correct);
        final ImageView correct5 = dialog.findViewById(R.id.imageViewColor5Correct);

        // image view to show the colors
        final CircleImageView color1 = dialog.findViewById(R.id.imageViewColor1);
        final CircleImageView color2 = dialog.findViewById(R.id.imageViewColor2);
        final CircleImageView color3 = dialog.findViewById(R.id.imageViewColor3);
        final CircleImageView color4 = dialog.findViewById(R.id.imageViewColor4);
        final CircleImageView color5 = dialog.findViewById(R.id.imageViewColor5);

        // check selected theme color
        switch (themeIndex) {
            case 0:
                correct1.setVisibility(View.VISIBLE);
                break;
            case 1:
                correct2.setVisibility(View.VISIBLE);
                break;
            case 2:
                correct3.setVisibility(View.VISIBLE);
                break;
            case 3:
                correct4.setVisibility(View.VISIBLE);
                break;

            case 4:
                correct5.setVisibility(View.VISIBLE);
                break;
        }

        // set click listeners to images
        color1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                correct1.setVisibility(View.VISIBLE);
                correct2.setVisibility(View.GONE);
                correct3.setVisibility(View.GONE);
                correct4.setVisibility(View.GONE);
                correct5.setVisibility(View.GONE);

                // orange index id is 0
                themeIndex = 0;
            }
        });

        color2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                correct1.setVisibility(View.GONE);
                correct2.setVisibility(View.VISIBLE);
                correct3.setVisibility(View.GONE);
                correct4.setVisibility(View.GONE);
                correct5.setVisibility(View.GONE);

                // yellow index id is 1
                themeIndex = 1;
            }
        });

        color3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                correct1.setVisibility(View.GONE);
                correct2.setVisibility(View.GONE);
                correct3.setVisibility(View.VISIBLE);
                correct4.setVisibility(View.GONE);
                correct5.setVisibility(View.GONE);

                // green index id is 2
                themeIndex = 2;
            }
        });

        color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                correct1.setVisibility(View.GONE);
                correct2.setVisibility(View.GONE);
                correct3.setVisibility(View.GONE);
                correct4.setVisibility(View.VISIBLE);
                correct5.setVisibility(View.GONE);

                // pink index id is 3
                themeIndex = 3;
            }
        });

        color5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                correct1.setVisibility(View.GONE);
                correct2.setVisibility(View.GONE);
                correct3.setVisibility(View.GONE);
                correct4.setVisibility(View.GONE);
                correct5.setVisibility(View.VISIBLE);

                // sky blue index id is 4
                themeIndex = 4;
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a color changes themeIndex at once, and Cancel reloads the saved index
                // to undo those changes.
                themeIndex = Preferences.getInt(Calculator_Activity.this, "selected_theme_color");
                dialog.dismiss();
            }
        });

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Preferences.putInt(Calculator_Activity.this, "selected_theme_color", themeIndex);
                dialog.dismiss();
                // recreate() reruns onCreate, which reads the saved index and applies the new
                // theme and colors.
                recreate();
            }
        });

        dialog.show();
    }

    // make device to vibrate
    private void vibrate() {
        if (vibrateEnabled) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

            if (v != null) {
                // Vibrates in a 250 ms pulse. The service may be absent, hence the null check.
                v.vibrate(250);
            }
        }
    }

    // catch history activity result
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // result for history request code is 1
        if (requestCode == 1) {

            // Request code 1 matches startActivityForResult in the history click. On OK the
            // returned string is put on screen as is. On a cancelled result the memory line is
            // reloaded from preferences.
            if (resultCode == RESULT_OK) {
                String result = data.getStringExtra("result");

                // and then set the result to main text view
                mainText.setText(result);
            }

            // on cancel refresh the memory text view
            if (resultCode == RESULT_CANCELED) {
                String memoryValue = "MEM: " + Preferences.getString(this, "memory_value");
                memoryText.setText(memoryValue);
            }
        }
    }

    // when some thing gets clicked on some where on layout this method will catch that
    // thing
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // if clear button pressed
            case R.id.buttonClear:
                // accumulator is not reset here. It is reloaded from the screen the next time an
                // operator meets an empty pane.
                startNewNumber = true;
                mainText.setText("0");
                expressionText.setText("");
                applyButtonColors();
                break;

            // if one pressed
            case R.id.button1:
                appendDigit("1");
                speakAndVibrate("1");
                highlightButton(oneButton);
                break;

            // if two pressed
            case R.id.button2:
                appendDigit("2");
                speakAndVibrate("2");
                highlightButton(twoButton);
                break;

            // if three pressed
            case R.id.button3:
                appendDigit("3");
                speakAndVibrate("3");
                highlightButton(threeButton);
                break;

            // if four pressed
            case R.id.button4:
                appendDigit("4");
                speakAndVibrate("4");
                highlightButton(fourButton);
                break;

            // if five pressed
            case R.id.button5:
                appendDigit("5");
                speakAndVibrate("5");
                highlightButton(fiveButton);
                break;

            // if six pressed
            case R.id.button6:
                appendDigit("6");
                speakAndVibrate("6");
                highlightButton(sixButton);
                break;

            // if seven pressed
            case R.id.button7:
                appendDigit("7");
                speakAndVibrate("7");
                highlightButton(sevenButton);
                break;

            // if eight pressed
            case R.id.button8:
                appendDigit("8");
                speakAndVibrate("8");
                highlightButton(eightButton);
                break;

            // if nine pressed
            case R.id.button9:
                appendDigit("9");
                speakAndVibrate("9");
                highlightButton(nineButton);
                break;

            // if zero pressed
            case R.id.buttonZero:
                appendDigit("0");
                speakAndVibrate("0");
                highlightButton(zeroButton);
                break;

            // if point pressed
            case R.id.buttonPoint:
                appendDigit(".");
                highlightButton(pointButton);
                speakAndVibrate("point");
                break;

            // if plus pressed
            case R.id.buttonPlus:
                // There are three cases. When startNewNumber and hasResult are both set, the pane
                // and accumulator restart from the screen value, the result of '='. When only
                // startNewNumber is set and the pane has text, this operator replaces a trailing
                // operator, without computing. Otherwise a number was just entered and the pending
                // operation is applied.
                if (startNewNumber && hasResult) {
                    if (expressionText.getText().toString().endsWith("÷") || expressionText.getText().toString().endsWith("x") || expressionText.getText().toString().endsWith("+") || expressionText.getText().toString().endsWith("-")) {
                        expressionText.setText(expressionText.getText().toString().subSequence(0, expressionText.length() - 1));
                    }
                    expressionText.setText(mainText.getText().toString() + "+");
                    accumulator = Double.parseDouble(mainText.getText().toString());
                    hasResult = false;
                }
                else if (startNewNumber && expressionText.getText().toString().length() > 0) {
                    // Pressing operators in a row swaps the last one: '5+' followed by x gives
                    // '5x'.
                    if (expressionText.getText().toString().endsWith("÷") || expressionText.getText().toString().endsWith("x") || expressionText.getText().toString().endsWith("+") || expressionText.getText().toString().endsWith("-")) {
                        expressionText.setText(expressionText.getText().toString().subSequence(0, expressionText.length() - 1));
                    }
                    expressionText.setText(expressionText.getText().toString() + "+");
                } else {
                    // This is set first so the next digit replaces the '0' written below instead
                    // of appending to it.
                    startNewNumber = true;
                    pressOperator("+");
                }
                // The screen always resets to '0'. The entered value now lives in accumulator and
                // the pane.
                mainText.setText("0");
                speakAndVibrate("+");
                highlightButton(plusButton);
                break;

            // if minus pressed
            case R.id.buttonMinus:
                if (startNewNumber && hasResult) {
                    if (expressionText.getText().toString().endsWith("÷") || expressionText.getText().toString().endsWith("x") || expressionText.getText().toString().endsWith("+") || expressionText.getText().toString().endsWith("-")) {
                        expressionText.setText(expressionText.getText().toString().subSequence(0, expressionText.length() - 1));
                    }
                    expressionText.setText(mainText.getText().toString() + "-");
                    accumulator = Double.parseDouble(mainText.getText().toString());
                    hasResult = false;
                }
                else if (startNewNumber && expressionText.getText().toString().length() > 0) {
                    if (expressionText.getText().toString().endsWith("÷") || expressionText.getText().toString().endsWith("x") || expressionText.getText().toString().endsWith("+") || expressionText.getText().toString().endsWith("-")) {
                        expressionText.setText(expressionText.getText().toString().subSequence(0, expressionText.length() - 1));
                    }
                    expressionText.setText(expressionText.getText().toString() + "-");
                } else {
                    startNewNumber = true;
                    pressOperator("-");
                }
                mainText.setText("0");
                speakAndVibrate("minus");
                highlightButton(minusButton);
                break;

            // if multiple pressed
            case R.id.buttonMulti:
                if (startNewNumber && hasResult) {
                    if (expressionText.getText().toString().endsWith("÷") || expressionText.getText().toString().endsWith("x") || expressionText.getText().toString().endsWith("+") || expressionText.getText().toString().endsWith("-")) {
                        expressionText.setText(expressionText.getText().toString().subSequence(0, expressionText.length() - 1));
                    }
                    expressionText.setText(mainText.getText().toString() + "x");
                    accumulator = Double.parseDouble(mainText.getText().toString());
                    hasResult = false;
                }
                else if (startNewNumber && expressionText.getText().toString().length() > 0) {
                    if (expressionText.getText().toString().endsWith("÷") || expressionText.getText().toString().endsWith("x") || expressionText.getText().toString().endsWith("+") || expressionText.getText().toString().endsWith("-")) {
                        expressionText.setText(expressionText.getText().toString().subSequence(0, expressionText.length() - 1));
                    }
                    expressionText.setText(expressionText.getText().toString() + "x");
                } else {
                    startNewNumber = true;
                    pressOperator("x");
                }
                mainText.setText("0");
                speakAndVibrate("multiplication");
                highlightButton(multiplyButton);
                break;

            // if division pressed
            case R.id.buttonDiv:
                if (startNewNumber && hasResult) {
                    if (expressionText.getText().toString().endsWith("÷") || expressionText.getText().toString().endsWith("x") || expressionText.getText().toString().endsWith("+") || expressionText.getText().toString().endsWith("-")) {
                        expressionText.setText(expressionText.getText().toString().subSequence(0, expressionText.length() - 1));
                    }
                    expressionText.setText(mainText.getText().toString() + "÷");
                    accumulator = Double.parseDouble(mainText.getText().toString());
                    hasResult = false;
                }
                else if (startNewNumber && expressionText.getText().toString().length() > 0) {
                    if (expressionText.getText().toString().endsWith("÷") || expressionText.getText().toString().endsWith("x") || expressionText.getText().toString().endsWith("+") || expressionText.getText().toString().endsWith("-")) {
                        expressionText.setText(expressionText.getText().toString().subSequence(0, expressionText.length() - 1));
                    }
                    expressionText.setText(expressionText.getText().toString() + "÷");
                } else {
                    startNewNumber = true;
                    pressOperator("÷");
                }
                mainText.setText("0");
                speakAndVibrate("division");
                highlightButton(divideButton);
                break;

            // if percentation pressed
            case R.id.buttonPer:
                // Takes a percent of the accumulator, but only while an operator is pending. With
                // '200+' in the pane and 10 on screen, the screen shows '20.0'. The raw double
                // string is written unformatted. With no pending operator the screen is left as
                // is.
                double percent = Double.parseDouble(mainText.getText().toString());
                if (expressionText.getText().toString().endsWith("÷")) {
                    mainText.setText("" + percent * accumulator / 100);
                } else if (expressionText.getText().toString().endsWith("x")) {
                    mainText.setText("" + percent * accumulator / 100);
                } else if (expressionText.getText().toString().endsWith("+")) {
                    mainText.setText("" + percent * accumulator / 100);
                } else if (expressionText.getText().toString().endsWith("-")) {
                    mainText.setText("" + percent * accumulator / 100);
                }
                highlightButton(percentButton);
                vibrate();
                break;

            // if plus minus pressed
            case R.id.buttonPnM:
                if (mainText.getText().toString().startsWith("-")) {
                    mainText.setText(mainText.getText().toString().substring(1));
                } else {
                    mainText.setText("-" + mainText.getText().toString());
                }
                highlightButton(plusMinusButton);
                vibrate();
                break;

            // if equal pressed
            case R.id.buttonEquals:
                // The logged expression is captured before applyOperation rewrites both views. A
                // display that is empty in both views is logged as '0'.
                String expression = expressionText.getText().toString() + mainText.getText().toString();
                if (expression.equals("")) {
                    expression = "0";
                }
                // These are set first so that a digit typed after the result starts a new entry
                // and a new expression. Pressing an operator instead continues from the result.
                startNewNumber = true;
                hasResult = true;
                applyOperation("=");
                speakAndVibrate("equal to " + mainText.getText().toString());
                calculationLogger.saveCalculation(expression, mainText.getText().toString());
                InterstitialScheduler.showAd();
                break;

            // if back pressed
            case R.id.buttonBack:
// delete the last number
                String txt = mainText.getText().toString();
                if (txt.length() != 1) {
                    if (txt.length() > 1) {
                        txt = txt.substring(0, txt.length() - 1);
                    }
                } else {
                    txt = "0";
                }
                if (txt.endsWith(".")) {
                    txt = txt.substring(0, txt.length() - 1);
                }
                // A lone minus sign left from a one-digit negative entry becomes '0'.
                if (txt.equals("-")) {
                    txt = "0";
                }
                mainText.setText(txt);
                vibrate();
                break;

            // if memory plus pressed
            case R.id.buttonMPlus:
// get the double value from main screen and add to memory
                String valuePlus = formatNumber(String.valueOf(Double.parseDouble(Preferences.getString(Calculator_Activity.this, "memory_value")) + Double.parseDouble(mainText.getText().toString())));
                // Memory is kept as a formatted string under 'memory_value'. Each M+ or M- parses
                // it, adds or subtracts the screen value, and stores the result back.
                Preferences.putString(Calculator_Activity.this, "memory_value", valuePlus);
                memoryText.setText("MEM: " + valuePlus);
                vibrate();
                break;

            // if memory minus pressed
            case R.id.buttonMMinus:
// get the double value from main screen and sub to memory
                String valueMinus = formatNumber(String.valueOf(Double.parseDouble(Preferences.getString(this, "memory_value")) - Double.parseDouble(mainText.getText().toString())));
                Preferences.putString(this, "memory_value", valueMinus);
                memoryText.setText("MEM: " + valueMinus);
                vibrate();
                break;

            // if memory recall pressed
            case R.id.buttonMRecall:
                // The screen is cleared first so appendDigit puts the stored value in place of the
                // current one. A stored '0' shows as '0'.
                mainText.setText("");
                appendDigit(Preferences.getString(this, "memory_value"));
                vibrate();
                break;

            // if memory clear pressed
            case R.id.buttonMClear:
// set to default memory again to zero
                Preferences.putString(this, "memory_value", "0");
                memoryText.setText("MEM: " + Preferences.getString(this, "memory_value"));
                vibrate();
                break;

            case R.id.imageViewHistory:
// start history activity for result to catch the result later
                Intent historyIntent = new Intent(this, HistoryActivity.class);
                startActivityForResult(historyIntent, 1);
                InterstitialScheduler.showAd();
                break;

            case R.id.buttonSpeaker:
                if (speakerEnabled) {
                    Preferences.putString(this, "pref_speaker_value", "false");
                    speakerEnabled = false;
                    speakerImage.setBackground(ContextCompat.getDrawable(this, R.drawable.border_red));
                    speakerImage.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                } else {
                    Preferences.putString(this, "pref_speaker_value", "");
                    speakerEnabled = true;
                    speakerImage.setBackgroundResource(borderDrawable);
                    speakerImage.setColorFilter(themeColor);
                }
                vibrate();
                break;

            case R.id.buttonVibrate:
                if (vibrateEnabled) {
                    Preferences.putString(this, "pref_vibrate_value", "false");
                    vibrateEnabled = false;
                    vibrateImage.setBackground(ContextCompat.getDrawable(this, R.drawable.border_red));
                    vibrateImage.setColorFilter(ContextCompat.getColor(this, android.R.color.holo_red_dark));
                } else {
                    Preferences.putString(this, "pref_vibrate_value", "");
                    vibrateEnabled = true;
                    vibrateImage.setBackgroundResource(borderDrawable);
                    vibrateImage.setColorFilter(themeColor);
                    // This vibrates only when turning the feature on, because vibrate() checks
                    // vibrateEnabled and would do nothing right after turning it off.
                    vibrate();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be chosen before setContentView, because setTheme only affects views
        // inflated afterwards. An index outside 0 to 4 sets no theme, leaves themeColor at 0 and
        // keeps the orange border.
        themeIndex = Preferences.getInt(this, "selected_theme_color");

        // call to apply theme based on shared preference stored color selected color
        applyTheme();

        // set content of calculator activity
        setContentView(R.layout.calculator_activity);

        // init interstitial scheduler
        interstitialScheduler = new InterstitialScheduler(this);

        // initialize text to speech
        Speech.init(this);

        // history manager object
        calculationLogger = new CalculationLogger(this);

        // color variables
        int orangeColor = ContextCompat.getColor(this, R.color.calculator_color_orange);
        int yellowColor = ContextCompat.getColor(this, R.color.calculator_color_yellow);
        int greenColor = ContextCompat.getColor(this, R.color.calculator_color_green);
        int pinkColor = ContextCompat.getColor(this, R.color.calculator_color_pink);
        int skyBlueColor = ContextCompat.getColor(this, R.color.calculator_color_sky_blue);

        // recall the blue color
        blueColor = ContextCompat.getColor(this, R.color.calculator_color_blue);

        // now let's initialize our calculator color
        if (themeIndex == 0) {
            themeColor = orangeColor;
        } else if (themeIndex == 1) {
            themeColor = yellowColor;
        } else if (themeIndex == 2) {
            themeColor = greenColor;
        } else if (themeIndex == 3) {
            themeColor = pinkColor;
        } else if (themeIndex == 4) {
            themeColor = skyBlueColor;
        }

        // set border drawable based on selected theme
        borderDrawable = R.drawable.border_orange;

        // Orange is the default and is also the border for index 0.
        if (themeIndex == 1) {
            borderDrawable = R.drawable.border_yellow;
        } else if (themeIndex == 2) {
            borderDrawable = R.drawable.border_green;
        } else if (themeIndex == 3) {
            borderDrawable = R.drawable.border_pink;
        } else if (themeIndex == 4) {
            borderDrawable = R.drawable.border_sky_blue;
        }

        // init views
        initViews();
    }

    // Drops the ad shows still pending for this screen and its ad callback.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        interstitialScheduler.release();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.calculator_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_share:
// share app with friends
                String msg = getString(R.string.app_name) + ", Beautiful and simple calculator. URL: https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                i.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(Intent.createChooser(i, "Share Via"));
                return true;

            case R.id.action_more:
// open other apps by developer
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getString(R.string.dev_pub_account))));
                } catch (ActivityNotFoundException excep) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/developer?id=" + getString(R.string.dev_pub_account))));
                }

                return true;

            case R.id.action_rate:
// open app page at google play store
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException excep) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                return true;

            case R.id.action_theme_color:
// show theme color dialog
                showThemeDialog();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

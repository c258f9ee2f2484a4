/*
 * Replacement for net.gotev.speech, which no registry here serves: only the members that
 * Calculator_Activity calls. It hands each text on to Android's own TextToSpeech engine and reports
 * the utterance's progress to the caller's callback.
 */
package net.gotev.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Speech {

    private static Speech instance;

    private final TextToSpeech textToSpeech;
    private final Map<String, TextToSpeechCallback> callbacks = new ConcurrentHashMap<>();
    private int lastUtteranceId = 0;

    private Speech(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), null);
        textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                TextToSpeechCallback callback = callbacks.get(utteranceId);
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onDone(String utteranceId) {
                TextToSpeechCallback callback = callbacks.remove(utteranceId);
                if (callback != null) {
                    callback.onCompleted();
                }
            }

            @Override
            public void onError(String utteranceId) {
                TextToSpeechCallback callback = callbacks.remove(utteranceId);
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    /**
     * Binds to the device's speech engine, releasing the one bound before.
     */
    public static void init(Context context) {
        // This stub's init returns nothing, unlike the library's Speech.init, which returns the
        // Speech instance.
        if (instance != null) {
            instance.textToSpeech.shutdown();
        }
        instance = new Speech(context);
    }

    public static Speech getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Speech.init(context) must be called first");
        }
        return instance;
    }

    /**
     * Queues the message after any that are still being spoken.
     */
    public void say(String message, TextToSpeechCallback callback) {
        String utteranceId = String.valueOf(++lastUtteranceId);
        callbacks.put(utteranceId, callback);
        if (textToSpeech.speak(message, TextToSpeech.QUEUE_ADD, null, utteranceId) == TextToSpeech.ERROR) {
            callbacks.remove(utteranceId);
            callback.onError();
        }
    }
}

/*
 * Replacement for net.gotev.speech, which no registry here serves: the callback of Speech.say,
 * with only the members that Calculator_Activity overrides.
 */
package net.gotev.speech;

public interface TextToSpeechCallback {

    void onStart();

    void onCompleted();

    void onError();
}

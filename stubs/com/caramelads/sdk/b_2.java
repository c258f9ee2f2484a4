/*
 * Stand-in for the ad SDK com.caramelads.sdk (an ad service is not rebuilt here): only the members
 * that InterstitialScheduler calls. No network and nothing shown: a load has an interstitial ready
 * at once, and showing it closes it at once.
 */
package com.caramelads.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b_2 {

    private static boolean started = false;
    private static boolean loaded = false;
    private static a_2 listener;

    // starts the SDK
    public static void b(Context context) {
        started = true;
    }

    // sets the listener (null unregisters it), which is told on the main looper that a started
    // SDK is ready
    public static void d(final a_2 newListener) {
        listener = newListener;
        if (started && newListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    newListener.b();
                }
            });
        }
    }

    // loads an interstitial
    public static void a(Activity activity) {
        loaded = true;
    }

    // whether an interstitial is loaded
    public static boolean c() {
        return loaded;
    }

    // shows the loaded interstitial, which closes at once
    public static void f() {
        loaded = false;
        if (listener != null) {
            listener.a();
        }
    }
}

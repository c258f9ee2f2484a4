/*
 * Posts a runnable on a Handler that hands the activity to b_2.a, with the timing driven by a
 * listener registered through b_2.d. Callbacks a, c, d and e post it after a random delay.
 * Callback b first runs a c_2.a_2 call chain. It then posts after one second the first time in the
 * process, and after a random delay later. The posts are skipped once the activity is finishing.
 * firstRun, random and nextDelayMs are static and shared by every instance. release undoes the
 * pending posts and the listener.
 */
package com.dev.talkingcalculator;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.caramelads.sdk.a_2;
import com.caramelads.sdk.b_2;
import com.caramelads.sdk.c_2;

import java.util.Random;

public class InterstitialScheduler {

    private Context context;
    /**
     * The no-argument Handler binds to the looper of the thread running the constructor, so the
     * runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private static final int FIRST_DELAY_MS = 1000;
    private static int nextDelayMs;
    private static boolean adsReady = false;
    /**
     * Static, so only the first b callback in the whole process gets the short delay. Schedulers
     * made for later screens start with random delays.
     */
    private static boolean firstRun = true;
    private static boolean adsInitialized = false;
    /**
     * Reassigned by each constructor and shared by all instances.
     */
    private static Random random;

    public InterstitialScheduler(Context context) {

        this.context = context;

        registerCallbacks();

        random = new Random();
    }

    // Each callback reschedules the ad after a random delay of 120 to 240 seconds,
    // unless the activity is finishing.
    private void registerCallbacks() {
        b_2.b(context);
        b_2.d(new a_2() {
            @Override
            public void a() {
                // context must be an Activity, or this cast throws ClassCastException.
                if (!((Activity) context).isFinishing()) {

                    // nextInt(120000) yields 0 to 119999. For example, 30000 gives 150000 ms,
                    // which is 150 seconds.
                    nextDelayMs = random.nextInt(120000) + 120000;

                    handler.postDelayed(showRunnable, nextDelayMs);
                }
            }


            @Override
            public void b() {
                new c_2.a_2()
                        .d(context)
                        .c()
                        .a()
                        .a();

                if (!((Activity) context).isFinishing()) {
                    if (firstRun) {
                        handler.postDelayed(showRunnable, FIRST_DELAY_MS);
                        // Cleared only after the first post, so the one-second path is used once.
                        firstRun = false;
                    } else {
                        nextDelayMs = random.nextInt(120000) + 120000;
                        handler.postDelayed(showRunnable, nextDelayMs);
                    }
                }
            }

            @Override
            public void c() {
                if (!((Activity) context).isFinishing()) {

                    nextDelayMs = random.nextInt(120000) + 120000;

                    handler.postDelayed(showRunnable, nextDelayMs);
                }
            }

            @Override
            public void d() {
                if (!((Activity) context).isFinishing()) {

                    nextDelayMs = random.nextInt(120000) + 120000;

                    handler.postDelayed(showRunnable, nextDelayMs);
                }
            }

            @Override
            public void e() {
                if (!((Activity) context).isFinishing()) {

                    nextDelayMs = random.nextInt(120000) + 120000;

                    handler.postDelayed(showRunnable, nextDelayMs);
                }
            }

            @Override
            public void f() {

            }

            @Override
            public void g() {

            }
        });
    }

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Each callback posts again, so several copies of this runnable can be queued at once.
            b_2.a((Activity) context);
        }
    };

    /**
     * Cancels the shows still pending and unregisters the SDK callback, so neither acts on the
     * activity after it is destroyed.
     */
    public void release() {
        // Removes every queued copy of the runnable, not just the latest.
        handler.removeCallbacks(showRunnable);
        b_2.d(null);
    }

    /**
     * Static, so any screen can call it without a scheduler instance. b_2.f runs only when b_2.c
     * returns true.
     */
    public static void showAd() {
        if (b_2.c()) {
            b_2.f();
        }
    }

}

/*
 * Stand-in for the ad SDK com.caramelads.sdk (an ad service is not rebuilt here): the SDK's
 * settings and their builder, as InterstitialScheduler builds them. There is nothing to apply.
 */
package com.caramelads.sdk;

import android.content.Context;

public class c_2 {

    // applies the settings
    public void a() {
    }

    public static class a_2 {

        public a_2 d(Context context) {
            return this;
        }

        public a_2 c() {
            return this;
        }

        public c_2 a() {
            return new c_2();
        }
    }
}

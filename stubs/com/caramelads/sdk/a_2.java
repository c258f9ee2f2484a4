/*
 * Stand-in for the ad SDK com.caramelads.sdk (an ad service is not rebuilt here): the SDK's
 * listener, as InterstitialScheduler implements it. The stand-in calls b() once the SDK is ready
 * and a() when a shown interstitial is closed.
 */
package com.caramelads.sdk;

public interface a_2 {

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();

    void g();
}

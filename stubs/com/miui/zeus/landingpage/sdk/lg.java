// Stand-in for the channel's mediation ad SDK (not served by any registry): the lifecycle hooks
// that CommonAdsInterface and CommonAnalytics hand each callback to. Here there is nothing to do.
package com.miui.zeus.landingpage.sdk;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public class lg {
    public static void a(LifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void b(LifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void c(LifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void d(LifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void e(LifecycleObserver observer, LifecycleOwner owner) {
    }

    public static void f(LifecycleObserver observer, LifecycleOwner owner) {
    }
}

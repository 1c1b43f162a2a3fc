package cn.selmeza;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.selmeza.ads.AdsMgr;
import cn.selmeza.common.CommonApp;
import cn.selmeza.common.MainActivity;

import com.game.engine.JsBridge;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/**
 * Starts the app as Android does (XmApp, then the launcher activity); the login and the ad SDK
 * init have answered by the time a test begins.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainActivity activity;
    protected CommonApp app;

    @Before
    public void startApp() {
        // The activity logs in while starting, so these answers must be set first: 0 logs in, and
        // 10001 confirms an exit.
        MiCommplatform.getInstance().setLoginCode(0);
        MiCommplatform.getInstance().setExitCode(10001);
        relaunch();
        app = CommonApp.getApp();
    }

    /** The launcher activity starts (again), with the login codes set by then. */
    protected void relaunch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected AdsMgr ads() {
        return app.getAds();
    }

    protected void idle() {
        // This runs what the main looper has due now, such as the ad SDK's load answers; time does
        // not advance.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(int seconds) {
        // This moves the main looper's clock forward and runs what falls due, as the 30-second
        // tests need.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The config arrives, then everything pending runs (the SDK init too, on the first call). */
    protected void config(String json) {
        ads().initAds(json);
        idle();
    }

    /** The last event the game got, as "eventName=value". */
    protected String lastEvent() {
        // JsBridge logs each event as name=value; this gives null when the game got none.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(JsBridge.TAG);
        return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
    }

    protected int count(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // This matches on the prefix, so log lines with more after msg still count.
            if (item.msg.startsWith(msg)) {
                n++;
            }
        }
        return n;
    }

    protected boolean shown(int id) {
        View view = activity.findViewById(id);
        // This gives false for a view missing from the layout or hidden by itself or a parent.
        return view != null && view.isShown();
    }
}

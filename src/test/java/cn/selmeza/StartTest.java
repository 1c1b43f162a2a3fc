package cn.selmeza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import cn.selmeza.ads.XmApp;
import cn.selmeza.common.CommonApp;
import cn.selmeza.common.HFLocalStorage;
import cn.selmeza.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appAndLauncherStartAndLogIn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        CommonApp app = CommonApp.getApp();
        assertTrue(app instanceof XmApp);
        assertSame(activity, app.getMainActivity());
        assertEquals("1", HFLocalStorage.getItem("launch_times_cnt"));
        assertTrue(app.getAds().mAdsSdkInitSuccess);
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
    }
}

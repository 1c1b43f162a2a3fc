/*
 * Checks startup: the app is XmApp and holds the launcher activity and a billing manager,
 * analytics preInit runs once, the launch counter is stored, the ad SDK is initialized, and the
 * activity's lifecycle has three observers.
 */
package cn.selmeza;

import static org.junit.Assert.*;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import cn.selmeza.ads.XmApp;
import cn.selmeza.common.HFLocalStorage;

import org.junit.Test;

public class StartTest extends AppTestBase {
    @Test
    public void appAndLauncherStartLogInAndInitAds() {
        assertTrue(app instanceof XmApp);
        assertSame(activity, app.getMainActivity());
        assertNotNull(app.getBilling());
        assertEquals(1, count("UMConfigure", "preInit"));
        assertEquals("1", HFLocalStorage.getItem("launch_times_cnt"));
        assertTrue(ads().mAdsSdkInitSuccess);
    }

    @Test
    public void launchCounterGrowsWithEachStart() {
        // startApp already launched once, so relaunch stores "2"; the counter is kept as a string.
        relaunch();
        assertEquals("2", HFLocalStorage.getItem("launch_times_cnt"));
    }

    @Test
    public void managersObserveTheActivityLifecycle() {
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        // Three observers are registered on the activity's lifecycle by the time it is resumed.
        assertEquals(3, ((LifecycleRegistry) activity.getLifecycle()).getObserverCount());
    }
}

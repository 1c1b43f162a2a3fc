package cn.selmeza;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginExitTest extends AppTestBase {
    @Test
    public void cancelledLoginIsIgnored() {
        MiCommplatform.getInstance().setLoginCode(-18006);
        relaunch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(ads().mAdsSdkInitSuccess);
    }

    @Test
    public void failedLoginOpensDialogWhoseRetryLogsInAndBuildsTheEarlierConfig() {
        MiCommplatform.getInstance().setLoginCode(-102);
        relaunch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // A config sent before any login succeeds is kept, but the reward video cannot load until
        // the ad SDK is initialized.
        ads().initAds("{\"rewardId\":\"r1\"}");
        ads().isRewardVideoLoaded();
        assertEquals("isLoaded=-1", lastEvent());

        MiCommplatform.getInstance().setLoginCode(0);
        int logins = count("hf2017", "小米登录中");
        // With code 0 set, the retry logs in once more, and the kept config is built, so the
        // reward video then loads.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(logins + 1, count("hf2017", "小米登录中"));
        assertTrue(ads().mAdsSdkInitSuccess);
        ads().isRewardVideoLoaded();
        assertEquals("isLoaded=0", lastEvent());
    }

    @Test
    public void exitGameExitsOnConfirm() {
        app.exitGame();
        // The exit confirmation arrives through posted work, so the activity finishes only after
        // idle (with exit code 10001 from the base).
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backKeepsGameRunningUnlessConfirmed() {
        // Exit code 10002 does not confirm, so back leaves the game running.
        MiCommplatform.getInstance().setExitCode(10002);
        activity.onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
    }
}

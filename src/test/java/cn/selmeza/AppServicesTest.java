package cn.selmeza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Vibrator;

import cn.selmeza.common.PermissionInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AppServicesTest extends AppTestBase {
    /**
     * Leaves out the subject, so the email test can check that no EXTRA_SUBJECT is set.
     */
    private static final String MAIL = "{\"address\":\"help@example.com\",\"copyTos\":[\"cc@example.com\"],"
        + "\"text\":\"hi\",\"noMailTips\":\"no mail app\",\"chooseTitle\":\"Send\"}";

    @Test
    public void permissionsCheckCallsBackAndForwardsOnlyCode100() {
        final List<String> calls = new ArrayList<>();
        app.checkAndRequestPermissions(activity, new PermissionInterface() {
            public void onAlreadyGetAllPermissionsOrInColdTime() {
                calls.add("ready");
            }

            public void onWaitPermissionsResult() {
                calls.add("wait");
            }

            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                calls.add("result " + requestCode);
            }
        });
        // The activity forwards both results to the app, but the callback gets only code 100;
        // "ready" first means no request was pending.
        activity.onRequestPermissionsResult(101, new String[0], new int[0]);
        activity.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertEquals("[ready, result 100]", calls.toString());

        // Entering the main game requests no permission here.
        app.onEnterMainGame();
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void privacyOpensClosesAndAgreeStartsAnalytics() {
        app.openPrivacy();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        app.closePrivacy();
        assertFalse(dialog.isShowing());
        // A second close with no dialog open must not throw.
        app.closePrivacy();

        app.onPrivacyAgree();
        assertEquals(1, count("UMConfigure", "init"));
    }

    @Test
    public void vibrate() {
        app.vibrate(200);
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(200, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void emailOpensChooserOfMailApps() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        // Registering a resolver for mailto lets the app find a mail app; without it the no-mail
        // path in the next test runs.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
            new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);

        app.sendEmail(MAIL);
        // Robolectric records started intents instead of launching them, and this takes the first
        // one.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertArrayEquals(new String[]{"cc@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_CC));
        assertFalse(mail.hasExtra(Intent.EXTRA_SUBJECT));
        assertEquals("hi", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emailWithoutMailAppShowsTipAndCopiesAddress() {
        app.sendEmail(MAIL);
        // With no mail app nothing starts; the tip shows as a toast and the address goes to the
        // clipboard.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("no mail app", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("help@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void shareLinkOpensChooser() {
        app.shareLink("{\"text\":\"play with me\",\"title\":\"Share to\"}");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("play with me", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void analyticsReportsToSdk() {
        app.getAnalytics().reportAnalytics("level_1");
        assertEquals(1, count("MobclickAgent", "onEvent level_1"));
    }
}

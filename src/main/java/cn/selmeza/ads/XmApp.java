/*
 * Xiaomi-channel application layer on top of CommonApp, tying the game-center login to the ad SDK
 * start. When the main activity is created, the user's agreement is passed to the game-center SDK
 * and login begins. A successful login starts the ad SDK. On ad SDK success, mAds is flagged on
 * the UI thread and its ads are started if their config has already arrived. Most other login
 * results show a retry/exit dialog, and mAlreadyShowLoginDialog keeps it to one at a time. The
 * back key goes through the SDK's exit prompt, and the analytics SDK is pre-initialised at app
 * start and fully initialised after privacy consent.
 */
package cn.selmeza.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.selmeza.common.CommonApp;
import cn.selmeza.common.CommonExitInterface;
import cn.selmeza.common.CommonJniAdapter;
import cn.selmeza.flavors.R;
import cn.selmeza.umeng.UmengHelper;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class XmApp extends CommonApp {
    /**
     * Guard that stops repeated failed-login callbacks from stacking dialogs; either dialog button
     * clears it.
     */
    private boolean mAlreadyShowLoginDialog = false;

    private void showLoginDialog() {
        if(mAlreadyShowLoginDialog) {
            return;
        }
        mAlreadyShowLoginDialog = true;

        // The dialog is not cancelable, so back or an outside tap cannot dismiss it and leave the
        // flag stuck; the only ways out are the two buttons.
        Window window = new AlertDialog.Builder(mMainActivity).setTitle("登录失败")
            .setMessage("请检查网络，根据国家防沉迷政策要求，需要您的小米账号授权登录后才能继续游戏！")
            .setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    login();
                    // Cleared after login() is called, so that a later failure can show the dialog
                    // again.
                    mAlreadyShowLoginDialog = false;
                }
            })
            .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mAlreadyShowLoginDialog = false;
                    // Ends the process directly, without the SDK exit prompt used in
                    // onBackPressed.
                    System.exit(0);
                }
            })
            .setCancelable(false)
            .setInverseBackgroundForced(true).show().getWindow();

        // 设置弹窗居中，并撑满屏幕宽度
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        Point size = new Point();
        d.getSize(size);
        // The dialog width becomes the display width in pixels; for example, a display 1080 pixels
        // wide gives a width of 1080.
        p.width = size.x;
        window.setAttributes(p);
    }

    /**
     * In this class it is reached only from the login-success branch, so ads never start before a
     * successful login.
     */
    public void adsSdkInit() {
        Log.i(TAG, "开始米盟Sdk初始化...");

        String shortId = mMainActivity.getString(R.string.app_id);
        String name = mMainActivity.getString(R.string.app_name);
        // Every "mi_" in the resource value is removed; for example, "mi_12345" gives "12345".
        String appId = shortId.replace("mi_", "");

        MiMoNewSdk.init(getApplicationContext(), appId,
            name,new MIMOAdSdkConfig.Builder().build(),
            new IMediationConfigInitListener() {
                @Override
                public void onFailed(int code) {
                    Log.d(TAG, String.format("广告初始化失败！错误码： %d", code));
                }

                @Override
                public void onSuccess() {
                    Log.d(TAG, "广告初始化成功!");
                    // The flag and realInitAds run on the UI thread through the JNI adapter rather
                    // than on the SDK callback's thread.
                    getJniAdapter().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAds.mAdsSdkInitSuccess = true;
                            // If the ad config has not reached mAds yet, only the success flag is
                            // set here.
                            if(mAds.mAdsCfg != null) {
                                mAds.realInitAds();
                            }
                        }
                    });
                }
            });
    }

    public void initSdk() {
        // Only logs; nothing is initialised here.
        Log.i(TAG, "初始化联运sdk...");
    }

    @Override
    public void login() {
        // The base login() is empty.
        super.login();

        Log.d(TAG, "小米登录中");
        MiCommplatform.getInstance().miLogin(mMainActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo uniqueInfo) {
                Log.d(TAG, "小米登录返回码 ------------ " + code);

                // Code 0 starts the ads, -18006 does nothing at all, and any other code shows the
                // login dialog.
                switch (code) {
                    case 0://登录成功
                        String uid = uniqueInfo.getUid();
                        String session = uniqueInfo.getSessionId();

                        adsSdkInit();
                        break;
                    case -18006:
                        break;
                    default:
                        showLoginDialog();
                }
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only pre-init here; the full analytics init waits for onPrivacyAgree.
        UmengHelper.preInit(getApplicationContext());
        initSdk();
        Log.i(TAG, "小米 Application onCreate.");
    }

    @Override
    public void onMainActivityCreated(Activity activity, CommonJniAdapter jniAdapter) {
        super.onMainActivityCreated(activity, jniAdapter);
        // This runs after super, because super is what sets mMainActivity; login must also follow
        // it.
        MiCommplatform.getInstance().onUserAgreed(mMainActivity);

        login();
    }

    @Override
    public void onEnterMainGame() {
        super.onEnterMainGame();

        // A null callback, so the permission result is not reported back to anyone.
        checkAndRequestPermissions(mMainActivity, null);
    }

    @Override
    public void onPrivacyAgree() {
        super.onPrivacyAgree();

        UmengHelper.init(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public void onBackPressed(final CommonExitInterface cei) {
        // Codes other than 10001 do nothing, so the game keeps running.
        MiCommplatform.getInstance().miAppExit(mMainActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: 用户确认退出
                if (code == 10001) {
                    cei.onExitConfirm();
                }
            }
        });
    }
}

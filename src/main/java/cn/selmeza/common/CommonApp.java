package cn.selmeza.common;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.multidex.MultiDexApplication;

import cn.selmeza.ads.AdsMgr;
import cn.selmeza.analytics.AnalyticsMgr;
import cn.selmeza.billing.BillingMgr;
import cn.selmeza.data.CommonEmailCfg;
import cn.selmeza.data.CommonShareLinkCfg;
import cn.selmeza.flavors.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Application that owns the main activity, the JNI adapter and the ad, billing and analytics
 * managers for the whole app. onCreate records the static instance and opens local storage.
 * onMainActivityCreated must run next, with a LifecycleOwner activity: it builds the managers,
 * registers them as lifecycle observers and bumps a stored launch counter. The permission check
 * builds a list of missing permissions, then either reports at once or asks the system, answering
 * through PermissionInterface. Empty hooks such as login and onPrivacyAgree are filled in by
 * channel subclasses. Helper methods send email, share a link and vibrate.
 */
public class CommonApp extends MultiDexApplication {
    protected static final String TAG = "hf2017";

    /**
     * Set in onCreate; getApp returns null before that.
     */
    private static CommonApp mAppInstance;

    protected CommonJniAdapter mJniAdapter = null;
    protected Activity mMainActivity = null;
    protected AdsMgr mAds = null;
    protected BillingMgr mBilling = null;
    protected AnalyticsMgr mAnalytics = null;
    /**
     * Loaded from storage in onMainActivityCreated and then incremented, so it is 1 on the first
     * launch.
     */
    protected long mLaunchTimeCnt = 0;

    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private PermissionInterface mPermissionInterface = null;
    private View permissionTip = null;

    public static CommonApp getApp() {
        return mAppInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The instance is set before local storage opens, and both happen before any activity
        // starts.
        mAppInstance = this;

        // 第一个UI界面开始前初始化
        HFLocalStorage.init(getApplicationContext());
    }

    public void onMainActivityCreated(Activity activity, CommonJniAdapter jniAdapter) {
        mMainActivity = activity;
        mJniAdapter = jniAdapter;

        // The managers are built before the LifecycleOwner check, so on a bad activity they stay
        // assigned but unobserved.
        mAds = new AdsMgr(mMainActivity);
        mBilling = new BillingMgr(mMainActivity);
        mAnalytics = new AnalyticsMgr(mMainActivity);

        if(!(activity instanceof LifecycleOwner)) {
            // An Error, not an Exception, so catch (Exception) blocks do not stop it.
            throw new Error("CommonApp onMainActivityCreated 传入的activity必须是LifecycleOwner的实例");
        }

        Lifecycle lifecycle = ((LifecycleOwner)activity).getLifecycle();
        lifecycle.addObserver(mAds);
        lifecycle.addObserver(mBilling);
        lifecycle.addObserver(mAnalytics);

        try {
            // A missing key keeps the count at 0, and a non-numeric value is caught and ignored; a
            // stored "4" becomes 5 and is saved back.
            String cnt = HFLocalStorage.getItem("launch_times_cnt");
            if(cnt != null) {
                mLaunchTimeCnt = Long.parseLong(cnt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLaunchTimeCnt++;
        HFLocalStorage.setItem("launch_times_cnt", String.valueOf(mLaunchTimeCnt));
        Log.d(TAG, "APP启动次数: --- " + mLaunchTimeCnt);
    }

    public Activity getMainActivity() {
        return mMainActivity;
    }

    public AdsMgr getAds() {
        return mAds;
    }

    public BillingMgr getBilling() {
        return mBilling;
    }

    public AnalyticsMgr getAnalytics() {
        return mAnalytics;
    }

    public CommonJniAdapter getJniAdapter() {
        return mJniAdapter;
    }

    public void openPrivacy() {
        Log.d(TAG, "CommonApp OpenPrivacy");
        PrivacyMgr.init(mMainActivity);
    }

    public void closePrivacy() {
        PrivacyMgr.close();
    }
    public void onPrivacyAgree() {
    }

    public void jumpMoreGame() {
    }

    public void onEnterMainGame() {
    }

    public void exitGame() {
        mMainActivity.onBackPressed();
    }

    // 退出APP回调，具体退出逻辑由各子渠道自己决定
    public void onBackPressed(final CommonExitInterface cei) {
        // 若游戏并没有使用退出框，这里已经直接退出
        cei.onExitConfirm();
    }

    /**************查询权限逻辑 开始**************/
    public void checkAndRequestPermissions(Activity activity, PermissionInterface permissionInterface) {
        Log.d(TAG, "权限检测");
        // Each call replaces the previous callback and rebuilds the list from scratch.
        mPermissionInterface = permissionInterface;
        mNeedRequestPMSList.clear();

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
            // 第一次可以不要
            if(mLaunchTimeCnt > 1 || !mAds.mIsChecking) {
                mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
            }
        }

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            // 第一次可以不要
            if(mLaunchTimeCnt > 1 || !mAds.mIsChecking) {
                mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }

        Log.d(TAG, "isFirstLaunch --- " + mAds.mIsFirstLaunch);
        // As written here, isInPermissionColdTime returns true, so this branch is taken unless a
        // subclass overrides it.
        if ((mNeedRequestPMSList.size() == 0) || isInPermissionColdTime()) {
            Log.d(TAG, "权限都有了");

            if(mPermissionInterface != null) {
                mPermissionInterface.onAlreadyGetAllPermissionsOrInColdTime();
            }
        }
        else {
            Log.d(TAG, "开始请求权限");
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            // Request code 100 matches the only code that onRequestPermissionsResult forwards.
            ActivityCompat.requestPermissions(activity, permissions, 100);
            // The time is stored as epoch milliseconds.
            saveRequestPermissionTimestamp();

            if(mPermissionInterface != null) {
                mPermissionInterface.onWaitPermissionsResult();
            }
        }
    }

    public boolean isInPermissionColdTime() {
        return true;
    }

    public void saveRequestPermissionTimestamp() {
        HFLocalStorage.setItem("last_request_permission_timestamp",
                String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Any result whose request code is not 100 is dropped, and so is any result arriving while no
     * callback is set.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        Log.d(TAG, "权限获取结果: code " + requestCode);

        if(requestCode == 100) {
            if (mPermissionInterface != null) {
                mPermissionInterface.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    protected void showPermissionTip() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates and adds a new view, but only the latest one is kept here for
        // hidePermissionTip.
        permissionTip = inflater.inflate(R.layout.permission_tip, null);
        mMainActivity.addContentView(permissionTip, lp);
    }

    protected void hidePermissionTip() {
        if(permissionTip != null) {
            // The view is hidden, not removed from the layout.
            permissionTip.setVisibility(View.GONE);
        }
    }

    /**************查询权限逻辑 结束**************/

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Local storage is closed along with the app.
        HFLocalStorage.destroy();
    }

    public void login() {
    }

    /**
     * 设备震动
     *
     */
    public void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The duration goes straight to the system vibrator, in milliseconds.
        vibrator.vibrate(milliseconds);
    }

    public void sendEmail(String jsonStr) {
        Gson gson = new Gson();
        // Null or empty JSON gives a null config, and the first field access below throws,
        // uncaught.
        CommonEmailCfg emailInfo = gson.fromJson(jsonStr, CommonEmailCfg.class);
        Log.d(TAG, "邮件信息 sendMail:" + emailInfo);

        Intent intentEmail = new Intent(Intent.ACTION_SENDTO);
        // A bare mailto URI, so only email apps match; the recipient goes in as an extra.
        intentEmail.setData(new Uri.Builder().scheme("mailto").build());

        //设置接收邮箱地址
        intentEmail.putExtra(Intent.EXTRA_EMAIL, new String[]{emailInfo.address});

        //设置抄送地址
        if (emailInfo.copyTos != null) {
            intentEmail.putExtra(Intent.EXTRA_CC, emailInfo.copyTos);
        }

        //设置邮件的主题
        if (emailInfo.subject != null) {
            intentEmail.putExtra(Intent.EXTRA_SUBJECT, emailInfo.subject);
        }

        //设置邮件的预设内容
        if (emailInfo.text != null) {
            intentEmail.putExtra(Intent.EXTRA_TEXT, emailInfo.text);
        }

        //------  尝试获取默认邮件客户端, 如果没有取到信息则提示  ------
        final ComponentName componentName = intentEmail.resolveActivity(getPackageManager());
        // A resolved fallback component counts as having no email client.
        final ComponentName FALLBACK_COMPONENT_NAME = ComponentName.unflattenFromString("com.android.fallback/.Fallback");

        // With no client, the tip is shown and the address is copied to the clipboard so the user
        // can paste it.
        if (componentName == null || componentName.equals(FALLBACK_COMPONENT_NAME)) {
            Toast.makeText(mMainActivity, emailInfo.noMailTips, Toast.LENGTH_LONG).show();

            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("label", emailInfo.address));
        } else {
            try {
                // A chooser is shown even when a default client exists; ActivityNotFoundException
                // is swallowed.
                Intent chooserIntent = Intent.createChooser(intentEmail, emailInfo.chooseTitle);
                mMainActivity.startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                // Do nothing
            }
        }
    }

    public void shareLink(String jsonStr) {
        Gson gson = new Gson();
        CommonShareLinkCfg info = gson.fromJson(jsonStr, CommonShareLinkCfg.class);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share");
        shareIntent.putExtra(Intent.EXTRA_TEXT, info.text);
        // Sets the new-task flag on the send intent before it is wrapped in the chooser.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mMainActivity.startActivity(Intent.createChooser(shareIntent, info.title));
    }
}

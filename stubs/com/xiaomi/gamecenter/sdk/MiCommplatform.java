// Stand-in for the channel's game-center SDK (not served by any registry): sign-in and the exit
// flow. Sign-in is not rebuilt: miLogin answers later on the main thread with code 0 and a new
// account, and miAppExit with 10001 (exit confirmed), unless a test has set another code before
// the answer.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.UUID;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";
    private static final MiCommplatform sInstance = new MiCommplatform();

    private int mLoginCode = 0;
    private int mExitCode = 10001;

    public static MiCommplatform getInstance() {
        return sInstance;
    }

    /** For tests: the code that logins answer with from now on. */
    public void setLoginCode(int code) {
        mLoginCode = code;
    }

    /** For tests: the code that exit flows answer with from now on. */
    public void setExitCode(int code) {
        mExitCode = code;
    }

    public void onUserAgreed(Activity activity) {
        Log.d(TAG, "onUserAgreed");
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        Log.d(TAG, "miLogin");
        // Shows no sign-in screen, unlike the real SDK; each login gives random UUIDs as uid and
        // session id.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int code = mLoginCode;
                MiAccountInfo account = null;
                if (code == 0) {
                    account = new MiAccountInfo(UUID.randomUUID().toString(), UUID.randomUUID().toString());
                }
                listener.finishLoginProcess(code, account);
            }
        });
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        Log.d(TAG, "miAppExit");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(mExitCode);
            }
        });
    }
}

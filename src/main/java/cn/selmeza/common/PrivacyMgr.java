/*
 * Keeps one privacy dialog in a static field: init dismisses any earlier dialog before building
 * and showing a new one, and both the close button and close dismiss it and clear the field.
 */
package cn.selmeza.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.selmeza.flavors.R;

/**
 * Shows the privacy policy over the main activity.
 */
public class PrivacyMgr {
    protected static final String TAG = "hf2017";

    private static AlertDialog mDialog = null;

    public static void init(Activity activity) {
        Log.d(TAG, "PrivacyMgr init");
        // Without this, a second init would leave the earlier dialog on screen with nothing
        // holding it.
        close();
        mDialog = new AlertDialog.Builder(activity)
            .setTitle(R.string.privacy_title)
            .setMessage(R.string.privacy_text)
            .setPositiveButton(R.string.privacy_close, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    close();
                }
            })
            .show();
    }

    public static void close() {
        // The null check makes a repeated close do nothing.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}

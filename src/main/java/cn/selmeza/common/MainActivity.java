package cn.selmeza.common;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ComponentActivity;

/**
 * The launcher activity. It hands itself to the app, which builds the managers and logs in; the
 * game's own view is added by the engine.
 */
public class MainActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app gets the activity only after super.onCreate, so the managers it builds meet a
        // created activity.
        super.onCreate(savedInstanceState);
        ((CommonApp) getApplication()).onMainActivityCreated(this, new CommonJniAdapter(this));
    }

    /**
     * super.onBackPressed is never called, so back never closes the activity by itself.
     */
    @Override
    public void onBackPressed() {
        ((CommonApp) getApplication()).onBackPressed(new CommonExitInterface() {
            @Override
            public void onExitConfirm() {
                // This runs only when the app's exit flow confirms.
                finish();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The app also gets the results; it passes only request code 100 on to the
        // PermissionInterface.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((CommonApp) getApplication()).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

// Stand-in for the game engine's side of CommonJniAdapter.sendEventToJs: the engine and the game's
// JS are not in this project, so each event the game would get is written to the log.
package com.game.engine;

import android.util.Log;

public class JsBridge {
    public static final String TAG = "JsBridge";

    public static void dispatchEvent(String eventName, String value) {
        Log.i(TAG, eventName + "=" + value);
    }
}

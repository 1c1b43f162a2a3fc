// Stand-in for the channel's game-center SDK (not served by any registry): the exit callback,
// under the SDK's own spelling.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}

package cn.selmeza.common;

/**
 * Called once the player has confirmed leaving the game.
 */
public interface CommonExitInterface {
    /**
     * MainActivity finishes itself here, so this must not run when the player declines.
     */
    void onExitConfirm();
}

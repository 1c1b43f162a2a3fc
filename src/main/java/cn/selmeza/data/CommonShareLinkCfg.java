package cn.selmeza.data;

/**
 * The text the game asks CommonApp.shareLink to share, parsed by Gson.
 */
public class CommonShareLinkCfg {
    public String text;
    /**
     * This is the share chooser's title; text is the shared message.
     */
    public String title;
}

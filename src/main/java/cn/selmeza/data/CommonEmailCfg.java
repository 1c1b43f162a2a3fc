package cn.selmeza.data;

/**
 * The mail the game asks CommonApp.sendEmail to open, parsed by Gson.
 */
public class CommonEmailCfg {
    public String address;
    public String[] copyTos;
    /**
     * This may be left out, and the mail then carries no subject extra.
     */
    public String subject;
    public String text;
    public String noMailTips;
    public String chooseTitle;
}

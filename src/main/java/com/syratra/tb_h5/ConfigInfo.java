/*
 * Static, mutable settings shared by the app: the H5 page URL, the app ID passed to
 * TbManager.init, ad slot code IDs, two boolean switches and three dialog title strings.
 */
package com.syratra.tb_h5;

public class ConfigInfo {

    public static String h5Url ="http://h5.example:85/h5/page/home.html";

    /**
     * Read once, by App.initTb, when the process starts.
     */
    public static String initAppId = "YOUR_APP_ID";

    public static String splashCodeId = "YOUR_SPLASH_CODE_ID";
    public static String voiceCodeId = "";
    public static String interactionCodeId = "YOUR_INTERACTION_CODE_ID";
    public static String rewardVideoCodeId = "YOUR_REWARD_VIDEO_CODE_ID";
    public static String videoCodeId = "";

    public static boolean sp_switch = false;

    public static boolean is_splash = false;




    public static String window_alert_title = "对话框";
    public static String window_confirm_title = "对话框";
    public static String window_prompt_title = "对话框";

}

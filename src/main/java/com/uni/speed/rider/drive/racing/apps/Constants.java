/*
 * Holds string settings shared across the app as static fields. The final ones are fixed at
 * compile time. NATIVE_POSITION_ID, appId, cpId and the two key fields are non-final, so any code
 * can reassign them at run time and every reader sees the new value.
 */
package com.uni.speed.rider.drive.racing.apps;

/**
 * Constants.
 */
public final class Constants {
    public static String NATIVE_POSITION_ID = "";

    /**
     * MyApplication.onCreate passes this value to VivoUnionSDK.initSdk, so it must match the id
     * registered for the app.
     */
    public static final String APP_ID = "YOUR_APP_ID";

    public static String appId = "";

    public static String cpId = "";

    public static String game_public_key = "";

    public static String game_priv_key = "";

    public static final String APP_KEY = "";

    public static final String APP_SECRET = "";

    public static final String CHANNAL_ID = "";

    public static final String SORCES_ID = "";

    public static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "视频播放完成,可以获取1000金币";

    public static final String REWARD_SCENE_LAUNCH_APP_TIPS = "应用安装完成,点击打开可以获取1000金币";

    public static final String REWARD_SCENE_INSTALL_COMPLETE_TIPS = "应用安装完成,可以获取1000金币";

    public static final String REWARD_TOAST_TEXT = "完成任务、恭喜成功获取1000金币";

    public static final String APP_AD_ID = "";

    public static final String BANNER_POSITION_ID = "";

    public static final String INTERSTITIAL_POSITION_ID = "";

    public static final String REWARD_VIDEO_POSITION_ID = "";

    public static final String SPLASH_POSITION_ID = "";
}

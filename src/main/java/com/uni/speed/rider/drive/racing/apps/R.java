package com.uni.speed.rider.drive.racing.apps;

public final class R {
    public static final class drawable {
        public static final int app_banner = 0x7f010000; //res/drawable
        public static final int app_icon = 0x7f010001; //res/drawable
        public static final int unity_static_splash = 0x7f010002; //res/drawable
    }

    public static final class string {
        public static final int app_name = 0x7f020000; //res/values/strings.xml
    }

    public static final class style {
        public static final int UnityThemeSelector = 0x7f030000; //res/values/styles.xml
    }
}

/*
 * Initializes the vivo union SDK when the application object is created, using Constants.APP_ID,
 * before any activity runs.
 */
package com.uni.speed.rider.drive.racing.apps;

import android.app.Application;

import com.vivo.unionsdk.open.VivoUnionSDK;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        VivoUnionSDK.initSdk(this, Constants.APP_ID, false);
    }

}

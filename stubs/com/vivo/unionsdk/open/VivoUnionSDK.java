/*
 * Stand-in for the vivo union SDK, a sign-in and payment service that no registry here serves.
 * It is not rebuilt: initSdk logs its arguments and does nothing else.
 */
package com.vivo.unionsdk.open;

import android.content.Context;
import android.util.Log;

public class VivoUnionSDK {

    public static void initSdk(Context context, String appId, boolean isDebug) {
        Log.i("VivoUnionSDK", "initSdk appId=" + appId + " debug=" + isDebug);
    }
}

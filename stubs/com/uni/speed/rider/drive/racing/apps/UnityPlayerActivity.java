/*
 * Stand-in for the game engine's activity, which is not rebuilt here: an empty activity.
 */
package com.uni.speed.rider.drive.racing.apps;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}

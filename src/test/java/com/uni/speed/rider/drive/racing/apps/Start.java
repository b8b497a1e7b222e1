/*
 * Starts the app from its launcher intent under Robolectric and prints what happens. It first
 * prints the log from application creation. After that it can rotate the splash or press Back,
 * then advances the clock four seconds and reports which activity is on screen. launch builds and
 * sets up an activity from any intent's component class and prints it. print reports the screen
 * size, the window background and the size of the splash bitmap.
 */
package com.uni.speed.rider.drive.racing.apps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as a launcher does and prints what happens; it asserts nothing. Run it with
 * -Dtest=Start; -Dorientation=land or port turns the device while the splash shows, and
 * -Dback=true then presses Back.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The application was created from the manifest before this runs: print its log first.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        // From here on, each log call is echoed to standard output as it happens.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // A start of an activity that is not declared in the manifest now fails as it would on a
        // device.
        shadowOf(app).checkActivities(true);
        ActivityController<Activity> splash =
                launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String orientation = System.getProperty("orientation");
        if (orientation != null) {
            // For example, -Dorientation=land becomes the qualifier "+land".
            RuntimeEnvironment.setQualifiers("+" + orientation);
            splash.configurationChange();
            print(splash.get());
        }
        // True only when the property "back" equals "true", ignoring case.
        if (Boolean.getBoolean("back")) {
            splash.get().onBackPressed();
            splash.pause().stop().destroy();
        }
        // Four seconds is enough for the splash's delayed start to come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        // A started intent is launched and printed in turn. With no intent, a destroyed splash
        // means the user went back to the home screen; otherwise the splash is still showing.
        String onScreen = next != null ? launch(next).get().getLocalClassName()
                : splash.get().isDestroyed() ? "home screen" : splash.get().getLocalClassName();
        System.out.println("on screen: " + onScreen + ", splash finished: "
                + splash.get().isFinishing() + ", toast: " + ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> launch(Intent intent) throws Exception {
        // Uses the intent's explicit component name, so an intent without a component throws here.
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(type, intent).setup();
        print(controller.get());
        return controller;
    }

    private static void print(Activity activity) {
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        Object background = activity.getWindow().getDecorView().getBackground();
        if (background instanceof ColorDrawable) {
            // Prints the colour as #AARRGGBB, so opaque black prints as #FF000000.
            background = String.format("#%08X", ((ColorDrawable) background).getColor());
        }
        String image = "none";
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Same view shape that AppTest's shownImage expects, but checked first so that other
        // activities print "none".
        if (content.getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof ImageView) {
            ImageView logo = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            BitmapDrawable drawable = (BitmapDrawable) logo.getDrawable();
            image = drawable.getBitmap().getWidth() + "x" + drawable.getBitmap().getHeight();
        }
        System.out.println(activity.getLocalClassName() + ": screen " + screen.widthPixels + "x"
                + screen.heightPixels + ", window background " + background + ", splash image " + image);
    }
}

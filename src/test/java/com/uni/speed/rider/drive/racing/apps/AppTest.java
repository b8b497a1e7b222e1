/*
 * Robolectric tests for the app start and the splash activity SPActivity. They check the SDK
 * start-up log, the splash image size in portrait, landscape and after a rotation, the four-second
 * wait before the game activity starts, and what happens when that start fails. JUnit builds a new
 * AppTest for each test, so each test gets a fresh `splash` controller. The helpers read the shown
 * bitmap from the view tree, move the main looper's clock forward and check which intent was
 * started.
 */
package com.uni.speed.rider.drive.racing.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Only built, not created. Each test calls setup() itself, so the gameStartFailure test can
     * change the package manager first.
     */
    private final ActivityController<SPActivity> splash = Robolectric.buildActivity(SPActivity.class);

    /** A splash whose SP.png cannot be read. */
    public static class SplashWithoutImage extends SPActivity {
        /**
         * A null AssetManager means SP.png cannot be opened. The test below expects the game to
         * start at once in that case.
         */
        @Override
        public AssetManager getAssets() {
            return null;
        }
    }

    /**
     * Expects content frame → first child FrameLayout → first child ImageView. Any other view tree
     * makes a cast fail, which fails the test.
     */
    private Bitmap shownImage() {
        FrameLayout frame = splash.get().findViewById(android.R.id.content);
        ImageView logo = (ImageView) ((FrameLayout) frame.getChildAt(0)).getChildAt(0);
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) logo.getLayoutParams()).gravity);
        return ((BitmapDrawable) logo.getDrawable()).getBitmap();
    }

    /**
     * Moves the main looper's clock forward by millis and runs every posted task that falls due in
     * that span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so a second call sees the next started
     * activity or null.
     */
    private static void assertGameStarted(Activity from) {
        assertEquals(UnityPlayerActivity.class.getName(),
                shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void appStartInitialisesSdkWithAppId() {
        // The application is created from the manifest before the test body runs, so the stub's
        // initSdk line is already the first log entry under this tag.
        assertEquals("initSdk appId=" + Constants.APP_ID + " debug=false",
                ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg);
    }

    @Test
    public void splashShowsImageOnBlackAt57PercentOfWidthInPortrait() {
        splash.setup();
        assertEquals(Color.BLACK, ((ColorDrawable) splash.get().getWindow().getDecorView().getBackground()).getColor());
        // The default Robolectric screen is 320 px wide at mdpi. 182.4 is cut down to 182.
        assertEquals(182, shownImage().getWidth()); // 320 * 0.57
    }

    @Test
    @Config(qualifiers = "w100dp-h96dp-land")
    public void splashInLandscapeFitsWidthLessPadding() {
        splash.setup();
        assertEquals(60, shownImage().getWidth()); // half the height would give 64, over 100 - 40
    }

    @Test
    public void rotationRescalesTheImageToHalfTheHeight() {
        splash.setup();
        // "+land" changes only the orientation, so the screen's 320 width becomes its height.
        RuntimeEnvironment.setQualifiers("+land");
        splash.configurationChange();
        assertEquals(160, shownImage().getHeight()); // half of 320
    }

    @Test
    public void gameStartsAfterFourSecondsOrAtOnceWithoutImageButNotAfterBack() {
        splash.setup();
        // At 3999 ms nothing has started yet. The next millisecond reaches the four-second delay.
        idle(3999);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        idle(1);
        assertGameStarted(splash.get());
        // With no image, setup() alone starts the game and no idle is needed.
        assertGameStarted(Robolectric.buildActivity(SplashWithoutImage.class).setup().get());
        ActivityController<SPActivity> left = Robolectric.buildActivity(SPActivity.class).setup();
        left.get().onBackPressed();
        // onBackPressed only asks the activity to finish. The lifecycle calls then take it down
        // the way the system would, and the pending start must not fire afterwards.
        left.pause().stop().destroy();
        idle(4000);
        assertNull(shadowOf(left.get()).getNextStartedActivity());
    }

    @Test
    public void gameStartFailureShowsToastAndKeepsSplash() {
        // With checkActivities on, starting an activity that the package manager does not know
        // throws, as it would on a device. Removing UnityPlayerActivity forces the failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(
                new ComponentName(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class));
        splash.setup();
        idle(4000);
        assertEquals("启动游戏失败，检查游戏启动类配置", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        // The splash stays up after the failure instead of finishing.
        assertFalse(splash.get().isFinishing());
    }

    @Test
    public void getScaleBitmapKeepsOrRecyclesTheInput() {
        SPActivity activity = splash.setup().get();
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // The (bitmap, width, height) overload gives null for a null bitmap.
        assertNull(activity.getScaleBitmap(null, 10, 10));
        // A factor of 1 returns the same object. This check must come before the 0.5 case, which
        // recycles the bitmap.
        assertSame(bitmap, activity.getScaleBitmap(bitmap, 1));
        // 40 × 0.5 = 20. The original is then recycled, so it cannot be used again.
        assertEquals(20, activity.getScaleBitmap(bitmap, 0.5).getWidth());
        assertTrue(bitmap.isRecycled());
    }
}

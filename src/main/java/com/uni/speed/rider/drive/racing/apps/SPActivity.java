/*
 * Shows the assets image SP.png centered on a black background for 4 seconds, then opens
 * UnityPlayerActivity and finishes itself. If the image can't be loaded, it opens the game at
 * once. onCreate stores the activity in the static instance field, and getScreenHeight and
 * getScreenWidth read that field rather than their argument, so they work only after onCreate has
 * run. getBitmap decodes the image, then getScale and getScaleBitmap size it. The image is rebuilt
 * on configuration changes, and onDestroy cancels the pending launch and recycles the bitmap.
 */
package com.uni.speed.rider.drive.racing.apps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

public class SPActivity extends Activity {

    /**
     * The scaled splash bitmap on screen. This activity owns it and recycles it on configuration
     * change and in onDestroy.
     */
    private Bitmap mBitmap;

    private ImageView logoView;
    private Runnable startGameTask;
    /**
     * Set in onCreate. Calling the static screen-size helpers before then would throw a
     * NullPointerException.
     */
    private static SPActivity instance;
    /**
     * Pixels subtracted from the screen width to cap the image width in landscape.
     */
    private final static int PIC_SHOW_WIDTH_PADING = 40;

    /**
     * Returns null instead of throwing when the asset is missing or can't be decoded, and closes
     * the stream either way.
     */
    private Bitmap getBitmap(String name) {
        AssetManager assetManager = getAssets();
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = assetManager.open(name);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Throwable e) {
            bitmap = null;
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {

            }
        }
        return bitmap;
    }

    private Bitmap getFitBitmap() {
        String imageName = "SP.png";
        Bitmap bitmap = getBitmap(imageName);
        if (bitmap != null) {
            float scale = getScale(bitmap);
            bitmap = getScaleBitmap(bitmap, scale);
        }
        return bitmap;
    }


    /**
     * In landscape the image fills half the screen height, capped at screen width minus padding.
     * For a 1920x1080 screen and a 2000x400 image, 540/400 gives 1.35 and a width of 2700, which
     * exceeds 1880, so the scale becomes 1880/2000 = 0.94.
     */
    private float getScale(Bitmap bitmap) {
        int screenHeight = getScreenHeight(this);
        int screenWidth = getScreenWidth(this);
        int orientation = getResources().getConfiguration().orientation;
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        float scale;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            scale = (float) (screenHeight * 0.5) / bitmapHeight;
            int scaledWidth = (int) (bitmapWidth * scale);
            int maxWidth = screenWidth - PIC_SHOW_WIDTH_PADING;
            if (scaledWidth > maxWidth) {
                scale = (float) maxWidth / bitmapWidth;
            }
        } else {
            // In portrait only width matters. A 600-pixel-wide image on a 1080-pixel-wide screen
            // gets 615.6/600 ≈ 1.026, and its height is not bounded.
            scale = (float) (screenWidth * 0.57) / bitmapWidth;
        }
        return scale;
    }

    public static int getScreenHeight(Activity activity) {
        WindowManager wm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;//获取屏幕高度
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Activity activity) {
        WindowManager wm = (WindowManager) instance.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;//获取屏幕宽度
    }

    /**
     * Builds the view only when a bitmap exists. The boolean result tells onCreate whether to
     * delay the launch or start the game immediately.
     */
    private boolean initView() {
        mBitmap = getFitBitmap();
        if (mBitmap != null) {
            logoView = new ImageView(this);
            // The bitmap is already scaled, so with WRAP_CONTENT the view shows it at that exact
            // size.
            logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            logoView.setImageBitmap(mBitmap);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            FrameLayout mFrameLayout = new FrameLayout(this);
            mFrameLayout.addView(logoView, lp);
            setContentView(mFrameLayout);
        }

        return mBitmap != null;
    }

    private void startGame() {
        try {
            Intent intent = new Intent();
            intent.setClass(this, UnityPlayerActivity.class);
            startActivity(intent);
            // Finishing after the launch keeps back navigation from returning to the splash.
            finish();
        } catch (Exception e) {
            // An exception here, for example when UnityPlayerActivity isn't declared in the
            // manifest, leaves the user on this screen with a toast.
            Toast.makeText(this, "启动游戏失败，检查游戏启动类配置", Toast.LENGTH_LONG).show();
        }

    }

    public Bitmap getScaleBitmap(Bitmap bitmap, double scale) {
        // At exactly 1 the same bitmap comes back without being copied or recycled.
        if (scale == 1) {
            return bitmap;
        } else {
            return getScaleBitmap(bitmap, bitmap.getWidth() * scale, bitmap.getHeight() * scale);
        }
    }

    public Bitmap getScaleBitmap(Bitmap bitmap, double outputX, double outputY) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Using the smaller ratio keeps the aspect ratio. When the outputs come from a single
        // scale, both ratios are equal.
        double scale = Math.min(outputX / width, outputY / height);
        Matrix matrix = new Matrix();
        matrix.postScale((float) scale, (float) scale);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

        // The input is recycled, so callers must drop their reference and use only the returned
        // bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return resizedBitmap;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        // Reloads from the asset, so the scale is recomputed for the new orientation rather than
        // applied to the already-scaled image.
        mBitmap = getFitBitmap();
        if (mBitmap != null && logoView != null) {
            logoView.setImageBitmap(mBitmap);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, because getScale reaches the screen helpers that read this
        // field.
        instance = this;
        Log.e("log", "SPActivity");
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        boolean isShowLogo = initView();
        if (isShowLogo) {
            // The delayed start runs on the UI thread through the view's handler; onDestroy removes it.
            startGameTask = new Runnable() {
                @Override
                public void run() {
                    startGame();
                }

            };
            logoView.postDelayed(startGameTask, 4000);
        } else {
            startGame();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (logoView != null) {
            // Cancels the pending launch if the activity is destroyed within the 4 seconds, so
            // startGame never runs on a dead activity.
            logoView.removeCallbacks(startGameTask);
        }
        if (mBitmap != null) {
            mBitmap.recycle();
        }
    }

    /**
     * These lifecycle overrides add nothing beyond the superclass behavior.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Reads screen geometry for an Activity or Context: pixel size, physical diagonal, orientation and
 * logged density metrics. getDisplay picks the Display source by API level. The real-size methods
 * (getRealHeight, getRealWidth, getScreenInches, logRealMetrics) all go through it and then call
 * Display.getRealSize or getRealMetrics, which report the full display. getScreenSizeString and
 * getScreenWidth instead read ordinary DisplayMetrics, which may exclude system decorations and so
 * report a smaller size.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.orhanobut.logger.Logger;

/**
 * 显示屏尺寸处理工具类
 */
public class DisplayUtils {

    private DisplayUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     *
     * @param activity
     * @return 屏幕默认的显示器
     */
    public static Display getDisplay(Activity activity) {
        // Activity.getDisplay exists from API 30 (R); earlier versions fall back to the
        // WindowManager default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getDisplayApi30(activity);
        }
        return getDefaultDisplay(activity);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static Display getDefaultDisplay(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay();
    }


    @RequiresApi(api = Build.VERSION_CODES.R)
    public static Display getDisplayApi30(Activity activity) {
        return activity.getDisplay();
    }

    /**
     * 获取屏幕的尺寸
     * @return width，height
     */
    public static String getScreenSizeString(final Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Produces a string such as "1080*2340", with the width first.
        return dm.widthPixels + "*" + dm.heightPixels;//宽*高
    }


    public static void logRealMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getDisplay(activity);
        display.getRealMetrics(metrics);
        // densityDpi is dots per inch, while density is the scale factor relative to 160 dpi and
        // scaledDensity also includes the user's font scale.
        Logger.e("widthPixels = " + metrics.widthPixels + "," +
                "heightPixels = " + metrics.heightPixels +
                "\n" +
                ",densityDpi = " + metrics.densityDpi +
                "\n" +
                ",density = " + metrics.density +
                ",scaledDensity = " + metrics.scaledDensity);
    }

    /**
     * 获取真实高度
     * @param activity
     * @return 真实高度
     */
    public static int getRealHeight(Activity activity) {
        Point point = new Point();
        Display display = getDisplay(activity);
        display.getRealSize(point);
        int height = point.y;
        Logger.i("height----" + height);
        return height;
    }


    /**
     * 获取屏幕的英寸尺寸，单位是(英寸)
     */
    public static double getScreenInches(Activity activity) {
        int widthPixels = 0;//屏幕宽度(像素 px)
        int heightPixels = 0;
        Point point = new Point();
        Display display = getDisplay(activity);
        display.getRealSize(point);
        widthPixels = point.x;
        heightPixels = point.y;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // widthPixels / xdpi divides an int by a float, so nothing is truncated. Example:
        // 1080×2340 px at 400 dpi on both axes gives 2.7 and 5.85 inches, squares of 7.29 and
        // 34.22, and a diagonal of about 6.44.
        double x = Math.pow(widthPixels / dm.xdpi, 2);//2表示平方，x1=屏幕宽度/dpi(每英寸像素),单位inches
        double y = Math.pow(heightPixels / dm.ydpi, 2);//y1=屏幕高度/dpi(每英寸像素),单位inches
        double screenInches = Math.sqrt(x + y);//获得屏幕英寸是通过上面单位inches是关键
        Logger.i(screenInches + "尺寸----" + NumberFormatUtils.format(screenInches));
        return screenInches;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Without a WindowManager the metrics keep their defaults, so 0 is returned.
        if (null != windowManager) {
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(displayMetrics);
        }
        return displayMetrics.widthPixels;
    }


    /**
     * 获取真实宽度
     * @param activity
     * @return Real width
     */
    public static int getRealWidth(Activity activity) {
        Point point = new Point();
        Display display = getDisplay(activity);
        display.getRealSize(point);
        int width = point.x;
        Logger.i("width----" + width);
        return width;
    }


    /**
     * 当前屏幕是否是竖屏 ---竖屏 true
     * @param context
     */
    public static boolean isPortrait(Context context) {
        // Landscape and undefined orientations both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}

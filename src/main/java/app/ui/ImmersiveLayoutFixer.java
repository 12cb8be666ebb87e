/*
 * Resizes an activity's first content child to the window's visible height, treating a loss of
 * more than a quarter of the reference height as a shown keyboard. assist creates an instance that
 * reads the status bar height when a navigation bar is detected, keeps the child and its
 * FrameLayout params, and registers a global layout listener. Each layout pass rechecks the
 * navigation bar, measures the visible height and writes the params only when that height has
 * changed.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * 沉浸式状态栏显示底部留白和输入法弹出后布局毁分解决方案工具
 */
public class ImmersiveLayoutFixer {
    /**
     * Starts at 0, so the first pass with a nonzero visible height always writes a height.
     */
    private int lastVisibleHeight;
    /**
     * Stays 0 when no navigation bar is found at construction, and it is never refreshed
     * afterwards.
     */
    private int statusBarHeight;
    private final View contentView;
    private final FrameLayout.LayoutParams contentParams;
    private final Activity activity;

    @SuppressLint("InternalInsetResource")
    private ImmersiveLayoutFixer(final Activity activity) {
        this.activity = activity;
        if (hasNavigationBar(activity)) {
            int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        // Requires the content to be set already: it takes child 0 of android.R.id.content and
        // casts that child's params to FrameLayout.LayoutParams.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        //监听布局变化事件
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged(activity));
        //获取屏幕原始contentView的布局参数
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 辅助Activity布局
     *
     * @param activity 目标Activity
     */
    public static void assist(Activity activity) {
        // The instance is not stored; the listener lambda captures it, and each call adds another
        // listener that edits the same params.
        new ImmersiveLayoutFixer(activity);
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    @SuppressLint("PrivateApi")
    private static boolean hasNavigationBar(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNav = id > 0 && resources.getBoolean(id);
        // 通过判断设备是否有返回键、菜单键来确定是否有虚拟按键
        try {
            @SuppressLint("PrivateApi") Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // When qemu.hw.mainkeys is "1" there is no navigation bar and when it is "0" there is
            // one; other values fall through to the metrics check, and any exception falls back to
            // the resource flag.
            if ("1".equals(navBarOverride)) {
                return false;
            } else if ("0".equals(navBarOverride)) {
                return true;
            }
            // 否则判断实际的屏幕尺寸与内容区域的尺寸差
            return hasNavBarByMetrics(activity);
        } catch (Throwable ignored) {
            return hasNav;
        }
    }

    /**
     * 当前可见视图高度
     */
    private int computeVisibleHeight(boolean useContentView) {
        // On the navigation-bar path this is the frame height, or bottom minus the status bar
        // height when the frame top lies above it, e.g. top 0, bottom 1800 and status bar 72 give
        // 1728.
        if (useContentView) {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            if (r.top < statusBarHeight) {
                return r.bottom - statusBarHeight;
            } else {
                return r.bottom - r.top;
            }
        } else {
            Rect r = new Rect();
            View view = activity.getWindow().getDecorView();
            view.getWindowVisibleDisplayFrame(r);
            int y = r.top;
            r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            return y + (r.bottom - r.top);
        }
    }

    /**
     * 使用测量屏幕的方式判断有无导航栏
     */
    private static boolean hasNavBarByMetrics(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        // real
        DisplayMetrics realMetrics = new DisplayMetrics();
        display.getRealMetrics(realMetrics);
        int realHeight = realMetrics.heightPixels;
        int realWidth = realMetrics.widthPixels;
        // real-content
        DisplayMetrics contentMetrics = new DisplayMetrics();
        display.getMetrics(contentMetrics);
        int contentHeight = contentMetrics.heightPixels;
        int contentWidth = contentMetrics.widthPixels;
        // A real height of 2340 against an app height of 2208 gives true; a shortfall in either
        // dimension counts.
        return realWidth - contentWidth > 0 || realHeight - contentHeight > 0;
    }

    private void onLayoutChanged(Activity activity) {
        boolean hasNav = hasNavigationBar(activity);
        adjustContentHeight(hasNav);
    }

    /**
     * 重新调整布局高度
     */
    private void adjustContentHeight(boolean hasNavigationBar) {
        // 当前可见高度
        int currentVisibleHeight = computeVisibleHeight(hasNavigationBar);
        // Equal heights stop here, so the layout pass caused by requestLayout does not request
        // another one.
        if (currentVisibleHeight != lastVisibleHeight) {
            // 原始高度
            int originHeight = hasNavigationBar ? contentView.getHeight() : contentView.getRootView().getHeight();
            // 之前高度与当前高度之差大于原始高度的1/4了则表示被键盘顶起
            int keyboardHeight = originHeight - currentVisibleHeight;
            // With origin 2000 and visible 1200, 800 > 500 counts as the keyboard, and origin
            // minus keyboard is just the visible 1200, plus the status bar height on the
            // navigation-bar path. Visible 1900 gives 100 and restores 2000, or 1900 plus the
            // status bar height on that path.
            if (keyboardHeight > originHeight / 4) {
                // 设置高度为原始高度减去键盘高度
                if (hasNavigationBar) {
                    contentParams.height = originHeight - keyboardHeight + statusBarHeight;
                } else {
                    contentParams.height = originHeight - keyboardHeight;
                }
            } else {
                // 之前高度与当前高度之差小于原始高度的1/4，设置高度为原始高度
                if (hasNavigationBar) {
                    contentParams.height = currentVisibleHeight + statusBarHeight;
                } else {
                    contentParams.height = originHeight;
                }
            }
            contentView.requestLayout();
            // 赋值上次高度
            lastVisibleHeight = currentVisibleHeight;
        }
    }
}

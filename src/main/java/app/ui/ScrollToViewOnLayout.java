package app.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.wandersnail.commons.util.ScreenUtils;

public class ScrollToViewOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final View scrollToView;

    public ScrollToViewOnLayout(View rootView, View scrollToView) {
        this.rootView = rootView;
        this.scrollToView = scrollToView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int keyboardHeight = rootView.getRootView().getHeight() - r.bottom;
        // More than 100 px between the root height and the visible bottom counts as the keyboard
        // being shown.
        if (keyboardHeight > 100) { //表示键盘显示的情况
            int[] location = new int[2];
            scrollToView.getLocationInWindow(location);
            // This is how far the target's bottom sits below the visible area. The scroll adds a
            // fixed 30 dp (ScreenUtils.dp2px) on top of it.
            int y = location[1] + scrollToView.getHeight() - r.bottom;//自己计算高度
            rootView.scrollTo(0, y + ScreenUtils.dp2px(30.0F));
        } else {//键盘隐藏
            rootView.scrollTo(0, 0);
        }
    }
}

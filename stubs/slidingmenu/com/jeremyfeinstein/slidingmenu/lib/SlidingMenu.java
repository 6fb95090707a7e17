/* Replacement for the jfeinstein SlidingMenu library (no registry serves it): only the members
 * ParentActivity calls. attachToActivity moves the window's content into this layout; setMenu
 * lays the menu over it, hidden until a horizontal swipe from its side opens it; the menu's own
 * views take its rows' clicks, and showContent closes it. */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;

    private int mode = LEFT;
    private int touchMode = TOUCHMODE_FULLSCREEN;
    private int behindOffset;
    private float fadeDegree;
    private View content;
    private View menu;
    private float downX, downY;

    public SlidingMenu(Activity activity) {
        super(activity);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchMode = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        // The menu is drawn without a shadow.
    }

    public void setShadowDrawable(int resId) {
        // The menu is drawn without a shadow.
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    public void attachToActivity(Activity activity, int slideStyle) {
        // The slideStyle argument is ignored and the decor's first child is always moved, unlike
        // the library, where SLIDING_CONTENT moves only the activity's content view.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        menu = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        if (menu.getBackground() == null) {
            menu.setBackgroundColor(Color.WHITE);
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                mode == LEFT ? Gravity.START : Gravity.END);
        if (mode == LEFT) {
            params.setMarginEnd(behindOffset);
        } else {
            params.setMarginStart(behindOffset);
        }
        menu.setVisibility(View.GONE);
        addView(menu, params);
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == View.VISIBLE;
    }

    public void showMenu() {
        menu.setVisibility(View.VISIBLE);
        // Here the fade degree dims the content and the menu slides in over it. The library
        // instead fades the menu and slides the content aside to reveal the menu behind it.
        content.setAlpha(1 - fadeDegree);
        menu.setTranslationX(mode == LEFT ? -menu.getWidth() : menu.getWidth());
        menu.animate().translationX(0).setDuration(250).start();
    }

    public void showContent() {
        if (menu != null) {
            menu.setVisibility(View.GONE);
        }
        if (content != null) {
            content.setAlpha(1);
        }
    }

    /** A swipe towards the inside opens the menu, one towards its side closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (menu == null || touchMode != TOUCHMODE_FULLSCREEN) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = (event.getX() - downX) * (mode == LEFT ? 1 : -1);
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2 && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                if (dx > 0 && !isMenuShowing()) {
                    showMenu();
                    return true;
                }
                if (dx < 0 && isMenuShowing()) {
                    showContent();
                    return true;
                }
            }
        }
        return false;
    }
}

/*
 * Switches a ViewPager's touch handling on and off: while the flag is set, the pager neither takes
 * touches from its children nor handles its own, so no drag turns the page.
 */
package com.pelvofen.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off, leaving page changes to code (e.g. its tabs).
 */
public class HackyViewPager extends ViewPager {

    /**
     * False by default, so the pager swipes until setScrollForbiden(true); setCurrentItem still
     * changes pages either way.
     */
    private boolean scrollForbiden;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollForbiden(boolean scrollForbiden) {
        this.scrollForbiden = scrollForbiden;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !scrollForbiden && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !scrollForbiden && super.onTouchEvent(ev);
    }
}

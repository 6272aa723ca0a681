package com.pelvofen.widget.loop.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner pager that turns to the next page every few seconds (from the last back to the first)
 * once setChange(true) is given, while its screen is resumed. The dots given by addDots mark the
 * current page, and the note text shows the current page's title.
 */
public class AutoLoopViewPager extends ViewPager {

    private static final long INTERVAL = 4000;

    private final Handler handler = new Handler();
    private final List<ImageView> dots = new ArrayList<ImageView>();
    private TextView note;
    private int focused;
    private int normal;
    private boolean change;
    private boolean resumed;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public AutoLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    public void setNoteText(TextView note) {
        this.note = note;
    }

    public void setFocused(int drawable) {
        this.focused = drawable;
    }

    public void setNormal(int drawable) {
        this.normal = drawable;
    }

    /**
     * Adds the next page's dot; a new adapter starts without dots.
     */
    public void addDots(ImageView dot) {
        dots.add(dot);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        dots.clear();
        showPage(getCurrentItem());
    }

    /**
     * With true the pages turn by themselves.
     */
    public void setChange(boolean change) {
        this.change = change;
        schedule();
    }

    public void onResume() {
        resumed = true;
        schedule();
    }

    public void onPause() {
        resumed = false;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (change && resumed) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    private void showPage(int position) {
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(i == position ? focused : normal);
        }
        PagerAdapter adapter = getAdapter();
        if (note != null && adapter != null && position < adapter.getCount()) {
            note.setText(adapter.getPageTitle(position));
        }
    }
}

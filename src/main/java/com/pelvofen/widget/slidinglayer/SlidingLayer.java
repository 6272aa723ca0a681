/*
 * Slides a frame layout in and out horizontally by its own width, keeping an opened flag separate
 * from visibility so a close animation can end cleanly.
 */
package com.pelvofen.widget.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * A panel that slides in from the right over the screen and out again. It starts open or closed
 * as its layout's visibility says.
 */
public class SlidingLayer extends FrameLayout {

    private boolean opened;

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        opened = getVisibility() == VISIBLE;
    }

    public boolean isOpened() {
        return opened;
    }

    public void openLayer(boolean smooth) {
        opened = true;
        setVisibility(VISIBLE);
        if (smooth) {
            // Starts one full width to the right and moves into place; the view is made visible
            // first so the slide can be seen.
            startAnimation(slide(1f, 0f));
        }
    }

    public void closeLayer(boolean smooth) {
        opened = false;
        if (!smooth) {
            setVisibility(GONE);
            return;
        }
        Animation out = slide(0f, 1f);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If openLayer ran before the slide out ended, opened is true again and the layer
                // must stay visible.
                if (!opened) {
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(out);
    }

    private static Animation slide(float from, float to) {
        // Only x moves, in fractions of the layer's own width: 0 is its place, 1 is one width to
        // the right.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        slide.setDuration(250);
        return slide;
    }
}

/*
 * Builds a two-state drawable for a compound button from one text glyph drawn in an asset
 * typeface, which the constructor loads once. Each state gets its own inner Glyph drawable that
 * shares the icon text and typeface but has its own colour and size.
 */
package com.pelvofen.widget.fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * A checkbox button drawn from one glyph of an icon font (a file under assets/fonts): the glyph in
 * the checked colour when checked, in the empty colour otherwise. Give checked before empty.
 */
public class Fonts extends StateListDrawable {

    private final String icon;
    private final Typeface typeface;

    public Fonts(Context context, String icon, String fontName) {
        this.icon = icon;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
    }

    public void checked(int color, int size) {
        addState(new int[]{android.R.attr.state_checked}, new Glyph(color, size));
    }

    public void empty(int color, int size) {
        // An empty state set matches every state and the first match wins, so if this entry came
        // first the checked one would never show.
        addState(new int[0], new Glyph(color, size));
    }

    private class Glyph extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        Glyph(int color, int size) {
            this.size = size;
            paint.setColor(color);
            paint.setTypeface(typeface);
            paint.setTextSize(size);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            // Centres the glyph vertically about the bounds: with ascent -30 and descent 8 the
            // baseline goes 11 px below the centre.
            float y = getBounds().exactCenterY() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(icon, getBounds().exactCenterX(), y, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Width and height both report size, so the glyph sits in a size by size square.
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

/*
 * A CheckBox that, when its XML attributes name a font, replaces its box with a Fonts drawable
 * built from an icon string. That drawable has one colour for the checked state and one for the
 * empty state, both at a single pixel size.
 */
package com.pelvofen.widget.fonts;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.lanrelor.librarys.R;

public class FontCheckbox extends CheckBox {
    /**
     * Built from code with no attributes, so init never runs and the platform's own box is kept.
     */
    public FontCheckbox(Context context) {
        super(context);
    }

    public FontCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public FontCheckbox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);

        try {
            String name = ta.getString(0);

            if (name != null) {

                Fonts fonts = new Fonts(context, context.getString(R.string.ico_check), name);

                // Attribute 1 sets the size for both states, falling back to 36 px; attributes 2
                // and 3 default to black and white. With no name at index 0, no drawable is set.
                fonts.checked(ta.getColor(2, android.graphics.Color.BLACK), ta.getDimensionPixelSize(1, 36));
                fonts.empty(ta.getColor(3, android.graphics.Color.WHITE),ta.getDimensionPixelSize(1, 36));
                setButtonDrawable(fonts);
            }
        } finally {
            ta.recycle();
        }
    }


}

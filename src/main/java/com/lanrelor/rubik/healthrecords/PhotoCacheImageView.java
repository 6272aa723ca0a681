/*
 * Adds no behavior to NetworkedCacheableImageView; the two constructors let it be created from
 * code and inflated from XML layouts, where the AttributeSet form is required.
 */
package com.lanrelor.rubik.healthrecords;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

/**
 * 看大图用的网络图片控件。
 */
public class PhotoCacheImageView extends NetworkedCacheableImageView {

    public PhotoCacheImageView(Context context) {
        super(context);
    }

    public PhotoCacheImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Pages through an array of image URLs, one full-screen PhotoCacheImageView per page.
 * instantiateItem creates a view, adds it to the container and starts loading that page's URL at
 * display size. destroyItem removes the view, and isViewFromObject works because each page's key
 * object is its view.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanrelor.rubik.healthrecords.PhotoCacheImageView;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

/**
 * 每页一张大图。
 */
public class PhotosViewPagerAdapter extends PagerAdapter {
    private final Context context;
    private final String[] urls;

    public PhotosViewPagerAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages, so instantiateItem is never reached with a null urls.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoCacheImageView image = new PhotoCacheImageView(context);
        // The display's pixel height and width become the load target size: on a 1080×1920
        // portrait screen, height 1920 and width 1080.
        int h = context.getResources().getDisplayMetrics().heightPixels;
        int w = context.getResources().getDisplayMetrics().widthPixels;
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        image.loadImage(urls[position], new PicassoBitmapOptions(image).setTargetHeight(h).setTargetWidth(w), null);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity comparison is enough.
        return view == object;
    }
}

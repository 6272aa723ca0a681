/*
 * Feeds a ViewPager banner from a SparseArray whose entries are read by index through valueAt, so
 * page order follows the array's ascending key order, not the key values themselves.
 * instantiateItem builds a fresh image view for each page, adds it to the container and returns
 * the view itself as the page key. isViewFromObject matches pages by identity, and destroyItem
 * removes that same view.
 */
package com.lanrelor.rubik.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanrelor.zjry.R;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;
import zj.health.patient.activitys.WebClientActivity;

/**
 * Pages of the home banner: each shows its picture (from its url, or the built-in resId) and its
 * text as the page title. A tap opens the item's article page.
 */
public class HomePagerAdapter extends PagerAdapter {

    public static class HomePagerItem {
        public String url;
        public String text;
        public String article;
        public int resId;
    }

    private final Context context;
    /**
     * Read by position, not by key: keys 5 and 2 give page 0 for key 2 and page 1 for key 5.
     */
    private final SparseArray<HomePagerItem> items;

    public HomePagerAdapter(Context context, SparseArray<HomePagerItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.valueAt(position).text;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HomePagerItem item = items.valueAt(position);
        NetworkedCacheableImageView image = new NetworkedCacheableImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // A null url selects the built-in resId. An empty url is not null, so it still goes to
        // loadImage, which shows bg_header_1 as the placeholder and on error.
        if (item.url != null) {
            image.loadImage(item.url, new PicassoBitmapOptions(image).placeholder(R.drawable.bg_header_1)
                    .error(R.drawable.bg_header_1), null);
        } else {
            image.setImageResource(item.resId);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a banner that names an article opens a page.
                if (item.article == null || item.article.length() == 0) {
                    return;
                }
                // The page opens with type 1, the article as its url and the banner text as its
                // name.
                Intent intent = new Intent(context, WebClientActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("url", item.article);
                intent.putExtra("name", item.text);
                context.startActivity(intent);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

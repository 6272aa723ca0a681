/*
 * Caches the home page banner slides in private SharedPreferences and rebuilds them for the pager
 * adapter. store() writes each slide's image URL, title and article URL under a prefix plus the
 * slot index, along with the slot count. init() reads that count back, or uses three if nothing
 * was stored, and fills a SparseArray keyed by slot. A slot with a stored URL becomes a remote
 * slide; otherwise slots 0 to 2 use bundled header drawables, and later slots get an empty item.
 */
package com.lanrelor.rubik;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.lanrelor.rubik.adapter.HomePagerAdapter;
import com.lanrelor.zjry.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageConfig {

    private static final String PICTRUE_CONFIG = "pictrue_config";
    public static final String TOP_PIC = "top_pic";
    public static final String TOP_TEXT = "top_text";
    public static final String TOP_ARTICLE = "top_article";
    private static final String TOP_COUNT = "top_count";
    /**
     * Number of slots written by the last store(). It is kept in the preferences too, and init()
     * reads that many positions, or the three built-in ones when nothing was ever stored.
     */
    private static int COUNT = 0;

    public static void store(Context context, JSONArray topImages) {
        if (topImages == null || context == null)
            return;
        COUNT = topImages.length();
        SharedPreferences sharedPs = context.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPs.edit();
        for (int i = 0; i < COUNT; i++) {
            JSONObject obj = topImages.optJSONObject(i);
            // A null entry is skipped but still counted, so that slot keeps whatever an earlier
            // store() wrote, or falls back to a bundled image in init().
            if (obj == null)
                continue;
            // optString returns an empty string, not null, for a missing field, so an object
            // without imgurl still counts as a stored slide in init().
            edit.putString(TOP_PIC + Integer.toString(i), obj.optString("imgurl"));
            edit.putString(TOP_TEXT + Integer.toString(i), obj.optString("title"));
            edit.putString(TOP_ARTICLE + Integer.toString(i), obj.optString("article_url"));
        }
        // Storing 2 slides saves a count of 2, so init() builds only positions 0 and 1, even if
        // older keys for slot 2 remain; an empty array saves 0, and init() adds nothing.
        edit.putInt(TOP_COUNT, COUNT);
        edit.commit();
    }

    public static void init(Context context, SparseArray<HomePagerAdapter.HomePagerItem> datas) {
        if (context == null || datas == null)
            return;
        SharedPreferences sharedPs = context.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
        int count = sharedPs.getInt(TOP_COUNT, 3);
        for (int i = 0; i < count; i++) {
            init(context, datas, i, sharedPs);
        }
    }

    /**
     * Always puts an item for this position, so every index below the count ends up present in
     * items.
     */
    private static void init(Context context, SparseArray<HomePagerAdapter.HomePagerItem> items, int position, SharedPreferences sharedPs) {
        HomePagerAdapter.HomePagerItem item = new HomePagerAdapter.HomePagerItem();
        String url = sharedPs.getString(TOP_PIC + Integer.toString(position), null);
        if (url != null) {
            item.url = url;
            item.text = sharedPs.getString(TOP_TEXT + Integer.toString(position), null);
            item.article = sharedPs.getString(TOP_ARTICLE + Integer.toString(position), null);
            items.put(position, item);
        } else {
            switch (position) {
                case 0:
                    item.resId = R.drawable.bg_header_1;
                    item.text = context.getString(R.string.head_text, context.getString(R.string.head_text));
                    items.put(position, item);
                    break;
                case 1:
                    item.resId = R.drawable.bg_header_2;
                    item.text = context.getString(R.string.head_text, context.getString(R.string.head_text));
                    items.put(position, item);
                    break;
                case 2:
                    item.resId = R.drawable.bg_header_3;
                    item.text = context.getString(R.string.head_text, context.getString(R.string.head_text));
                    items.put(position, item);
                    break;
                default:
                    items.put(position, item);
                    break;
            }
        }
    }
}

/*
 * List adapter for article rows that gives the first row a large header layout and every other row
 * a compact layout. The view type chosen per position decides both the layout inflated in
 * getChildLayoutId and the holder built in createViewHolder, so the two switches must stay in
 * step: type 1 uses the header layout and its _1 ids, and type 0 uses the compact one.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.article.R;
import com.lanrelor.rubik.article.model.ListItemActicleModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.utils.Utils;

public class ListItemMutilActicleAdapter extends MultiTypeFactoryAdapter<ListItemActicleModel> {

    private static final String IMAGE_KEY = "ListItemMutilActicleAdapter";

    public ListItemMutilActicleAdapter(Context context, List<ListItemActicleModel> list) {
        super(context, list);
    }


    @Override
    public int getViewTypeCount() {
        // Android requires view types in the range 0 to count minus 1, and the two types used here
        // are 0 and 1.
        return 2;
    }

    @Override
    protected int getChildLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.list_item_article_1;
            case 0:
            default:
                return R.layout.list_item_resource_article;
        }
    }

    // The first row uses the large title layout
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }

    @Override
    protected MultiTypeViewHolderFactory<ListItemActicleModel> createViewHolder(View view, int viewType) {

        switch (viewType) {
            case 0:
                return new ViewHolder(view);
            default:
                return new ViewTitle(view);
        }
    }

    /**
     * Compact row: shows the title, the HTML content text and the small photo, with a
     * theme-defined article placeholder while the image loads.
     */
    static class ViewHolder implements MultiTypeViewHolderFactory<ListItemActicleModel> {
        NetworkedCacheableImageView image;
        TextView content;
        TextView title;

        public ViewHolder(View view) {

            image = ButterKnife.findById(view, R.id.list_item_article_image);
            content = ButterKnife.findById(view, R.id.list_item_article_content);
            title = ButterKnife.findById(view, R.id.list_item_article_title);
        }


        @Override
        public void init(ListItemActicleModel model, int position, MultiTypeFactoryAdapter<?> adapter) {
            content.setText(model.htmlContent);
            title.setText(model.title);
            // The placeholder drawable is looked up from a theme attribute, so it follows the
            // activity's theme.
            image.loadImage(model.smallPhoto, new PicassoBitmapOptions(image).placeholder(Utils.getResId(image, R.attr.bg_acticle_default)), null);
        }
    }


    /**
     * Header row: shows only the title and the big photo, and it is the only image request that
     * sets IMAGE_KEY on its options.
     */
    static class ViewTitle implements MultiTypeViewHolderFactory<ListItemActicleModel> {
        NetworkedCacheableImageView image;
        TextView title;

        public ViewTitle(View view) {
            image = ButterKnife.findById(view, R.id.list_item_article_image_1);
            title = ButterKnife.findById(view, R.id.list_item_article_title_1);
        }


        @Override
        public void init(ListItemActicleModel model, int position, MultiTypeFactoryAdapter<?> adapter) {
            title.setText(model.title);
            image.loadImage(model.big_photo, new PicassoBitmapOptions(image).placeholder(Utils.getResId(image, R.attr.bg_article_default_big)).setKey(IMAGE_KEY), null);
        }
    }
}

/*
 * Binds a consultation thread of OnlineQustionDetailModel items to rows of nine view types, 0 to
 * 8, and getChildLayoutId maps each type to a layout. createViewHolder gives type 8 a media holder
 * that hands its views to the MediaFactoryAdapter.MediaViewHolder base. Every other type gets a
 * ViewHolder whose constructor and init both switch on the same stored type. When flag is 0,
 * getItemViewType rewrites image items into text items before the base class is asked for the
 * type. Tapping an image row opens ShowImgActivity through the static startActivity bridge,
 * because the static holders have no reference to the adapter instance.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.ShowImgActivity;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;

import java.io.File;
import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import zj.health.patient.adapter.MediaFactoryAdapter;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemAskOnlineQustionAnswerListAdapter extends MediaFactoryAdapter<OnlineQustionDetailModel> {
    /**
     * Kept so that image taps can start ShowImgActivity; the private startActivity does nothing
     * while this is null.
     */
    public Context context;

    @Override
    protected int getLeftAnimation() {

        return 0;
    }

    @Override
    protected File getMediaDir() {

        return AppContext.appContext().recordDir;
    }

    @Override
    protected int gerRightAnimation() {
        return R.anim.voice_animation;
    }

    /**
     * Any type outside 0 to 8 falls back to the question text layout, so getViewTypeCount's 9
     * covers every layout returned here.
     */
    @Override
    protected int getChildLayoutId(int type) {
        int layoutResId;
        switch (type) {
            case 0:// 咨询文字
                layoutResId = R.layout.list_item_ask_online_ask_text_item;
                break;
            case 1:// 咨询图片
                layoutResId = R.layout.list_item_ask_online_ask_img_item;
                break;
            case 2:// 回复文字
                layoutResId = R.layout.list_item_ask_online_answer_text_item;
                break;
            case 3:// 回复图片
                layoutResId = R.layout.list_item_ask_online_answer_img_item;
                break;
            case 4:// 评分
                layoutResId = R.layout.list_item_ask_online_ask_score_item;
                break;
            case 5:// 说明等
                layoutResId = R.layout.list_item_ask_online_ask_content_item;
                break;
            case 6:// 咨询默认内容
                layoutResId = R.layout.list_item_ask_online_ask_content_default_item;
                break;
            case 7:// 回复默认文字
                layoutResId = R.layout.list_item_ask_online_answer_text_default_item;
                break;
            case 8:// 回复voice
                layoutResId = R.layout.list_item_ask_online_answer_voice_item;
                break;
            default:
                layoutResId = R.layout.list_item_ask_online_ask_text_item;
                break;


        }
        return layoutResId;
    }

    /**
     * Mode chosen by the caller: 0 turns image rows into text rows in getItemViewType, and any
     * other value leaves the items unchanged.
     */
    private int flag;

    public ListItemAskOnlineQustionAnswerListAdapter(Context context,
                                                     List<OnlineQustionDetailModel> datas, int flag) {
        super(context, datas);
        this.flag = flag;
        this.context = context;
    }

    @Override
    protected MultiTypeViewHolderFactory<OnlineQustionDetailModel> createViewHolder(
            View view, int type) {
        switch (type) {
            case 8:
                return new AnswerVoiceViewHolder(this, view);
            default:
                return new ViewHolder(view, type);
        }
    }

    @Override
    public int getViewTypeCount() {
        return 9;
    }

    /**
     * In mode 0 the model itself is changed, and the change stays on the list's objects after this
     * call. Type 1 becomes 0, type 3 becomes 2, and in both cases content is replaced by the
     * ask_online_img string.
     */
    @Override
    public int getItemViewType(int position) {
        if (flag == 0) {
            // Example: an item of type 3 leaves this block with type 2 and the placeholder text,
            // and only then does super read the position.
            if (items.get(position).type == 1) {
                items.get(position).type = 0;
                items.get(position).content = AppContext.getAppContext().getResources().getString(R.string.ask_online_img);
            } else if (items.get(position).type == 3) {
                items.get(position).type = 2;
                items.get(position).content = AppContext.getAppContext().getResources().getString(R.string.ask_online_img);
            }
            return super.getItemViewType(position);
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * ViewHolder is static and holds no outer instance, so it passes in the adapter it was bound
     * with; an adapter of any other class is ignored.
     */
    static void startActivity(MultiTypeFactoryAdapter<?> adapter, String url) {
        if (adapter instanceof ListItemAskOnlineQustionAnswerListAdapter) {
            ((ListItemAskOnlineQustionAnswerListAdapter) adapter).startActivity(url);
        }
    }

    private void startActivity(String url) {
        if (context != null) context.startActivity(new Intent(context, ShowImgActivity.class).putExtra("img_url", url));
    }

    /**
     * Holder for type 8 voice answers. Its progress bar, animation view and animation resource are
     * handed to the base MediaViewHolder through the overrides below.
     */
    static class AnswerVoiceViewHolder extends MediaFactoryAdapter.MediaViewHolder<OnlineQustionDetailModel> {
        View root;
        ProgressBar bar;
        TextView send_time;

        @Override
        protected View getRootView() {
            return root;
        }

        @Override
        protected int getViewType() {
            return 0;
        }

        TextView voiceTime;
        View voice;

        public AnswerVoiceViewHolder(
                MediaFactoryAdapter<OnlineQustionDetailModel> adapter, View view) {
            super(adapter);
            bar = (ProgressBar) view.findViewById(R.id.online_answer_voice_load);
            voiceTime = (TextView) view.findViewById(R.id.online_answer_voice_time);
            voice = view.findViewById(R.id.online_answer_voice);
            send_time = (TextView) view.findViewById(R.id.send_time);
            root = view.findViewById(R.id.online_answer_frame);
        }

        @Override
        public void init(OnlineQustionDetailModel item, int index,
                         MediaFactoryAdapter<?> adapter) {
            // The base holder is initialised first; then content goes into voiceTime and
            // create_time into send_time.
            super.init(item, index, adapter);
            voiceTime.setText(item.content);
            send_time.setText(item.create_time);
        }

        @Override
        protected View getAnimationView() {
            return voice;
        }

        @Override
        protected View progress() {
            return bar;
        }

        @Override
        protected int getAnimationRes() {
            return R.anim.voice_animation;
        }
    }


    /**
     * Shared holder for every non-voice type. The constructor looks up only the views that its
     * type's layout uses, so init must switch on the same stored type.
     */
    static class ViewHolder implements MultiTypeViewHolderFactory<OnlineQustionDetailModel> {

        TextView send_time;
        NetworkedCacheableImageView show_img;
        private int type;
        RatingBar ratingBar;
        TextView content;

        /**
         * Types 1 and 3 are image rows with no content view, and type 4 adds the rating bar. Every
         * other type, including 0, 2, 5, 6 and 7, gets send_time and content.
         */
        public ViewHolder(View view, int type) {
            switch (type) {
                case 1:
                    send_time = (TextView) view.findViewById(R.id.send_time);
                    show_img = (NetworkedCacheableImageView) view.findViewById(R.id.show_img);
                    break;
                case 3:
                    send_time = (TextView) view.findViewById(R.id.send_time);
                    show_img = (NetworkedCacheableImageView) view.findViewById(R.id.show_img);
                    break;
                case 4:
                    ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                    send_time = (TextView) view.findViewById(R.id.send_time);
                    content = (TextView) view.findViewById(R.id.content);
                    break;
                default:
                    send_time = (TextView) view.findViewById(R.id.send_time);
                    content = (TextView) view.findViewById(R.id.content);
                    break;
            }
            this.type = type;
        }

        @Override
        public void init(final OnlineQustionDetailModel item, int index,
                         final MultiTypeFactoryAdapter<?> adapter) {
            // Only types 0 to 5 are bound here; rows of type 6 or 7 keep whatever their layouts
            // show.
            switch (type) {
                case 0:
                    content.setText(item.content);
                    send_time.setText(item.create_time);
                    break;
                case 1:
                    send_time.setText(item.create_time);
                    // The image is requested at 66 by 66 and shows a placeholder until it loads;
                    // every image of this adapter uses the same key.
                    PicassoBitmapOptions opts = new PicassoBitmapOptions(show_img);
                    opts.placeholder(R.drawable.ico_image_default).setTargetHeight(66).setTargetWidth(66)
                            .setKey("ListItemAskOnlineQustionAnswerListAdapter");
                    show_img.loadImage(item.file_address, opts, null);
                    // A new listener is set on each bind, so a reused holder opens the image of
                    // the item it now shows.
                    show_img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivity(adapter, item.file_address);
                        }
                    });
                    break;
                case 2:
                    content.setText(item.content);
                    send_time.setText(item.create_time);
                    break;
                case 3:
                    send_time.setText(item.create_time);
                    PicassoBitmapOptions opts1 = new PicassoBitmapOptions(show_img);
                    opts1.placeholder(R.drawable.ico_image_default).setTargetHeight(66).setTargetWidth(66)
                            .setKey("ListItemAskOnlineQustionAnswerListAdapter");
                    show_img.loadImage(item.file_address, opts1, null);
                    show_img.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            startActivity(adapter, item.file_address);
                        }
                    });
                    break;
                case 4:
                    // score sets the star rating directly.
                    ratingBar.setRating(item.score);
                    content.setText(item.content);
                    send_time.setText(item.create_time);
                    break;
                case 5:
                    content.setText(item.content);
                    send_time.setText(item.create_time);
                    break;
            }
        }
    }

}

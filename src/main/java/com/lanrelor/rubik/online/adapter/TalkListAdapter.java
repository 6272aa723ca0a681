/*
 * Builds each row of a consultation chat from scratch, ignoring convertView. When is_ask is "2",
 * getView builds a question row: an image row if Msgtype is "01", otherwise a text row. For any
 * other is_ask it builds an answer row: a voice row if Msgtype is "05", otherwise a text row.
 * Voice rows register their icon and MusicPlayer by item id in static maps and share the static
 * cur, while playing and the cached AnimationDrawable belong to each instance. Image rows show a
 * disk-cached picture at once or download it on the first tap, then open ShowImgActivity. When
 * type is 1, every row hides its time view.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.FileCache;
import com.lanrelor.rubik.online.ImageDownLoader;
import com.lanrelor.rubik.online.MusicPlayer;
import com.lanrelor.rubik.online.activity.ShowImgActivity;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TalkListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<OnlineQustionDetailModel> dataList;
	private ImageDownLoader asyncImageLoader;
	private FileCache fileCache;
	/**
	 * A value of 1 hides the time views; any other value shows them.
	 */
	private int type;

	/**
	 * Animation of the voice icon now playing. It is reset to null on every stop, so the next
	 * start reads the drawable of the new icon.
	 */
	private AnimationDrawable ad;

	public TalkListAdapter(Context context,
			ArrayList<OnlineQustionDetailModel> data, int type) {
		this.type = type;
		this.context = context;
		dataList = data;
		asyncImageLoader = new ImageDownLoader(context, "zyyy"
				+ File.separator + "Cache" + File.separator);
		fileCache = new FileCache(context, "zyyy" + File.separator + "Cache"
				+ File.separator);
		// cur is static, so creating an adapter clears the playing item for all instances.
		cur=-1;
	}

	/**
	 * Keyed by item id and shared by all instances. Rebuilding a voice row replaces its view entry
	 * with the new view and keeps its player.
	 */
	public static Map<Integer, ImageView> button_list = new HashMap<Integer, ImageView>();
	public static Map<Integer, MusicPlayer> player_list = new HashMap<Integer, MusicPlayer>();
	/**
	 * Id of the item whose voice was last started, or -1 when none is.
	 */
	public static int cur = -1;
	/**
	 * Maps an item id to the image path passed to ShowImgActivity; an entry is added once that
	 * item's picture has loaded.
	 */
	private Map<Integer, String> pic_list = new HashMap<Integer, String>();

	/**
	 * Belongs to this instance while cur is static, so a new adapter starts with false even if
	 * another instance left cur set.
	 */
	private boolean playing = false;

	private ImageView ib = null;

	/**
	 * Restarts the icon animation on a rebuilt row of the playing item, so a row scrolled back
	 * into view still shows that it is playing.
	 */
	public void voiceReplay(int id) {
		if (playing) {
			if (cur != -1) {
				button_list.get(id).setImageResource(R.drawable.animation_list);
				startVoiceAnimatiom(button_list.get(id));
			}
		}
	}

	/**
	 * 语音播放动画
	 * 
	 * @param ibPlayMode
	 */
	private void startVoiceAnimatiom(ImageView ibPlayMode) {

		// Only the first start after a reset reads the drawable; later calls restart that same
		// cached animation whatever view is passed. The drawable must be an AnimationDrawable, and
		// every caller sets animation_list just before calling.
		if (ad == null) {
			ad = (AnimationDrawable) ibPlayMode.getDrawable();
		}

		ad.start();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, not item ids.
		return position;
	}

	/** 普通文本回复 */
	private View answerTextItem(OnlineQustionDetailModel item) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.list_item_talk_answer_text, null);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		content.setText(item.content);
		time.setText(item.create_time);

		return convertView;
	}

	/** 语音回复 */
	private View answerVoiceItem(final OnlineQustionDetailModel item) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.list_item_talk_answer_voice, null);
		LinearLayout play = (LinearLayout) convertView.findViewById(R.id.play);
		TextView send_time = (TextView) convertView.findViewById(R.id.time);
		TextView voice_length = (TextView) convertView
				.findViewById(R.id.voice_length);

		send_time.setText(item.create_time);
		// content is shown with two quote marks appended, so "12" appears as 12''.
		voice_length.setText(item.content + "''");

		ib = (ImageView) convertView.findViewById(R.id.voice);

	

		// Replaces any earlier icon for this item, so later state changes reach the newest row.
		button_list.put(item.id, ib);

		// A rebuilt row keeps its item's player, so a voice that is playing can still be stopped.
		MusicPlayer player = player_list.containsKey(item.id) ? player_list.get(item.id) : new MusicPlayer();
		// The listener is replaced on each rebuild. On completion it stops the player of cur,
		// whichever item that is, resets that item's icon and clears the playback state.
		player.mediaPlayer
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						if (player_list.get(cur) != null) {
							player_list.get(cur).stop();
							button_list.get(cur).setImageResource(
									R.drawable.ico_voice_3);
							ad = null;

							playing = false;

							cur = -1;
						}
					}
				});

		player_list.put(item.id, player);
		// This row was rebuilt while its own voice plays, so the animation is moved to the new
		// icon.
		if (playing) {
			if (item.id == cur) {
				voiceReplay(item.id);
			}
		}

		// Three cases. If nothing is playing, this item starts. Tapping the current item stops it,
		// or restarts it if playing is false. Tapping another item stops the current one and plays
		// this one, leaving playing true.
		play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (cur == -1) {
					player_list.get(item.id).playUrl(item.file_address);
					button_list.get(item.id).setImageResource(
							R.drawable.animation_list);
					startVoiceAnimatiom(button_list.get(item.id));
					cur = item.id;
					playing = true;
				} else if (cur == item.id) {
					if (playing) {
						player_list.get(item.id).stop();

						button_list.get(item.id).setImageResource(
								R.drawable.ico_voice_3);
						ad = null;
						playing = false;
						cur = -1;
					} else {
						player_list.get(item.id).playUrl(item.file_address);
						button_list.get(item.id).setImageResource(
								R.drawable.animation_list);
						startVoiceAnimatiom(button_list.get(item.id));
						playing = true;
					}
				} else {
					if (playing) {
						if (player_list.get(cur) != null) {
							player_list.get(cur).stop();
							button_list.get(cur).setImageResource(
									R.drawable.ico_voice_3);
							ad = null;
							// cur moves to this item only when the old item's player is found.
							cur = item.id;
						}
						player_list.get(item.id).playUrl(item.file_address);
						button_list.get(item.id).setImageResource(
								R.drawable.animation_list);
						startVoiceAnimatiom(button_list.get(item.id));
					} else {
						cur = item.id;
						player_list.get(item.id).playUrl(item.file_address);
						button_list.get(item.id).setImageResource(
								R.drawable.animation_list);
						startVoiceAnimatiom(button_list.get(item.id));
						playing = true;
					}
				}
			}
		});
		return convertView;
	}

	/** 普通文本问题 */
	private View askTextItem(OnlineQustionDetailModel item) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.list_item_talk_ask_text, null);
		TextView content = (TextView) convertView.findViewById(R.id.content);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		content.setText(item.content);
		time.setText(item.create_time);

		return convertView;
	}

	/** 图片问题 */
	private View askImageItem(final OnlineQustionDetailModel item) {
		View convertView = LayoutInflater.from(context).inflate(
				R.layout.list_item_talk_ask_img, null);
		TextView time = (TextView) convertView.findViewById(R.id.time);
		time.setText(item.create_time);

		if (type == 1) {
			time.setVisibility(View.GONE);
		}

		final ImageView show_img = (ImageView) convertView
				.findViewById(R.id.show_img);

		// On a cache hit the picture shows at once, its path is recorded and load_img is set, so
		// the first tap opens the viewer.
		if (FileCache.loadIamgeFromDisk(item.file_address) != null) {
			show_img.setBackground(null);
			show_img.setImageDrawable(FileCache
					.loadIamgeFromDisk(item.file_address));
			pic_list.put(item.id, item.file_address);
			item.load_img = true;
		}
		show_img.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Msgtype "02" and "03" ignore taps, and only "00" and "01" respond. If the
				// picture has not loaded, the first tap downloads and shows it, and a later tap
				// opens ShowImgActivity with the URL that the loader reports.
				if (!("02".equals(item.Msgtype) || "03".equals(item.Msgtype))) {
					if ("01".equals(item.Msgtype) || "00".equals(item.Msgtype)) {
						if (item.load_img) {
							Intent i = new Intent(context, ShowImgActivity.class);
							i.putExtra("url", pic_list.get(item.id));
							context.startActivity(i);
						} else {
							asyncImageLoader.loadDrawable(item.file_address,
									new ImageDownLoader.ImageCallback() {
										@Override
										public void imageLoaded(
												Drawable imageDrawable,
												String imageUrl) {
											if (show_img != null
													&& imageDrawable != null) {
												show_img.setImageDrawable(imageDrawable);
												pic_list.put(item.id, imageUrl);
												item.load_img = true;
											}
										}
									});
						}
					}
				}
			}
		});

		// These two types replace the picture with a fixed drawable, even after a cache hit above.
		if ("02".equals(item.Msgtype)) {
			if (show_img != null) {
				show_img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.btn_talk_exzemin));
			}
		} else if ("03".equals(item.Msgtype)) {
			if (show_img != null) {
				show_img.setImageDrawable(context.getResources().getDrawable(
						R.drawable.btn_talk_check));
			}
		}

		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OnlineQustionDetailModel item = dataList.get(position);
		View view = null;
		if ("2".equals(item.is_ask)) {
			if ("01".equals(item.Msgtype)) {
				view = askImageItem(item);
			} else {
				view = askTextItem(item);
			}
		} else {
			if ("05".equals(item.Msgtype)) {
				view = answerVoiceItem(item);
			} else {
				view = answerTextItem(item);
			}
		}
		// All four row builders look up a time view in their layouts, so this lookup finds one for
		// every row.
		if (type == 1) {
			view.findViewById(R.id.time).setVisibility(View.GONE);
		}
		return view;
	}
}

/*
 * Shows a two-sided chat list in six row kinds, asker and answerer each with text, image and
 * voice, and opens a gallery when an image row is tapped. getChildLayoutId and createViewHolder
 * map the same view type numbers 0 to 5 to a layout and a holder, so both switches must stay in
 * step with getViewTypeCount. The adapter keeps mUrls, the content of every item of type 1 or 4 in
 * list order, and rebuilds it on construction and on each notifyDataSetChanged. Image holders tag
 * their picture view with the item content and register the adapter as its click listener, and
 * onClick looks that tag up in mUrls to pick the starting picture. Voice holders extend
 * MediaViewHolder and hand it their animation view, progress bar, root view and animation
 * resource.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.ImagesGroupActivity;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.adapter.MediaFactoryAdapter;
import zj.health.patient.adapter.MultiTypeFactoryAdapter;

public class ListItemNewsInstantMessagingTalkAdapter extends
		MediaFactoryAdapter<InstantMessagingModel> implements View.OnClickListener {

	/**
	 * Kept so onClick can build the gallery Intent and start the activity.
	 */
	final Context mContext;

	private final ArrayList<String> mUrls = new ArrayList<String>();

	@Override
	public int getViewTypeCount() {
		// Must cover every view type 0 to 5 handled below, since Android list views expect each
		// item view type to be below this count.
		return 6;
	}

	@Override
	public void notifyDataSetChanged() {
		// The base refresh runs first, then the url list is rebuilt from the current items so
		// onClick indexes match the new data.
		super.notifyDataSetChanged();
		initUrl();
	}

	public ListItemNewsInstantMessagingTalkAdapter(Context context,
			List<InstantMessagingModel> data) {
		super(context, data);
		mContext = context;

		initUrl();
	}

	/**
	 * Rebuilds mUrls from scratch by walking items 0 to getCount()-1, so the list keeps item order
	 * and keeps a url twice if two items carry it. Example: items typed 0, 1, 3, 4 give a list
	 * holding the contents of items 1 and 3, in that order.
	 */
	private void initUrl() {
		if (!mUrls.isEmpty())
			mUrls.clear();
		int count = getCount();
		for (int i = 0; i < count; i++) {
			InstantMessagingModel data = getItem(i);
			if (data.type == 1) {
				mUrls.add(data.content);
			}
			if (data.type == 4) {
				mUrls.add(data.content);
			}
		}
	}

	@Override
	protected File getMediaDir() {
		return AppContext.appContext().recordDir;
	}

	@Override
	protected int getLeftAnimation() {
		return R.anim.voice_animation_ask;
	}

	@Override
	protected int gerRightAnimation() {
		return R.anim.voice_animation;
	}

	@Override
	protected int getChildLayoutId(int i) {
		// Any index outside 0 to 5 leaves resId at 0.
		int resId = 0;
		switch (i) {
		case 0:
			resId = R.layout.list_item_online_ask_text;
			break;
		case 1:
			resId = R.layout.list_item_online_ask_image;
			break;
		case 2:
			resId = R.layout.list_item_online_ask_voice;
			break;
		case 3:
			resId = R.layout.list_item_online_answer_text;
			break;
		case 4:
			resId = R.layout.list_item_online_answer_image;
			break;
		case 5:
			resId = R.layout.list_item_online_answer_voice;
			break;
		}
		return resId;
	}

	@Override
	protected MultiTypeViewHolderFactory<InstantMessagingModel> createViewHolder(
			View v, int viewType) {
		// Stays null for a view type outside 0 to 5.
		MultiTypeViewHolderFactory<InstantMessagingModel> holder = null;
		switch (viewType) {
		case 0:
			holder = new AskTextViewHolder(v);
			break;
		case 1:
			holder = new AskImageViewHolder(v);
			break;
		case 2:
			holder = new AskVoiceViewHolder(this, v);
			break;
		case 3:
			holder = new AnswerTextViewHolder(v);
			break;
		case 4:
			holder = new AnswerImageViewHolder(v);
			break;
		case 5:
			holder = new AnswerVoiceViewHolder(this, v);
			break;
		}

		return holder;
	}

	@Override
	public void onClick(View v) {
		// Only the image holders set a tag, the item's content string, so a view without one is
		// ignored.
		Object tag = v.getTag();
		if (tag != null) {

			String url = tag.toString();
			// indexOf returns the first match, so with duplicate urls the gallery opens at the
			// earliest one; a tag absent from mUrls yields -1.
			int currentIndex = mUrls.indexOf(url);

			Intent intent = new Intent(mContext, ImagesGroupActivity.class);
			intent.putExtra("position", currentIndex);
			
			// Copies the list into a new array of the same size, because the extra is sent as a
			// String array.
			String[] urls = new String[mUrls.size()];
			mUrls.toArray(urls);
			
			intent.putExtra("urls",urls);
			mContext.startActivity(intent);
		}
	}

	/**
	 * Asker text row: avatar, time, visible sender name and the message text.
	 */
	class AskTextViewHolder implements
			MultiTypeViewHolderFactory<InstantMessagingModel> {

		TextView text, time, name;
		NetworkedCacheableImageView ico;
		private final int red;

		public AskTextViewHolder(View v) {
			text = ButterKnife.findById(v, R.id.online_ask_text);
			time = ButterKnife.findById(v, R.id.online_ask_time);
			ico = ButterKnife.findById(v,
					R.id.online_ask_ico);
			name = ButterKnife.findById(v, R.id.online_name_text);
			// The color is read once per holder and reused on every bind.
			red = v.getContext().getResources().getColor(R.color.red);
		}

		@Override
		public void init(InstantMessagingModel data, int position,
				MultiTypeFactoryAdapter<?> adapter) {
			// The avatar is requested at 66 by 66, with the user photo drawable both while loading
			// and on error.
			PicassoBitmapOptions mat = new PicassoBitmapOptions(ico);
			mat.placeholder(R.drawable.ico_user_photo_60)
					.error(R.drawable.ico_user_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(data.send_photo, mat, null);

			time.setText(data.date);

			ViewUtils.setGone(name, false);
			name.setText(data.sender_name);

			// An item of type 3 shows the unknown-message string in red instead of its content.
			if (data.getType() == 3) {
				text.setText(R.string.msg_unknow);
				text.setTextColor(red);
			} else {
				text.setText(data.content);
			}
		}
	}

	class AskVoiceViewHolder extends MediaViewHolder<InstantMessagingModel> {

		TextView time, name, voiceTime;
		ProgressBar bar;
		View voice, root;

		NetworkedCacheableImageView ico;

		public AskVoiceViewHolder(MediaFactoryAdapter<InstantMessagingModel> a,
				View v) {
			super(a);
			time = ButterKnife.findById(v, R.id.online_ask_time);
			bar = ButterKnife.findById(v, R.id.online_ask_voice_load);
			voiceTime = ButterKnife.findById(v, R.id.online_ask_voice_time);
			voice = ButterKnife.findById(v, R.id.online_ask_voice);
			ico = ButterKnife.findById(v,
					R.id.online_ask_ico);
			name = ButterKnife.findById(v, R.id.online_name_text);
			root = ButterKnife.findById(v, R.id.online_ask_frame);
		}

		@Override
		public void init(InstantMessagingModel data, int position,
				MediaFactoryAdapter<?> adapter) {
			// The base holder binds first, before voice length, name, time and avatar are set.
			super.init(data, position, adapter);
			voiceTime.setText(data.voice_time);

			name.setText(data.sender_name);
			ViewUtils.setGone(name, false);

			time.setText(data.date);
			PicassoBitmapOptions mat = new PicassoBitmapOptions(ico);
			mat.placeholder(R.drawable.ico_user_photo_60)
					.error(R.drawable.ico_user_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(data.send_photo, mat, null);
		}

		@Override
		protected View getAnimationView() {
			return voice;
		}

		@Override
		protected View progress() {
			return bar;
		}

		/**
		 * The asker voice holder returns 1 where the answerer returns 0, and its animation
		 * resource is the same one getLeftAnimation returns.
		 */
		@Override
		protected int getViewType() {
			return 1;
		}

		@Override
		protected int getAnimationRes() {
			return R.anim.voice_animation_ask;
		}

		@Override
		protected View getRootView() {
			return root;
		}

	}

	/**
	 * Asker image row; the picture view gets the content url both as image source and as tag.
	 */
	class AskImageViewHolder implements
			MultiTypeViewHolderFactory<InstantMessagingModel> {
		NetworkedCacheableImageView ico, image;
		TextView time, name;

		public AskImageViewHolder(View v) {
			image = ButterKnife.findById(v,
					R.id.online_ask_image);
			time = ButterKnife.findById(v, R.id.online_ask_time);
			ico = ButterKnife.findById(v, R.id.online_ask_ico);

			name = ButterKnife.findById(v, R.id.online_name_text);

		}

		@Override
		public void init(InstantMessagingModel data, int position,
				MultiTypeFactoryAdapter<?> adapter) {
			time.setText(data.date);
			name.setText(data.sender_name);
			ViewUtils.setGone(name, false);

			PicassoBitmapOptions mat = new PicassoBitmapOptions(image);
			mat.placeholder(R.drawable.ico_image_default)
					.error(R.drawable.ico_image_error).setTargetHeight(66)
					.setTargetWidth(66)
					.setKey("ListItemOnlineTalkAdapter");
			image.loadImage(data.content, mat, null);
			// This tag is what onClick reads to find the picture in mUrls.
			image.setTag(data.content);

			PicassoBitmapOptions mat_photo = new PicassoBitmapOptions(ico);
			mat_photo.placeholder(R.drawable.ico_user_photo_60)
					.error(R.drawable.ico_user_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(data.send_photo, mat_photo, null);

			// The instanceof test guards the cast, so with any other adapter the picture gets no
			// click listener.
			if (adapter instanceof ListItemNewsInstantMessagingTalkAdapter) {
				image.setOnClickListener((View.OnClickListener) adapter);
			}

		}

	}

	/**
	 * Answerer text row, like the asker one but with the patient photo drawable for the avatar and
	 * type 5 marking an unknown message.
	 */
	class AnswerTextViewHolder implements
			MultiTypeViewHolderFactory<InstantMessagingModel> {
		TextView name, text, time;
		NetworkedCacheableImageView ico;
		private final int red;

		public AnswerTextViewHolder(View v) {
			name = ButterKnife.findById(v, R.id.online_name_text);
			text = ButterKnife.findById(v, R.id.online_answer_text);
			time = ButterKnife.findById(v, R.id.online_answer_time);
			ico = ButterKnife.findById(v,
					R.id.online_answer_ico);
			red = v.getContext().getResources().getColor(R.color.red);
		}

		@Override
		public void init(InstantMessagingModel data, int position,
				MultiTypeFactoryAdapter<?> adapter) {
			PicassoBitmapOptions mat = new PicassoBitmapOptions(ico);
			mat.placeholder(R.drawable.ico_patient_photo_60)
					.error(R.drawable.ico_patient_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(data.send_photo, mat, null);

			time.setText(data.date);

			ViewUtils.setGone(name, false);
			name.setText(data.sender_name);
			// Type 5 shows the unknown-message string in red instead of the content.
			if (data.getType() == 5) {
				text.setText(R.string.msg_unknow);
				text.setTextColor(red);
			} else {
				text.setText(data.content);
			}
		}

	}

	/**
	 * Answerer image row, bound like the asker image row but with the patient photo drawable for
	 * the avatar.
	 */
	class AnswerImageViewHolder implements
			MultiTypeViewHolderFactory<InstantMessagingModel> {
		TextView name, time;
		NetworkedCacheableImageView image, ico;

		public AnswerImageViewHolder(View v) {
			name = ButterKnife.findById(v, R.id.online_name_text);
			image = ButterKnife.findById(v,
					R.id.online_answer_image);
			time = ButterKnife.findById(v, R.id.online_answer_time);
			ico = ButterKnife.findById(v,
					R.id.online_answer_ico);
		}

		@Override
		public void init(InstantMessagingModel data, int position,
				MultiTypeFactoryAdapter<?> adapter) {
			time.setText(data.date);

			PicassoBitmapOptions mat = new PicassoBitmapOptions(image);
			mat.placeholder(R.drawable.ico_image_default)
					.error(R.drawable.ico_image_error).setTargetHeight(66)
					.setTargetWidth(66)
					.setKey("ListItemOnlineTalkAdapter");
			ViewUtils.setGone(name, false);
			name.setText(data.sender_name);
			image.loadImage(data.content, mat, null);
			image.setTag(data.content);

			PicassoBitmapOptions mat_photo = new PicassoBitmapOptions(ico);
			mat_photo.placeholder(R.drawable.ico_patient_photo_60)
					.error(R.drawable.ico_patient_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(data.send_photo, mat_photo, null);

			if (adapter instanceof ListItemNewsInstantMessagingTalkAdapter) {
				image.setOnClickListener((View.OnClickListener) adapter);
			}
		}

	}

	/**
	 * Answerer voice row, mirroring the asker voice row with answer-side view ids and the patient
	 * photo avatar.
	 */
	class AnswerVoiceViewHolder extends MediaViewHolder<InstantMessagingModel> {

		TextView time, name, voiceTime;
		NetworkedCacheableImageView ico;
		ProgressBar bar;
		View voice, root;

		public AnswerVoiceViewHolder(
				MediaFactoryAdapter<InstantMessagingModel> mFactoryAdapter,
				View convertView) {
			super(mFactoryAdapter);
			name = ButterKnife.findById(convertView, R.id.online_name_text);
			time = ButterKnife.findById(convertView, R.id.online_answer_time);
			bar = ButterKnife.findById(convertView, R.id.online_answer_voice_load);
			voice = ButterKnife.findById(convertView, R.id.online_answer_voice);
			voiceTime = ButterKnife.findById(convertView, R.id.online_answer_voice_time);
			ico = ButterKnife.findById(convertView,
					R.id.online_answer_ico);
			root = ButterKnife.findById(convertView, R.id.online_answer_frame);
		}

		@Override
		public void init(InstantMessagingModel data, int position,
				MediaFactoryAdapter<?> adapter) {
			super.init(data, position, adapter);
			voiceTime.setText(data.voice_time);
			time.setText(data.date);
			ViewUtils.setGone(name, false);
			name.setText(data.sender_name);

			PicassoBitmapOptions mat_photo = new PicassoBitmapOptions(ico);
			mat_photo.placeholder(R.drawable.ico_patient_photo_60)
					.error(R.drawable.ico_patient_photo_60).setTargetHeight(66)
					.setTargetWidth(66);
			ico.loadImage(data.send_photo, mat_photo, null);

		}

		@Override
		protected View getAnimationView() {
			return voice;
		}

		@Override
		protected View progress() {
			return bar;
		}

		/**
		 * Returns 0 where the asker holder returns 1, and its animation resource equals what
		 * gerRightAnimation returns.
		 */
		@Override
		protected int getViewType() {
			return 0;
		}

		@Override
		protected int getAnimationRes() {
			return R.anim.voice_animation;
		}

		@Override
		protected View getRootView() {
			return root;
		}
	}
}

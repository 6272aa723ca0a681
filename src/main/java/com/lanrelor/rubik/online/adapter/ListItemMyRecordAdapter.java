/*
 * Binds each consultation record to one row that shows its points, its time, the doctor name
 * joined to the content, either a status label or a rating button, and an unread marker.
 * createFactory gives every row the same inner ViewHolder. That holder finds its views once and is
 * bound again through init whenever the row is reused.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.activity.QuestionCommentActivity;
import com.lanrelor.rubik.online.model.MyRecordModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemMyRecordAdapter extends FactoryAdapter<MyRecordModel> {
	/**
	 * Needed so that the rating button can start QuestionCommentActivity.
	 */
	private Context mContext;
	public ListItemMyRecordAdapter(Context context, List<MyRecordModel> datas) {
		super(context, datas);
		this.mContext = context;
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_my_record;
	}

	@Override
	protected ViewHolderFactory<MyRecordModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	/**
	 * An inner class rather than a static one, so that the click listener can reach mContext.
	 */
	class ViewHolder implements ViewHolderFactory<MyRecordModel> {

		private TextView content;
		private TextView score;
		private TextView online_statue;
		private TextView create_time;

		private LinearLayout icon_ask;

		private Button give_point;
		private TextView infoOnline;
		private ImageView msg_icon;

		public ViewHolder(View view) {
			icon_ask = ButterKnife.findById(view, R.id.icon_ask);
			content = ButterKnife.findById(view, R.id.content);
			score = ButterKnife.findById(view, R.id.score);
			online_statue = ButterKnife.findById(view, R.id.online_statue);
			create_time = ButterKnife.findById(view, R.id.create_time);
			give_point = ButterKnife.findById(view, R.id.give_point);
			msg_icon = ButterKnife.findById(view, R.id.msg_icon);
			infoOnline = ButterKnife.findById(view, R.id.info_online);

		}

		@Override
		public void init(final MyRecordModel item, int index, FactoryAdapter<MyRecordModel> adapter) {
			// point is shown as its number, so 5 becomes "5".
			score.setText(String.valueOf(item.point));
			create_time.setText(item.create_time);
			// 医生姓名 | 咨询内容
			content.setText(new StringBuilder().append(item.doctor_name).append(" | ").append(item.content));

			// Statuses "00", "01", "2", "3" and "4" show a label, and "1" shows the rating button
			// instead. Any other status shows neither; a reused row drops the last record's first.
			online_statue.setVisibility(View.GONE);
			give_point.setVisibility(View.GONE);
			if ("00".equals(item.status)) {
				online_statue.setVisibility(View.VISIBLE);
				online_statue.setText(R.string.showTime_adapter_common_type1);
			} else if ("01".equals(item.status)) {
				online_statue.setVisibility(View.VISIBLE);
				online_statue.setText(R.string.showTime_adapter_common_type2);
			} else if ("1".equals(item.status)) {
				give_point.setVisibility(View.VISIBLE);
				// The listener is set only on this path. For other statuses the button is GONE, so
				// a listener left from an earlier bind on a reused row cannot be tapped.
				give_point.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The activity receives type "1", the record's status (always "1" on this
						// path) and its id as param_id.
						Intent i = new Intent(mContext, QuestionCommentActivity.class);
						i.putExtra("type", "1");
						i.putExtra("status", item.status);
						i.putExtra("param_id", item.id);
						mContext.startActivity(i);
					}
				});
			} else if ("2".equals(item.status)) {
				online_statue.setVisibility(View.VISIBLE);
				online_statue.setText(R.string.showTime_adapter_common_type3);
			} else if ("3".equals(item.status)) {
				online_statue.setVisibility(View.VISIBLE);
				online_statue.setText(R.string.showTime_adapter_common_type4);
			} else if ("4".equals(item.status)) {
				online_statue.setVisibility(View.VISIBLE);
				online_statue.setText(R.string.showTime_adapter_common_type10);
			}

			// Only an is_read value of "1" shows the marker. INVISIBLE keeps the marker's space,
			// so the row layout does not shift.
			if ("1".equals(item.is_read)) {
				msg_icon.setVisibility(View.VISIBLE);
			} else {
				msg_icon.setVisibility(View.INVISIBLE);
			}
		}

	}

}

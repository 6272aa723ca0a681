/*
 * Gives FactoryAdapter a row layout and a ViewHolder for each OnlineDoctorDetailModel.Comment. The
 * holder finds the rating bar and the two text views in its constructor, and init then only copies
 * the comment's score, content and create_time into them.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineDoctorDetailModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Row adapter for a doctor's comments: the score, the comment and its time.
 */
public class ListItemCommentAdapter extends FactoryAdapter<OnlineDoctorDetailModel.Comment> {

    public ListItemCommentAdapter(Context context, List<OnlineDoctorDetailModel.Comment> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<OnlineDoctorDetailModel.Comment> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_online_comment;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<OnlineDoctorDetailModel.Comment> {
        RatingBar score;
        TextView content, time;

        /**
         * If any of these ids is missing from the row, findById returns null and the matching
         * setter in init throws.
         */
        public ViewHolder(View view) {
            score = ButterKnife.findById(view, R.id.ratingBar);
            content = ButterKnife.findById(view, R.id.content);
            time = ButterKnife.findById(view, R.id.create_time);
        }

        @Override
        public void init(OnlineDoctorDetailModel.Comment e) {
            // The score is shown as the bar's filled stars.
            score.setRating(e.score);
            content.setText(e.content);
            time.setText(e.create_time);
        }
    }
}

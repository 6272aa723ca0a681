/*
 * Shows each of a doctor's questions as a row for FactoryAdapter. getLayoutResourceId names the
 * row layout, and createFactory wraps a row view in a ViewHolder. The holder's init copies the
 * question's content and create_time into its two text views.
 */
package com.lanrelor.rubik.online.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.OnlineQuestionListItemModel;

import java.util.List;

import butterknife.ButterKnife;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * Row adapter for a doctor's questions: the question and when it was asked.
 */
public class ListItemDoctorQuestionAdapter extends FactoryAdapter<OnlineQuestionListItemModel> {

    public ListItemDoctorQuestionAdapter(Context context, List<OnlineQuestionListItemModel> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolderFactory<OnlineQuestionListItemModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_online_doctor_question;
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<OnlineQuestionListItemModel> {
        TextView content, time;

        /**
         * The ids content and create_time must be present in list_item_online_doctor_question.
         * Otherwise the fields are null and init throws when it calls setText.
         */
        public ViewHolder(View view) {
            content = ButterKnife.findById(view, R.id.content);
            time = ButterKnife.findById(view, R.id.create_time);
        }

        @Override
        public void init(OnlineQuestionListItemModel e) {
            content.setText(e.content);
            time.setText(e.create_time);
        }
    }
}

/*
 * Lets the user rate and comment on a question while seeing its conversation. On create it takes
 * the question id and list type from the intent, or restores saved state after recreation. It then
 * starts a QuestionDetailTask, whose list result fills the ListView. Submitting sends the rating
 * bar value and the comment through QuestionScoreTask. The String result shows a toast, returns
 * RESULT_OK to the caller and closes the screen.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.adapter.ListItemAskOnlineQustionAnswerListAdapter;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;
import com.lanrelor.rubik.online.task.QuestionDetailTask;
import com.lanrelor.rubik.online.task.QuestionScoreTask;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.MediaUtil;
import zj.health.patient.utils.Toaster;

public class QuestionCommentActivity extends BaseLoadingActivity<String> {
    private ListView list;
    private RatingBar ratingBar;
    private EditText comment;
    private Button submit;
    /**
     * Defaults to 0 when the intent has no param_id extra; the same id drives both the detail
     * request and the score submission.
     */
    int question_id;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_question_comment);
        new HeaderView(this).setTitle(R.string.btn_add_comment);
        init(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaUtil.getInstance().stopMedia();
    }

    private void init(Bundle savedInstanceState) {
        list = ButterKnife.findById(this, android.R.id.list);
        ratingBar = ButterKnife.findById(this, R.id.ratingBar1);
        comment = ButterKnife.findById(this, R.id.comment_text);
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(v);
            }
        });
        // A fresh start reads the intent and a recreated one reads the saved bundle, so the detail
        // request below runs in both cases.
        if (savedInstanceState == null) {
            question_id = getIntent().getIntExtra("param_id", 0);
            type = getIntent().getIntExtra("type", -1);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        QuestionDetailTask task = new QuestionDetailTask(this, this);
        task.setClass(question_id);
        task.requestIndex();
    }

    private void submit(View v) {
        // Trimming is used only for the emptiness check. A comment made only of spaces is rejected
        // with a toast, while the text actually sent keeps its original whitespace.
        if (TextUtils.isEmpty(comment.getText().toString().trim())) {
            Toaster.show(this, R.string.ask_online_content_null);
        } else {
            QuestionScoreTask task = new QuestionScoreTask(this, this);
            task.setParams(question_id, ratingBar.getRating(), comment.getText().toString());
            task.request();
        }
    }


    /**
     * Not an override of the String callback. It receives the detail list and builds a new adapter
     * each time, passing the type read at startup.
     */
    public void onLoadFinish(ArrayList<OnlineQustionDetailModel> items) {
        list.setAdapter(new ListItemAskOnlineQustionAnswerListAdapter(this, items, type));
    }

    @Override
    public void onLoadFinish(String t) {
        Toaster.show(this, R.string.tip_comment_finish);
        setResult(RESULT_OK, null);
        finish();
    }
}

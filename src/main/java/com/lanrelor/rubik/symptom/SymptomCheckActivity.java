/*
 * Runs a two-step symptom lookup. On start it asks for the body parts; a tap on a body part asks
 * for that part's symptoms, and a tap on a symptom asks for the diseases related to it. Answers
 * come back into this activity: onLoadFinish fills the body list, onLoadSymptomFinish fills the
 * symptom list and onLoadDiseaseFinish writes the result text. Both lists are created once, handed
 * to their adapters in onCreate and refilled in place by fill().
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.healthrecords.task.BodyListTask;
import com.lanrelor.rubik.healthrecords.task.BodySysListTask;
import com.lanrelor.rubik.symptom.adapter.ListItemSymptomAdapter;
import com.lanrelor.rubik.symptom.task.SymptomDiseaseTask;
import com.lanrelor.zjry.R;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 症状自查: pick a body part, then one of its symptoms, and see the diseases related to it.
 */
public class SymptomCheckActivity extends BaseLoadingActivity<ArrayList<ListItemIdValueModel>> {

    /**
     * Final because each adapter is built on this exact list; refills go through fill(), which
     * clears and adds rather than replacing the list.
     */
    private final ArrayList<ListItemIdValueModel> bodyList = new ArrayList<ListItemIdValueModel>();
    private final ArrayList<ListItemIdValueModel> symptomList = new ArrayList<ListItemIdValueModel>();
    private ListItemSymptomAdapter bodyAdapter, symptomAdapter;
    private TextView result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_symptom_check);
        new HeaderView(this).setTitle(R.string.symptom_check_title).setHome();
        result = ButterKnife.findById(this, R.id.symptom_result);

        ListView bodies = ButterKnife.findById(this, R.id.symptom_body_list);
        bodyAdapter = new ListItemSymptomAdapter(this, bodyList);
        bodies.setAdapter(bodyAdapter);
        bodies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is stored before the redraw, so that row gets the selected
                // background. The result text goes back to the tip because any earlier disease
                // answer belonged to another part's symptom.
                bodyAdapter.selected = position;
                bodyAdapter.notifyDataSetChanged();
                result.setText(R.string.symptom_check_tip);
                // The tapped part's id is the only parameter sent.
                new BodySysListTask(SymptomCheckActivity.this, SymptomCheckActivity.this)
                        .setParams(bodyAdapter.getItem(position).id).requestIndex();
            }
        });

        ListView symptoms = ButterKnife.findById(this, R.id.symptom_list);
        symptomAdapter = new ListItemSymptomAdapter(this, symptomList);
        symptoms.setAdapter(symptomAdapter);
        symptoms.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                symptomAdapter.selected = position;
                symptomAdapter.notifyDataSetChanged();
                // The task's target is this activity, and it delivers the disease names to
                // onLoadDiseaseFinish.
                new SymptomDiseaseTask(SymptomCheckActivity.this, SymptomCheckActivity.this)
                        .setParams(symptomAdapter.getItem(position).id).request();
            }
        });

        // Loads the body parts. Both lists stay empty until answers arrive.
        new BodyListTask(this, this).requestIndex();
    }

    /**
     * The body parts.
     */
    @Override
    public void onLoadFinish(ArrayList<ListItemIdValueModel> t) {
        fill(bodyAdapter, bodyList, t);
    }

    /**
     * The symptoms of the chosen body part.
     */
    public void onLoadSymptomFinish(ArrayList<ListItemIdValueModel> t) {
        fill(symptomAdapter, symptomList, t);
    }

    public void onLoadDiseaseFinish(ArrayList<String> diseases) {
        // An empty answer shows the no-disease text. Otherwise the names are joined with "、" into
        // the result string; for example ["A", "B"] gives "A、B".
        if (diseases.isEmpty()) {
            result.setText(R.string.symptom_check_no_disease);
        } else {
            result.setText(getString(R.string.symptom_check_result, TextUtils.join("、", diseases)));
        }
    }

    private void fill(ListItemSymptomAdapter adapter, ArrayList<ListItemIdValueModel> list, ArrayList<ListItemIdValueModel> t) {
        list.clear();
        list.addAll(t);
        // Without this reset, the old index would mark an unrelated row of the new list; -1
        // matches no position.
        adapter.selected = -1;
        adapter.notifyDataSetChanged();
    }
}

/*
 * Searches for doctors to add by keyword. The search button stays disabled until the text field
 * holds at least one character. Pressing it runs DoctorAddListTask with that keyword, and
 * onLoadFinish shows the results with the same adapter as HealthDoctorAddMainActivity. The
 * ListView's empty view shows a no-data tip whenever the list has no rows.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.HealthDataAddDoctorListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;
import com.lanrelor.rubik.healthrecords.task.DoctorAddListTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class HealthDoctorAddSearchActivity  extends BaseLoadViewActivity<ArrayList<ListItemAddDoctorModel>> implements View.OnClickListener{
	ListView listview;
    TextView text;
    ProgressBar loading;
    View searchB;
    EditText search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_search);
        new HeaderView(this).setTitle(R.string.health_data_invitationclde_title);
        initView();
    }

    /**
     * Starts with the progress bar hidden and the button disabled, so nothing is searched until
     * the user types.
     */
    private void initView() {
        listview=ButterKnife.findById(this, android.R.id.list);
        text=ButterKnife.findById(this, android.R.id.empty);
        loading=ButterKnife.findById(this, R.id.pb_loading);
        searchB=ButterKnife.findById(this, R.id.search_button);
        searchB.setEnabled(false);
        searchB.setOnClickListener(this);
        search=ButterKnife.findById(this, R.id.search_edit);
        ViewUtils.setGone(loading, true);
        text.setText(R.string.tip_no_data);
        search.setHint(R.string.health_data_add_doctor_searhc_tip);
        // The ListView shows this text view instead of itself while it has no adapter or an empty
        // one. That covers both the first view and a search that finds nothing.
        listview.setEmptyView(text);
        search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Re-checks the length after each edit. Clearing the field disables the button again,
			// so an empty keyword is never sent from the button.
			@Override
			public void afterTextChanged(Editable s) {
				searchB.setEnabled(search.getText().toString().length() > 0);
			}
		});
    }
    
    /**
     * Each press starts a new task. The adapter from its result replaces the previous list.
     */
    public void searchButton(){
    	new DoctorAddListTask(this,this).setParams(search.getText().toString()).requestIndex();
    }

	@Override
	protected int loadResId() {
		return R.id.pb_loading;
	}

	/**
	 * The list itself is the content view, and the progress bar is the loading view the base class
	 * switches between.
	 */
	@Override
	protected int contentResId() {
		return android.R.id.list;
	}

	@Override
	public void onLoadFinish(ArrayList<ListItemAddDoctorModel> models) {
		HealthDataAddDoctorListAdapter adapter = new HealthDataAddDoctorListAdapter(this, models);
        listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.search_button){
			searchButton();
		}
	}
}

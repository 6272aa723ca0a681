/*
 * Confirms adding one doctor. The doctor's type, id and name come from the intent or, on
 * recreation, from Icepick's saved bundle. The name is shown and the submit button is relabelled.
 * Pressing submit sends DoctorAddOrDelTask with the type and id. On success, MyDoctorActivity is
 * flagged to reload and then opened.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.task.DoctorAddOrDelTask;
import com.pelvofen.utils.ActivityUtils;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

public class HealthDoctorInvitationNewActivity extends BaseLoadingActivity<String> implements View.OnClickListener {
	long class_id;
	String class_type;
	String class_name;
	
	TextView name;
    Button submit;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_invitation_doctor);
        // Views are bound here, but initUI looks up name and submit again with findById before
        // using them.
        ButterKnife.inject(this);
        init(savedInstanceState);
        initUI();
        // The label is set after initUI so it replaces the layout's default text.
        submit.setText(R.string.health_data_invitationclde_title_5);
        new HeaderView(this).setTitle(R.string.health_data_invitationclde_add_title);

    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
        	class_type=getIntent().getStringExtra("class_type");
    		// A missing class_id extra becomes 0.
    		class_id=getIntent().getLongExtra("class_id", 0);
    		class_name=getIntent().getStringExtra("class_name");
        }else{
        	Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initUI() {
    	name=ButterKnife.findById(this, R.id.doctor_name);
        submit =ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(this);
        name.setText(class_name);
    }
    
    void submit(){
    	// The third constructor argument is true. The type and id sent are the ones received at
    	// launch.
    	new DoctorAddOrDelTask(this,this,true).setParams(class_type, class_id).requestIndex();
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

	@Override
	public void onLoadFinish(String result) {
		// MyDoctorActivity reads this static flag to decide whether to reload. The flag is set
		// before the screen starts so the new screen sees it.
		MyDoctorActivity.is_load=true;
		ActivityUtils.startActivity(this, MyDoctorActivity.class);
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.submit){
			submit();
		}
	}

}

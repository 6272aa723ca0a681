/*
 * Shows the detail of one test report. onCreate builds the screen, reads the barcode from the
 * launching intent and leaves a spinner dialog showing. onRequestFinished then receives a JSON
 * response: tag 1001 closes the screen, and any other tag goes to detailFinish. detailFinish fills
 * sampleType, testName, SAMPLEID and mItems, then on the UI thread dismisses the dialog. When
 * items were found, initView binds them to the list through a TestReportAdapter. mItems is the one
 * list shared between parsing and the adapter.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.adapter.TestReportAdapter;
import com.lanrelor.rubik.healthrecords.db.AccessInfoHelper;
import com.lanrelor.rubik.healthrecords.db.FullCheckInfo;
import com.lanrelor.rubik.healthrecords.db.ReportInfo;
import com.lanrelor.rubik.healthrecords.db.ReportInfoHelper;
import com.lanrelor.rubik.healthrecords.model.FullcheckGetItemInfo;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zj.health.patient.activitys.base.BaseActivity;

public class FullcheckGetDetailActivity extends BaseActivity {
    View mFooter;
    FullCheckInfo fullCheckInfo;
    ProgressDialog mProgressDialog;
    AccessInfoHelper infoHelper;
    Button sendButton;
    Button seekButton;
    Button nomorl;
    EditText sampleTypeText;
    EditText pat_ward_name;
    Button back;
    String barcode = "";
    int count = 0;
    int j = 0;
    /**
     * Created once in the constructor and only appended to by detailFinish, so a second detail
     * response adds its rows after the first one's.
     */
    private ArrayList<FullcheckGetItemInfo> mItems;
    String sampleType = "";
    String testName = "";
    /**
     * Stays -1 until a response is parsed; after that optInt gives 0 when "assay_id" is missing or
     * not a number.
     */
    int SAMPLEID = -1;
    ReportInfo reportInfo;
    ReportInfoHelper reportInfoHelper;
    ProgressBar progressBar;//进度条
    private SharedPreferences sharedPreferences;
    public FullcheckGetDetailActivity() {
        mItems = new ArrayList<FullcheckGetItemInfo>();
    }

    private LinearListView listView;

    /**
     * A visible progress dialog is closed first, so the first Back press does not leave the
     * screen. Keys other than Back return false without reaching super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
                return false;
            }

            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public void onSetTitle(TextView title) {
        title.setText(getResources().getText(R.string.ask_online_temp12).toString());
    }

    public void onSettingsClick(View v) {
        v.setBackgroundResource(R.drawable.about_us);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullcheck_get_detail);
        sharedPreferences = this.getSharedPreferences("is_activi", MODE_PRIVATE);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Cancelable, so the user can also close the spinner with Back while waiting.
        mProgressDialog.setCancelable(true);
        mProgressDialog.setMessage(getResources().getText(R.string.ui_temp8).toString());
        back = (Button) findViewById(R.id.back);
        back.setBackgroundResource(R.drawable.btn_back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        sendButton = (Button) findViewById(R.id.report_jy_send);
        seekButton = (Button) findViewById(R.id.report_jy_seek);
        ViewUtils.setGone(sendButton, true);
        ViewUtils.setGone(seekButton, true);
        nomorl = (Button) findViewById(R.id.nomorl);
        nomorl.setBackgroundResource(R.drawable.btn_expert);
        nomorl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askAgain();
            }
        });
        sampleTypeText = (EditText) findViewById(R.id.report_no);
        pat_ward_name = (EditText) findViewById(R.id.pat_ward_name);
        listView = (LinearListView) findViewById(R.id.list_view);
        barcode = getIntent().getStringExtra("barcode");

        // With org.json, putting a null value removes the key, so a missing "name" or "barcode"
        // extra leaves that key out instead of storing null.
        JSONObject obj = new JSONObject();

        try {
            obj.put("name", getIntent().getStringExtra("name"));
            obj.put("barcode", getIntent().getStringExtra("barcode"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        count++;
        // The dialog shown here stays up until detailFinish dismisses it or the user cancels it.
        mProgressDialog.show();
    }

    /*
     * 关于初始化界面情况汇报
     * @param jsonObject 后台传递来的参数
     * */
    public void onRequestFinished(JSONObject jsonObject, int tag) {
        switch (tag) {

            case 1001:
                finish();
                break;
            default:
                detailFinish(jsonObject);
                break;
        }
    }

    //请求完成后的执行
    private void detailFinish(JSONObject jsonObject) {
        try {
            JSONObject returnParams = jsonObject.getJSONObject("return_params");
            JSONObject assayReport = returnParams.getJSONObject("assayreport");
            sampleType = assayReport.optString("sample_type", " ");
            testName = assayReport.optString("test_name", " ");
            SAMPLEID = assayReport.optInt("assay_id");
            JSONArray arr = returnParams.optJSONArray("assayreportdetail");
            if (arr != null && arr.length() > 0) {
                for (int i = 0; i < arr.length(); i++) {
                    // optJSONObject returns null for an entry that is not an object, and that null
                    // is passed on to FullcheckGetItemInfo.
                    JSONObject itemObj = arr.optJSONObject(i);
                    FullcheckGetItemInfo item = new FullcheckGetItemInfo(itemObj);
                    mItems.add(item);
                }
            }

            // Dialog and view changes are posted to the main thread, so this method can run on any
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no items, only the dialog is closed; the fields and the list stay
                    // blank.
                    if (mItems.size() == 0) {
                        mProgressDialog.dismiss();
                    } else {
                        mProgressDialog.dismiss();
                        initView();
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Runs only when mItems is non-empty. It reveals the nomorl button, shows the parsed sample
     * type and test name, and hands the same mItems list to a new adapter.
     */
    private void initView() {

        nomorl.setVisibility(View.VISIBLE);
        nomorl.setText(getResources().getText(R.string.phone_report_temp2).toString());
        sampleTypeText.setText(sampleType);
        pat_ward_name.setText(testName);
        TestReportAdapter adapter = new TestReportAdapter(this, mItems );
        listView.setAdapter(adapter);

    }

    /**
     * Every retCode falls to the empty default branch, so errors reaching here change nothing on
     * screen.
     */
    public void showErrorMessage(int retCode, Message msg) {

        switch (retCode) {
            default:
                break;
        }
    }

    public void askAgain() {

    }

}

/*
 * Screen for entering or editing a text-type check record: free text, an optional photo and a
 * date. onCreate takes the item and any saved record from the Intent or from restored state, and
 * initUI fills the fields for add or modify mode by whether class_record_id is -1. The date picker
 * writes into calendar, and camera or gallery results pass through Crop into file in the external
 * cache. submit() checks the date and the content, then runs CheckRecordAddTask or
 * CheckModifyTask. onLoadFinish opens CheckRecordMainActivity and closes this screen, and
 * onLoadModifyFinish returns result 1002.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.camera.Crop;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.AbsPhotoDialog;
import com.lanrelor.rubik.healthrecords.capture.CapturePhoto;
import com.lanrelor.rubik.healthrecords.task.CheckModifyTask;
import com.lanrelor.rubik.healthrecords.task.CheckRecordAddTask;
import com.pelvofen.utils.ActivityUtils;

import java.io.File;
import java.util.Calendar;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

/**
 * 文本检查项录入
 *
 */

public class CheckRecordAddActivity extends BaseLoadingActivity<Long> implements OnClickListener {
    private AbsPhotoDialog photo_add_dialog;
    private DatePickerDialog datePickerDialog;
    private Calendar calendar;

    /**
     * The cropped photo; null until a camera or gallery result arrives, and submit treats null or
     * zero length as no photo.
     */
    private File file;
    private Uri outputUri;
    private CapturePhoto capture;

    TextView time;
    Button submit;
    EditText check;
    NetworkedCacheableImageView imgPhoto;
    ImageButton imgPhotoBtn;

    // class_record_id 为 -1 时为新增，否则为修改
    long id, class_record_id;
    /**
     * class_content is the saved text that fills the input in modify mode.
     */
    String name, type, times, class_content,class_img;

    public CheckRecordAddActivity() {
        file = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation the fields come from saved state, so name is ready for the header title
        // either way.
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            name = getIntent().getStringExtra("name");
            // A missing extra reads as 0, which counts as modify, because only -1 selects add
            // mode.
            class_record_id = getIntent().getLongExtra("class_record_id", 0);
            id = getIntent().getLongExtra("id", 0);
            times = getIntent().getStringExtra("time");
            type = getIntent().getStringExtra("type");
            class_content = getIntent().getStringExtra("class_content");
            class_img = getIntent().getStringExtra("class_img");
        }
        setContentView(R.layout.layout_check_record_add);
        new HeaderView(this).setTitle(name);
        calendar = Calendar.getInstance();
        initUI();
        // calendar is set just above, because the dialog's initial date is read from it.
        datePickerDialog = new DatePickerDialog(this, listener,
                getDate(Calendar.YEAR), getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
        initPhotoDialog();
        capture = new CapturePhoto(this).setCreate(false);
    }

    @SuppressWarnings("deprecation")
    private void initUI() {
        time = ButterKnife.findById(this, R.id.check_record_check_time);
        time.setOnClickListener(this);
        findViewById(R.id.check_record_check_time_btn).setOnClickListener(this);

        //拍照按钮及图片
        imgPhotoBtn = ButterKnife.findById(this, R.id.photo_img);
        imgPhotoBtn.setOnClickListener(this);
        // The preview has no click listener, so unlike the image screen a chosen photo can't be
        // cleared by tapping it.
        imgPhoto = ButterKnife.findById(this, R.id.photo_img_src);

        check = ButterKnife.findById(this, R.id.check_record_check_tip);
        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(this);

        // In modify mode the saved date string is shown, but calendar keeps today, so the picker
        // opens on today's date.
        if (class_record_id != -1) {
            time.setText(times);
            check.setText(class_content);
            imgPhoto.loadImage(class_img, new PicassoBitmapOptions(imgPhoto).setTargetHeight(60).setTargetWidth(60),null);
            submit.setText(R.string.health_data_modify);
        } else {
            time.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));
            submit.setText(R.string.add);
        }
    }

    // 获取日历的值
    private int getDate(int type) {
        return calendar.get(type);
    }

    // 更新日历TextView
    private void updateDate() {
        String time = DateUtils.date2String(calendar.getTime(), DateUtils.ymd);
        this.time.setText(time);
    }

    // 日历时间选项
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        // The picker's month starts at 0, as Calendar.MONTH does, so it is set unchanged.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };

    private void time() {
        datePickerDialog.show();
    }

    //拍照 或 相册照片
    private void photo() {
        photo_add_dialog.show();
    }

    public void initPhotoDialog() {
        // The request codes 1002 and 1003 must match the cases handled in onActivityResult.
        photo_add_dialog = new AbsPhotoDialog(this) {
            @Override
            public void onTakeAction() {
                capture.dispatchTakePictureIntent(1, 1002);
            }

            @Override
            public void onLocationAction() {
                capture.dispatchTakePictureIntent(2, 1003);
            }

            @Override
            public void onCancelAction() {
                photo_add_dialog.dismiss();
            }
        };
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result changes the photo; a cancelled capture leaves file and the preview as
        // they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_CROP: {
                    // Clearing the drawable first forces a reload, because outputUri names the
                    // same file on every crop.
                    imgPhoto.setImageDrawable(null);
                    imgPhoto.setImageURI(outputUri);
                    break;
                }
                case 1002: {
                    deleteFrontImg();
                    File f = capture.getCurrentPhotoPath();
                    if (f != null && f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        new Crop(uri).output(outputUri).start(this);
                    }
                    break;
                }
                case 1003:
                    deleteFrontImg();
                    if (data != null) {
                        Uri targetUri = data.getData();
                        new Crop(targetUri).output(outputUri).start(this);
                    }
                    break;
            }
        }
    }

    //删除路径图片
    private void deleteFrontImg() {
        // Deletes the previous crop and then rebuilds file and outputUri as cropped.jpg in the
        // external cache, ready for Crop to write into.
        delete();
        if (file == null || !file.exists()) {
            file = new File(getExternalCacheDir(), "cropped.jpg");
            outputUri = Uri.fromFile(file);
        }
    }

    private void submit() {
        // Compares full timestamps with now, so only a later calendar day is rejected.
        if (calendar.after(Calendar.getInstance())) {
            Toaster.show(CheckRecordAddActivity.this, R.string.tip_check_time_illegal);
        } else {
            // Requires text or a non-empty photo file; blank text with no photo shows the
            // reminder.
            if (TextUtils.isEmpty(check.getText()) && (file == null || file.length() < 1)) {
                Toaster.show(CheckRecordAddActivity.this, R.string.check_record_check_remind);
            } else {
                // -1 adds a new record; any other id modifies that record with the same text and
                // photo.
                if (class_record_id == -1) {
                    new CheckRecordAddTask(this, this).setParams(id, type, time.getText().toString(), check.getText().toString(), file).requestIndex();
                } else {
                    new CheckModifyTask(this, this).setParams(class_record_id, id, type, time.getText().toString(), check.getText().toString(), file).requestIndex();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the cropped file when the activity is destroyed.
        delete();
    }

    private void delete() {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onLoadFinish(Long t) {
        // Opens CheckRecordMainActivity, then closes this screen.
        ActivityUtils.startActivity(this, CheckRecordMainActivity.class);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (photo_add_dialog != null) {
            photo_add_dialog.dismiss();
        }
        // Every action, including the date and the submit, is refused with a toast while external
        // storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toaster.show(CheckRecordAddActivity.this, R.string.SD_remind);
        } else {
            int viewId = v.getId();
            if (viewId == R.id.photo_img) {
                photo();
            } else if (viewId == R.id.check_record_check_time_btn || viewId == R.id.check_record_check_time) {
                time();
            } else if (viewId == R.id.submit) {
                submit();
            }
        }
    }

    public void onLoadModifyFinish(String msg) {
        // Ends with result code 1002 rather than RESULT_OK, so a caller has to check for 1002.
        this.setResult(1002);
        this.finish();
    }
}

/*
 * Lets the user create a new discomfort record or edit an existing one. A record has a date, free
 * text, a list of body-part symptoms and one cropped photo. onCreate reads the record from the
 * intent, where a class_id of -1 means a new record, then builds the views, the date picker and
 * the photo dialog. Body-part symptoms come back from HealthBodyListActivity, and photos come from
 * the camera or gallery through a crop step; onActivityResult handles all three. submit checks the
 * input, packs the symptoms as JSON and starts an add or modify task, whose completion callbacks
 * set a result code and finish.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.android.camera.Crop;
import com.f2prateek.dart.InjectExtra;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.AbsPhotoDialog;
import com.lanrelor.rubik.healthrecords.PhotoSubDialg;
import com.lanrelor.rubik.healthrecords.adapter.DiscomfortAddSysAdapter;
import com.lanrelor.rubik.healthrecords.capture.CapturePhoto;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.healthrecords.task.DiscomfortAddTask;
import com.lanrelor.rubik.healthrecords.task.DiscomfortModifyTask;
import com.pelvofen.widget.LinearListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

public class HealthDiscomfortAddActivity extends BaseLoadingActivity<String> implements View.OnClickListener {
    public static final String TAG = HealthDiscomfortAddActivity.class.getSimpleName();
    TextView time;
    EditText detail;
    /**
     * Date chosen in the picker. It starts at the current time, and it is the value the
     * future-date check in submit tests; the date actually sent is the text of time.
     */
    Calendar calendar;
    String class_detail;
    Button submitBtn;
    LinearListView listView;
    NetworkedCacheableImageView imgPhoto;
    /**
     * Symptom rows passed in by the caller and handed to the adapter in init; submit calls size()
     * on it, so it has to be non-null by then.
     */
    ArrayList<DiscomfortDetailModel.Sympton> class_sysList;
    String class_time;
    @InjectExtra("class_img")
    String class_img;
    /**
     * A value of -1 marks a new record and any other value is the id to modify; a missing extra
     * reads as 0 and so takes the modify path.
     */
    long class_id;
    public int position;
    DiscomfortAddSysAdapter adapter;
    PhotoSubDialg photoDialg;
    /**
     * Crop target cropped.jpg in the external cache dir once a photo has been chosen, otherwise
     * null. It is sent with the request and deleted in onDestroy.
     */
    private File file = null;
    private DatePickerDialog datePickerDialog;
    private AbsPhotoDialog photo_add_dialog;
    private CapturePhoto capture;
    /**
     * Uri of file, given to Crop as its output and shown in imgPhoto once the crop returns.
     */
    private Uri outputUri;
    JSONArray list = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Fresh start takes the record from the intent; after a restart the saved bundle is
            // used instead.
            class_id = getIntent().getLongExtra("class_id", 0);
            class_time = getIntent().getStringExtra("class_time");
            class_detail = getIntent().getStringExtra("class_detail");
            class_img = getIntent().getStringExtra("class_img");
            class_sysList = getIntent().getParcelableArrayListExtra("class_sysList");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        setContentView(R.layout.layout_health_discomfort_add);
        // Must be set before initUI, whose add branch formats it, and before the date picker,
        // which opens at its year, month and day.
        calendar = Calendar.getInstance();
        initUI();
        datePickerDialog = new DatePickerDialog(this, listener
                , getDate(Calendar.YEAR), getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
        init(savedInstanceState);
        capture = new CapturePhoto(this).setCreate(false);
        initPhotoDialog();
    }


    /**
     * Reads one Calendar field from calendar, e.g. Calendar.MONTH, which is 0-based as
     * DatePickerDialog expects.
     */
    private int getDate(int type) {
        return calendar.get(type);
    }

    /**
     * Shows calendar in the DateUtils ymd format after each picker change.
     */
    private void updateDate() {
        String time = DateUtils.date2String(calendar.getTime(), DateUtils.ymd);
        this.time.setText(time);
    }

    private void initUI() {
        listView = ButterKnife.findById(this, R.id.discomfort_list);
        time = ButterKnife.findById(this, R.id.time);
        detail = ButterKnife.findById(this, R.id.discomfort_add_detail);
        submitBtn = ButterKnife.findById(this, R.id.submit);
        submitBtn.setOnClickListener(this);
        imgPhoto = ButterKnife.findById(this, R.id.photo_img);
        findViewById(R.id.discomfort_add_time_btn).setOnClickListener(this);
        findViewById(R.id.discomfort_add_btn).setOnClickListener(this);
        findViewById(R.id.discomfort_photo).setOnClickListener(this);

        // Edit mode shows the values passed in. calendar stays at now, so unless a date is picked
        // the future-date check passes and the old time text is sent as is.
        if (class_id != -1) {
            time.setText(class_time);
            detail.setText(class_detail);
            // Shows the existing photo URL at 60 by 60; file stays null, so the request carries no
            // new photo unless one is picked.
            imgPhoto.loadImage(class_img, new PicassoBitmapOptions(imgPhoto).setTargetHeight(60).setTargetWidth(60), null);
            new HeaderView(this).setTitle(R.string.health_data_discomfort_4);
            submitBtn.setText(R.string.health_data_modify);
        } else {
            // New record defaults to today's date.
            time.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));


            new HeaderView(this).setTitle(R.string.health_data_discomfort_2);
            submitBtn.setText(R.string.add);
        }
    }

    private void init(Bundle savedInstanceState) {
        // The adapter is built on class_sysList, the same list submit later turns into JSON.
        adapter = new DiscomfortAddSysAdapter(this, class_sysList);

        listView.setAdapter(adapter);
        // isEnable always returns true, so the button is always enabled.
        submitBtn.setEnabled(isEnable());
    }

    private boolean isEnable() {
        return true;
    }

    private void time() {
        datePickerDialog.show();
    }

    /**
     * Copies the picked date into calendar and refreshes the label; the time of day is left as it
     * was.
     */
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, monthOfYear);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDate();
        }
    };

    private void addDiscomfort() {
        // The body-part list answers with result code 1001 and the extras id, part and sys,
        // handled in onActivityResult; the request code 1000 is not checked there.
        startActivityForResult(new Intent(this, HealthBodyListActivity.class), 1000);
    }

    private void addPhoto() {
        photo_add_dialog.show();
    }

    /**
     * Camera (mode 1) answers on request 1002 and gallery (mode 2) on 1003; both results go
     * through Crop before being shown.
     */
    public void initPhotoDialog() {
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

    private void submit() {
        // Rejects a picked date later than now.
        if (calendar.after(Calendar.getInstance())) {
            Toaster.show(this, R.string.tip_after_today);
            return;
        }
        // At least one of symptoms, detail text or a non-empty photo file is required.
        if (class_sysList.size() < 1 && TextUtils.isEmpty(detail.getText().toString()) && (file == null || file.length() < 1)) {
            Toaster.show(this, R.string.health_data_discomfort_detail_title_6);
            return;
        }
        // Decodes the cropped photo and writes it back over the same file as JPEG at quality 100
        // before it is uploaded.
        if (file != null && file.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(file);
                fos.write(bitmapdata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each symptom row is sent as {"id", "sympton"}, where id is the body part id set in
        // addToListView. The array is built afresh, so a retry does not send a symptom twice.
        list = new JSONArray();
        for (int i = 0; i < class_sysList.size(); i++) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", class_sysList.get(i).id);
                obj.put("sympton", class_sysList.get(i).sympton);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            list.put(obj);
        }
        // A class_id of -1 adds the record with date, text, photo and symptoms; otherwise the same
        // data is sent with class_id to modify it.
        if (class_id == -1) {
            new DiscomfortAddTask(this, this).setParams(time.getText().toString(), detail.getText().toString()
                    , file, list).requestIndex();
        } else {
            new DiscomfortModifyTask(this, this).setParams(class_id, time.getText()
                    .toString(), detail.getText().toString(), file, list).requestIndex();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click first closes the photo dialog.
        if (photo_add_dialog != null) {
            photo_add_dialog.dismiss();
        }
        // Without mounted external storage no action runs, not even picking a date or submitting;
        // only the reminder toast is shown.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toaster.show(this, R.string.SD_remind);
        } else if (v.getId() == R.id.discomfort_add_time_btn) {
            time();
        } else if (v.getId() == R.id.discomfort_add_btn) {
            addDiscomfort();
        } else if (v.getId() == R.id.discomfort_photo) {
            addPhoto();
        } else if (v.getId() == R.id.submit) {
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delete();
    }

    /**
     * Removes the temporary photo and clears file, so later checks treat it as no photo.
     */
    private void delete() {
        if (file != null && file.exists()) {
            //删除图片
            file.delete();
            file = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result from the body-part list adds one symptom row. It is checked before RESULT_OK
        // because that screen uses its own code 1001.
        if (resultCode == 1001 && data != null) {
            long id = data.getLongExtra("id", 0);
            String part = data.getStringExtra("part");
            ArrayList<ListItemIdValueModel> sysList = data.getParcelableArrayListExtra("sys");
            addToListView(id, part, sysList);
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_CROP:
                    // Clearing the drawable first makes the view load outputUri again, since
                    // ImageView ignores a repeated call with the same Uri.
                    imgPhoto.setImageDrawable(null);
                    imgPhoto.setImageURI(outputUri);
                    break;
                case 1002:
                    // Prepares a fresh crop target before cropping the camera photo that capture
                    // stored.
                    deleteFrontImg();
                    File f = capture.getCurrentPhotoPath();
                    if (f != null && f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        new Crop(uri).output(outputUri).start(this);
                    }
                    break;
                case 1003:
                    deleteFrontImg();
                    // Gallery pick crops the returned Uri into the same target.
                    if (data != null) {
                        Uri targetUri = data.getData();
                        new Crop(targetUri).output(outputUri).start(this);
                    }
                    break;
            }
        }
    }


    /**
     * delete always leaves file null or pointing at a missing file, so this always sets file and
     * outputUri to cropped.jpg in the external cache dir.
     */
    private void deleteFrontImg() {
        delete();
        if (file == null || !file.exists()) {
            file = new File(getExternalCacheDir(), "cropped.jpg");
            outputUri = Uri.fromFile(file);
        }
    }

    /**
     * Turns one body part and its chosen symptoms into a row. Names are joined with commas, so [a,
     * b, c] gives "a,b,c" and [a] gives "a"; an empty list adds nothing.
     */
    private void addToListView(long partId, String part, ArrayList<ListItemIdValueModel> sysList) {
        if (sysList.size() < 1) {
            return;
        }
        DiscomfortDetailModel.Sympton model = new DiscomfortDetailModel.Sympton();
        model.id = partId;
        model.body_name = part;
        StringBuilder string = new StringBuilder();
        if (sysList.size() > 1) {
            for (int i = 0; i < sysList.size() - 1; i++) {
                string.append(sysList.get(i).name + ",");
            }
            string.append(sysList.get(sysList.size() - 1).name);
        } else {
            string.append(sysList.get(0).name);
        }
        model.sympton = string.toString();
        adapter.addNewItem(model);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on the bus only while the screen is in the foreground.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLoadFinish(String t) {
        // Add done: result 1000 goes to the caller.
        this.setResult(1000);
        this.finish();
    }

    public void onLoadModifyFinish(String t) {
        // Modify done: result 1001, which HealthDiscomfortDetailActivity answers by reloading the
        // record.
        this.setResult(1001);
        this.finish();
    }

}

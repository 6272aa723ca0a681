/*
 * Screen for entering or editing a record of an image-type check item, with optional field values,
 * free text, a photo and a date. The launching Intent, or restored state, gives the item id, its
 * type, its name and, when editing, the record's saved values. CheckImageItemTask loads the item's
 * fields into onLoadFinish, which fills items and, in modify mode, copies the saved values into
 * them. The date picker writes into calendar, and camera or gallery results pass through Crop into
 * file. submit() checks the date and the content, builds a JSON array from items with list(), and
 * chooses one of four tasks by add or modify mode and by what was entered.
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
import com.lanrelor.rubik.healthrecords.adapter.ListItemCheckImageAdapter;
import com.lanrelor.rubik.healthrecords.capture.CapturePhoto;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckDetailModel;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckRecordImageModel;
import com.lanrelor.rubik.healthrecords.task.CheckImageItemTask;
import com.lanrelor.rubik.healthrecords.task.CheckModifyImgTask;
import com.lanrelor.rubik.healthrecords.task.CheckModifyTask;
import com.lanrelor.rubik.healthrecords.task.CheckRecordAddTask;
import com.lanrelor.rubik.healthrecords.task.CheckRecordImageAddTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;
import com.pelvofen.widget.LinearListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.DateUtils;
import zj.health.patient.utils.Toaster;

/**
 * 图片检查项录入
 *
 */
public class CheckImageRecordActivity extends BaseLoadViewActivity<ArrayList<ListItemCheckRecordImageModel>> implements OnClickListener {

    private static final String TAG = "CheckImageRecordActivity";

    /**
     * Built in initPhotoDialog; its camera and gallery actions start requests whose codes 1002 and
     * 1003 must match the cases in onActivityResult.
     */
    private AbsPhotoDialog photo_add_dialog;
    private DatePickerDialog datePickerDialog;
    /**
     * The chosen check date; it starts at the current time and changes only through the date
     * listener, and submit compares it with now to reject future dates.
     */
    private Calendar calendar;

    /**
     * The loaded fields of the item, created in onLoadFinish; list() reads their type, value and
     * unit position to build the submitted JSON.
     */
    private ArrayList<ListItemCheckRecordImageModel> items;
    private ListItemCheckImageAdapter adapter;

    /**
     * The cropped photo in the external cache; null until a camera or gallery result arrives and
     * set back to null when the preview is tapped. submit treats a null or zero-length file as no
     * photo.
     */
    private File file;
    /**
     * Uri of file, used both as the Crop destination and as the preview source once cropping
     * finishes.
     */
    private Uri outputUri;
    private CapturePhoto capture;

    TextView time;
    Button submit;
    View inputLay;
    EditText input;
    LinearListView listview;
    NetworkedCacheableImageView imgPhoto;
    ImageButton imgPhotoBtn;

    // class_record_id 为 -1 时为新增，否则为修改
    long id, class_record_id;
    String type, name, times,class_img;
    /**
     * Saved values of the record being modified, read by index in step with the loaded fields in
     * onLoadFinish.
     */
    ArrayList<ListItemCheckDetailModel.CheckItemValue> class_unit_list;

    public CheckImageRecordActivity() {
        file = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init has to run before initUI, which picks the title, the button text and the preview
        // from class_record_id, name, times and class_img.
        init(savedInstanceState);
        setContentView(R.layout.layout_check_record_image);
        // calendar has to exist before the DatePickerDialog is built, because getDate reads the
        // dialog's initial year, month and day from it.
        calendar = Calendar.getInstance();
        initUI();
        datePickerDialog = new DatePickerDialog(this, listener,
                getDate(Calendar.YEAR), getDate(Calendar.MONTH), getDate(Calendar.DAY_OF_MONTH));
        initPhotoDialog();
        capture = new CapturePhoto(this).setCreate(false);
        // Requests the item's fields by id; the result reaches onLoadFinish.
        new CheckImageItemTask(this, this).setParams(id).requestIndex();
    }

    private void init(Bundle savedInstanceState) {
        // A missing "class_record_id" extra reads as 0, and 0 counts as modify, because only -1
        // selects add mode.
        if (savedInstanceState == null) {
            name = getIntent().getStringExtra("name");
            id = getIntent().getLongExtra("id", 0);
            type = getIntent().getStringExtra("type");
            class_record_id = getIntent().getLongExtra("class_record_id", 0);
            times = getIntent().getStringExtra("time");
            class_unit_list = getIntent().getParcelableArrayListExtra("class_unit_list");
            class_img=getIntent().getStringExtra("class_img");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @SuppressWarnings("deprecation")
    private void initUI() {
        time = ButterKnife.findById(this, R.id.check_record_check_time);
        time.setOnClickListener(this);
        findViewById(R.id.check_record_check_time_btn).setOnClickListener(this);

        //拍照上传
        imgPhotoBtn = ButterKnife.findById(this, R.id.photo_img);
        imgPhotoBtn.setOnClickListener(this);

        imgPhoto = ButterKnife.findById(this, R.id.photo_img_src);
        imgPhoto.setOnClickListener(this);

        inputLay = ButterKnife.findById(this, R.id.check_input_lay);
        input = ButterKnife.findById(this, R.id.check_record_check_tip);
        listview = ButterKnife.findById(this, R.id.check_record_image_list);

        submit = ButterKnife.findById(this, R.id.submit);
        submit.setOnClickListener(this);

        String title;
        // In modify mode the saved date string is shown, but calendar is not set from it, so the
        // picker opens on today's date.
        if (class_record_id!= -1) {
            time.setText(times);
            imgPhoto.loadImage(class_img,new PicassoBitmapOptions(imgPhoto).setKey(TAG).setTargetHeight(60).setTargetWidth(60),null);
            title = getString(R.string.health_data_modify) + name;
            submit.setText(R.string.health_data_modify);
        } else {
            time.setText(DateUtils.date2String(calendar.getTime(), DateUtils.ymd));
            title = getString(R.string.add) + name;
            submit.setText(R.string.add);
        }
        new HeaderView(this).setTitle(title);
    }

    // 获取日历的值
    private int getDate(int type) {
        return calendar.get(type);
    }

    //设置日期TextView
    private void updateDate() {
        String time = DateUtils.date2String(calendar.getTime(), DateUtils.ymd);
        this.time.setText(time);
    }

    // 日历时间选项
    private DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
        // DatePicker months start at 0, like Calendar.MONTH, so monthOfYear can be set unchanged;
        // March arrives as 2.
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

    //拍照 或 添加图片
    private void photo() {
        photo_add_dialog.show();
    }

    //选择添加照片对话框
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the annotated fields so that init can restore them after the activity is
        // recreated.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected int loadResId() {
        return R.id.pb_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.check_record_image_layout;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemCheckRecordImageModel> t) {
        // A new list replaces any earlier one, and the adapter and list() both work on it.
        items = new ArrayList<>();
        items.addAll(t);
        // An item with fields lists them and toggles the free-text box off; an item with no fields
        // shows only the free-text box.
        if (items.size() > 0) {
            ViewUtils.setGone(inputLay, true);
            adapter = new ListItemCheckImageAdapter(this, items);
            listview.setAdapter(adapter);
            // Field i is paired with saved entry i by position. If is_show is "0" the value
            // becomes "*", and list() then sends "1" for a type "2" field and skips a field of any
            // other type.
            if (class_record_id != -1) {
                for (int i = 0; i < t.size(); i++) {
                    String is_show = class_unit_list.get(i).is_show;
                    if ("0".equals(is_show)) {
                        items.get(i).value = "*";
                    } else {
                        items.get(i).value = class_unit_list.get(i).value;
                    }
                    items.get(i).is_show = is_show;
                    items.get(i).name = class_unit_list.get(i).name;
                    items.get(i).id = class_unit_list.get(i).id;
                    // The index of the record's saved unit in modelList, 0 when none matches.
                    items.get(i).utilPos = 0;
                    // Compares unit names with the saved unit; if several match, the last one
                    // wins.
                    for (int j = 0; j < items.get(i).modelList.size(); j++) {
                        if (items.get(i).modelList.get(j).name.equals(class_unit_list.get(i).unit)) {
                            items.get(i).utilPos = j;
                        }
                    }
                }
                // Required because items were changed after the adapter had been given them.
                adapter.notifyDataSetChanged();
            }
        } else {
            ViewUtils.setGone(inputLay, false);
        }

    }

    public void requestfinish() {
        ActivityUtils.startActivity(this, CheckRecordMainActivity.class);
        this.finish();
    }

    //提交数据
    private void submit() {
        // Compares full timestamps, so a date picked as today keeps the time of day from creation
        // and passes the check.
        if (calendar.after(Calendar.getInstance())) {
            Toaster.show(this, R.string.tip_check_time_illegal);
        } else {
            JSONArray list = list();
            // Blocks the submit only when all three are missing: list entries, a non-empty photo
            // file and free text.
            if ((list.length() < 1) && (file == null || file.length() < 1)
                    && TextUtils.isEmpty(input.getText().toString())) {
                Toaster.show(this, R.string.check_record_check_remind);
            } else {
                if (class_record_id != -1) {
                    // Modify sends the list while the item has fields, even when it is empty, and
                    // the free text when it has none. Add sends the list only if it has entries,
                    // and otherwise sends the free text instead.
                    if (items.size() > 0)
                        new CheckModifyImgTask(this, this).setParams(class_record_id,id, type, time.getText().toString(),
                                file, list).requestIndex();
                    else
                        new CheckModifyTask(this, this).setParams(class_record_id, id, type, time.getText().toString(),
                                input.getText().toString(), file).requestIndex();
                } else {
                    if (list.length() > 0)
                        new CheckRecordImageAddTask(this, this).setParams(id, type, time.getText().toString(),
                                file, list).requestIndex();
                    else
                        new CheckRecordAddTask(this, this).setParams(id, type, time.getText().toString(),
                                input.getText().toString(), file).requestIndex();
                }
            }
        }
    }

    // 添加数据到list
    private JSONArray list() {
        // Builds one JSON object per field. A type "2" field is always sent, with value "1" when
        // its value is "*" or "1" and "2" otherwise, so "0" becomes "2". Any other type is sent
        // only when its value is neither "*" nor empty, and it carries a unit_id when the field
        // has units.
        JSONArray list = new JSONArray();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            try {
                ListItemCheckRecordImageModel item = items.get(i);

                if (item.type.equals("2")) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", item.id).put("type", item.type);
                    if ("*".equals(item.value) || "1".equals(item.value)) {
                        obj.put("value", "1");
                    } else {
                        obj.put("value", "2");
                    }
                    list.put(obj);
                } else {
                    if (!"*".equals(item.value) && !"".equals(item.value)) {
                        JSONObject obj = new JSONObject();
                        obj.put("id", item.id).put("value", item.value)
                                .put("type", item.type);
                        if (items.get(i).modelList != null && items.get(i).modelList.size() > 0) {
                            // utilPos chooses the unit; it is 0 unless a saved unit name matched
                            // in onLoadFinish.
                            obj.put("unit_id", items.get(i).modelList.get(items.get(i).utilPos).id);
                        }
                        list.put(obj);
                    }
                }
            } catch (JSONException e) {
                // A JSONException drops only this field, and the loop goes on to the next one.
                e.printStackTrace();
            }
        }
        return list;
    }

    //调用系统相机或相册获取图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than OK, such as a cancelled camera, leaves file and the preview as they
        // were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_CROP: {
                    // Clearing the drawable first makes the view load the image again, even though
                    // outputUri points to the same path on every crop.
                    imgPhoto.setImageDrawable(null);
                    imgPhoto.setImageURI(outputUri);
                    break;
                }
                case 1002: {
                    // Deletes the previous crop and makes sure file and outputUri exist before
                    // Crop is told to write there.
                    deleteFrontImg();
                    File f = capture.getCurrentPhotoPath();
                    if (f != null && f.exists()) {
                        Uri uri = Uri.fromFile(f);
                        new Crop(uri).output(outputUri).start(this);
                    }
                    break;
                }
                // A gallery pick returns the chosen image's Uri in data, and Crop reads from it.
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

    //删除图片
    private void deleteFrontImg() {
        // Once the old file is deleted, the condition holds, so each crop writes to cropped.jpg in
        // the external cache directory.
        delete();
        if (file == null || !file.exists()) {
            file = new File(getExternalCacheDir(), "cropped.jpg");
            outputUri = Uri.fromFile(file);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the cropped file when the activity is destroyed.
        delete();
    }

    private void delete() {
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click first closes the photo dialog if it was built.
        if (photo_add_dialog != null) {
            photo_add_dialog.dismiss();
        }
        // Every action, including the date and the submit, is refused with a toast while external
        // storage is not mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toaster.show(this, R.string.SD_remind);
        } else {
            int viewId = v.getId();
            if (viewId == R.id.check_record_check_time_btn || viewId == R.id.check_record_check_time) {
                time();
            } else if (viewId == R.id.photo_img) {
                photo();
            } else if (viewId == R.id.submit) {
                submit();
            } else if (viewId == R.id.photo_img_src) {
                // Discards the chosen photo: the preview is cleared and file becomes null, so
                // submit sends no photo. The cached file is not deleted here.
                imgPhoto.setImageURI(null);
                file = null;
            }
        }
    }


    public void onLoadModifyFinish(String result) {
        // Ends with result code 1002 rather than RESULT_OK, so a caller has to check for 1002.
        this.setResult(1002);
        this.finish();
    }
}

/*
 * Lets the user write a question for a doctor, attach photos in three slots and submit it. Tapping
 * a slot stores its number in photo_flag and opens a dialog. Its camera or gallery button starts
 * an activity for a result. onActivityResult chains that result into a 600x600 crop written to
 * imageUri. The cropped image is saved as a JPEG and uploaded. On success, the bitmap and the
 * returned server path are inserted at the slot's index in two parallel lists, and setImage
 * redraws the slots. Submit checks the text and the checkbox, then sends doctor_id, the text and
 * the path list. onDestroy empties the upload directory.
 */
package com.lanrelor.rubik.online.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.camera.Crop;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.model.ImageUploadResultModel;
import com.lanrelor.rubik.online.task.QuestionSubmitTask;
import com.lanrelor.rubik.online.task.UploadImageTask;
import com.pelvofen.analytics.Analytics;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

public class QuestionSubmitActivity extends BaseLoadingActivity<String[]>
		implements View.OnClickListener {

	EditText content;

	NetworkedCacheableImageView photo_1;
	NetworkedCacheableImageView photo_2;
	NetworkedCacheableImageView photo_3;
	ImageView delete_1;
	ImageView delete_2;
	ImageView delete_3;
	TextView about_law;
	Button submit;
	CheckBox list_item_check;

	private Dialog dialog;
	private Button take_pic, choose_pic;
	private View take_picture;

	/**
	 * On a fresh launch this is read from the "doctor_id" extra, defaulting to 0. After recreation
	 * it is left to Bundles.restoreInstanceState.
	 */
	int doctor_id;

	/**
	 * bitmapData and urlList are parallel: index i holds slot i+1's preview and its uploaded path.
	 * setImage picks its layout from urlList.size() but reads bitmaps from bitmapData, so both
	 * lists must always be added to and removed from together.
	 */
	private List<Bitmap> bitmapData = new ArrayList<Bitmap>();
	private List<String> urlList = new ArrayList<>();

	private static final String TAG = "TakePic";
	/* 拍照、选择照片、裁剪图片的请求码 */
	private static final int CAMERA_WITH_DATA = 1;
	private static final int CHOOSE_PIC = 5;
	private static final int CROP_PIC = Crop.REQUEST_CROP;
	/**
	 * One shared temporary file for all picks: the camera writes it, the crop reads and overwrites
	 * it, and both the upload step and onUploadImageFinish decode it again. Only one pick can be
	 * in progress at a time.
	 */
	private Uri imageUri;

	@SuppressLint("SdCardPath")
	private static final String IMAGE_FILE_LOCATION = "file://" + Environment.getExternalStorageDirectory() + "/temp.jpg";// 用于保存调用照相机后所返回数据的临时存储路径

	/**
	 * drawable2file writes the upload JPEG into this directory, and onDestroy deletes its files.
	 */
	private static final String path = Environment.getExternalStorageDirectory()
			+ File.separator + "wdf" + File.separator + "upload"
			+ File.separator;
	private Dialog submit_sucess, submit_error;
	/**
	 * The 1-based slot tapped last. onUploadImageFinish inserts at photo_flag - 1. Tapping the add
	 * icon in slot size+1 appends. Tapping a filled slot inserts before it: with two photos,
	 * tapping photo_1 inserts at index 0 and shifts the others right.
	 */
	private int photo_flag = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_ask_online_question_msg);

		new HeaderView(this).setTitle(R.string.online_ask_doctor_now);
		// Must run before putView, which attaches listeners to the views this finds. initDialog
		// must run before any click that shows the dialog.
		init(savedInstanceState);
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);
		initDialog();
		InitDate();
		putView();
		Analytics.onEvent(this, this);
	}

	private void putView() {
		photo_1.setOnClickListener(this);
		photo_2.setOnClickListener(this);
		photo_3.setOnClickListener(this);
		delete_1.setOnClickListener(this);
		delete_2.setOnClickListener(this);
		delete_3.setOnClickListener(this);
		about_law.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	/** 初始化对话框 **/
	public void initDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		take_picture = inflater.inflate(R.layout.layout_ask_online_take_picture,
				null);
		take_pic = (Button) (take_picture.findViewById(R.id.take_pic));
		// The dialog's buttons share this activity's onClick, so the camera and gallery choices
		// are dispatched there by view id.
		take_pic.setOnClickListener(this);
		choose_pic = (Button) (take_picture.findViewById(R.id.choose_pic));
		choose_pic.setOnClickListener(this);

		dialog = new Dialog(this);
		take_pic.setText(getResources().getText(
				R.string.online_ask_doctor_submit_photo_type_1).toString());
		choose_pic.setText(getResources().getText(
				R.string.online_ask_doctor_submit_photo_type_2).toString());
		dialog.setContentView(take_picture);
		dialog.setTitle(getResources().getText(
				R.string.online_ask_doctor_submit_photo_type).toString());

		dialog.setCanceledOnTouchOutside(true);
	}

	/** 刚进来的界面 初始化 **/
	private void InitDate() {
	}

	/** findViewById **/
	private void init(Bundle savedInstanceState) {
		content = ButterKnife.findById(this, R.id.content);
		photo_1 = ButterKnife.findById(this, R.id.photo_1);
		photo_2 = ButterKnife.findById(this, R.id.photo_2);
		photo_3 = ButterKnife.findById(this, R.id.photo_3);
		delete_1 = ButterKnife.findById(this, R.id.delete_1);
		delete_2 = ButterKnife.findById(this, R.id.delete_2);
		delete_3 = ButterKnife.findById(this, R.id.delete_3);
		list_item_check = ButterKnife.findById(this, R.id.list_item_check);
		about_law = ButterKnife.findById(this, R.id.about_law);
		submit = ButterKnife.findById(this, R.id.submit);

		if (savedInstanceState == null) {
			doctor_id = getIntent().getIntExtra("doctor_id", 0);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	/** save data **/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	public void onClick(View v) {

		// Handles both the page's views and the picker dialog's two buttons, matching them by view
		// id.
		if (v.getId() == R.id.about_law) {
			startActivity(new Intent(this, LawInfoActivity.class));

		} else if (v.getId() == R.id.photo_1) {
			photo_flag = 1;
			dialog.show();

		} else if (v.getId() == R.id.photo_2) {
			photo_flag = 2;
			dialog.show();

		} else if (v.getId() == R.id.photo_3) {
			photo_flag = 3;
			dialog.show();

		} else if (v.getId() == R.id.delete_1) {
			// Each delete button removes index N-1 from both lists, so later entries shift down.
			// With three photos, deleting the second moves the third into slot 2, and setImage
			// redraws.
			bitmapData.remove(0);
			urlList.remove(0);
			setImage();

		} else if (v.getId() == R.id.delete_2) {
			bitmapData.remove(1);
			urlList.remove(1);
			setImage();

		} else if (v.getId() == R.id.delete_3) {
			bitmapData.remove(2);
			urlList.remove(2);
			setImage();

		} else if (v.getId() == R.id.take_pic) {
			// Only logs; the capture intent is still sent.
			if (imageUri == null) {
				Log.e(TAG, "image uri can't be null");
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the full image to imageUri. That is why the
			// CAMERA_WITH_DATA branch ignores the returned Intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, CAMERA_WITH_DATA);

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} else if (v.getId() == R.id.choose_pic) {
			PickUtils.pickImage(this, CHOOSE_PIC);

			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} else if (v.getId() == R.id.submit) {
			// An exact comparison with the empty string, so text made only of spaces still passes.
			if (content.getText().toString().equals("")) {
				Toaster.show(this, R.string.ask_online_content_null);

			} else if (!list_item_check.isChecked()) {
				Toaster.show(this, R.string.ask_online_check_null);

			} else {
				submit();
			}
		}
	}

	/**
	 * @function 重写方法后，接收用户选择照片后的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled camera or crop, are ignored and leave
		// both lists unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CAMERA_WITH_DATA:
				// 照相机程序返回的,再次调用图片剪辑程序去修剪图片

				new Crop(imageUri).output(imageUri).withMazSize(600, 600)
						.start(this);
				break;
			case CHOOSE_PIC:
				// The gallery Uri is resolved to a file path and fed to the crop, which writes to
				// the same imageUri as the camera path. This local path hides the upload-directory
				// field.
				final Uri pickedUri = data.getData();
				final String path = PickUtils.getPath(QuestionSubmitActivity.this,
						pickedUri);
				new Crop(Uri.fromFile(new File(path))).output(imageUri)
						.withMazSize(600, 600).start(this);
				break;
			case CROP_PIC:

				// Reads back the crop output that both earlier branches directed to imageUri.
				if (imageUri != null) {
					Bitmap bitmap = BitmapFactory
							.decodeFile(imageUri.getPath());
					ViewUtils.hideInputPanel(this);
					// The bitmap is stored with its url once the upload succeeds, so the two
					// lists keep the same size.
					uploadImage(drawable2file(bitmap));
				}
				break;
			default:
				break;
			}

		}
	}

	/** bitmap转基本的文件格式 , 并保存 **/
	private File drawable2file(Bitmap bitmap) {
		String name = "";
		File file = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		// When external storage is not mounted, pathString stays empty, so the file is created
		// relative to the process's working directory.
		String pathString = "";
		if (sdCardExist) {
			pathString = path;
		}
		// The name stays fixed, so each call writes the same file in the same directory and
		// replaces the previous upload image.
		name = "" + name + ".jpg";
		File fileDir = new File(pathString);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		file = new File(pathString + name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// JPEG at quality 90. The stream is flushed and closed only when compress reports
			// success.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				out.flush();
				out.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// On either exception the method returns null, and that value is passed straight to
			// uploadImage.
			file = null;
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		}
		return file;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		bitmapData.clear();

		File file = new File(path);
		// listFiles returns null when the directory does not exist or cannot be read. In that case
		// nothing is deleted.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		} else {
			return;
		}

	}

	/** 向网络请求向医生咨询 **/
	private void submit() {
		// The paths are sent in slot order, which is the order urlList holds after inserts and
		// deletes.
		new QuestionSubmitTask(this, this).setParams(doctor_id,
				content.getText().toString(), urlList).request();
	}

	/** 网络请求,上传图片至服务器 **/
	private void uploadImage(File f) {
		new UploadImageTask(this, this).addImage(f).request();
	}

	/** 更数据显示对应的图片空间 **/
	private void setImage() {
		// Slots 1..size show their bitmap and delete button, slot size+1 shows the add icon, and
		// any later slot is hidden. Example for size 1: photo_1 shows bitmapData[0] with delete_1,
		// photo_2 shows the add icon, and photo_3 and every other delete button are gone.
		switch (urlList.size()) {
		case 0:
			photo_1.setVisibility(View.VISIBLE);
			photo_1.setImageResource(R.drawable.ico_ask_online_photo_add);
			photo_2.setVisibility(View.GONE);
			photo_3.setVisibility(View.GONE);
			delete_1.setVisibility(View.GONE);
			delete_2.setVisibility(View.GONE);
			delete_3.setVisibility(View.GONE);

			break;
		case 1:
			photo_1.setVisibility(View.VISIBLE);
			photo_2.setVisibility(View.VISIBLE);
			photo_2.setImageResource(R.drawable.ico_ask_online_photo_add);
			photo_3.setVisibility(View.GONE);
			delete_1.setVisibility(View.VISIBLE);
			delete_2.setVisibility(View.GONE);
			delete_3.setVisibility(View.GONE);

			photo_1.setImageBitmap(bitmapData.get(0));

			break;
		case 2:
			photo_1.setVisibility(View.VISIBLE);
			photo_2.setVisibility(View.VISIBLE);
			photo_3.setVisibility(View.VISIBLE);
			photo_3.setImageResource(R.drawable.ico_ask_online_photo_add);
			delete_1.setVisibility(View.VISIBLE);
			delete_2.setVisibility(View.VISIBLE);
			delete_3.setVisibility(View.GONE);

			photo_1.setImageBitmap(bitmapData.get(0));
			photo_2.setImageBitmap(bitmapData.get(1));

			break;
		case 3:
			photo_1.setVisibility(View.VISIBLE);
			photo_2.setVisibility(View.VISIBLE);
			photo_3.setVisibility(View.VISIBLE);
			delete_1.setVisibility(View.VISIBLE);
			delete_2.setVisibility(View.VISIBLE);
			delete_3.setVisibility(View.VISIBLE);

			photo_1.setImageBitmap(bitmapData.get(0));
			photo_2.setImageBitmap(bitmapData.get(1));
			photo_3.setImageBitmap(bitmapData.get(2));

			break;

		default:
			break;
		}
	}

	@Override
	public void onLoadFinish(String[] t) {

	}

	/** 上传图片,成功回调方法 **/
	public void onUploadImageFinish(ImageUploadResultModel t) {
		if (t != null) {
			// The cropped file at imageUri is decoded again here. The bitmap and the path are
			// inserted at the same index, which keeps the two lists aligned.
			bitmapData.add(photo_flag - 1, BitmapFactory.decodeFile(imageUri.getPath()));
			urlList.add(photo_flag - 1, t.path);
			setImage();
		}

		Toaster.show(this, "上传图片成功！");
	}

	public void onQuestionSubmitFinish(String t) {

		// Opens the records screen and finishes this one, so going back does not return to the
		// submitted form.
		startActivity(new Intent(this, MyRecordsPagerActivity.class));
		finish();
	}

	public void onQuestionSubmitFail(String[] messages) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}
}

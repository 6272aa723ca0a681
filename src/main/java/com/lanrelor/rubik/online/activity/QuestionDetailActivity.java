/*
 * Shows one consultation thread as a chat list and lets the user reply with text or a cropped
 * photo, or close the question. onCreate takes the thread id and status from a pending entry in
 * the "is_activi" preferences or else from the intent, builds the views and the photo dialog, then
 * loads messages with QuestionDetailTask; each load replaces the list and its adapter. Replies go
 * through QuestionReplySubmitTask and reload the thread when they finish. While the screen is
 * resumed, two broadcast receivers post codes to a Handler and the "question" preference flag is
 * true.
 */
package com.lanrelor.rubik.online.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.camera.Crop;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.lanrelor.rubik.online.ButtonClick;
import com.lanrelor.rubik.online.adapter.ListItemAskOnlineQustionAnswerListAdapter;
import com.lanrelor.rubik.online.model.ImageUploadResultModel;
import com.lanrelor.rubik.online.model.OnlineQuestionModel;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;
import com.lanrelor.rubik.online.task.QuestionDetailTask;
import com.lanrelor.rubik.online.task.QuestionFinishTask;
import com.lanrelor.rubik.online.task.QuestionReplySubmitTask;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.MediaUtil;
import zj.health.patient.utils.Toaster;

public class QuestionDetailActivity extends
		BaseLoadingActivity<ArrayList<OnlineQustionDetailModel>> implements
		ButtonClick, View.OnClickListener {
	private EditText ask_again_text;
	private LinearLayout ask_buttom;
	private ListView list;
	private View take_picture;
	private Button take_pic, choose_pic;
	private Button input_img, chooes_img, chooes_check, chooes_examin,
			submit_question;
	private LinearLayout chooes_buttom;
	private ArrayList<OnlineQustionDetailModel> dataList = new ArrayList<OnlineQustionDetailModel>();
	private ArrayList<File> photoList = new ArrayList<File>();
	private ListItemAskOnlineQustionAnswerListAdapter mediaAdapter;
	private OnlineQuestionModel model = new OnlineQuestionModel();
	private Dialog dialog;
	private LinearLayout about;
	private Button selector;
	/**
	 * Toggled by the selector button, which swaps its background between the checked and unchecked
	 * drawables.
	 */
	private boolean isCheck = false;
	/**
	 * The camera output and the crop target share this one external-storage URI, so each new photo
	 * overwrites the previous one.
	 */
	private static final String IMAGE_FILE_LOCATION = "file://" + Environment.getExternalStorageDirectory() + "/temp.jpg";
	private Uri imageUri;
	private ImageButton close;
	/**
	 * A status equal to any of these three hides the reply bar; any other value, null included,
	 * shows the close button instead.
	 */
	public static final String STATUS_1 = "1";
	public static final String STATUS_2 = "2";
	public static final String STATUS_3 = "3";
	/**
	 * Folder where drawable2file writes JPEGs before they are uploaded; onDestroy deletes the
	 * files in it.
	 */
	private static final String path = Environment.getExternalStorageDirectory() + File.separator + "wdf" + File.separator + "upload" + File.separator;
	private MyReceiver receiver;
	private ToastBroadcast toastReceiver;
	/**
	 * Thread id taken from the intent "id" extra or from a pending preference entry; it is
	 * separate from param_id, which drives the requests.
	 */
	private int id_2;
	private SharedPreferences sharedPreferences;
	/**
	 * Set to 1 by the image button; the take and choose buttons in the dialog act only when it is
	 * 1.
	 */
	private int choose_type = -1;
	int param_id;
	String status;

	/**
	 * Created on the main thread, so receivers can change views through it. Code 3 consumes a
	 * pending id from preferences and code 4 hides the reply bar; the other codes refresh the
	 * adapter, send the typed reply or show a toast.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					mediaAdapter.notifyDataSetChanged();
					break;
				case 1:
					// The send button stays unclickable until code 2 makes it clickable again.
					submit_question.setClickable(false);
					replyText();
					ask_again_text.setText("");
					break;
				case 2:
					Toaster.show(getApplicationContext(), R.string.ask_online_temp58);
					submit_question.setClickable(true);
					break;
				case 3:
					sharedPreferences = getSharedPreferences("is_activi", Context.MODE_PRIVATE);
					id_2 = sharedPreferences.getInt("id", -1);
					if (id_2 != -1) {
						// The id is removed right away so the same pending entry is handled only
						// once.
						sharedPreferences.edit().remove("id").commit();
						reFreashListByNotice();
					}
					break;
				case 4:
					ask_buttom.setVisibility(View.GONE);
					break;
				case 5:
					Toaster.show(getApplicationContext(), R.string.ask_online_temp59);
					break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_detail_talk);
		new HeaderView(this).setTitle(R.string.consult_history);
		sharedPreferences = getSharedPreferences("is_activi", Context.MODE_PRIVATE);
		// A pending id left in preferences (-1 means none) takes precedence over the intent. Both
		// keys are removed after reading, so the override applies to one launch only.
		int pendingId = sharedPreferences.getInt("id", -1);
		String state = sharedPreferences.getString("status", "");
		imageUri = Uri.parse(IMAGE_FILE_LOCATION);
		id_2 = getIntent().getIntExtra("id", 0);
		status = getIntent().getStringExtra("status");
		if (pendingId != -1) {
			id_2 = pendingId;
			status = state;
			sharedPreferences.edit().remove("id").commit();
			sharedPreferences.edit().remove("status").commit();
		}
		// status keeps what the preference block chose. param_id defaults to -1 when the intent
		// has none.
		if (savedInstanceState == null) {
			param_id = getIntent().getIntExtra("param_id", -1);
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
		// initView reads status to choose between the reply bar and the close button, so status
		// must be settled before this call; initData needs param_id.
		initView();
		initDialog();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	private void initData() {
		QuestionDetailTask task = new QuestionDetailTask(this, this);
		task.setClass(param_id);
		task.requestIndex();
	}

	private void initView() {
		close = ButterKnife.findById(this, R.id.header_right_small);
		close.setVisibility(View.INVISIBLE);
		close.setImageResource(R.drawable.btn_close);
		close.setOnClickListener(this);
		chooes_img = ButterKnife.findById(this, R.id.chooes_img);
		chooes_img.setOnClickListener(this);
		chooes_check = ButterKnife.findById(this, R.id.chooes_check);
		chooes_check.setOnClickListener(this);
		chooes_examin = ButterKnife.findById(this, R.id.chooes_examin);
		chooes_examin.setOnClickListener(this);
		chooes_buttom = ButterKnife.findById(this, R.id.chooes_buttom);
		ask_buttom = ButterKnife.findById(this, R.id.ask_buttom);
		// Example: status "2" hides the reply bar and leaves close invisible, while status "0" or
		// null keeps the bar and shows close.
		if (STATUS_1.equals(status) || STATUS_2.equals(status)
				|| STATUS_3.equals(status)) {
			ask_buttom.setVisibility(View.GONE);
		} else {
			close.setVisibility(View.VISIBLE);
		}
		about = ButterKnife.findById(this, R.id.about);
		about.setVisibility(View.GONE);
		list = ButterKnife.findById(this, android.R.id.list);
		ask_again_text = (EditText) findViewById(R.id.ask_again_text);
		selector = (Button) findViewById(R.id.selector);
		selector.setOnClickListener(this);
		input_img = (Button) findViewById(R.id.input_img);
		input_img.setOnClickListener(this);
		submit_question = (Button) findViewById(R.id.submit_question);
		submit_question.setOnClickListener(this);
	}

	private void initDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		take_picture = inflater.inflate(R.layout.take_picture, null);
		take_pic = (Button) take_picture.findViewById(R.id.take_pic);
		take_pic.setOnClickListener(this);
		choose_pic = (Button) take_picture.findViewById(R.id.choose_pic);
		choose_pic.setOnClickListener(this);
		dialog = new Dialog(this);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		dialog.setContentView(take_picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setTitle(getResources().getText(R.string.ask_online_temp33).toString());
		dialog.setCanceledOnTouchOutside(true);
	}

	private void setAdapter() {
		// Adapter type 1 is fixed here, while QuestionCommentActivity passes the type from its
		// intent.
		mediaAdapter = new ListItemAskOnlineQustionAnswerListAdapter(this, dataList, 1);
		list.setAdapter(mediaAdapter);
		// Scrolls to the newest message, which is the last item in the list.
		list.setSelection(dataList.size() - 1);
	}

	@Override
	public void getPosition(int p) {
		Toaster.show(this, getText(R.string.ask_online_temp46).toString()
				+ String.valueOf(p));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The attachment bar is hidden on every result, including cancelled ones.
		chooes_buttom.setVisibility(View.GONE);
		if (resultCode == RESULT_OK) {
			// Photo pipeline: request 5 (gallery pick) crops the picked file into imageUri, and
			// request 1 (the camera has already written imageUri) crops imageUri in place.
			// Crop.REQUEST_CROP then decodes imageUri, writes it as a JPEG into the upload folder
			// and sends it as a reply. Both crops cap the output at 600 by 600.
			switch (requestCode) {
				case 5: {
					Uri pickedUri = data.getData();
					// PickUtils turns the returned content URI into a file path, so that Crop can
					// read it as a file URI.
					String path = PickUtils.getPath(this, pickedUri);
					new Crop(Uri.fromFile(new File(path))).output(this.imageUri).withMazSize(600, 600).start(this);
					break;
				}
				case 1:
					new Crop(imageUri).output(imageUri).withMazSize(600, 600).start(this);
					break;
				case Crop.REQUEST_CROP: {
					if (imageUri != null) {
						Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
						ViewUtils.hideInputPanel(this);
						replyImage(drawable2file(bitmap));
					}
					break;
				}
			}
		}
	}

	private void decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(this.getContentResolver()
					.openInputStream(uri));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		if (bitmap != null) {
			photoList.clear();
			photoList.add(drawable2file(bitmap));
			replyImage(drawable2file(bitmap));
        }

	}

	/**
	 * Builds list rows from model: one text row with the question, then one image row for each of
	 * pic1 to pic3 that is not empty, all marked is_ask "2" and given the question's create time.
	 * Rows are appended to dataList. Any exception, for example from a null pic field, ends the
	 * build quietly, and the rows already added stay.
	 */
	public void initModel() {
		try {
			JSONObject o = new JSONObject();
			o.put("content", model.question);
			o.put("is_ask", "2");
			o.put("create_time", model.create_time);
			OnlineQustionDetailModel item = new OnlineQustionDetailModel(o);
			dataList.add(item);
			if (!model.pic1.equals("")) {
				JSONObject o1 = new JSONObject();
				o1.put("file_address", model.pic1);
				o1.put("is_ask", "2");
				o1.put("create_time", model.create_time);
				OnlineQustionDetailModel item1 = new OnlineQustionDetailModel(o1);
				dataList.add(item1);
			}
			if (!model.pic2.equals("")) {
				JSONObject o1 = new JSONObject();
				o1.put("file_address", model.pic2);
				o1.put("is_ask", "2");
				o1.put("create_time", model.create_time);
				OnlineQustionDetailModel item1 = new OnlineQustionDetailModel(o1);
				dataList.add(item1);
			}
			if (!model.pic3.equals("")) {
				JSONObject o1 = new JSONObject();
				o1.put("file_address", model.pic3);
				o1.put("is_ask", "2");
				o1.put("create_time", model.create_time);
				OnlineQustionDetailModel item1 = new OnlineQustionDetailModel(o1);
				dataList.add(item1);
			}
		} catch (Exception ignored) {

		}
	}

	private void replyText() {
		// Whitespace-only input gets a toast and sends nothing. Otherwise the untrimmed text is
		// sent and the field is cleared at once, without waiting for the result.
		if (ask_again_text.getText().toString().trim().equals("")) {
			Toaster.show(this, R.string.ask_online_temp57);
		} else {
			QuestionReplySubmitTask task = new QuestionReplySubmitTask(this, this);
			task.addText(param_id, ask_again_text.getText().toString());
			task.request();
			ask_again_text.setText("");
		}
	}

	private void replyImage(File file) {
		// Each image goes out as its own reply request for the current param_id.
		QuestionReplySubmitTask task = new QuestionReplySubmitTask(this, this);
		task.addImage(param_id, file);
		task.request();

	}

	public void reFreashListByNotice() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id_2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void upLoadImg() {
		dialog.dismiss();
	}

	/**
	 * Writes the bitmap as a JPEG at quality 90 into the upload folder, creating the folder if
	 * needed, then recycles the bitmap, so callers must not use it afterwards. When external
	 * storage is not mounted, folderPath stays empty. Returns null if the file cannot be opened or
	 * written.
	 */
	private File drawable2file(Bitmap bitmap) {
		String stringDate = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		String folderPath = "";
		if (sdCardExist) {
			folderPath = path;
		}

		String fileName = stringDate + ".jpg";
		File fileDir = new File(folderPath);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		File file = new File(folderPath + fileName);
		try {
			FileOutputStream out = new FileOutputStream(file);
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				out.flush();
				out.close();
			}
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (FileNotFoundException e) {
			file = null;
			e.printStackTrace();
		} catch (IOException e) {
			file = null;
			e.printStackTrace();
		}
		return file;
	}


	/**
	 * Creates new receivers for the question and toast actions. It is called from onResume and
	 * matched by the unregister calls in onPause, so each pause drops the receivers created by the
	 * last resume.
	 */
	public void regisitToBroadcast() {
		receiver = new MyReceiver();
		toastReceiver = new ToastBroadcast();
		IntentFilter filter = new IntentFilter();
		IntentFilter filter1 = new IntentFilter();
		filter.addAction("android.intent.action.question");
		registerReceiver(receiver, filter);
		filter1.addAction("android.intent.action.toast");
		registerReceiver(toastReceiver, filter1);
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (chooes_buttom != null)
			chooes_buttom.setVisibility(View.GONE);
		if (dialog != null)
			dialog.dismiss();
		regisitToBroadcast();
        // The "question" flag is true only between onResume and onPause; onPause, onStop and
        // onDestroy all set it to false.
        sharedPreferences.edit().putBoolean("question", true).commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaUtil.getInstance().stopMedia();
		if (receiver != null)
			unregisterReceiver(receiver);
		if (toastReceiver != null)
			unregisterReceiver(toastReceiver);
        sharedPreferences.edit().putBoolean("question", false).commit();
	}
	@Override
	protected void onStop() {
		super.onStop();
        sharedPreferences.edit().putBoolean("question", false).commit();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes every file in the upload folder, not only the ones this screen wrote; if the
		// folder is missing, listFiles gives null and nothing is deleted.
		File file=new File(path);
		File[] files=file.listFiles();
		if(files!=null){
			for(File f:files){
				f.delete();
			}
		}
        sharedPreferences.edit().putBoolean("question", false).commit();
	}

	public void cleanData() {
		mediaAdapter.clean();
	}

	@Override
	public void onLoadFinish(ArrayList<OnlineQustionDetailModel> t) {
		// The loaded list replaces dataList instead of merging with it, and a new adapter is built
		// on each load.
		dataList = t;
		setAdapter();
	}

	public void onUploadImageFinish(ImageUploadResultModel t) {
		Toaster.show(this, "上传图片成功！");
	}

	public void onReplyFinish(String t) {
		Toaster.show(this, R.string.ask_online_ask_again);
		// Reloads the whole thread after a reply.
		initData();
	}

	public void onCloseQuestionFinish(String t) {
		this.finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.header_right_small) {
			// The close button asks for confirmation before the question is finished.
			colseAndComment();
		} else if (v.getId() == R.id.selector) {
			if (isCheck) {
				isCheck = false;
				selector.setBackgroundResource(R.drawable.symptom_select_false);
			} else {
				isCheck = true;
				selector.setBackgroundResource(R.drawable.symptom_select_true);
			}
		} else if (v.getId() == R.id.input_img) {
			// Toggles the attachment bar between visible and gone.
			chooes_buttom.setVisibility(chooes_buttom.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		} else if (v.getId() == R.id.chooes_img) {
			// Sets the mode the dialog buttons check, then relabels those buttons for taking a
			// photo and picking one from the gallery.
			choose_type = 1;
			take_pic.setText(getResources().getText(R.string.ui_temp4).toString());
			choose_pic.setText(getResources().getText(R.string.ask_online_temp32).toString());
			dialog.show();
		} else if (v.getId() == R.id.chooes_check) {
		} else if (v.getId() == R.id.chooes_examin) {
		} else if (v.getId() == R.id.submit_question) {
			replyText();
		} else if (v.getId() == R.id.take_pic) {
			// The camera writes its full image to imageUri, and request code 1 routes the result
			// into the crop step.
			if (choose_type == 1) {
				if (imageUri != null) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					startActivityForResult(intent, 1);
				}
			}
		} else if (v.getId() == R.id.choose_pic) {
			if (choose_type == 1) {
				// The gallery pick result comes back with request code 5.
				PickUtils.pickImage(this, 5);
			}
		}
	}

	/**
	 * Confirmation dialog that Back cannot dismiss. OK sends QuestionFinishTask for param_id and
	 * closes the dialog; Cancel only closes it.
	 */
	private void colseAndComment() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(getResources().getText(R.string.ask_online_temp51).toString());
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setMessage(getResources().getText(R.string.ask_online_temp52).toString());
		builder.setPositiveButton(getResources().getText(R.string.tip_ok).toString(),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog1, int whichButton) {
						QuestionFinishTask task = new QuestionFinishTask(QuestionDetailActivity.this, QuestionDetailActivity.this);
						task.setParams(param_id);
						task.request();
						dialog1.dismiss();
					}
				}
		);
		builder.setNegativeButton(getResources().getText(R.string.tip_cancel).toString(),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Receiver for the question action: any broadcast it gets posts code 3, which consumes a
	 * pending id from preferences.
	 */
	public class MyReceiver extends BroadcastReceiver {
		public MyReceiver() {
			System.out.println("MyReceiver");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras();
			myHandler.sendEmptyMessage(3);
		}
	}

	/**
	 * Receiver for the toast action: any broadcast it gets posts code 4, which hides the reply
	 * bar.
	 */
	public class ToastBroadcast extends BroadcastReceiver {
		public ToastBroadcast() {
			System.out.println("MyReceiver");
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras();
			myHandler.sendEmptyMessage(4);
		}
	}
}

/*
 * Runs the chat screen for a single instant-messaging conversation. Earlier messages load through
 * InstantMessagingDetailTask, and text, cropped photos and press-to-talk voice clips go out
 * through SendSingleInstantMessageTask; both tasks are set up with the id and type from the
 * launching intent. Loaded pages are inserted at the top of items, which backs the list adapter,
 * while onSendMessage appends one message at the bottom. A press on the talk button starts
 * AudioRecordUtils and two Handler loops: an amplitude poll every 300 ms and a one-second timer.
 * stopRecorder copies the elapsed seconds into voicetime before the clip is sent or deleted.
 * Photos go from the camera or gallery through Crop to a decoded bitmap, which is written to a
 * JPEG and attached to the send task.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.camera.Crop;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.AudioRecordUtils;
import com.lanrelor.rubik.healthrecords.adapter.ListItemNewsInstantMessagingTalkAdapter;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;
import com.lanrelor.rubik.healthrecords.task.InstantMessagingDetailTask;
import com.lanrelor.rubik.healthrecords.task.SendSingleInstantMessageTask;
import com.pelvofen.utils.PickUtils;
import com.pelvofen.utils.ViewUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.github.frankiesardo.icepick.bundle.Bundles;
import butterknife.ButterKnife;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.HeaderFooterListAdapter;
import zj.health.patient.ui.ListViewScrollHeader;
import zj.health.patient.ui.ResourceLoadingIndicator;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.MediaUtil;
import zj.health.patient.utils.Toaster;

@SuppressLint("HandlerLeak")
public class NewsInstantMessagingTalkActivity extends
        BaseLoadingActivity<ArrayList<InstantMessagingModel>> implements
        View.OnClickListener {
    /**
     * Tag for the log lines written by deleteVoiceFile and onDestroy.
     */
    private static final String TAG = "NewsQuestionTalkActivity";
    ListView listview;
    Button add_tool;
    EditText input;
    Button send;
    LinearLayout send_tool;
    ImageButton send_crama;
    ImageButton send_picture;
    Button add_video;
    /**
     * Conversation key read from the intent extras "id" (0 when absent), "type" and "name", or
     * brought back by Bundles when the activity is recreated; both tasks are built from id_2 and
     * type.
     */
    long id_2;
    String type;
    String name;
    Button talk_button;
    ImageView cancel_image, short_image;
    private ResourceLoadingIndicator indicator;
    private InstantMessagingDetailTask listTask;
    private ArrayList<InstantMessagingModel> items;
    private HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter> adapter;
    private SendSingleInstantMessageTask messageTask;
    /**
     * Created in inView and used to post the amplitude poll, the second timer and the short-press
     * tip reset, so all of them run on the main thread.
     */
    private Handler mHandler;
    /** 语音 **/
    private AudioRecordUtils recordUtils;
    /** 音频播放 **/
    RelativeLayout layout_media;// 语音布局
    ImageView mvVolume;//模拟当前音量大小
    ProgressBar recode_progress;// 时间进度条
    LinearLayout recode_layout;// 录音提示布局
    TextView recode_tip;// 录音提示
    /**
     * 录制时间改变的间隔频率
     **/
    private static final int POLL_INTERVAL = 300;
    /** 录音的状态 **/
    private static final byte RECORDER_STATE_RECARDING = 0;
    private static final byte RECORDER_STATE_SHORT = 1;
    private static final byte RECORDER_STATE_CANALE = 3;
    /**
     * TWEET_PUBING marks that a clip which reached the time limit has already been stopped and
     * handled, so the remaining events of the same press do not send or delete it again.
     */
    private static final byte TWEET_PUBING = 2;
    /**
     * Set when onNewIntent switches conversation; while it is set, show() skips the base loading
     * view, and the next onLoadFinish clears the old rows before clearing the flag.
     */
    private boolean isPush = false;
    /**
     * Rebuilt on every press from the user name, an underscore, a yyyyMMddHHmmss timestamp and
     * ".amr"; stopRecorder and deleteVoiceFile both derive the file path from it, so it has to be
     * set before either of them runs.
     */
    private String fileName;//上传音频的名称
    /**
     * Seconds taken from mediatime in stopRecorder; it becomes the text content of a voice message
     * and, in onSendMessage, the voice_time of a type 5 message.
     */
    int voicetime = 0;//上传音频的时间
    int mediatime = 0;
    /**
     * Limits in whole seconds, measured by mTimerTask ticks: the warning starts at 50 and the clip
     * is cut at 60.
     */
    private static final int RECORDER_TIME_MAXTIME = 60;// 最大录音提示时间
    private static final int RECORDER_TIME_MINTIME = 1;// 最小录音提示时间

    /**
     * description: 录音Task
     */

    private Runnable mPollTask = new Runnable() {
        @Override
        public void run() {

            // updateDisplay truncates this amplitude to an int to pick a volume icon; the loop
            // then reposts itself every 300 ms until stopRecorder removes it.
            double amp = recordUtils.getAmplitude();
            updateDisplay(amp);
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);

        }
    };
    //计时任务
    private Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            if (isRecording) {
                mediatime++;
                // mediatime counts whole seconds while isRecording holds. At 60 it sets
                // IS_OVERTIME and stops rescheduling; stopRecorder takes the 60 as voicetime. From
                // 50 to 59 a toast shows the seconds left, e.g. 55 gives 5, and the phone vibrates
                // once at exactly 50.
                if (mediatime == RECORDER_TIME_MAXTIME) {
                    IS_OVERTIME = true;
                } else {
                    if (mediatime >= RECORDER_TIME_MAXTIME - 10) {
                        if (mediatime == RECORDER_TIME_MAXTIME - 10) {
                            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                            vibrator.vibrate(300);
                        }
                        Toaster.show(NewsInstantMessagingTalkActivity.this,
                                getString(R.string.media_tip_5, RECORDER_TIME_MAXTIME
                                        - mediatime));
                    }
                    // Posted only while under the limit, so the tick that reaches 60, or any tick
                    // after isRecording was cleared, ends the loop.
                    mHandler.postDelayed(mTimerTask, 1000);
                }
            }
        }
    };
    // 保存音频路径
    private String savePath = AppConfig.RECORD_DIR + File.separator;
    // 是否正在录音
    private boolean isRecording = false;//录音开始标记
    // 录音时间是否超过或等于最大录音时间
    private boolean IS_OVERTIME = false;//时间到标记
    HeaderView headerView;
    private DisplayMetrics dm; // 屏幕宽高信息

    /**
     * 拍照记录
     **/
    private Uri imageUri;
    /**
     * File URI of temp.jpg at the root of external storage. The camera output, the crop output and
     * the bitmap that is decoded all use this one file, so each new photo overwrites the last.
     */
    private static final String IMAGE_FILE_LOCATION = "file://" + Environment.getExternalStorageDirectory() + "/temp.jpg";
    /**
     * Request codes: only TAKE_BIG_PICTURE and CHOOSE_BIG_PICTURE are used to start an activity,
     * and onActivityResult handles those two plus Crop.REQUEST_CROP.
     */
    public static final int TAKE_BIG_PICTURE = 1;
    public static final int CROP_BIG_PICTURE = 3;
    public static final int TAKE_SMALL_PICTURE = 2;
    public static final int CROP_SMALL_PICTURE = 4;
    public static final int CHOOSE_BIG_PICTURE = 5;
    public static final int CHOOSE_SMALL_PICTURE = 6;
    public static final int TUYA_PICTURE = 7;

    public static String EXTERNAL_DIR = Environment
            .getExternalStorageDirectory().getAbsolutePath() + File.separator + "zjry";
    public static String UPDATE_DIR = EXTERNAL_DIR + File.separator + "update";
    /**
     * Directory that drawable2file writes the outgoing JPEG into when external storage is mounted.
     */
    private static final String path = UPDATE_DIR + File.separator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_news_message_talk);
        // Must come before HeaderView and inView, since the title and both tasks read name, id_2
        // and type.
        init(savedInstanceState);
        headerView = new HeaderView(this).setTitle(name);
        inView();

    }

    /**
     * On recreation the saved fields are restored by Bundles and the intent is not read again; on
     * a fresh start the extras are read, with id defaulting to 0.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Bundles.restoreInstanceState(this, savedInstanceState);
        } else {
            id_2 = getIntent().getLongExtra("id", 0);
            type = getIntent().getStringExtra("type");
            name = getIntent().getStringExtra("name");
        }
    }

    /**
     * Binds the views and wires their listeners, then creates the handler, the recorder, the
     * loading indicator and both tasks; the last step requests the first page, whose result
     * arrives in onLoadFinish.
     */
    private void inView() {
        listview = ButterKnife.findById(this, R.id.list_view);
        add_tool = ButterKnife.findById(this, R.id.add_tool);
        add_tool.setOnClickListener(this);
        input = ButterKnife.findById(this, R.id.talk_edit);
        send = ButterKnife.findById(this, R.id.talk_send);
        send.setOnClickListener(this);
        send_tool = ButterKnife.findById(this, R.id.send_tool);
        send_crama = ButterKnife.findById(this, R.id.send_crama);
        send_crama.setOnClickListener(this);
        send_picture = ButterKnife.findById(this, R.id.send_picture);
        send_picture.setOnClickListener(this);
        add_video = ButterKnife.findById(this, R.id.add_video);
        add_video.setOnClickListener(this);
        talk_button = ButterKnife.findById(this, R.id.talk_button);
        recode_progress = ButterKnife.findById(this, R.id.recode_progress);
        layout_media = ButterKnife.findById(this, R.id.layout_media);
        mvVolume = ButterKnife.findById(this,  R.id.mvVolume);
        recode_layout = ButterKnife.findById(this, R.id.recode_layout);
        cancel_image = ButterKnife.findById(this, R.id.cancel_image);
        short_image = ButterKnife.findById(this,  R.id.short_image);
        recode_tip = ButterKnife.findById(this, R.id.recode_tip);
        // Parsed once and reused for the camera output, the crop source and target, and the decode
        // in onActivityResult.
        imageUri = Uri.parse(IMAGE_FILE_LOCATION);

        //监听器
        input.addTextChangedListener(sendWatch);
        // The talk button is driven only by this touch listener; onClick does not handle its id.
        talk_button.setOnTouchListener(recorderTouchListener);
        dm = new DisplayMetrics();
        // dm.heightPixels sets the cancel distance in the touch listener, which is one third of
        // the screen height.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mHandler = new Handler();
        // 录音工具
        recordUtils = new AudioRecordUtils();
        indicator = new ResourceLoadingIndicator(this,
                R.string.online_question_loading);
        // Normal transcript mode scrolls to new rows only when the list is already at the bottom.
        listview.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        listTask = new InstantMessagingDetailTask(this, this, type)
                .setParams(id_2);
        messageTask = new SendSingleInstantMessageTask(this, this).setParams(
                id_2, type);
        // The scroll listener gets listTask and indicator; onNewIntent installs a new one so that
        // it follows the rebuilt task.
        ListViewScrollHeader listViewScrollHeader = new ListViewScrollHeader(
                listTask, indicator);
        listview.setOnScrollListener(listViewScrollHeader);
        listTask.requestIndex();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the "back" extra is missing or 0, the screen raises
        // HealthDoctorMainActivity.is_load and closes; any other value switches to the
        // conversation in the intent.
        if (intent.getIntExtra("back", 0) == 0) {
            HealthDoctorMainActivity.is_load = true;
            finish();
        } else {
            id_2 = intent.getLongExtra("id", 0);
            type = intent.getStringExtra("type");
            name = intent.getStringExtra("name");
            headerView.setTitle(name);
            // Both tasks are rebuilt because they were built with the old id and type; the old
            // rows are cleared later, in onLoadFinish, through isPush.
            listTask = new InstantMessagingDetailTask(this, this, type).setParams(id_2);
            messageTask = new SendSingleInstantMessageTask(this, this).setParams(id_2, type);
            listview.setOnScrollListener(new ListViewScrollHeader(listTask, indicator));
            listTask.requestIndex();
            isPush = true;
        }
    }

    /**
     * description: 录音控制
     */
    private View.OnTouchListener recorderTouchListener = new View.OnTouchListener() {
        // startVoiceT and endVoiceT are wall-clock milliseconds used for the one-second minimum;
        // startY is the press height used to measure the cancel drag.
        long startVoiceT = 0;
        long endVoiceT = 0;
        int startY = 0;
        // state survives between gestures. ACTION_MOVE sets recording or cancel; after the 60 s
        // limit the first event sets TWEET_PUBING and lifting the finger sets recording again. A
        // press with no move keeps the previous gesture's state.
        byte state = 0;

        @Override
        @SuppressLint("SimpleDateFormat")
        public boolean onTouch(View v, MotionEvent event) {
            // While IS_OVERTIME is set, touch events come here instead of the switch below. The
            // first one stops the 60-s recording and sends it (deletes it in the cancel state);
            // the rest of the press is swallowed, and lifting the finger (or a cancel) clears the
            // flag.
            if (IS_OVERTIME) {
                if (state != TWEET_PUBING) {
                    stopRecorder();
                    // 设置buttonUI
                    talk_button.setText(R.string.media_tip_1);
                    if (state == RECORDER_STATE_CANALE) {
                        // 删除录音文件
                        deleteVoiceFile();
                        // 释放录音文件 对象
                        amrFile = null;
                    } else {
                        // stopRecorder has just set voicetime to 60, so the clip goes out as voice
                        // kind "3" with "60" as its content.
                        messageTask.setContent(voicetime + "", "3").setFile(amrFile, "3");
                        messageTask.requestIndex();
                    }
                    state = TWEET_PUBING;
                }
                if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    IS_OVERTIME = false;
                    // Resetting the state means the next press starts out in the recording state
                    // rather than in TWEET_PUBING.
                    state = RECORDER_STATE_RECARDING;
                }
            } else {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // isRecording lets the timer count and tells onDestroy that a recording is
                        // still running.
                        isRecording = true;
                        ViewUtils.setGone(layout_media, false);
                        // The name has one-second resolution, so two presses by the same user
                        // within the same second get the same file name.
                        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                                .format(new Date());
                        AppConfig appConfig = AppConfig.getInstance(NewsInstantMessagingTalkActivity.this);
                        fileName = appConfig.getUserName() + "_" + timeStamp
                                + ".amr";
                        // 开始录音
                        startRecorder(fileName);
                        // 显示计时留影
                        ViewUtils.setGone(recode_progress, true);
                        ViewUtils.setGone(recode_layout, false);

                        // Clears any overtime flag left over, so the new press is handled by this
                        // switch.
                        IS_OVERTIME = false;
                        talk_button.setText(R.string.media_tip_6);
                        startY = (int) event.getY();
                        startVoiceT = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int tempY = (int) event.getY();
                        // Example: with heightPixels 1920 the threshold is 640, so a drag of 700
                        // px up or down enters the cancel state, and coming back to within 640 px
                        // returns to recording.
                        if ((Math.abs(startY - tempY)) > (dm.heightPixels / 3)) {
                            state = RECORDER_STATE_CANALE;
                            showRecarderStatus(RECORDER_STATE_CANALE);
                        } else {
                            state = RECORDER_STATE_RECARDING;
                            showRecarderStatus(RECORDER_STATE_RECARDING);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isRecording = false;
                        talk_button.setText(R.string.media_tip_3);
                        endVoiceT = System.currentTimeMillis();
                        // Measured from ACTION_DOWN in milliseconds, apart from the second
                        // counter. Example: a release after 800 ms deletes the clip and shows the
                        // short-press tip.
                        long voiceT = endVoiceT - startVoiceT;
                        try {
                            stopRecorder();
                        } catch (Exception e) {
                        }
                        // A clip is sent only when it lasted at least 1000 ms and the last move
                        // did not leave the press in the cancel state; otherwise the file is
                        // deleted.
                        if (voiceT >= 1000 && state != RECORDER_STATE_CANALE) {

                            // 发送语音
                            messageTask.setContent(voicetime+"", "3")
                                    .setFile(amrFile, "3");
                            messageTask.requestIndex();

                        } else {
                            // 这里需要删除这段录音文件然后释放
                            deleteVoiceFile();
                            amrFile = null;
                            // 这里还需要判断是不是按下的时间
                            if (voiceT < 1000) {
                                showRecarderStatus(RECORDER_STATE_SHORT);
                            }
                            if (state == RECORDER_STATE_CANALE) {

                            }

                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // The press is taken away (the screen is left while held): the recording
                        // stops and is dropped, as in the cancel zone.
                        isRecording = false;
                        talk_button.setText(R.string.media_tip_3);
                        stopRecorder();
                        deleteVoiceFile();
                        amrFile = null;
                        break;
                }
            }


            // Returning false lets the button's own touch handling run as well, so the button
            // keeps receiving the later events of the press.
            return false;
        }
    };

    /**
     * description: 录音状态提示
     */
    private void showRecarderStatus(byte type) {
        // The parameter named type hides the conversation type field inside this method.
        switch (type) {
            case RECORDER_STATE_RECARDING:
                talk_button.setText(R.string.media_tip_6);
                recode_tip.setText(R.string.media_tip_1);
                recode_layout.setVisibility(View.VISIBLE);
                cancel_image.setVisibility(View.GONE);
                break;
            case RECORDER_STATE_SHORT:
                recode_tip.setText(R.string.media_tip_4);
                layout_media.setVisibility(View.VISIBLE);
                short_image.setVisibility(View.VISIBLE);
                recode_layout.setVisibility(View.GONE);

                // The short-press tip stays for 1000 ms, after which the normal recording hint
                // comes back.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        layout_media.setVisibility(View.GONE);
                        short_image.setVisibility(View.GONE);
                        recode_layout.setVisibility(View.VISIBLE);
                        recode_tip.setText(R.string.media_tip_1);
                    }
                }, 1000);
                break;
            case RECORDER_STATE_CANALE:
                talk_button.setText(R.string.media_tip_2);
                recode_tip.setText(R.string.media_tip_2);
                recode_layout.setVisibility(View.GONE);
                cancel_image.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * 开始录音
     **/

    private void startRecorder(String recordName) {
        // savePath always ends with a separator, so this check does not skip starting the
        // recording.
        if (!TextUtils.isEmpty(savePath)) {
            recordUtils.start(savePath, recordName);
            // The first amplitude read comes after 300 ms and the first timer tick after one
            // second; stopRecorder removes both loops.
            mHandler.postDelayed(mPollTask, POLL_INTERVAL);
            mHandler.postDelayed(mTimerTask, 1000);
        }
    }

    /**
     * 结束录音清空部件传递值
     **/

    private void stopRecorder() {
        // Both loops are removed before voicetime is copied, so no tick can change the count
        // afterwards; exceptions are swallowed so that callers carry on with amrFile as it stands.
        try {
            layout_media.setVisibility(View.GONE);
            mHandler.removeCallbacks(mPollTask);
            mHandler.removeCallbacks(mTimerTask);
            // Example: released after 7 ticks, voicetime becomes 7 and mediatime goes back to 0
            // for the next press.
            voicetime =mediatime;
            mediatime = 0;
            recordUtils.stop();
            // amrFile points to the expected clip path whether or not the file was written;
            // nothing here checks that it exists.
            amrFile = new File(savePath, fileName);
            mvVolume.setImageResource(R.drawable.ico_amp1);
        } catch (Exception e) {

        }
    }

    /**
     * 取消删除录音文件
     **/

    private void deleteVoiceFile() {
        // delete() returns false when the file is missing; the result is only logged.
        File file = new File(savePath + fileName);
        boolean res = file.delete();
        Log.i(TAG, res + "");
    }

    /**
     * Any character, including a space, counts as content, so whitespace alone switches to the
     * send button.
     */
    private boolean sendEnabled() {
        return !TextUtils.isEmpty(input.getText());
    }

    private File amrFile;
    private TextWatcher sendWatch = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            // Exactly one of the add tool and the send button is visible at a time, chosen by
            // whether the input holds text.
            if (sendEnabled()) {
                ViewUtils.setGone(add_tool, true);
                ViewUtils.setGone(send, false);
            } else {
                ViewUtils.setGone(add_tool, false);
                ViewUtils.setGone(send, true);
            }
        }
    };

    @SuppressWarnings("ResourceType")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with Bundles.restoreInstanceState in init.
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so bus events reach this screen only
        // while it is in the foreground.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
        // Any playback started through MediaUtil stops when the screen is left.
        MediaUtil.getInstance().stopMedia();
    }

    @Override
    public void show() {
        // While a conversation switch is reloading, the base loading display is skipped.
        if (!isPush) {
            super.show();
        }
    }

    public void send() {
        // Text goes out as kind "1". The input is not cleared here; onSendMessage clears it.
        messageTask.setContent(input.getText().toString(), "1");
        ViewUtils.hideInputPanel(this);
        messageTask.requestIndex();
    }

    public void add_tool() {
        // Each click flips the attachment panel between shown and gone.
        if (send_tool.getVisibility() == View.GONE) {
            ViewUtils.setGone(send_tool, false);
        } else {
            ViewUtils.setGone(send_tool, true);
        }

    }

    public void send_crama() {
        // 利用系统自带的相机应用:拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full-size image to imageUri rather than return a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_BIG_PICTURE);
    }

    public void add_video() {
        // Switching to the talk button clears any typed text and swaps the button background;
        // switching back shows the input again.
        if (talk_button.getVisibility() == View.GONE) {
            add_video.setBackgroundResource(R.drawable.btn_news_send_keyboard_selector);
            input.setText("");
            ViewUtils.setGone(talk_button, false);
            ViewUtils.setGone(input, true);
        } else {
            add_video.setBackgroundResource(R.drawable.btn_news_send_video_selector);
            ViewUtils.setGone(input, false);
            ViewUtils.setGone(talk_button, true);
        }
    }

    public void send_picture() {
        PickUtils.pickImage(this, CHOOSE_BIG_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照完成后进行剪裁
                case TAKE_BIG_PICTURE:
                    // Crops the photo in place, limited to 600 by 600, into the same temp file.
                    new Crop(imageUri).output(imageUri).withMazSize(600, 600).start(this);
                    break;
                // 从图库选取图片后进行剪裁
                case CHOOSE_BIG_PICTURE:
                    // The gallery URI is resolved to a file path through PickUtils; the cropped
                    // result is written to imageUri, not over the picked image.
                    Uri originalUri = data.getData();
                    String originalPath = PickUtils.getPath(this, originalUri);
                    new Crop(Uri.fromFile(new File(originalPath)))
                            .output(imageUri).withMazSize(600, 600)
                            .start(this);
                    break;

                // 剪裁完毕后发送图片
                case Crop.REQUEST_CROP:
                    if (imageUri != null) {
                        // The crop result is decoded, written to a JPEG by drawable2file and sent
                        // as kind "2".
                        Bitmap bitmap = BitmapFactory.decodeFile(imageUri.getPath());
                        messageTask.setFile(drawable2file(bitmap), "2");
                        ViewUtils.hideInputPanel(this);
                        messageTask.requestIndex();
                    }
                    break;

            }

        }

    }

    @Override
    public void onLoadFinish(ArrayList<InstantMessagingModel> models) {
        // After a push reload the old list is dropped (and the list told, in case nothing comes).
        // Otherwise each loaded page is inserted at index 0, above the rows already shown.
        if (isPush && items != null) {
            items.clear();
            if (adapter != null) adapter.getWrappedAdapter().notifyDataSetChanged();
        }
        isPush = false;
        data();
        if (models != null && !models.isEmpty()) {
            // Example: 20 rows are shown and a page of 20 arrives; items grows to 40, and msg(20)
            // keeps the rows that were shown before in place, now starting at index 20.
            items.addAll(0, models);
            msg(models.size());
        } else {
            indicator.setVisible(false);
        }
    }

    private void data() {
        if (items == null) {
            items = new ArrayList<InstantMessagingModel>();
        }

    }

    /**
     * The first call creates the adapter and jumps to the last row; later calls keep the view at
     * the given position instead.
     */
    private void msg(int position) {
        if (adapter == null) {
            adapter = new HeaderFooterListAdapter<ListItemNewsInstantMessagingTalkAdapter>(
                    listview, new ListItemNewsInstantMessagingTalkAdapter(this,
                    this.items));
            listview.setAdapter(adapter);
            listview.setSelection(items.size() - 1);
            indicator.setList(adapter, false, false);
        } else {
            keepPosition(position);
        }
    }

    /**
     * The top offset of the first visible child is read before notifyDataSetChanged, then row
     * position is placed at that offset; onLoadFinish passes the number of inserted rows and
     * onSendMessage passes items.size().
     */
    private void keepPosition(int position) {
        indicator.setVisible(false);
        View firstChild = listview.getChildAt(0);
        int top = firstChild != null ? firstChild.getTop() : 0;
        adapter.getWrappedAdapter().notifyDataSetChanged();
        listview.setSelectionFromTop(position, top);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A recording still held when the screen goes releases the microphone.
        if (isRecording) {
            stopRecorder();
        }
        if (AppConfig.DEBUG) Log.d(TAG, "onDestroy");
    }

    /**
     * A type 3 message takes its content from the input and a type 5 message takes voicetime as
     * its voice_time; every message gets the sender photo and real name from AppConfig before the
     * input is cleared and the message is appended.
     */
    public void onSendMessage(InstantMessagingModel message) {
        if (message.type == 3) {
            message.content = input.getText().toString();
        }
        if (message.type == 5) {
            message.voice_time = voicetime+"";
        }
        message.send_photo = AppConfig.getInstance(this).getDecrypt(
                AppConfig.PHOTO_DIR);
        message.sender_name = AppConfig.getInstance(this).getDecrypt(
                "real_name");
        input.setText(null);
        data();
        items.add(message);
        msg(items.size());
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into path when external storage is mounted, or
     * into pathTemp otherwise. It recycles the bitmap, so the caller must not use it again, and
     * returns null if opening or writing the file throws.
     */
    private File drawable2file(Bitmap bmp) {
        String stringDate = "";
        File file = null;
        String pathTemp = "";
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            pathTemp = path;
        }
        String picName = stringDate + ".jpg";
        File destDir = new File(pathTemp);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        file = new File(pathTemp + picName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                out.flush();
                out.close();
            }
            if (!bmp.isRecycled()) {
                bmp.recycle(); // 记得释放资源，否则会内存溢出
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
     * 更新当前音量
     *
     * @param signalEMA
     */
    private void updateDisplay(double signalEMA) {

        // Truncates toward zero and takes two units per icon. Example: 5.8 becomes 5, which shows
        // ico_amp3; 12 and above fall to ico_amp7.
        switch ((int) signalEMA) {
            case 0:
            case 1:
                mvVolume.setImageResource(R.drawable.ico_amp1);
                break;
            case 2:
            case 3:
                mvVolume.setImageResource(R.drawable.ico_amp2);

                break;
            case 4:
            case 5:
                mvVolume.setImageResource(R.drawable.ico_amp3);

                break;
            case 6:
            case 7:
                mvVolume.setImageResource(R.drawable.ico_amp4);
                break;
            case 8:
            case 9:
                mvVolume.setImageResource(R.drawable.ico_amp5);

                break;
            case 10:
            case 11:
                mvVolume.setImageResource(R.drawable.ico_amp6);
                break;
            default:
                mvVolume.setImageResource(R.drawable.ico_amp7);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches clicks by view id to the matching method; ids not listed here are ignored.
        if (v.getId() == R.id.talk_send) {
            send();
        } else if (v.getId() == R.id.add_tool) {
            add_tool();
        } else if (v.getId() == R.id.send_crama) {
            send_crama();
        } else if (v.getId() == R.id.add_video) {
            add_video();
        } else if (v.getId() == R.id.send_picture) {
            send_picture();
        }

    }

}

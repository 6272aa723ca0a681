/*
 * Stands for the phone (stubs/device). Robolectric hosts the app; this plays the rest of a phone:
 * it boots the manifest's Application and launcher activity (or `start CLASS [key=value ...]`),
 * keeps the activity stack, plays the user's steps, answers for the phone's own apps (camera,
 * gallery, storage, microphone, alarm clock, notification shade) and prints the screen after each
 * step. Run by stubs/start; the README's "Start" section lists the steps.
 */
package device;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {Device.Microphone.class, Device.Lens.class})
public class Device {

    private static final String ARGS = "device.args", SEP = "\u001f", STOPPED = "device: the run stopped";
    /** How many words follow each step's name (`text` takes the rest of its line as VALUE). */
    private static final Map<String, Integer> ARITY = new HashMap<>();

    static {
        for (String s : "back recreate wait alarm notification".split(" ")) ARITY.put(s, 0);
        for (String s : "start click long dialog date time shot camera".split(" ")) ARITY.put(s, 1);
        for (String s : "text item long-item page".split(" ")) ARITY.put(s, 2);
    }

    /** Plain command line: the arguments are the steps (see steps()). */
    public static void main(String[] args) {
        if (args.length > 0) System.setProperty(ARGS, String.join(SEP, args));
        Result result = new JUnitCore().run(Device.class);
        for (Failure f : result.getFailures()) {
            if (!STOPPED.equals(f.getMessage())) f.getException().printStackTrace();
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the stack, who started it for which result, and the results waiting for it. */
    private static class Entry {
        ActivityController<? extends Activity> c;
        Entry caller;
        int requestCode;
        boolean resumed;
        final List<Object[]> results = new ArrayList<>();

        Activity a() {
            return c.get();
        }
    }

    /** A step that cannot be done: its reason ends the run. */
    private static class Stop extends RuntimeException {
        Stop(String reason) {
            super(reason);
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final Map<WebView, String[]> pages = new IdentityHashMap<>();
    private final List<Notification> notes = new ArrayList<>();
    private Application app;
    private PrintStream out;
    private volatile Throwable crash;
    /** The app's requests handed to AsyncTask's executor that have not yet answered (countRequests). */
    private static final AtomicInteger requests = new AtomicInteger();
    private int toasts;

    @Test
    public void play() throws Exception {
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash = e);
        app = RuntimeEnvironment.getApplication();
        countRequests();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the phone plays any sound it is given (one second long)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the manifest asks for is granted at start. A phone running Android 6 or
        // later asks the user for dangerous permissions at run time and may refuse them.
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        try {
            Iterator<String[]> steps = steps();
            String[] step = steps.hasNext() ? steps.next() : null;
            if (step != null && step[0].equals("start")) {
                out.println("> " + String.join(" ", step));
                launch(startIntent(step), null, -1);
                step = null;
            } else {
                out.println("> (launcher)");
                launch(launcherIntent(), null, -1);
            }
            settle();
            show();
            if (step != null) play(step);
            while (steps.hasNext()) play(steps.next());
        } catch (Stop e) {
            out.println("FAILED: " + e.getMessage());
            throw new AssertionError(STOPPED);
        } catch (Throwable e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                out.println((t == e ? "CRASH: " : "Caused by: ") + t);
                for (StackTraceElement f : t.getStackTrace()) {
                    if (f.getClassName().startsWith(Device.class.getName())) break;
                    out.println("\tat " + f);
                }
            }
            throw new AssertionError(STOPPED);
        }
    }

    // ---- steps -------------------------------------------------------------------------------

    /** The steps of the arguments; when they hold no step but `start`, the lines of stdin follow. */
    private Iterator<String[]> steps() {
        String args = System.getProperty(ARGS);
        List<String[]> given = args == null ? new ArrayList<>() : words(args.split(SEP, -1));
        if (given.size() > 1 || (given.size() == 1 && !given.get(0)[0].equals("start"))) return given.iterator();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        return new Iterator<String[]>() {
            String[] next = given.isEmpty() ? null : given.get(0);
            boolean end;

            public boolean hasNext() {
                try {
                    while (next == null && !end) {
                        String line = in.readLine();
                        if (line == null) end = true;
                        else if (!line.trim().isEmpty() && !line.trim().startsWith("#")) next = line(line.trim());
                    }
                } catch (IOException e) {
                    throw new Stop("cannot read the steps: " + e);
                }
                return next != null;
            }

            public String[] next() {
                hasNext();
                String[] s = next;
                next = null;
                return s;
            }
        };
    }

    /** Arguments: a step's name and its words one an argument, or a whole step in one argument. */
    private static List<String[]> words(String[] args) {
        List<String[]> steps = new ArrayList<>();
        for (int i = 0; i < args.length; ) {
            String a = args[i++].trim();
            if (a.isEmpty()) continue;
            if (a.matches("(?s).*\\s.*")) {
                steps.add(line(a));
                continue;
            }
            Integer n = ARITY.get(a);
            if (n == null) throw new Stop("unknown step: " + a);
            List<String> step = new ArrayList<>();
            step.add(a);
            for (int k = 0; k < n; k++) {
                if (i == args.length) throw new Stop("`" + a + "` needs " + n + " word(s) after it");
                step.add(args[i++]);
            }
            while (a.equals("start") && i < args.length && args[i].contains("=") && !ARITY.containsKey(args[i])) {
                step.add(args[i++]);
            }
            steps.add(step.toArray(new String[0]));
        }
        return steps;
    }

    private static String[] line(String line) {
        String name = line.split("\\s+", 2)[0];
        Integer n = ARITY.get(name);
        if (n == null) throw new Stop("unknown step: " + line);
        if (name.equals("start")) return line.split("\\s+");
        String[] step = line.split("\\s+", n + 1);
        if (name.equals("text") && step.length == 2) step = new String[]{step[0], step[1], ""};
        if (step.length != n + 1) throw new Stop("`" + name + "` needs " + n + " word(s) after it: " + line);
        return step;
    }

    private void play(String[] s) throws Exception {
        out.println("> " + String.join(" ", s));
        step(s);
        settle();
        show();
    }

    private void step(String[] s) throws Exception {
        switch (s[0]) {
            case "start":
                launch(startIntent(s), null, -1);
                break;
            case "click":
                click(s[1], false);
                break;
            case "long":
                click(s[1], true);
                break;
            case "text": {
                View v = shown(s[1]);
                if (!(v instanceof TextView) || !v.isEnabled()) throw new Stop(s[1] + " takes no text here");
                v.requestFocus();
                ((TextView) v).setText(s[2]);
                if (v instanceof EditText) ((EditText) v).setSelection(s[2].length());
                break;
            }
            case "item":
            case "long-item":
                item(shown(s[1]), number(s[2]), s[0].equals("long-item"), s[1]);
                break;
            case "page": {
                View v = shown(s[1]);
                int n = number(s[2]);
                if (!(v instanceof ViewPager)) throw new Stop(s[1] + " is no pager");
                ViewPager pager = (ViewPager) v;
                if (pager.getAdapter() == null || n >= pager.getAdapter().getCount()) throw new Stop(s[1] + " has no page " + n);
                pager.setCurrentItem(n, false);
                break;
            }
            case "dialog":
                dialog(s[1]);
                break;
            case "date":
            case "time":
                picker(s[0], s[1]);
                break;
            case "back": {
                View w = overlay();
                if (w == null) w = top().a().getWindow().getDecorView();
                w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            }
            case "recreate":
                top().c.recreate();
                break;
            case "wait":
                await();
                break;
            case "shot":
                shot(new File(s[1]));
                break;
            case "alarm":
                alarm();
                break;
            case "notification":
                notification();
                break;
            case "camera":
                camera(s[1]);
                break;
            default:
                throw new Stop("unknown step: " + s[0]);
        }
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Stop("not a number: " + s);
        }
    }

    /**
     * A tap (or long press) reaches the nearest view under the finger that takes it; a long press on
     * a view that only listens to touches (press-to-talk) holds the finger down for 2 s.
     */
    private void click(String id, boolean longPress) throws InterruptedException {
        View v = shown(id);
        if (longPress && shadowOf(v).getOnTouchListener() != null && shadowOf(v).getOnLongClickListener() == null) {
            if (!v.isEnabled()) throw new Stop(id + " is disabled");
            float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
            long down = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
            Thread.sleep(2000); // the app may time the press by the wall clock
            shadowMainLooper().idleFor(Duration.ofSeconds(2));
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            return;
        }
        while (v != null && !(longPress ? v.isLongClickable() : v.isClickable())) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) throw new Stop(id + " does not take a " + (longPress ? "long press" : "click"));
        if (!v.isEnabled()) throw new Stop(id + " is disabled");
        // performLongClick fires at once. On a phone the finger must stay down for the long-press
        // timeout before a long click happens.
        if (longPress) v.performLongClick();
        else v.performClick();
    }

    /** The microphone: a recording leaves a short AMR file (silence) where the app asked for it. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            if (getOutputPath() == null) return;
            // The file is always AMR-NB silence of fixed length, whatever output format, source or
            // recording time the app chose. A real MediaRecorder writes the recorded sound in the
            // format set with setOutputFormat.
            try (OutputStream o = new FileOutputStream(getOutputPath())) {
                byte[] frames = new byte[100]; // 2 s of AMR-NB "no data" frames
                Arrays.fill(frames, (byte) 0x7C);
                o.write("#!AMR\n".getBytes(StandardCharsets.US_ASCII));
                o.write(frames);
            } catch (IOException e) {
                throw new IllegalStateException("the recording cannot be written to " + getOutputPath(), e);
            }
        }
    }

    /** The camera: keeps the last one the app opened, for `camera CODE`. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static Camera opened;

        @Implementation
        protected static Camera open() {
            // Always opens camera 0. Android's Camera.open() opens the first back-facing camera
            // and returns null on a device that has none.
            return open(0);
        }

        @Implementation
        protected static Camera open(int id) {
            return opened = ShadowCamera.open(id);
        }
    }

    /** `camera CODE`: the open camera sees CODE as a QR code (what the scanner reads) in one preview frame. */
    private void camera(String text) throws WriterException {
        if (Lens.opened == null || shadowOf(Lens.opened).isReleased()) throw new Stop("no camera is open");
        Camera.Size size = Lens.opened.getParameters().getPreviewSize();
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: the luminance, then grey colour
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
        }
        // Exactly one frame reaches the preview callback for each `camera` step. A real camera
        // keeps calling it for every frame while the preview runs.
        shadowOf(Lens.opened).invokePreviewCallback(frame);
    }

    /**
     * Item n of a list or grid; a grid drawn as one GridView a row, all with the same id, counts on
     * from the first shown row through the rows after it that show.
     */
    private void item(View v, int n, boolean longPress, String id) {
        List<View> same = new ArrayList<>();
        if (v instanceof GridView) shown(v.getRootView(), v.getId(), same);
        else same.add(v);
        int k = n;
        for (View g : same.subList(same.indexOf(v), same.size())) {
            if (!(g instanceof GridView) || (g != v && !g.getGlobalVisibleRect(new Rect()))) continue;
            if (k < ((GridView) g).getCount()) {
                row(g, k, longPress, id);
                return;
            }
            k -= ((GridView) g).getCount();
        }
        if (k != n) throw new Stop(id + " has " + (n - k) + " item(s) in the rows that show, no item " + n);
        row(v, n, longPress, id);
    }

    /**
     * Row n of a list or grid (n counts the adapter's rows; header views are not counted), the
     * selection of a spinner, or child n of another view group such as LinearListView.
     */
    private void row(View v, int n, boolean longPress, String id) {
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
            int footers = list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
            int rows = list.getCount() - headers - footers, p = n + headers;
            if (n < 0 || n >= rows) throw new Stop(id + " has " + rows + " row(s), no row " + n);
            if (list instanceof AbsSpinner) {
                list.setSelection(p);
                return;
            }
            View child = list.getChildAt(p - list.getFirstVisiblePosition());
            if (child == null) {
                list.setSelection(p);
                shadowMainLooper().idle();
                child = list.getChildAt(p - list.getFirstVisiblePosition());
            }
            if (child == null) child = list.getAdapter().getView(p, null, list);
            long rowId = list.getItemIdAtPosition(p);
            if (longPress) {
                AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
                if (l == null) throw new Stop(id + " does not take a long press on a row");
                l.onItemLongClick(list, child, p, rowId);
            } else if (!list.performItemClick(child, p, rowId)) {
                throw new Stop(id + " does not take a click on a row");
            }
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            if (n < 0 || n >= g.getChildCount()) throw new Stop(id + " has " + g.getChildCount() + " row(s), no row " + n);
            View child = g.getChildAt(n);
            if (!(longPress ? child.performLongClick() : child.performClick())) {
                throw new Stop(id + "'s row " + n + " does not take a " + (longPress ? "long press" : "click"));
            }
        } else {
            throw new Stop(id + " is no list");
        }
    }

    private void dialog(String which) {
        View w = overlay();
        if (w == null) throw new Stop("no dialog or popup shows");
        Dialog d = dialogOf(w);
        int button = which.equals("positive") ? AlertDialog.BUTTON_POSITIVE
                : which.equals("negative") ? AlertDialog.BUTTON_NEGATIVE
                : which.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : 0;
        if (button != 0) {
            View b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(button) : null;
            if (b == null || !b.isShown()) throw new Stop("the dialog shows no " + which + " button");
            b.performClick();
            return;
        }
        AdapterView<?> list = find(w, AdapterView.class);
        if (list == null) throw new Stop("the " + (d != null ? "dialog" : "popup") + " shows no list");
        row(list, number(which), false, "the " + (d != null ? "dialog" : "popup") + "'s list");
    }

    /** `date YYYY-MM-DD` / `time HH:MM`: answers the picker dialog that shows, or sets a picker in it. */
    private void picker(String kind, String value) {
        View w = overlay();
        Dialog d = w == null ? null : dialogOf(w);
        int[] f;
        try {
            f = Arrays.stream(value.split(kind.equals("date") ? "-" : ":")).mapToInt(Integer::parseInt).toArray();
        } catch (NumberFormatException e) {
            throw new Stop("not a " + kind + ": " + value);
        }
        if (f.length != (kind.equals("date") ? 3 : 2)) throw new Stop("not a " + kind + ": " + value);
        if (kind.equals("date") && d instanceof DatePickerDialog) {
            ((DatePickerDialog) d).updateDate(f[0], f[1] - 1, f[2]);
        } else if (kind.equals("time") && d instanceof TimePickerDialog) {
            ((TimePickerDialog) d).updateTime(f[0], f[1]);
        } else {
            View p = w == null ? null : kind.equals("date") ? find(w, DatePicker.class) : find(w, TimePicker.class);
            if (p == null) throw new Stop("no " + kind + " picker shows");
            if (p instanceof DatePicker) ((DatePicker) p).updateDate(f[0], f[1] - 1, f[2]);
            else {
                ((TimePicker) p).setHour(f[0]);
                ((TimePicker) p).setMinute(f[1]);
            }
            return;
        }
        ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** Until the app's requests (on AsyncTask's executor) have answered and the main looper is idle. */
    private void await() throws Exception {
        for (int i = 0; ; i++) {
            settle();
            if (requests.get() == 0 && shadowMainLooper().isIdle()) return;
            if (i == 3000) throw new Stop("the app's requests have not answered in 30 s");
            Thread.sleep(10);
        }
    }

    /**
     * AsyncTask's executor, counting each task from the moment it is handed over until it has run
     * (and so posted its answer): the pool itself does not count a task that an idle thread has taken
     * but not yet started. The tests' Hospital.await counts the same way.
     */
    public static void countRequests() {
        final Executor pool = AsyncTask.THREAD_POOL_EXECUTOR;
        ReflectionHelpers.setStaticField(AsyncTask.class, "THREAD_POOL_EXECUTOR", (Executor) task -> {
            requests.incrementAndGet();
            pool.execute(() -> {
                try {
                    task.run();
                } finally {
                    requests.decrementAndGet();
                }
            });
        });
    }

    /** The requests handed to AsyncTask's executor since countRequests that have not answered. */
    public static int requests() {
        return requests.get();
    }

    /** The top activity's window, with the dialog or popup that shows over it, as a PNG. */
    private void shot(File file) throws IOException {
        View decor = top().a().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        View w = overlay();
        if (w != null && w.getWidth() > 0) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
            }
            boolean placed = (lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP;
            canvas.translate(placed ? lp.x : (decor.getWidth() - w.getWidth()) / 2f,
                    placed ? lp.y : (decor.getHeight() - w.getHeight()) / 2f);
            w.draw(canvas);
        }
        try (OutputStream o = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out.println("shot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** The phone's alarm clock: fires the alarms that are due now or earlier. */
    private void alarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<ScheduledAlarm> due = new ArrayList<>();
        for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
            // Alarms ring only when the `alarm` step asks, and then every alarm that is due rings
            // together. Android's AlarmManager fires each one by itself at its time.
            if (a.getTriggerAtMs() <= now(a)) due.add(a);
        }
        if (due.isEmpty()) {
            List<ScheduledAlarm> all = alarms.getScheduledAlarms();
            throw new Stop(all.isEmpty() ? "no alarm is set"
                    : "no alarm is due yet; the next rings at " + new Date(System.currentTimeMillis() + all.get(0).getTriggerAtMs() - now(all.get(0))));
        }
        for (ScheduledAlarm a : due) {
            out.println("alarm: rings (set for " + new Date(System.currentTimeMillis() + a.getTriggerAtMs() - now(a)) + ")");
            alarms.fireAlarm(a);
        }
    }

    private static long now(ScheduledAlarm a) {
        boolean wall = a.getType() == AlarmManager.RTC || a.getType() == AlarmManager.RTC_WAKEUP;
        return wall ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }

    /** The notification shade: opens the newest notification's content intent. */
    private void notification() throws Exception {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        seeNotifications();
        // Only the newest notification still showing can be opened. In a phone's shade any one of
        // them can be tapped.
        for (int i = notes.size() - 1; i >= 0; i--) {
            for (StatusBarNotification s : shadowOf(nm).getActiveNotifications()) {
                Notification n = s.getNotification();
                if (n != notes.get(i)) continue;
                if (n.contentIntent == null) throw new Stop("the newest notification opens nothing");
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(s.getTag(), s.getId());
                ShadowPendingIntent pi = shadowOf(n.contentIntent);
                // An activity's pending intent is started again from its saved intent onto this
                // one stack, with no caller to take a result.
                if (pi.isActivity()) launch(new Intent(pi.getSavedIntent()), null, -1);
                else n.contentIntent.send();
                return;
            }
        }
        throw new Stop("no notification shows");
    }

    // ---- the activity stack ------------------------------------------------------------------

    private Entry top() {
        if (stack.isEmpty()) throw new Stop("no activity shows: the app has closed");
        return stack.get(stack.size() - 1);
    }

    private Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new Stop("the manifest names no launcher activity: give `start CLASS`");
        return main.setClassName(app, found.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * `start CLASS key=value ...`: the extras are text; 123 and true/false are text that the screen
     * may read as an int, a long or a boolean too (Extras); 123L is a long; quote a value ('123') to
     * keep it only text.
     */
    private Intent startIntent(String[] step) {
        if (step.length < 2) throw new Stop("`start` needs the activity's class");
        String name = step[1].startsWith(".") ? app.getPackageName() + step[1] : step[1];
        Extras intent = new Extras();
        intent.setClassName(app, name);
        for (int i = 2; i < step.length; i++) {
            int eq = step[i].indexOf('=');
            if (eq < 1) throw new Stop("an extra is key=value: " + step[i]);
            String key = step[i].substring(0, eq), v = step[i].substring(eq + 1);
            if (v.matches("-?\\d{1,18}L")) intent.putExtra(key, Long.parseLong(v.substring(0, v.length() - 1)));
            else if (v.matches("-?\\d{1,18}|true|false")) {
                intent.putExtra(key, v);
                intent.typed.add(key);
            } else if (v.matches("'.*'|\".*\"")) intent.putExtra(key, v.substring(1, v.length() - 1));
            else intent.putExtra(key, v);
        }
        return intent;
    }

    /**
     * The intent `start` gives: its typed extras are text (for getStringExtra and getExtras().getString)
     * that getIntExtra, getLongExtra and getBooleanExtra read as numbers and booleans too.
     */
    private static class Extras extends Intent {
        final Set<String> typed = new HashSet<>();

        private String typed(String name, String form) {
            String s = typed.contains(name) ? getStringExtra(name) : null;
            return s != null && s.matches(form) ? s : null;
        }

        @Override
        public int getIntExtra(String name, int defaultValue) {
            String s = typed(name, "-?\\d+");
            if (s == null) return super.getIntExtra(name, defaultValue);
            long l = Long.parseLong(s);
            // android.content.Intent's getIntExtra gives the default for an extra stored as a
            // String. Here a typed extra is parsed instead: `start X n=42` gives 42. n=3000000000
            // fits a long but not an int, so the default comes back.
            return l == (int) l ? (int) l : defaultValue;
        }

        @Override
        public long getLongExtra(String name, long defaultValue) {
            String s = typed(name, "-?\\d+");
            return s == null ? super.getLongExtra(name, defaultValue) : Long.parseLong(s);
        }

        @Override
        public boolean getBooleanExtra(String name, boolean defaultValue) {
            String s = typed(name, "true|false");
            // Intent's own getBooleanExtra gives the default for a String extra. Here a typed
            // "true" or "false" is parsed, and any other value falls back to super.
            return s == null ? super.getBooleanExtra(name, defaultValue) : Boolean.parseBoolean(s);
        }
    }

    /** Runs the app until nothing more happens: started activities go on top, finished ones off. */
    private void settle() throws Exception {
        for (int round = 0; round < 100; round++) {
            shadowMainLooper().idle();
            if (crash != null) {
                Throwable t = crash;
                crash = null;
                throw new RuntimeException("a background thread crashed", t);
            }
            boolean changed = false;
            List<Object[]> started = started();
            Entry caller = stack.isEmpty() ? null : top();
            for (Object[] s : started) {
                launch((Intent) s[0], caller, (Integer) s[1]);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                if (stack.get(i).a().isFinishing()) {
                    finish(i);
                    changed = true;
                }
            }
            if (!changed) changed = loadPages();
            if (!changed) return;
        }
        throw new Stop("the app keeps starting and finishing activities");
    }

    /** The activities the app started since the last look, oldest first, with their request codes. */
    private static List<Object[]> started() {
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        List<Object[]> started = new ArrayList<>();
        Intent intent;
        while ((intent = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivity")) != null) {
            IntentForResult r = ReflectionHelpers.callInstanceMethod(instrumentation, "getNextStartedActivityForResult");
            started.add(0, new Object[]{intent, r != null && r.intent == intent ? r.requestCode : -1});
        }
        return started;
    }

    /** Starts an activity of the app as Android would (launch modes, flags), or a phone app. */
    private void launch(Intent intent, Entry caller, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
            if (r == null || !app.getPackageName().equals(r.activityInfo.packageName)) {
                phoneApp(intent, caller, requestCode);
                return;
            }
            component = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        String name = component.getClassName().startsWith(".") ? component.getPackageName() + component.getClassName() : component.getClassName();
        Class<? extends Activity> type;
        try {
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException | ClassCastException e) {
            throw new Stop("no activity " + name + " in the app");
        }
        int mode = ActivityInfo.LAUNCH_MULTIPLE, flags = intent.getFlags();
        try {
            // Android throws ActivityNotFoundException for an activity its manifest does not
            // declare. Here such a class starts as a standard activity.
            mode = app.getPackageManager().getActivityInfo(new ComponentName(app, name), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            // not in the manifest: a standard activity
        }
        // Tasks and affinities are not modelled: all activities share one stack. A singleInstance
        // activity therefore sits with the others, where Android keeps it alone in a task of its
        // own.
        if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) drop(stack.size() - 1, false);
        }
        int at = stack.size() - 1;
        while (at >= 0 && stack.get(at).a().getClass() != type) at--;
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (at >= 0 && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                || (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)) {
            while (stack.size() - 1 > at) drop(stack.size() - 1, false);
            if (mode != ActivityInfo.LAUNCH_MULTIPLE || singleTop) {
                newIntent(stack.get(at), intent);
                return;
            }
            drop(at, false);
        } else if (at >= 0 && at == stack.size() - 1 && singleTop) {
            newIntent(stack.get(at), intent);
            return;
        }
        Entry below = stack.isEmpty() ? null : top();
        if (below != null && below.resumed) below.c.pause();
        Entry e = new Entry();
        e.c = Robolectric.buildActivity(type, intent);
        e.caller = caller;
        e.requestCode = requestCode;
        stack.add(e);
        e.c.setup();
        e.resumed = true;
        if (below != null && below.resumed) cover(below);
    }

    private void newIntent(Entry e, Intent intent) {
        if (e.resumed) {
            e.c.pause();
            e.c.newIntent(intent);
            e.c.resume();
        } else {
            e.c.newIntent(intent);
            uncover(e);
        }
    }

    private void cover(Entry e) {
        e.c.stop();
        // The state is saved into a new Bundle that is then dropped. Android keeps it to restore
        // the activity after its process is killed, which never happens here.
        e.c.saveInstanceState(new Bundle());
        e.resumed = false;
    }

    /** Back on top: onRestart, onStart, the results waiting for it, onResume. */
    private void uncover(Entry e) {
        e.c.restart();
        for (Object[] r : e.results) shadowOf(e.a()).callOnActivityResult((Integer) r[0], (Integer) r[1], (Intent) r[2]);
        e.results.clear();
        e.c.resume();
        e.resumed = true;
    }

    /** A finished activity leaves; its result goes to its caller, and the one below comes back. */
    private void finish(int i) {
        Entry e = stack.get(i);
        if (e.requestCode >= 0 && e.caller != null) {
            e.caller.results.add(new Object[]{e.requestCode, shadowOf(e.a()).getResultCode(), shadowOf(e.a()).getResultIntent()});
        }
        drop(i, true);
    }

    /** Takes an activity off the stack; `back` brings the one below it back on top. */
    private void drop(int i, boolean back) {
        Entry e = stack.remove(i);
        if (e.resumed) e.c.pause();
        if (back && i == stack.size() && !stack.isEmpty() && !top().resumed) uncover(top());
        if (e.resumed) e.c.stop();
        e.c.destroy();
    }

    /** The phone's own apps: the camera and the gallery answer; anything else has no app here. */
    private void phoneApp(Intent intent, Entry caller, int requestCode) throws IOException {
        int code = Activity.RESULT_CANCELED;
        Intent data = null;
        String action = intent.getAction();
        boolean image = (intent.getType() != null && intent.getType().startsWith("image/"))
                || MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData());
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // With EXTRA_OUTPUT the picture is written there as JPEG and no data comes back.
            // Without it, the result carries a bitmap in "data", as a camera app returns its
            // thumbnail. Either way the picture is the same 64x48 one-colour image, not a photo.
            if (output != null) write(output);
            else data = new Intent().putExtra("data", picture());
            code = Activity.RESULT_OK;
            out.println("camera: took a picture" + (output != null ? " into " + output : ""));
        } else if ((Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) && image) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // A pick offers no choice: it always writes and returns the same file,
            // Pictures/gallery.jpg, as a file: URI, and each pick overwrites the last.
            Uri picked = Uri.fromFile(new File(dir, "gallery.jpg"));
            write(picked);
            data = new Intent().setData(picked);
            code = Activity.RESULT_OK;
            out.println("gallery: picked " + picked);
        } else {
            // Android's startActivity throws ActivityNotFoundException when no app handles the
            // intent. Here the run goes on, and a caller that asked for a result gets
            // RESULT_CANCELED with no data.
            out.println("phone: no app here answers " + action + (intent.getData() != null ? " " + intent.getData() : "")
                    + (intent.getType() != null ? " " + intent.getType() : ""));
        }
        if (caller == null || requestCode < 0) return;
        caller.results.add(new Object[]{requestCode, code, data});
        if (caller.resumed && caller == top()) {
            caller.c.pause();
            cover(caller);
            uncover(caller);
        }
    }

    private static Bitmap picture() {
        Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(70, 130, 180));
        return b;
    }

    private void write(Uri uri) {
        try (OutputStream o = "file".equals(uri.getScheme()) ? new FileOutputStream(uri.getPath())
                : app.getContentResolver().openOutputStream(uri)) {
            picture().compress(Bitmap.CompressFormat.JPEG, 90, o);
        } catch (IOException | RuntimeException e) {
            throw new Stop("the picture cannot be written to " + uri + ": " + e.getMessage());
        }
    }

    // ---- the screen --------------------------------------------------------------------------

    /** The dialog or popup that shows over the top activity, if any (its window's root view). */
    private View overlay() {
        Activity top = top().a();
        View decor = top.getWindow().peekDecorView();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w == decor) return null;
            if (w.getVisibility() == View.VISIBLE && owner(w.getContext()) == top) return w;
        }
        return null;
    }

    private static Activity owner(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private static Dialog dialogOf(View window) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == window) return d;
        }
        return null;
    }

    /** View id NAME (the app's or android's), shown in the dialog or popup first, else the top activity. */
    private View shown(String name) {
        int[] id = {app.getResources().getIdentifier(name, "id", app.getPackageName()),
                app.getResources().getIdentifier(name, "id", "android")};
        if (id[0] == 0 && id[1] == 0) throw new Stop("no view id " + name + " in the app");
        View w = overlay(), decor = top().a().getWindow().getDecorView();
        boolean there = false;
        for (View root : w == null ? new View[]{decor} : new View[]{w, decor}) {
            for (int i : id) {
                View v = i == 0 ? null : shown(root, i);
                if (v != null) return v;
                there |= i != 0 && root.findViewById(i) != null;
            }
        }
        List<String> ids = new ArrayList<>();
        if (w != null) ids(w, ids);
        ids(decor, ids);
        throw new Stop(name + (there ? " is not shown" : " is not on the screen") + "; shown ids: " + String.join(" ", ids));
    }

    private static void ids(View v, List<String> ids) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() > 0) {
            try {
                String name = v.getResources().getResourceEntryName(v.getId());
                if (!ids.contains(name)) ids.add(name);
            } catch (RuntimeException e) {
                // an id made in code has no name
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) ids(((ViewGroup) v).getChildAt(i), ids);
        }
    }

    /** The shown view with that id; one within the window's visible area (not on a page off to the side) first. */
    private static View shown(View root, int id) {
        List<View> found = new ArrayList<>();
        shown(root, id, found);
        for (View v : found) {
            if (v.getGlobalVisibleRect(new Rect())) return v;
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private static void shown(View v, int id, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    private static <T> T find(View v, Class<T> type) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown views' texts in order: fields in [ ], an empty field's hint, checks as [x]/[ ]. */
    private static void texts(View v, List<String> texts) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText() == null ? "" : t.getText().toString().trim();
            if (t.getTransformationMethod() instanceof PasswordTransformationMethod) s = s.replaceAll(".", "•");
            if (v instanceof EditText) s = "[" + (s.isEmpty() && t.getHint() != null ? t.getHint() : s) + "]";
            else if (v instanceof CompoundButton) s = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + s;
            if (!s.isEmpty()) texts.add(s.replaceAll("\\s*\n\\s*", " "));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = g.getChildAt(i);
                int left = c.getLeft() - g.getScrollX();
                if (g.getWidth() > 0 && (left >= g.getWidth() || left + c.getWidth() <= 0)) continue; // a page off to the side
                texts(c, texts);
            }
        }
    }

    private static String texts(View v) {
        List<String> texts = new ArrayList<>();
        texts(v, texts);
        return String.join(" | ", texts);
    }

    /** The WebViews, hidden ones too: a page loads while the app shows its loading view. */
    private static void webViews(View v, List<WebView> found) {
        if (v instanceof WebView) found.add((WebView) v);
        else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) webViews(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** A WebView given a new url: the phone fetches the page and tells the app's clients it has loaded. */
    private boolean loadPages() {
        if (stack.isEmpty()) return false;
        List<WebView> found = new ArrayList<>();
        webViews(top().a().getWindow().getDecorView(), found);
        boolean loaded = false;
        for (WebView web : found) {
            String url = shadowOf(web).getLastLoadedUrl();
            String[] page = pages.get(web);
            if (url == null || (page != null && url.equals(page[0]))) continue;
            String status = fetch(url);
            pages.put(web, new String[]{url, status});
            WebViewClient client = shadowOf(web).getWebViewClient();
            WebChromeClient chrome = shadowOf(web).getWebChromeClient();
            if (client != null) client.onPageStarted(web, url, null);
            // Progress jumps straight to 100 once. A real WebView reports progress in steps as the
            // page loads.
            if (chrome != null) chrome.onProgressChanged(web, 100);
            // Only a connection failure reaches onReceivedError. An HTTP error status such as 404
            // is only noted in the status. A real WebView on Android 6 and later reports it
            // through onReceivedHttpError.
            if (client != null && status.startsWith(" (not reached")) client.onReceivedError(web, WebViewClient.ERROR_CONNECT, status, url);
            if (client != null) client.onPageFinished(web, url);
            loaded = true;
        }
        return loaded;
    }

    private static String fetch(String url) {
        // A url that does not start with http is not fetched, and no page content is ever drawn in
        // the WebView. The clients are still told the page started and finished.
        if (!url.startsWith("http")) return "";
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            int code = c.getResponseCode();
            String body = "";
            try (InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream()) {
                if (in != null) body = new String(readSome(in), StandardCharsets.UTF_8);
            }
            Matcher title = Pattern.compile("(?is)<title>(.*?)</title>").matcher(body);
            return " (" + code + (title.find() ? " " + title.group(1).trim() : "") + ")";
        } catch (IOException e) {
            return " (not reached: " + e + ")";
        }
    }

    private static byte[] readSome(InputStream in) throws IOException {
        byte[] b = new byte[65536];
        int n = 0, r;
        while (n < b.length && (r = in.read(b, n, b.length - n)) > 0) n += r;
        return Arrays.copyOf(b, n);
    }

    private void seeNotifications() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification s : shadowOf(nm).getActiveNotifications()) {
            Notification n = s.getNotification();
            if (notes.contains(n)) continue;
            notes.add(n);
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE), text = n.extras.getCharSequence(Notification.EXTRA_TEXT);
            out.println("notification: " + (title == null && text == null ? n.tickerText : title + " | " + text));
        }
    }

    /** After each step: the top activity, new toasts and notifications, web pages, the texts shown. */
    private void show() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            Toast t = shown.get(toasts);
            String text = ReflectionHelpers.getField(Shadow.extract(t), "text");
            out.println("toast: " + (text != null ? text : t.getView() != null ? texts(t.getView()) : ""));
        }
        seeNotifications();
        if (stack.isEmpty()) {
            out.println("top: none (the app has closed)");
            return;
        }
        Activity top = top().a();
        out.println("top: " + top.getClass().getName());
        List<WebView> found = new ArrayList<>();
        webViews(top.getWindow().getDecorView(), found);
        for (WebView web : found) {
            String[] page = pages.get(web);
            if (page != null) out.println("web: " + page[0] + page[1]);
        }
        out.println("screen: " + texts(top.getWindow().getDecorView()));
        View w = overlay();
        if (w != null) out.println((dialogOf(w) != null ? "dialog: " : "popup: ") + texts(w));
    }
}

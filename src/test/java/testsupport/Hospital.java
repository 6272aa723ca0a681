package testsupport;

import android.os.AsyncTask;
import android.os.Looper;

import com.lanrelor.resource.AppConfig;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;

import device.Device;
import server.HospitalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the hospital server stand-in, started in-process once on a free loopback port,
 * with the app pointed at it; and a wait until the app's requests have answered.
 */
public class Hospital {

    private static HospitalServer server;

    /** Starts the server the first time and points AppConfig at it. */
    public static synchronized void start() throws Exception {
        if (server == null) server = new HospitalServer().start(0);
        AppConfig.setServer("http://127.0.0.1:" + server.port());
    }

    /** AsyncTask's pool; the tasks handed to it are counted from when this class is first used. */
    private static final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;

    static {
        Device.countRequests();
    }

    /**
     * Runs the main looper until every task handed to the request executor has ended and the main
     * looper is idle (at most 10 s); use it after anything that sends a request.
     */
    public static void await() throws InterruptedException {
        // Counted in 5 ms sleeps: under Robolectric System.currentTimeMillis is the paused clock.
        for (int i = 0; ; i++) {
            ShadowLooper.idleMainLooper();
            // the pool's own counts: for tasks handed to it before this class was first used
            if (Device.requests() == 0 && pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            if (i == 2000) throw new AssertionError("requests still running after 10 s");
            Thread.sleep(5);
        }
    }
}

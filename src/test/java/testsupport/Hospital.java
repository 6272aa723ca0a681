package testsupport;

import android.os.AsyncTask;
import android.os.Looper;

import com.lanrelor.resource.AppConfig;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.ThreadPoolExecutor;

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

    /**
     * Runs the main looper until the request executor has nothing running or queued and the main
     * looper is idle (at most 10 s); use it after anything that sends a request.
     */
    public static void await() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Counted in 5 ms sleeps: under Robolectric System.currentTimeMillis is the paused clock.
        // Idle for 10 checks in a row: the executor's queue is a SynchronousQueue, so a task handed
        // to a waiting pool thread is neither queued nor active until that thread wakes.
        for (int i = 0, quiet = 0; ; i++) {
            ShadowLooper.idleMainLooper();
            quiet = executor.getActiveCount() == 0 && executor.getQueue().isEmpty()
                    && shadowOf(Looper.getMainLooper()).isIdle() && !poolThreadBusy() ? quiet + 1 : 0;
            if (quiet == 10) {
                return;
            }
            if (i == 2000) throw new AssertionError("requests still running after 10 s");
            Thread.sleep(5);
        }
    }

    /**
     * A pool thread that is not waiting for work: a task just handed to it is not yet counted as
     * active, and one that ends has posted its answer before it waits again.
     */
    private static boolean poolThreadBusy() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("AsyncTask #")
                    && (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED)) {
                return true;
            }
        }
        return false;
    }
}

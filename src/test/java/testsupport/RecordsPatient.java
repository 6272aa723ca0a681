package testsupport;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lanrelor.resource.AppContext;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test support of the health-records screens: a patient signed in with a session of their own (a
 * new one each time, so with no records yet), the rows the server keeps for them, and the camera's
 * answer to a screen that takes a photo.
 */
public class RecordsPatient {

    /** The user id, which is also the session. */
    public final String id;

    private RecordsPatient(String id) {
        this.id = id;
    }

    /** Starts the server, signs a new patient in and mounts the storage the photos go to. */
    public static RecordsPatient signIn() throws Exception {
        Hospital.start();
        RecordsPatient patient = new RecordsPatient("patient-" + System.nanoTime());
        Store.sessions.put(patient.id, patient.id);
        AppContext.session = patient.id;
        AppContext.isLogin = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return patient;
    }

    /** The patient's rows of the server's table. */
    public List<JSONObject> rows(String table) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject r : Store.table(table)) {
            if (id.equals(r.optString("user"))) mine.add(r);
        }
        return mine;
    }

    /** Answers an activity started for a result: writes a picture to its output and returns OK. */
    public static void answerWithPicture(Activity a, int requestCode) throws Exception {
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        Uri out = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream f = new FileOutputStream(out.getPath())) {
            f.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAADklEQVR42mNoAAMGCAUAKg4GAQj2DKEAAAAASUVORK5CYII=", android.util.Base64.DEFAULT));
        }
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, null);
    }
}

package testsupport;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.more.MoreMainActivity;
import com.pelvofen.httpclient.RequestFail;

/**
 * Interim: the Application tests run under until the app's own com.lanrelor.rubik.AppContext
 * (which needs the home screen) is in the build. Named in robolectric.properties.
 */
public class TestApp extends AppContext {

    @Override
    public Class<? extends Activity> home() {
        return MoreMainActivity.class;
    }

    @Override
    public RequestFail getRequestFail() {
        return null;
    }
}

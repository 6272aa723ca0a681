package testsupport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.lanrelor.resource.R;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: a screen opened as the phone opens it, its texts, and its list (android:id/list)
 * read, tapped and searched; each step that sends requests waits for their answers.
 */
public class Screens {

    public static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        Hospital.await();
        return activity;
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The screen's list, its rows laid out. */
    public static ListView list(Activity a) {
        ListView l = (ListView) a.findViewById(android.R.id.list);
        shadowOf(l).populateItems();
        return l;
    }

    /** The list's items, not counting its header and footer rows. */
    public static int rows(Activity a) {
        return ((WrapperListAdapter) list(a).getAdapter()).getWrappedAdapter().getCount();
    }

    /** Taps row n; returns what the screen started. */
    public static Intent tap(Activity a, int n) {
        shadowOf(list(a)).performItemClick(n);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Types the word in the screen's search field and presses its search button. */
    public static void search(Activity a, String word) throws Exception {
        ((EditText) a.findViewById(R.id.search_edit)).setText(word);
        a.findViewById(R.id.search_button).performClick();
        Hospital.await();
    }
}

/*
 * Binds HomeActivity's views and click handlers from a layout. Each id is looked up through the
 * finder in source, and a missing view throws IllegalStateException naming the field or method
 * that needed it. Found views are cast into the activity's four view fields, and click listeners
 * forward to its handler methods. Lookups run in a fixed order, so the first missing view stops
 * the rest while fields assigned before it stay set. reset clears only those four fields.
 */
package zj.health.patient.activitys;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanrelor.zjry.R;
import com.pelvofen.widget.loop.viewpager.AutoLoopViewPager;

public class HomeActivity$$ViewInjector {
  /**
   * source is handed unchanged to every finder lookup; target is final because each anonymous
   * listener keeps a reference to it and calls its methods on click.
   */
  public static void inject(ButterKnife.Finder finder, final HomeActivity target, Object source) {
    // One View variable is reused for every lookup; each cast assumes the layout declares that id
    // with the matching widget type, otherwise a ClassCastException is thrown after the null check
    // passes.
    View view;
    view = finder.findById(source, R.id.dots);
    // Checked before the cast, because casting null succeeds and would silently store null into
    // dotRow.
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.dots
          + "' for field 'dotRow' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.dotRow = (TableRow) view;
    view = finder.findById(source, R.id.pager);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.pager
          + "' for field 'pager' was not found. If this view is optional add '@Optional' annotation.");
    }
    // pager must be an AutoLoopViewPager in the layout; HomeActivity configures it right after
    // injection.
    target.pager = (AutoLoopViewPager) view;
    // home_login is both stored in the loginButton field and wired to login(), so its error message names
    // both.
    view = finder.findById(source, R.id.home_login);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_login
          + "' for field 'loginButton' and method 'login' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.loginButton = (ImageButton) view;
    // The listener is attached after the field assignment, so loginButton both shows the login
    // state icon and opens login when clicked.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.login();
        }
      });
    view = finder.findById(source, R.id.home_header_text);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_header_text
          + "' for field 'note' was not found. If this view is optional add '@Optional' annotation.");
    }
    target.note = (TextView) view;
    // From here on the ids only receive listeners and are not stored in any field, so reset has
    // nothing to clear for them.
    view = finder.findById(source, R.id.home_item_5);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_5
          + "' for method 'depart' was not found. If this view is optional add '@Optional' annotation.");
    }
    // Each listener ignores the clicked view and calls a handler that takes no arguments.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.depart();
        }
      });
    view = finder.findById(source, R.id.home_item_2);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_2
          + "' for method 'report' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.report();
        }
      });
    view = finder.findById(source, R.id.home_item_8);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_8
          + "' for method 'healthPedia' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.healthPedia();
        }
      });
    view = finder.findById(source, R.id.home_more);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_more
          + "' for method 'more' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.more();
        }
      });
    view = finder.findById(source, R.id.home_item_10);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_10
          + "' for method 'expertOnline' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.expertOnline();
        }
      });
    view = finder.findById(source, R.id.home_item_7);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_7
          + "' for method 'article' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.article();
        }
      });
    view = finder.findById(source, R.id.home_item_11);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_11
          + "' for method 'pair' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.pair();
        }
      });
    view = finder.findById(source, R.id.home_item_3);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_3
          + "' for method 'selftest' was not found. If this view is optional add '@Optional' annotation.");
    }
    // selftest is the one handler that takes the clicked view, so this listener passes its
    // argument through.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View p0) {
          target.selftest(p0);
        }
      });
    view = finder.findById(source, R.id.home_item_6);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_6
          + "' for method 'navigation' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.navigation();
        }
      });
    // The lookup order follows no id numbering (5, 2, 8, more, 10, 7, 11, 3, 6, 1, 4), so a
    // missing id is reported by whichever comes first in this sequence.
    view = finder.findById(source, R.id.home_item_1);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_1
          + "' for method 'register' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.register();
        }
      });
    view = finder.findById(source, R.id.home_item_4);
    if (view == null) {
      throw new IllegalStateException("Required view with id '" + R.id.home_item_4
          + "' for method 'education' was not found. If this view is optional add '@Optional' annotation.");
    }
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View view) {
          target.education();
        }
      });
  }

  /**
   * Nulls the four injected fields so the activity no longer holds the views; the click listeners
   * stay on the views themselves and still reference target.
   */
  public static void reset(HomeActivity target) {
    target.dotRow = null;
    target.pager = null;
    target.loginButton = null;
    target.note = null;
  }
}

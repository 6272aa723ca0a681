package zj.health.patient.ui;

import android.widget.AbsListView;

/**
 * For a list whose older pages are added above: when it is scrolled to its top while the task has
 * more pages, shows the indicator (set as the list's header) and asks the task for the next page.
 * The owner hides the indicator when the page has arrived; no further page is asked for while it
 * shows.
 */
public class ListViewScrollHeader implements AbsListView.OnScrollListener {

    private final ListPagerRequestListener task;
    private final ResourceLoadingIndicator indicator;

    public ListViewScrollHeader(ListPagerRequestListener task, ResourceLoadingIndicator indicator) {
        this.task = task;
        this.indicator = indicator;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0 && totalItemCount > 0 && !indicator.isVisible() && task.hasMore()) {
            indicator.setVisible(true);
            task.requestNext();
        }
    }
}

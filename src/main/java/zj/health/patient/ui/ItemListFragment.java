package zj.health.patient.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ListFragment;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lanrelor.resource.R;

import java.util.List;

/**
 * A list filled page by page by the task from createLoader. The first page is asked for when the
 * list is first shown and again on forceRefresh; the next one when the list is scrolled to its end
 * while the task has more. Each page the task hands to onLoadFinish is added to the items. The task
 * calls show() before each request and dismiss(Message) when it ends.
 */
public abstract class ItemListFragment<E extends List<T>, T> extends ListFragment implements AbsListView.OnScrollListener {

    protected List<T> items;

    private BaseAdapter adapter;
    private ListPagerRequestListener loader;
    private ResourceLoadingIndicator indicator;
    private boolean loading;

    protected abstract List<T> createListData();

    protected abstract ListPagerRequestListener createLoader();

    protected abstract BaseAdapter createAdapter(List<T> items);

    /**
     * The text of the row shown below the items while more pages can come; 0 for none.
     */
    public int getLoadingText() {
        return R.string.list_loading_more;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A view made again (back from the back stack) keeps the items and the task.
        if (items == null) {
            items = createListData();
        }
        adapter = createAdapter(items);
        HeaderFooterListAdapter<BaseAdapter> list = new HeaderFooterListAdapter<BaseAdapter>(getListView(), adapter);
        indicator = null;
        if (getLoadingText() != 0) {
            indicator = new ResourceLoadingIndicator(getActivity(), getLoadingText()).setList(list, true, false);
        }
        setListAdapter(list);
        getListView().setOnScrollListener(this);
        if (loader == null) {
            loader = createLoader();
            loader.requestIndex();
        } else {
            showIndicator();
        }
    }

    public void onLoadFinish(E t) {
        if (t != null) {
            items.addAll(t);
        }
        adapter.notifyDataSetChanged();
        showIndicator();
    }

    public void show() {
        loading = true;
        if (getView() != null && items.isEmpty()) {
            setListShown(false);
        }
    }

    public void dismiss(Message msg) {
        loading = false;
        if (getView() != null) {
            setListShown(true);
            showIndicator();
        }
    }

    private void showIndicator() {
        if (indicator != null) {
            indicator.setVisible(!items.isEmpty() && loader.hasMore());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && !items.isEmpty() && firstVisibleItem + visibleItemCount >= totalItemCount && loader.hasMore()) {
            loading = true;
            loader.requestNext();
        }
    }

    /**
     * Drops the items and loads again from the first page. Before the list is first shown there
     * is nothing to drop, and showing it loads the first page anyway.
     */
    public void forceRefresh() {
        if (loader == null) {
            return;
        }
        items.clear();
        adapter.notifyDataSetChanged();
        loader.requestIndex();
    }

    public ListPagerRequestListener getLoader() {
        return loader;
    }

    public boolean isUsable() {
        return getActivity() != null;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void setEmptyText(int resId) {
        setEmptyText(getString(resId));
    }
}

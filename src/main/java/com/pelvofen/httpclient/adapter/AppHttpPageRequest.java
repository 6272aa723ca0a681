package com.pelvofen.httpclient.adapter;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;

import org.json.JSONObject;

/**
 * A request of a list page by page. It adds "page_no" (1-based) and "page_size" itself and keeps
 * the "page_no" and "page_count" of the answers.
 */
public class AppHttpPageRequest<T> extends AppHttpRequest<T> {

    private int pageNo;
    private int pageCount;
    private int pageSize = 10;

    public AppHttpPageRequest(Activity activity, RequestCallback<T> callback) {
        super(activity, callback);
    }

    /** The first page. */
    public void requestInit() {
        page(1, 10);
    }

    /** The first page, large enough to hold a whole list. */
    public void requestMax() {
        page(1, 1000);
    }

    /** The page after the last one loaded (the first when none has come yet). */
    @Override
    public void request() {
        page(pageNo + 1, pageSize);
    }

    private void page(int no, int size) {
        pageSize = size;
        add("page_no", no);
        add("page_size", size);
        super.request();
    }

    @Override
    protected void received(JSONObject reply) {
        pageNo = reply.optInt("page_no");
        pageCount = reply.optInt("page_count");
    }

    /**
     * True while further pages remain, false once the last page has come: every task returns it
     * from its own hasMore(), and the list fragments ask for the next page while that holds.
     */
    public boolean hasMore() {
        return pageNo < pageCount;
    }

    /** The page last loaded, 1-based (0 before the first). */
    public int getPageIndex() {
        return pageNo;
    }

    public int getPageCount() {
        return pageCount;
    }
}

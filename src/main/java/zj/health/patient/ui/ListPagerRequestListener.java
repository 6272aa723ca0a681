package zj.health.patient.ui;

/**
 * A task that loads a list page by page: requestIndex loads from the first page, requestNext the
 * following one, and hasMore tells whether pages remain.
 */
public interface ListPagerRequestListener {

    void requestIndex();

    void requestNext();

    boolean hasMore();
}

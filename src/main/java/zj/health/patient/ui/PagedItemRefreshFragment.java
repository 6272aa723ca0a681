package zj.health.patient.ui;

/**
 * A paged list that its screen reloads through forceRefresh.
 */
public abstract class PagedItemRefreshFragment<T> extends PagedItemFragment<T> {
}

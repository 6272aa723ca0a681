package zj.health.patient.ui;

import java.util.List;

/**
 * A paged list of T whose pages arrive as plain lists.
 */
public abstract class PagedItemFragment<T> extends ItemListFragment<List<T>, T> {
}

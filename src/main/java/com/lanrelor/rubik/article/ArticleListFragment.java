/*
 * Shows one category's articles page by page. newInstance stores the type in the arguments,
 * onCreate copies it into the type field, and createLoader hands it to an ArticleListTask whose
 * pages come back to this fragment.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

import com.lanrelor.rubik.article.adapter.ListItemMutilActicleAdapter;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.lanrelor.rubik.article.task.ArticleListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.MultiTypeFactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemMultiTypeFragment;

/**
 * Paged list of the articles of one category type.
 */
public class ArticleListFragment extends PagedItemMultiTypeFragment<ListItemActicleModel> {
    int type;

    /**
     * This is the only way type reaches the fragment. A fragment created without arguments gets
     * null from getArguments in onCreate and throws.
     */
    public static ArticleListFragment newInstance(int type) {
        ArticleListFragment f = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    protected List<ListItemActicleModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // Each loader is built with the type that onCreate read.
        return new ArticleListTask(getActivity(), this).setParams(type);
    }

    @Override
    protected MultiTypeFactoryAdapter<ListItemActicleModel> createAdapter(List<ListItemActicleModel> items) {
        return new ListItemMutilActicleAdapter(getActivity(), items);
    }
}

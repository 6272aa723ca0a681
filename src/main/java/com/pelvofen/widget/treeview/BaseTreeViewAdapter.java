package com.pelvofen.widget.treeview;

import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * Adapter of a TreeView. A tap on a group's header reaches onHeaderClick with state 1 when the
 * group opens and 0 when it closes.
 */
public abstract class BaseTreeViewAdapter extends BaseExpandableListAdapter {

    public BaseTreeViewAdapter(TreeView treeView) {
        treeView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                onHeaderClick(groupPosition, parent.isGroupExpanded(groupPosition) ? 0 : 1);
                return false;
            }
        });
    }

    public void onHeaderClick(int groupPosition, int state) {
    }

    /**
     * Fades a group's header view to alpha.
     */
    public abstract void updateHeader(View header, int groupPosition, int childPosition, int alpha);
}

package com.pelvofen.widget.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An expandable list of groups and their children, filled by a BaseTreeViewAdapter.
 */
public class TreeView extends ExpandableListView {

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

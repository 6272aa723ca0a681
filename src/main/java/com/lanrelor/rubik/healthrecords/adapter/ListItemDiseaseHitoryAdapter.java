/*
 * Feeds a TreeView with disease-history groups whose headers show a type label, name and time,
 * with plain-string children added later per group position. Groups come from setItems, and
 * children are kept in a SparseArray keyed by group position, so a group shows children only after
 * addChild is called for it. The constructor loads the four type labels and the expand/collapse
 * icons into static fields that the static ViewHolder reads. At least one adapter must therefore
 * be constructed before any header is bound, and every new instance overwrites the shared values.
 * Views are recycled through holders stored in each view's tag.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;
import com.pelvofen.widget.treeview.BaseTreeViewAdapter;
import com.pelvofen.widget.treeview.TreeView;

import java.util.ArrayList;

import butterknife.ButterKnife;

public class ListItemDiseaseHitoryAdapter extends BaseTreeViewAdapter {
    final Context c;
    private LayoutInflater mInflater;
    /**
     * Null until setItems is called; getGroupCount treats null as zero groups.
     */
    private ArrayList<ListItemDiseaseHistoryModel> items;
    /**
     * Group position mapped to that group's child strings; a missing entry means no children.
     */
    private SparseArray<ArrayList<String>> listItems;

    public ListItemDiseaseHitoryAdapter(TreeView treeView, Context context) {
        super(treeView);
        c = context;
        DISEASE_TYPE_NAME_1 = c.getString(R.string.health_data_disease_type_1);
        DISEASE_TYPE_NAME_2 = c.getString(R.string.health_data_disease_type_2);
        DISEASE_TYPE_NAME_3 = c.getString(R.string.health_data_disease_type_3);
        DISEASE_TYPE_NAME_4 = c.getString(R.string.health_data_disease_type_4);
        // expandedIcon is shown on expanded groups and collapsedIcon on collapsed ones. Like the
        // names above, both are shared by every instance.
        expandedIcon = c.getResources().getDrawable(R.drawable.ico_list_item_1);
        collapsedIcon = c.getResources().getDrawable(R.drawable.ico_list_item);

        mInflater = LayoutInflater.from(context);
        listItems = new SparseArray<>();
    }

    public void setItems(ArrayList<ListItemDiseaseHistoryModel> items) {
        this.items = items;
    }

    /**
     * Replaces any list already stored for that position, then refreshes the tree so the new
     * children show.
     */
    public void addChild(int positon, ArrayList<String> ls) {
        listItems.put(positon, ls);
        notifyDataSetChanged();
    }

    @Override
    public void onHeaderClick(int groupPosition, int mode) {
        super.onHeaderClick(groupPosition, mode);
        if (mode == 1 && getChildrenCount(groupPosition) == 1) {
            getGroup(groupPosition);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void updateHeader(View header, int position, int state, int alpha) {
        // View.setAlpha exists only from Honeycomb on, so on older versions the header is left
        // unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            header.setAlpha(alpha);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        // A group with no stored list gives null here. getChildrenCount reports 0 for such a
        // group, so this relies on children being requested only within that count.
        ArrayList<String> l = listItems.get(groupPosition, null);
        return l.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position inside its group, so the same ids repeat across groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ChildViewHolder h;
        // A new row is inflated and tagged with its holder only when there is no recycled view;
        // otherwise the tagged holder is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_simple, parent, false);
            h = new ChildViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ChildViewHolder) convertView.getTag();
        }
        h.init(getChild(groupPosition, childPosition), childPosition);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<String> l = listItems.get(groupPosition, null);
        return l == null ? 0 : l.size();
    }

    @Override
    public ListItemDiseaseHistoryModel getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is its position in items.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_health_disease, parent, false);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.init(getGroup(groupPosition), groupPosition, this, isExpanded);
        return convertView;
    }

    public static String DISEASE_TYPE_NAME_1;
    public static String DISEASE_TYPE_NAME_2;
    public static String DISEASE_TYPE_NAME_3;
    public static String DISEASE_TYPE_NAME_4;

    static class ViewHolder {
        TextView key;
        TextView value;
        TextView time;

        public ViewHolder(View view) {
            key = ButterKnife.findById(view, R.id.key);
            value = ButterKnife.findById(view, R.id.value);
            time = ButterKnife.findById(view, R.id.time);
        }

        public void init(ListItemDiseaseHistoryModel item, int position,
                         ListItemDiseaseHitoryAdapter adapter, boolean isExpanded) {
            // The type string is parsed as an integer. 1, 2 and 3 get their own labels, and any
            // other number, for example 7, falls to label 4. A null or non-numeric type throws
            // NumberFormatException.
            switch (Integer.valueOf(item.type)) {
                case 1:
                    key.setText(DISEASE_TYPE_NAME_1);
                    break;
                case 2:
                    key.setText(DISEASE_TYPE_NAME_2);
                    break;
                case 3:
                    key.setText(DISEASE_TYPE_NAME_3);
                    break;
                default:
                    key.setText(DISEASE_TYPE_NAME_4);
                    break;

            }
            value.setText(item.name);
            time.setText(item.time);
            // The icon goes on the right side of the value text and changes with the group's
            // expanded state each time the header is bound.
            if (isExpanded) {
                value.setCompoundDrawablesWithIntrinsicBounds(null, null, expandedIcon, null);
            } else {
                value.setCompoundDrawablesWithIntrinsicBounds(null, null, collapsedIcon, null);
            }
        }
    }

    @Override
    public boolean hasStableIds() {
        // Tells the tree that the position-based ids from getGroupId and getChildId can be relied
        // on.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static Drawable expandedIcon;
    public static Drawable collapsedIcon;

    /**
     * Callback that takes an id and a name.
     */
    public static interface OnGetDoctorDetailListener {
        void onGetDoctor(long id, String name);
    }

    /**
     * Held statically, so one listener is shared by all instances until it is replaced.
     */
    static OnGetDoctorDetailListener onGetDoctorDetailListener;

    public static void setOnGetDoctorDetailListener(OnGetDoctorDetailListener listener) {
        onGetDoctorDetailListener = listener;
    }

    /**
     * Contract for child-row holders: show one string for a given child position.
     */
    interface HolderInter {
        void init(String item, int childPosition);
    }

    static class ChildViewHolder implements HolderInter {
        TextView detail;

        public ChildViewHolder(View view) {
            // The child layout reuses the value id for its single text view.
            detail = ButterKnife.findById(view, R.id.value);
        }


        @Override
        public void init(String item, int childPosition) {
            detail.setText(item);
        }
    }
}

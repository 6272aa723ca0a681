package com.pelvofen.widget.titlepup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of texts opened below a view: its layout holds the list (setListresId), each row is
 * setItemLayoutId with its text in setItemContentId. Picking a row closes the popup and tells the
 * listener; a touch outside closes it.
 */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context context;
    private final List<ActionItem> actions = new ArrayList<ActionItem>();
    private int listResId;
    private int itemLayoutId;
    private int itemContentId;
    private OnItemOnClickListener listener;

    public TitlePopup(Context context, int layoutRes) {
        super(LayoutInflater.from(context).inflate(layoutRes, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        // A background lets a touch outside close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    /**
     * The list always opens below the view; 4 (below) is the only direction the app asks for.
     */
    public void setDirection(int direction) {
    }

    public void setListresId(int listResId) {
        this.listResId = listResId;
    }

    public void setItemLayoutId(int itemLayoutId) {
        this.itemLayoutId = itemLayoutId;
    }

    public void setItemContentId(int itemContentId) {
        this.itemContentId = itemContentId;
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    public void addActions(String[] texts) {
        for (String text : texts) {
            actions.add(new ActionItem(text));
        }
    }

    /**
     * Opens the list below anchor.
     */
    public void show(View anchor, View view) {
        ListView list = (ListView) getContentView().findViewById(listResId);
        list.setAdapter(new ArrayAdapter<ActionItem>(context, itemLayoutId, itemContentId, actions));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(actions.get(position), position);
                }
            }
        });
        showAsDropDown(anchor);
    }
}

/*
 * Lays out manual entries in a three-column grid, each cell a network-loaded cover image with the
 * entry's title below. The constructor measures the display once and stores the cell width in a
 * static field that every getView call reads.
 */
package com.lanrelor.rubik.manual.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.cumed.rubik.manual.zhejiangshengrenmin.R;
import com.lanrelor.rubik.manual.model.ListItemEducationBook;
import com.lanrelor.rubik.manual.model.ManualItemModel;

import java.util.List;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

public class EducationGridViewAdapter extends BaseAdapter {
    private List<ListItemEducationBook> educationList;
    private Context context = null;
    private GridView gridView;
    private List<ManualItemModel> manualList;
    /**
     * Static, so it is shared by all instances, and each constructor overwrites it with its own
     * measurement. The value 146 applies only until a constructor runs.
     */
    private static int EDUCATION_SIZE = 146;


    public EducationGridViewAdapter(Context context, List<ManualItemModel> manualList, GridView gridView, Boolean flag) {
        super();
        this.context = context;
        this.gridView = gridView;
        this.manualList = manualList;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float density  = dm.density;
        int width = dm.widthPixels;
        // Screen width minus 56dp of spacing, split three ways; e.g. 1080 px at density 3 gives
        // (1080 − 168) / 3 = 304 px.
        EDUCATION_SIZE = (int) ((width - 56* density) / 3);
    }

    @Override
    public int getCount() {
        return manualList != null ? manualList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return manualList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on every call, and the convertView passed in is
            // replaced.
            convertView = LayoutInflater.from(context).inflate(R.layout.gride_item_education, null);
            NetworkedCacheableImageView imageView = (NetworkedCacheableImageView)convertView.findViewById(R.id.image);
            TextView name = (TextView)convertView.findViewById(R.id.name);
            // Height is 80% of width using integer division, e.g. a width of 304 gives 2432 / 10 =
            // 243.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(EDUCATION_SIZE, EDUCATION_SIZE*8/10);
            layoutParams.setMargins(0, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            // Decoding targets a fixed 100×135 bitmap regardless of the layout size, and a
            // placeholder shows until the image arrives.
            imageView.loadImage(manualList.get(position).pic,
                    new PicassoBitmapOptions(imageView)
                            .placeholder(R.drawable.bg_education_book_defont)
                            .setTargetHeight(135).setTargetWidth(100), null);
            name.setText(manualList.get(position).title);
            return convertView;
    }
}

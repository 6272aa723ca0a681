package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stands for the Baidu map SDK's MapView: a plain area (no tiles) holding its BaiduMap, which shows
 * each marker as a small clickable row (its picture and title), and at the bottom, as text, the
 * centre it was moved to and the zoom; a tap calls the marker listener.
 */
public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private final LinearLayout markerRows;
    private final TextView status;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE8EDE0);
        markerRows = new LinearLayout(context);
        markerRows.setOrientation(LinearLayout.VERTICAL);
        addView(markerRows);
        status = new TextView(context);
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public BaiduMap getMap() {
        return map;
    }

    void showMarkers() {
        status.setText((map.target != null ? "centre " + map.target.latitude + ", " + map.target.longitude + "; " : "")
                + "zoom " + map.zoom);
        markerRows.removeAllViews();
        for (final Marker marker : map.markers) {
            TextView row = new TextView(getContext());
            row.setText(marker.getTitle());
            row.setTextColor(0xFF333333);
            if (marker.options.icon != null) {
                row.setCompoundDrawablesWithIntrinsicBounds(marker.options.icon.resId, 0, 0, 0);
            }
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (map.markerClickListener != null) map.markerClickListener.onMarkerClick(marker);
                }
            });
            markerRows.addView(row);
        }
    }

    /** The SDK resumes, pauses and frees its renderer here; the stand-in draws nothing. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}

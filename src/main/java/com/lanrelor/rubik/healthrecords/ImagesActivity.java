/*
 * Shows one image full-screen from a URL passed in the intent as "url", with the fixed title
 * "1/1". On recreation the URL comes back through Icepick `Bundles` instead of the intent. The
 * image is loaded at the screen's pixel size.
 */
package com.lanrelor.rubik.healthrecords;

import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.healthrecord.R;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;

import butterknife.ButterKnife;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class ImagesActivity extends BaseFragmentActivity {

    PhotoCacheImageView big_img;

    /**
     * Read from the intent only on first start. After that, `onSaveInstanceState` and `Bundles`
     * carry it.
     */
    String mUrl;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_single_big_img);
        init(savedInstanceState);
        new HeaderView(this).setTitle("1/1");
    }

    private void init(Bundle savedInstanceState){
        if (savedInstanceState == null){
            mUrl = getIntent().getStringExtra("url");
        }else{
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // The screen's height and width are passed as the target size, so the bitmap is decoded at
        // no more than display resolution.
        int h = this.getResources().getDisplayMetrics().heightPixels;
        int w = this.getResources().getDisplayMetrics().widthPixels;
        big_img = ButterKnife.findById(this, R.id.single_big_img);
        big_img.loadImage(mUrl, new PicassoBitmapOptions(big_img).setTargetHeight(h).setTargetWidth(w), null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}

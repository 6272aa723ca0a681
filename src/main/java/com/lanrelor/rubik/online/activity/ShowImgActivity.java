/*
 * Displays one image from the URL in the "img_url" extra. The view loads it with a default
 * placeholder drawable shown until the image arrives. After recreation, the URL comes back through
 * Bundles instead of the Intent.
 */
package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.expertonline.R;
import com.pelvofen.analytics.Analytics;

import uk.co.senab.bitmapcache.PicassoBitmapOptions;
import uk.co.senab.bitmapcache.widget.NetworkedCacheableImageView;

import butterknife.ButterKnife;
import zj.health.patient.activitys.base.BaseActivity;

public class ShowImgActivity extends BaseActivity {

	NetworkedCacheableImageView photo;

	String img_url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_show_pic);

		init(savedInstanceState);
		loadBitmap();
		Analytics.onEvent(this, this);
	}

	/** find view by id **/
	private void init(Bundle savedInstanceState) {
		photo = ButterKnife.findById(this, R.id.imageView);
		if (savedInstanceState == null) {
			// Read from the Intent only on first creation. Later creations rely on
			// Bundles.restoreInstanceState to refill img_url.
			img_url = getIntent().getStringExtra("img_url");
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
	}

	/** save data **/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	/**加载图片**/
	private void loadBitmap() {
		// Called on the main thread: the view loads the picture off it by itself.
		photo.loadImage(img_url, new PicassoBitmapOptions(photo)
		.placeholder(R.drawable.ico_image_default),null);
	}
	

	@Override
	public void onBackPressed() {
		// Finishes the activity directly without calling super. System.gc only requests a
		// collection and does not guarantee that one runs.
		System.gc();
		finish();
	}

}

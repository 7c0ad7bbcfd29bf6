/*
 * Shows a gallery of five welcome images, picking the image set from the screen width, and closes
 * itself once it is no longer visible.
 */
package com.welvemex.hualala.activity;

import android.os.Bundle;

import com.welvemex.hualala.adapter.FreshManAdapter;
import com.welvemex.hualala.app.HualalaApp;
import com.welvemex.hualala.ui.UserGallery;
import com.welvemex.hualala.util.ScreenUtil;
import com.welvemex.xinladao.resource.R;

public class FreshManActivity extends BaseActivity {
	private UserGallery gallery;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freshman);
		gallery = (UserGallery) findViewById(R.id.ImageGallery);
		int screenSize = ScreenUtil.getScreenWidth(HualalaApp.getInstance());
		FreshManAdapter adapter;
		// Widths up to 480 pixels take the _84 images; a 720-pixel-wide screen, for example, gets
		// the _812 set.
		if (screenSize <= 480) {
			adapter = new FreshManAdapter(
					this,
					new int[] { R.drawable.wel1_84, R.drawable.wel2_84,
							R.drawable.wel3_84, R.drawable.wel4_84,
							R.drawable.wel5_84 });
		} else {
			adapter = new FreshManAdapter(
					this,
					new int[] { R.drawable.wel1_812, R.drawable.wel2_812,
							R.drawable.wel3_812, R.drawable.wel4_812,
							R.drawable.wel5_812 });
		}
		gallery.setAdapter(adapter);
	}


	@Override
	protected void onStop() {
		// Finishing in onStop takes the screen off the back stack, so the user cannot come back to
		// it.
		super.onStop();
		finish();
	}
}

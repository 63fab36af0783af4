/*
 * Shows a splash poster for three seconds, then starts MainActivity and finishes itself so Back
 * does not return to it. The logo image is replaced only when the device locale language is "en".
 */
package com.zalletia.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.zalletia.R;

import java.util.Locale;

public class PosterActivity extends Activity {
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poster_layout);
		ImageView logo  = (ImageView) findViewById(R.id.logo);
		Resources resources = getResources();
		Locale locale = resources.getConfiguration().locale;
		if(locale.getLanguage().equals("en"))
			logo.setImageResource(R.drawable.icn_poster_en);
		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				Intent intent = new Intent(PosterActivity.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}, 3000L);
	}

	@Override
	protected void onDestroy() {
		// Drops the still-pending launch task, so leaving early never starts MainActivity from a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}

/*
 * Shows a grid of logos for one level, picked by the letter passed in the launching intent, and
 * opens GuessActivity when a cell is tapped. onCreate sets up the window, layout and banner ad.
 * onResume rebuilds the adapter and reloads the answered and points counts from SharedPreferences,
 * so they refresh after returning from a guess. Volume keys change the music stream instead of the
 * default stream.
 */
package com.valsanix.logos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LogoGridActivity extends Activity implements OnItemClickListener {

	AudioManager audio;
	String levelName;
	TextView tvPoints;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the volume keys, and FLAG_SHOW_UI shows the system volume panel;
		// other keys get the default handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	int points;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = this.getWindow();
			int color = Color.parseColor("#b10021");
			// The flag is cleared only when both the chosen color and the current navigation bar
			// color are black.
			if (color == Color.BLACK && window.getNavigationBarColor() == Color.BLACK) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			} else {
				// needed for the status bar color to take effect
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
			window.setStatusBarColor(color);
		}
		// Must run before setContentView, as the framework rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		setContentView(R.layout.grid_layout);
		AdView adView = (AdView) findViewById(R.id.myAdViewGrid);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}

	GridView gridView;

	@Override
	protected void onResume() {
		super.onResume();
		// Concatenating with "" turns the char extra into a one-letter String, e.g. 'B' becomes
		// "B", later used as the prefix for each logo identifier.
		levelName = "" + getIntent().getExtras().getChar("LETTER");
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(new LogoAdapter(LogoGridActivity.this, levelName, 20));
		Log.i("quiz", "grid");
		gridView.setOnItemClickListener(this);
		tvPoints = (TextView) findViewById(R.id.grid_tvPoints);
		setUpPoints();
	}

	/**
	 * Sets the answered count and point text.
	 */
	private void setUpPoints() {
		points = getSharedPreferences("points", MODE_PRIVATE).getInt("points", 0);
		SharedPreferences sp = getSharedPreferences("answeres", MODE_PRIVATE);
		// Both counts default to 0 when nothing is stored yet.
		tvPoints.setText(getString(R.string.answered) + "\t" +  sp.getInt("score", 0) + "\n"  + getString(R.string.points) + "\t" + getSharedPreferences("points", MODE_PRIVATE)
				.getInt("points", 0) );
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		Log.i("quiz", Integer.toString(position));
		Intent intent = new Intent(LogoGridActivity.this, GuessActivity.class);
		// Identifier is the level letter followed by the tapped cell index, e.g. level "B" and
		// position 7 give "B7".
		intent.putExtra("IDENTIFIER", levelName + position);
		startActivity(intent);
	}
}

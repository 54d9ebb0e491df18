/*
 * Level menu: lists Constants.LEVEL_NUM levels, shows the answered count and points from
 * preferences, and opens LogoGridActivity for a level once enough answers are saved. A banner ad
 * is loaded into the layout, and a button leads to GetHintsActivity. Volume keys control the music
 * stream, as in the other screens.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class LevelListaActivity extends Activity implements AdapterView.OnItemClickListener {

	ListView listView;
	TextView tvPoints;
	AudioManager audio;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the volume keys so they change music volume with the system slider shown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP: {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		case KeyEvent.KEYCODE_VOLUME_DOWN: {
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			return true;
		}
		default: {
			return super.onKeyDown(keyCode, event);
		}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window w = getWindow(); // in Activity's onCreate() for instance
			int color = Color.parseColor("#b10021");
			// The parsed color is never black, so the flag that allows a custom status bar color
			// is always added.
			if (color == Color.BLACK && w.getNavigationBarColor() == Color.BLACK) {
				w.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			} else {
				w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
			w.setStatusBarColor(color);
		}
		// Requesting the no-title feature has to precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.level_list_layout);
		listView = (ListView) findViewById(R.id.level_list_listview);
		tvPoints = (TextView) findViewById(R.id.level_list_tvPoints);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		AdView adView = (AdView) this.findViewById(R.id.myAdViewList);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		findViewById(R.id.level_list_btHints).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LevelListaActivity.this, GetHintsActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilt in onResume rather than onCreate, so the lock icons and counts reflect answers
		// given in the screens opened from here.
		listView.setAdapter(new LevelAdapter(this, Constants.LEVEL_NUM));
		listView.setOnItemClickListener(this);

		SharedPreferences sp = getSharedPreferences("answeres", Context.MODE_PRIVATE);

		tvPoints.setText(getString(R.string.answered) + "\t" + sp.getInt("score", 0) + "\n" + getString(R.string.points)
				+ "\t" + getSharedPreferences("points", Context.MODE_PRIVATE).getInt("points", 0));
	}

	private void runLevel(int number) {
		// Uses the same threshold as LevelAdapter's lock icon: position 3 needs 3 * 16 = 48
		// answers, and below that the toast states the required count.
		if (getSharedPreferences("answeres", Context.MODE_PRIVATE).getInt("score", 0) < number * Constants.SCORE_TO_NEXT_LEVEL) {
			Toast.makeText(this, getString(R.string.you_have) + " " + number * Constants.SCORE_TO_NEXT_LEVEL + " " + getString(R.string.good_answeres), Toast.LENGTH_LONG).show();
		} else {
			// levels map to letters starting at 'a'
			char letter = (char) ('a' + number);

			// Position 3 yields 'd', which is passed as a char extra under "LETTER".
			Intent intent = new Intent(this.getApplicationContext(), LogoGridActivity.class);
			intent.putExtra("LETTER", letter);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		runLevel(position);
	}
}

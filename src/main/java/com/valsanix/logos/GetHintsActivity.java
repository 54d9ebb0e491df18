/*
 * Screen that rewards rating and app-browsing with points. Each button adds its bonus to the
 * shared "points" preferences only once, remembered by a flag in "hints_got", and then opens this
 * app's store page. Volume keys are routed to the music stream, and on Lollipop and later the
 * status bar is tinted before the layout is set.
 */
package com.valsanix.logos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class GetHintsActivity extends Activity {

	AudioManager audio;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys change the music stream and show the system volume UI; returning true
		// consumes them, and other keys get the default handling.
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
			// The parsed color is not black, so this branch always adds the flag that lets the
			// window draw its own status bar color.
			if (color == Color.BLACK && w.getNavigationBarColor() == Color.BLACK) {
				w.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			} else {
				w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
			w.setStatusBarColor(color);
		}
		// Has to come before setContentView; Android rejects window feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hints);
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		Button btRate = (Button) findViewById(R.id.btHints_rate);
		btRate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				SharedPreferences hintsGot = getSharedPreferences("hints_got", Context.MODE_PRIVATE);
				// The flag makes the 5-point bonus one-time, so later taps only open the store.
				// Points are added before the store is opened, so they are kept even when no store
				// app handles the link.
				boolean got = hintsGot.getBoolean("rate", false);
				if (!got) {
					SharedPreferences sp = getSharedPreferences("points", Context.MODE_PRIVATE);
					int points = sp.getInt("points", 0);
					SharedPreferences.Editor editor = sp.edit();
					// With a saved balance of 2 this stores 7.
					points += 5;
					editor.putInt("points", points);
					editor.commit();
					editor = hintsGot.edit();
					editor.putBoolean("rate", true);
					editor.commit();
				}
				String url = "market://details?id=" + getPackageName();
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// no store on this device
				}
			}
		});

		Button btApps = (Button) findViewById(R.id.btHints_apps);
		btApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String url = "market://details?id=" + getPackageName();
				SharedPreferences hintsGot = getSharedPreferences("hints_got", Context.MODE_PRIVATE);
				boolean got = hintsGot.getBoolean("apps", false);
				// Same one-time pattern as the rate button, worth 3 points and guarded by the
				// "apps" flag.
				if (!got) {
					SharedPreferences sp = getSharedPreferences("points", Context.MODE_PRIVATE);
					int points = sp.getInt("points", 0);
					SharedPreferences.Editor editor = sp.edit();
					points += 3;
					editor.putInt("points", points);
					editor.commit();
					editor = hintsGot.edit();
					editor.putBoolean("apps", true);
					editor.commit();
				}

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// no store on this device
				}
			}
		});

	}
}

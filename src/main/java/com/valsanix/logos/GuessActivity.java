/*
 * Screen for guessing one logo. The logo image and its answer are looked up by name from an
 * identifier passed in the intent, and a typed guess is compared with the answer after both are
 * normalised. Progress is kept in preferences files: "done" keyed by identifier, a global "points"
 * balance, and an answered count under "score" in "answeres". setDone updates all three, and
 * AlertDialogMaker also calls it after an answer is bought. AlertDialogMaker reads and writes the
 * points field and tvPoints as well.
 */
package com.valsanix.logos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class GuessActivity extends Activity implements View.OnClickListener {

	TextView tvPerfect, tvPoints;
	Button bCheck, bAnswer, bHint;
	EditText etAnswer;
	/**
	 * Whether this logo is solved; loaded in prepareData and set to true only by setDone.
	 */
	boolean done = false;
	int points;
	String rightAnswer;
	ImageView ivLogo;

	int spGood, spBad;
	SoundPool soundpool;
	/**
	 * Resource name used for the logo drawable and the answer string, and as the key in the "done"
	 * and "hints" preferences.
	 */
	public String identifier;
	AudioManager audio;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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
			if (color == Color.BLACK && w.getNavigationBarColor() == Color.BLACK) {
				w.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			} else {
				w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
			w.setStatusBarColor(color);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// getCount goes up each time this screen is created, so an interstitial is requested on
		// the 6th, 12th and every later sixth opening.
		if (CommonOperations.getCount(this) % 6 == 0) {
			CommonOperations.showInterstitial(this);
		}
		new FiveStarsDialog(this, "feedback@example.com").setRateText("Give us some feedback, please.")
				.setTitle("Would you like to rate this app?").setForceMode(true).showAfter(4);

		prepareData();

		// Has to run after prepareData, which loads done and finds the views this step changes.
		checkIfDone();

	}

	private void prepareData() {
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		soundpool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		spGood = soundpool.load(this, R.raw.good, 1);
		spBad = soundpool.load(this, R.raw.bad, 1);
		Bundle extra = getIntent().getExtras();
		if (extra != null) {
			identifier = extra.getString("IDENTIFIER");
			Log.i("quiz", identifier);
		} else {
			identifier = "a1";
		}
		SharedPreferences sp = getSharedPreferences("done", Context.MODE_PRIVATE);
		done = sp.getBoolean(identifier, false);
		points = getSharedPreferences("points", Context.MODE_PRIVATE).getInt("points", 0);
		ivLogo = (ImageView) findViewById(R.id.ivLogo);
		ivLogo.setImageResource(getResources().getIdentifier(identifier, "drawable", getPackageName()));
		// An unknown name makes getIdentifier return 0, and getString then throws; the answer
		// becomes empty instead.
		try {
			rightAnswer = getString(getResources().getIdentifier(identifier, "string", getPackageName()));
		} catch (Exception e) {
			Log.e("quiz", identifier + " string loadaing error");
			rightAnswer = "";
		}

		bCheck = (Button) findViewById(R.id.bCheck);
		bCheck.setOnClickListener(this);

		etAnswer = (EditText) findViewById(R.id.etAnswer);

		bAnswer = (Button) findViewById(R.id.bAnswer);
		bAnswer.setOnClickListener(this);

		bHint = (Button) findViewById(R.id.bHint);
		bHint.setOnClickListener(this);

		tvPerfect = (TextView) findViewById(R.id.tvPerfect);
		tvPoints = (TextView) findViewById(R.id.tvPoints);

		tvPoints.setText(getString(R.string.points) + " " + points);

		sp = getSharedPreferences("answeres", Context.MODE_PRIVATE);
		// Replaces the text set just above with both the answered count and the points read back
		// from preferences.
		tvPoints.setText(getString(R.string.answered) + "\t" + sp.getInt("score", 0) + "\n" + getString(R.string.points)
				+ "\t" + getSharedPreferences("points", Context.MODE_PRIVATE).getInt("points", 0));
	}

	/**
	 * A solved logo shows its answer in a non-focusable field and hides the check button; an
	 * unsolved one asks for the keyboard and hides the success label.
	 */
	private void checkIfDone() {
		if (done) {
			etAnswer.setText(rightAnswer);
			etAnswer.setFocusable(false);
			bCheck.setVisibility(View.GONE);
		} else {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			tvPerfect.setVisibility(View.GONE);
		}
	}

	private String getGoodText(String in) {
		// Lowercases, then strips spaces, apostrophes, underscores, ".com", ".eu" and hyphens, so
		// "Coca-Cola" and "coca cola" both become "cocacola"; because lowercasing comes first,
		// ".COM" is removed as well.
		return in.toLowerCase().replace(" ", "").replace("'", "").replace("_", "").replace(".com", "").replace(".eu", "").replace("-", "");
	}

	@Override
	public void onClick(View v) {

		if (v == bCheck) {
			Log.i("quiz", "right answer: " + getGoodText(rightAnswer));
			if (getGoodText(etAnswer.getText().toString()).equals(getGoodText(rightAnswer))) {
				Toast.makeText(this, getString(R.string.goodanswer), Toast.LENGTH_SHORT).show();
				soundpool.play(spGood, 1, 1, 1, 0, 1f);
				setDone();
			} else {
				Toast.makeText(this, getString(R.string.wronganswer), Toast.LENGTH_SHORT).show();
				soundpool.play(spBad, 1, 1, 1, 0, 1f);
			}
		}

		// Buying the answer or a hint is offered only while the logo is unsolved.
		if (v == bAnswer && !done) {
			AlertDialogMaker.makeAnswerDialog(this, this);
		}

		if (v == bHint && !done) {
			AlertDialogMaker.makeHintDialog(this, this);
		}

	}

	public void setDone() {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		// done has to be true before checkIfDone runs below, so that it takes the solved branch.
		done = true;
		SharedPreferences sp = getSharedPreferences("done", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(identifier, true);
		editor.commit();

		editor = getSharedPreferences("points", Context.MODE_PRIVATE).edit();
		// Every solved logo earns one point here, whether it was typed or bought.
		points++;
		editor.putInt("points", points);
		editor.commit();

		sp = getSharedPreferences("answeres", Context.MODE_PRIVATE);
		editor = sp.edit();
		// This answered count decides which levels LevelAdapter and LevelListaActivity treat as
		// unlocked.
		editor.putInt("score", sp.getInt("score", 0) + 1);
		editor.commit();

		checkIfDone();

		tvPerfect.setVisibility(View.VISIBLE);

		tvPoints.setText(getString(R.string.points) + " " + points);

		sp = getSharedPreferences("answeres", Context.MODE_PRIVATE);
		tvPoints.setText(getString(R.string.answered) + "\t" + sp.getInt("score", 0) + "\n" + getString(R.string.points)
				+ "\t" + getSharedPreferences("points", Context.MODE_PRIVATE).getInt("points", 0));

		Log.i("quiz", Integer.toString(points));
	}
}

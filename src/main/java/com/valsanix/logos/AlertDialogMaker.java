/*
 * Builds the confirmation dialogs through which a GuessActivity spends points on the answer or on
 * a letter hint, reading and writing that activity's points field and tvPoints view directly. Each
 * purchase writes the new balance to the "points" preferences file. A bought hint is recorded
 * under the activity's identifier in the "hints" file, so later requests reopen the letters
 * without charging again. The letters dialog shows the answer's characters in a random order
 * produced by getRandomLetters.
 */
package com.valsanix.logos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class AlertDialogMaker {
	static public void makeAnswerDialog(final Context context, final GuessActivity activity) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		// At least 5 points are needed: with 4, 4 - 5 = -1 and only the toast appears, while with
		// exactly 5 the dialog opens.
		if (activity.points - 5 < 0) {
			Toast.makeText(context, activity.getString(R.string.lack_of_points), Toast.LENGTH_LONG).show();
		} else {
			activity.tvPoints.setText(activity.getString(R.string.points) + " " + activity.points);

			// set title
			alertDialogBuilder.setTitle("Show Answer?");

			// set dialog message
			alertDialogBuilder.setMessage("This will cost 5 points!").setCancelable(false);
			alertDialogBuilder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences sp = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					// setDone() adds one point back, so the net cost is 5
					activity.points = activity.points - 5 - 1;
					editor.putInt("points", activity.points);
					editor.commit();
					// Worked through with 8 points: the line above leaves 2, then setDone() raises
					// it to 3, saves it, marks the logo solved and puts the answer in the field.
					activity.setDone();

				}
			});
			alertDialogBuilder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}
	}

	static public void makeHintDialog(final Context context, final GuessActivity activity) {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		SharedPreferences sp = activity.getSharedPreferences("hints", Context.MODE_PRIVATE);

		// A hint already paid for on this logo is shown again for free, skipping both the point
		// check and the confirmation dialog.
		if (sp.getBoolean(activity.identifier, false)) {
			showLetters(context, activity);
			return;
		}

		// Requires 3 points; a balance of exactly 3 is allowed and drops to 0.
		if (activity.points - 3 < 0) {
			Toast.makeText(context, activity.getString(R.string.lack_of_points), Toast.LENGTH_LONG).show();
		} else {
			// set title
			alertDialogBuilder.setTitle("Show the letters?");

			// set dialog message
			alertDialogBuilder.setMessage("This will cost 3 points!");
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					SharedPreferences sp;

					sp = activity.getSharedPreferences("points", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sp.edit();
					activity.points = activity.points - 3;
					editor.putInt("points", activity.points);
					editor.commit();

					// Records the purchase under this logo's identifier so the early return above
					// applies on every later request.
					editor = activity.getSharedPreferences("hints", Context.MODE_PRIVATE).edit();
					editor.putBoolean(activity.identifier, true);
					editor.commit();

					showLetters(context, activity);

					activity.tvPoints.setText(activity.getString(R.string.points) + " " + activity.points);
				}

			});

			alertDialogBuilder.setNegativeButton(activity.getString(R.string.no), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}
	}
	private static void showLetters(final Context context, final GuessActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// set title
		builder.setTitle("Letters");
		builder.setMessage(getRandomLetters(activity.rightAnswer));

		// create alert dialog
		AlertDialog ad = builder.create();

		// show it
		ad.show();
	}

	/**
	 * Shuffles by repeatedly drawing a random remaining character and removing it, so each
	 * character of rightAnswer appears exactly once in the result; for "ab c" one possible result
	 * is "b ca".
	 */
	static protected CharSequence getRandomLetters(String rightAnswer) {
		ArrayList<Character> letters = new ArrayList<Character>();
		for (int i = 0; i < rightAnswer.length(); i++) {
			letters.add(rightAnswer.charAt(i));
		}
		String result = "";
		Random rand = new Random();
		while (!letters.isEmpty()) {
			int indeks = rand.nextInt(letters.size());
			result += letters.get(indeks);
			letters.remove(indeks);
		}

		// reshuffle until the result neither starts nor ends with a space
		if (result.charAt(0) == ' ' || result.charAt(result.length() - 1) == ' ') {
			// The recursive call reshuffles the already shuffled string, which holds the same
			// characters, and its result passes through the same space check.
			result = (String) getRandomLetters(result);
		}
		return result;
	}
}

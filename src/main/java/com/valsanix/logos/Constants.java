package com.valsanix.logos;

/**
 * Level n, counted from 0, unlocks at n * SCORE_TO_NEXT_LEVEL correct answers, so level index 3
 * needs 48.
 */
public class Constants {
	// Number of levels
	public static final int LEVEL_NUM = 12;
	// Correct answers needed to unlock each next level
	public static final int SCORE_TO_NEXT_LEVEL = 16;
}

package com.utilities;

/**
 * Flags shared between screens.
 */
public class Constants {

	/** On while the home screen is in the foreground; the more-apps dialog shows only then. */
	public static boolean MORE_APPS_ADD = false;

	/** Lets the quizzes show their end-of-round dialog. */
	public static boolean SUCCESS_DIALOG = false;

	/** CalculationGameActivity asks a sum when on and a difference when off. */
	public static boolean PLUS_CALCULATE_GAME = false;

	/** AddSubActivity asks sums when on and differences when off. */
	public static boolean ADDITION_GAME_START = false;

	/** Indexes into assets/more_apps.json of the apps the home screen may offer. */
	public static int[] MORE_APPS_IDS = {0, 1, 2, 3};
}

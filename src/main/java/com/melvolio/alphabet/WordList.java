package com.melvolio.alphabet;

import android.content.Context;

/**
 * Fills Alphabt.image_id with the letter thumbnails, A to Z.
 */
public class WordList {

	public static void load_data(Context context) {
		// The list is static and filled once per process, so later calls leave it at 26 entries.
		if (!Alphabt.image_id.isEmpty())
			return;
		for (char letter = 'a'; letter <= 'z'; letter++)
			Alphabt.image_id.add(context.getResources().getIdentifier("letter_" + letter,
					"drawable", context.getPackageName()));
	}
}

/*
 * An activity with no setup of its own; Al_Raw builds its scrolling strip from the drawable ids in
 * its static image_id list.
 */
package com.melvolio.alphabet;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class Alphabt extends Activity{

	ArrayList<String> list_view_content;
	public static int pos;
	public static String write_in_board="A";
	public static ArrayList<Integer> image_id =new ArrayList<Integer>();
	ArrayList<String> image_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}

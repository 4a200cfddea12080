package com.melvolio.alphabet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Tracing screen: CanvasView shows the guide character, with controls to step, hide the guide and
 * clear the drawing.
 */
public class AndroidCanvasExample extends Activity {

	/** The character to trace first, read by CanvasView when the layout builds it. */
	public static char draw_char;

	/** The clear control; CanvasView shows it while something is drawn. */
	public static View dust;

	private CanvasView canvasView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before setContentView, because CanvasView reads it while the layout is
		// built. It falls back to 'A' when the intent has no "draw" extra.
		draw_char = getIntent().getCharExtra("draw", 'A');
		setContentView(R.layout.canvas_screen);
		canvasView = (CanvasView) findViewById(R.id.canvas);
		// Each new tracing screen replaces this shared reference.
		dust = findViewById(R.id.dust);
		dust.setOnClickListener(v -> canvasView.clearScreen());
		findViewById(R.id.next).setOnClickListener(v -> canvasView.next());
		findViewById(R.id.back).setOnClickListener(v -> canvasView.back());
		findViewById(R.id.hint).setOnClickListener(v -> canvasView.clearHint());
	}
}

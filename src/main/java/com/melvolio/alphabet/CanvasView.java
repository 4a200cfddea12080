/*
 * Lets the user trace a character with a finger: a large gray letter or digit is drawn centered as
 * a hint, and the strokes are collected in a Path and drawn in yellow on top. Touch events build
 * the path, next and back step the hint through A to Z or 1 to 9 and clear the strokes, clearHint
 * toggles the hint on and off, and clearScreen wipes the strokes. The starting character comes
 * from the static AndroidCanvasExample.draw_char and the mode from NumberManu.flag_for_write.
 * Stroke activity also shows or hides the shared AndroidCanvasExample.dust view.
 */
package com.melvolio.alphabet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class CanvasView extends View {

	/**
	 * Smallest move, in pixels on either axis, that adds a segment to the path; smaller jitters
	 * are dropped.
	 */
	private static final float TOLERANCE = 5;
	private Paint mPaint;
	private Path mPath;
	private float mX, mY;
	private Canvas mCanvas;
	private Bitmap mBitmap;
	/**
	 * Static, so every CanvasView writes the same string; onDraw refreshes it from c before each
	 * draw.
	 */
	static String ch = "A";
	/**
	 * The character onDraw shows as the hint; clearHint sets it to a space to hide the hint.
	 */
	char c = 'A';
	/**
	 * Holds the current character while c is blanked, so next, back and clearHint can restore it.
	 */
	char k = 'A';
	/**
	 * Static toggle for clearHint, shared by all instances: 0 means the next call hides the hint,
	 * 1 means it restores it.
	 */
	static int flag = 0;
	// Number mode is read once, when the view is built, and kept for the view's life.
	final boolean numberMode = NumberManu.flag_for_write == 1;
	public int width;
	public int height;
	Context context;

	public CanvasView(Context c, AttributeSet attrs) {
		super(c, attrs);
		context = c;

		mPath = new Path();
		// Letter mode keeps c and k on the same letter. Number mode resets the flag right away, so
		// the next view built is in letter mode unless the flag is set again.
		if (NumberManu.flag_for_write != 1) {
			if (AndroidCanvasExample.draw_char >= 'A'
					&& AndroidCanvasExample.draw_char <= 'Z') {
				this.c = AndroidCanvasExample.draw_char;
				this.k = AndroidCanvasExample.draw_char;
			} else {
				this.c = 'A';
				this.k = 'A';
			}
		} else {
			// for number section
			NumberManu.flag_for_write = 0;
			if (AndroidCanvasExample.draw_char >= '1'
					&& AndroidCanvasExample.draw_char <= '9') {
				// In number mode c and k both start on the chosen digit, as letters do.
				this.c = AndroidCanvasExample.draw_char;
				this.k = AndroidCanvasExample.draw_char;

			} else {
				this.c = '1';
				this.k = '1';
			}

		}
		// The char addition gives an int, so the log shows the sum of the codes, for example 'A' +
		// 'A' logs 130.
		Log.e("final", "" + (this.c + this.k));

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.YELLOW);

		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeWidth(24);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The bitmap is 20 pixels smaller than the view on each axis; Bitmap.createBitmap throws
		// if a side is not positive, as for a view 20 pixels or less in either direction.
		super.onSizeChanged(w - 20, h - 20, oldw - 20, oldh - 20);
		mBitmap = Bitmap.createBitmap(w - 20, h - 20, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Paint t = new Paint();
		t.setColor(Color.GRAY);
		// Integer division gives three quarters of the height, for example 400 + 200 = 600 for a
		// canvas 800 high.
		t.setTextSize(canvas.getHeight() / 2 + canvas.getHeight() / 4);

		this.ch = this.c + "";
		this.drawCenter(canvas, t, ch);
		canvas.drawPath(mPath, mPaint);

	}

	private void drawCenter(Canvas canvas, Paint paint, String text) {
		int canvasHeight = canvas.getClipBounds().height();
		int canvasWidth = canvas.getClipBounds().width();

		Rect r = new Rect();
		paint.setTextAlign(Paint.Align.LEFT);
		paint.getTextBounds(text, 0, text.length(), r);
		// Text bounds are measured from the drawing origin on the baseline, so r.left and r.bottom
		// are subtracted to centre the visible glyph. For example, a canvas 1000 wide, bounds 400
		// wide and left 20 give x = 500 - 200 - 20 = 280.
		float x = (canvasWidth / 2f) - (r.width() / 2f) - r.left;
		float y = (canvasHeight / 2f) + (r.height() / 2f) - r.bottom;
		canvas.drawText(text, x, y, paint);

	}

	private void startTouch(float x, float y) {
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
	}

	private void moveTouch(float x, float y) {
		AndroidCanvasExample.dust.setVisibility(View.VISIBLE);
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOLERANCE || dy >= TOLERANCE) {
			// The previous point is the control point and the midpoint is the end, which smooths
			// the stroke. Moving from (100,100) to (103,104) is ignored (3 and 4 are under 5),
			// while moving to (110,100) curves to (105,100).
			mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
			mX = x;
			mY = y;
		}

	}

	public void next() {
		AndroidCanvasExample.dust.setVisibility(View.INVISIBLE);
		mPath.reset();
		// Copying k first brings back a hidden hint (c is a space), then both step together, so
		// 'Z' becomes '[' and wraps to 'A'.
		c = k;
		k++;
		c++;
		// Wrapping checks only c: past 'Z' goes back to 'A', and in number mode past '9' to '1'.
		if (!numberMode && c > 'Z') {
			c='A';
			k='A';
		}
			 
		if (numberMode && c > '9') {
			c= '1';
			k='1';
		}
		invalidate();

	}

	public void back() {
		AndroidCanvasExample.dust.setVisibility(View.INVISIBLE);
		mPath.reset();
		// Same order as next: 'A' steps to '@' and wraps to 'Z', and '1' to '0' wraps to '9' in
		// number mode.
		c = k;
		k--;
		c--;
		if (!numberMode && c < 'A') {
			c='Z';
			k='Z';
		}
			
		if (numberMode && c < '1'){
			c='9';
			k='9';
		}
			
		invalidate();
	}

	private void upTouch() {
		// Finishes the stroke at the last accepted point, since moveTouch only reaches the
		// midpoint before it.
		mPath.lineTo(mX, mY);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(x, y);
			invalidate();
			break;

		case MotionEvent.ACTION_MOVE:
			moveTouch(x, y);
			invalidate();
			break;

		case MotionEvent.ACTION_UP:
			upTouch();
			invalidate();
			break;
		}
		// Returning true for every event keeps the move and up events of a gesture coming to this
		// view after the down event.
		return true;
	}

	public void clearHint() {

		if (flag == 0) {
			String s = "";
			drawCenter(mCanvas, mPaint, s);
			k = c;
			// The hint is hidden by drawing a space in onDraw, while k keeps the real character.
			c = ' ';
			flag = 1;
			invalidate();
		} else if (flag == 1) {
			flag = 0;
			c = k;
			String s = c + "";
			drawCenter(mCanvas, mPaint, s);
			invalidate();
		}

	}
	public void clearScreen() {
		mPath.reset();			
		AndroidCanvasExample.dust.setVisibility(View.INVISIBLE);
		// Leaves c unchanged but sets the toggle, so the next clearHint takes the restore branch.
		flag=1;
		invalidate();		
	}

}

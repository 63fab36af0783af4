/*
 * Draws a panel bitmap rotating about the view centre, with a hand bitmap over its right side and
 * a caption below the centre. Each onDraw advances the angle through setDegree, which invalidates
 * again, so frames keep coming until pause or revert sets isPaused. While paused, pause posts this
 * Runnable to redraw every 500 ms, and release sets isover to stop that loop. A caption too wide
 * for its box scrolls one character per second.
 */
package com.zalletia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.zalletia.R;

public class RotateMusic extends SurfaceView implements Runnable {
	private Bitmap mBmp = null;

	private Bitmap mHand = null;

	/**
	 * Current angle in degrees, reduced modulo 360 once it reaches 360; step is what each unpaused
	 * frame adds.
	 */
	private float mDegree = 0;

	private float step = 0;

	private boolean isPaused = false;

	private int mPadding = 0;

	private Context mContent = null;

	private float density = 1;

	private Handler handler;

	private Matrix mMatrix = new Matrix();

	private boolean isNeedScroll = false;

	/**
	 * Marquee window into the looped caption: firstIndex is where drawing starts, lastIndex where
	 * it ends, and tempLastIndex keeps the window length set in setStr.
	 */
	private int firstIndex = 0;

	private int lastIndex = 0;

	private int tempLastIndex = 0;

	Paint mpaint = new Paint();

	private String str = "";

	private String text = "";

	int textWidth;

	private int pointx = 20;

	private boolean isover = false;

	public boolean isnetwrong = false;

	private long lastTime = 0;

	public RotateMusic(Context context) {
		super(context);
		mContent = context;
		// SurfaceView skips onDraw by default; clearing willNotDraw makes it run.
		this.setWillNotDraw(false);
	}

	public RotateMusic(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContent = context;
		this.setWillNotDraw(false);
	}

	public RotateMusic(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContent = context;
		this.setWillNotDraw(false);
	}

	public int getPadding() {
		return mPadding;
	}

	/**
	 * Converts dp to px, rounded; 10 at density 2.0 gives 20.
	 */
	public void setPadding(float padding) {
		final float scale = getResources().getDisplayMetrics().density;
		mPadding = (int) (padding * scale + 0.5f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (canvas != null) {
			// The bitmaps load on the first draw or caption, and again after release().
			if (mBmp == null) {
				initialize();
			}
			if (mBmp != null) {
				// The panel scales down to fit the padded area but never scales up; a 400 px panel
				// in a 300 px view with padding 20 gets 280 / 400 = 0.7.
				int cw = getWidth() - mPadding;
				int ch = getHeight() - mPadding;
				int iw = mBmp.getWidth();
				int ih = mBmp.getHeight();

				if (ih > 0 && iw > 0) {
					float actualScale = 1.0F;

					if (iw > cw || ih > ch) {
						actualScale = Math.min((float) cw / iw, (float) ch / ih);
					}

					mMatrix.reset();

					int mBmpCenterX = mBmp.getWidth() / 2;
					int mBmpCenterY = mBmp.getHeight() / 2;

					mMatrix.setScale(actualScale, actualScale);
					// Moves the bitmap centre to the origin, rotates there, then moves it to the
					// view centre, since (mPadding + cw) / 2 equals getWidth() / 2.
					mMatrix.postTranslate(-mBmpCenterX * actualScale, -mBmpCenterY * actualScale);
					mMatrix.postRotate(mDegree);
					mMatrix.postTranslate((mPadding + cw) / 2.0F, (mPadding + ch) / 2.0F);

					canvas.drawBitmap(mBmp, mMatrix, null);

					// Advancing here instead of on a timer keeps the rotation going, because
					// setDegree invalidates again.
					if (!isPaused) {
						setDegree(step);
					}

					int handWidth = mHand.getWidth();
					int handHeight = mHand.getHeight();
					int left = (int) ((mPadding + cw) / 2 - 0.15 * mBmpCenterX);
					int top = (int) ((mPadding + ch) / 2 - mBmpCenterY * actualScale * 0.8);
					int right = (int) ((mPadding + cw) / 2 + mBmpCenterX * actualScale + 25 * density);

					// If the hand would pass the view's right edge, its height shrinks in
					// proportion to the overflow.
					if (right >= mPadding + cw) {

						handHeight = (int) (handHeight * ((float) (mPadding + cw) / right));
						right = getWidth() + mPadding;
					}

					canvas.drawBitmap(mHand, new Rect(0, 0,
							handWidth, mHand.getHeight()),
							new Rect(left, top, right, top + handHeight), null);

					if (str != null && str.length() > 0 && mpaint != null) {
						if (!isNeedScroll) {
							Rect rc = getTextViewRect();

							canvas.drawText(
									str,
									0,
									str.length(),
									rc.left + (rc.right - rc.left - textWidth)
											/ 2, rc.top, mpaint);

						} else {
							Rect rc = getTextViewRect();

							// duplicate the text so it can scroll in a loop
							String temstr = str;
							// With "abc" the loop string is " abc    abc", 11 characters; at
							// firstIndex 3 + 4 = 7 the window shows " abc" again, so resetting it
							// to 0 looks seamless.
							temstr = " " + temstr + "    ";
							temstr = temstr + str;

							lastIndex = firstIndex + tempLastIndex;

							if (firstIndex == str.length() + 4) {
								firstIndex = 0;
								lastIndex = tempLastIndex;
							}

							if (lastIndex >= temstr.length()) {
								lastIndex = temstr.length() - 1;

							}

							canvas.drawText(
									temstr,
									firstIndex,
									lastIndex, rc.left, rc.top, mpaint);

							// The scroll advances at most once per second, and only when a frame
							// is drawn.
							long tempTime = System.currentTimeMillis();
							if (tempTime - lastTime > 1000) {
								lastTime = tempTime;
								firstIndex++;
								lastIndex++;
								if (firstIndex >= temstr.length()) {
									firstIndex = 0;
									lastIndex = tempLastIndex;
								}

							}

						}
					}

					super.onDraw(canvas);

				}
			}
		}

	}

	/**
	 * The visible character count comes from the average glyph width. For example, a 200 px box
	 * with 30 characters measuring 300 px gives 200 / 10 - 1 = 19. The box needs the panel bitmap,
	 * so a caption set before the first draw loads it here.
	 */
	public void setStr(String _str) {
		if (mBmp == null) {
			initialize();
		}
		// Clearing isover lets run() redraw again after release().
		isover = true;
		str = _str;
		isover = false;
		textWidth = (int) mpaint.measureText(str);
		Rect rc = getTextViewRect();
		if (rc.right - rc.left > textWidth) {
			isNeedScroll = false;

		} else {
			isNeedScroll = true;
			lastIndex = (int) ((rc.right - rc.left) / (textWidth * 1.0f / str
					.length())) - 1;

			tempLastIndex = lastIndex;
		}
		// While paused the scroll position is kept rather than restarted.
		if (!isPaused) {
			firstIndex = 0;
		}
	}

	/**
	 * Half the unscaled panel width wide, centred horizontally, from h/4 to 3h/8 below the centre,
	 * nudged down above density 1.6; its top is used as the text baseline. Without a panel bitmap
	 * it stays an empty rect at 0.
	 */
	public Rect getTextViewRect() {
		Rect rect = new Rect();
		if (mBmp != null) {
			int w = mBmp.getWidth();
			int h = mBmp.getHeight();
			int cw = getWidth();
			int ch = getHeight();
			rect.left = (mPadding + cw) / 2 - w / 4;
			if (density > 1.6) {
				rect.top = (int) ((mPadding + ch) / 2 + h / 4 + 10 * density);
			} else {
				rect.top = (mPadding + ch) / 2 + h / 4;
			}
			rect.right = (mPadding + cw) / 2 + w / 4;
			if (density > 1.6) {
				rect.bottom = (int) ((mPadding + ch) / 2 + h * 3 / 8 + 4 * density);
			} else {
				rect.bottom = (mPadding + ch) / 2 + h * 3 / 8;
			}
		}
		return rect;
	}

	public void pause() {
		isPaused = true;
		post(this);
	}

	/**
	 * Adds degree to the angle, keeps it as the per-frame step and unpauses, so one call starts
	 * continuous rotation.
	 */
	public void setDegree(float degree) {
		isPaused = false;
		step = degree;
		mDegree += degree;

		if (mDegree >= 360) {
			mDegree %= 360;
		}

		invalidate();
	}

	public void resume(float step) {
		isPaused = false;
		this.step = step;
		invalidate();
	}

	/**
	 * Resets the angle to 0 and pauses, so the next draw shows the panel unrotated and does not
	 * advance it.
	 */
	public void revert(float step) {
		isPaused = true;
		mDegree = 0;
		this.step = step;
		invalidate();
	}

	private void drawRotateBitmap(Canvas canvas, Paint paint, Bitmap bitmap,
			float angle, float centerX, float centerY) {
		Matrix matrix = new Matrix();
		int xCenter = bitmap.getWidth() / 2;
		int yCenter = bitmap.getHeight() / 2;
		matrix.postTranslate(-xCenter, -yCenter);
		matrix.postRotate(angle);
		matrix.postTranslate(xCenter + centerX, yCenter + centerY);

		canvas.drawBitmap(bitmap, matrix, paint);
	}

	public void initialize() {
		mBmp = BitmapFactory.decodeResource(getResources(),R.drawable.music_panel);
		mHand = BitmapFactory.decodeResource(getResources(),R.drawable.music_hand);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) mContent
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		density = dm.density;
		if (density <= 0) {
			density = 1;
		}

		mpaint.setColor(0xFFFFFFFF);
		mpaint.setAntiAlias(true);
		mpaint.setFakeBoldText(true);
		mpaint.setStyle(Paint.Style.STROKE);
		mpaint.setTypeface(Typeface.MONOSPACE);

		// Text size in raw pixels by density band: below 1.5 gives 15, below 1.6 gives 20, below
		// 2.1 gives 28, otherwise 36.
		if (density < 1.5) {

			mpaint.setTextSize(15);
		} else if (density < 1.6) {

			mpaint.setTextSize(20);
		} else if (density < 2.1) {

			mpaint.setTextSize(28);
		} else {

			mpaint.setTextSize(36);
		}

	}

	/**
	 * Recycles both bitmaps; the next draw or setStr reloads them through initialize.
	 */
	public void release() {
		if (mBmp != null) {
			mBmp.recycle();
		}

		mBmp = null;

		if (mHand != null) {
			mHand.recycle();
		}

		mHand = null;
		isover = true;

	}

	@Override
	public void run() {
		// Re-posts itself only while paused and not released; once rotation resumes, frames come
		// from onDraw instead.
		if (!isover) {
			invalidate();

			if (isPaused) {
				postDelayed(this, 500);
			}

		}

	}

}

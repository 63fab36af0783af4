package com.zalletia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.zalletia.R;

/**
 * 任务进度环: a ring of roundColor with the progress drawn over it in roundProgressColor, as an
 * arc (style STROKE) or a sector (FILL). In the middle it shows src, and with textIsDisplayable
 * the text, or the percent when no text is given.
 */
public class RoundProgressBar extends View {

	private static final int STROKE = 0;
	/**
	 * Hold of one squeeze per track index in ms, as TaskFragment's timelines give it: from a ring
	 * start to the end of the hold frame (img_task_type_8) is about 3, 4, 2 and 8 s.
	 */
	private static final int[] HOLD = { 3000, 4000, 2000, 8000 };
	private static final int FRAME = 30;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	private int roundColor, roundProgressColor, textColor, max, style;
	private float roundWidth, textSize;
	private boolean textIsDisplayable;
	private String text;
	private Drawable src;
	private int progress;

	private Handler handler = new Handler();
	private long runStart;
	private int runHold;
	private Runnable runner = new Runnable() {
		public void run() {
			setProgress((int) (max * (SystemClock.uptimeMillis() - runStart) / runHold));
			if (progress < max) {
				handler.postDelayed(this, FRAME);
			}
		}
	};

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xFFDDDDDD);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xFFE91E63);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 10);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xFF333333);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 30);
		max = a.getInteger(R.styleable.RoundProgressBar_max, 100);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, false);
		style = a.getInt(R.styleable.RoundProgressBar_style, STROKE);
		text = a.getString(R.styleable.RoundProgressBar_text);
		src = a.getDrawable(R.styleable.RoundProgressBar_src);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy) - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, r, paint);
		paint.setColor(roundProgressColor);
		oval.set(cx - r, cy - r, cx + r, cy + r);
		if (style == STROKE) {
			canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
		} else {
			paint.setStyle(Paint.Style.FILL);
			canvas.drawArc(oval, -90, 360f * progress / max, true, paint);
		}
		if (src != null) {
			int w = src.getIntrinsicWidth() / 2, h = src.getIntrinsicHeight() / 2;
			src.setBounds((int) cx - w, (int) cy - h, (int) cx + w, (int) cy + h);
			src.draw(canvas);
		}
		if (textIsDisplayable) {
			String s = text != null ? text : 100 * progress / max + "%";
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			canvas.drawText(s, cx - paint.measureText(s) / 2, cy + textSize / 3, paint);
		}
	}

	public void setProgress(int progress) {
		this.progress = Math.min(progress, max);
		invalidate();
	}

	/** Runs the ring from 0 up to max over one hold of the track trackIndex. */
	public void startRun(int trackIndex) {
		handler.removeCallbacks(runner);
		runHold = HOLD[trackIndex];
		runStart = SystemClock.uptimeMillis();
		setProgress(0);
		handler.postDelayed(runner, FRAME);
	}

	/** Stops a run where it is; the progress stays. */
	public void stopRun() {
		handler.removeCallbacks(runner);
	}
}

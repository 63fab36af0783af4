package com.zalletia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalletia.R;

/**
 * 圆形头像. The image is clipped to the largest centred circle; a colour that is set draws a ring
 * border_thickness wide, the outside ring at the edge and the inside ring within it.
 */
public class RoundImageView extends ImageView {

	private int borderThickness;
	private int insideColor;
	private int outsideColor;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path clip = new Path();

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(borderThickness);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		float r = Math.min(cx, cy);
		if (outsideColor != 0) {
			r = ring(canvas, cx, cy, r, outsideColor);
		}
		if (insideColor != 0) {
			r = ring(canvas, cx, cy, r, insideColor);
		}
		clip.reset();
		clip.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}

	/** Draws a ring inside radius r and returns the radius left within it. */
	private float ring(Canvas canvas, float cx, float cy, float r, int color) {
		paint.setColor(color);
		canvas.drawCircle(cx, cy, r - borderThickness / 2f, paint);
		return r - borderThickness;
	}
}

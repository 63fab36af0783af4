/*
 * Custom view that draws a bar chart: axis captions and two axes, then one bar per value scaled
 * against the largest, with a label under each bar and the value above it. setData stores the
 * arrays and requests a redraw. onDraw recomputes all spacing from the current view size each
 * time, so xCoordinate needs a label for every value in data.
 */
package com.zalletia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zalletia.R;

import java.util.Arrays;
import java.util.Locale;

public class Chart extends View {

	private int chartUnitWidth = 0;

	private int xSpace;

	private int textSize;

	private int padding;

	private int grayColor;

	private Rect columnar;

	private Rect xTextRect;

	private Rect yTextRect;

	private Rect dataTextRect;

	private int gridWidth = 0;

	private int maxData;

	/**
	 * Data units per pixel of drawing height; a value divided by it gives its bar height.
	 */
	private double heightRatio;

	private int color;

	private Paint mPaint;

	private int[] data;

	private String xText = "";

	private String yText = "";

	private String mStrSecond = "Second";

	private String[] xCoordinate;

	public Chart(Context context) {
		super(context);
		initData();
	}

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();

	}

	public Chart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initData();

	}

	private void initData() {
		chartUnitWidth = getResources().getDimensionPixelSize(
				R.dimen.chart_uint_width);
		textSize = getResources()
				.getDimensionPixelSize(R.dimen.text_size_small);
		gridWidth = getResources().getDimensionPixelSize(
				R.dimen.chart_grid_width);
		padding = getResources().getDimensionPixelSize(R.dimen.chart_padding);
		color = getResources().getColor(R.color.title_bg_color);
		grayColor = getResources().getColor(android.R.color.darker_gray);
		xText = getResources().getString(R.string.char_x_text);
		mPaint = new Paint();
		xTextRect = new Rect();
		yTextRect = new Rect();
		columnar = new Rect();
		dataTextRect = new Rect();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mPaint.setAntiAlias(true);
		mPaint.setTextSize(textSize);
		mPaint.setColor(grayColor);
		mPaint.getTextBounds(xText, 0, xText.length(), xTextRect);
		canvas.drawText(xText, getWidth() - xTextRect.width() - padding,
				getHeight() - xTextRect.height(), mPaint);

		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.equals("en")) {
			// In English the caption box is measured from a fixed word while yText is still what
			// gets drawn; the box width sets where the vertical axis sits.
			mPaint.getTextBounds(mStrSecond, 0, mStrSecond.length(), yTextRect);
		} else {
			mPaint.getTextBounds(yText, 0, yText.length(), yTextRect);
		}

		canvas.drawText(yText, padding, padding + yTextRect.height(), mPaint);

		mPaint.setColor(color);
		mPaint.setStrokeWidth(gridWidth);
		mPaint.setStyle(Paint.Style.FILL);

		// draw axes
		canvas.drawLine(padding + yTextRect.width() / 2, padding * 2
				+ yTextRect.height(), padding + yTextRect.width() / 2,
				getHeight() - padding - xTextRect.height() / 2, mPaint);
		canvas.drawLine(padding + yTextRect.width() / 2,
				getHeight() - padding - xTextRect.height() / 2,
				getWidth() - padding * 2 - xTextRect.width(), getHeight()
						- padding - xTextRect.height() / 2, mPaint);

		if (data != null) {
			maxData = getMax();
			// The width left after paddings, x caption and bars is split into data.length + 1
			// gaps; for example width 600, padding 10, caption 40 and five 20 px bars give (600 -
			// 30 - 40 - 100) / 6 = 71.
			xSpace = (getWidth() - padding * 3 - xTextRect.width() - data.length
					* chartUnitWidth)
					/ (data.length + 1);
			// The largest value spans the full drawing height, so its bar top lands 4 * padding
			// below the view top.
			heightRatio = (maxData * 1.0) / (getHeight() - padding * 3 - xTextRect.height());

			for (int i = 1; i <= data.length; i++) {
				int current = data[i - 1];

				// Every bar equal to the maximum, ties included, takes the accent colour; the rest
				// are gray.
				if (current == maxData) {
					mPaint.setColor(color);
				} else {
					mPaint.setColor(grayColor);
				}

				// A zero value draws neither a bar nor a number, but its x label is still drawn.
				if (current != 0) {
					columnar.set(
							padding + yTextRect.width() / 2 + xSpace * i
									+ chartUnitWidth * (i - 1),
							(int) (getHeight() - padding * 3
									- xTextRect.height() - data[i - 1]
									/ heightRatio + padding * 4),
							padding + yTextRect.width() / 2 + xSpace * i
									+ chartUnitWidth * (i - 1) + chartUnitWidth,
							getHeight() - padding - xTextRect.height() / 2);
					canvas.drawRect(columnar, mPaint);
				}
				mPaint.setColor(grayColor);


				if (data.length > 5) {
					// Each label starts at its bar's left edge, 2 px above the view bottom.
					canvas.drawText(xCoordinate[i - 1],
							padding
									+ yTextRect.width()
									/ 2
									+ xSpace
									* i
									+ chartUnitWidth
									* (i - 1), getHeight() - 2, mPaint);
				} else {
					canvas.drawText(xCoordinate[i - 1],
							padding
									+ yTextRect.width()
									/ 2
									+ xSpace
									* i
									+ chartUnitWidth
									* (i - 1), getHeight() - 2, mPaint);
				}

				mPaint.getTextBounds(String.valueOf(data[i - 1]), 0,
						String.valueOf(data[i - 1]).length(), dataTextRect);
				if (current != 0) {
					// The number is centred over the bar, with its baseline half a padding above
					// the bar top.
					canvas.drawText(
							String.valueOf(data[i - 1]),
							padding + yTextRect.width() / 2 + xSpace * i
									+ chartUnitWidth * (i - 1)
									- (dataTextRect.width() - chartUnitWidth)
									/ 2, (int) (getHeight() - padding * 3
									- xTextRect.height() - data[i - 1]
									/ heightRatio + (3.5 * padding)), mPaint);
				}

			}
		}
	}

	/**
	 * Set chart data
	 * 
	 * @param data
	 *            num data
	 * @param yText
	 *            y label
	 * @param xCoordinate
	 *            x label
	 */
	public void setData(int[] data, String yText, String[] xCoordinate) {
		// The arrays are kept by reference, so later changes to them show on the next redraw.
		this.data = data;
		this.yText = yText;
		this.xCoordinate = xCoordinate;
		invalidate();
	}

	/**
	 * Sorts a copy so data keeps its drawing order, then returns the last element; an empty array
	 * has no last element and throws.
	 */
	private int getMax() {
		int[] n = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			n[i] = data[i];
		}

		Arrays.sort(n);

		return n[n.length - 1];
	}
}

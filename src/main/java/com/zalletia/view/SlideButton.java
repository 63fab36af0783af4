/*
 * Draws two labeled vertical columns, each with a top and a bottom image button, a colored track
 * between them and a movable select tag. Both tag positions are reported as fractions. onDraw
 * derives all layout from the view size, the bitmaps and the text bounds, and stores it in fields
 * that onTouchEvent and the setters read, so those assume at least one draw has happened. Tapping
 * a top or bottom button steps the tag on release, and dragging inside a column moves it directly.
 * Each up event passes both fractions to the registered onslideListener.
 */
package com.zalletia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalletia.R;

@SuppressLint("ResourceAsColor")
public class SlideButton extends View {

	private Paint mPaint;

	/**
	 * Top y of each column's select tag, in view pixels. A value of 0 means not yet placed, and
	 * onDraw then centers the tag in its range.
	 */
	private int leftSelectPosition = 0;
	private int rightSelectPosition = 0;

	/**
	 * Each button has its own bitmap, though left and right load the same drawables, so each one
	 * can show its pressed image on its own.
	 */
	private Bitmap topLeftBtn;
	private Bitmap bottomLeftBtn;
	private Bitmap topRightBtn;
	private Bitmap bottomRightBtn;

	/**
	 * buttonMargin is the gap between the labels and the top buttons. touchOffset widens each
	 * column's horizontal drag zone on both sides.
	 */
	private int buttonMargin, touchOffset;
	private int selectTagHeight;
	private int boderLineWidth;
	/**
	 * The tag's travel range in pixels. It is recomputed in every onDraw and used as the
	 * denominator of the reported fractions.
	 */
	private int buttonHeight;
	private int leftX, rightX;
	private String textVagina, textClitoris;
	private Rect leftRect;
	private Rect rightRect;
	private Rect leftSelectTagRect;
	private Rect rightSelectTagRect;
	private Rect vaginaTextRect;
	private Rect clitorisTextRect;

	/**
	 * Pixels the tag moves per top or bottom tap. The initial 15 is replaced in every onDraw.
	 */
	private int moveSpeed = 15;

	private float touchX;
	private float touchY;

	/**
	 * Mirrors setEnabled. When false, touches are still consumed but change nothing.
	 */
	private boolean enable = true;

	/**
	 * 这个方法是在xml中进行引用时进行启用
	 * 
	 * @param context
	 * @param attrs
	 */
	public SlideButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlideButton(Context context) {
		this(context, null);
	}

	public SlideButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 加载自定义属性
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.slidebutton);
		mTypedArray.recycle();

		// 为画笔进行初始化，同时让其可以获得更好的抗锯齿效果
		mPaint = new Paint();
		mPaint.setAntiAlias(true);

		topLeftBtn = BitmapFactory.decodeResource(getResources(),
				R.drawable.slidebutton_top_normal);
		topRightBtn = BitmapFactory.decodeResource(getResources(),
				R.drawable.slidebutton_top_normal);
		bottomLeftBtn = BitmapFactory.decodeResource(getResources(),
				R.drawable.slidebutton_bottom_normal);
		bottomRightBtn = BitmapFactory.decodeResource(getResources(),
				R.drawable.slidebutton_bottom_normal);

		buttonMargin = getResources().getDimensionPixelSize(
				R.dimen.massage_slidebutton_margin);
		textVagina = getResources().getString(R.string.massage_text_vagina);
		textClitoris = getResources().getString(
				R.string.massage_text_clitoris);
		selectTagHeight = getResources().getDimensionPixelSize(
				R.dimen.slidebutton_tag_height);
		boderLineWidth = getResources().getDimensionPixelSize(
				R.dimen.boder_line_width);
		touchOffset = getResources().getDimensionPixelSize(
				R.dimen.slidebutton_touch_offset);

		vaginaTextRect = new Rect();
		clitorisTextRect = new Rect();
		leftRect = new Rect();
		rightRect = new Rect();
		leftSelectTagRect = new Rect();
		rightSelectTagRect = new Rect();

	}

	// 在这个方法中进行自绘
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(getResources().getColor(android.R.color.black));
		mPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.text_size));

		mPaint.getTextBounds(textVagina, 0, textVagina.length(),
				vaginaTextRect);
		mPaint.getTextBounds(textClitoris, 0, textClitoris.length(),
				clitorisTextRect);

		// Each label is centered in its half of the width, and both share a baseline equal to the
		// second label's height. For example, width 600 and text width 100 give x 100 on the left
		// and 400 on the right.
		canvas.drawText(textVagina,
				(getWidth() / 2 - vaginaTextRect.width()) / 2
						+ getWidth() / 2, clitorisTextRect.height() , mPaint);
		canvas.drawText(textClitoris,
				(getWidth() / 2 - clitorisTextRect.width()) / 2,
				clitorisTextRect.height(), mPaint);

		// 绘制四个图片按钮
		leftX = (getWidth() / 2 - vaginaTextRect.width()) / 2
				+ (vaginaTextRect.width() - topLeftBtn.getWidth()) / 2;
		rightX = (getWidth() / 2 - vaginaTextRect.width()) / 2
				+ getWidth() / 2
				+ (vaginaTextRect.width() - topRightBtn.getWidth()) / 2;
		// Top buttons sit below the labels plus buttonMargin. Bottom buttons are flush with the
		// view's bottom edge.
		canvas.drawBitmap(topLeftBtn, leftX, clitorisTextRect.height() + buttonMargin, mPaint);
		canvas.drawBitmap(bottomLeftBtn, leftX,
				getHeight() - bottomLeftBtn.getHeight(), mPaint);
		canvas.drawBitmap(topRightBtn, rightX, clitorisTextRect.height() + buttonMargin,
				mPaint);
		canvas.drawBitmap(bottomRightBtn, rightX,
				getHeight() - bottomLeftBtn.getHeight(), mPaint);

		// 设置Rect
		leftRect.set(leftX, topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin,
				leftX + topLeftBtn.getWidth(), getHeight()
						- topLeftBtn.getHeight());
		rightRect.set(rightX,
				topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin, rightX
						+ topLeftBtn.getWidth(), getHeight()
						- topLeftBtn.getHeight());

		// When the top and bottom images have equal heights, this equals buttonHeight / 5, so five
		// taps cross the whole range. For example, track 300 and tag 50 give a step of 50.
		moveSpeed = (leftRect.height() - selectTagHeight) / 5;

		// 绘制按钮之间的滑道
		mPaint.setColor(getContext().getResources().getColor(
				R.color.slide_button_left));
		canvas.drawRect(leftRect, mPaint);
		mPaint.setColor(getContext().getResources().getColor(
				R.color.slide_button_right));
		canvas.drawRect(rightRect, mPaint);

		// The range runs from just below the top button, the minimum tag top, to the point where
		// the tag's bottom meets the bottom button.
		buttonHeight = getHeight() - bottomLeftBtn.getHeight()
				- selectTagHeight - topLeftBtn.getHeight() - clitorisTextRect.height() - buttonMargin;
		// The first draw, or a position left at 0, places the tag midway through its range.
		if (leftSelectPosition == 0) {
			leftSelectPosition = buttonHeight / 2
					+ topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin;
		}
		if (rightSelectPosition == 0) {
			rightSelectPosition = buttonHeight / 2
					+ topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin;
		}
		// 绘制选择框
		leftSelectTagRect.set(leftX, leftSelectPosition, leftX
				+ topLeftBtn.getWidth(), leftSelectPosition
				+ selectTagHeight);
		mPaint.setColor(getResources().getColor(R.color.slide_tag_boder));
		canvas.drawRect(leftSelectTagRect, mPaint);
		rightSelectTagRect.set(rightX, rightSelectPosition, rightX
				+ topRightBtn.getWidth(), rightSelectPosition
				+ selectTagHeight);
		canvas.drawRect(rightSelectTagRect, mPaint);
		mPaint.setColor(getResources().getColor(R.color.slide_tag_content));
		canvas.drawRect(leftSelectTagRect.left + boderLineWidth,
				leftSelectTagRect.top + boderLineWidth, leftSelectTagRect.right
						- boderLineWidth, leftSelectTagRect.bottom
						- boderLineWidth, mPaint);
		canvas.drawRect(rightSelectTagRect.left + boderLineWidth,
				rightSelectTagRect.top + boderLineWidth, rightSelectTagRect.right
						- boderLineWidth, rightSelectTagRect.bottom
						- boderLineWidth, mPaint);

	}

	/**
	 * Receives both fractions after each up event. It is checked for null before use.
	 */
	private onslideListener listener;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (enable) {
			// Hit tests reuse leftX, rightX and the text bounds stored by the last onDraw.
			touchX = event.getX();
			touchY = event.getY();
			switch (event.getAction()) {
			// A press on a top or bottom button only swaps in its pressed image; the tag itself
			// moves on release.
			case MotionEvent.ACTION_DOWN:
				if (touchX >= leftX
						&& touchX <= leftX + topLeftBtn.getWidth()) {
					if (touchY >= clitorisTextRect.height() + buttonMargin
							&& touchY <= topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin) {
						topLeftBtn = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.slidebutton_top_pressed);
					} else if (touchY >= getHeight()
							- bottomLeftBtn.getHeight()
							&& touchY <= getHeight()) {
						bottomLeftBtn = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.slidebutton_bottom_pressed);
					}

				} else if (touchX >= rightX
						&& touchX <= rightX + topRightBtn.getWidth()) {
					if (touchY >= clitorisTextRect.height() + buttonMargin
							&& touchY <= topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin) {
						topRightBtn = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.slidebutton_top_pressed);
					} else if (touchY >= getHeight()
							- bottomLeftBtn.getHeight()
							&& touchY <= getHeight()) {
						bottomRightBtn = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.slidebutton_bottom_pressed);
					}
				}
				break;
			// Release restores the normal image. If the release lands on a button, the tag steps
			// by moveSpeed toward that button, clamped to its range.
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				if (touchX >= leftX
						&& touchX <= leftX + topLeftBtn.getWidth()) {
					if (touchY >= clitorisTextRect.height() + buttonMargin
							&& touchY <= topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin) {
						topLeftBtn = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.slidebutton_top_normal);
						// Stepping up stops at the minimum, which is top-button height + label
						// height + margin. With minimum 120, position 150 and step 50, the result
						// 100 is clamped to 120.
						if (leftSelectPosition > (topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin)) {
							leftSelectPosition -= moveSpeed;
							if (leftSelectPosition < topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin) {
								leftSelectPosition = topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin;
							}
						}
					} else if (touchY >= getHeight()
							- bottomLeftBtn.getHeight()
							&& touchY <= getHeight()) {
						bottomLeftBtn = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.slidebutton_bottom_normal);

						// Stepping down stops where the tag's bottom meets the bottom button.
						if (leftSelectPosition < (getHeight()
								- bottomLeftBtn.getHeight() - selectTagHeight)) {
							leftSelectPosition += moveSpeed;
							if (leftSelectPosition > getHeight()
									- bottomLeftBtn.getHeight()
									- selectTagHeight) {
								leftSelectPosition = getHeight()
										- bottomLeftBtn.getHeight()
										- selectTagHeight;
							}
						}
					}

				} else if (touchX >= rightX
						&& touchX <= rightX + topRightBtn.getWidth()) {
					if (touchY >= clitorisTextRect.height() + buttonMargin
							&& touchY <= topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin) {
						topRightBtn = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.slidebutton_top_normal);
						if (rightSelectPosition > (topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin)) {
							rightSelectPosition -= moveSpeed;
							if (rightSelectPosition < topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin) {
								rightSelectPosition = topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin;
							}
						}
					} else if (touchY >= getHeight()
							- bottomLeftBtn.getHeight()
							&& touchY <= getHeight()) {
						bottomRightBtn = BitmapFactory.decodeResource(
								getResources(),
								R.drawable.slidebutton_bottom_normal);

						if (rightSelectPosition < (getHeight()
								- bottomLeftBtn.getHeight() - selectTagHeight)) {
							rightSelectPosition += moveSpeed;
							if (rightSelectPosition > getHeight()
									- bottomLeftBtn.getHeight()
									- selectTagHeight) {
								rightSelectPosition = getHeight()
										- bottomLeftBtn.getHeight()
										- selectTagHeight;
							}
						}
					}
				}
				// Fractions are 1 with the tag at the top and 0 at the bottom: (maximum -
				// position) / buttonHeight. For example, maximum 400, buttonHeight 280 and
				// position 260 give 0.5. They are sent on every release, even one that moved
				// nothing.
				if (listener != null) {
					float leftPercent = (float) (getHeight(
							)
							- bottomLeftBtn.getHeight() - selectTagHeight - leftSelectPosition)
							/ buttonHeight;
					float rightPercent = (float) (getHeight(
							)
							- bottomLeftBtn.getHeight() - selectTagHeight - rightSelectPosition)
							/ buttonHeight;
					listener.onSlide(leftPercent, rightPercent);
				}
				break;
			// Within this band, the tag top is set straight to the finger's y, clamped to the
			// range. Fractions wait for the next up event. The right column is tested only when
			// the left misses, so one event moves at most one tag.
			case MotionEvent.ACTION_MOVE:
				if (touchY >= topLeftBtn.getHeight() + clitorisTextRect.height()
						&& touchY <= getHeight()
								- topLeftBtn.getHeight()) {
					if (touchX >= leftX - touchOffset
							&& touchX <= leftX
									+ topLeftBtn.getWidth() + touchOffset) {
						leftSelectPosition = touchY > (getHeight()
								- bottomLeftBtn.getHeight() - selectTagHeight) ? (getHeight()
								- bottomLeftBtn.getHeight() - selectTagHeight)
								: (touchY < (topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin) ? (topLeftBtn
										.getHeight() + clitorisTextRect.height() + buttonMargin) : (int) touchY);

					} else if (touchX >= rightX - touchOffset
							&& touchX <= rightX + topRightBtn.getWidth()
									+ touchOffset) {
						rightSelectPosition = touchY > (getHeight()
								- bottomLeftBtn.getHeight() - selectTagHeight) ? (getHeight()
								- bottomLeftBtn.getHeight() - selectTagHeight)
								: (touchY < (topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin) ? (topLeftBtn
										.getHeight() + clitorisTextRect.height() + buttonMargin) : (int) touchY);
					}
				}
				break;
			default:
				break;
			}
			// Redraws after every handled action, so the pressed images and tag positions show at
			// once.
			invalidate();
		}

		// Every event is consumed, enabled or not, so this view keeps receiving the rest of each
		// gesture.
		return true;
	}

	public void setOnSlidelistener(onslideListener listener) {
		this.listener = listener;
	}

	public interface onslideListener {
		void onSlide(float leftPercent, float rightPercent);
	}

	/**
	 * Keeps the touch handler's flag in step with the standard enabled state.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		enable = enabled;
	}

	/**
	 * Inverse of the reported fraction: 1 puts the tag at the top of its range and 0 at the
	 * bottom. For example, buttonHeight 280, minimum 120 and 0.25 give 280 - 70 + 120 = 330. It
	 * depends on buttonHeight and the label bounds from an earlier onDraw.
	 */
	public void setLeftSelectPosition(float leftSelectPosition) {
		this.leftSelectPosition = buttonHeight
				- (int) (buttonHeight * leftSelectPosition)
				+ topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin;
		invalidate();
	}

	/**
	 * Applies the same mapping to the right column's tag.
	 */
	public void setRightSelectPosition(float rightSelectPosition) {
		this.rightSelectPosition = buttonHeight
				- (int) (buttonHeight * rightSelectPosition)
				+ topLeftBtn.getHeight() + clitorisTextRect.height() + buttonMargin;
		invalidate();
	}

}

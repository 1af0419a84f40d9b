/*
 * Draws a vertical wheel picker. The item at selectedIndex is painted at the vertical centre
 * shifted by offsetY, and every other item is stacked above or below it at a fixed spacing, with
 * size and alpha falling off with distance. Dragging changes offsetY, and whenever offsetY passes
 * half the spacing the list itself is rotated by one element. This keeps selectedIndex fixed while
 * the items move under it. On release a ScrollTimerTask is scheduled every 10 ms on the view's
 * Timer and is handed ScrollHandler. onMeasure derives the text sizes from the height and enables
 * drawing.
 */
package com.garmevex.huaxibeautiful.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garmevex.huaxibeautiful.model.PickerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

//滚动选择控件，中间项最大最清晰，越往两边越小越淡
@SuppressLint({ "HandlerLeak", "ClickableViewAccessibility" })
public class PickerScrollView extends View {
	private List<PickerItem> items;
	private int viewWidth, viewHeight;
	private float textSizeMax = 20, textSizeMin = 10, alphaMin = 120, alphaMax = 255;
	private float lastY;
	private int selectedIndex;
	private int colorNormal = 0x333333;
	float offsetY = 0;
	private SelectListener selectListener;
	private Timer timer;
	private Paint paint;
	private boolean measured = false;

	ScrollTimerTask scrollTask;
	Handler handler = new ScrollHandler(this);

	public PickerScrollView(Context context) {
		super(context);
		initPaint();
	}

	public PickerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	// Gives 1 at offset 0 and falls along a parabola to 0 at offset equal to scrollLength, clamped
	// at 0 beyond that. The sign of offset does not matter. With scrollLength 100 and offset 50,
	// the result is 1 - 0.25 = 0.75.
	private float calcScale(float scrollLength, float offset) {
		float scale =  (float) (1 - Math.pow(offset / scrollLength, 2));
		return scale < 0 ? 0 : scale;
	}

	final void notifySelect() {
		if(selectListener != null) {
			selectListener.onSelect(items.get(selectedIndex));
		}
	}

	private void drawCenter(Canvas canvas) {
		float scale = calcScale(viewHeight / 4.0F, offsetY);
		// Scale 1 gives textSizeMax and scale 0 gives textSizeMin. For a height of 400, max is 50
		// and min is 25, so scale 0.75 gives 0.75 * 25 + 25 = 43.75.
		float textSize = scale * (textSizeMax - textSizeMin) + textSizeMin;
		paint.setTextSize(textSize);
		paint.setAlpha((int) (alphaMin + (alphaMax - alphaMin) * scale));
		float x = (float) (viewWidth / 2.0);
		float y = (float) (viewHeight / 2.0 + offsetY);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		// Subtracting the mean of the font's top and bottom centres the glyphs vertically on y
		// rather than sitting them on it.
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex).getText(), x, baseline, paint);
		for(int i = 1; (selectedIndex - i) >= 0; i++) {
			drawItem(canvas, i, -1);
		}
		for(int i = 1; (selectedIndex + i) < items.size(); i++) {
			drawItem(canvas, i, 1);
		}
	}

	private void drawItem(Canvas canvas, int posOffset, int scaleOffset) {
		// Rows are 2.8 * textSizeMin apart. With textSizeMin 25, each step is 70 px, so the item
		// two steps away sits 140 px from the centre before offsetY is applied.
		float recessOffset =  1f * textSizeMin * 2.8f * posOffset;
		float trueOffset = recessOffset + offsetY * scaleOffset;
		float scale = calcScale(viewHeight / 4.0F, trueOffset);
		float textSize = scale * (textSizeMax - textSizeMin) + textSizeMin;
		paint.setTextSize(textSize);
		paint.setAlpha((int) (alphaMin + (alphaMax - alphaMin) * scale));
		// Above the centre (scaleOffset -1) this gives centre - recessOffset + offsetY, and below
		// it gives centre + recessOffset + offsetY. Every row therefore shifts by the same
		// offsetY, while trueOffset remains the distance from the centre used for scaling.
		float y = (float) (viewHeight / 2.0 + trueOffset * scaleOffset);
		Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
		float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
		canvas.drawText(items.get(selectedIndex + posOffset * scaleOffset).getText(),
				(float) (viewWidth / 2.0), baseline, paint);	
	}

	private void onActionDown(MotionEvent event) {
		if(scrollTask != null) {
			// Stops an in-flight settling scroll so the finger takes over from the current
			// offsetY.
			scrollTask.cancel();
			scrollTask = null;
		}
		lastY = event.getY();
	}

	private void rotateForward() {
		// Moves the first item to the end, so the item after the selected one slides into
		// selectedIndex.
		PickerItem item = items.get(0);
		items.remove(0);
		items.add(item);		
	}

	private void rotateBackward() {
		PickerItem item = items.get(items.size() - 1);
		items.remove(items.size() - 1);
		items.add(0, item);
	}

	private void onActionMove(MotionEvent event) {
		offsetY += event.getY() - lastY;
		// At most one rotation happens per move event. With spacing 70, an offsetY of 40 exceeds
		// 35, so the last item moves to the front and offsetY becomes -30.
		if(offsetY > textSizeMin * 2.8f / 2) {
			rotateBackward();
			offsetY -= textSizeMin * 2.8f;
		} else
		if(offsetY < -2.8f * textSizeMin / 2) {
			rotateForward();
			offsetY += textSizeMin * 2.8f;
		}
		lastY = event.getY();
		invalidate();

	}

	private void onActionUp(MotionEvent event) {
		// A touch ending with no remaining offset needs no settling, so no task is scheduled.
		if (Math.abs(offsetY) < 0.0001) {
			offsetY = 0;
			return;
		}
		if (scrollTask != null) {
			scrollTask.cancel();
			scrollTask = null;
		}
		scrollTask = new ScrollTimerTask(this, handler);
		// Runs at once and then every 10 ms on the Timer's thread; the task receives this view and
		// the handler.
		timer.schedule(scrollTask, 0, 10);
	}

	private void initPaint() {
		timer = new Timer();
		items = new ArrayList<PickerItem>();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setColor(colorNormal);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn before onMeasure has set the sizes.
		if(measured) {
			drawCenter(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewHeight = getMeasuredHeight(); 
		viewWidth = getMeasuredWidth(); 
		// Text sizes follow the height: max is an eighth of it and min is half of max. Min also
		// sets the row spacing used in drawItem and onActionMove.
		textSizeMax = viewHeight / 8.0F;
		textSizeMin = textSizeMax / 2;
		measured = true;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: onActionDown(event); break;
		case MotionEvent.ACTION_MOVE: onActionMove(event); break;
		case MotionEvent.ACTION_UP:   onActionUp(event);  break;
		}
		// Consumes every event, including the DOWN, so the later MOVE and UP events of the gesture
		// keep arriving here.
		return true;
	}

	public void setData(List<PickerItem> list) {
		items = list;
		// Starts on the middle item: both 5 items and 4 items give index 2.
		selectedIndex = items.size() / 2;
		invalidate();
	}
	
	public void setOnSelectListener(SelectListener listener) {
		selectListener = listener;
	}

	public void setSelected(int index) {
		selectedIndex = index;
		int checkCenter = items.size() / 2;
		// Rotates the list until the requested item sits at the middle index. For example, 5 items
		// and index 4 give 2 - 4 = -2, so two forward rotations bring selectedIndex back to 2.
		int scrollOffset = checkCenter - selectedIndex;
		if(scrollOffset < 0) {
			for(int i = 0; i < -scrollOffset; ++i) {
				rotateForward();
				selectedIndex--;
			}
		} else
		if(scrollOffset > 0) {
			for(int i = 0; i < scrollOffset; ++i) {
				rotateBackward();
				selectedIndex++;
			}
		}
		invalidate();
	}
	
	public void setSelected(String value) {
		// Selects the first item whose text equals value; if none matches, nothing changes.
		for(int i = 0; i < items.size(); ++i) {
			if(items.get(i).getText().equals(value)) {
				setSelected(i);
				break;
			}
		}
	}

}

/*
 * Draws the letters from setTagTitle in equal-height rows that fill the view, and maps a touch's y
 * position back to the same row to pick a letter. Every touch event except up and cancel reports
 * the letter under the finger, so a drag reports repeatedly.
 */
package com.garmevex.huaxibeautiful.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical letter index showing only the letters given by setTagTitle. Touching a letter tells the
 * listener and shows the letter in the given TextView until the finger lifts.
 */
public class SideBar extends View {
    /**
     * Starts empty, so onDraw and onTouchEvent work before setTagTitle is called; tags passed in
     * must not be null.
     */
    private String[] letters = new String[0];
    private OnSectionSelectListener listener;
    private TextView textView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnSectionSelectListener listener) {
        this.listener = listener;
    }

    public void setTagTitle(String[] tags) {
        // The array itself is kept, not copied, and invalidate() forces a redraw with the new
        // rows.
        letters = tags;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0)
            return;
        // Each letter gets height divided by count pixels; for example, 520 px and 26 letters
        // gives 20 px rows.
        float rowHeight = (float) getHeight() / letters.length;
        paint.setColor(Color.GRAY);
        // Text size is 80% of the row height or of the width, whichever is smaller, so each letter
        // fits its row.
        paint.setTextSize(Math.min(rowHeight * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < letters.length; i++) {
            float x = (getWidth() - paint.measureText(letters[i])) / 2;
            // The baseline sits 20% of a row above the row's bottom; with 20 px rows, row 0 draws
            // at y = 16.
            canvas.drawText(letters[i], x, rowHeight * (i + 1) - rowHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lifting or cancelling only hides the preview letter; no letter is reported.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (textView != null)
                textView.setVisibility(View.INVISIBLE);
            return true;
        }
        if (letters.length == 0 || getHeight() == 0)
            return true;
        // Row index from y: y = 250 on a 520 px bar with 26 letters gives 12. The clamp below
        // keeps drags above or below the view on the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.length);
        index = Math.max(0, Math.min(letters.length - 1, index));
        if (listener != null)
            listener.onSectionSelected(letters[index]);
        if (textView != null) {
            textView.setText(letters[index]);
            textView.setVisibility(View.VISIBLE);
        }
        // Returning true for every event, down included, keeps the gesture's later moves coming to
        // this view.
        return true;
    }
}

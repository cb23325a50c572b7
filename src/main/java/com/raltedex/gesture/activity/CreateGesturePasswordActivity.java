/*
 * Lets the user set an unlock pattern by drawing it twice on a 3x3 grid. LockPatternView turns
 * each finger stroke into a string of cell indexes and, when the finger lifts, hands it to
 * onPatternDetected. onPatternDetected keeps the first stroke and compares each later stroke with
 * it. A match is written to preferences and closes the screen; a mismatch only changes the tip.
 */
package com.raltedex.gesture.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 设置手势密码：在 3x3 的点上绘制图案，再绘制一次确认，一致则保存（preferences "gesture" 的 "password"，
 * 图案为经过的点的序号 0-8），不一致则提示重新绘制
 */
public class CreateGesturePasswordActivity extends Activity {
    public static final String PREFS_NAME = "gesture";
    public static final String KEY_PASSWORD = "password";

    private TextView mTip;
    /**
     * Null until the first stroke. A mismatch does not clear it, so every later attempt is
     * compared with that first pattern.
     */
    private String mFirstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        mTip = new TextView(this);
        mTip.setText("绘制解锁图案");
        layout.addView(mTip);
        // Zero height with weight 1 makes the pattern view fill all the vertical space left below
        // the tip.
        layout.addView(new LockPatternView(this), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    void onPatternDetected(String pattern) {
        if (mFirstPattern == null) {
            mFirstPattern = pattern;
            mTip.setText("再次绘制解锁图案");
        } else if (mFirstPattern.equals(pattern)) {
            // The stored value is the digit string; for example, an L down the left column and
            // along the bottom row is "03678".
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putString(KEY_PASSWORD, pattern).apply();
            Toast.makeText(this, "手势密码设置成功", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            mTip.setText("与上次绘制不一致，请重新绘制");
        }
    }

    /** 3x3 的点，手指经过的点依次连成图案 */
    static class LockPatternView extends View {
        /**
         * Cell indexes in the order visited. Each is a single digit 0-8, so indexOf on a
         * one-character string matches exactly one cell.
         */
        private final StringBuilder mPattern = new StringBuilder();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LockPatternView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // A new touch starts an empty pattern.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPattern.setLength(0);
            }
            float cellW = getWidth() / 3f;
            float cellH = getHeight() / 3f;
            // The int cast truncates toward zero, so a touch just left of or above the view lands
            // in column or row 0. The bounds check below still rejects touches past the right or
            // bottom edge.
            int col = (int) (event.getX() / cellW);
            int row = (int) (event.getY() / cellH);
            if (col >= 0 && col < 3 && row >= 0 && row < 3
                    && Math.hypot(event.getX() - (col + 0.5f) * cellW, event.getY() - (row + 0.5f) * cellH) < Math.min(cellW, cellH) / 3) {
                String cell = String.valueOf(row * 3 + col);
                // Each cell is added once; moving over it again does not repeat it.
                if (mPattern.indexOf(cell) < 0) {
                    mPattern.append(cell);
                }
            }
            // A stroke that hit no cell is ignored and does not count as an attempt. The context
            // must be CreateGesturePasswordActivity, or the cast below fails.
            if (event.getAction() == MotionEvent.ACTION_UP && mPattern.length() > 0) {
                ((CreateGesturePasswordActivity) getContext()).onPatternDetected(mPattern.toString());
                // Cleared after the hand-off, so the next draw shows every dot grey.
                mPattern.setLength(0);
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cellW = getWidth() / 3f;
            float cellH = getHeight() / 3f;
            for (int i = 0; i < 9; i++) {
                mPaint.setColor(mPattern.indexOf(String.valueOf(i)) >= 0 ? Color.BLUE : Color.GRAY);
                // Index i maps to column i % 3 and row i / 3, the inverse of row * 3 + col in
                // onTouchEvent. Each dot's radius is a sixth of the smaller cell side.
                canvas.drawCircle((i % 3 + 0.5f) * cellW, (i / 3 + 0.5f) * cellH, Math.min(cellW, cellH) / 6, mPaint);
            }
        }
    }
}

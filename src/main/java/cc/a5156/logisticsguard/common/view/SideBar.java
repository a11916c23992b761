/*
 * Vertical index strip that draws 27 labels, A to Z then "#", in equal slices of its height, and
 * maps touches to a slice. While the finger is down or moving, entering a new slice highlights it,
 * shows it in the optional hint TextView and reports it through onSelect. Lifting or cancelling
 * hides the hint, reports the last slice through onMoveUp, and clears the highlight.
 */
package cc.a5156.logisticsguard.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cc.a5156.logisticsguard.R;

/**
 * 右侧 A-Z 字母索引条，"#" 在最后
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** 当前按住的字母，-1 为没有 */
    private int choose = -1;
    private TextView tvHint;
    private OnSelectListener listener;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal share of the height; a 540 px view gives 540 / 27 = 20 px per
        // cell.
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == choose ? R.color.color_checked : R.color.color_unchecked));
            // ascent is negative, so (cell - ascent - descent) / 2 places the middle of the glyph
            // box at the middle of the cell.
            float baseline = cellHeight * i + (cellHeight - fm.ascent - fm.descent) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A y of 250 on a 540 px view gives 250 / 540 * 27 = 12.5, truncated to 12, which is "M".
        // The clamp on the next line keeps drags above or below the view at "A" or "#".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of slice notifies, so moving within one letter fires onSelect
                // once.
                if (index != choose) {
                    choose = index;
                    if (tvHint != null) {
                        tvHint.setText(LETTERS[index]);
                        tvHint.setVisibility(VISIBLE);
                    }
                    if (listener != null) {
                        listener.onSelect(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tvHint != null) {
                    tvHint.setVisibility(INVISIBLE);
                }
                // The -1 check skips onMoveUp when no letter was chosen during the gesture.
                if (listener != null && choose != -1) {
                    listener.onMoveUp(LETTERS[choose]);
                }
                // Resetting to -1 removes the highlight on the redraw that follows.
                choose = -1;
                invalidate();
                break;
        }
        // Returning true claims the whole gesture, so the MOVE and UP events keep arriving here.
        return true;
    }

    /** 按住字母时在此显示该字母 */
    public void setHintTextView(TextView tvHint) {
        this.tvHint = tvHint;
        // The hint starts hidden and is shown only while a letter is held.
        tvHint.setVisibility(INVISIBLE);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public interface OnSelectListener {
        /** 按下或滑到某字母 */
        void onSelect(String letter);

        /** 抬起时所在字母 */
        void onMoveUp(String letter);
    }
}

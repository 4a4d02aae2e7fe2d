/*
 * Builds one 50 dp square image button per model in a vertical column and lets the user drag the
 * whole column. onInterceptTouchEvent watches every gesture and, once the finger moves past the
 * touch slop from where it went down, takes the gesture over so the button under the finger gets
 * no click. onTouchEvent then moves the column by translation, using raw screen coordinates so the
 * column's own movement does not skew the deltas, and moveBy keeps it inside the parent.
 */
package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.ixtalin.modellibrary.model.DaoFloatArrModel;
import com.ixtalin.modellibrary.model.JumpABusinessBaseModel;
import com.ixtalin.utilslibrary.DensityUtils;

import java.util.List;

/**
 * 悬浮按钮: a column of shortcut buttons, one per model, each showing the model's picture
 * from its local file. A tap reports the model; a drag moves the whole column, kept inside its
 * parent.
 */
public class TranslocationButtonLayout extends LinearLayout {
    private final int buttonSize;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;
    private OnTranslocationButtonClickListener onTranslocationButtonClickListener;

    public TranslocationButtonLayout(Context context, List<DaoFloatArrModel> models) {
        super(context);
        setOrientation(VERTICAL);
        buttonSize = DensityUtils.getInstance().dp2px(50.0F);
        // System distance a finger may move before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        updateChidView(models);
    }

    public void setOnTranslocationButtonClickListener(OnTranslocationButtonClickListener onTranslocationButtonClickListener) {
        this.onTranslocationButtonClickListener = onTranslocationButtonClickListener;
    }

    /**
     * Replaces the buttons with one per model, in list order.
     */
    public void updateChidView(List<DaoFloatArrModel> models) {
        // Old buttons are removed first, so a null or empty list leaves an empty column.
        removeAllViews();
        if (models == null) {
            return;
        }
        int margin = DensityUtils.getInstance().dp2px(10.0F);
        for (final DaoFloatArrModel model : models) {
            ImageView button = new ImageView(getContext());
            button.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(buttonSize, buttonSize);
            // 10 dp at the sides and 5 dp above and below each button, so neighbouring buttons end
            // up 10 dp apart.
            params.setMargins(margin, margin / 2, margin, margin / 2);
            addView(button, params);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTranslocationButtonClickListener != null) {
                        // The model captured for this button is passed on; the listener takes the
                        // base model type.
                        onTranslocationButtonClickListener.onTranslocationButtonClick(model);
                    }
                }
            });
            // Loads through the application context, so the request is tied to the application
            // rather than the screen.
            Glide.with(getContext().getApplicationContext()).load(model.getLocalFile()).into(button);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Past the touch slop the gesture becomes a drag and the buttons get no click.
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    dragging = true;
                }
                break;
        }
        // Returning true takes the rest of the gesture away from the buttons and sends it to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getRawX();
                downY = lastY = ev.getRawY();
                // Reached when a down lands on the column outside any button; returning true keeps
                // the move events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moves by the change since the previous event, not since the down, then records
                // the new point.
                moveBy(ev.getRawX() - lastX, ev.getRawY() - lastY);
                lastX = ev.getRawX();
                lastY = ev.getRawY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void moveBy(float dx, float dy) {
        float x = getTranslationX() + dx;
        float y = getTranslationY() + dy;
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            // Translation is clamped so the column stays inside the parent, e.g. left 20 and right
            // 120 in a 400 px wide parent allow x from -20 to 280.
            x = Math.max(-getLeft(), Math.min(x, parent.getWidth() - getRight()));
            y = Math.max(-getTop(), Math.min(y, parent.getHeight() - getBottom()));
        }
        setTranslationX(x);
        setTranslationY(y);
    }

    public interface OnTranslocationButtonClickListener {
        void onTranslocationButtonClick(JumpABusinessBaseModel model);
    }
}

/*
 * Builds six equal-width boxes in a row and lays a transparent, cursorless EditText of the full
 * size on top, so taps and keys go to the EditText while the boxes show what it holds. Each text
 * change runs afterTextChanged, which copies the text into the boxes (a dot per digit in password
 * mode) and calls the listener when the length reaches six. A length filter keeps the text at six
 * characters or fewer. getText and setText go straight to the EditText, so setText also refreshes
 * the boxes and can fire the listener.
 */
package com.ixtalin.widgetlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtalin.utilslibrary.DensityUtils;

/**
 * 密码/验证码输入框: six boxes, one digit each, typed into an invisible EditText laid over them.
 * With inputEditIsPassword (the default) the boxes show a dot instead of the digit. The listener
 * is told once all six digits are in.
 */
public class InputEditViewLayout extends FrameLayout {
    /**
     * Number of boxes; also the EditText's maximum length and the length that counts as finished.
     */
    private static final int INPUT_COUNT = 6;
    private final TextView[] boxes = new TextView[INPUT_COUNT];
    private final EditText editText;
    private final boolean isPassword;
    private OnInputPassworEditListener onInputPassworEditListener;

    public InputEditViewLayout(@NonNull Context context) {
        this(context, null);
    }

    public InputEditViewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputEditViewLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputEditViewLayout);
        // Read once here; it fixes both the keyboard's input type and whether boxes show dots, and
        // cannot change later.
        isPassword = typedArray.getBoolean(R.styleable.InputEditViewLayout_inputEditIsPassword, true);
        typedArray.recycle();

        int boxHeight = DensityUtils.getInstance().dp2px(45.0F);
        int boxSpacing = DensityUtils.getInstance().dp2px(8.0F);
        LinearLayout boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < INPUT_COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.parseColor("#333333"));
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(DensityUtils.getInstance().dp2px(1.0F), Color.parseColor("#DDDDDD"));
            border.setCornerRadius(DensityUtils.getInstance().dp2px(4.0F));
            box.setBackground(border);
            // Width 0 with weight 1 shares the row equally among the six boxes; only boxes after
            // the first get a left margin, so spacing appears only between boxes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, boxHeight, 1);
            if (i > 0) {
                params.leftMargin = boxSpacing;
            }
            boxLayout.addView(box, params);
            boxes[i] = box;
        }
        addView(boxLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added after the boxes so it sits on top and receives touches and focus; transparent text
        // and no cursor leave only the boxes visible.
        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // Long press is off, so no selection or paste menu opens on the invisible field.
        editText.setLongClickable(false);
        editText.setInputType(isPassword ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD : InputType.TYPE_CLASS_NUMBER);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(INPUT_COUNT)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDigits(s);
                // Fires each time the text reaches six characters, e.g. deleting one digit and
                // typing another fires it again.
                if (s.length() == INPUT_COUNT && onInputPassworEditListener != null) {
                    onInputPassworEditListener.onFinishInput();
                }
            }
        });
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Box i shows character i of the text, or nothing once i passes the end, e.g. "12" fills boxes
     * 0 and 1 and clears the other four.
     */
    private void showDigits(CharSequence text) {
        for (int i = 0; i < INPUT_COUNT; i++) {
            if (i < text.length()) {
                boxes[i].setText(isPassword ? "●" : String.valueOf(text.charAt(i)));
            } else {
                boxes[i].setText("");
            }
        }
    }

    public CharSequence getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setOnInputPassworEditListener(OnInputPassworEditListener onInputPassworEditListener) {
        this.onInputPassworEditListener = onInputPassworEditListener;
    }

    public interface OnInputPassworEditListener {
        void onFinishInput();
    }
}

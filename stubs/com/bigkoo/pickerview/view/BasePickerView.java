// Stand-in for Android-PickerView's BasePickerView (library not served): holds a picker's layout (the app's
// custom layout, whose wheels are found by their id names, or a plain default one) and shows it at the foot
// of the activity over a dimmed layer, or in a dialog.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePickerView {
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    protected final PickerOptions options;
    protected final Context context;
    protected final Map<String, WheelView> wheels = new HashMap<>();
    private final View contentView;
    private FrameLayout overlay;
    private Dialog dialog;

    protected BasePickerView(PickerOptions options, String... wheelNames) {
        this.options = options;
        this.context = options.context;
        if (options.layoutRes != 0) {
            contentView = LayoutInflater.from(context).inflate(options.layoutRes, new FrameLayout(context), false);
            for (String name : wheelNames) {
                int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
                View wheel = id != 0 ? contentView.findViewById(id) : null;
                if (wheel instanceof WheelView) wheels.put(name, (WheelView) wheel);
            }
            if (options.customListener != null) options.customListener.customLayout(contentView);
        } else {
            contentView = defaultLayout(wheelNames);
        }
        // taps on the picker itself do not reach the dimmed layer behind it
        contentView.setClickable(true);
        for (WheelView wheel : wheels.values()) {
            wheel.setTextSize(options.textSizeContent);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setDividerColor(options.dividerColor);
            wheel.isCenterLabel(options.isCenterLabel);
        }
    }

    private View defaultLayout(String[] wheelNames) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setGravity(Gravity.END);
        submit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
        int padding = (int) (context.getResources().getDisplayMetrics().density * 12);
        bar.setPadding(padding, padding, padding, padding);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, WRAP, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, WRAP, 1));
        layout.addView(bar, new LinearLayout.LayoutParams(MATCH, WRAP));
        LinearLayout row = new LinearLayout(context);
        for (String name : wheelNames) {
            WheelView wheel = new WheelView(context);
            wheels.put(name, wheel);
            row.addView(wheel, new LinearLayout.LayoutParams(0, WRAP, 1));
        }
        layout.addView(row, new LinearLayout.LayoutParams(MATCH, WRAP));
        return layout;
    }

    public void show() {
        if (options.isDialog || !(context instanceof Activity)) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.setContentView(contentView);
                dialog.setCanceledOnTouchOutside(options.cancelable);
                if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
            dialog.show();
            return;
        }
        if (overlay == null) {
            overlay = new FrameLayout(context);
            overlay.setBackgroundColor(0x60000000);
            overlay.setOnClickListener(v -> {
                if (options.cancelable) dismiss();
            });
            overlay.addView(contentView, new FrameLayout.LayoutParams(MATCH, WRAP, Gravity.BOTTOM));
        }
        if (overlay.getParent() == null) {
            // The overlay joins the activity's content view at once, and dismiss takes it out at
            // once, with no slide animation; the library instead adds its root to the window's
            // decor view and animates it in and out.
            ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
            content.addView(overlay, new FrameLayout.LayoutParams(MATCH, MATCH));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
    }

    /** Hands the wheels' current choice to the listener. */
    public abstract void returnData();
}

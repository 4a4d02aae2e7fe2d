// Stand-in for Android-PickerView's TimePickerView (library not served): wheels for year, month, day, hour,
// minute and second (ids year/month/day/hour/min/second), kept within the date range; setType hides some.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] NAMES = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] wheelViews = new WheelView[6];
    /** year, month (1-12), day, hour, minute, second now chosen */
    private final int[] values = new int[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options, NAMES);
        start = options.startDate != null ? options.startDate : date(1900, 0, 1);
        end = options.endDate != null ? options.endDate : date(2100, 11, 31);
        for (int i = 0; i < NAMES.length; i++) {
            WheelView wheel = wheels.get(NAMES[i]);
            wheelViews[i] = wheel;
            if (wheel == null) continue;
            final int level = i;
            wheel.setLabel(LABELS[i]);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheel.setOnItemSelectedListener(index -> {
                values[level] = min(level) + index;
                refresh(level + 1);
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar date(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month, day);
        return date;
    }

    private void setDate(Calendar date) {
        values[0] = date.get(Calendar.YEAR);
        values[1] = date.get(Calendar.MONTH) + 1;
        values[2] = date.get(Calendar.DAY_OF_MONTH);
        values[3] = date.get(Calendar.HOUR_OF_DAY);
        values[4] = date.get(Calendar.MINUTE);
        values[5] = date.get(Calendar.SECOND);
        refresh(0);
    }

    private boolean atStart(int level) {
        return values[0] == start.get(Calendar.YEAR) && (level < 2 || values[1] == start.get(Calendar.MONTH) + 1);
    }

    private boolean atEnd(int level) {
        return values[0] == end.get(Calendar.YEAR) && (level < 2 || values[1] == end.get(Calendar.MONTH) + 1);
    }

    private int min(int level) {
        switch (level) {
            case 0:
                return start.get(Calendar.YEAR);
            case 1:
                return atStart(1) ? start.get(Calendar.MONTH) + 1 : 1;
            case 2:
                return atStart(2) ? start.get(Calendar.DAY_OF_MONTH) : 1;
            default:
                return 0;
        }
    }

    private int max(int level) {
        switch (level) {
            case 0:
                return end.get(Calendar.YEAR);
            case 1:
                return atEnd(1) ? end.get(Calendar.MONTH) + 1 : 12;
            case 2:
                int days = date(values[0], values[1] - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
                return atEnd(2) ? Math.min(days, end.get(Calendar.DAY_OF_MONTH)) : days;
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** Bounds each level from fromLevel on by the levels above it and shows the choices on its wheel. */
    private void refresh(int fromLevel) {
        for (int level = fromLevel; level < values.length; level++) {
            int low = min(level);
            int high = max(level);
            values[level] = Math.max(low, Math.min(high, values[level]));
            if (wheelViews[level] == null) continue;
            List<Integer> choices = new ArrayList<>();
            for (int value = low; value <= high; value++) choices.add(value);
            wheelViews[level].setItems(choices);
            wheelViews[level].setCurrentItem(values[level] - low);
        }
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener == null) return;
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        // The view argument is always null in this stub, unlike the library, which passes the view
        // that was tapped to confirm.
        options.timeSelectListener.onTimeSelect(chosen.getTime(), null);
    }
}

// Stand-in for Android-PickerView's OptionsPickerView (library not served): up to three linked wheels
// (options1..3); the second shows the sub-list of the first's choice, the third that of the second's.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wheel1;
    private final WheelView wheel2;
    private final WheelView wheel3;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;

    public OptionsPickerView(PickerOptions options) {
        super(options, "options1", "options2", "options3");
        wheel1 = wheels.get("options1");
        wheel2 = wheels.get("options2");
        wheel3 = wheels.get("options3");
        if (wheel1 != null) wheel1.setOnItemSelectedListener(index -> linkSecond());
        if (wheel2 != null) wheel2.setOnItemSelectedListener(index -> linkThird());
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items2 = options2Items;
        items3 = options3Items;
        if (wheel1 != null) wheel1.setItems(options1Items);
        if (wheel2 != null) wheel2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        if (wheel3 != null) wheel3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        linkSecond();
    }

    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : null;
    }

    private static int current(WheelView wheel) {
        return wheel != null ? wheel.getCurrentItem() : 0;
    }

    private void linkSecond() {
        if (wheel2 != null && items2 != null) wheel2.setItems(at(items2, current(wheel1)));
        linkThird();
    }

    private void linkThird() {
        if (wheel3 != null && items3 != null) wheel3.setItems(at(at(items3, current(wheel1)), current(wheel2)));
    }

    @Override
    public void returnData() {
        if (options.optionsSelectListener != null) {
            // The view argument is always null in this stub; the library passes the view that was
            // tapped to confirm.
            options.optionsSelectListener.onOptionsSelect(current(wheel1), current(wheel2), current(wheel3), null);
        }
    }
}

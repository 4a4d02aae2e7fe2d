/*
 * Screen that shows a WheelView filled with 30 generated text rows. The view field is filled by
 * the generated WheelActivity_ViewBinding. initView builds the rows, sets the wheel's offset and
 * selection colour, and installs a selection listener. No presenter is supplied, because
 * createPresenter returns whatever providePresenter gives, which is null.
 */
package com.ixtalin.mall.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.widgetlibrary.WheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelActivity extends BaseActivity {
    @BindView(R.id.activity_wheel)
    WheelView wheelView;

    private List<String> items;

    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        setTitleHeader("滚动");
    }

    @Override
    protected void initView() {
        items = new ArrayList<>();
        // Builds 30 labels whose numeric suffix runs from 0 to 29, so the first row is the text
        // prefix followed by 0 and the last is the prefix followed by 29.
        for (int i = 0; i < 30; i++) {
            items.add("啦啦啦" + i);
        }

        wheelView.setOffset(2);
        wheelView.setChoiseColor(getResources().getColor(R.color.blue_00AAFF));
        wheelView.setItems(items);
        // The callback body is empty, so choosing a row triggers nothing in this activity.
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wheel;
    }

    protected com.ixtalin.mall.base.BaseMallPresenter providePresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
}

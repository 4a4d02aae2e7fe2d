/*
 * Lists group-buy products for one area, one ViewPager page per category, with a search box for
 * joining a group. onCreate requires a nonzero area id extra before init(). initData asks the
 * presenter for categories, and showCateTitles builds the tab strip and the pager from them in
 * matching order. A popup offers the same categories and reports the choice back through
 * onCateTitleSelected, which moves the pager. The keyword box drives one button that pastes from
 * the clipboard or clears, and the search click sends the keyword to the presenter.
 */
package com.ixtalin.mall.ui.activity.shop.group;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.group.presenter.GroupProductListPresenter;
import com.ixtalin.mall.model.shop.group.GroupCateTitleModel;
import com.ixtalin.mall.ui.adapter.shop.group.GroupProductViewPagerAdatper;
import com.ixtalin.mall.ui.widget.popup.GroupProductCateTitlePopup;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GroupProductListActivity extends BaseActivity implements
        View.OnClickListener, GroupProductCateTitlePopup.OnCateTitleSelectedListener {

    @BindView(R.id.group_product_list_magic_indicatior)
    MagicIndicator magicIndicator;
    @BindView(R.id.group_product_list_viewpager)
    ViewPager viewPager;
    @BindView(R.id.et_group_product_list_search)
    EditText etKeyword;
    @BindView(R.id.tv_group_product_list_paster_group_number)
    TextView tvPasterGroupNumber;
    @BindView(R.id.ll_group_product_list_cate_title)
    LinearLayout llCateTitleLayout;


    private GroupProductListPresenter presenter;
    private GroupProductCateTitlePopup cateTitlePopup;


    public static final String AREA_ID_KEY = "area_id";
    /**
     * Filled from the launching intent in onCreate. Because 0 doubles as "absent", an area with id
     * 0 cannot be opened.
     */
    private int areaId = 0;
    /**
     * Holds the categories in tab order. The navigator, the popup and onCateTitleSelected all read
     * this one list, and it stays empty when no categories arrive.
     */
    private List<GroupCateTitleModel> cateTitleList = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        areaId = getIntent().getIntExtra(AREA_ID_KEY, 0);
        // The check runs before init(), so an intent without a usable area id fails before any
        // view or data setup.
        if (areaId == 0) {
            throw new IllegalStateException("area_id 不可以为空");
        }
        init();
    }

    protected GroupProductListPresenter newPresenter() {
        presenter = new GroupProductListPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The label names the action the paste/clear button performs in onClick: "clear"
                // while the box has text, the paste label while it is empty.
                if (!StringUtils.isEmpty(s.toString())) {
                    tvPasterGroupNumber.setText(ResourceUtils.getString(GroupProductListActivity.this, R.string.clear_content));
                } else {
                    tvPasterGroupNumber.setText(ResourceUtils.getString(GroupProductListActivity.this, R.string.group_division_paster_joint_group));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        presenter.loadCategories();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_product_list;
    }

    public void showCateTitles(List<GroupCateTitleModel> cateTitles) {
        // Clearing first means a null or empty result leaves no categories, which also keeps the
        // category popup from opening.
        cateTitleList.clear();
        if (cateTitles == null || cateTitles.size() <= 0) {
            return;
        }
        cateTitleList.addAll(cateTitles);
        // The first category starts out marked as chosen, matching page 0, which a newly set pager
        // adapter shows.
        cateTitleList.get(0).setChosed(true);
        // Page ids are collected in list order, so page i of the pager and tab i of the navigator
        // refer to the same category.
        List<String> idList = new ArrayList<>();
        for (int i = 0; i < cateTitleList.size(); i++) {
            idList.add(cateTitleList.get(i).getId());
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            //0         依靠强引用的对象是不被GC的
            //1         依靠软引用的对象在vm的OutOfMemory前不会被回收
            //2         依靠弱引用的对象在下一次GC的时候被回收
            //3         对象被本地手段垃圾回收(比如JNI...)
            private WeakReference<ViewPager> viewPagerRef = new WeakReference<>(viewPager);

            @Override
            public int getCount() {
                // The count is read live from cateTitleList, so the tabs follow the list as it
                // stands whenever the navigator asks.
                return cateTitleList == null ? 0 : cateTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView pagerTitleView = new SimplePagerTitleView(context);
                pagerTitleView.setText(cateTitleList.get(index).getCate_name());
                pagerTitleView.setNormalColor(ResourceUtils.getColor(GroupProductListActivity.this, R.color.black_333333));
                pagerTitleView.setSelectedColor(ResourceUtils.getColor(GroupProductListActivity.this, R.color.red_E93323));
                pagerTitleView.setTextSize(14);
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab tap after the pager has been collected does nothing instead of
                        // throwing.
                        if (viewPagerRef == null || viewPagerRef.get() == null) {
                            return;
                        }
                        viewPagerRef.get().setCurrentItem(index);
                    }
                });
                return pagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(ResourceUtils.getColor(GroupProductListActivity.this, R.color.red_E93323));
                return indicator;
            }
        });
        GroupProductViewPagerAdatper groupProductViewPagerAdatper = new GroupProductViewPagerAdatper(getSupportFragmentManager(), idList);
        magicIndicator.setNavigator(commonNavigator);
        // bind keeps the indicator's selected tab and line in step with pager scrolling and page
        // changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby categories does not recreate their pages.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(groupProductViewPagerAdatper);
    }


    @OnClick({R.id.fl_group_product_list_overall_planning, R.id.fl_group_product_list_paster_joint_group, R.id.fl_group_product_list_search})
    @Override
    public void onClick(View v) {
        // Repeated fast taps return early for all three buttons.
        if (ClickUtils.isFastClick(this)) {
            return;
        }
        switch (v.getId()) {
            case R.id.fl_group_product_list_overall_planning:
                if (cateTitleList == null || cateTitleList.size() <= 0) {
                    return;
                }
                // The popup is built once, on first use, around cateTitleList, and registers this
                // activity as its listener. Later taps only show it again.
                if (cateTitlePopup == null) {
                    cateTitlePopup = new GroupProductCateTitlePopup(this, cateTitleList, llCateTitleLayout);
                    cateTitlePopup.init();
                    cateTitlePopup.setOnGroupProductCateTitleListener(this);
                }
                cateTitlePopup.show();
                break;
            case R.id.fl_group_product_list_paster_joint_group:
                // empty field: paste from the clipboard, otherwise clear it
                if (StringUtils.isEmpty(etKeyword.getText().toString())) {
                    String text = DeviceUtils.getInstance().getClipboardText(this);
                    if (!StringUtils.isEmpty(text)) {
                        etKeyword.setText(text);
                    }
                } else {
                    etKeyword.setText("");
                }
                break;
            case R.id.fl_group_product_list_search:
                // Searching requires a session. A logged-out user is sent to login, and the
                // keyword stays in the box.
                if (!UserPreference.getInstance().isLogin()) {
                    toLoginRegisterActivity();
                    return;
                }
                if (StringUtils.isEmpty(etKeyword.getText().toString())) {
                    return;
                }
                // The loading state is shown just before the request, and nothing in this class
                // hides it again.
                showLoading();
                presenter.openFoundDetail(etKeyword.getText().toString());
                break;
        }
    }

    @Override
    public void onCateTitleSelected(GroupCateTitleModel cateTitle) {
        if (cateTitle == null) {
            return;
        }
        for (int i = 0; i < cateTitleList.size(); i++) {
            // Categories are matched by name and the first match wins. If none matches, the pager
            // stays where it is, but the popup is still dismissed.
            if (cateTitleList.get(i).getCate_name().equals(cateTitle.getCate_name())) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
        // cateTitlePopup is non-null here, because this listener is registered only when the popup
        // is created in onClick.
        cateTitlePopup.getPopupWindow().dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup that is still showing is dismissed, so its window is not left attached after the
        // activity has been destroyed.
        if (cateTitlePopup != null && cateTitlePopup.getPopupWindow() != null && cateTitlePopup.getPopupWindow().isShowing()) {
            cateTitlePopup.getPopupWindow().dismiss();
        }
    }

    public int getAreaId() {
        return areaId;
    }

}

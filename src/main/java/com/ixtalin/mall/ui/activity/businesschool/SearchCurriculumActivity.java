/*
 * Searches courses by keyword and shows the results as a paged list. A search starts from the
 * keyboard's search key or from the search button. Both paths reset paging to page 1, remember the
 * keyword, ask the presenter to build the request and hide the keyboard. showCourses takes each
 * page of results and hands it to the list, and the list's load-more callback requests the next
 * page with the remembered keyword. Tapping a course sends a signed-out user to login, fetches a
 * detail popup for a locked course, and otherwise dispatches an article of type business.
 */
package com.ixtalin.mall.ui.activity.businesschool;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonObject;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.businesschool.presenter.SearchCurriculumPresenter;
import com.ixtalin.mall.model.businesschool.CourseCatDetailModel;
import com.ixtalin.mall.model.businesschool.FindSelectedCousesPopuWindowModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.ui.adapter.businesschool.CurriculumnFragmentAdapter;
import com.ixtalin.mall.ui.widget.popup.CoursesPopupWindow;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.keyboard.KeyboardUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程查询
 */

public class SearchCurriculumActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener {
    /**
     * Created through createPresenter; the search, load-more and popup requests all go through it.
     */
    private SearchCurriculumPresenter presenter;
    @BindView(R.id.ll_search_curriculum_titlle)
    LinearLayout llTitlleLayout;
    @BindView(R.id.tv_fragment_findv2_search)
    TextView tvSearch;
    //search
    @BindView(R.id.et_fragment_findv2_searck_keyword)
    EditText etKeyword;
    @BindView(R.id.search_curriculum_superrefresh_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView superSmartRefreshPreLoadRecyclerView;
    //courses
    private List<CourseCatDetailModel> courses = new ArrayList<>();
    //adapter
    private CurriculumnFragmentAdapter adapter;
    //键盘控制,
    private KeyboardUtils keyboardHelper = new KeyboardUtils();
    /** 当前结果对应的关键字 */
    private String searchedKeyword = "";

    /**
     * Holds the latest popup; each call to showPopupWindow replaces it.
     */
    private CoursesPopupWindow popupWindow;
    //标志是否已经点击
    private boolean requesting = false;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * init SearchCurriculumPresenter
     *
     * @return SearchCurriculumPresenter
     */
    protected SearchCurriculumPresenter initPresenter() {
        presenter = new SearchCurriculumPresenter();
        return presenter;
    }


    @Override
    public void initData() {
    }

    @Override
    protected void initView() {
        // The status-bar call is skipped if the title layout is not bound.
        if (llTitlleLayout != null)
            setImmersionBarTextDark(llTitlleLayout, true, 0);
        //adapter
        adapter = new CurriculumnFragmentAdapter(R.layout.item_curriculumn_fratgment, courses, SearchCurriculumActivity.this);
        //软键盘ok键处理事件
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed; returning false leaves other
                // editor actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showLoading();
                    superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                    // The keyword is stored in a field instead of being read from the edit text
                    // later, so load-more pages stay tied to the text that was actually searched
                    // even if the user edits it afterwards.
                    searchedKeyword = etKeyword.getText().toString();
                    presenter.buildUrl(searchedKeyword);

                    keyboardHelper.hideSoftInput(etKeyword);
                    return true;
                }
                return false;
            }
        });
        //item click
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // An is_lock value of 1 marks a locked course; any other value is treated as
                // unlocked.
                CourseCatDetailModel model = courses.get(position);
                handleCourseClick(model.getId(), model.getTitle(), model.getIs_lock() == 1);
            }
        });
        //recyclerView 初始化
        superSmartRefreshPreLoadRecyclerView.init(new LinearLayoutManager(this),
                adapter,
                null,
                this);
    }


    @OnClick({R.id.tv_fragment_findv2_search, R.id.titlebar_back_rl})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Does the same as the editor search action: resets the page, captures the keyword,
            // sends the request and hides the keyboard.
            case R.id.tv_fragment_findv2_search://search
                showLoading();
                superSmartRefreshPreLoadRecyclerView.setPageIndex(1);
                searchedKeyword = etKeyword.getText().toString();
                presenter.buildUrl(searchedKeyword);
                keyboardHelper.hideSoftInput(etKeyword);
                break;
            case R.id.titlebar_back_rl://back
                finish();
                break;
        }
    }

    /**
     * 处理课程点击
     *
     * @param id   课程id
     * @param name 课程名称
     * @param lock 课程是否锁定
     */
    private void handleCourseClick(int id, String name, boolean lock) {
        // Login is checked first, so a signed-out user goes to login whatever the lock state.
        if (!UserPreference.getInstance().isLogin()) {
            toLoginRegisterActivity();
            return;
        }

        // While a popup request is pending, requesting is true and both branches are skipped, so
        // course taps do nothing until showPopupWindow clears the flag. For example, tapping a
        // locked course shows loading and requests the popup, and a second tap before the popup
        // arrives is ignored.
        if (lock && !requesting) {
            showLoading();
            requesting = true;
            presenter.loadCoursePopup(id);
        } else if (!lock && !requesting) {
            // An unlocked course is opened through the dispatcher with type business and a JSON
            // payload such as {"article_id":12,"article_name":"Intro"}, built from the clicked id
            // and title.
            FunctionDisPatchModel model = new FunctionDisPatchModel();
            model.setType("business");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("article_id", id);
            jsonObject.addProperty("article_name", name);
            model.setJsonObjectString(jsonObject.toString());
            FunctionDispatcher.getInstance().dispatch(SearchCurriculumActivity.this, model);
        }

    }

    /**
     * show couses
     *
     * @param courseCatDetailModelList list
     */
    public void showCourses(List<CourseCatDetailModel> courseCatDetailModelList) {
        //remove loading view and update data
        superSmartRefreshPreLoadRecyclerView.finishLoadAndUpdateData(courseCatDetailModelList);
        // The loading view shown when the search started is hidden once the page has been handed
        // to the list.
        hideLoading();
    }

    /**
     * Show the course details window
     *
     * @param findSelectedCousesPopuWindowModel model
     */
    public void showPopupWindow(FindSelectedCousesPopuWindowModel findSelectedCousesPopuWindowModel) {
        popupWindow = new CoursesPopupWindow(SearchCurriculumActivity.this, findSelectedCousesPopuWindowModel);
        popupWindow.showPowuWindow();
        // Clearing requesting re-enables course taps; the loading view shown in handleCourseClick
        // is hidden here.
        requesting = false;
        hideLoading();
    }

    /**
     * 触发加载更多
     */
    @Override
    public void onLoadMore() {
        // The page index is not reset here, so paging continues with the keyword of the last search.
        presenter.buildUrl(searchedKeyword);
    }

    /**
     * return SuperSmartRefreshPreLoadRecyclerView object
     *
     * @return return type
     */
    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        // Returns the bound list, which is null after the binding is cleared.
        return superSmartRefreshPreLoadRecyclerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_curriculum;
    }
}

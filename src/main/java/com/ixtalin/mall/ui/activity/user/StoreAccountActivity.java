/*
 * Shows a merchant account screen in one of two modes chosen by an intent extra: a detail mode
 * that loads one account's totals and its linked sub-accounts, or a choice mode that loads a list
 * of selectable accounts. onCreate checks the extras before init, and initData then asks the
 * presenter for data, which comes back through showAccountDetail or showAccountChoices. These fill
 * accountConList or choiceList and set them as the options picker's data. The chosen flags on
 * those lists decide which account each log request targets, and showAccountLog puts each page of
 * entries under a shared header.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.flexbox.FlexboxLayout;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.StoreAccountPresenter;
import com.ixtalin.mall.model.personal.UserAccountChoice;
import com.ixtalin.mall.model.personal.UserAccountDetail;
import com.ixtalin.mall.model.personal.UserAccountLog;
import com.ixtalin.mall.ui.adapter.personal.StreAccountAdapter;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DateUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.SuperSmartRefreshPreLoadRecyclerView;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMALoadMoreListener;
import com.ixtalin.widgetlibrary.supersmartrefreshlayout.listeners.OnMARefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 商户账户
 */
public class StoreAccountActivity extends BaseActivity implements View.OnClickListener, OnMALoadMoreListener, OnMARefreshListener {
    /**
     * 商户账户类型 00：具体 10：选择
     */
    public static final String EXTRA_STORE_ACCOUNT_TYPE = "storeAccountType";
    public static final String ACCOUNT_TYPE_DETAIL = "00";
    public static final String ACCOUNT_TYPE_CHOICE = "10";
    /**
     * Any type other than "00" and "10", this one included, passes onCreate without further extras
     * and makes initData request nothing.
     */
    public static final String ACCOUNT_TYPE_OTHER = "3";
    /**
     * 商户账户类型为 10 时必传
     */
    public static final String EXTRA_ACCOUNT_CHOSE_TYPE = "accountChoseType";
    /**
     * 商户账户类型为 00 时 account_sign 与 account_id 不可同时为空
     */
    public static final String EXTRA_ACCOUNT_SIGN = "account_sign";
    public static final String EXTRA_ACCOUNT_ID = "account_id";
    /**
     * 标题
     */
    public static final String EXTRA_TITLE = "storeaccountactivity_title";

    /**
     * These header views are looked up in the inflated header layout in initView. Only the
     * recycler view below is bound by ButterKnife.
     */
    FrameLayout moneyLayout;
    TextView priceView;
    TextView dateView;
    TextView taggingView;
    TextView accountConView;
    LinearLayout dataLayout;
    LinearLayout accountConLayout;
    FlexboxLayout flexLayout;
    @BindView(R.id.activity_store_account_recyclerview)
    SuperSmartRefreshPreLoadRecyclerView recyclerview;

    /**
     * Typed reference to the presenter created in createPresenter, kept so the callbacks and
     * pickers can call its load methods.
     */
    private StoreAccountPresenter presenter;

    private StreAccountAdapter mAdapter;
    /**
     * The default is overwritten in onCreate by the intent extra, and an empty extra makes
     * onCreate throw.
     */
    private String accountType = ACCOUNT_TYPE_DETAIL;
    private String choseType;
    public String accountId;
    private String accountSign;
    private String title;
    /**
     * Backing list handed to the adapter in initView. Item clicks read entries from it by
     * position.
     */
    private List<UserAccountLog.ListBean> logList = new ArrayList<>();
    /**
     * Sub-accounts from the detail response. When this list is non-empty it wins over choiceList
     * in refresh, load-more and both pickers.
     */
    private List<UserAccountDetail.AccountConBean> accountConList = new ArrayList<>();
    /**
     * Accounts from the choice response, consulted only while accountConList is empty.
     */
    private List<UserAccountChoice> choiceList = new ArrayList<>();

    private TimePickerView timePicker;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected StoreAccountPresenter newPresenter() {
        presenter = new StoreAccountPresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountType = getIntent().getStringExtra(EXTRA_STORE_ACCOUNT_TYPE);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        if (StringUtils.isEmpty(accountType))
            throw new IllegalStateException("accountType 不可以为空");
        // Choice mode requires a chose type, and detail mode requires a sign, an id or both. A
        // violation throws before init, so no views are built with incomplete extras.
        if (accountType.equals(ACCOUNT_TYPE_CHOICE)) {
            choseType = getIntent().getStringExtra(EXTRA_ACCOUNT_CHOSE_TYPE);
            if (StringUtils.isEmpty(choseType))
                throw new IllegalStateException("accountChoseType 不可以为空");
        } else if (accountType.equals(ACCOUNT_TYPE_DETAIL)) {
            accountSign = getIntent().getStringExtra(EXTRA_ACCOUNT_SIGN);
            accountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
            if (StringUtils.isEmpty(accountSign) && StringUtils.isEmpty(accountId))
                throw new IllegalStateException("account_sign  account_id 不可以同时为空");
        }
        // accountType is already set here, because the view and data setup methods below branch on
        // it.
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, false, 0);
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.white));
        // A non-empty title extra replaces the default title string.
        if (!StringUtils.isEmpty(title)) {
            setTitleHeader(title);
        } else {
            setTitleHeader(ResourceUtils.getString(this, R.string.activity_store_account_title));
        }
        // Both pickers are built before any data arrives, so optionsPicker exists when
        // showAccountDetail or showAccountChoices calls setPicker on it.
        initTimePicker();
        initOptionsPicker();

        View headerView = View.inflate(this, R.layout.activity_store_account_head, null);
        flexLayout = headerView.findViewById(R.id.flex_store_account_head);
        priceView = headerView.findViewById(R.id.activity_store_account_head_price);
        taggingView = headerView.findViewById(R.id.activity_store_account_head_tagging);
        dateView = headerView.findViewById(R.id.activity_store_account_head_tv_data);
        accountConView = headerView.findViewById(R.id.activity_store_account_head_tv_account_con);
        dataLayout = headerView.findViewById(R.id.activity_store_account_head_data);
        accountConLayout = headerView.findViewById(R.id.activity_store_account_head_account_con);
        moneyLayout = headerView.findViewById(R.id.fl_store_account_head_money);
        // Choice mode hides the money block of the header, and every other type shows it.
        if (accountType.equals(ACCOUNT_TYPE_CHOICE)) {
            moneyLayout.setVisibility(View.GONE);
        } else {
            moneyLayout.setVisibility(View.VISIBLE);
        }
        // The month label starts at the current month, in the same yyyy-MM pattern that formatDate
        // uses for picked months.
        dateView.setText(DateUtils.getInstance().formatNow("yyyy-MM"));

        mAdapter = new StreAccountAdapter(this, R.layout.item_store_account, logList);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Returns early when isFastClick reports a repeated tap.
                if (ClickUtils.isFastClick(StoreAccountActivity.this))
                    return;
                /*
                是否可点击 1是
                 */
                if (logList.get(position).getIs_link() == 1) {
                    Intent intent = new Intent(StoreAccountActivity.this, WithdrawalDetailsActivity.class);
                    // Only entries whose is_link equals 1 get here. Their link_id string is parsed
                    // to an int and sent as apply_id to the withdrawal detail screen.
                    intent.putExtra("apply_id", Integer.parseInt(logList.get(position).getLink_id()));
                    startActivity(intent);
                }
            }
        });
        // The header holds the totals, the flex detail tiles and both filter rows, so it scrolls
        // together with the log list.
        mAdapter.addHeaderView(headerView);
        // This activity is passed as both the load-more and the refresh listener, which routes
        // those events to onLoadMore and onRefresh.
        recyclerview.init(new LinearLayoutManager(this), mAdapter, this, this);
        dataLayout.setOnClickListener(this);
        accountConLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // At most one branch matches, and any other account type requests nothing.
        if (accountType.equals(ACCOUNT_TYPE_CHOICE)) {
            presenter.loadAccountChoice(choseType);
        }
        if (accountType.equals(ACCOUNT_TYPE_DETAIL)) {
            presenter.loadAccountDetail(accountId, accountSign);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_store_account_head_data://时间筛选
                timePicker.show();
                break;
            case R.id.activity_store_account_head_account_con://账户关联筛选
                // The account filter does nothing while both lists are empty.
                if (accountConList.size() <= 0 && (choiceList == null || choiceList.size() <= 0))
                    break;
                // Reached only when at least one of the two lists has entries.
                optionsPicker.show();
                break;
        }
    }

    public void showAccountDetail(UserAccountDetail accountDetail) {
        if (accountDetail == null) return;
        // Entries are appended to the existing list, and that same list object becomes the
        // picker's option data.
        accountConList.addAll(accountDetail.getAccount_con());
        optionsPicker.setPicker(accountConList);
        priceView.setText(accountDetail.getTotal_money());
        taggingView.setText(accountDetail.getName());
        List<UserAccountDetail.MoneyDetailBean> detailBeanList = accountDetail.getMoney_detail();
        // One centred tile per money detail entry is added to the flex layout, which wraps the
        // tiles across rows.
        if (detailBeanList != null && detailBeanList.size() > 0) {
            for (int i = 0; i < detailBeanList.size(); i++) {
                UserAccountDetail.MoneyDetailBean detailBean = detailBeanList.get(i);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                TextView myTextView = new TextView(this);
                myTextView.setGravity(Gravity.CENTER);
                myTextView.setLayoutParams(params);
                myTextView.setTextSize(15);
                myTextView.setTextColor(ResourceUtils.getColor(this, R.color.black_333333));
                // Each tile shows the detail name, then a line break, then the money icon text
                // followed by the total. For example, name "Cash" and total "12.50" give "Cash"
                // above the icon and "12.50".
                myTextView.setText(String.format("%s\n%s%s", detailBean.getName(),
                        SysConfigPreference.getInstance().getSysPubText().getText_money_icon(),
                        detailBean.getTotal_money()));
                flexLayout.addView(myTextView);
            }
        }
    }

    public void showAccountLog(UserAccountLog accountLog) {
        // Hands this page's entries to the recycler view to finish its loading state and update
        // the list, then hides the loading indicator.
        recyclerview.finishLoadAndUpdateData(accountLog.getList());
        hideLoading();
    }

    @Override
    public void onLoadMore() {
        // Requests logs for the first flagged entry, and sends nothing from these loops if none is
        // flagged. Detail mode passes accountId and accountSign plus the sub-account type, while
        // choice mode passes the chosen account's own id and sign with no type.
        if (accountConList.size() > 0) {
            for (UserAccountDetail.AccountConBean accountCon : accountConList) {
                if (accountCon.isChosed()) {
                    presenter.loadAccountLog(accountId, accountSign, accountCon.getType());
                    break;
                }
            }
        } else if (choiceList.size() > 0) {
            for (UserAccountChoice userAccountChoice : choiceList) {
                if (userAccountChoice.isChosed()) {
                    presenter.loadAccountLog(String.valueOf(userAccountChoice.getId()), userAccountChoice.getAccount_sign(), null);
                    break;
                }
            }
        }
        // In choice mode an empty choice list still triggers a log request, with all arguments
        // null.
        if (accountType.equals(ACCOUNT_TYPE_CHOICE) && choiceList.size() <= 0) {
            presenter.loadAccountLog(null, null, null);
        }
    }

    @Override
    public void onRefresh() {
        // Resets the page index to 1, then runs the same selection and request logic as
        // onLoadMore.
        recyclerview.setPageIndex(1);
        if (accountConList.size() > 0) {
            for (UserAccountDetail.AccountConBean accountCon : accountConList) {
                if (accountCon.isChosed()) {
                    presenter.loadAccountLog(accountId, accountSign, accountCon.getType());
                    break;
                }
            }
        } else if (choiceList.size() > 0) {
            for (UserAccountChoice userAccountChoice : choiceList) {
                if (userAccountChoice.isChosed()) {
                    presenter.loadAccountLog(String.valueOf(userAccountChoice.getId()), userAccountChoice.getAccount_sign(), null);
                    break;
                }
            }
        }
        if (accountType.equals(ACCOUNT_TYPE_CHOICE) && choiceList.size() <= 0) {
            presenter.loadAccountLog(null, null, null);
        }
    }

    //时间选择器
    private void initTimePicker() {
        //控制时间范围
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month arguments 1 and 2 mean February and March.
        startDate.set(2014, 1, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2069, 2, 28);
        // setType enables only the first two of the six wheel columns, which matches the yyyy-MM
        // label. The range is limited to the start and end calendars above.
        timePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(this, new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A picked month is applied only when one of the lists has entries. Otherwise the
                // label keeps its old text and no request is sent.
                if (accountConList.size() > 0 || choiceList.size() > 0) {
                    dateView.setText(formatDate(date));
                    showLoading();
                    // Back to page 1 so the reload starts from the first page for the new month.
                    recyclerview.setPageIndex(1);
                    if (accountConList.size() > 0) {
                        for (UserAccountDetail.AccountConBean accountCon : accountConList) {
                            if (accountCon.isChosed()) {
                                presenter.loadAccountLog(accountId, accountSign, accountCon.getType());
                                break;
                            }
                        }
                    } else if (choiceList.size() > 0) {
                        for (UserAccountChoice userAccountChoice : choiceList) {
                            if (userAccountChoice.isChosed()) {
                                presenter.loadAccountLog(String.valueOf(userAccountChoice.getId()), userAccountChoice.getAccount_sign(), null);
                                break;
                            }
                        }
                    }
                }
            }
        }).setDate(selectedDate).setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new com.bigkoo.pickerview.listener.CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvFinish = v.findViewById(R.id.tv_finish);
                        TextView tvCancel = v.findViewById(R.id.iv_cancel);
                        tvFinish.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData passes the current wheel value to onTimeSelect before
                                // the dialog is dismissed. The cancel button only dismisses.
                                timePicker.returnData();
                                timePicker.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePicker.dismiss();
                            }
                        });
                    }
                }).setType(new boolean[]{true, true, false, false, false, false})
                .isCenterLabel(false).setDividerColor(0xFFFF0000).build();
    }

    //格式化时间
    private String formatDate(Date date) {
        // Logs the picked time in epoch milliseconds before formatting it.
        Log.d("getTime()", "choice date millis: " + date.getTime());
        // A new formatter is created per call. It gives a four-digit year and a two-digit month
        // joined by a hyphen.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM");
        return sf.format(date);
    }

    /**
     * Built in initOptionsPicker. Its option data is supplied later by showAccountDetail or
     * showAccountChoices.
     */
    private OptionsPickerView optionsPicker;

    /**
     * 账户关联选择器
     */
    private void initOptionsPicker() {
        //创建单列选项选择器
        optionsPicker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Clears every chosen flag in the active list and sets only index options1. Later
                // refresh, load-more and month changes then target that account.
                String choseName = "";
                if (accountConList.size() > 0) {
                    for (UserAccountDetail.AccountConBean accountCon : accountConList) {
                        accountCon.setChosed(false);
                    }
                    choseName = accountConList.get(options1).getName();
                    accountConList.get(options1).setChosed(true);
                } else if (choiceList.size() > 0) {
                    for (UserAccountChoice userAccountChoice : choiceList) {
                        userAccountChoice.setChosed(false);
                    }
                    choiceList.get(options1).setChosed(true);
                    choseName = choiceList.get(options1).getName();
                }
                // Shows loading and resets to page 1 before the label shows the picked name.
                showLoading();
                recyclerview.setPageIndex(1);
                accountConView.setText(StringUtils.toSafeString(choseName));
                // The loop finds the flag just set, so the request goes to the account at
                // options1.
                if (accountConList.size() > 0) {
                    for (UserAccountDetail.AccountConBean accountCon : accountConList) {
                        if (accountCon.isChosed()) {
                            presenter.loadAccountLog(accountId, accountSign, accountCon.getType());
                            break;
                        }
                    }
                } else if (choiceList.size() > 0) {
                    for (UserAccountChoice userAccountChoice : choiceList) {
                        if (userAccountChoice.isChosed()) {
                            presenter.loadAccountLog(String.valueOf(userAccountChoice.getId()), userAccountChoice.getAccount_sign(), null);
                            break;
                        }
                    }
                }
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView tvFinish = v.findViewById(R.id.tv_finish);
                TextView tvCancel = v.findViewById(R.id.iv_cancel);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same finish and cancel wiring as the time picker: returnData fires
                        // onOptionsSelect, then the picker closes.
                        optionsPicker.returnData();
                        optionsPicker.dismiss();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        optionsPicker.dismiss();
                    }
                });
            }
        }).isDialog(false).setOutSideCancelable(true).build();
    }


    /**
     * A non-empty result is appended to choiceList and set as the picker data. The first account's
     * log is then requested at once, though its chosen flag is not set here.
     */
    public void showAccountChoices(List<UserAccountChoice> userAccountChoices) {
        if (userAccountChoices != null && userAccountChoices.size() > 0) {
            choiceList.addAll(userAccountChoices);
            optionsPicker.setPicker(choiceList);
            presenter.loadAccountLog(String.valueOf(userAccountChoices.get(0).getId()), userAccountChoices.get(0).getAccount_sign(), null);
        }
        // In choice mode an empty or null result requests logs with all-null arguments instead.
        if (accountType.equals(ACCOUNT_TYPE_CHOICE) && (userAccountChoices == null || userAccountChoices.size() <= 0)) {
            presenter.loadAccountLog(null, null, null);
        }
        // The loading indicator is hidden on both the empty and the non-empty path.
        hideLoading();
    }

    public String getAccountType() {
        return accountType;
    }

    public SuperSmartRefreshPreLoadRecyclerView getRecyclerView() {
        return recyclerview;
    }

    /**
     * Returns the header label that holds the current or picked month in yyyy-MM form.
     */
    public TextView getDateView() {
        return dateView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_account;
    }
}

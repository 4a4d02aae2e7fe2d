/*
 * Shows the user's accounts screen: a header with avatar, nickname and balance, a horizontal strip
 * of function menu entries and a vertical list of money accounts. initView builds both lists over
 * the menuList and moneyList fields and wires their clicks. initData asks the presenter to load
 * the account list, and updateAccountData applies a loaded UserAccountList by refilling those same
 * two lists, filling the header and notifying both adapters. Menu taps are routed by each entry's
 * function tag, and account taps open the account detail screen with that account's id.
 */
package com.ixtalin.mall.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.UserAccountList;
import com.ixtalin.mall.presenter.user.MultipleAccountsPresenter;
import com.ixtalin.mall.ui.adapter.personal.MultipleAccountsFunctionListAdapter;
import com.ixtalin.mall.ui.adapter.personal.MultipleAccountsFunctionMenuAdapter;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 多账户页面
 */
public class MultipleAccountsActivity extends BaseActivity {

    /**
     * Set only by createAccountPresenter; initData dereferences it, so the presenter must have
     * been created through that path before initData runs.
     */
    private MultipleAccountsPresenter presenter;
    private MultipleAccountsFunctionListAdapter listAdapter;
    private MultipleAccountsFunctionMenuAdapter menuAdapter;

    @BindView(R.id.activity_multiple_accounts_recyclerview_function_menu)
    RecyclerView recyclerviewFunctionMenu;
    @BindView(R.id.activity_multiple_accounts_recyclerview_function_list)
    RecyclerView recyclerviewFunctionList;
    @BindView(R.id.activity_multiple_accounts_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.activity_multiple_accounts_nickname)
    TextView tvNickname;
    @BindView(R.id.activity_multiple_accounts_flag)
    TextView tvFlag;
    @BindView(R.id.activity_multiple_accounts_balance)
    TextView tvBalance;
    @BindView(R.id.activity_multiple_accounts_balance_string)
    TextView tvBalanceString;


    /**
     * These list instances are handed to the adapters in initView, and updateAccountData clears
     * and refills the same objects instead of assigning new lists before it notifies the adapters.
     */
    private List<UserAccountList.AccountMenuBean> menuList = new ArrayList<>();
    private List<UserAccountList.AccountMoneyBean> moneyList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multiple_accounts;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createAccountPresenter();
    }

    /**
     * Stores the new presenter in the field as well as returning it, which keeps a typed reference
     * for loadAccountList alongside the BasePresenter the base class receives.
     */
    protected MultipleAccountsPresenter createAccountPresenter() {
        presenter = new MultipleAccountsPresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, false, 0);
        setTitleHeaderTextViewColor(ResourceUtils.getColor(MultipleAccountsActivity.this, R.color.white));
        setTitleHeader(ResourceUtils.getString(MultipleAccountsActivity.this, R.string.activity_store_account_title));
        // The caption beside the balance comes from the cached system public text settings, not
        // from the account data.
        SysPubTextBean sysPubTextBean = SysConfigPreference.getInstance().getSysPubText();
        String text_name_set = sysPubTextBean.getText_now_money();
        tvBalanceString.setText(text_name_set);

        //menu_list
        menuAdapter = new MultipleAccountsFunctionMenuAdapter(MultipleAccountsActivity.this, R.layout.item_multiple_accounts_function_menu, menuList);
        // The menu row scrolls horizontally, while the account list below uses the default
        // vertical layout manager.
        recyclerviewFunctionMenu.setLayoutManager(new LinearLayoutManager(MultipleAccountsActivity.this, LinearLayoutManager.HORIZONTAL, false));
        recyclerviewFunctionMenu.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Drops taps that ClickUtils treats as too quick after the previous one, so a
                // double tap does not open the same screen twice.
                if (ClickUtils.isFastClick(MultipleAccountsActivity.this)) {
                    return;
                }
                // The three exchange, withdrawal and transfer tags all open
                // CurrencyConversionActivity and differ only in the "type" extra,
                // "account_details" opens StoreAccountActivity, and any other tag does nothing.
                String function_tag = menuList.get(position).getFunction_tag();
                switch (function_tag) {
                    case "currency_exchange":
                        Intent intentTwo = new Intent(MultipleAccountsActivity.this, CurrencyConversionActivity.class);
                        intentTwo.putExtra("type", "currency");
                        startActivity(intentTwo);
                        break;
                    case "withdrawal_apply":
                        Intent intent = new Intent(MultipleAccountsActivity.this, CurrencyConversionActivity.class);
                        intent.putExtra("type", "accountWithdrawal");
                        startActivity(intent);
                        break;
                    case "member_transfer":
                        Intent intentThree = new Intent(MultipleAccountsActivity.this, CurrencyConversionActivity.class);
                        intentThree.putExtra("type", "member");
                        startActivity(intentThree);
                        break;
                    case "account_details":
                        // The details screen is opened with fixed codes: account type "10" and
                        // income type "3", plus a title string from resources.
                        Bundle bundle = new Bundle();
                        //账户类型
                        bundle.putString("storeAccountType", "10");
                        //收益类型
                        bundle.putString("accountChoseType", "3");
                        bundle.putString("storeaccountactivity_title", ResourceUtils.getString(MultipleAccountsActivity.this, R.string.activity_store_account_income_expenditure_details));
                        startActivity(StoreAccountActivity.class, bundle);
                        break;
                    default:
                        break;
                }
            }
        });

        //moneyList
        listAdapter = new MultipleAccountsFunctionListAdapter(MultipleAccountsActivity.this, R.layout.item_multiple_accounts_function_list, moneyList);
        recyclerviewFunctionList.setLayoutManager(new LinearLayoutManager(MultipleAccountsActivity.this));
        recyclerviewFunctionList.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(MultipleAccountsActivity.this)) {
                    return;
                }
                // Each account row opens StoreAccountActivity with account type "00" and that
                // row's numeric id converted to a string, so an id of 42 is passed as "42".
                Bundle bundle = new Bundle();
                bundle.putString("storeAccountType", "00");
                bundle.putString("account_id", String.valueOf(moneyList.get(position).getId()));
                startActivity(StoreAccountActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // Only starts the request; the screen changes when updateAccountData is called with the
        // result.
        presenter.loadAccountList();
    }

    /**
     * 接口数据更新
     *
     * @param data 数据集合
     */
    public void updateAccountData(UserAccountList data) {
        // With null data nothing is updated, including the hideLoading call at the end, so a
        // loading indicator shown earlier stays visible.
        if (data != null) {
            menuList.clear();
            menuList.addAll(data.getAccount_menu());
            moneyList.clear();
            moneyList.addAll(data.getAccount_money());

            SysPubTextBean sysPubTextBean = SysConfigPreference.getInstance().getSysPubText();
            String name = sysPubTextBean.getText_money_icon();
            tvFlag.setText(name);


            if (!StringUtils.isEmpty(data.getUser_list().getNickname())) {
                // Names longer than 10 characters are cut to their first 6 plus an ellipsis, so a
                // 12-character name "abcdefghijkl" shows as "abcdef...", while names of 7 to 10
                // characters appear in full; an empty or null name leaves the previous text in
                // place.
                if (data.getUser_list().getNickname().length() > 10) {//只显示前6个字符，后接省略号
                    String AccountName = data.getUser_list().getNickname().substring(0, 6);
                    tvNickname.setText(String.format("%s%s", AccountName, "..."));
                } else {
                    tvNickname.setText(StringUtils.toSafeString(data.getUser_list().getNickname()));
                }
            }

            tvBalance.setText(StringUtils.toSafeString(data.getUser_list().getNow_money()));

            /**
             * 加载头像
             */
            GlideImageLoader.getInstance().load(Glide.with(this), ivHeadPortrait, data.getUser_list().getAvatar());

            // Both adapters are notified only after both backing lists have been refilled, so each
            // list redraws once per update.
            menuAdapter.notifyDataSetChanged();
            listAdapter.notifyDataSetChanged();
            hideLoading();
        }
    }
}

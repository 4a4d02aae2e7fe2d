/*
 * Shows the outcome of one withdrawal application, identified by an int intent extra. onCreate
 * validates the id and then calls init. initData shows a loading indicator and asks the presenter
 * created in initPresenter to load that application. showWithdrawalDetail fills the logo and four
 * text rows from the returned model and hides the indicator. The back button only finishes the
 * activity.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.WithdrawalDetailModel;
import com.ixtalin.mall.presenter.user.WithdrawalDetailPresenter;

/**
 * 提现详情页
 *
 */
public class WithdrawalDetailsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Intent extra key for the application id. Callers must put a positive int under it.
     */
    public static final String EXTRA_APPLY_ID = "apply_id";

    private WithdrawalDetailPresenter mPresenter;

    @BindView(R.id.iv_withdrawal_detail_logo)   ImageView ivLogo;
    @BindView(R.id.tv_withdrawal_detail_status) TextView tvStatus;
    @BindView(R.id.tv_withdrawal_detail_desc)   TextView tvDesc;
    @BindView(R.id.tv_withdrawal_detail_receiving_account)  TextView tvReceivingAccount;
    @BindView(R.id.tv_withdrawal_detail_receiving_money)    TextView tvReceivingMoney;
    private int applyId;

    @Override
    protected BasePresenter createPresenter() {
        // Delegates so that the presenter is kept in a typed field as well as returned to the base
        // class.
        return initPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which the check below rejects along with negative ids. For
        // example, an intent without the extra throws before init runs.
        this.applyId = getIntent().getIntExtra(EXTRA_APPLY_ID, 0);
        if (applyId <= 0)
            throw new IllegalStateException("apply_id 不可以为空");
        init();
    }

    protected WithdrawalDetailPresenter initPresenter() {
        this.mPresenter = new WithdrawalDetailPresenter();
        return mPresenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
    }

    @Override
    public void initData() {
        showLoading();
        // mPresenter is assigned only in initPresenter, so this needs createPresenter to have run
        // before initData.
        mPresenter.loadWithdrawalResult(applyId);
    }

    public void showWithdrawalDetail(WithdrawalDetailModel model) {
        Glide.with(this).load(StringUtils.toApiUrl(model.getResult_logo())).into(ivLogo);
        tvStatus.setText(StringUtils.toSafeString(model.getResult_msg()));
        tvDesc.setText(StringUtils.toSafeString(model.getResult_info()));
        tvReceivingAccount.setText(StringUtils.toSafeString(model.getResult_account()));
        tvReceivingMoney.setText(StringUtils.toSafeString(model.getResult_money()));
        // Closes the loading indicator opened in initData once every field is set.
        hideLoading();
    }

    @Override
    @OnClick({R.id.bt_withdrawal_detail_back})
    public void onClick(View v) {
        // Only the back button is routed here. Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.bt_withdrawal_detail_back:
                finish();
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdrawal_details;
    }
}

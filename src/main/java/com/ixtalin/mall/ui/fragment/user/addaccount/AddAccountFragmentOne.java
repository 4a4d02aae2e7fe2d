/*
 * Collects bank-card details for adding an account (holder, card number, bank, branch, phone and
 * SMS code) and runs a resend countdown on the code button. Tapping the button checks that the
 * phone field is filled and then asks VerifyCodePresenter for a code. startCountdown drives a
 * static Handler that holds the fragment weakly, reposts itself once a second, and changes the
 * fragment's countdown field and button. buildCommitModel validates each field in turn and returns
 * either a filled AddAccountCommitModel or null.
 */
package com.ixtalin.mall.ui.fragment.user.addaccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.AddAccountCommitModel;
import com.ixtalin.mall.presenter.user.VerifyCodePresenter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;

/**
 * 添加银行卡Fragment1
 */
public class AddAccountFragmentOne extends Fragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroy.
     */
    private Unbinder unbinder;

    //获取验证码按钮控件
    @BindView(R.id.activity_add_account_verification_code)
    TextView tvVerificationCode;

    //倒计时
    private int countdown = 60;

    //控制计时的handler
    private CountdownHandler handler;

    //持卡人姓名
    @BindView(R.id.activity_add_account_et_cardholder)
    EditText etCardholder;

    //银行卡
    @BindView(R.id.activity_add_account_et_cardnumber)
    EditText etCardnumber;

    //开户行
    @BindView(R.id.activity_add_account_tv_bank)
    EditText etInputOpenAccountBank;

    //开户支行
    @BindView(R.id.activity_add_account_tv_bank_deposit)
    EditText etBankDeposit;

    //手机号输入框
    @BindView(R.id.activity_add_account_et_phone)
    EditText etPhone;

    //验证码输入框
    @BindView(R.id.activity_add_account_et_verification_code)
    EditText etVerificationCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_add_account_one, container, false);
        // A new presenter is created each time the view is built, before binding, so the code
        // button always has a presenter to call.
        presenter = new VerifyCodePresenter(this);
        // Binding assigns all @BindView fields and hooks the code button to onClick; before this
        // call those fields are null.
        unbinder = ButterKnife.bind(this, convertView);
        return convertView;
    }

    /**
     * 获取验证码
     */
    @Override
    @OnClick({R.id.activity_add_account_verification_code})
    public void onClick(View view) {
        // Adds a fast-click guard on top of the binding's debouncing listener.
        if (ClickUtils.isFastClick(getActivity())) return;
        switch (view.getId()) {
            /**获取验证码*/
            case R.id.activity_add_account_verification_code:
                // An empty phone only shows a toast. requestVerifyKey takes no argument, so the
                // number is not passed from here.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.popuwindow_wewixnbang_phone_is_not_empty));
                    return;
                }
                presenter.requestVerifyKey();
                break;
        }
    }


    private VerifyCodePresenter presenter;

    /**
     * Exposes the phone field to other code.
     */
    public EditText getEtPhone() {
        return etPhone;
    }

    /**
     * 验证码发送成功开始倒计时
     */
    public void startCountdown() {
        // The handler is created once and reused for every later countdown.
        if (handler == null) {
            handler = new CountdownHandler(this);
        }
        // The first message is handled right away, so the button changes from 60 to 59 at once.
        handler.sendEmptyMessage(0);
    }

    /**
     * 构建提交银行卡的参数
     */
    public AddAccountCommitModel buildCommitModel() {
        // Checks the six fields in display order, shows a toast and returns null at the first
        // empty one, so callers must treat null as not ready. Texts are copied as typed, with no
        // trimming here.
        if (StringUtils.isEmpty(etCardholder.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.activity_withdrawal_card_holder_name));
            return null;
        }
        if (StringUtils.isEmpty(etCardnumber.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.activity_currency_please_fill_in_the_card_number));
            return null;
        }
        if (StringUtils.isEmpty(etInputOpenAccountBank.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.activity_currency_please_fill_in_the_account_bank));
            return null;
        }
        if (StringUtils.isEmpty(etBankDeposit.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.activity_currency_please_fill_in_the_account_opening_branch));
            return null;
        }
        if (StringUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.popuwindow_wewixnbang_phone_is_not_empty));
            return null;
        }
        if (StringUtils.isEmpty(etVerificationCode.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.popuwindow_wewixnbang_please_enter_verification_code));
            return null;
        }
        // Only the bank-card setters are filled here. realname stays unset in this fragment.
        AddAccountCommitModel addAccountCommitModel = new AddAccountCommitModel();
        addAccountCommitModel.setCard_holder(etCardholder.getText().toString());
        addAccountCommitModel.setAccount(etCardnumber.getText().toString());
        addAccountCommitModel.setOpen_bank(etInputOpenAccountBank.getText().toString());
        addAccountCommitModel.setOpen_sub_bank(etBankDeposit.getText().toString());
        addAccountCommitModel.setPhone(etPhone.getText().toString());
        addAccountCommitModel.setCaptcha(etVerificationCode.getText().toString());
        return addAccountCommitModel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding happens in onDestroy. The null check and reset keep a second onDestroy from
        // calling unbind again, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * 控制验证码倒计时的handler
     */
    static class CountdownHandler extends Handler {
        /**
         * A weak reference, so pending delayed messages do not keep a destroyed fragment alive.
         */
        WeakReference<AddAccountFragmentOne> fragmentRef;

        CountdownHandler(AddAccountFragmentOne fragment) {
            this.fragmentRef = new WeakReference<AddAccountFragmentOne>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment has been collected, the tick is dropped and no further message is
            // posted.
            AddAccountFragmentOne fragment = fragmentRef.get();
            if (fragment != null) {
                // Decrements before the check. Starting from 60, ticks show 59 down to 1; on the
                // 60th tick the count reaches 0 and the else branch restores the button.
                fragment.countdown--;
                if (fragment.countdown > 0) {
                    // The next tick is scheduled only while the button is still bound. After
                    // unbind the chain stops, leaving countdown at its current value.
                    if (fragment.tvVerificationCode != null) {
                        // The next tick is queued one second ahead before the text is updated.
                        fragment.handler.sendEmptyMessageDelayed(0, 1000);
                        fragment.tvVerificationCode.setText(String.format("%s%s", fragment.countdown, ResourceUtils.getString(fragment.getActivity(), R.string.second)));
                        // The button stays unclickable while the count runs, so no second code
                        // request can start a parallel chain.
                        fragment.tvVerificationCode.setClickable(false);
                    }
                } else {
                    if (fragment.tvVerificationCode != null) {
                        fragment.tvVerificationCode.setClickable(true);
                        fragment.tvVerificationCode.setText(ResourceUtils.getString(fragment.getActivity(), R.string.actvity_login_get_verification));
                        // Resets to 60 so the next startCountdown shows 59 again. The reset is
                        // skipped if the button is already unbound.
                        fragment.countdown = 60;
                    }
                }
            }

        }
    }


}

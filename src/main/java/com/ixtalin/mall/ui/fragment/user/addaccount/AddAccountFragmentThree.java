/*
 * Collects a real name, account, phone and SMS code for adding an account and runs a one-second
 * resend countdown on the code button. The presenter is created when the fragment object is built,
 * so it exists before any view. Tapping the code button checks only the phone field and then calls
 * requestVerifyKey. startCountdown drives a static Handler that weakly holds the fragment and
 * reposts itself while the count is above zero. buildCommitModel returns null after a toast on the
 * first empty field.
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
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;

/**
 * 添加账户Fragment3
 */
public class AddAccountFragmentThree extends Fragment implements View.OnClickListener {

    /**
     * Returned by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;


    //获取验证码按钮控件
    @BindView(R.id.activity_add_account_verification_code)
    TextView tvVerificationCode;

    //倒计时
    private int countdown = 60;

    //控制计时的handler
    private CountdownHandler handler;

    //真实姓名
    @BindView(R.id.activity_add_account_realname_wechat)
    EditText etRealname;

    //账号
    @BindView(R.id.et_fragment_add_account_three_account)
    EditText etAccount;


    //手机号输入框
    @BindView(R.id.activity_add_account_account_wechat)
    EditText etPhone;

    //验证码输入框
    @BindView(R.id.activity_add_account_et_wechat)
    EditText etVerificationCode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_add_account_three, container, false);
        // Binding assigns the @BindView fields and routes code-button clicks to onClick.
        unbinder = ButterKnife.bind(this, convertView);
        return convertView;
    }


    /**
     * 获取验证码
     */
    @Override
    @OnClick({R.id.activity_add_account_verification_code})
    public void onClick(View view) {
        // Repeat clicks are filtered only by the binding's debouncing listener here.
        switch (view.getId()) {
            /**获取验证码*/
            case R.id.activity_add_account_verification_code:
                // An empty phone shows a toast and stops the request. requestVerifyKey itself
                // receives no number.
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.popuwindow_wewixnbang_phone_is_not_empty));
                    return;
                }
                presenter.requestVerifyKey();
                break;
        }
    }

    /**
     * Created with this during construction, before onCreateView, so one presenter serves the
     * fragment across view re-creations.
     */
    private VerifyCodePresenter presenter = new VerifyCodePresenter(this);

    /**
     * Exposes the phone field to other code.
     */
    public EditText getEtPhone() {
        return etPhone;
    }

    /**
     * 构建提交账户的参数
     */
    public AddAccountCommitModel buildCommitModel() {
        // Checks the fields in display order, stops at the first empty one with a toast, and
        // returns null, which callers must handle.
        if (StringUtils.isEmpty(etRealname.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.activity_currency_please_enter_your_real_name));
            return null;
        }
        if (StringUtils.isEmpty(etAccount.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.please_enter_account_number));
            return null;
        }
        if (StringUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.popuwindow_wewixnbang_phone_is_not_empty));
            return null;
        }
        if (StringUtils.isEmpty(etVerificationCode.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.please_input_sms_verification_code));
            return null;
        }
        // Fills realname and account. The bank-card setters used by the other fragment stay unset.
        AddAccountCommitModel addAccountCommitModel = new AddAccountCommitModel();
        addAccountCommitModel.setRealname(etRealname.getText().toString());
        addAccountCommitModel.setAccount(etAccount.getText().toString());
        addAccountCommitModel.setPhone(etPhone.getText().toString());
        addAccountCommitModel.setCaptcha(etVerificationCode.getText().toString());
        return addAccountCommitModel;
    }

    /**
     * 验证码发送成功开始倒计时
     */
    public void startCountdown() {
        // The handler is created once and reused for later countdowns.
        if (handler == null) {
            handler = new CountdownHandler(this);
        }
        // The first tick runs immediately, so the button changes from 60 to 59 at once.
        handler.sendEmptyMessage(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep unbind from running twice, which would throw.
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
         * A weak reference, so delayed messages do not keep a destroyed fragment alive.
         */
        WeakReference<AddAccountFragmentThree> fragmentRef;

        CountdownHandler(AddAccountFragmentThree fragment) {
            this.fragmentRef = new WeakReference<AddAccountFragmentThree>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the fragment has been collected, the tick is dropped and the chain ends.
            AddAccountFragmentThree fragment = fragmentRef.get();
            if (fragment != null) {
                // Decrements first. Starting from 60, the button shows 59 down to 1, and the tick
                // that reaches 0 restores it.
                fragment.countdown--;
                if (fragment.countdown > 0) {
                    // The next tick is scheduled only while the button is bound. After unbind, the
                    // count stops where it is.
                    if (fragment.tvVerificationCode != null) {
                        fragment.handler.sendEmptyMessageDelayed(0, 1000);
                        fragment.tvVerificationCode.setText(String.format("%s%s", fragment.countdown, ResourceUtils.getString(fragment.getActivity(), R.string.second)));
                        // The button stays unclickable during the countdown, preventing a second
                        // request.
                        fragment.tvVerificationCode.setClickable(false);
                    }
                } else {
                    if (fragment.tvVerificationCode != null) {
                        fragment.tvVerificationCode.setClickable(true);
                        fragment.tvVerificationCode.setText(ResourceUtils.getString(fragment.getActivity(), R.string.actvity_login_get_verification));
                        // Resets to 60 for the next startCountdown. The reset is skipped if the
                        // button is already unbound.
                        fragment.countdown = 60;
                    }
                }
            }

        }
    }


}

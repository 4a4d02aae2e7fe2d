/*
 * Collects an account, a phone number and an SMS verification code, asks a VerifyCodePresenter for
 * a code when the code view is tapped, and runs a 60-second countdown on that view. The host reads
 * the form through buildCommitModel and getEtPhone. startCountdown drives CountdownHandler. Each
 * tick the handler posts itself a delayed message, rewrites the code view's text and toggles its
 * clickability until the counter reaches zero.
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
 * 添加账户表单：账号、手机号和短信验证码
 */
public class AddAccountFragmentTwo extends Fragment implements View.OnClickListener {

    @BindView(R.id.activity_add_account_realname_wechat)
    EditText etAccount;
    @BindView(R.id.activity_add_account_account_wechat)
    EditText etPhone;
    @BindView(R.id.activity_add_account_verification_code)
    TextView tvVerificationCode;
    @BindView(R.id.activity_add_account_et_wechat)
    EditText etSmsVerificationCode;
    /**
     * Created lazily by startCountdown and then reused, so every countdown message goes through
     * one handler.
     */
    private CountdownHandler countdownHandler;
    /**
     * The handler decrements this before showing it, so the first tick shows 59, and it is reset
     * to 60 when it reaches 0.
     */
    private int countdownSeconds = 60;
    private Unbinder unbinder;
    /**
     * Built in the constructor with this fragment, before any view exists.
     */
    private VerifyCodePresenter verificationPresenter;

    public AddAccountFragmentTwo() {
        verificationPresenter = new VerifyCodePresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_account_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick({R.id.activity_add_account_verification_code})
    @Override
    public void onClick(View v) {
        // Returns early when ClickUtils reports a fast click, on top of the debouncing listener
        // that the view binding installs.
        if (ClickUtils.isFastClick(getContext())) {
            return;
        }
        switch (v.getId()) {
            case R.id.activity_add_account_verification_code:
                //获取验证码
                if (StringUtils.isEmpty(etPhone.getText().toString())) {
                    // An empty phone number only shows a failure toast, and no code request is
                    // sent.
                    ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.popuwindow_wewixnbang_phone_is_not_empty));
                    return;
                }
                //请求短信验证码
                verificationPresenter.requestVerifyKey();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the first tick at once, and each tick schedules the next one a second later. A call
     * during a running countdown starts another chain of messages on the same counter.
     */
    public void startCountdown() {
        //开启计时
        if (countdownHandler == null) {
            // The no-argument Handler constructor binds to the calling thread's Looper, so the
            // first call must come from a thread that has one.
            countdownHandler = new CountdownHandler(this);
        }
        countdownHandler.sendEmptyMessage(0);
    }

    /**
     * Checks account, phone and code in that order and stops at the first empty one with a single
     * toast, so callers must treat null as not ready.
     */
    public AddAccountCommitModel buildCommitModel() {
        if (StringUtils.isEmpty(etAccount.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.please_enter_account_number));
            return null;
        }
        if (StringUtils.isEmpty(etPhone.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.popuwindow_wewixnbang_phone_is_not_empty));
            return null;
        }
        if (StringUtils.isEmpty(etSmsVerificationCode.getText().toString())) {
            ToastUtils.showFail(getActivity(), ResourceUtils.getString(getActivity(), R.string.please_input_sms_verification_code));
            return null;
        }

        AddAccountCommitModel addAccountCommitModel = new AddAccountCommitModel();
        addAccountCommitModel.setAccount(etAccount.getText().toString());
        addAccountCommitModel.setPhone(etPhone.getText().toString());
        addAccountCommitModel.setCaptcha(etSmsVerificationCode.getText().toString());
        return addAccountCommitModel;
    }

    public EditText getEtPhone() {
        return etPhone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second onDestroy from unbinding again, which the binding
        // would reject with IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep it alive.
     * Once the fragment is collected, a tick is dropped and the chain ends.
     */
    static class CountdownHandler extends Handler {
        WeakReference<AddAccountFragmentTwo> fragmentRef;

        CountdownHandler(AddAccountFragmentTwo fragment) {
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AddAccountFragmentTwo fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            //验证码发送60秒限制 倒计时
            fragment.countdownSeconds--;
            if (fragment.countdownSeconds > 0) {
                // Once the view is unbound, no next tick is posted, so the countdown stops with
                // the counter left where it was.
                if (fragment.tvVerificationCode != null) {
                    fragment.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    // Shows the remaining count followed by the seconds string, for example 59 and
                    // then the unit text.
                    fragment.tvVerificationCode.setText(String.format("%s%s", fragment.countdownSeconds, ResourceUtils.getString(fragment.getActivity(), R.string.second)));
                    fragment.tvVerificationCode.setClickable(false);
                }
            } else {
                if (fragment.tvVerificationCode != null) {
                    fragment.tvVerificationCode.setClickable(true);
                    fragment.tvVerificationCode.setText(ResourceUtils.getString(fragment.getActivity(), R.string.actvity_login_get_verification));
                    // The counter is reset only while the view is still bound, ready for the next
                    // startCountdown.
                    fragment.countdownSeconds = 60;
                }
            }
        }
    }
}

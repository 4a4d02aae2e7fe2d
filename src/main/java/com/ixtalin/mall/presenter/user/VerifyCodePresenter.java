/*
 * Sends a verification code to the phone number typed into one of three add-account fragments,
 * using two chained requests. requestVerifyKey first fetches a key, then reads the phone field of
 * the bound fragment and calls sendCode. sendCode posts the phone and key with type add_account;
 * on success it starts that fragment's countdown and shows a success toast. Each constructor binds
 * exactly one fragment, and both callbacks test the references in the order one, two, three.
 * Fragments are held weakly, so if the bound fragment has been collected the chain simply stops.
 */
package com.ixtalin.mall.presenter.user;

import com.google.gson.JsonObject;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.fragment.user.addaccount.AddAccountFragmentOne;
import com.ixtalin.mall.ui.fragment.user.addaccount.AddAccountFragmentThree;
import com.ixtalin.mall.ui.fragment.user.addaccount.AddAccountFragmentTwo;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 获取验证码
 *
 */
public class VerifyCodePresenter {

    /**
     * Exactly one of these three references is non-null in each instance, set by whichever
     * constructor was used; the other two stay null.
     */
    private WeakReference<AddAccountFragmentOne> fragmentOne;
    private WeakReference<AddAccountFragmentTwo> fragmentTwo;
    private WeakReference<AddAccountFragmentThree> fragmentThree;

    /**
     * The weak reference lets the fragment be collected while a request is in flight, which is why
     * each callback checks get() for null before using it.
     */
    public VerifyCodePresenter(AddAccountFragmentOne fragmentOne) {
        this.fragmentOne = new WeakReference<AddAccountFragmentOne>(fragmentOne);
    }
    public VerifyCodePresenter(AddAccountFragmentTwo fragmentTwo) {
        this.fragmentTwo = new WeakReference<AddAccountFragmentTwo>(fragmentTwo);
    }
    public VerifyCodePresenter(AddAccountFragmentThree fragmentThree) {
        this.fragmentThree = new WeakReference<AddAccountFragmentThree>(fragmentThree);
    }



    /**
     * 获取跟验证码key
     */
    public void requestVerifyKey() {
        String url = ApiUrl.buildUrl("verify_code");
        RequestClient.getInstance().getWithQuery(url, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (response == null) {
                    return;
                }
                // The response is cast to JsonObject without a check, and its key field is read
                // before the code decides which fragment to use.
                JsonObject jsonObject = (JsonObject) response;
                String key = jsonObject.get("key").getAsString();
                // The single non-null reference picks the branch; if its fragment has been
                // collected, the method returns without calling sendCode.
                if (fragmentOne!=null){
                    AddAccountFragmentOne fragment = fragmentOne.get();
                    if (fragment == null) {
                        return;
                    }
                    // The phone text is read when the key arrives, not when requestVerifyKey was
                    // called, so any edits made in between are sent.
                    sendCode(fragment.getEtPhone().getText().toString(),key);
                }else if (fragmentTwo !=null){
                    AddAccountFragmentTwo fragment = fragmentTwo.get();
                    if (fragment == null) {
                        return;
                    }
                    sendCode(fragment.getEtPhone().getText().toString(),key);
                }else if (fragmentThree !=null){
                    AddAccountFragmentThree fragment = fragmentThree.get();
                    if (fragment == null) {
                        return;
                    }
                    sendCode(fragment.getEtPhone().getText().toString(),key);
                }

            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int statusCode, String errorMsg) {

            }
        }, null);
    }

    /**
     * Posts the phone and the key from requestVerifyKey's response to register/verify, with type
     * add_account.
     */
    private void sendCode(String phone, String key) {
        String url = ApiUrl.buildUrl("register/verify");
        Map<String, String> param = new HashMap<>();
        param.put("phone", phone);
        param.put("code", "");
        param.put("type", "add_account");
        param.put("key", key);
        RequestClient.getInstance().postForm(url, param, new SuccessListener() {
            @Override
            public void onRequestSuccess(String message, int statusCode, Object response) {
                if (response == null) {
                    return;
                }
                if (fragmentOne!=null){
                    AddAccountFragmentOne fragment = fragmentOne.get();
                    // getActivity is checked as well, because the toast needs a context and a
                    // fragment can still be reachable after it has detached.
                    if (fragment == null || fragment.getActivity() == null) {
                        return;
                    }
                    // The countdown starts only after the server accepts the send, so a failed
                    // send leaves the fragment's button state untouched.
                    fragment.startCountdown();
                    ToastUtils.showSuccess(fragment.getActivity(), ResourceUtils.getString(fragment.getActivity(), R.string.verification_code_sent_successfully));
                }else if (fragmentTwo !=null){
                    AddAccountFragmentTwo fragment = fragmentTwo.get();
                    if (fragment == null || fragment.getActivity() == null) {
                        return;
                    }
                    fragment.startCountdown();
                    ToastUtils.showSuccess(fragment.getActivity(), ResourceUtils.getString(fragment.getActivity(), R.string.verification_code_sent_successfully));
                }else if (fragmentThree !=null){
                    AddAccountFragmentThree fragment = fragmentThree.get();
                    if (fragment == null || fragment.getActivity() == null) {
                        return;
                    }
                    fragment.startCountdown();
                    ToastUtils.showSuccess(fragment.getActivity(), ResourceUtils.getString(fragment.getActivity(), R.string.verification_code_sent_successfully));
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int statusCode, String errorMsg) {
            }
        }, null);
    }

}

/*
 * Binds a phone number to a WeChat login identified by accountKey, in two steps shown as two
 * panels of one popup. The first panel collects the phone, an SMS code and agreement consent; its
 * submit calls bindPhone, and a 402 status in the reply switches to the second panel, which
 * collects a password and an extra code sent as spread. Any other reply should carry a token,
 * which is saved before fetchUserInfo stores the user and closes the popup. Getting a code runs
 * requestVerifyCode and then sendVerifyCode, while CountdownHandler locks the get-code button for
 * 60 seconds.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.ui.activity.common.web.CommonWebActivity;
import com.ixtalin.modellibrary.model.user.LoginUserBean;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.ScreenUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeixinBindPopup extends AbsHMatchPopuWindow implements View.OnClickListener {
     private EditText passwordInput,accountInput,codeInput,secondCodeInput;
     private WeakReference<Activity> activityRef;
     private  TextView getCodeText,readAgreeText,smallNoticeText,secondSmallNoticeText,backButton,agreementText;
     private ImageView eyeImage,closeImage,secondCloseImage,checkImage;
     private Button submitButton;
     private ConstraintLayout  firstPanel,secondPanel;
     /**
      * Sent as account_key on every bind request, passed through toSafeString first.
      */
     private String accountKey;//第三方标识
     private boolean agreed=false;//是否同意协议
     /**
      * Starts true, so the first tap on the eye icon masks the password.
      */
     boolean passwordVisible=true;//是否可见密码
     private int bindSource=0;
     /**
      * Seconds left on the get-code lock; CountdownHandler decrements it and resets it to 60 when
      * it reaches 0.
      */
     private int countdown=60;
     /**
      * Created on the first get-code tap and reused for every later countdown.
      */
     private CountdownHandler countdownHandler;

     /**
      * accountKey and bindSource are stored before init, which builds the views and starts the
      * agreement request.
      */
     public WeixinBindPopup(Activity activity, String accountKey,int bindSource){
         activityRef=new WeakReference<>(activity);
         this.accountKey=accountKey;
         this.bindSource=bindSource;
         init();
     }

     @Override
     public PopupWindow getPopupWindow() {
         return popupWindow;
     }

     @Override
     public boolean isClickEmptyPlaceClose() {
         return false;
     }

     @Override
     public boolean isOpenSadTheme() {
         return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern","normal").equals("dark");
     }

     @Override
     public WeakReference<Activity> getActivityWeakReference() {
         return activityRef;
     }

     @Override
     public void OnPopuWindowDissListener() {

     }

     @Override
     public void init() {
         View view=  activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_weixinbang,null,false);
         firstPanel=view.findViewById(R.id.cons_popuwindow_weixinbang_parent);
         secondPanel=view.findViewById(R.id.cons_popuwindow_weixinbang_second_parent);
         closeImage=view.findViewById(R.id.iv_popuwindow_weixinbang_close);
         secondCloseImage=view.findViewById(R.id.iv_popuwindow_weixinbang_second_close);
         passwordInput=view.findViewById(R.id.wj_weixinbang_second_account);
         eyeImage=view.findViewById(R.id.iv_popuwindow_weixinbang_yanjin);
         backButton=view.findViewById(R.id.tv_popuwindow_weixinbang_backtoprevice);
         secondSmallNoticeText =view.findViewById(R.id.tv_popuwindow_weixinbang_sml_second_notice);
         secondCodeInput =view.findViewById(R.id.et_weixinbang_second_code);
         smallNoticeText=view.findViewById(R.id.tv_popuwindow_weixinbang_sml_notice);
         accountInput =view.findViewById(R.id.wj_weixinbang_account);
         getCodeText=view.findViewById(R.id.tv_weixinbang_getcode);
         codeInput=view.findViewById(R.id.et_weixinbang_code);
         checkImage=view.findViewById(R.id.iv_weixinbang_circler);
         readAgreeText=view.findViewById(R.id.iv_weixinbang_readandreced);
         agreementText=view.findViewById(R.id.tv_weixinbang_readuserxieyi);
         submitButton=view.findViewById(R.id.bt_popuwindow_weixinbang_ckis);

         backButton.setOnClickListener(this);
         view.findViewById(R.id.bt_popuwindow_weixinbang_second_ckis).setOnClickListener(this);

         secondSmallNoticeText.setText(ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_weclome)
                 +ResourceUtils.getString(activityRef.get(),R.string.app_name_release)+ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_member));

         smallNoticeText.setText(ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_enter)
                 +ResourceUtils.getString(activityRef.get(),R.string.app_name_release)+" "
                 +ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_need_binding));



         // Both panels are set to 85% of the screen width, truncated to an int; a 1080-pixel-wide
         // screen gives 918.
         int width=(int)((ScreenUtils.getInstance().getScreenWidth(activityRef.get()))*0.85);
         FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams) firstPanel.getLayoutParams();
         layoutParams.width=width;
         firstPanel.setLayoutParams(layoutParams);

        ((FrameLayout.LayoutParams) secondPanel.getLayoutParams()).width=width;
        secondPanel.setLayoutParams(layoutParams);
        // The popup opens on the first panel; the second panel appears only after a 402 reply.
        firstPanel.setVisibility(View.VISIBLE);
        secondPanel.setVisibility(View.GONE);

         eyeImage.setOnClickListener(this);
         secondCloseImage.setOnClickListener(this);
         closeImage.setOnClickListener(this);
         checkImage.setOnClickListener(this);
         readAgreeText.setOnClickListener(this);
         getCodeText.setOnClickListener(this);
         submitButton.setOnClickListener(this);
         agreementText.setOnClickListener(this);

         // loadAgreement runs after the views are bound because its success callback writes into
         // agreementText.
         initAbsPopuWindow(view);
         loadAgreement();

     }

     /**
      * Posts the bind form. spread and password are left out when empty, which is how the first
      * step (nulls) differs from the second (secondCodeInput text and a password). The reply
      * decides whether to move to the password step, log in with the returned token, or close.
      */
     private void bindPhone(String phone,String captcha,String spread,String password){
         String reqUrl= ApiUrl.buildUrl("third/wechat/bind_phone");
        Map<String,String> params=new HashMap<>();
        params.put("account_key", StringUtils.toSafeString(accountKey));
        params.put("phone",phone);
        params.put("captcha",captcha);
        if (!StringUtils.isEmpty(spread))
        params.put("spread",spread);

        if (!StringUtils.isEmpty(password))
         params.put("password",password);
        RequestClient.getInstance().postForm(reqUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String successMessage, int requestCode, Object data) {
                // The success data is cast to a JsonObject, and loading is hidden before the
                // branch, so every reply clears it.
                JsonObject jsonObject=(JsonObject)data;
                ((BaseActivity) activityRef.get()).hideLoading();
              //状态402时切换到第二步，设置密码
              if (jsonObject.has("status") && jsonObject.get("status").getAsInt()==402) {
                  firstPanel.setVisibility(View.GONE);
                  secondPanel.setVisibility(View.VISIBLE);
                  // The back button becomes visible only here, giving a way back to the first
                  // panel.
                  backButton.setVisibility(View.VISIBLE);
              }else{
                  // Without a 402 status a token field is read; a non-empty token is saved before
                  // fetchUserInfo is called.
                  String token=jsonObject.get("token").getAsString();
                  if (!StringUtils.isEmpty(token)) {
                      UserPreference.getInstance().saveToken(token);
                      fetchUserInfo();
                  }else{
                      ((BaseActivity) activityRef.get()).hideLoading();
                      // An empty token ends the flow by closing the popup without loading a user.
                      getPopupWindow().dismiss();
                  }
              }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String errorMessage) {
                ((BaseActivity) activityRef.get()).showFailedToast(errorMessage);
                ((BaseActivity) activityRef.get()).hideLoading();

            }
        },null);
     }

     /**
      * Runs after a token is saved. On success it closes the popup, parses the data string into a
      * LoginUserBean and stores it through saveLoginUser with true; on failure it shows the error
      * and hides loading.
      */
     private void fetchUserInfo(){
         String reqUrl= ApiUrl.buildUrl("userInfo");
         RequestClient.getInstance().getWithQuery(reqUrl, null, new SuccessListener() {
             @Override
             public void onRequestSuccess(String successMessage, int requestCode, Object data) {
                 getPopupWindow().dismiss();
                 LoginUserBean user= new Gson().fromJson(data.toString(),LoginUserBean.class);
                 UserPreference.getInstance().saveLoginUser(user,true);
                 ((BaseActivity)activityRef.get()).hideLoading();
             }
         }, new FailureListener() {
             @Override
             public void onReqeustFail(int requestCode, String errorMessage) {
                 ((BaseActivity) activityRef.get()).showFailedToast(errorMessage);
                 ((BaseActivity) activityRef.get()).hideLoading();
             }
         }, null);
     }

    /**
     * 加载绑定微信服务协议
     */
    private void loadAgreement(){
        String reqUrl= ApiUrl.buildUrl("system/system_agreement");
        Map<String,String> params=new HashMap<>(1);
        params.put("doc_code","weixin_bind_service");
        RequestClient.getInstance().postForm(reqUrl,params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String successMessage, int requestCode, Object data) {
                if (data instanceof JsonObject) {
                    JsonObject jsonObject=((JsonObject) data);
                    // title and url are read only when the reply is a JsonObject. The url is kept
                    // as agreementText's tag, which the agreement click later reads to open the
                    // web page.
                    String title=jsonObject.get("title").getAsString();
                    String protocolurl=jsonObject.get("url").getAsString();
                    // The title is shown between << and >>, after toSafeString.
                    agreementText.setText("<<"+StringUtils.toSafeString(title)+">>");
                    agreementText.setTag(protocolurl);
                }
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String errorMessage) {
                // The toast is skipped if the activity has already been released.
                if (activityRef.get()!=null)
                    ToastUtils.showFail(activityRef.get(),errorMessage);
            }
        },null);
    }

    /**
     * First step of sending an SMS code: fetches a key from verify_code and passes it to
     * sendVerifyCode. On failure it shows a toast and sends no code.
     */
    private void requestVerifyCode() {
        String reqUrl= ApiUrl.buildUrl("verify_code");
        RequestClient.getInstance().getWithQuery(reqUrl, null, new SuccessListener() {
            @Override
            public void onRequestSuccess(String successMessage, int requestCode, Object data) {
                JsonObject jsonObject=(JsonObject)data;
                String verifyKey=jsonObject.get("key").getAsString();
                sendVerifyCode(verifyKey);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String errorMessage) {
                ToastUtils.showFail(activityRef.get(),errorMessage);
            }
        },null);
    }

    private void sendVerifyCode(String verifyKey){
        String reqUrl=ApiUrl.buildUrl("register/verify");
        Map<String,String> params=new HashMap<>();
        // The phone is read from accountInput when the key arrives, not when the get-code button
        // was tapped.
        params.put("phone",accountInput.getText().toString());
        params.put("type", "bind_phone");
        params.put("key", verifyKey);
        RequestClient.getInstance().postForm(reqUrl, params, new SuccessListener() {
            @Override
            public void onRequestSuccess(String successMessage, int requestCode, Object data) {
                if (activityRef.get()!=null)
                    ToastUtils.showSuccess(activityRef.get(),successMessage);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestCode, String errorMessage) {
                if (activityRef.get()!=null)
                ToastUtils.showFail(activityRef.get(),errorMessage);
            }
        },null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_popuwindow_weixinbang_second_close:
            case R.id.iv_popuwindow_weixinbang_close: {
                getPopupWindow().dismiss();
                break;
            }
            case R.id.bt_popuwindow_weixinbang_second_ckis:{
                // The second step needs a password; an empty one shows a toast and sends nothing.
                if (StringUtils.isEmpty(passwordInput.getText().toString())) {
                    ToastUtils.showFail(activityRef.get(),ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_please_setting_password));
                    break;
                }
                ((BaseActivity)activityRef.get()).showLoading();
                // The first panel's phone and code are sent again, with secondCodeInput as spread,
                // so the hidden first-panel fields must still hold their values.
                bindPhone(accountInput.getText().toString(),codeInput.getText().toString(),secondCodeInput.getText().toString(), passwordInput.getText().toString());
                break;
            }
            case R.id.bt_popuwindow_weixinbang_ckis:{
                // Checks run in the order phone, code, agreement; the first one that fails shows
                // its toast and stops the submit.
                if (StringUtils.isEmpty(accountInput.getText().toString())) {
                    Toast.makeText(activityRef.get(), ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_phone_is_not_empty),Toast.LENGTH_LONG).show();
                    break;
                }
                if (StringUtils.isEmpty(codeInput.getText().toString())) {
                    Toast.makeText(activityRef.get(),ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_please_enter_verification_code),Toast.LENGTH_LONG).show();
                    break;
                }

                if (!agreed){
                    Toast.makeText(activityRef.get(),ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_xieyi),Toast.LENGTH_LONG).show();
                    break;
                }

                ((BaseActivity)activityRef.get()).showLoading();

                // Null spread and password leave those keys out of the form.
                bindPhone(accountInput.getText().toString(),codeInput.getText().toString(),null,null);

                break;
            }
            case R.id.tv_popuwindow_weixinbang_backtoprevice:{
                // Going back only switches panels; text already entered in either panel is kept.
                backButton.setVisibility(View.GONE);
                firstPanel.setVisibility(View.VISIBLE);
                secondPanel.setVisibility(View.GONE);
                break;
            }
            case R.id.iv_popuwindow_weixinbang_yanjin:{
                // Toggles masking: hiding uses PasswordTransformationMethod with the closed-eye
                // icon, and showing uses HideReturnsTransformationMethod with the open-eye icon.
                if (passwordVisible) {
                    passwordVisible=false;
                    eyeImage.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(),R.drawable.icon_biyan));
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    passwordVisible=true;
                    eyeImage.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(),R.drawable.icon_zhenyan));
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            }

            case R.id.iv_weixinbang_circler:
            case R.id.iv_weixinbang_readandreced:{
                // The circle and its label share one toggle, so a tap on either flips agreed and
                // the check icon together.
                if (!agreed){
                    agreed=true;
                    checkImage.setImageDrawable(ContextCompat.getDrawable(activityRef.get(),R.drawable.icon_circle_checked));
                }else{
                    checkImage.setImageDrawable(ContextCompat.getDrawable(activityRef.get(),R.drawable.icon_circle_unchecked));
                    agreed=false;
                }
                break;
            }

            case R.id.tv_weixinbang_getcode:{
                if (StringUtils.isEmpty(accountInput.getText().toString())) {
                    Toast.makeText(activityRef.get(), ResourceUtils.getString(activityRef.get(),R.string.popuwindow_wewixnbang_phone_is_not_empty),Toast.LENGTH_LONG).show();
                    break;
                }
                //发送验证码
                if (countdownHandler==null)
                    countdownHandler=new CountdownHandler(WeixinBindPopup.this);
                // The button stays disabled until the countdown reaches zero and re-enables it, so
                // repeat taps cannot start a second message chain.
                getCodeText.setEnabled(false);
                // The first message is sent without delay, so the label changes to 59S at once and
                // then counts down once a second.
                countdownHandler.sendEmptyMessage(0);
                requestVerifyCode();
                break;
            }

            case R.id.tv_weixinbang_readuserxieyi:{
                // Nothing opens until loadAgreement has stored a url in the tag.
                if (agreementText.getTag()!=null){
                    Intent intent=new Intent(activityRef.get(),CommonWebActivity.class);
                    intent.putExtra("requestUrl",(String)agreementText.getTag());
                    activityRef.get().startActivity(intent);
                }
                break;
            }
        }
    }


    /**
     * Counts down the get-code lock, one step per message. It holds the popup through a
     * WeakReference so that queued delayed messages do not keep it alive, and it does nothing once
     * the popup is gone.
     */
    static class CountdownHandler extends Handler{

        WeakReference<WeixinBindPopup> outerRef;
        CountdownHandler(WeixinBindPopup outer){
            outerRef=new WeakReference<WeixinBindPopup>(outer);
        }
        @Override
        public void handleMessage(Message msg) {
              WeixinBindPopup outer=outerRef.get();
                if (outer!=null) {
                    // Trace: countdown goes from 60 to 59 on the first message and shows 59S. The
                    // message that takes it from 1 to 0 schedules nothing and resets it, so 59S
                    // down to 1S are shown over about 59 seconds.
                    outer.countdown--;
                    if (outer.countdown > 0) {
                        outer.countdownHandler.sendEmptyMessageDelayed(0, 1000);
                        outer.getCodeText.setText(String.format("%sS", outer.countdown));
                    } else {
                        //倒计时结束，重置以便再次获取验证码
                        outer.countdown = 60;
                        outer.getCodeText.setEnabled(true);
                        outer.getCodeText.setText(ResourceUtils.getString(outer.activityRef.get(),R.string.actvity_login_get_verification));
                    }
                }
        }
    }

}

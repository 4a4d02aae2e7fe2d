/*
 * Receives callbacks from the WeChat SDK. Intents are passed to the SDK's handleIntent, and the
 * SDK reports results back through onReq and onResp. A launch-mini-program response is rebroadcast
 * locally as payStateBroadcast with a thirdPay flag and closes the activity. A successful auth
 * response passes its code to WeChatLoginHelper and leaves the activity open, while any other
 * response closes it at once. showLoading and hideLoading manage one shared dialog, which
 * onDestroy releases.
 */
package com.ixtalin.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.ixtalin.app.AppContext;
import com.ixtalin.mall.presenter.user.WeChatLoginHelper;
import com.ixtalin.mall.utils.WeixinApiManager;
import com.ixtalin.widgetlibrary.dialog.LoadingAlertDialog;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;
    /**
     * Built during field initialisation with this activity, so it exists before onCreate hands the
     * first intent to the SDK.
     */
    private WeChatLoginHelper wxLoginHelper = new WeChatLoginHelper(this);
    /**
     * Created lazily by showLoading and set back to null in onDestroy.
     */
    public LoadingAlertDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WeixinApiManager.getInstance().getApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the one that
        // first started the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        wxApi.handleIntent(data, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Response from a launched mini program
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp response = (WXLaunchMiniProgram.Resp) resp;
            String extMsg = response.extMsg;

            Intent intent = new Intent("payStateBroadcast");
            // equalsIgnoreCase accepts "TRUE" or "True". A null or any other extMsg yields
            // "false".
            if ("true".equalsIgnoreCase(extMsg)) {
                intent.putExtra("thirdPay", "true");
            } else {
                intent.putExtra("thirdPay", "false");
            }
            // A local broadcast reaches only receivers registered in this app's process.
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
            finish();
        } else {
            if (resp instanceof SendAuth.Resp) {
                // Any non-OK auth code, such as a denied or cancelled login, closes the activity
                // without a token request.
                if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
                    finish();
                } else {
                    SendAuth.Resp wxResp = (SendAuth.Resp) resp;
                    // Unlike every other branch, this one does not call finish, so the activity
                    // stays open while the token request runs.
                    wxLoginHelper.requestAccessToken(wxResp.code);
                }
            } else {
                finish();
            }
        }
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingAlertDialog(this);
        }
        // The isFinishing check keeps the dialog from being attached to an activity that is being
        // torn down.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-showing dialog from outliving its window when the activity
        // is destroyed.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}

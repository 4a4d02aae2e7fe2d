/*
 * Reports a payment result as a local payStateBroadcast carrying the response's error code, then
 * closes without an exit animation. Each onResume starts a background thread that waits two
 * seconds. If onResp has not run by then, the thread calls it with a synthesized response of type
 * 5, so a broadcast is still sent. The responded flag is the only state shared between that thread
 * and onResp.
 */
package com.ixtalin.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.ixtalin.app.AppContext;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set by onResp and read by the timeout thread to decide whether to synthesize a response.
     */
    private boolean responded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If no response has arrived two seconds after resuming, report one with the default error code
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    if (!responded) {
                        // The synthetic response overrides only getType, which is what onResp
                        // checks. Its errCode is whatever BaseResp leaves by default.
                        BaseResp wxResp = new BaseResp() {
                            @Override
                            public int getType() {
                                return 5;
                            }

                            @Override
                            public boolean checkArgs() {
                                return false;
                            }
                        };
                        // Runs on the background thread, so in this path the broadcast and finish
                        // happen off the main thread.
                        onResp(wxResp);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        responded = true;
        // Only type-5 responses are broadcast. Any other type just closes the activity.
        if (resp.getType() == 5) {
            Intent intent = new Intent("payStateBroadcast");
            intent.putExtra("wxStateErrorCode", resp.errCode);
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
        }
        // Passing 0 for both animations suppresses the exit transition.
        overridePendingTransition(0, 0);
        finish();
    }
}

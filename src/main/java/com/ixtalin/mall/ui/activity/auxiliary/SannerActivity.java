/*
 * Screen that scans QR codes with a ZXingView and reports each result. initView makes this
 * activity the view's delegate, starts the camera and begins spotting with the scan frame shown.
 * onRestart starts both again, onStop stops the camera and onDestroy releases the view. On each
 * decoded result it logs the text, shows it in the title, vibrates for 200 ms and starts spotting
 * again, so scanning continues until the screen is left.
 */
package com.ixtalin.mall.ui.activity.auxiliary;

import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.base.BaseMallPresenter;

public class SannerActivity extends BaseActivity implements QRCodeView.Delegate {

    private String tag=SannerActivity.class.getSimpleName();
    @BindView(R.id.sanner_zxingview)
    ZXingView mZXingView;
    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        setTitleHeader("扫描二维码");
    }

    @Override
    protected void initView() {
        // Set before the camera starts, so the first decoded result and any camera error already
        // reach this activity.
        mZXingView.setDelegate(this);
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // onStop stopped the camera, so coming back to this screen has to start the camera and
        // spotting again.
        mZXingView.startCamera();
        mZXingView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        mZXingView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZXingView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Log.i(tag, "result:" + result);
        setTitle("扫描结果为：" + result);
        vibrate();
        // Spotting resumes after every hit, so a code that stays in view can be read and reported
        // again.
        mZXingView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        // Only logged; the screen stays open with no camera image and no message to the user.
        Log.e(tag, "打开相机出错");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sanner;
    }

    protected BaseMallPresenter providePresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
    /**
     * 震动一下手机
     */
    private void vibrate(){
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200L);
    }
    /**
     * Left empty, so a change in the camera's ambient brightness has no effect here.
     */
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

}

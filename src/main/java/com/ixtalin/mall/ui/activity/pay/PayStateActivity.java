/*
 * Shows the result of an order payment (buyType "1") or a balance recharge (buyType "2") and also
 * starts the payment itself. onCreate requires a PayStateModel extra with an order id, pay method
 * and buy type. initData registers a local receiver for ACTION_PAY_STATE and asks the presenter
 * for order or recharge details. handlePaySuccess fills the detail views from a PaySuccessModel
 * and starts payment by method: a single check for "offline", a poll for "yue", PayHelper for
 * 27/26/36, the Alipay SDK for 28, or PayH5WebViewActivity when linkType is 1. PayStatusPoller
 * posts one message every 1.5 s to StatusHandler, which asks the presenter for the status.
 * payState, polling and waitingForReturn are read and written from both the main thread and
 * executor threads.
 */
package com.ixtalin.mall.ui.activity.pay;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.components.broadcaster.LocalBroadcastReceiver;
import com.ixtalin.mall.model.pay.PaySuccessModel;
import com.ixtalin.mall.model.pay.UpgradeTipsModel;
import com.ixtalin.mall.presenter.pay.PayStatePresenter;
import com.ixtalin.mall.ui.activity.order.OrderActivity;
import com.ixtalin.mall.ui.activity.shop.group.MyJointGroupActivity;
import com.ixtalin.mall.ui.activity.user.MyBalanceActivity;
import com.ixtalin.mall.ui.widget.popup.UserLevelUpgradePopup;
import com.ixtalin.mall.utils.PayHelper;
import com.ixtalin.modellibrary.model.pay.PayStateModel;
import com.ixtalin.utilslibrary.AppLaunchHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.LogUtils;
import com.ixtalin.utilslibrary.ResourceUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayStateActivity extends BaseActivity implements View.OnClickListener,UserLevelUpgradePopup.UpgradeTipsConfirmListener {


    public static final String ACTION_PAY_STATE = "payStateBroadcast";
    public static final String WX_STATE_ERROR_CODE_KEY = "wxStateErrorCode";
    public static final String THIRD_PAY_KEY = "thirdPay";
    public static final String EXTRA_PAY_STATE_MODEL = "payStateModel";
    /**
     * MSG_POLL_STOP, MSG_CHECK_STOP and MSG_ORDER_READY all equal 1, and both CONTINUE codes equal
     * 0. They do not clash because each goes to its own Handler.
     */
    public static final int MSG_POLL_CONTINUE = 0;
    public static final int MSG_POLL_STOP = 1;
    public static final int MSG_CHECK_STOP = 1;
    public static final int MSG_CHECK_CONTINUE = 0;
    public static final int MSG_ORDER_READY = 1;

    @BindView(R.id.tv_pay_success_pay_desc)
    TextView tvPayDesc;
    @BindView(R.id.iv_pay_success_picstatus)
    ImageView imageView;
    @BindView(R.id.tv_pay_success_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_pay_success_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_success_payment_amount)
    TextView tvPaymentAmount;
    @BindView(R.id.tv_recharge_pay_state_amount_of_gift)
    TextView tvAmountOfGift;
    @BindView(R.id.tv_pay_success_payment_thod)
    TextView tvPaymentThod;
    @BindView(R.id.fl_pay_success_give_layout)
    FrameLayout flGiveLayout;
    @BindView(R.id.tv_pay_success_payment_amount_flag)
    TextView tvPaymentAmountFlag;
    @BindView(R.id.bt_pay_success_check_order)
    Button btCheckOrder;

    /**
     * These are the values of payState. New polls start only while it is STATE_WAITING, and
     * updatePayStateView maps each value to text and an icon.
     */
    public static final int STATE_WAITING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILED = 2;
    public static final int STATE_CREATED = 3;
    private PayStatePresenter payPresenter;
    private UserLevelUpgradePopup upgradeTipsDialog;
    private String orderId;
    private String payMethod;
    private String jsConfig;
    private String buyType;
    /**
     * Set at the end of handlePaySuccess, so onResume only starts a check after a payment attempt
     * has begun.
     */
    private boolean payDataLoaded = false;
    /**
     * Taken from the model's is_link value. With 0, handlePaySuccess uses the in-app payment
     * paths; with 1, it opens the pay_url page; any other value starts nothing.
     */
    private int linkType = 0;
    private LocalBroadcastReceiver receiver;
    private AlipayHandler alipayHandler = null;
    private String alipayOrderInfo;
    /**
     * True from the moment a PayStatusPoller is constructed until its stopPolling runs. The
     * broadcast receiver and onResume check it so they do not start a second poller.
     */
    private boolean polling = false;
    /**
     * Only OrderCheckTask's constructor sets this, and nothing resets it. So onResume starts at
     * most one check task per activity instance.
     */
    private boolean waitingForReturn = false;

    /**
     * Both handlers are built during field initialisation, on the main thread, so their
     * handleMessage runs there and may touch views and the presenter.
     */
    private PollHandler pollHandler = new PollHandler(this);

    public StatusHandler statusHandler = new StatusHandler(this);

    /**
     * Each executor has a single thread, so pollers queue up and run one after another. The check
     * task uses its own executor, so it does not wait behind a running poll.
     */
    private ExecutorService pollExecutor = Executors.newSingleThreadExecutor();
    private ExecutorService checkExecutor = Executors.newSingleThreadExecutor();

    private int payState = STATE_WAITING;

    private boolean nesGroupOrder = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // All three strings are checked before init(); a missing model or an empty order id,
        // method or buy type throws IllegalStateException.
        PayStateModel payStateModel = getIntent().getParcelableExtra(EXTRA_PAY_STATE_MODEL);
        if (payStateModel == null) {//payStateModel为空的话,activity无意义
            throw new IllegalStateException("payStateModel 不可以为空");
        } else {
            orderId = payStateModel.getOrderId();
            jsConfig = payStateModel.getJsConfig();
            payMethod = payStateModel.getPayMethod();
            linkType = payStateModel.getIs_link();
            buyType = payStateModel.getBuyType();
            if (StringUtils.isEmpty(orderId)) {//orderId为空的话,activity无意义
                throw new IllegalStateException("orderId 不可以为空");
            }

            if (StringUtils.isEmpty(payMethod)) {//payMethod为空的话,activity无意义
                throw new IllegalStateException("payMethod 不可以为空");
            }

            if (StringUtils.isEmpty(buyType)) {//buyType为空的话,activity无意义
                throw new IllegalStateException("buyType 不可以为空");
            }

            init();
        }
    }

    protected PayStatePresenter initPresenter() {
        payPresenter = new PayStatePresenter();
        return payPresenter;
    }

    @Override
    protected void initView() {

        // A buy type other than "1" or "2" leaves the layout's default labels and gift visibility.
        if (buyType.equals("1")) {
            flGiveLayout.setVisibility(View.GONE);

            tvPaymentAmountFlag.setText(ResourceUtils.getString(this, R.string.pay_success_payment_amount));
            btCheckOrder.setText(ResourceUtils.getString(this, R.string.pay_success_view_order));
        } else if (buyType.equals("2")) {
            flGiveLayout.setVisibility(View.VISIBLE);
            tvPaymentAmountFlag.setText(ResourceUtils.getString(this, R.string.activity_recharge_recharge_amount));
            btCheckOrder.setText(ResourceUtils.getString(this, R.string.activity_recharge_view_recharge));
        }
    }

    @Override
    public void initData() {
        // The receiver is created and registered only once, on the application-wide
        // LocalBroadcastManager, and onDestroy unregisters it.
        if (receiver == null) {
            receiver = new LocalBroadcastReceiver();
            receiver.setOnClassNameListener(new LocalBroadcastReceiver.BroadcastNameListener() {
                @Override
                public void onBroadcastName(String className, Intent intent) {
                    if (intent.getAction().equals(ACTION_PAY_STATE)) {
                        // A broadcast from the H5 page starts a poll only while the result is
                        // unknown and no poller is active.
                        if (payState == STATE_WAITING) {
                            if (!polling) {
                                pollExecutor.execute(new PayStatusPoller(PayStateActivity.this));
                            }
                        }
                    }
                }
            });
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION_PAY_STATE);
            LocalBroadcastManager.getInstance(AppContext.getContext()).registerReceiver(receiver, intentFilter);
        }
        // The loading indicator stays up until updatePayStateView reaches a final state (success,
        // failed or created).
        showLoading();
        if (buyType.equals("1")) {
            tvPayDesc.setText(ResourceUtils.getString(this, R.string.pay_success_order_payment_paying));
            payPresenter.loadOrderDetail(orderId);
        } else if (buyType.equals("2")) {//recharge
            tvPayDesc.setText(ResourceUtils.getString(this, R.string.activity_recharge_recharging));
            payPresenter.loadRechargeDetail(orderId);
        }


    }

    @OnClick({R.id.bt_pay_success_back, R.id.bt_pay_success_check_order})
    @Override
    public void onClick(View v) {
        // Repeated taps within ClickUtils' fast-click window are ignored.
        if(ClickUtils.isFastClick(this)){
            return ;
        }

        switch (v.getId()) {
            case R.id.bt_pay_success_back:
                toMainActivity(0);
                break;
            case R.id.bt_pay_success_check_order:
                // For an order, the target depends on nesGroupOrder, which handlePaySuccess sets
                // from the loaded model. Otherwise OrderActivity opens with orderEnterIndex 0.
                // Both branches finish this screen afterwards.
                if (buyType.equals("1")) {
                    if (nesGroupOrder) {
                        Intent intent = new Intent(PayStateActivity.this, MyJointGroupActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(PayStateActivity.this, OrderActivity.class);
                        intent.putExtra("orderEnterIndex", 0);
                        startActivity(intent);
                    }
                } else if (buyType.equals("2")) {
                    startActivity(MyBalanceActivity.class);
                }

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Returning from an external payment app triggers one OrderCheckTask. This happens only if
        // payment was started, the state is still waiting, no check has run yet and no poll is
        // active.
        if (payDataLoaded && payState == STATE_WAITING && !waitingForReturn && !polling) {
            checkExecutor.execute(new OrderCheckTask(this));
        }
    }

    /**
     * 通过订单支付结果更新界面
     */
    public void updatePayStateView() {
        // STATE_WAITING keeps the loading indicator shown. STATE_SUCCESS also asks the presenter
        // for upgrade tips. STATE_CREATED uses the same text for both buy types.
        if (payState == STATE_WAITING) {
            if (buyType.equals("1")) {
                tvPayDesc.setText(ResourceUtils.getString(this, R.string.pay_success_order_payment_paying));
            } else if (buyType.equals("2")) {//recharge
                tvPayDesc.setText(ResourceUtils.getString(this, R.string.activity_recharge_recharging));
            }
            imageView.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_pay_waitfor));
        } else if (payState == STATE_SUCCESS) {
            if (buyType.equals("1")) {
                tvPayDesc.setText(ResourceUtils.getString(this, R.string.pay_success_order_payment_succeeded));
            } else if (buyType.equals("2")) {//recharge
                tvPayDesc.setText(ResourceUtils.getString(this, R.string.activity_recharge_successful));
            }
            imageView.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_pay_success));
            payPresenter.loadUpgradeTips();
            hideLoading();
        } else if (payState == STATE_FAILED) {
            if (buyType.equals("1")) {
                tvPayDesc.setText(ResourceUtils.getString(this, R.string.pay_success_order_payment_fail));
            } else if (buyType.equals("2")) {//recharge
                tvPayDesc.setText(ResourceUtils.getString(this, R.string.activity_recharge_fail));
            }
            imageView.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_pay_fail));
            hideLoading();
        } else if (payState == STATE_CREATED) {
            tvPayDesc.setText(ResourceUtils.getString(this, R.string.pay_success_order_created_successfully));
            imageView.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_pay_success));
            hideLoading();
        }
    }


    public void showUpgradeTips(UpgradeTipsModel tipsModel) {
        // The popup is built once with the first tipsModel; later calls show that same popup
        // again, still holding its original model.
        if (upgradeTipsDialog == null) {
            upgradeTipsDialog = new UserLevelUpgradePopup(this, tipsModel);
            upgradeTipsDialog.setOnUserlevelUpgradeTipsConfirmClickListener(this);
        }
        upgradeTipsDialog.showPowuWindow();
    }

    public void handlePaySuccess(PaySuccessModel paySuccessModel) {

        tvOrderNo.setText(StringUtils.toSafeString(paySuccessModel.getOrder_id()));
        tvOrderTime.setText(StringUtils.toSafeString(paySuccessModel.get_add_time()));
        tvPaymentThod.setText(StringUtils.toSafeString(paySuccessModel.getPay_type()));
        tvPaymentAmount.setText(StringUtils.toSafeString(paySuccessModel.getPay_price()));
        tvAmountOfGift.setText(StringUtils.toSafeString(paySuccessModel.getGive_price()));
        nesGroupOrder = paySuccessModel.isNesGroupOrder();
        // For methods 27, 26, 28 and 36, a zero pay price switches payMethod to "yue", so the
        // branch below polls instead of launching a payer; for example a price of "0.00" parses to
        // 0.0 and takes that path. A non-zero price requires jsConfig. A price that is not numeric
        // makes Double.parseDouble throw NumberFormatException.
        if (payMethod.equals("27") || payMethod.equals("26") || payMethod.equals("28") || payMethod.equals("36")) {
            if (Double.parseDouble(paySuccessModel.getPay_price()) == 0) {
                payMethod = "yue";//余额支付
            }
            if (StringUtils.isEmpty(jsConfig) && Double.parseDouble(paySuccessModel.getPay_price()) != 0) {
                if (payMethod.equals("27")) {
                    throw new IllegalStateException("jsConfig 不可以为空，状态为 PAY_TYPE_27");
                } else if (payMethod.equals("26")) {
                    throw new IllegalStateException("jsConfig 不可以为空，状态为 PAY_TYPE_26");
                } else if (payMethod.equals("28")) {
                    throw new IllegalStateException("jsConfig 不可以为空，状态为 PAY_TYPE_28");
                } else if (payMethod.equals("36")) {
                    throw new IllegalStateException("jsConfig 不可以为空，状态为 PAY_TYPE_36");
                }
            }

            // For method 28, jsConfig is the order string that payByAlipay hands to PayTask.
            if (payMethod.equals("28")) {
                alipayOrderInfo = jsConfig;
            }
        }

        // Offline payment makes one presenter check with code 0 (the MSG_POLL_CONTINUE value) and
        // does not poll.
        if (payMethod.equals("offline")) {
            payPresenter.checkPayStatus(orderId, 0);
        } else if (payMethod.equals("yue")) {
            pollExecutor.execute(new PayStatusPoller(this));
        } else {
            if (linkType == 0) {
                if (payMethod.equals("27") || payMethod.equals("26") || payMethod.equals("36")) {
                    // The check looks for package com.tencent.mm before PayHelper is asked to
                    // start the payment with the same method code and jsConfig.
                    if (!AppLaunchHelper.getInstance().isPackageInstalled(this, "com.tencent.mm")) {
                        showFailedToast(ResourceUtils.getString(this, R.string.not_install_weixin));
                        payState = STATE_FAILED;
                        updatePayStateView();
                    }
                    PayHelper payHelper = PayHelper.getInstance();
                    if (payMethod.equals("27")) {
                        payHelper.startPay(this, "27", jsConfig);
                    } else if (payMethod.equals("26")) {
                        payHelper.startPay(this, "26", jsConfig);
                    } else if (payMethod.equals("36")) {
                        payHelper.startPay(this, "36", jsConfig);
                    }
                } else if (payMethod.equals("28")) {//支付宝支付
                    // alipayHandler must exist before payByAlipay, because the worker thread posts
                    // its result through it.
                    alipayHandler = new AlipayHandler(this);
                    payByAlipay();
                } else {
                    // Any other method in the in-app path is marked failed straight away.
                    hideLoading();
                    showFailedToast(ResourceUtils.getString(this, R.string.pay_success_not_supported_moment));
                    payState = STATE_FAILED;
                    updatePayStateView();
                }
            } else if (linkType == 1) {

                // jsConfig must be a JSON object here; malformed JSON or a non-object makes Gson
                // throw. The H5 screen opens only when pay_url is present and non-empty.
                JsonObject jsonObject = new JsonParser().parse(jsConfig).getAsJsonObject();
                if (jsonObject.has("pay_url") && !StringUtils.isEmpty(jsonObject.get("pay_url").getAsString())) {
                    Intent  intent = new Intent(this, PayH5WebViewActivity.class);
                    intent.putExtra(PayH5WebViewActivity.EXTRA_WEB_URL,jsonObject.get("pay_url").getAsString());
                    startActivity(intent);
                }
            }

        }

        // This is set even when starting the payment failed; onResume still requires STATE_WAITING
        // before it acts.
        payDataLoaded = true;
    }


    /**
     * PayTask.pay blocks until the Alipay flow returns, so it runs on a new thread. Its result
     * string is only used as the message payload; AlipayHandler does not read it and just starts
     * polling.
     */
    private void payByAlipay() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayStateActivity.this);
                String result = alipay.pay(alipayOrderInfo, true);
                Message msg = alipayHandler.obtainMessage();
                msg.what = MSG_ORDER_READY;
                msg.obj = result;
                alipayHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onDestroy() {
        // Shutting down the executors stops them from taking new tasks while a running task
        // finishes. OrderCheckTask checks isShutdown before posting.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(AppContext.getContext()).unregisterReceiver(receiver);
            receiver = null;
        }
        if (upgradeTipsDialog != null && upgradeTipsDialog.getPopupWindow() != null) {
            upgradeTipsDialog.getPopupWindow().dismiss();
        }
        if (pollExecutor != null) {
            pollExecutor.shutdown();
        }

        if (checkExecutor != null) {
            checkExecutor.shutdown();
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the home screen with index 0, and super's back handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键,跳转到首页
            toMainActivity(0);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    public String getOrderId() {
        return orderId;
    }

    public int getPayState() {
        return payState;
    }

    /**
     * This only stores the value; the screen follows it only after updatePayStateView is called.
     */
    public void setPayState(int payState) {
        this.payState = payState;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public String getBuyType() {
        return buyType;
    }

    /**
     * Created on the main thread in handlePaySuccess, so its messages are handled there.
     */
    static class AlipayHandler extends Handler {
        WeakReference<PayStateActivity> activityRef;

        public AlipayHandler(PayStateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            if (msg.what == MSG_ORDER_READY) {
                // A poll starts only if nothing has changed the state since the payment began.
                if (activityRef.get().payState == STATE_WAITING) {
                    activityRef.get().showLoading();
                    activityRef.get().pollExecutor.execute(new PayStatusPoller(activityRef.get()));
                }
            }
        }
    }

    /**
     * Polls up to five times. Each pass sleeps 1500 ms, then sends code 0 for pollCount 1 to 4 and
     * code 1 on pass 5, which also stops the loop, so the last message arrives about 7.5 s after
     * start. If the activity is gone, the loop stops without sending.
     */
    static class PayStatusPoller implements Runnable {

        private int pollCount = 1;
        private WeakReference<PayStateActivity> activityRef;
        private boolean running = true;

        public PayStatusPoller(PayStateActivity activity) {
            activityRef = new WeakReference<>(activity);
            // polling is set here, on the thread creating the task and before it runs, so a
            // broadcast arriving meanwhile sees a poll as already active.
            activityRef.get().polling = true;
        }

        @Override
        public void run() {
            try {
                while (running) {
                    LogUtils.wtf(Thread.currentThread() + "..");
                    if (activityRef == null || activityRef.get() == null) {
                        stopPolling();
                    }
                    Thread.sleep(1500);
                    if (activityRef.get() != null) {

                        Message m = activityRef.get().statusHandler.obtainMessage();
                        if (pollCount < 5) {
                            m.what = MSG_POLL_CONTINUE;
                        } else {
                            m.what = MSG_POLL_STOP;
                            stopPolling();
                        }
                        activityRef.get().statusHandler.sendMessage(m);

                    } else {
                        stopPolling();
                    }
                    pollCount++;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                stopPolling();
            }

        }

        /**
         * This ends the loop after the current pass and clears the activity's polling flag if the
         * activity still exists.
         */
        private void stopPolling() {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().polling = false;
            }
            running = false;
            pollCount = 1;
        }
    }

    /**
     * Forwards each poll tick to the presenter on the main thread, passing msg.what (0 to keep
     * going, 1 for the last poll) as the second argument of checkPayStatus.
     */
    static class StatusHandler extends Handler {

        private WeakReference<PayStateActivity> activityRef;

        public StatusHandler(PayStateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override

        public void handleMessage(@NonNull Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().payPresenter.checkPayStatus(activityRef.get().getOrderId(), msg.what);
        }
    }

    /**
     * Waits up to about four seconds for the state to leave STATE_WAITING. Sleeps happen with
     * checkCount at 1, 2, 3 and 4, and on the fourth sleep checkCount exceeds 3, so it asks
     * PollHandler to start a poll. If the state changes first, the loop ends quietly.
     */
    static class OrderCheckTask implements Runnable {

        private int checkCount = 1;
        private WeakReference<PayStateActivity> activityRef;

        public OrderCheckTask(PayStateActivity activity) {
            activityRef = new WeakReference<>(activity);
            activityRef.get().waitingForReturn = true;
        }

        @Override
        public void run() {
            try {
                while (activityRef != null && activityRef.get() != null && activityRef.get().payState == STATE_WAITING) {
                    if (activityRef.get().pollHandler == null) {
                        return;
                    }
                    Thread.sleep(1000);
                    if (checkCount > 3) {
                        // Nothing is posted once the activity is gone or onDestroy has shut down
                        // checkExecutor.
                        if (activityRef == null || activityRef.get() == null || activityRef.get().pollHandler == null || activityRef.get().checkExecutor.isShutdown()) {
                            return;
                        }
                        activityRef.get().pollHandler.sendEmptyMessage(MSG_POLL_STOP);
                        return;
                    }
                    checkCount++;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread and starts a new PayStatusPoller with the loading indicator shown,
     * but only while the payment is still waiting.
     */
    static class PollHandler extends Handler {

        private WeakReference<PayStateActivity> activityRef;

        public PollHandler(PayStateActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {

            if (activityRef != null && activityRef.get() != null && activityRef.get().payState == STATE_WAITING) {
                if (activityRef.get().pollExecutor == null) {
                    return;
                }
                activityRef.get().showLoading();
                activityRef.get().pollExecutor.execute(new PayStatusPoller(activityRef.get()));
            }
        }
    }

    /**
     * Confirming the upgrade-tips popup takes no action in this activity.
     */
    @Override
    public void onConfirm() {

    }
}

/*
 * Lists the available payment methods as tappable rows and reports the chosen PayModel to a
 * listener. init runs from the constructor and adds one row per entry in payModels. Each row
 * carries its model as a view tag, so onClick can get it back without any index bookkeeping. Any
 * click, on a row or on the close icon, dismisses the popup. Only a row click notifies the
 * listener.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.pay.PayModel;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.List;

public class OrderPayPopup extends AbsHMatchPopuWindow implements View.OnClickListener {

    private WeakReference<Activity> activityRef;
    private List<PayModel> payModels;
    private OnPaySelectedListener listener;
    private TextView moneyView;
    /**
     * Read once when the popup is created from the system config text. Later changes to that
     * config are not seen by this popup.
     */
    private String balance = SysConfigPreference.getInstance().getSysPubText().getText_now_money();
    private String orderMoney;

    public OrderPayPopup(Activity activityRef, List<PayModel> payModels, String orderMoney) {
        this.activityRef = new WeakReference<>(activityRef);
        this.payModels = payModels;
        this.orderMoney = orderMoney;
        init();
    }

    public void setOnOrderPayPopuWindowItemClickListener(OnPaySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isOpenSadTheme() {
        // True only when the "special_pattern" preference, which defaults to "normal", equals
        // "dark".
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }


    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_order_pay, null);
        LinearLayout choseLayout = view.findViewById(R.id.ll_popuwindow_order_pay_chosed);
        View closeImage = view.findViewById(R.id.iv_popuwindow_order_pay_close);
        closeImage.setOnClickListener(this);
        // An empty list produces a popup with no rows, where only the close icon works.
        for (int i = 0; i < payModels.size(); i++) {
            PayModel payModel = payModels.get(i);
            // Inflated against choseLayout so it gets that layout's params, but not attached yet;
            // addView below attaches it.
            View view1 = activityRef.get().getLayoutInflater().inflate(R.layout.view_popuwindow_order_pay_child, choseLayout, false);
            ImageView imageView = view1.findViewById(R.id.iv_popuwindow_order_pay_pay_pic);
            TextView method = view1.findViewById(R.id.tv_popuwindow_order_pay_pay_methods);
            TextView desc = view1.findViewById(R.id.tv_popuwindow_order_pay_pay_desc);
            moneyView = view1.findViewById(R.id.tv_popuwindow_order_pay_money);
            GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), imageView, StringUtils.toApiUrl(payModel.getIcon_img()));
            method.setText(StringUtils.toSafeString(payModel.getName()));
            desc.setText(StringUtils.toSafeString(payModel.getTitle()));
            // The pay type must not be null, since equals is called on it. Only the "yue" type
            // shows the money line.
            if (payModel.getPay_type().equals("yue")) {
                moneyView.setVisibility(View.VISIBLE);
                // Joins the label, the balance and the order money as "%s%s:%s". For example,
                // label "L", balance "B" and money "9.90" give "LB:9.90". A null order money is
                // passed through toSafeString.
                moneyView.setText(String.format("%s%s:%s", ResourceUtils.getString(activityRef.get(),R.string.activity_place_an_order_canuser_relese_money_poinits),balance, StringUtils.toSafeString(orderMoney)));
            } else {
                moneyView.setVisibility(View.GONE);
                moneyView.setText("");
            }
            view1.setOnClickListener(this);
            // The tag is what onClick casts back to PayModel, so each row must keep its own model
            // here.
            view1.setTag(payModel);
            choseLayout.addView(view1);
        }
        initAbsPopuWindow(view);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_popuwindow_order_pay_close:
                break;
            // Any clicked view other than the close icon is a row, because only rows and the icon
            // have this listener.
            default:
                PayModel payModel = (PayModel) view.getTag();
                if (listener != null) {
                    listener.onPaySelected(payModel);
                }
                break;
        }
        // Dismisses after every click, including the close icon, which skips the listener.
        getPopupWindow().dismiss();

    }

    public interface OnPaySelectedListener {
        void onPaySelected(PayModel payModel);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        // Always false, so outside taps do not close the payment choice.
        return false;
    }


}

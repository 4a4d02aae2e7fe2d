/*
 * Lets the user apply for a refund on one order, identified by an id from the launch intent; an
 * empty id throws. initData asks the presenter for the refund reasons and the order detail, and
 * showRefundReasons and showOrderDetail fill the screen with them. Picture slots live in a list
 * shared with a horizontal adapter and start with one empty slot. Tapping an empty slot requests
 * storage and camera permissions and opens an image picker; the picked result is handed to the
 * presenter for upload. Submitting needs a chosen reason, then sends the reason, the joined
 * picture paths, the notes and the order id.
 */
package com.ixtalin.mall.ui.activity.order;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.jay.daguerre.activity.DaguerreActivity;
import com.tbruyelle.rxpermissions2.Permission;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.order.ApplyForRefundUpImage;
import com.ixtalin.mall.model.order.OrderDetailModel;
import com.ixtalin.mall.presenter.order.ApplyForRefundPresenter;
import com.ixtalin.mall.ui.adapter.order.ApplyForRefundAdapter;
import com.ixtalin.mall.ui.widget.popup.ReasonPickerPopup;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.PermissionHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ApplyForRefundActivity extends BaseActivity implements View.OnClickListener, ReasonPickerPopup.ReasonPickerListener {

    @BindView(R.id.ll_apply_for_refund_shop_list)
    LinearLayout llShopListLayout;
    @BindView(R.id.tv_apply_for_refund_number_of_returned_goods)
    TextView tvReturnedGoods;
    @BindView(R.id.tv_apply_for_refund_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_apply_for_refund_reason_for_refund)
    TextView tvReasonForrefund;
    @BindView(R.id.et_apply_for_refund_notes)
    EditText etNotes;
    @BindView(R.id.apply_for_refund_recyclerview)
    RecyclerView recyclerView;


    private ApplyForRefundPresenter presenter;
    /**
     * Intent key for the order id; the activity cannot start without a non-empty value here.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    private String orderId;
    /**
     * Request code that onActivityResult matches to route the picker result to the upload.
     */
    public static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     * Read once when the activity is constructed; supplies the currency symbol put before prices.
     */
    private SysPubTextBean textConfig = SysConfigPreference.getInstance().getSysPubText();
    private ReasonPickerPopup reasonPopup;
    private ApplyForRefundAdapter adapter;
    /**
     * onItemSelected indexes into this list with the popup's position, so it must stay in the
     * same order as the list the popup shows.
     */
    private List<String> reasons = new ArrayList<>();
    /**
     * Backing list for the adapter, with entries that have no file acting as empty upload slots.
     * getImageList returns this same instance.
     */
    private List<ApplyForRefundUpImage> images = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {

        return initPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_refund;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);

        // A missing id is treated as a programming error and crashes immediately instead of
        // showing an empty form.
        if (StringUtils.isEmpty(orderId)) {

            throw new IllegalStateException("orderId 不可以为空");
        }

        init();
    }

    protected ApplyForRefundPresenter initPresenter() {

        presenter = new ApplyForRefundPresenter();
        return presenter;
    }

    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        // One empty slot is added so the user has something to tap to add a picture.
        ApplyForRefundUpImage image = new ApplyForRefundUpImage();
        images.add(image);

        adapter = new ApplyForRefundAdapter(this, R.layout.item_view_apply_for_refund_up_load_pic, images);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (ClickUtils.isFastClick(ApplyForRefundActivity.this)) {
                    return;
                }

                if (R.id.fl_item_view_apply_for_refund_up_load_pic_closed == view.getId()) {

                    // 移除
                    images.remove(position);
                    // The last entry is checked after removal. For example, with three filled
                    // slots and no empty one, removing one leaves two filled, so an empty slot is
                    // appended again. With one filled slot plus an empty one, removing the filled
                    // one leaves only the empty slot and nothing is added.
                    int lastIndex = images.size() - 1;

                    if (images.get(lastIndex).getFile() != null) {
                        ApplyForRefundUpImage image = new ApplyForRefundUpImage();
                        images.add(image);
                    }
                    ApplyForRefundActivity.this.adapter.notifyDataSetChanged();

                } else if (R.id.iv_view_apply_for_refund_up_load_pic == view.getId()
                        && images.get(position).getFile() == null) {

                    PermissionHelper permissionHelper = new PermissionHelper(ApplyForRefundActivity.this);
                    List<String> permissons = new ArrayList<>();
                    permissons.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    permissons.add(Manifest.permission.CAMERA);
                    permissons.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                    permissionHelper.requestPermissions(ApplyForRefundActivity.this, permissons, new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(ApplyForRefundActivity.this, DaguerreActivity.class);
                            intent.putExtra("theme", R.style.DaguerreTheme);
                            // The picker shows a three-column grid and lets at most one item be
                            // selected.
                            intent.putExtra("spanCount", 3);
                            intent.putExtra("maxSelectable", 1);
                            intent.putExtra("mimeType", 1);
                            startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                        }

                        // Denial is ignored, so the slot stays empty and the user can tap again.
                        @Override
                        public void onDenied(int requestCode, Permission deniedPermission) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void initData() {
        presenter.loadRefundReasons();
        presenter.loadOrderDetail(orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the slots unchanged.
        if (resultCode != RESULT_OK) {

            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                // The picker's selection list is read under the key "modelResult" and passed
                // unchanged to the presenter.
                ArrayList result = data.getParcelableArrayListExtra("modelResult");
                presenter.uploadSelectedImages(result);
                break;


        }
    }


    /**
     * The popup is built only on the first call, from that list, while every call appends to
     * reasons. onItemSelected then looks up the picked position in reasons.
     */
    public void showRefundReasons(List<String> reasons) {
        if (reasonPopup == null) {
            reasonPopup = new ReasonPickerPopup(this, reasons);
            reasonPopup.setOnWheelPopuWindowItemListener(this);
        }
        this.reasons.addAll(reasons);
    }

    public void showOrderDetail(OrderDetailModel orderDetailModel) {
        // Each cart item gets its own inflated row, built with attachToRoot false and added to the
        // layout explicitly. The price is shown with the currency symbol in front and the quantity
        // as "x" plus the count, for example "x2".
        for (int i = 0; i < orderDetailModel.getCartInfo().size(); i++) {

            OrderDetailModel.CartInfoBean cartInfoBean = orderDetailModel.getCartInfo().get(i);
            View view = getLayoutInflater().inflate(R.layout.view_apply_for_refund_child_shop, llShopListLayout, false);
            ImageView ivAvatar = view.findViewById(R.id.iv_apply_for_refund_pic);
            TextView tvName = view.findViewById(R.id.tv_apply_for_refund_store_name);
            TextView tvPrice = view.findViewById(R.id.tv_apply_for_refund_price);
            TextView tvNum = view.findViewById(R.id.tv_apply_for_refund_num);
            GlideImageLoader.getInstance().load(Glide.with(this), ivAvatar, StringUtils.toSafeString(cartInfoBean.getProductInfo().getImage()));


            tvName.setText(StringUtils.toSafeString(cartInfoBean.getProductInfo().getStore_name()));
            tvPrice.setText(String.format("%s%s", textConfig.getText_money_icon(), StringUtils.toSafeString(cartInfoBean.getProductInfo().getPrice())));
            tvNum.setText(String.format("%s%s", "x", cartInfoBean.getCart_num()));

            llShopListLayout.addView(view);
        }
        // The returned-goods count and the refund amount come from the order totals, not from
        // summing the rows.
        tvReturnedGoods.setText(String.valueOf(orderDetailModel.getTotal_num()));
        tvRefundAmount.setText(String.format("%s%s", textConfig.getText_money_icon(), StringUtils.toSafeString(orderDetailModel.getPay_price())));
    }


    @Override
    public void onItemSelected(int position) {

        // The label text is what submission reads as the reason, so it stays empty until a reason
        // is picked.
        tvReasonForrefund.setText(StringUtils.toSafeString(reasons.get(position)));
    }

    @Override
    @OnClick({R.id.bt_apply_for_refund_refund_money, R.id.ll_apply_for_refund_reason_for_refund})
    public void onClick(View v) {
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        switch (v.getId()) {
            case R.id.ll_apply_for_refund_reason_for_refund:

                // 退款理由
                if (reasonPopup != null) {
                    // The popup exists only after showRefundReasons has run, so taps before the
                    // reasons load do nothing.
                    reasonPopup.showPowuWindow();
                }
                break;
            case R.id.bt_apply_for_refund_refund_money:
                // 申请退款
                if (StringUtils.isEmpty(tvReasonForrefund.getText().toString())) {
                    showFailedToast(ResourceUtils.getString(this, R.string.apply_for_please_select_a_refund_reason));
                    return;
                }


                // Non-empty picture paths are joined, each followed by a comma. For example, paths
                // p1.jpg and p2.jpg give "p1.jpg,p2.jpg," with the trailing comma kept.
                String ImageUrl = "";
                for (int i = 0; i < images.size(); i++) {
                    if (!StringUtils.isEmpty(images.get(i).getPicPath())) {
                        ImageUrl += images.get(i).getPicPath() + ",";
                    }

                }

                // A joined string of at most two characters, including the empty one, is sent as
                // empty.
                if (ImageUrl.length() <= 2) {
                    ImageUrl = "";
                }

                // The loading indicator is shown before the request, and this activity does not
                // hide it.
                showLoading();
                presenter.submitRefund(tvReasonForrefund.getText().toString(), ImageUrl, etNotes.getText().toString(), orderId);

                break;
            default:
                break;
        }
    }


    /**
     * Returns the live list itself, so changes made through it are seen by this activity's removal
     * and submit logic.
     */
    public List<ApplyForRefundUpImage> getImageList() {
        return images;
    }

    public ApplyForRefundAdapter getAdapter() {
        return adapter;
    }
}

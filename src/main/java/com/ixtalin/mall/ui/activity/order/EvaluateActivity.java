/*
 * Shows the review screen for one order, whose id arrives as an intent extra, and sends a two-part
 * star rating, text and optional pictures to an EvaluatePresenter. onCreate checks the id,
 * initView builds a four-column picture grid over the shared imageList, and initData asks the
 * presenter to load the order's products, which addShopItem draws one row at a time. Tapping an
 * empty grid slot requests storage and camera permissions, opens DaguerreActivity for one image,
 * and onActivityResult hands the choice to the presenter. onClick turns star taps into scores from
 * 1 to 5 and gathers picture paths for submitComment. The presenter field is set only through
 * createPresenter, so initData, onActivityResult and submission all depend on it having run first.
 */
package com.ixtalin.mall.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.ixtalin.mall.presenter.order.EvaluatePresenter;
import com.ixtalin.mall.model.order.ApplyForRefundUpImage;
import com.ixtalin.mall.model.order.EvaluateShopModel;
import com.ixtalin.mall.ui.adapter.order.ApplyForRefundAdapter;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.PermissionHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单评论界面
 */

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key the caller must fill with the order id. onCreate throws when it is missing
     * or empty.
     */
    public final static String ORDER_ID_KEY = "unique";

    /**
     * Set once in onCreate, then passed unchanged to loadProductInfo and submitComment.
     */
    private String orderId;
    /**
     * Request code for the image picker. onActivityResult acts only on results carrying this code
     * together with RESULT_OK.
     */
    public static final int REQUEST_PICK_IMAGE = 100;

    /**
     * Typed reference to the presenter, assigned only in buildPresenter.
     */
    private EvaluatePresenter presenter;
    @BindView(R.id.evaluate_recyclerview)
    RecyclerView recyclerView;

    /**
     * Container for product rows. Each addShopItem call appends one row, and this class never
     * removes any.
     */
    @BindView(R.id.ll_evaluate_shop_list)
    LinearLayout llShopListLayout;

    /**
     * Grid adapter backed by imageList. Any change to the list shows only after
     * notifyDataSetChanged is called on it.
     */
    private ApplyForRefundAdapter adapter;

    @BindView(R.id.tv_evaluate_commodity_quality)
    TextView tvCommodityQuality;

    @BindView(R.id.iv_evaluate_commodity_quality_start_0)
    ImageView ivCommodityQualityStart0;

    @BindView(R.id.iv_evaluate_commodity_quality_start_1)
    ImageView ivCommodityQualityStart1;

    @BindView(R.id.iv_evaluate_commodity_quality_start_2)
    ImageView ivCommodityQualityStart2;

    @BindView(R.id.iv_evaluate_commodity_quality_start_3)
    ImageView ivCommodityQualityStart3;

    @BindView(R.id.iv_evaluate_commodity_quality_start_4)
    ImageView ivCommodityQualityStart4;

    @BindView(R.id.tv_evaluate_service_attitude)
    TextView tvServiceAttitude;

    @BindView(R.id.iv_evaluate_service_attitude_start_0)
    ImageView ivServiceAttitudeStart0;

    @BindView(R.id.iv_evaluate_service_attitude_start_1)
    ImageView ivServiceAttitudeStart1;

    @BindView(R.id.iv_evaluate_service_attitude_start_2)
    ImageView ivServiceAttitudeStart2;

    @BindView(R.id.iv_evaluate_service_attitude_start_3)
    ImageView ivServiceAttitudeStart3;

    @BindView(R.id.iv_evaluate_service_attitude_start_4)
    ImageView ivServiceAttitudeStart4;

    @BindView(R.id.et_evaluate_content)
    EditText etContent;

    @BindView(R.id.bt_evaluate_immediate_evaluation)
    Button btImmediateEvaluation;

    /**
     * Zero means the group is not rated yet. Star taps set a value from 1 to 5, and submission is
     * refused while either score is still zero.
     */
    private int commodityQualityScore = 0;
    private int serviceAttitudeScore = 0;

    /**
     * Picture entries shown in the grid. An entry whose getFile() is null is the empty slot that
     * opens the picker. Submission reads getPicPath from every entry.
     */
    private List<ApplyForRefundUpImage> imageList = new ArrayList<>();

    /**
     * Delegates to buildPresenter so the base class receives the same instance that this class
     * keeps in the presenter field.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluate;
    }

    /**
     * super.onCreate runs before the extra is read. init() runs only for a non-empty id; otherwise
     * an IllegalStateException ends the activity at startup.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getStringExtra(ORDER_ID_KEY);

        if (!StringUtils.isEmpty(orderId)) {
            init();
        } else {
            throw new IllegalStateException("orderId 不可以为空");
        }
    }

    /**
     * Builds a new presenter on every call and overwrites the field, so the field holds the
     * instance most recently returned.
     */
    protected EvaluatePresenter buildPresenter() {
        presenter = new EvaluatePresenter();
        return presenter;
    }

    /**
     * Prepares the picture grid and its tap handling. The delete and pick branches both work on
     * imageList by adapter position.
     */
    @Override
    protected void initView() {
        setImmersionBarTextDark(headerViewLayout, true, 0);
        // Seeds the grid with one empty slot, which the user taps to add the first picture.
        ApplyForRefundUpImage updateImage = new ApplyForRefundUpImage();
        imageList.add(updateImage);
        adapter = new ApplyForRefundAdapter(this, R.layout.item_view_apply_for_refund_up_load_pic, imageList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Drops rapid repeated taps on either child view, as judged by ClickUtils.
                if (ClickUtils.isFastClick(EvaluateActivity.this))
                    return;
                // Delete branch: the entry is removed first, then the new last entry is checked.
                // If that entry has a file, a fresh empty slot is appended. Example: [A, B, C, D]
                // with no empty slot; removing B gives [A, C, D], D has a file, so the list
                // becomes [A, C, D, empty]. When the list already ends in an empty slot, nothing
                // is appended.
                if (view.getId() == R.id.fl_item_view_apply_for_refund_up_load_pic_closed) {
                    //删除图片
                    imageList.remove(position);
                    int lastIndex = imageList.size() - 1;
                    ApplyForRefundUpImage endImage = imageList.get(lastIndex);
                    if (endImage.getFile() != null) {
                        ApplyForRefundUpImage adddImage = new ApplyForRefundUpImage();
                        imageList.add(adddImage);
                    }
                    EvaluateActivity.this.adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.iv_view_apply_for_refund_up_load_pic) {
                    if (imageList.get(position).getFile() == null) {
                        // All three permissions are requested together. The picker starts only in
                        // onGranted; onDenied is empty, so a refusal leaves the grid unchanged.
                        PermissionHelper permissionHelper = new PermissionHelper(EvaluateActivity.this);
                        List<String> permissions = new ArrayList<>();
                        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                        permissions.add("android.permission.CAMERA");
                        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
                        permissionHelper.requestPermissions(EvaluateActivity.this, permissions, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                // The picker is launched for a result under REQUEST_PICK_IMAGE.
                                // With maxSelectable set to 1, each pick returns at most one
                                // image.
                                Intent intent = new Intent(EvaluateActivity.this, DaguerreActivity.class);
                                intent.putExtra("theme", R.style.DaguerreTheme);
                                intent.putExtra("spanCount", 3);
                                intent.putExtra("maxSelectable", 1);
                                intent.putExtra("mimeType", 1);
                                startActivityForResult(intent, REQUEST_PICK_IMAGE);
                            }

                            @Override
                            public void onDenied(int requestCode, Permission permission) {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Asks the presenter to load the order's products for orderId. It relies on presenter already
     * being assigned through createPresenter.
     */
    @Override
    public void initData() {
        presenter.loadProductInfo(orderId);
    }

    /**
     * Adds one product row to llShopListLayout per call and hides the loading indicator after each
     * row. The row shows the image, name, price with currency symbol, and quantity.
     */
    public void addShopItem(EvaluateShopModel evaluateShopModel) {
        SysPubTextBean sysPubText = SysConfigPreference.getInstance().getSysPubText();
        EvaluateShopModel.ProductInfoBean productInfo = evaluateShopModel.getProductInfo();
        // The row is inflated against the container so its layout params apply, but it is not
        // attached, because addView below attaches it explicitly.
        View view = getLayoutInflater().inflate(R.layout.view_apply_for_refund_child_shop, llShopListLayout, false);
        ImageView iv_apply_for_refund_pic = (ImageView) view.findViewById(R.id.iv_apply_for_refund_pic);
        TextView tv_apply_for_refund_store_name = (TextView) view.findViewById(R.id.tv_apply_for_refund_store_name);
        TextView tv_apply_for_refund_price = (TextView) view.findViewById(R.id.tv_apply_for_refund_price);
        TextView tv_apply_for_refund_num = (TextView) view.findViewById(R.id.tv_apply_for_refund_num);
        GlideImageLoader.getInstance().load(Glide.with(EvaluateActivity.this), iv_apply_for_refund_pic, StringUtils.toSafeString(productInfo.getImage()));
        tv_apply_for_refund_store_name.setText(StringUtils.toSafeString(productInfo.getStore_name()));
        // Prepends the currency symbol from the stored system text config to the price. For
        // example, symbol "¥" and price "12.50" give "¥12.50".
        tv_apply_for_refund_price.setText(String.format("%s%s", sysPubText.getText_money_icon(), StringUtils.toSafeString(productInfo.getPrice())));
        // Quantity is shown as "x" followed by the cart count, so a count of 3 reads "x3".
        tv_apply_for_refund_num.setText(String.format("%s%s", "x", String.valueOf(evaluateShopModel.getCart_num())));
        llShopListLayout.addView(view);
        hideLoading();
    }

    /**
     * On a successful pick, the list under "modelResult" goes straight to
     * presenter.uploadSelectedImages. imageList is not changed here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE) {
            // The picked items are read from the "modelResult" extra of the returned intent.
            ArrayList modelResult = data.getParcelableArrayListExtra("modelResult");
            presenter.uploadSelectedImages(modelResult);
        }
    }

    @Override
    @OnClick({R.id.bt_evaluate_immediate_evaluation, R.id.iv_evaluate_commodity_quality_start_0, R.id.iv_evaluate_commodity_quality_start_1, R.id.iv_evaluate_commodity_quality_start_2, R.id.iv_evaluate_commodity_quality_start_3, R.id.iv_evaluate_commodity_quality_start_4,
            R.id.iv_evaluate_service_attitude_start_0, R.id.iv_evaluate_service_attitude_start_1, R.id.iv_evaluate_service_attitude_start_2, R.id.iv_evaluate_service_attitude_start_3, R.id.iv_evaluate_service_attitude_start_4})
    public void onClick(View view) {
        // Fast repeated taps and logged-out users are ignored silently, with no toast and no score
        // change.
        if (ClickUtils.isFastClick(this) || !UserPreference.getInstance().isLogin()) {
            return;
        }
        int id = view.getId();
        // Submit branch: checks both scores, joins the picture paths, shows loading, then calls
        // submitComment.
        if (id == R.id.bt_evaluate_immediate_evaluation) {//提交评论
            // Both groups must have at least one star; otherwise a failure toast is shown and
            // nothing is sent.
            if (commodityQualityScore <= 0 || serviceAttitudeScore <= 0) {
                showFailedToast(ResourceUtils.getString(this, R.string.activity_evaluate_please));
                return;
            }

            // Builds the comma-separated path list, skipping entries with an empty path, such as
            // the empty slot. Each kept path is followed by a comma, so paths p1 and p2 give
            // "p1,p2,".
            String s = "";
            for (int i = 0; i < imageList.size(); i++) {
                if (!StringUtils.isEmpty(imageList.get(i).getPicPath())) {
                    s += imageList.get(i).getPicPath() + ",";
                }
            }
            // A joined string of two characters or fewer is sent as an empty string. Longer
            // strings keep their trailing comma.
            if (s.length() <= 2) {
                s = "";
            }
            showLoading();
            // Sends the typed text, the joined paths, both scores and the order id.
            presenter.submitComment(etContent.getText().toString(), s, commodityQualityScore, serviceAttitudeScore, orderId);

        } else if (id == R.id.iv_evaluate_commodity_quality_start_0) {
            // Star index maps to score as index plus one, from star_0 = 1 to star_4 = 5. The same
            // mapping is used for service attitude below.
            commodityQualityScore = 1;
        } else if (id == R.id.iv_evaluate_commodity_quality_start_1) {
            commodityQualityScore = 2;
        } else if (id == R.id.iv_evaluate_commodity_quality_start_2) {
            commodityQualityScore = 3;
        } else if (id == R.id.iv_evaluate_commodity_quality_start_3) {
            commodityQualityScore = 4;
        } else if (id == R.id.iv_evaluate_commodity_quality_start_4) {
            commodityQualityScore = 5;
        } else if (id == R.id.iv_evaluate_service_attitude_start_0) {
            serviceAttitudeScore = 1;
        } else if (id == R.id.iv_evaluate_service_attitude_start_1) {
            serviceAttitudeScore = 2;
        } else if (id == R.id.iv_evaluate_service_attitude_start_2) {
            serviceAttitudeScore = 3;
        } else if (id == R.id.iv_evaluate_service_attitude_start_3) {
            serviceAttitudeScore = 4;
        } else if (id == R.id.iv_evaluate_service_attitude_start_4) {
            serviceAttitudeScore = 5;
        }

        // Redraws only after a star tap. The submit button also runs through the if-chain above
        // but is excluded here.
        if (view.getId() != R.id.bt_evaluate_immediate_evaluation) {
            if (view.getId() == R.id.iv_evaluate_commodity_quality_start_0 ||
                    view.getId() == R.id.iv_evaluate_commodity_quality_start_1 ||
                    view.getId() == R.id.iv_evaluate_commodity_quality_start_2 ||
                    view.getId() == R.id.iv_evaluate_commodity_quality_start_3 ||
                    view.getId() == R.id.iv_evaluate_commodity_quality_start_4) {
                // Commodity stars: score 5 fills all five stars and shows the "very nice" text.
                // Scores 1 to 4 fill the first N stars, clear the rest, and label the score
                // followed by R.string.minute; for example, 3 fills stars 0 to 2 and shows "3"
                // plus that string.
                if (commodityQualityScore > 0) {
                    if (commodityQualityScore == 5) {
                        ivCommodityQualityStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        ivCommodityQualityStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        ivCommodityQualityStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        ivCommodityQualityStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        ivCommodityQualityStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        tvCommodityQuality.setText(ResourceUtils.getString(this, R.string.activity_evaluate_verynice));
                    } else {
                        if (commodityQualityScore == 1) {
                            ivCommodityQualityStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivCommodityQualityStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivCommodityQualityStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivCommodityQualityStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                        } else if (commodityQualityScore == 2) {
                            ivCommodityQualityStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivCommodityQualityStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivCommodityQualityStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                        } else if (commodityQualityScore == 3) {
                            ivCommodityQualityStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivCommodityQualityStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                        } else if (commodityQualityScore == 4) {
                            ivCommodityQualityStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivCommodityQualityStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                        }
                        tvCommodityQuality.setText(String.format("%s%s", String.valueOf(commodityQualityScore), ResourceUtils.getString(this, R.string.minute)));
                    }
                }
            }
            // Service stars follow the same rules as commodity stars. The two groups are
            // independent, so tapping one leaves the other's stars and label unchanged.
            if (view.getId() == R.id.iv_evaluate_service_attitude_start_0 ||
                    view.getId() == R.id.iv_evaluate_service_attitude_start_1 ||
                    view.getId() == R.id.iv_evaluate_service_attitude_start_2 ||
                    view.getId() == R.id.iv_evaluate_service_attitude_start_3 ||
                    view.getId() == R.id.iv_evaluate_service_attitude_start_4) {
                if (serviceAttitudeScore > 0) {
                    if (serviceAttitudeScore == 5) {
                        ivServiceAttitudeStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        ivServiceAttitudeStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        ivServiceAttitudeStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        ivServiceAttitudeStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        ivServiceAttitudeStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                        tvServiceAttitude.setText(ResourceUtils.getString(this, R.string.activity_evaluate_verynice));
                    } else {
                        if (serviceAttitudeScore == 1) {
                            ivServiceAttitudeStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivServiceAttitudeStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivServiceAttitudeStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivServiceAttitudeStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                        } else if (serviceAttitudeScore == 2) {
                            ivServiceAttitudeStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivServiceAttitudeStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivServiceAttitudeStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                        } else if (serviceAttitudeScore == 3) {
                            ivServiceAttitudeStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                            ivServiceAttitudeStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                        } else if (serviceAttitudeScore == 4) {
                            ivServiceAttitudeStart0.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart1.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart2.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart3.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_collection_xingxing));
                            ivServiceAttitudeStart4.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_not_collection));
                        }
                        tvServiceAttitude.setText(String.format("%s%s", String.valueOf(serviceAttitudeScore), ResourceUtils.getString(this, R.string.minute)));
                    }
                }
            }
        }
    }

    /**
     * Returns the live list the grid is built on, not a copy. Callers that change it must also
     * notify the adapter from getAdapter for the grid to update.
     */
    public List<ApplyForRefundUpImage> getImageList() {
        return imageList;
    }

    /**
     * Exposes the grid adapter so a caller that edits imageList can refresh the grid.
     */
    public ApplyForRefundAdapter getAdapter() {
        return adapter;
    }
}

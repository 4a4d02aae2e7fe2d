/*
 * Lets the shopper pick one value for each product attribute, set a quantity and then add the item
 * to the cart or buy it, in one of four modes chosen by popType. The constructor stores the model
 * and runs init, which builds the window, labels the buttons for the mode, makes one row of
 * selectable chips per attribute with the first value of each row selected, and then loads the
 * matching combination. Every chip, stepper and button click goes through onClick, and
 * refreshCombination repaints the image, price, stock and buttons whenever the selection changes.
 * selectedCombination, buyNum and the numEdit text are shared state that the click handlers, the
 * text watcher and refreshCombination keep in step. The listener must be set before a submit
 * button is pressed, because onSubmit is called on it directly.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ProductAttrModel;
import com.ixtalin.mall.model.shop.ShopSpecificaltionModel;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * One OnClickListener serves every clickable view. The close button, steppers and submit buttons
 * are matched by their layout ids, and the dynamically built chips fall through to the final else
 * branch.
 */
public class ShopSpecificationPopuWindow extends AbsHMatchPopuWindow implements View.OnClickListener {

    /**
     * popType is compared against these four values to pick the button labels, stock text,
     * quantity limits and submit behaviour. A value outside this set matches no branch, and the
     * layout defaults are kept.
     */
    public static final String TYPE_FIGHT_TOGETHER = "fightTogether";
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_JOIN = "join";
    public static final String TYPE_SECKILL = "seckill";

    //商品信息
    private ImageView productImage;
    //底部
    private Button addToCartButton;
    /**
     * Its label, background and enabled state are rewritten by init and refreshCombination to show
     * sold-out, ended or upcoming states.
     */
    private Button buyNowButton;
    //规格名称布局
    private LinearLayout specsParent;
    /**
     * Compared with equals in every branch, so it must not be null.
     */
    private String popType;
    /**
     * Held weakly so the popup does not keep the activity alive. It supplies the inflater,
     * resources, the Glide context and the decor view used as the show anchor.
     */
    private WeakReference<Activity> activityRef;
    //价格
    private TextView priceText;
    //库存
    private TextView stockText;
    //减
    private TextView minusText;
    /**
     * Holds the typed quantity. Stepper clicks, the text watcher, the submit handlers and
     * refreshCombination all write to it.
     */
    private EditText numEdit;
    //加
    private TextView plusText;
    /**
     * Supplies the attribute rows, product-level fallback values and seckill status. Its attribute
     * beans carry the check flags that the chip click handler updates.
     */
    private ShopSpecificaltionModel specification;
    /**
     * Keyed by the selected value text of each attribute, in attribute order and joined with
     * commas, such as "Red,XL" for two attributes.
     */
    private Map<String, ProductAttrCombinationModel> combinationMap;
    //当前选中规格
    private ProductAttrCombinationModel selectedCombination;
    /**
     * Always reset to 1 when a combination is selected. It can be 0 when the stock is empty, or a
     * clamped value.
     */
    private int buyNum = 1;

    /**
     * Still null while the constructor runs init, so the onCombinationChanged call made during
     * init never reaches a listener.
     */
    private ShopSpecificationListener listener;


    /**
     * init runs here, so the model must already hold its attribute list and combination map, and
     * the activity must still be alive.
     */
    public ShopSpecificationPopuWindow(ShopSpecificaltionModel specification, Activity activity, String popType) {
        this.activityRef = new WeakReference<Activity>(activity);
        this.popType = popType;
        this.specification = specification;
        this.combinationMap = specification.getCombinationModelMap();
        init();
    }

    /**
     * Must be called before a submit click, because onSubmit is called without a null check. Only
     * later combination changes reach onCombinationChanged.
     */
    public void setOnShopSpecificationsPopuWindowClickListener(ShopSpecificationListener listener) {
        this.listener = listener;
    }

    /**
     * Used by showPowuWindow to find the decor view that serves as the anchor.
     */
    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        // Inflated without a parent. The finished view is handed to initAbsPopuWindow at the end
        // of init.
        LayoutInflater inflater = activityRef.get().getLayoutInflater();
        View view = inflater.inflate(R.layout.popuwindow_shop_specification, null);
        productImage = (ImageView) view.findViewById(R.id.iv_popuwindow_shop_specification);
        TextView shopNameText = (TextView) view.findViewById(R.id.tv_popuwindow_shop_specification_shopname);
        TextView moneyFlagText = (TextView) view.findViewById(R.id.tv_popuwindow_shop_specification_money_flag);
        priceText = (TextView) view.findViewById(R.id.tv_popuwindow_shop_specification_price);
        stockText = (TextView) view.findViewById(R.id.tv_popuwindow_shop_specification_stock);

        addToCartButton = (Button) view.findViewById(R.id.bt_popuwindow_shop_specification_detail_addtocar);
        buyNowButton = (Button) view.findViewById(R.id.bt_popuwindow_shop_specification_detail_buynow);

        FrameLayout closeFramelayout = (FrameLayout) view.findViewById(R.id.fl_popuwindow_shop_specification_close);

        specsParent = (LinearLayout) view.findViewById(R.id.ll_popuwindow_shop_specification_sepcesparent);

        minusText = (TextView) view.findViewById(R.id.tv_popuwindow_shop_specification_delete);

        numEdit = (EditText) view.findViewById(R.id.et_popuwindow_shop_specification_num);

        plusText = (TextView) view.findViewById(R.id.tv_popuwindow_shop_specification_add);


        // Only the labels depend on the mode here. The enabled and sold-out states are settled
        // after the initial combination is chosen further down.
        if (popType.equals(TYPE_FIGHT_TOGETHER)) {
            addToCartButton.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_single_buy));
            buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_start_the_tour_immediately));
        } else if (popType.equals(TYPE_JOIN)) {
            // Join mode offers only the buy-now action, so the add-to-cart button is hidden.
            addToCartButton.setVisibility(View.GONE);
            buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_join_i_want_to_join_the_league));
        } else if (popType.equals(TYPE_NORMAL)) {
            addToCartButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_addshoppcar));
            buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_buynow));
        } else if (popType.equals(TYPE_SECKILL)) {
            addToCartButton.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_single_buy));
            buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_buynow));

            // Seckill status 0 disables buy-now with the ended label. The same check is made again
            // after the combination is chosen.
            if (specification.getSeckillStatus() == 0) {
                buyNowButton.setEnabled(false);
                buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.seckill_end));
                buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
            }
        }

        // Every clickable view shares this listener, and onClick tells them apart by view id.
        addToCartButton.setOnClickListener(ShopSpecificationPopuWindow.this);
        buyNowButton.setOnClickListener(ShopSpecificationPopuWindow.this);
        minusText.setOnClickListener(ShopSpecificationPopuWindow.this);
        plusText.setOnClickListener(ShopSpecificationPopuWindow.this);
        closeFramelayout.setOnClickListener(ShopSpecificationPopuWindow.this);
        //加载图片
        GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), productImage, StringUtils.toApiUrl(specification.getImage()));
        //金钱标志
        moneyFlagText.setText(SysConfigPreference.getInstance().getSysPubText().getText_money_icon());
        //商家名称
        shopNameText.setText(StringUtils.toSafeString(specification.getShopName()));
        //设置购买数量
        numEdit.setText(String.valueOf(buyNum));
        // Caps a typed quantity. Rewriting the text inside afterTextChanged runs the watcher
        // again, and that second pass makes no change because the value is already within the
        // limit.
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is skipped so the user can clear it while typing. The submit
                // handlers later turn an empty or non-positive field into 1.
                if (!StringUtils.isEmpty(s.toString())) {
                    // Normal mode caps the quantity at stock. For example, with stock 5, typing 9
                    // rewrites the field and buyNum to 5.
                    if (popType.equals(TYPE_NORMAL)) {
                        if (Integer.parseInt(s.toString()) > selectedCombination.getStock()) {
                            numEdit.setText(String.valueOf(selectedCombination.getStock()));
                            buyNum = selectedCombination.getStock();
                        }
                    } else if (popType.equals(TYPE_FIGHT_TOGETHER) || popType.equals(TYPE_SECKILL)) {
                        int numbers = Integer.parseInt(s.toString());
                        if (selectedCombination.getQuota_show() >= selectedCombination.getStock()) {
                            if (numbers > selectedCombination.getStock()) {
                                numbers = selectedCombination.getStock();
                                numEdit.setText(String.valueOf(numbers));
                                buyNum = numbers;
                            }
                        } else {
                            if (numbers > selectedCombination.getQuota_show()) {
                                numbers = selectedCombination.getQuota_show();
                                numEdit.setText(String.valueOf(numbers));
                                buyNum = numbers;
                            }
                        }
                    }
                }
            }
        });

        // Counts attribute rows, and each value bean stores it. The chip click handler later uses
        // it as the child index in specsParent to find its row.
        int parentIndex = 0;
        // Gathers the first value of every attribute, each followed by a comma, to build the
        // initial combination key.
        String uniqueKey = "";
        for (ProductAttrModel productAttrModel : specification.getProductAttrModelList()) {
            View childView = activityRef.get().getLayoutInflater().inflate(R.layout.view_child_shop_specification, specsParent, false);
            TextView specificationTitleText = (TextView) childView.findViewById(R.id.tv_view_child_shop_specification_specename);
            FlexboxLayout specsChildModelsLayout = (FlexboxLayout) childView.findViewById(R.id.fl_view_child_shop_specification_layout);
            specificationTitleText.setText(StringUtils.toSafeString(productAttrModel.getAttr_name()));
            for (int i = 0; i < productAttrModel.getAttr_value().size(); i++) {
                ProductAttrModel.AttrValueBean attrValueBean = productAttrModel.getAttr_value().get(i);
                // currentIndex is the chip's position inside its FlexboxLayout, which the click
                // handler compares against when it recolours the row.
                attrValueBean.setCurrentIndex(i);
                attrValueBean.setParentIndex(parentIndex);

                //构建规格
                TextView textView = new TextView(activityRef.get());
                // A generated id never equals the fixed layout ids tested in onClick, so chip
                // clicks always reach the else branch.
                textView.setId(View.generateViewId());
                // The tag carries the bean, so onClick can read the chip's row, position and value
                // text.
                textView.setTag(attrValueBean);
                textView.setPadding(DensityUtils.getInstance().dp2px(16.0F), DensityUtils.getInstance().dp2px(2.0F), DensityUtils.getInstance().dp2px(16.0F), DensityUtils.getInstance().dp2px(2.0F));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getInstance().sp2px(13.0F));
                textView.setText(StringUtils.toSafeString(attrValueBean.getAttr()));
                textView.setOnClickListener(ShopSpecificationPopuWindow.this);
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, DensityUtils.getInstance().dp2px(25.0F));
                layoutParams.topMargin = DensityUtils.getInstance().dp2px(5.0F);
                layoutParams.rightMargin = DensityUtils.getInstance().dp2px(8.0F);
                textView.setLayoutParams(layoutParams);

                //默认选中
                if (i == 0) {
                    uniqueKey += (attrValueBean.getAttr() + ",");
                    attrValueBean.setCheck(true);
                    textView.setBackgroundResource(R.drawable.shape_rectangle_solid_red_ff3700_corner3);
                    textView.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
                } else {
                    attrValueBean.setCheck(false);
                    textView.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.black_282828));
                    textView.setBackgroundResource(R.drawable.shape_rectangle_solid_white_border_gray_bbbbbb_width_1dp_corner3);
                }
                specsChildModelsLayout.addView(textView);
            }

            parentIndex++;

            specsParent.addView(childView);
        }

        // Drops the trailing comma, so "Red,XL," becomes "Red,XL". The key is empty only when
        // there are no attributes, and then the lookup is skipped.
        if (!StringUtils.isEmpty(uniqueKey)) {
            String unique = uniqueKey.substring(0, uniqueKey.length() - 1);
            selectedCombination = combinationMap.get(unique);
            // refreshCombination also sets the quantity to 1, so the combination starts at 1
            // either way.
            selectedCombination.setBuyNum(1);
            refreshCombination();
        }

        // A product with no attributes gets a combination built from product-level stock, quota,
        // price and id, with an empty unique key. refreshCombination is not called for it, so the
        // price is set here directly.
        if (specification.getProductAttrModelList().size() <= 0 && selectedCombination == null) {
            selectedCombination = new ProductAttrCombinationModel();
            selectedCombination.setStock(specification.getStock());
            selectedCombination.setQuota_show(specification.getQuota_show());
            selectedCombination.setQuota(specification.getQuota());
            selectedCombination.setProduct_id(specification.getProductId());
            selectedCombination.setBuyNum(1);
            selectedCombination.setUnique("");
            selectedCombination.setPrice(StringUtils.toSafeString(specification.getPrice()));

            priceText.setText(StringUtils.toSafeString(specification.getPrice()));

        }

        //库存显示
        if (popType.equals(TYPE_JOIN) || popType.equals(TYPE_FIGHT_TOGETHER)) {
            stockText.setText(String.format("%s%s", ResourceUtils.getString(activityRef.get(), R.string.limits), selectedCombination.getStock()));
            if (popType.equals(TYPE_JOIN)) {
                // In join mode, a zero or negative quota or stock disables buy-now and shows it as
                // sold out.
                if (selectedCombination.getQuota() <= 0 || selectedCombination.getStock() <= 0) {
                    buyNowButton.setEnabled(false);
                    buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_sold_out));
                    buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                }
            }
        } else if (popType.equals(TYPE_NORMAL)) {
            stockText.setText(String.format("%s%s", ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_stock), selectedCombination.getStock()));
        } else if (popType.equals(TYPE_SECKILL)) {
            // Seckill status 0 shows the sale as ended, 1 disables the button only when quota or
            // stock runs out, and 2 keeps it enabled with the starting-soon label.
            if (specification.getSeckillStatus() == 0) {
                buyNowButton.setEnabled(false);
                buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.seckill_end));
                buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
            } else if (specification.getSeckillStatus() == 1) {
                if (selectedCombination.getQuota() <= 0 || selectedCombination.getStock() <= 0) {
                    buyNowButton.setEnabled(false);
                    buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_sold_out));
                    buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                }
            } else if (specification.getSeckillStatus() == 2) {
                buyNowButton.setEnabled(true);
                buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.seckill_begin_in_a_minute));
                buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_red_fa6514_red_e93323_corners50));
            }
        }

        // Focusable lets the quantity EditText take keyboard input. Outside touches do not dismiss
        // the window, which agrees with isClickEmptyPlaceClose returning false.
        initAbsPopuWindow(view);
        getPopupWindow().setFocusable(true);
        getPopupWindow().setOutsideTouchable(false);
    }

    /**
     * Nothing is done when the window is dismissed.
     */
    @Override
    public void OnPopuWindowDissListener() {

    }

    /**
     * Tapping outside the popup never closes it, and only the close button dismisses it.
     */
    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    /**
     * Shown along the bottom of the activity's decor view. The isShowing check keeps repeated
     * calls from showing it twice.
     */
    @Override
    public void showPowuWindow() {
        if (!getPopupWindow().isShowing()) {
            getPopupWindow().showAtLocation(getActivityWeakReference().get().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Dark styling is used only when the stored "special_pattern" value is "dark", and the stored
     * value defaults to "normal".
     */
    @Override
    public boolean isOpenSadTheme() {
        String dayOrDark = PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal");
        if (dayOrDark.equals("dark")) {
            return true;
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fl_popuwindow_shop_specification_close) {
            getPopupWindow().dismiss();
        } else if (v.getId() == R.id.tv_popuwindow_shop_specification_delete) { //减
            // Decrementing gives 0 when stock is empty and otherwise stops at 1. For example, 3
            // becomes 2 and 1 stays 1. Neither stock nor quota caps this path.
            if (selectedCombination == null)
                return;
            if (selectedCombination.getStock() <= 0) {
                buyNum = 0;
            } else {
                if ((buyNum - 1) <= 0) {
                    buyNum = 1;
                } else {
                    buyNum -= 1;
                }
            }
            numEdit.setText(String.valueOf(buyNum));
            selectedCombination.setBuyNum(buyNum);

        } else if (v.getId() == R.id.tv_popuwindow_shop_specification_add) { //加
            // Incrementing reads buyNum rather than the field, so a typed value the watcher did
            // not clamp is not the starting point here.
            if (selectedCombination == null)
                return;
            // Normal mode caps at stock. With stock 4 and buyNum 4 the value stays at 4, and with
            // empty stock it becomes 0.
            if (popType.equals(TYPE_NORMAL)) {
                if (selectedCombination.getStock() <= 0) {
                    buyNum = 0;
                } else {
                    if ((buyNum + 1) > selectedCombination.getStock()) {
                        buyNum = selectedCombination.getStock();
                    } else {
                        buyNum += 1;
                    }
                }
            } else if (popType.equals(TYPE_FIGHT_TOGETHER) || popType.equals(TYPE_SECKILL)) {
                buyNum += 1;
                if (selectedCombination.getQuota_show() >= selectedCombination.getStock()) {
                    if (buyNum > selectedCombination.getStock()) {
                        buyNum = selectedCombination.getStock();
                    }
                } else {
                    if (buyNum > selectedCombination.getQuota_show()) {
                        buyNum = selectedCombination.getQuota_show();
                    }
                }
            }
            numEdit.setText(String.valueOf(buyNum));
            selectedCombination.setBuyNum(buyNum);
        } else if (v.getId() == R.id.bt_popuwindow_shop_specification_detail_addtocar) {//加入购物车
            if (selectedCombination == null)
                return;
            // An empty, zero or negative field is reset to 1 before the mode-specific handling.
            if (StringUtils.isEmpty(numEdit.getText().toString()) || Integer.parseInt(numEdit.getText().toString()) <= 0) {
                buyNum = 1;
                numEdit.setText("1");
                selectedCombination.setBuyNum(buyNum);
            }
            if (popType.equals(TYPE_NORMAL)) {
                // The typed text is read and clamped to stock here because the watcher may have
                // left buyNum behind the field.
                buyNum = Integer.parseInt(numEdit.getText().toString());
                selectedCombination.setBuyNum(buyNum);
                if (Integer.parseInt(numEdit.getText().toString()) > selectedCombination.getStock()) {
                    buyNum = selectedCombination.getStock();
                    numEdit.setText(String.valueOf(selectedCombination.getStock()));
                    selectedCombination.setBuyNum(buyNum);
                }
                // The add-to-cart request goes out only when stock is positive and the quantity
                // fits within it, with value 0.
                if (selectedCombination != null && selectedCombination.getStock() > 0) {
                    if (selectedCombination.getBuyNum() <= selectedCombination.getStock()) {
                        listener.onSubmit(selectedCombination, 0);
                    }
                }
            } else if (popType.equals(TYPE_FIGHT_TOGETHER) || popType.equals(TYPE_SECKILL)) {
                // In these modes this button passes null with value 0, so the listener gets no
                // combination or quantity from this path.
                listener.onSubmit(null, 0);
            }
        } else if (v.getId() == R.id.bt_popuwindow_shop_specification_detail_buynow) {//立即购买
            if (selectedCombination == null)
                return;
            // The field is normalised the same way as for add-to-cart, so an empty or non-positive
            // entry becomes 1.
            if (StringUtils.isEmpty(numEdit.getText().toString()) || Integer.parseInt(numEdit.getText().toString()) <= 0) {
                buyNum = 1;
                numEdit.setText("1");
                selectedCombination.setBuyNum(buyNum);
            }
            // Normal mode rebuys at the typed quantity capped to stock, and submits with value 1
            // only when stock is positive.
            if (popType.equals(TYPE_NORMAL)) {
                buyNum = Integer.parseInt(numEdit.getText().toString());
                selectedCombination.setBuyNum(buyNum);
                if (Integer.parseInt(numEdit.getText().toString()) > selectedCombination.getStock()) {
                    buyNum = selectedCombination.getStock();
                    numEdit.setText(String.valueOf(selectedCombination.getStock()));
                    selectedCombination.setBuyNum(buyNum);
                }
                if (selectedCombination.getStock() > 0) {
                    if (selectedCombination.getBuyNum() <= selectedCombination.getStock()) {
                        listener.onSubmit(selectedCombination, 1);
                    }
                }
            } else if (popType.equals(TYPE_FIGHT_TOGETHER) || popType.equals(TYPE_JOIN) || popType.equals(TYPE_SECKILL)) {
                buyNum = Integer.parseInt(numEdit.getText().toString());
                if (selectedCombination.getQuota_show() >= selectedCombination.getStock()) {
                    if (buyNum > selectedCombination.getStock()) {
                        buyNum = selectedCombination.getStock();
                    }
                } else {
                    if (buyNum > selectedCombination.getQuota_show()) {
                        buyNum = selectedCombination.getQuota_show();
                    }
                }
                numEdit.setText(String.valueOf(buyNum));
                selectedCombination.setBuyNum(buyNum);
                if (selectedCombination.getStock() > 0 && selectedCombination.getQuota() > 0) {
                    listener.onSubmit(selectedCombination, 1);
                }

            }
        } else {
            // Only chips reach this branch. Rapid repeated taps are dropped by the fast-click
            // check.
            if (ClickUtils.isFastClick(activityRef.get())) {
                return;
            }
            //选中刷新
            ProductAttrModel.AttrValueBean attrValueBean = (ProductAttrModel.AttrValueBean) v.getTag();
            // Recolours only the tapped chip's row, so exactly one chip in that row is
            // highlighted. Other rows keep their highlight.
            FlexboxLayout flexboxLayout = (FlexboxLayout) specsParent.getChildAt(attrValueBean.getParentIndex()).findViewById(R.id.fl_view_child_shop_specification_layout);
            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                TextView tempTextView = (TextView) (flexboxLayout.getChildAt(i));
                if (i == attrValueBean.getCurrentIndex()) {
                    tempTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_red_ff3700_corner3);
                    tempTextView.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
                } else {
                    tempTextView.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.black_282828));
                    tempTextView.setBackgroundResource(R.drawable.shape_rectangle_solid_white_border_gray_bbbbbb_width_1dp_corner3);
                }
            }
            //取消其他选择
            for (int i = 0; i < specification.getProductAttrModelList().size(); i++) {
                ProductAttrModel productAttrModel = specification.getProductAttrModelList().get(i);
                if (attrValueBean.getParentIndex() != i)
                    continue;
                for (int j = 0; j < productAttrModel.getAttr_value().size(); j++) {
                    ProductAttrModel.AttrValueBean tempAttrValueBean = productAttrModel.getAttr_value().get(j);
                    if (attrValueBean.getAttr().equals(tempAttrValueBean.getAttr())) {
                        tempAttrValueBean.setCheck(true);
                    } else {
                        tempAttrValueBean.setCheck(false);
                    }
                }
                break;
            }
            //刷新规格
            String uniqueKey = "";
            for (ProductAttrModel productAttrModel : specification.getProductAttrModelList()) {
                for (ProductAttrModel.AttrValueBean valueBean : productAttrModel.getAttr_value()) {
                    if (valueBean.isCheck()) {
                        uniqueKey += (valueBean.getAttr() + ",");
                        break;
                    }
                }
            }
            if (!StringUtils.isEmpty(uniqueKey)) {
                String unique = uniqueKey.substring(0, uniqueKey.length() - 1);
                // A key missing from the map sets selectedCombination to null. refreshCombination
                // then does nothing, so the previous image, price and buttons stay on screen.
                selectedCombination = combinationMap.get(unique);
                refreshCombination();
            }

        }

    }

    /**
     * Repaints the popup for the current combination and resets the quantity to 1. It returns
     * without doing anything when no combination is selected.
     */
    protected void refreshCombination() {
        if (selectedCombination != null) {
            //图片刷新
            GlideImageLoader.getInstance().load(Glide.with(activityRef.get()), productImage, StringUtils.toApiUrl(selectedCombination.getImage()));
            //价格刷新
            priceText.setText(StringUtils.toSafeString(selectedCombination.getPrice()));
            //库存
            if (popType.equals(TYPE_JOIN) || popType.equals(TYPE_FIGHT_TOGETHER)) {
                // Seckill mode matches neither branch, so its stock text is not changed here.
                stockText.setText(String.format("%s%s", ResourceUtils.getString(activityRef.get(), R.string.limits), selectedCombination.getStock()));
            } else if (popType.equals(TYPE_NORMAL)) {
                stockText.setText(String.format("%s%s", ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_stock), selectedCombination.getStock()));
            }
            // Setting the text runs the watcher, which leaves 1 alone. buyNum and the model are
            // then brought back to 1.
            numEdit.setText(String.valueOf(1));
            buyNum = Integer.parseInt(numEdit.getText().toString());
            selectedCombination.setBuyNum(buyNum);


            // Skipped during init, because the constructor has not yet been able to set a
            // listener.
            if (listener != null) {
                listener.onCombinationChanged(selectedCombination);
            }

            // In normal mode both buttons are enabled or disabled together, depending only on
            // whether the combination has stock.
            if (popType.equals(TYPE_NORMAL)) {
                if (selectedCombination.getStock() <= 0) {
                    addToCartButton.setEnabled(false);
                    buyNowButton.setEnabled(false);
                    addToCartButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                    buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                    buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_sold_out));
                } else {
                    addToCartButton.setEnabled(true);
                    buyNowButton.setEnabled(true);
                    addToCartButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_yellow_fea10f_yellow_fa8013_corners50));
                    buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_red_fa6514_red_e93323_corners50));
                    buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_buynow));
                }
            } else if (popType.equals(TYPE_FIGHT_TOGETHER) || popType.equals(TYPE_JOIN)) {
                addToCartButton.setEnabled(true);
                addToCartButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_yellow_fea10f_yellow_fa8013_corners50));
                if (selectedCombination.getStock() <= 0 || selectedCombination.getQuota() <= 0) {
                    buyNowButton.setEnabled(false);
                    buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_sold_out));
                    buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                } else {
                    buyNowButton.setEnabled(true);
                    if (popType.equals(TYPE_JOIN)) {
                        buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_join_i_want_to_join_the_league));
                    } else {
                        buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_start_the_tour_immediately));
                    }
                    buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_red_fa6514_red_e93323_corners50));
                }
            } else if (popType.equals(TYPE_SECKILL)) {
                addToCartButton.setEnabled(true);
                addToCartButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_yellow_fea10f_yellow_fa8013_corners50));
                if (specification.getSeckillStatus() == 0) {
                    buyNowButton.setEnabled(false);
                    buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.seckill_end));
                    buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                } else if (specification.getSeckillStatus() == 1) {
                    if (selectedCombination.getQuota() <= 0 || selectedCombination.getStock() <= 0) {
                        buyNowButton.setEnabled(false);
                        buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_sold_out));
                        buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_bbbbbb_corner50));
                    } else {
                        buyNowButton.setEnabled(true);
                        buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.activity_shop_detail_buynow));
                        buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_red_fa6514_red_e93323_corners50));
                    }
                } else if (specification.getSeckillStatus() == 2) {
                    buyNowButton.setEnabled(true);
                    buyNowButton.setText(ResourceUtils.getString(activityRef.get(), R.string.seckill_begin_in_a_minute));
                    buyNowButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_gradient_red_fa6514_red_e93323_corners50));
                }
            }
        }
    }

    /**
     * Only the model is updated. The buttons show the new status the next time refreshCombination
     * runs, such as after a chip click.
     */
    public void setSeckillStatus(int status) {
        if (specification != null) {
            specification.setSeckillStatus(status);
        }
    }

    /**
     * Submit callbacks pass value 0 from add-to-cart and 1 from buy-now. Add-to-cart in
     * fight-together and seckill modes passes a null combination.
     */
    public interface ShopSpecificationListener {

        /*
         * 提交
         *
         * @param value 0:加入购物车  1:立即购买
         * */
        void onSubmit(ProductAttrCombinationModel productAttrCombinationModel, int value);

        /**
         * Called each time a combination is found after a chip click, with its quantity already
         * reset to 1.
         */
        void onCombinationChanged(ProductAttrCombinationModel productAttrCombinationModel);
    }


}

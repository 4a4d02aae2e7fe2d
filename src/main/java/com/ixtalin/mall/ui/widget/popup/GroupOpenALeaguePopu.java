/*
 * Shows a popup where the user either starts a new group purchase (MODE_SOLO) or joins an existing
 * one (MODE_JOINT) for one product. The constructor stores the mode and the group model and then
 * calls init, which builds every view, adds one row of selectable chips per product attribute, and
 * clamps the typed group size. In joint mode, init also posts "team/found_detail" and fills in the
 * members grid, status and countdown when the reply arrives. Chip taps update selectedCombination
 * and the stepper updates currentPeople. The two action buttons combine that state into a
 * ChoseGroupSpecesModel and pass it to whichever listener the caller registered.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.Gson;
import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ProductAttrModel;
import com.ixtalin.mall.model.shop.group.ChoseGroupSpecesModel;
import com.ixtalin.mall.model.shop.group.GroupOpenALeageModel;
import com.ixtalin.mall.model.shop.group.GroupOpenJointModel;
import com.ixtalin.mall.ui.adapter.shop.group.GroupOpenALeagueJointAdapter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.DeviceUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.input.TextLimitHelper;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.utilslibrary.image.transform.ImageRequestConfig;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Each view is looked up once in init and kept in a field, so onClick, refreshShopInfo and the
 * network callbacks can update it later.
 */
public class GroupOpenALeaguePopu extends AbsHMatchPopuWindow implements View.OnClickListener {

    private WeakReference<Activity> activityRef;
    private ImageView shopImage;
    private TextView shopName;
    private TextView moneyIconText;
    private TextView shopPrice;
    private LinearLayout groupStatusLayout;
    private LinearLayout groupSizeLayout;
    private TextView groupSizeText;
    private TextView specesText;
    private ConstraintLayout involvedLayout;
    private TextView jointGroupNumber;
    private RecyclerView peopleRecycler;
    private GroupOpenALeagueJointAdapter jointAdapter;
    private GroupJointListener jointListener;
    private TextView releaseAfterText;
    private TextView groupStatusDesc;
    private ImageView groupStatusImage;
    private TextView releasePeopleText;
    private TextView releaseFirstText;
    private LinearLayout releaseStatusLayout;
    private Button leftButton;
    private Button rightButton;
    private TextView groupCanPeopleText;
    private LinearLayout specesLayout;
    private LinearLayout specesColorContainer;
    private FrameLayout buyNumberLayout;
    private EditText buyNumberEdit;
    private CountdownView countdownView;
    private GroupALeagueChoseListener chooseListener;
    /**
     * Decides which views init shows and which listener the action buttons call; MODE_SOLO starts
     * a group and MODE_JOINT joins the group identified by groupModel's found id.
     */
    private int mode = MODE_SOLO;
    public final static int MODE_SOLO = 1;
    public final static int MODE_JOINT = 2;
    /**
     * Read once when the popup is created; it supplies only the currency icon text placed in front
     * of the price.
     */
    private SysPubTextBean textConfig = SysConfigPreference.getInstance().getSysPubText();
    private GroupOpenALeageModel groupModel;
    /**
     * Stays null when the product has no attributes, no combination map, or no map entry for the
     * chosen key; refreshShopInfo then shows the model's base price and image, and the unique id
     * sent on purchase is "".
     */
    private ProductAttrCombinationModel selectedCombination = null;
    /**
     * Group size being chosen in solo mode; it starts at people_min, and the stepper and the text
     * listener keep it within [people_min, people_max].
     */
    private int currentPeople = 0;

    /**
     * The mode and model must be assigned before init runs because init reads both; since init is
     * called here, the whole view tree is built, and in joint mode the detail request is sent,
     * during construction.
     */
    public GroupOpenALeaguePopu(Activity context, int model, GroupOpenALeageModel groupAData) {
        this.mode = model;
        groupModel = groupAData;
        activityRef = new WeakReference<>(context);
        init();
    }

    /**
     * Read only when the solo-mode right button is clicked, so setting it after construction is
     * enough.
     */
    public void setOnGroupALeagueChoseGroupListener(GroupALeagueChoseListener choseListener) {
        this.chooseListener = choseListener;
    }

    /**
     * Used for joining (either button in joint mode) and for the share button; a null listener
     * makes those clicks do nothing beyond dismissing.
     */
    public void setOnGroupJointGroupListener(GroupJointListener choseListener) {
        this.jointListener = choseListener;
    }

    /**
     * True only when the "special_pattern" preference equals "dark"; a missing value falls back to
     * "normal" and gives false.
     */
    @Override
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext())
                .get("special_pattern", "normal")
                .equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {
        LayoutInflater inflater = activityRef.get().getLayoutInflater();
        // Inflated without a parent; initAbsPopuWindow at the end hands this root to the base
        // popup class.
        View root = inflater.inflate(R.layout.popuwindow_group_open_a_league, null);
        root.findViewById(R.id.fl_popuwindow_group_open_a_league_close).setOnClickListener(this);
        root.findViewById(R.id.fl_popuwindow_group_open_a_league_jian).setOnClickListener(this);//减
        root.findViewById(R.id.fl_popuwindow_group_open_a_league_jia).setOnClickListener(this);//加
        root.findViewById(R.id.fl_popuwindow_group_open_a_league_copy).setOnClickListener(this);
        root.findViewById(R.id.fl_popuwindow_group_open_a_league_share).setOnClickListener(this);
        groupCanPeopleText = root.findViewById(R.id.tv_popuwindow_group_open_a_league_group_can_group_peoplenumber);
        shopImage = root.findViewById(R.id.iv_popuwindow_group_open_a_league_shop_image);
        shopName = root.findViewById(R.id.tv_popuwindow_group_open_a_league_shop_name);
        moneyIconText = root.findViewById(R.id.tv_popuwindow_group_opena_league_icon_money);
        shopPrice = root.findViewById(R.id.tv_popuwindow_group_opena_league_shop_price);
        groupSizeLayout = root.findViewById(R.id.ll_popuwindow_group_open_a_league_group_size);
        groupSizeText = root.findViewById(R.id.tv_popuwindow_group_open_a_league_group_size);
        specesText = root.findViewById(R.id.tv_popuwindow_group_open_a_league_speces);
        involvedLayout = root.findViewById(R.id.csl_popuwindow_group_open_a_league_involved_in_the_group);
        jointGroupNumber = root.findViewById(R.id.tv_popuwindow_group_open_a_league_joint_group_number);
        peopleRecycler = root.findViewById(R.id.popuwindow_group_open_a_league_group_people_recyclerview);
        groupStatusLayout = root.findViewById(R.id.ll_popuwindow_group_open_a_league_group_status);
        releaseStatusLayout = root.findViewById(R.id.ll_popuwindow_group_open_a_league_group_release_status);
        releasePeopleText = root.findViewById(R.id.tv_popuwindow_group_open_a_league_group_status_desc_0);
        releaseFirstText = root.findViewById(R.id.tv_popuwindow_group_open_a_league_group_status_desc_1);
        countdownView = root.findViewById(R.id.item_bargain_list_countdownview);
        releaseAfterText = root.findViewById(R.id.tv_popuwindow_group_open_a_league_group_status_desc_2);
        groupStatusImage = root.findViewById(R.id.iv_popuwindow_group_open_a_league_group_status);
        groupStatusDesc = root.findViewById(R.id.tv_popuwindow_group_open_a_league_group_status_desc);
        specesLayout = root.findViewById(R.id.ll_popuwindow_group_opena_legue_sepces_layout);
        specesColorContainer = root.findViewById(R.id.ll_popuwindow_group_open_a_league_speces_color_morethan);
        buyNumberEdit = root.findViewById(R.id.et_popuwindow_group_open_a_league_buy_number);
        buyNumberLayout = root.findViewById(R.id.fl_popuwindow_group_open_a_league_buy_number_layout);
        leftButton = root.findViewById(R.id.bt_popuwindow_group_open_a_league_left);
        rightButton = root.findViewById(R.id.bt_popuwindow_group_open_a_league_right);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        // When a running countdown reaches zero, both buttons are disabled and turned gray, so no
        // join or purchase can be sent after time runs out.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                leftButton.setEnabled(false);
                leftButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
                rightButton.setEnabled(false);
                rightButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
            }
        });
        // Solo mode hides the member area, the group size row and the left button, and shows the
        // size stepper with the red right button; joint mode does the opposite and leaves the left
        // button visible.
        if (mode == MODE_SOLO) {//开团
            groupSizeLayout.setVisibility(View.GONE);
            involvedLayout.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
            buyNumberLayout.setVisibility(View.VISIBLE);
            rightButton.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_e93323_corner50));
            rightButton.setText(ResourceUtils.getString(activityRef.get(), R.string.fight_together_start_the_tour_immediately));
        } else if (mode == MODE_JOINT) {//加入拼团
            involvedLayout.setVisibility(View.VISIBLE);
            groupSizeLayout.setVisibility(View.VISIBLE);
            buyNumberLayout.setVisibility(View.GONE);
            ((BaseActivity) activityRef.get()).showLoading();
            loadGroupDetail(groupModel.getFound_id());
        }

        // Collects the first value of each attribute, joined with commas, as the key into the
        // combination map. For example, attributes color [red, blue] and size [S, M] give "red,S,"
        // here, which is trimmed to "red,S" below.
        String buySpecesCombation = "";
        if (groupModel.getProductAttr() != null && groupModel.getProductAttr().size() > 0) {
            for (int i = 0; i < groupModel.getProductAttr().size(); i++) {
                // Inflated with attachToRoot false so the row can be filled with chips before it
                // is added to the container.
                View specesItemView = inflater.inflate(R.layout.view_group_popuwindow_speces_color, specesColorContainer, false);
                TextView groupSpeces = specesItemView.findViewById(R.id.tv_popuwindow_group_open_a_league_speces_title);
                FlexboxLayout flexboxLayout = specesItemView.findViewById(R.id.flex_view_popuwindow_group_open_a_league_speces);
                groupSpeces.setText(StringUtils.toSafeString(groupModel.getProductAttr().get(i).getAttr_name()));
                for (int j = 0; j < groupModel.getProductAttr().get(i).getAttr_value().size(); j++) {
                    ProductAttrModel.AttrValueBean bean = groupModel.getProductAttr().get(i).getAttr_value().get(j);
                    // The chip stores its row and position so onClick can find its FlexboxLayout
                    // (child parentIndex of specesColorContainer) and its slot inside that layout
                    // (currentIndex).
                    bean.setCurrentIndex(j);
                    bean.setParentIndex(i);
                    TextView textView = new TextView(activityRef.get());
                    // The tag carries the bean to onClick; any click on a view that matches none
                    // of the known ids is treated as a chip tap and cast from this tag.
                    textView.setTag(bean);
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtils.getInstance().dp2px(10F);
                    params.rightMargin = DensityUtils.getInstance().dp2px(10F);
                    textView.setOnClickListener(this);
                    textView.setGravity(Gravity.CENTER);
                    int paddingX = DensityUtils.getInstance().dp2px(15F);
                    int paddingY = DensityUtils.getInstance().dp2px(5F);
                    textView.setPadding(paddingX, paddingY, paddingX, paddingY);
                    textView.setTextSize(13F);
                    textView.setLayoutParams(params);
                    textView.setText(StringUtils.toSafeString(bean.getAttr()));
                    // The first value in every attribute starts out checked, matching the red chip
                    // drawn for j == 0 and the default key built above.
                    bean.setCheck(j == 0);
                    if (j == 0) {
                        buySpecesCombation += (bean.getAttr()) + ",";
                        textView.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_red_e93323_corner5));
                        textView.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
                    } else {
                        textView.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.shape_rectangle_solid_gray_f0f0f0_corner5));
                        textView.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_666666));
                    }
                    flexboxLayout.addView(textView);
                }
                specesColorContainer.addView(specesItemView);
            }
        } else {
            specesColorContainer.setVisibility(View.GONE);
        }


        // Without a key or a combination map, the spec row is hidden and selectedCombination stays
        // null.
        if (StringUtils.isEmpty(buySpecesCombation) || groupModel.getCombinationModelMap() == null || groupModel.getCombinationModelMap().size() <= 0) {
            specesLayout.setVisibility(View.GONE);
        } else {
            // Drops the trailing comma so the key matches the map's comma-joined format.
            buySpecesCombation = buySpecesCombation.substring(0, buySpecesCombation.length() - 1);
            selectedCombination = groupModel.getCombinationModelMap().get(buySpecesCombation);
        }

        // The field and currentPeople both start at the minimum group size, so an untouched
        // stepper sends people_min.
        buyNumberEdit.setText(String.valueOf(groupModel.getPeople_min()));
        currentPeople = groupModel.getPeople_min();
        TextLimitHelper editTextLimiter = new TextLimitHelper();
        // The group size the user types is clamped to [people_min, people_max]. For example, with
        // limits 2–10, typing 15 shows 10. Typing 1 stays on screen so more digits can follow,
        // while the size kept is 2.
        editTextLimiter.limitLength(buyNumberEdit, 200, new TextLimitHelper.OnTextChangedListener() {
            @Override
            public void onTextChanged(String changedText) {
                // Clearing the field is ignored and currentPeople keeps its last value; at click
                // time an empty field sends people_min instead.
                if (StringUtils.isEmpty(changedText)) {
                    return;
                }
                // A number too large for an int is treated as above people_max.
                int inputPeople;
                try {
                    inputPeople = Integer.parseInt(changedText);
                } catch (NumberFormatException e) {
                    inputPeople = Integer.MAX_VALUE;
                }
                // If the listener fires again for the text that this method just wrote back, this
                // equality check stops the rewrite from repeating.
                if (inputPeople == currentPeople) {
                    return;
                }
                if (inputPeople > groupModel.getPeople_max()) {
                    currentPeople = groupModel.getPeople_max();
                } else if (inputPeople < groupModel.getPeople_min()) {
                    currentPeople = groupModel.getPeople_min();
                    return;
                } else {
                    currentPeople = inputPeople;
                }
                // Rewrites the field only when the value was clamped down to people_max or
                // accepted as typed.
                buyNumberEdit.setText(String.valueOf(currentPeople));
                // Moves the cursor to the end of the rewritten number so that typing continues
                // after it.
                buyNumberEdit.setSelection(buyNumberEdit.getText().toString().length());
            }
        });
        // Builds a label such as "<size label>(2-10<people>)" from the model's minimum and maximum
        // group sizes.
        groupCanPeopleText.setText(String.format("%s(%s-%s%s)", ResourceUtils.getString(activityRef.get(), R.string.group_division_group_size_nopeople), groupModel.getPeople_min(), groupModel.getPeople_max(), ResourceUtils.getString(activityRef.get(), R.string.people)));
        moneyIconText.setText(StringUtils.toSafeString(textConfig.getText_money_icon()));
        // Runs after selectedCombination has been looked up, so the first display already shows
        // the default combination's price, spec text and image.
        refreshShopInfo();
        // Called last so that the base popup receives a root with every view and listener already
        // configured.
        initAbsPopuWindow(root);
    }

    @Override
    public void onClick(View view) {
        // Taps that ClickUtils counts as too quick after the previous one are dropped for every
        // view handled here.
        if (ClickUtils.isFastClick(activityRef.get())) {
            return;
        }
        if (view.getId() == R.id.fl_popuwindow_group_open_a_league_copy) {//复制拼团号
            // Copies the group code shown in the joint-mode header only when the text is
            // non-empty.
            if (!StringUtils.isEmpty(jointGroupNumber.getText().toString()))
                DeviceUtils.getInstance().copyToClipboard(activityRef.get(), jointGroupNumber.getText().toString());
        } else if (view.getId() == R.id.fl_popuwindow_group_open_a_league_share) {//分享
            if (jointListener != null) {
                jointListener.onShare();
            }
        } else if (view.getId() == R.id.fl_popuwindow_group_open_a_league_close) {//关闭
            getPopupWindow().dismiss();
        } else if (view.getId() == R.id.bt_popuwindow_group_open_a_league_right || view.getId() == R.id.bt_popuwindow_group_open_a_league_left) {//右边
            //选择了规格
            getPopupWindow().dismiss();
            ChoseGroupSpecesModel specesModel = new ChoseGroupSpecesModel();
            specesModel.setProductId(groupModel.getProductId());
            specesModel.setCartNum(1);
            specesModel.setCombinationId(0);
            specesModel.setSecKillId(0);
            specesModel.setBargainId(0);
            specesModel.setNews(1);
            specesModel.setRoom_id(0);
            specesModel.setTeamId(groupModel.getId());
            if (mode == MODE_SOLO) {//开团
                // In solo mode the clamped currentPeople is sent, or people_min when the field is
                // empty; joint mode sends 0 because the group size is already fixed.
                specesModel.setJoinPeople(StringUtils.isEmpty(buyNumberEdit.getText().toString()) ? groupModel.getPeople_min() : currentPeople);
            } else {
                specesModel.setJoinPeople(0);
            }
            // With no matched combination the unique id is an empty string rather than null.
            if (selectedCombination == null) {
                specesModel.setUniqueId("");
            } else {
                specesModel.setUniqueId(selectedCombination.getUnique());
            }
            if (view.getId() == R.id.bt_popuwindow_group_open_a_league_right) {//右边
                // In solo mode the right button starts a new group with found id 0. In joint mode
                // it joins the fetched group with follow type 1.
                if (mode == MODE_SOLO) {
                    specesModel.setFoundId(0);
                    if (chooseListener != null) {
                        chooseListener.onChoseGroup(specesModel);
                    }
                } else if (mode == MODE_JOINT) {//加入
                    specesModel.setFollowType(1);
                    specesModel.setFoundId(groupModel.getFound_id());
                    if (jointListener != null) {
                        jointListener.onJoinGroup(specesModel);
                    }
                }
            } else if (view.getId() == R.id.bt_popuwindow_group_open_a_league_left) {//左边
                // The left button is hidden in solo mode, so this branch runs only in joint mode;
                // it joins the same group with follow type 0.
                specesModel.setFollowType(0);
                specesModel.setFoundId(groupModel.getFound_id());
                if (jointListener != null) {
                    jointListener.onJoinGroup(specesModel);
                }
            }
        } else if (view.getId() == R.id.fl_popuwindow_group_open_a_league_jian) {//减1
            // Decrement clamps at the minimum: with people_min 2 and currentPeople 3, 3 - 1 = 2 is
            // not above 2, so 2 is kept; a further tap stays at 2.
            if (currentPeople - 1 <= groupModel.getPeople_min()) {
                currentPeople = groupModel.getPeople_min();
            } else {
                currentPeople -= 1;
            }
            // Writing the text also reaches the text listener, which returns early because the
            // value already equals currentPeople.
            buyNumberEdit.setText(String.valueOf(currentPeople));
        } else if (view.getId() == R.id.fl_popuwindow_group_open_a_league_jia) {//增加1
            // Increment clamps at the maximum: with people_max 10 and currentPeople 9, 9 + 1 = 10
            // reaches the limit, so 10 is kept.
            if (currentPeople + 1 >= groupModel.getPeople_max()) {
                currentPeople = groupModel.getPeople_max();
            } else {
                currentPeople += 1;
            }
            buyNumberEdit.setText(String.valueOf(currentPeople));
        } else {
            // A chip tap: the bean's parentIndex selects the attribute row whose chips are
            // repainted.
            ProductAttrModel.AttrValueBean bean = (ProductAttrModel.AttrValueBean) view.getTag();
            View specesItemView = specesColorContainer.getChildAt(bean.getParentIndex());
            FlexboxLayout flexboxLayout = specesItemView.findViewById(R.id.flex_view_popuwindow_group_open_a_league_speces);
            // Repaints only the tapped row: the chip at the bean's currentIndex turns red with
            // white text and its siblings turn gray.
            for (int i = 0; i < flexboxLayout.getChildCount(); i++) {
                TextView textView = (TextView) flexboxLayout.getChildAt(i);
                if (i == bean.getCurrentIndex()) {
                    textView.setBackgroundResource(R.drawable.shape_rectangle_solid_red_e93323_corner5);
                    textView.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.white));
                } else {
                    textView.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_666666));
                    textView.setBackgroundResource(R.drawable.shape_rectangle_solid_gray_f0f0f0_corner5);
                }
            }
            // Updates the check flags only in the tapped attribute's value list, marking the
            // values whose attr text equals the tapped chip's; the other attributes keep their
            // selection.
            for (int i = 0; i < groupModel.getProductAttr().size(); i++) {
                ProductAttrModel productAttrModel = groupModel.getProductAttr().get(i);
                if (bean.getParentIndex() == i) {
                    for (int j = 0; j < productAttrModel.getAttr_value().size(); j++) {
                        ProductAttrModel.AttrValueBean valueBean = productAttrModel.getAttr_value().get(j);
                        if (bean.getAttr().equals(valueBean.getAttr())) {
                            valueBean.setCheck(true);
                        } else {
                            valueBean.setCheck(false);
                        }
                    }
                    break;
                }
            }

            // Rebuilds the combination key in the same comma-joined format as init, taking the
            // first checked value of each attribute.
            String buySpecesCombation = "";
            for (ProductAttrModel productAttrModel : groupModel.getProductAttr()) {
                for (ProductAttrModel.AttrValueBean productAttrBean : productAttrModel.getAttr_value()) {
                    if (productAttrBean.isCheck()) {
                        buySpecesCombation += (productAttrBean.getAttr()) + ",";
                        break;
                    }
                }
            }
            if (!StringUtils.isEmpty(buySpecesCombation)) {
                buySpecesCombation = buySpecesCombation.substring(0, buySpecesCombation.length() - 1);
                // A key with no map entry sets selectedCombination to null, so the refresh falls
                // back to the base price and image.
                selectedCombination = groupModel.getCombinationModelMap().get(buySpecesCombation);
                refreshShopInfo();
            }
        }
    }

    /**
     * Always redraws the title; price and image come from the selected combination when one
     * exists, and from the group model otherwise.
     */
    public void refreshShopInfo() {
        shopName.setText(StringUtils.toSafeString(groupModel.getTitle()));
        if (selectedCombination == null) {
            // The fallback path leaves the spec text as it was, so after a chip change that finds
            // no combination, the previous spec text stays on screen.
            shopPrice.setText(StringUtils.toSafeString(groupModel.getPrice()));
            GlideImageLoader.getInstance().loadBitmap(activityRef.get(), shopImage, StringUtils.toApiUrl(groupModel.getImage()), true, true, true, true, 5);
        } else {
            shopPrice.setText(StringUtils.toSafeString(selectedCombination.getPrice()));
            specesText.setText(StringUtils.toSafeString(selectedCombination.getSuk()));
            // Loads the combination image directly through Glide, using a transform built with the
            // same flag and radius arguments as the fallback loader call.
            ImageRequestConfig config = new ImageRequestConfig(activityRef.get(), true, true, true, true, 5);
            RequestManager glide = Glide.with(activityRef.get());
            glide.load(StringUtils.toApiUrl(selectedCombination.getImage()))
                    .transform(config).into(shopImage);
        }
    }

    private void loadGroupDetail(int groupId) {
        // Posts found_id as a form field; success fills the joint-mode views and failure closes
        // the popup.
        String url = ApiUrl.buildUrl("team/found_detail");
        Map<String, String> map = new HashMap<>(1);
        map.put("found_id", String.valueOf(groupId));
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String tag, int data, Object mMessage) {
                        if (mMessage != null) {
                            // The reply message is parsed as JSON into GroupOpenJointModel, and
                            // its found info and team info drive every view updated below.
                            GroupOpenJointModel groupOpenJointModel = new Gson().fromJson(mMessage.toString(), GroupOpenJointModel.class);
                            jointGroupNumber.setText(StringUtils.toSafeString(groupOpenJointModel.getFoundInfo().getFound_code_sub()));
                            // Appends one blank member per remaining slot so the grid also shows
                            // empty seats; for example, 2 members with left_people 3 give 5 items,
                            // which fill one row of the 5-column grid.
                            for (int i = 0; i < groupOpenJointModel.getFoundInfo().getLeft_people(); i++) {
                                GroupOpenJointModel.TeamInfoBean.TeamUsersBean teamUsersBean = new GroupOpenJointModel.TeamInfoBean.TeamUsersBean();
                                groupOpenJointModel.getTeamInfo().getTeam_users().add(teamUsersBean);
                            }
                            jointAdapter = new GroupOpenALeagueJointAdapter(groupOpenJointModel.getTeamInfo().getTeam_users(), groupOpenJointModel.getTeamInfo().getFound_desc(), activityRef.get());
                            peopleRecycler.setLayoutManager(new GridLayoutManager(activityRef.get(), 5));
                            //创建并设置Adapter
                            peopleRecycler.setAdapter(jointAdapter);
                            groupSizeText.setText(String.format("%s%s", groupOpenJointModel.getFoundInfo().getJoin_people(), ResourceUtils.getString(activityRef.get(), R.string.people)));
                            groupStatusDesc.setText(StringUtils.toSafeString(groupOpenJointModel.getFoundInfo().getStatus_desc()));
                            // Status 1 shows the in-progress text and countdown; status 2 and
                            // status 3 show the success and stop icons; any other status shows the
                            // status layout with no icon set.
                            if (groupOpenJointModel.getFoundInfo().getStatus() == 1) {//拼团中
                                groupStatusLayout.setVisibility(View.GONE);
                                releaseStatusLayout.setVisibility(View.VISIBLE);
                                releasePeopleText.setText(String.format("%s%s", groupOpenJointModel.getFoundInfo().getJoin_people(), ResourceUtils.getString(activityRef.get(), R.string.fight_together_group_of_people)));
                                releaseFirstText.setText(activityRef.get().getString(R.string.group_division_release_fisrt, groupOpenJointModel.getFoundInfo().getLeft_people()));
                                if (groupOpenJointModel.getFoundInfo().getLeft_time() > 0) {
                                    // The server time is in seconds and the countdown takes
                                    // milliseconds, so 90 seconds starts a 90000 ms countdown; a
                                    // value of 0 or less starts nothing.
                                    countdownView.start(groupOpenJointModel.getFoundInfo().getLeft_time() * 1000);
                                }
                                releaseAfterText.setText(ResourceUtils.getString(activityRef.get(), R.string.group_division_release_after));
                            } else {
                                groupStatusLayout.setVisibility(View.VISIBLE);
                                releaseStatusLayout.setVisibility(View.GONE);
                                if (groupOpenJointModel.getFoundInfo().getStatus() == 2) {//拼团成功
                                    groupStatusImage.setVisibility(View.VISIBLE);
                                    groupStatusImage.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_group_success));
                                } else if (groupOpenJointModel.getFoundInfo().getStatus() == 3) {//拼团失败
                                    groupStatusImage.setVisibility(View.VISIBLE);
                                    groupStatusImage.setImageDrawable(ResourceUtils.getDrawable(activityRef.get(), R.drawable.icon_group_stop));
                                }
                            }
                            ((BaseActivity) activityRef.get()).hideLoading();
                        }
                    }
                },
                new FailureListener() {
                    @Override
                    public void onReqeustFail(int status, String errorMessage) {
                        ((BaseActivity) activityRef.get()).hideLoading();
                        getPopupWindow().dismiss();
                    }
                }, null);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    /**
     * Gives outside code access to the countdown view started by the detail request.
     */
    public CountdownView getCountdownView() {
        return countdownView;
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    //开团和购买的监听
    public interface GroupALeagueChoseListener {
        /**
         * Receives the solo-mode request with found id 0 and the chosen group size as its join
         * count.
         */
        void onChoseGroup(ChoseGroupSpecesModel data);
    }

    public interface GroupJointListener {
        /**
         * Receives a join request carrying the fetched found id, with follow type 1 from the right
         * button or 0 from the left button.
         */
        void onJoinGroup(ChoseGroupSpecesModel data);

        /**
         * Called by the share button with no arguments.
         */
        void onShare();
    }

}

/*
 * Shows one group-buy team, identified by the groupId extra, and lets the viewer join it, share
 * it, cancel it or start a new one. onCreate checks the id, initData asks the JoinPresenter to
 * load the team, and bindJoinData fills the header, member grid, related goods and spec popup from
 * a JoinModel, which it keeps for later clicks. The code treats is_ok > 0 as "the team has ended",
 * count as the number of places still open, and userBool > 0 as "the viewer is already a member";
 * these three values choose every title, label and click action. Orders from the spec popup and
 * the confirmed cancel dialog go back through the same presenter.
 */
package com.ixtalin.mall.ui.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.shop.JoinModel;
import com.ixtalin.mall.model.shop.JumpShopModel;
import com.ixtalin.mall.model.shop.ProductAttrCombinationModel;
import com.ixtalin.mall.model.shop.ShopPlaceOrderBuyModel;
import com.ixtalin.mall.model.shop.ShopSpecificaltionModel;
import com.ixtalin.mall.model.undefinition.FunctionDisPatchModel;
import com.ixtalin.mall.presenter.shop.JoinPresenter;
import com.ixtalin.mall.ui.activity.order.OrderDetailActivity;
import com.ixtalin.mall.ui.adapter.shop.GroupGoodsAdapter;
import com.ixtalin.mall.ui.adapter.shop.InGroupAdapter;
import com.ixtalin.mall.ui.widget.popup.ShopSpecificationPopuWindow;
import com.ixtalin.mall.utils.FunctionDispatcher;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.DateUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.widgetlibrary.dialog.CommonTwoButtonFragmentDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要拼团
 */

public class JoinActivity extends BaseActivity implements View.OnClickListener,
   GroupGoodsAdapter.OnGroupGoodsClickListener, ShopSpecificationPopuWindow.ShopSpecificationListener,
   CommonTwoButtonFragmentDialog.OnCommonButtonClickListener {
   private JoinPresenter presenter;
   /**
    * Set once in onCreate; later sent to the presenter, to the poster screen and to
    * removeFromGroup.
    */
   private int groupId;  // 开团id
   //head
   @BindView(R.id.iv_joint_shop_pic)
   ImageView ivShopPic;// 产品图片
   @BindView(R.id.tv_joint_shop_store_name)
   TextView tvStoreName;// 产品名称
   @BindView(R.id.tv_joint_shop_money_icon)
   TextView tvMoneyIcon;// 货币符号
   @BindView(R.id.tv_joint_shop_price)
   TextView tvShopPrice;// 产品价格
   @BindView(R.id.tv_joint_number_of_groups)
   TextView tvJointNumGroups;// 几人拼团
   @BindView(R.id.iv_join_pintuan_status)
   ImageView ivPintuanStatus;// 拼团状态图片
   @BindView(R.id.ll_joint_releasetime_layout)
   LinearLayout llReleasetimeLayout;// 结束时间布局
   @BindView(R.id.item_bargain_list_countdownview)
   CountdownView countdownView;// 倒计时
   //中部
   @BindView(R.id.tv_join_difference_num)
   TextView tvDifferenceNum;// 还差几人
   @BindView(R.id.rv_joint_recyclerview_difference)
   RecyclerView recyclerViewDifference;// 差几人
   @BindView(R.id.rv_joint_recyclerview_part)
   RecyclerView recyclerviewPart;// 部分商品
   //底部
   @BindView(R.id.bt_joint_i_want_to_joint)
   Button btIWantToJoint;// 立即拼单，马上开团，我要参团，邀请好友参团（不同状态不同显示）
   @BindView(R.id.ll_joint_cancle_league)
   LinearLayout llCancleLeague;// 取消开团
   @BindView(R.id.tv_joint_joint_activitys)
   TextView tvActivitys;// 取消开团，查看订单信息
   @BindView(R.id.iv_activity_join_close)
   ImageView ivJoinClose;
   @BindView(R.id.iv_activity_join_next)
   ImageView ivJoinNext;
   private SysPubTextBean sysPubText;// 系统公共文案
   private InGroupAdapter inGroupAdapter; // 正在拼团中
   /**
    * The same list instance is handed to InGroupAdapter in initView, so bindJoinData only appends
    * to it and calls notifyDataSetChanged; replacing the list would disconnect the adapter.
    */
   private List<JoinModel.pinkAllBean> pinkAllBeans;
   private GroupGoodsAdapter groupGoodsAdapter;
   /**
    * Shared with GroupGoodsAdapter in the same way as pinkAllBeans.
    */
   private List<JoinModel.StoreCombinationHostBean> hostBeans;
   /**
    * Stays null unless bindJoinData receives a store_combination, which is why the join button
    * checks it before showing the popup.
    */
   private ShopSpecificationPopuWindow shopSpecPopup;// 规格选择Dialog
   /**
    * Intent extra key callers must fill with a positive int, or onCreate throws.
    */
   public final static String GROUP_ID_KEY = "groupId";
   /**
    * Passed to ShopSpecificationPopuWindow to tell it which flow opened it.
    */
   public final static String JOIN_TYPE = "join";
   /**
    * Null until bindJoinData runs; the click handlers return early while it is null.
    */
   private JoinModel joinModel;

   /**
    * The lists are created here, before initView, so the adapters can be built on them.
    */
   public JoinActivity() {
      sysPubText = SysConfigPreference.getInstance().getSysPubText();
      pinkAllBeans = new ArrayList<>();
      hostBeans = new ArrayList<>();
   }

   @Override
   protected BasePresenter createPresenter() {
      // Lazily creates one JoinPresenter and stores it in the field that initData and the other
      // presenter calls read, so they rely on this having run first.
      return providePresenter();
   }

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The default is the field's current value, 0, so a missing extra gives 0 and the check
      // below throws.
      groupId = getIntent().getIntExtra(GROUP_ID_KEY, groupId);
      if (groupId <= 0) {
         throw new IllegalStateException("groupId 不可以为空");
      }
      init();
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_join;
   }

   protected JoinPresenter providePresenter() {
      if (presenter == null) {
         presenter = new JoinPresenter();
      }
      return presenter;
   }

   @Override
   protected void initView() {
      setImmersionBarTextDark(headerViewLayout, true, 0);
      inGroupAdapter = new InGroupAdapter(this, pinkAllBeans);
      // Five avatar cells per row for the opener, joined members and open places.
      recyclerViewDifference.setLayoutManager(new GridLayoutManager(this, 5));
      recyclerViewDifference.setAdapter(inGroupAdapter);
      groupGoodsAdapter = new GroupGoodsAdapter(this, hostBeans);
      // Three related-goods cells per row.
      recyclerviewPart.setLayoutManager(new GridLayoutManager(this, 3));
      recyclerviewPart.setAdapter(groupGoodsAdapter);
      groupGoodsAdapter.setOnGroupGoodsItemClickListener(this);
   }

   @Override
   public void initData() {
      // Shows the loading state; bindJoinData hides it again at its end.
      showLoading();
      presenter.loadGroupDetail(groupId);
   }

   /**
    * Builds the whole screen from one model. For the title: ended with count <= 0 is success,
    * ended with count > 0 is failure, running with a member viewer is "opened" or "joined", and
    * running with a non-member is the join title. The button label, the remaining-people text, the
    * countdown, the cancel/order row and the status icon follow the same split. It dereferences
    * getPinkT() and getUserInfo() without checks in several places.
    */
   public void bindJoinData(JoinModel model) {
      this.joinModel = model;
      // 构建界面数据
      // title
      if (model.getCount() <= 0 && model.getIs_ok() > 0) {
         // 拼团成功，等待商家发货
         setTitleHeader(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_group_success_waiting_for_business_delivery));
      } else if (model.getCount() > 0 && model.getIs_ok() > 0) {
         // 拼团失败
         setTitleHeader(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_failed_to_join_the_group));
      } else if (model.getUserBool() > 0 && model.getIs_ok() <= 0) {
         // The viewer opened this team when their uid equals the opener's uid in pinkT.
         if (model.getUserInfo().getUid() == model.getPinkT().getUid()) {
            // 开团成功
            setTitleHeader(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_successful_opening_of_the_delegation));
         } else {
            // 参团成功
            setTitleHeader(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_success_in_group_building));
         }
      } else if (model.getUserBool() <= 0 && model.getIs_ok() <= 0) {
         // 我要拼团
         setTitleHeader(ResourceUtils.getString(JoinActivity.this, R.string.activity_join));
      }
      // 按钮显示
      if (model.getIs_ok() <= 0 && model.getUserBool() > 0) {
         // 邀请好友-参团
         btIWantToJoint.setText(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_invite_friends_to_join_the_group));

      } else if (model.getIs_ok() <= 0 && model.getUserBool() <= 0) {
         // 我要拼团
         btIWantToJoint.setText(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_i_want_to_join_the_league));

      } else if (model.getCount() <= 0 && model.getIs_ok() > 0) {
         // 重新拼团（拼团成功）
         btIWantToJoint.setText(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_regroup));

      } else if (model.getCount() > 0 && model.getIs_ok() > 0) {
         // 重新开团（拼团失败）
         btIWantToJoint.setText(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_renewregroup));
      }
      // 还差几人
      if (model.getIs_ok() > 0 && model.getCount() <= 0) {
         // 拼团成功
         tvDifferenceNum.setText(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_congratulations_on_your_success));

      } else if (model.getIs_ok() > 0 && model.getCount() > 0) {
         // 拼团失败
         tvDifferenceNum.setText(String.format("%s%s%s", ResourceUtils.getString(JoinActivity.this, R.string.activity_join_not_so_good_left), model.getCount(),
            ResourceUtils.getString(JoinActivity.this, R.string.activity_join_not_so_good_right)));

      } else if (model.getIs_ok() <= 0 && model.getCount() > 0) {
         // 拼团进行中，还差几人
         tvDifferenceNum.setText(String.format("%s%s%s", ResourceUtils.getString(JoinActivity.this, R.string.activity_join_group_difference_num_left), model.getCount(),
            ResourceUtils.getString(JoinActivity.this, R.string.activity_join_group_difference_num_right)));
      }
      // 拼团未结束时显示倒计时，结束后按钮置灰不可点
      if (model.getIs_ok() <= 0) {
         // The countdown row only appears while the team is still running.
         llReleasetimeLayout.setVisibility(View.VISIBLE);
         if (model.getPinkT() != null) {
            JoinModel.PinkTBean pinkT = model.getPinkT();
            long currentSeconds = DateUtils.getInstance().getCurrentSeconds();
            // stop_time is parsed as epoch seconds; for example, a stop_time 3600 above the
            // current seconds gives 3600 s left, which is started as 3,600,000 ms.
            long remainSeconds = Long.parseLong(pinkT.getStop_time()) - currentSeconds;
            countdownView.start(remainSeconds * 1000L);
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
               @Override
               public void onEnd(CountdownView view) {
                  // When time runs out the main button is greyed out and disabled, so it cannot
                  // start an action on an ended team.
                  btIWantToJoint.setEnabled(false);
                  btIWantToJoint.setBackground(ResourceUtils.getDrawable(JoinActivity.this,
                     R.drawable.shape_rectangle_solid_gray_cccccc_corner50));
               }
            });
         }
      } else {
         // Ended teams have no countdown.
         llReleasetimeLayout.setVisibility(View.GONE);
      }
      // 取消开团，查看订单信息
      if (model.getIs_ok() <= 0 && model.getUserBool() > 0 && model.getPinkT().getUid() == model.getUserInfo().getUid() || model.getIs_ok() > 0 && model.getCount() <= 0) {
         // The condition above parses as (running and member and opener) or (ended with no places
         // left), because && binds tighter than ||; the row either lets the opener cancel or lets
         // a member of a successful team open the order.
         llCancleLeague.setVisibility(View.VISIBLE);
         // Opener of a running team: shows the close icon and the cancel text.
         if (model.getIs_ok() <= 0 && model.getUserBool() > 0 && model.getPinkT().getUid() == model.getUserInfo().getUid()) {
            ivJoinClose.setVisibility(View.VISIBLE);
            ivJoinNext.setVisibility(View.GONE);
            tvActivitys.setText(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_cancel_the_opening_of_the_League));

         } else if (model.getIs_ok() > 0 && model.getCount() <= 0) {
            ivJoinClose.setVisibility(View.GONE);
            ivJoinNext.setVisibility(View.VISIBLE);
            tvActivitys.setText(ResourceUtils.getString(JoinActivity.this, R.string.activity_join_view_order_information));
         }

      } else {
         // Everyone else does not see the row.
         llCancleLeague.setVisibility(View.GONE);
      }
      //商品信息
      if (model.getStore_combination() != null) {
         // Header product data comes only from store_combination; without it these views keep
         // their layout defaults.
         JoinModel.StoreCombinationBean storeCombination = model.getStore_combination();
         GlideImageLoader.getInstance().load(
            Glide.with(this), ivShopPic, StringUtils.toApiUrl(storeCombination.getImage()));
         tvStoreName.setText((StringUtils.toSafeString(storeCombination.getTitle())));
         tvMoneyIcon.setText(sysPubText.getText_money_icon());
         tvShopPrice.setText(StringUtils.toSafeString(storeCombination.getPrice()));
         // Joins the people count and a suffix string, for example 3 followed by the "people"
         // text.
         tvJointNumGroups.setText(String.format("%s%s", storeCombination.getPeople(), ResourceUtils.getString(JoinActivity.this, R.string.activity_join_people_pin)));
      }
      //  拼团失败，拼团成功显示
      if (model.getIs_ok() > 0 && model.getCount() > 0) {
         // The status icon is set only for ended teams: failure when places were left open,
         // success otherwise.
         ivPintuanStatus.setImageDrawable(ResourceUtils.getDrawable(JoinActivity.this, R.drawable.icon_pintuan_shibai));
      } else if (model.getIs_ok() > 0 && model.getCount() <= 0) {
         ivPintuanStatus.setImageDrawable(ResourceUtils.getDrawable(JoinActivity.this, R.drawable.icon_pintuan_success));
      }
      /**
       * 拼单的人数，包括开团人
       */
      JoinModel.PinkTBean pinkT = model.getPinkT();
      // The opener comes first in the grid, built from pinkT's id and avatar.
      JoinModel.pinkAllBean pinkAll = new JoinModel.pinkAllBean();
      pinkAll.setId(pinkT.getId());
      pinkAll.setAvatar(pinkT.getAvatar());
      pinkAllBeans.add(pinkAll);
      // Then the members returned in pinkAll.
      if (model.getPinkAll().size() > 0) {
         pinkAllBeans.addAll(model.getPinkAll());
      }
      // Then one empty entry for each open place; an opener, one member and count 2 give four
      // cells.
      if (model.getCount() > 0) {
         for (int i = 0; i < model.getCount(); i++) {
            JoinModel.pinkAllBean pinkAll1 = new JoinModel.pinkAllBean();
            pinkAllBeans.add(pinkAll1);
         }
      }
      // One refresh after all three groups are added.
      inGroupAdapter.notifyDataSetChanged();
      // STORE_COMBINATION_HOST
      if (model.getStore_combination_host().size() > 0) {
         // Related goods are appended only when the host list is not empty.
         hostBeans.addAll(model.getStore_combination_host());
         groupGoodsAdapter.notifyDataSetChanged();
      }
      // 初始化 shopSpecPopup;

      if (model != null && model.getStore_combination() != null) {
         JoinModel.StoreCombinationBean combinationBean = model.getStore_combination();
         // Copies the combination's title, image, attributes, stock, ids and price into the model
         // the spec popup reads.
         ShopSpecificaltionModel specificaltionModel = new ShopSpecificaltionModel();
         specificaltionModel.setCombinationModelMap(model.getCombinationModelMap());
         specificaltionModel.setShopName(StringUtils.toSafeString(combinationBean.getTitle()));
         specificaltionModel.setImage(StringUtils.toApiUrl(combinationBean.getImage()));
         specificaltionModel.setProductAttrModelList(combinationBean.getProductAttr());
         specificaltionModel.setStock(combinationBean.getQuota_show());
         specificaltionModel.setProductId(combinationBean.getProduct_id());
         specificaltionModel.setPrice(combinationBean.getPrice());
         // The activity receives the popup's onSubmit and onCombinationChanged callbacks.
         shopSpecPopup = new ShopSpecificationPopuWindow(specificaltionModel, this, JOIN_TYPE);
         shopSpecPopup.setOnShopSpecificationsPopuWindowClickListener(this);
      }
      // Pairs with showLoading in initData.
      hideLoading();
   }

   /**
    * The three ids are wired to this method by the view binding class.
    */
   @OnClick({R.id.ll_joint_cancle_league, R.id.ll_joint_more_joint_layout, R.id.bt_joint_i_want_to_joint})
   @Override
   public void onClick(View view) {
      // Drops a tap that ClickUtils counts as too fast after the previous one.
      if (ClickUtils.isFastClick(this))
         return;
      // 未登录，去登录
      if (!UserPreference.getInstance().isLogin()) {
         // Every action here needs a logged-in user, so guests are sent to login first.
         toLoginRegisterActivity();
         return;
      }

      switch (view.getId()) {
         case R.id.ll_joint_cancle_league:// 取消开团

            // Nothing is loaded yet, so the row has no meaning.
            if (joinModel == null)
               return;
            // 开团人取消开团
            if (joinModel.getIs_ok() <= 0 && joinModel.getUserBool() > 0 && joinModel.getPinkT().getUid() == joinModel.getUserInfo().getUid()) {
               // Uses the same opener test as bindJoinData; the dialog answers in
               // onCommonButtonStatus.
               CommonTwoButtonFragmentDialog dialog = new CommonTwoButtonFragmentDialog();
               Bundle bundle = new Bundle();
               bundle.putString("tvTitleText",
                  ResourceUtils.getString(JoinActivity.this, R.string.notice));
               bundle.putString("tvContentText",
                  ResourceUtils.getString(JoinActivity.this, R.string.are_you_sure_to_cancle));
               bundle.putString("btLeftText",
                  ResourceUtils.getString(JoinActivity.this, R.string.cancel));
               bundle.putString("btRightText",
                  ResourceUtils.getString(JoinActivity.this, R.string.confirm));
               dialog.setArguments(bundle);
               // Shown before its colour and listener are set.
               dialog.show(getSupportFragmentManager(), "dialog");
               dialog.setBtLeftTextColor(R.color.gray_8c8c8c);
               dialog.setOnCommonButtonClickListener(this);
            } else if (joinModel.getIs_ok() > 0 && joinModel.getCount() <= 0) {
               // 拼团成功 查看订单信息
               Intent order_Intent = new Intent(this, OrderDetailActivity.class);
               // Successful team: opens the order detail for current_pink_order.
               order_Intent.putExtra("orderId", joinModel.getCurrent_pink_order());
               startActivity(order_Intent);
            }
            break;
         case R.id.ll_joint_more_joint_layout:// 更多拼团
            // Lists other group-buy teams.
            startActivity(FightTogetherActivity.class);
            break;
         case R.id.bt_joint_i_want_to_joint:// 立即拼单，马上开拼，生成海报邀请好友参团
            // Every branch below needs the loaded model, and the member branch also needs the
            // opener.
            if (joinModel == null || joinModel.getPinkT() == null)
               return;
            if (joinModel.getIs_ok() <= 0 && joinModel.getUserBool() > 0) {
               // 开团人分享生成海报
               Intent intent = new Intent(this, GroupPosterActivity.class);
               // A member of a running team shares it; the poster is keyed by groupId.
               intent.putExtra(GroupPosterActivity.POSTER_TYPE_EXTRA, GroupPosterActivity.JOIN_GROUP_POSTER_TYPE);
               intent.putExtra(GroupPosterActivity.POSTER_ID_EXTRA, groupId);
               startActivity(intent);

            } else if (joinModel.getIs_ok() <= 0 && joinModel.getUserBool() <= 0) {
               // 弹出规格选择，选择立即参团
               if (shopSpecPopup != null)
                  shopSpecPopup.showPowuWindow();
            } else if (joinModel.getCount() <= 0 && joinModel.getIs_ok() > 0 || joinModel.getCount() > 0 && joinModel.getIs_ok() > 0) {
               // 重新开团
               Intent intent = new Intent(this, ShopDetailActivity.class);
               // Ended team, success or failure: opens the product detail in mode "3" to start a
               // new team from the same combination.
               intent.putExtra("shopType", "3");
               intent.putExtra("makeGroupId", joinModel.getStore_combination().getId());
               startActivity(intent);
            }

            break;
      }
   }


   @Override
   public void onGroupGoodsClick(JoinModel.StoreCombinationHostBean item) {
      // Same fast-click guard as onClick.
      if (ClickUtils.isFastClick(this))
         return;
      if (item != null) {
         // Turns the tapped goods card into a "goods" dispatch that FunctionDispatcher routes.
         FunctionDisPatchModel functionDisPatchModel = new FunctionDisPatchModel();
         functionDisPatchModel.setType("goods");
         JumpShopModel jumpShopModel = new JumpShopModel();
         // The item id fills both goods_id and activity_id, and activity_type is "3", the same
         // value used for the restart flow in onClick.
         jumpShopModel.setGoods_id(String.valueOf(item.getId()));
         jumpShopModel.setActivity_id(String.valueOf(item.getId()));
         jumpShopModel.setActivity_type("3");
         // The target data travels as a JSON string inside the dispatch model.
         String jsonList = new Gson().toJson(jumpShopModel);
         functionDisPatchModel.setJsonObjectString(jsonList);
         FunctionDispatcher.getInstance().dispatch(this, functionDisPatchModel);
      }
   }

   @Override
   protected void onDestroy() {
      // 释放资源
      this.countdownView.stop();
      // Dismisses the popup's window, if one was created, so it does not stay attached after the
      // activity is destroyed.
      if (shopSpecPopup != null)
         if (shopSpecPopup.getPopupWindow() != null)
            shopSpecPopup.getPopupWindow().dismiss();
      super.onDestroy();
   }

   /**
    * Called by the spec popup after a choice is confirmed; builds a join order for the chosen
    * attributes and quantity. A null choice does nothing.
    */
   @Override
   public void onSubmit(ProductAttrCombinationModel productAttrCombinationModel, int pintuanId) {
      // 创建参团订单
      if (productAttrCombinationModel != null) {
         // Uses joinModel, its combination and pinkT without checks; the popup only exists after
         // bindJoinData saw a combination.
         showLoading();
         ShopPlaceOrderBuyModel orderBuyModel = new ShopPlaceOrderBuyModel();
         orderBuyModel.setCombinationId(joinModel.getStore_combination().getId() + "");
         // id(需要的是商品id)
         orderBuyModel.setProductId(joinModel.getStore_combination().getProduct_id() + "");
         // 购买份数
         orderBuyModel.setCartNum(productAttrCombinationModel.getBuyNum() + "");
         orderBuyModel.setUniqueId(StringUtils.toSafeString(productAttrCombinationModel.getUnique()));
         // The order joins the opener's pink record, taken from pinkT.
         orderBuyModel.setPinkId(joinModel.getPinkT().getId() + "");
         // Sends fixed values, 1 as news and 1 as the first presenter argument, unchanged from the
         // button.
         orderBuyModel.setNews(1 + "");
         presenter.placeJoinOrder(1, orderBuyModel);
      }
   }

   /**
    * Attribute changes need no action on this screen.
    */
   @Override
   public void onCombinationChanged(ProductAttrCombinationModel productAttrCombinationModel) {

   }

   /**
    * Answer from the cancel confirmation dialog built in onClick.
    */
   @Override
   public void onCommonButtonStatus(int btXY, String btText, CommonTwoButtonFragmentDialog commonTwoButtonFragmentDialog) {
      // The dialog is closed for either button.
      commonTwoButtonFragmentDialog.dismiss();
      // Only button 1 removes the team; the other just closes the dialog.
      if (btXY == 1) {
         showLoading();
         // Removes the viewer from this team, keyed by the combination id and groupId.
         presenter.removeFromGroup(joinModel.getStore_combination().getId(), groupId);
      }
   }
}

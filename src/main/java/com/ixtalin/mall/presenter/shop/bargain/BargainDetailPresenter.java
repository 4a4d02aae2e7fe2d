/*
 * Runs the bargain detail screen: it fetches the detail, share counts, helper count and helper
 * list, starts a bargain, helps cut its price, and adds the bargained product to the cart before
 * opening the order page. Calls chain through the success callbacks: once startBargain succeeds it
 * calls helpBargain for the current user, and a successful help then fetches the cut price for the
 * success popup and reloads the detail. persenterStart must run before any request, since the
 * callbacks read the stored activity. Success callbacks return early when the view is detached or,
 * in all but the cart call, when the body is null; failures toast the error text.
 */
package com.ixtalin.mall.presenter.shop.bargain;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseMallPresenter;
import com.ixtalin.mall.base.url.ApiUrl;
import com.ixtalin.mall.model.pay.CombinationPlaceParamersModel;
import com.ixtalin.mall.model.shop.ShopPlaceOrderBuyModel;
import com.ixtalin.mall.model.shop.bargin.BarginDetailModel;
import com.ixtalin.mall.model.shop.bargin.BarginHelpCountModel;
import com.ixtalin.mall.model.shop.bargin.BarginHelpModel;
import com.ixtalin.mall.ui.activity.shop.PlaceAnOrderActivity;
import com.ixtalin.mall.ui.activity.shop.bargain.BarginDetailActivity;
import com.ixtalin.networklibrary.networkpackge.request.FailureListener;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.networklibrary.networkpackge.request.SuccessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BargainDetailPresenter extends BaseMallPresenter {

    private BarginDetailActivity activity;

    @Override
    public void persenterStart(Object o) {
        // Casts the started object to the detail screen; any other type throws ClassCastException.
        setActivity((BarginDetailActivity) o);
    }

    @Override
    public void persenterDestory() {

    }

    /**
     * Stores the screen that the request callbacks read; it must be set before any load or post.
     */
    public void setActivity(BarginDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载砍价详情，失败时Toast请求接口失败信息
     *
     * @param bargainId 砍价Id
     */
    public void loadBargainDetail(final int bargainId) {
        // The id goes in the path, e.g. bargainId 12 gives "bargain/detail/12", which is then
        // passed to buildUrl.
        String url = ApiUrl.buildUrl(String.format("%s/%s", "bargain/detail", bargainId));
        // 请求接口
        RequestClient.getInstance().getWithQuery(url, null,
                new SuccessListener() {
                    @Override
                    public void onRequestSuccess(String url, int requestId, Object obj) {
                        // Stops when the view is detached, so showDetail is never called on a
                        // screen that has gone.
                        if (!isViewAttached())
                            return;

                        if (null == obj)
                            return;

                        // 解析数据
                        BarginDetailModel detailModel = new Gson().fromJson(obj.toString(), BarginDetailModel.class);
                        activity.showDetail(detailModel);
                    }
                }, new FailureListener() {
                    @Override
                    public void onReqeustFail(int requestId, String error) {
                        // 出现错误的时候，进行Toast
                        activity.showFailedToast(error);
                        // Loading is hidden here after the toast, so a failed detail load doesn't
                        // leave loading shown.
                        activity.hideLoading();
                    }
                }, this);
    }

    /**
     * 记录分享次数
     */
    public void shareBargain(int bargainId) {
        // Records a share by posting the bargain id; the counts in the reply feed the share popup.
        String url = ApiUrl.buildUrl("bargain/share");
        final Map<String, String> map = new HashMap<>(1);
        map.put("bargainId", String.valueOf(bargainId));
        // Posted as a form; the reply must be a JSON object holding integer lookCount, shareCount
        // and userCount.
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {

                if (!isViewAttached()) return;

                if (null == obj)
                    return;

                JsonObject jsonObject = (JsonObject) obj;
                // Each field is read with get(...).getAsInt(), so a missing field makes get return
                // null and the call throws before the popup is shown.
                int lookCount = jsonObject.get("lookCount").getAsInt();
                int shareCount = jsonObject.get("shareCount").getAsInt();
                int userCount = jsonObject.get("userCount").getAsInt();
                // 分享统计的弹窗结果
                activity.showShareJoint(lookCount, shareCount, userCount);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);

    }

    /**
     * 砍价统计
     *
     * @param bargainId        砍价ID
     * @param bargainUserUid 砍价用户UID
     */
    public void loadHelpCount(String bargainId, String bargainUserUid) {
        String url = ApiUrl.buildUrl("bargain/help/count");
        final Map<String, String> map = new HashMap<>(2);
        // Both ids are passed through as the given strings; unlike the int-based calls here,
        // nothing is converted.
        map.put("bargainId", bargainId);
        map.put("bargainUserUid", bargainUserUid);
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {

                if (!isViewAttached())
                    return;
                if (null == obj)
                    return;

                String jsonObject = obj.toString();
                // The body is parsed as a single BarginHelpCountModel and handed to the screen
                // unchanged.
                BarginHelpCountModel countModel = new Gson().fromJson(jsonObject, BarginHelpCountModel.class);
                activity.showHelpCount(countModel);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }

    /**
     * 砍价列表
     *
     * @param bargainId        砍价ID
     * @param bargainUserUid 砍价用户UID
     */
    public void loadHelpList(String bargainId, String bargainUserUid) {
        String url = ApiUrl.buildUrl("bargain/help/list");
        final Map<String, String> map = new HashMap<>(4);
        map.put("bargainId", bargainId);
        map.put("bargainUserUid", bargainUserUid);
        // Every call sends limit "5" and offset "1"; no other slice of helpers is requested from
        // here.
        map.put("limit", "5");
        map.put("offset", "1");
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {

                if (!isViewAttached())
                    return;

                if (null == obj)
                    return;

                String jsonObject = obj.toString();
                // The body is parsed as a JSON array of BarginHelpModel items for the helper list.
                List<BarginHelpModel> countModel = new Gson().fromJson(jsonObject, new TypeToken<List<BarginHelpModel>>() {
                }.getType());
                activity.showHelpers(countModel);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }

    /**
     * 创建砍价
     *
     * @param bargainId 砍价ID
     */
    public void startBargain(final int bargainId) {
        // bargainId is final so that the success callback can reuse it for the follow-up help.
        String url = ApiUrl.buildUrl("bargain/start");
        final Map<String, String> map = new HashMap<>(1);
        map.put("bargainId", String.valueOf(bargainId));
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                if (!isViewAttached())
                    return;
                // A null body ends here without helping; any non-null body counts as a created
                // bargain and triggers the help for the current user.
                if (null == obj)
                    return;

                // 创建成功后，接着以当前用户帮砍一次
                helpBargain(bargainId, String.valueOf(activity.getUserUid()));
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }

    /**
     * 获取砍价金额
     *
     * @param bargainId        砍价ID
     * @param bargainUserUid 砍价用户UID
     */
    public void loadHelpPrice(int bargainId, String bargainUserUid) {
        String url = ApiUrl.buildUrl("bargain/help/price");
        // Called from helpBargain after a successful help, with the same ids that help used.
        final Map<String, String> map = new HashMap<>(2);
        map.put("bargainId", String.valueOf(bargainId));
        map.put("bargainUserUid", bargainUserUid);
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                if (!isViewAttached())
                    return;

                if (null == obj)
                    return;

                // The price is read as a string from the "price" field and passed unformatted to
                // the success popup.
                JsonObject jsonObject = (JsonObject) obj;
                String priceStr = jsonObject.get("price").getAsString();
                activity.showSuccessPopup(priceStr);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }

    /**
     * 帮砍
     *
     * @param bargainId        砍价ID
     * @param bargainUserUid 砍价用户UID
     */
    public void helpBargain(final int bargainId, String bargainUserUid) {
        String url = ApiUrl.buildUrl("bargain/help");
        final Map<String, String> map = new HashMap<>(2);
        map.put("bargainId", String.valueOf(bargainId));
        // When reached from startBargain, this is the current user's uid from getUserUid,
        // converted to a string.
        map.put("bargainUserUid", bargainUserUid);

        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                if (!isViewAttached())
                    return;
                // A null body stops here. Otherwise a toast is shown, the cut is fetched for the
                // success popup and the detail is reloaded so it reflects the help.
                if (null == obj)
                    return;

                activity.showSuccessToast(url);
                // Passes on the same bargainUserUid this help used, so the price is looked up for
                // that same bargain user; both follow-up requests are started without waiting on
                // each other.
                loadHelpPrice(bargainId, bargainUserUid);
                // 重新去加载砍价的详情
                loadBargainDetail(bargainId);
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }

    /**
     * 重新为用户开启砍价
     *
     * @param bargainId        砍价ID
     * @param bargainUserUid 砍价用户UID
     */
    public void startBargainForUser(String bargainId, String bargainUserUid) {
        String url = ApiUrl.buildUrl("bargain/start/user");
        final Map<String, String> map = new HashMap<>(2);
        map.put("bargainId", bargainId);
        map.put("bargainUserUid", bargainUserUid);
        // A successful reply leaves the screen unchanged; only a failure shows anything, as a
        // toast.
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                if (!isViewAttached())
                    return;

                if (null == obj)
                    return;
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.showFailedToast(error);
            }
        }, this);
    }

    /**
     * 添加购物车，添加数据到订单中
     *
     * @param shopPlaceOrderModel 砍价的下单数据
     */
    public void addCartAndPlaceOrder(ShopPlaceOrderBuyModel shopPlaceOrderModel) {

        // Keys mirror the server's form fields; productId, cartNum, new and bargainId are copied
        // exactly as the model returns them.
        final Map<String, String> map = new HashMap<>(5);
        map.put("productId", shopPlaceOrderModel.getProductId());
        map.put("cartNum", shopPlaceOrderModel.getCartNum());
        // 商品的规格：这个地方可能存Null
        map.put("uniqueId", StringUtils.toSafeString(shopPlaceOrderModel.getUniqueId()));
        // 砍价或者拼团的标识
        map.put("new", shopPlaceOrderModel.getNews());
        // 砍价Id
        map.put("bargainId", shopPlaceOrderModel.getBargainId());
        String url = ApiUrl.buildUrl("cart/add");
        RequestClient.getInstance().postForm(url, map, new SuccessListener() {
            @Override
            public void onRequestSuccess(String url, int requestId, Object obj) {
                // Returns when detached, before any cart id is read or any page is opened.
                if (!isViewAttached()) return;
                // The body is cast straight to a JsonObject so that its integer cartId can be
                // read.
                JsonObject jsonObject = (JsonObject) obj;
                // 这里有一个cartId,传递到下单页面去
                int cartId = jsonObject.get("cartId").getAsInt();
                // The order page is started from the detail activity, with the new cart id wrapped
                // in a CombinationPlaceParamersModel.
                Intent intent = new Intent(activity, PlaceAnOrderActivity.class);
                CombinationPlaceParamersModel combinationModel = new CombinationPlaceParamersModel();
                // The single cart id becomes the ids string, e.g. cartId 87 gives "87".
                combinationModel.setCarIds(String.valueOf(cartId));
                // PlaceAnOrderActivity receives the "type" extra set to "bargin" together with the
                // combinationModel extra.
                intent.putExtra("type", "bargin");
                intent.putExtra("combinationModel", combinationModel);
                activity.startActivity(intent);
                // Loading is hidden only after the order page has been started.
                activity.hideLoading();
            }
        }, new FailureListener() {
            @Override
            public void onReqeustFail(int requestId, String error) {
                activity.hideLoading();
                activity.showFailedToast(error);
            }
        }, this);
    }
}

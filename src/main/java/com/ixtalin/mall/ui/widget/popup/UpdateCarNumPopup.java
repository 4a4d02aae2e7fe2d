/*
 * Lets the user change a cart item's quantity with minus and plus controls or by typing, keeping
 * the num field and the text box in step and clamping to the item's stock. After construction,
 * bindCartItem must be called before any control is used, because the text watcher and the click
 * handlers read the bound item's stock. Confirm normalizes the typed value, stores it on the item
 * with setUpdateNum, and reports the item to the listener only when the result is within stock.
 * Both confirm and cancel then dismiss.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.ShopCarModel;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;

/**
 * 修改购物车商品数量
 */
public class UpdateCarNumPopup extends AbsHMatchPopuWindow implements View.OnClickListener{

    private WeakReference<Activity> activityRef;

    /**
     * Null until bindCartItem; the watcher and every click branch dereference it.
     */
    private ShopCarModel.ValidBean cartItem;

    /**
     * Working quantity shown in editText. The click handlers step from it, while confirm re-reads
     * the text.
     */
    private int num;

    private UpdateCarNumPopup.UpdateCarNumListener listener;

    private EditText editText;

    public interface UpdateCarNumListener{
        /**
         * 回调已修改数量的购物车商品
         * @param cartItem 购物车商品
         */
        void onCartItemUpdated(ShopCarModel.ValidBean cartItem);
    }

    public void setOnUpdateCarNumChangeListener(UpdateCarNumPopup.UpdateCarNumListener listener){

        this.listener = listener;
    }

    public UpdateCarNumPopup(Activity activity){

        this.activityRef = new WeakReference<>(activity);
        init();
    }

    @Override
    public boolean isOpenSadTheme() {
        if (PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {
        return activityRef;
    }

    @Override
    public void init() {

        View updateCarNunView = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_update_car_num,null);

        TextView tvDelete = (TextView) updateCarNunView.findViewById(R.id.tv_popuwindow_shop_specification_delete);
        editText = (EditText) updateCarNunView.findViewById(R.id.et_popuwindow_shop_specification_num);
        TextView tvAdd = (TextView) updateCarNunView.findViewById(R.id.tv_popuwindow_shop_specification_add);
        Button cancle = (Button) updateCarNunView.findViewById(R.id.bt_popuwindow_update_car_num_cancle);
        Button confirm = (Button) updateCarNunView.findViewById(R.id.bt_popuwindow_update_car_num_confirm);

        // Seeds num from the layout's initial text; bindCartItem overwrites it.
        num = Integer.parseInt(editText.getText().toString());

        tvDelete.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text leaves num unchanged. Above stock, the text is rewritten to the
                // stock, which fires this watcher again with the clamped value; for example,
                // typing 9 with stock 5 shows 5 and sets num to 5.
                if(!StringUtils.isEmpty(editable.toString())){
                    if(Integer.parseInt(editable.toString()) > cartItem.getProductInfo().getStock()){
                        editText.setText(String.valueOf(cartItem.getProductInfo().getStock()));
                        num = cartItem.getProductInfo().getStock();
                    }else{
                        num = Integer.parseInt(editable.toString());
                    }
                }
            }
        });

        initAbsPopuWindow(updateCarNunView);
    }

    @Override
    public boolean isClickEmptyPlaceClose() {

        return false;
    }

    @Override
    public void OnPopuWindowDissListener() {


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_popuwindow_shop_specification_delete:

                // With no stock the count is forced to 0; otherwise it never drops below 1, so 1
                // stays 1 and 3 becomes 2.
                if(cartItem.getProductInfo().getStock() <= 0) {
                    num = 0;
                }else{
                    if(num - 1 <= 0){

                        num = 1;
                    }else{

                        num = num - 1;
                    }
                }
                editText.setText(String.valueOf(num));
                break;
            case R.id.tv_popuwindow_shop_specification_add:

                // Capped at stock: with stock 5, 4 becomes 5 and 5 stays 5. No stock forces 0.
                if (cartItem.getProductInfo().getStock() <= 0) {
                    num = 0;
                } else {
                    if (num + 1 > cartItem.getProductInfo().getStock()) {
                        num = cartItem.getProductInfo().getStock();
                    } else {
                        num = num + 1;
                    }
                }
                editText.setText(String.valueOf(num));
                break;
            case R.id.bt_popuwindow_update_car_num_confirm:

                // Empty or non-positive text becomes 1, text above stock becomes the stock, and
                // otherwise the typed value is taken. The item's update number is set in each
                // case, whether or not the listener fires.
                if(StringUtils.isEmpty(editText.getText().toString()) || Integer.parseInt(editText.getText().toString()) <= 0){
                    num = 1;
                    editText.setText("1");
                    cartItem.setUpdateNum(1);
                }else if(Integer.parseInt(editText.getText().toString()) > cartItem.getProductInfo().getStock()){

                    num = cartItem.getProductInfo().getStock();
                    editText.setText(String.valueOf(cartItem.getProductInfo().getStock()));
                    cartItem.setUpdateNum(num);
                }else{
                    num = Integer.parseInt(editText.getText().toString());
                    cartItem.setUpdateNum(num);
                }
                // With stock 0, the value 1 from the first branch fails stock > 0, so the popup
                // closes without a callback.
                if(null != listener && num > 0 && cartItem.getProductInfo().getStock() > 0 && num <= cartItem.getProductInfo().getStock()){
                    cartItem.setUpdateNum(num);
                    listener.onCartItemUpdated(cartItem);
                }
                // 确认后同样关闭弹窗
            case R.id.bt_popuwindow_update_car_num_cancle:
                // Reached both by cancel and by falling through from confirm, which has no break.
                getPopupWindow().dismiss();
                break;
        }
    }

    /**
     * Assigns cartItem before setText so that the watcher, fired by setText, can read the stock. A
     * cart_num above stock is therefore shown and held as the stock, e.g. 8 with stock 6 becomes
     * 6.
     */
    public void bindCartItem(ShopCarModel.ValidBean tempCartItem){

        this.cartItem = tempCartItem;
        this.num = tempCartItem.getCart_num();
        editText.setText(String.valueOf(tempCartItem.getCart_num()));
    }
}

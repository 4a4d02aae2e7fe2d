/*
 * Shows the accounts a buyer can deduct from on the order page. Each row has a logo, a name with
 * balance, a notice, a selected style and an amount field. Full binds in bindItem reset the amount
 * to "0" and attach the focus and text handlers. Partial binds in bindPayload react to three
 * string payloads and touch only the selection style, the notice or the amount text. Each amount
 * change is checked against the row's contrast_type rule and its total_money. The result is stored
 * with setInputValue and reported, with the row position, to the MoneyInputListener.
 */
package com.ixtalin.mall.ui.adapter.shop;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.shop.CurrencyModel;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.filter.DecimalInputFilter;
import com.ixtalin.utilslibrary.input.TextLimitHelper;
import com.ixtalin.utilslibrary.math.PriceCalculator;

import java.lang.ref.WeakReference;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 下单页账户抵扣Adapter
 */

public class PlaceAnOrderAccountDeductionAdapter extends BaseQuickAdapter<CurrencyModel, BaseViewHolder> {
    /**
     * The reference is weak so the adapter does not keep the activity alive. Colors, drawables and
     * Glide all get the activity through get().
     */
    private WeakReference<Activity> activityRef;
    /**
     * While this is null, the text handler set up in bindItem does nothing, so neither the model
     * nor the field is adjusted.
     */
    private PlaceAnOrderAccountDeductionAdapter.MoneyInputListener inputListener;
    private PriceCalculator moneyHelper = new PriceCalculator();

    public PlaceAnOrderAccountDeductionAdapter(int layoutResId, @Nullable List<CurrencyModel> data, Activity activity) {
        super(layoutResId, data);
        activityRef = new WeakReference<>(activity);
    }

    public void setOnPlaceAnOrderAccountDeductionMoneyInputListener(PlaceAnOrderAccountDeductionAdapter.MoneyInputListener inputListener) {
        this.inputListener = inputListener;
    }


    @Override
    protected void convert(@NotNull BaseViewHolder holder, CurrencyModel item) {
        bindItem(holder, item);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder,CurrencyModel item, @NotNull List payloads) {
        bindPayload(holder, item, payloads);
    }

    protected void bindPayload(@NotNull BaseViewHolder holder, CurrencyModel item, @NotNull List<?> payloads) {
        super.convert(holder, item, payloads);
        // An empty payload list means a full rebind, handled the same way as convert.
        if (payloads.isEmpty()) {
            bindItem(holder, item);
        } else {
            // Payloads are matched as exact strings against three names. Any other payload is
            // ignored.
            for (Object obj : payloads) {
                if (obj.equals("updateChoseStatus")) {
                    ImageView iv_chose_gou_right = holder.getView(R.id.iv_fl_plance_an_order_chose_gou_right);
                    TextView tv_place_an_order_account_deduction_name = holder.getView(R.id.tv_place_an_order_account_deduction_name);
                    View viw_fl_plan_an_order_bottom_border = holder.getView(R.id.view_fl_plan_an_order_bottom_border);
                    EditText et_fl_plan_an_order_money = holder.getView(R.id.et_fl_plan_an_order_money);
                    FrameLayout fl_item_plance_an_order_account_deduction_child_item = holder.getView(R.id.fl_item_plance_an_order_account_deduction_child_item);
                    // This styling mirrors the selection block in bindItem. Change both together,
                    // or partial and full binds will disagree.
                    if (item.isChosed()) {
                        tv_place_an_order_account_deduction_name.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FF2A28));
                        et_fl_plan_an_order_money.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FF2A28));
                        iv_chose_gou_right.setVisibility(View.VISIBLE);
                        viw_fl_plan_an_order_bottom_border.setBackgroundColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FF2A28));
                        fl_item_plance_an_order_account_deduction_child_item.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.layerlist_rectangle_solid_white_border_1dp_red_ff2a28_corner_5));

                    } else {
                        tv_place_an_order_account_deduction_name.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.black_333333));
                        et_fl_plan_an_order_money.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_999999));
                        viw_fl_plan_an_order_bottom_border.setBackgroundColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_CCCCCC));
                        fl_item_plance_an_order_account_deduction_child_item.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.layerlist_rectangle_solid_white_border_1dp_gray_cccccc_corner_5));
                        iv_chose_gou_right.setVisibility(View.GONE);

                    }
                }
                if (obj.equals("updateConstrastMess")) {
                    holder.setText(R.id.tv_item_plance_an_order_account_deduction_child_notice, StringUtils.toSafeString(item.getContrast_mess()));
                }
                // This writes the model's stored amount back into the field, for callers that
                // changed it in code.
                if (obj.equals("updateEditTextInput")) {
                    EditText et_fl_plan_an_order_money = holder.getView(R.id.et_fl_plan_an_order_money);
                    et_fl_plan_an_order_money.setText(item.getInputValue());
                }
            }
        }
    }

    protected void bindItem(@NotNull BaseViewHolder holder, CurrencyModel item) {
        ImageView iv_chose_gou_right = holder.getView(R.id.iv_fl_plance_an_order_chose_gou_right);
        ImageView iv_plance_an_order_account_deduction_pic = holder.getView(R.id.iv_plance_an_order_account_deduction_pic);
        TextView tv_place_an_order_account_deduction_name = holder.getView(R.id.tv_place_an_order_account_deduction_name);
        View viw_fl_plan_an_order_bottom_border = holder.getView(R.id.view_fl_plan_an_order_bottom_border);
        EditText et_fl_plan_an_order_money = holder.getView(R.id.et_fl_plan_an_order_money);
        FrameLayout fl_item_plance_an_order_account_deduction_child_item = holder.getView(R.id.fl_item_plance_an_order_account_deduction_child_item);
        if (item.isChosed()) {
            tv_place_an_order_account_deduction_name.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FF2A28));
            et_fl_plan_an_order_money.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FF2A28));
            iv_chose_gou_right.setVisibility(View.VISIBLE);
            viw_fl_plan_an_order_bottom_border.setBackgroundColor(ResourceUtils.getColor(activityRef.get(), R.color.red_FF2A28));
            fl_item_plance_an_order_account_deduction_child_item.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.layerlist_rectangle_solid_white_border_1dp_red_ff2a28_corner_5));

        } else {
            tv_place_an_order_account_deduction_name.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.black_333333));
            et_fl_plan_an_order_money.setTextColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_999999));
            viw_fl_plan_an_order_bottom_border.setBackgroundColor(ResourceUtils.getColor(activityRef.get(), R.color.gray_CCCCCC));
            fl_item_plance_an_order_account_deduction_child_item.setBackground(ResourceUtils.getDrawable(activityRef.get(), R.drawable.layerlist_rectangle_solid_white_border_1dp_gray_cccccc_corner_5));
            iv_chose_gou_right.setVisibility(View.GONE);

        }
        holder.setText(R.id.tv_item_plance_an_order_account_deduction_child_notice, StringUtils.toSafeString(item.getContrast_mess()));
        Glide.with(activityRef.get()).load(StringUtils.toApiUrl(item.getLogo())).into(iv_plance_an_order_account_deduction_pic);
        // The name shows the account name followed by its total balance in brackets, for example
        // "Balance(120)".
        tv_place_an_order_account_deduction_name.setText(String.format("%s(%s)", StringUtils.toSafeString(item.getName()), StringUtils.toSafeString(item.getTotal_money())));
        // The focus listener is replaced on every bind so it always captures the current item and
        // holder.
        et_fl_plan_an_order_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The first focus on a row is turned into a click on the whole row instead of an
                // edit. The field then gives up focus with its cursor hidden. Clearing
                // isFirstClick lets later focus open the field for typing.
                if (item.isFirstClick() && hasFocus) {
                    item.setFirstClick(false);
                    holder.itemView.performClick();
                    et_fl_plan_an_order_money.clearFocus();
                    et_fl_plan_an_order_money.setCursorVisible(false);
                } else {
                    et_fl_plan_an_order_money.setCursorVisible(true);
                }
            }
        });
        // A full bind always discards any earlier amount, both in the model and on screen.
        item.setInputValue("0");
        et_fl_plan_an_order_money.setText("0");

        // setFilters replaces the whole array, so repeated binds of a recycled field do not stack
        // filters.
        et_fl_plan_an_order_money.setFilters(new InputFilter[]{new DecimalInputFilter(2)});
        // A new helper is attached on every bind with a length cap of 150. It calls back with the
        // new text after each change.
        new TextLimitHelper()
                .limitLength(et_fl_plan_an_order_money, 150, new TextLimitHelper.OnTextChangedListener() {
                    @Override
                    public void onTextChanged(String newStr) {
                        // total_money and the rule amounts are parsed on every change. A
                        // non-numeric string makes Double.parseDouble throw NumberFormatException.
                        double totalMoney = Double.parseDouble(item.getTotal_money());
                        if (inputListener != null) {
                            // Cleared text is shown as "0" again and stored as "0" without
                            // notifying the listener.
                            if (StringUtils.isEmpty(newStr)) {
                                et_fl_plan_an_order_money.setText("0");
                                item.setInputValue("0");
                            } else if (Double.parseDouble(newStr) == 0) {
                                // Any text that parses to zero, such as "0.00", is stored as "0",
                                // but the listener receives the text as typed.
                                item.setInputValue("0");
                                inputListener.onMoneyInput(et_fl_plan_an_order_money.getText().toString(), holder.getLayoutPosition());
                            } else {
                                // inputMoney starts as the typed amount. A contrast_type other
                                // than 1 to 4 falls through with nothing stored or reported.
                                double inputMoney = Double.parseDouble(newStr);
                                // Type 1 requires the amount to equal fixed_money. If the balance
                                // is below it, the field is set to "0" instead. For example, with
                                // fixed 10 and balance 50, a typed 7 becomes "10". In both cases
                                // the resulting text is stored and reported.
                                if (item.getContrast_type() == 1) {
                                    double money = Double.parseDouble(item.getFixed_money());
                                    if (totalMoney < money) {
                                        et_fl_plan_an_order_money.setText("0");
                                    } else {
                                        if (inputMoney != money) {
                                            et_fl_plan_an_order_money.setText(item.getFixed_money());
                                        }
                                    }
                                    item.setInputValue(et_fl_plan_an_order_money.getText().toString());
                                    inputListener.onMoneyInput(et_fl_plan_an_order_money.getText().toString(), holder.getLayoutPosition());
                                } else if (item.getContrast_type() == 2) {
                                    double money = Double.parseDouble(item.getMin_money());

                                    if (totalMoney < money) {
                                        et_fl_plan_an_order_money.setText("0");
                                    } else {
                                        if (inputMoney < money || inputMoney > totalMoney) {
                                            if (inputMoney < money) {
                                                inputMoney = money;
                                            } else if (inputMoney > totalMoney) {
                                                inputMoney = totalMoney;
                                            }
                                            et_fl_plan_an_order_money.setText(String.valueOf(inputMoney));
                                        }

                                        item.setInputValue(et_fl_plan_an_order_money.getText().toString());
                                        inputListener.onMoneyInput(et_fl_plan_an_order_money.getText().toString(), holder.getLayoutPosition());
                                    }

                                } else if (item.getContrast_type() == 3) {
                                    // Type 3 has a maximum with no minimum check and is also
                                    // capped by the balance; the result is always stored and
                                    // reported. For example, with max 20 and balance 15, a typed
                                    // 25 is first cut to 20 and then to "15.0".
                                    double money = Double.parseDouble(item.getMax_money());
                                    if (inputMoney > money || inputMoney > totalMoney) {
                                        if (inputMoney > money) {
                                            inputMoney = money;
                                        }
                                        if (inputMoney > totalMoney) {
                                            inputMoney = totalMoney;
                                        }

                                        et_fl_plan_an_order_money.setText(String.valueOf(inputMoney));
                                    }
                                    item.setInputValue(et_fl_plan_an_order_money.getText().toString());
                                    inputListener.onMoneyInput(et_fl_plan_an_order_money.getText().toString(), holder.getLayoutPosition());
                                } else if (item.getContrast_type() == 4) {
                                    double min_money = Double.parseDouble(item.getMin_money());
                                    double max_money = Double.parseDouble(item.getMax_money());

                                    // As in type 2, a balance below the minimum zeroes the field
                                    // without storing or reporting anything.
                                    if (totalMoney < min_money) {
                                        et_fl_plan_an_order_money.setText("0");
                                    } else {
                                        if (inputMoney < min_money || inputMoney > max_money || inputMoney > totalMoney) {
                                            if (inputMoney < min_money) {
                                                inputMoney = min_money;
                                            } else if (inputMoney > max_money) {
                                                inputMoney = max_money;
                                            }
                                            if (inputMoney > totalMoney) {
                                                inputMoney = totalMoney;
                                            }

                                            et_fl_plan_an_order_money.setText(String.valueOf(inputMoney));
                                        }

                                        item.setInputValue(et_fl_plan_an_order_money.getText().toString());
                                        inputListener.onMoneyInput(et_fl_plan_an_order_money.getText().toString(), holder.getLayoutPosition());
                                    }

                                }


                            }

                        }
                    }
                });

    }

    /**
     * The listener receives the field text after any correction and the row's layout position at
     * the time of the change.
     */
    public interface MoneyInputListener {
        void onMoneyInput(String newMoney, int position);
    }


}

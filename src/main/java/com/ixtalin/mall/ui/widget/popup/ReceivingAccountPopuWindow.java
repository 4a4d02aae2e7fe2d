/*
 * Lets the user pick a receiving account from a RecyclerView list inside a popup and then confirm
 * it. init binds ChoseAccountAdapter to the accountList field, which starts empty and is filled
 * later through updateAccounts; the adapter and the popup share that one list, so its contents are
 * replaced in place and the adapter is then notified. Tapping the item whose id is 0 starts
 * AddAccountActivity for a result and closes the popup, while tapping any other item moves the
 * chosen flag to it. Confirm hands the first chosen account to the listener and closes, and cancel
 * only closes.
 */
package com.ixtalin.mall.ui.widget.popup;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.mall.model.personal.UserAccountChoice;
import com.ixtalin.mall.ui.activity.user.AddAccountActivity;
import com.ixtalin.mall.ui.adapter.user.ChoseAccountAdapter;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.widgetlibrary.popuwindow.base.AbsHMatchPopuWindow;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ReceivingAccountPopuWindow extends AbsHMatchPopuWindow implements View.OnClickListener{

    private WeakReference<Activity> activityRef;
    private AccountChosenListener listener;
    /**
     * Created as the field is initialised so it already exists when the constructor runs init and
     * the adapter receives this same instance; updateAccounts has to change it in place rather
     * than replace it.
     */
    private List<UserAccountChoice> accountList = new ArrayList<>();
    private ChoseAccountAdapter accountAdapter;

    @Override
    public boolean isOpenSadTheme() {
        return PrefsHelper.getInstance(AppContext.getContext()).get("special_pattern", "normal").equals("dark");
    }

    @Override
    public WeakReference<Activity> getActivityWeakReference() {

        return activityRef;
    }

    public ReceivingAccountPopuWindow(Activity activity) {
        activityRef = new WeakReference<>(activity);
        // Runs after activityRef is set, because init uses the activity to inflate the layout and
        // build the adapter.
        init();
    }

    @Override
    public void init() {

        View view = activityRef.get().getLayoutInflater().inflate(R.layout.popuwindow_receiving_account,null);

        view.findViewById(R.id.tv_popuwindow_currency_conversion_cancle).setOnClickListener(this);
        view.findViewById(R.id.tv_popuwindow_currency_conversion_confirm).setOnClickListener(this);

        RecyclerView popuwindowReceivingRecyclerview = (RecyclerView) view.findViewById(R.id.popuwindow_receiving_recyclerview);
        popuwindowReceivingRecyclerview.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        accountAdapter = new ChoseAccountAdapter(activityRef.get(),R.layout.item_popuwindow_reciving_account_child,accountList);
        accountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {

                // Taps for which ClickUtils.isFastClick returns true are ignored entirely.
                if(!ClickUtils.isFastClick(activityRef.get())){
                    // An item with id 0 opens the screen for adding a new account
                    if (accountList.get(position).getId() == 0) {

                        Intent intent = new Intent(activityRef.get(), AddAccountActivity.class);

                        activityRef.get().startActivityForResult(intent, AddAccountActivity.REQUEST_CODE);

                        getPopupWindow().dismiss();
                    } else {

                        // Clears every chosen item and refreshes each one with the "notify"
                        // payload, which lets the adapter do a partial rebind. For example, with
                        // item 1 chosen and item 2 tapped, item 1 is cleared and refreshed, then
                        // item 2 is set and refreshed. Tapping the item that is already chosen
                        // clears it and sets it again, so it stays chosen.
                        for (int i = 0; i < accountList.size(); i++) {

                            if (accountList.get(i).isChosed()) {

                                accountList.get(i).setChosed(false);

                                accountAdapter.notifyItemChanged(i, "notify");
                            }
                        }

                        accountList.get(position).setChosed(true);
                        accountAdapter.notifyItemChanged(position, "notify");
                    }
                }
            }
        });
        popuwindowReceivingRecyclerview.setAdapter(accountAdapter);
        initAbsPopuWindow(view);
    }

    @Override
    public void OnPopuWindowDissListener() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.tv_popuwindow_currency_conversion_cancle:
                getPopupWindow().dismiss();
                break;

            case R.id.tv_popuwindow_currency_conversion_confirm:

                // With no listener, or with no item chosen, confirm does nothing and the popup
                // stays open. Only the first chosen account is reported.
                if(listener != null){

                    for (UserAccountChoice accountChoice : accountList) {

                        if(accountChoice.isChosed()){

                            listener.onAccountChosen(accountChoice);

                            getPopupWindow().dismiss();

                            break;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public boolean isClickEmptyPlaceClose() {
        return false;
    }

    public void setOnReceivingAccountItemClickListener(AccountChosenListener listener){

        this.listener = listener;
    }

    /**
     * Replaces the contents of the shared list rather than the list itself, so the adapter sees
     * the new items, and then redraws every row.
     */
    public void updateAccounts(List<UserAccountChoice> listChoiceNews) {

        accountList.clear();

        accountList.addAll(listChoiceNews);

        accountAdapter.notifyDataSetChanged();
    }

    /**
     * Called with the account that was chosen when confirm is pressed.
     */
    public interface AccountChosenListener{

        void onAccountChosen(UserAccountChoice userAccountChoice);
    }
}

/*
 * Lets a signed-in user edit their nickname and avatar, open the password screens, switch to
 * another linked account, or log out. onCreate reads the PersonalCenter passed in the intent and
 * refuses to continue without it; initView fills the account list and text fields from it. Clicks
 * pass a fast-click guard and a login check before reaching the presenter. Avatar changes run
 * through a permission request, the image picker's result, presenter.uploadAvatar and
 * onAvatarUploaded, which writes the new value into both the list entry and personalCenter so a
 * later nickname save sends it.
 */
package com.ixtalin.mall.ui.activity.user;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jay.daguerre.activity.DaguerreActivity;
import com.jay.daguerre.model.DaguerreMediaModel;
import com.tbruyelle.rxpermissions2.Permission;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.commonlibrary.util.ToastUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.PersonalCenter;
import com.ixtalin.mall.presenter.user.AccountManagePresenter;
import com.ixtalin.mall.ui.adapter.personal.AccountManageAdapter;
import com.ixtalin.utilslibrary.ClickUtils;
import com.ixtalin.utilslibrary.PermissionHelper;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.sharepreferencelibrary.b.user.UserPreference;

import java.util.ArrayList;
import java.util.List;

public class AccountManageActivity extends BaseActivity implements View.OnClickListener, AccountManageAdapter.OnCheckAccountManageListener {
    /**
     * Request code matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    @BindView(R.id.account_manage_activity_rl_account)
    RecyclerView recyclerView;
    @BindView(R.id.account_manage_activity_et_nickname)
    EditText etNickname;
    @BindView(R.id.account_manage_activity_tv_id_number)
    TextView tvIdNumber;
    @BindView(R.id.account_manage_activity_tv_phone_number)
    TextView tvPhoneNumber;
    @BindView(R.id.account_manage_activity_tv_modify)
    TextView tvModify;
    @BindView(R.id.account_manage_activity_tv_preservation)
    TextView tvPreservation;
    @BindView(R.id.account_manage_activity_tv_sign_out)
    TextView tvSignOut;
    @BindView(R.id.account_manage_activity_tv_account)
    TextView tvAccount;
    @BindView(R.id.account_manage_activity_ll_account)
    LinearLayout llAccount;
    @BindView(R.id.account_manage_activity_tv_password_modify)
    TextView updatePassword;
    private AccountManagePresenter presenter;
    private PersonalCenter personalCenter;
    /**
     * Accounts the user can switch between, including the current one, since onAvatarUploaded
     * finds it here by uid; it is the adapter's backing list, so edits to its entries appear after
     * notifyDataSetChanged.
     */
    private List<PersonalCenter.SwitchUserInfo> switchUserInfoList = new ArrayList<>();
    private AccountManageAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {

        return createAccountPresenter();
    }

    protected AccountManagePresenter createAccountPresenter() {

        presenter = new AccountManagePresenter();

        return presenter;
    }

    @Override
    protected int getLayoutId() {

        return R.layout.activity_account_manage;
    }

    @Override
    protected void initView() {

        setImmersionBarTextDark(headerViewLayout, true, 0);

        setTitleHeader(ResourceUtils.getString(this, R.string.activity_account_manage_headtitle));

        if (personalCenter != null && personalCenter.getSwitchUserInfo().size() > 0) {

            switchUserInfoList.addAll(personalCenter.getSwitchUserInfo());
        }
        // The current uid is handed to the adapter alongside the list.
        adapter = new AccountManageAdapter(this, R.layout.item_account_manage, switchUserInfoList, personalCenter.getUid());
        adapter.setOnCheckAccountManageListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Each field is set only when its value is non-empty, so empty values keep the layout's
        // default text.
        if (!StringUtils.isEmpty(personalCenter.getUni_code())) {
            tvIdNumber.setText(personalCenter.getUni_code());//账号
        }

        if (!StringUtils.isEmpty(personalCenter.getNickname())) {
            etNickname.setText(personalCenter.getNickname());
        }

        if (!StringUtils.isEmpty(personalCenter.getPhone())) {
            tvPhoneNumber.setText(personalCenter.getPhone());
        }

        // All four buttons share onClick, which dispatches on view id.
        updatePassword.setOnClickListener(this);
        tvModify.setOnClickListener(this);
        tvPreservation.setOnClickListener(this);
        tvSignOut.setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // get the passed value
        personalCenter = (PersonalCenter) getIntent().getSerializableExtra("personalCenter");

        // Thrown before init() so code that dereferences personalCenter without checks, as
        // initView and the click handlers do, never sees null.
        if (personalCenter == null) {
            throw new IllegalStateException("personalCenter 对象不可以为空");
        }

        init();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        // Drops taps that isFastClick reports as too quick; the login check after it silently
        // ignores taps when no user is signed in.
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        if (!UserPreference.getInstance().isLogin()) {

            return;
        }

        switch (v.getId()) {
            case R.id.account_manage_activity_tv_password_modify:
                startActivity(new Intent(this, UpdatePayPasswordActivity.class));
                break;
            case R.id.account_manage_activity_tv_modify: // 修改密码
                startActivity(ChangePasswordActivity.class);
                break;
            case R.id.account_manage_activity_tv_preservation:// 保存昵称和头像
                // An empty nickname shows a failure toast and returns before showLoading, so no
                // loading indicator is left open.
                String nickName = etNickname.getText().toString();
                if (StringUtils.isEmpty(nickName)) {
                    ToastUtils.showFail(AccountManageActivity.this, ResourceUtils.getString(this, R.string.activity_account_manage_nickname_notnull));
                    return;
                }
                showLoading();
                // The avatar sent is personalCenter's current one, which onAvatarUploaded updates,
                // so an earlier upload is kept when the nickname is saved.
                presenter.editUserInfo(nickName, personalCenter.getAvatar());
                break;
            case R.id.account_manage_activity_tv_sign_out: // 退出账号
                presenter.logout();
                break;
        }
    }

    /**
     * 被选中的账户
     *
     * @param uid 用户 ID
     */

    @Override
    public void onSwitchAccount(int uid) {

        // Choosing the account already in use only closes the screen; any other uid goes to the
        // presenter as a string.
        if (personalCenter.getUid() == uid) {
            finish();
            return;
        }

        presenter.switchAccount(String.valueOf(uid));
    }

    /**
     * 当前的账户
     */
    @Override
    public void onCurrentAvatarClick() {
        // Requests storage and camera permissions; only onGranted opens the picker, and a denial
        // does nothing.
        PermissionHelper permissionHelper = new PermissionHelper(this);

        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissionHelper.requestPermissions(this, permissions, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {

                Intent intent = new Intent(AccountManageActivity.this, DaguerreActivity.class);
                intent.putExtra("theme", R.style.DaguerreTheme);
                intent.putExtra("spanCount", 3);
                // The picker allows a single selection, matching onActivityResult, which uploads
                // only the first returned item.
                intent.putExtra("maxSelectable", 1);
                intent.putExtra("mimeType", 1);
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }

            @Override
            public void onDenied(int firstDeniedPermission, Permission permission) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled only for this request code with RESULT_OK; a cancelled picker or an empty result
        // list uploads nothing.
        if (requestCode == REQUEST_PICK_IMAGE) {

            if (resultCode == RESULT_OK) {

                List<DaguerreMediaModel> modelList = data.getParcelableArrayListExtra("modelResult");

                if (modelList != null && modelList.size() > 0) {

                    // 上传头像
                    presenter.uploadAvatar(modelList.get(0));
                }
            }
        }
    }

    /**
     * @param avatar 头像
     */

    public void onAvatarUploaded(String avatar) {

        // Finds the entry whose uid matches the current account; the list entry gets the null-safe
        // string while personalCenter gets the avatar as given. hideLoading runs whether or not a
        // match is found.
        for (PersonalCenter.SwitchUserInfo switchUserInfo : switchUserInfoList) {

            if (switchUserInfo.getUid() == personalCenter.getUid()) {
                switchUserInfo.setAvatar(StringUtils.toSafeString(avatar));
                personalCenter.setAvatar(avatar);
                adapter.notifyDataSetChanged();
                break;
            }
        }
        hideLoading();
    }
}

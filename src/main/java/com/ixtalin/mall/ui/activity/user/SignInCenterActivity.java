/*
 * Builds the sign-in centre screen from two loads started in initData: the user's sign-in info and
 * the list of sign-in cycles. showUserInfo stores the info in signInInfo and fills the nickname,
 * points, check-in button, the four digit boxes of the total count and the avatar, then asks for
 * the sign-in config. showSignInCycles reads signInInfo to light the cycles already signed, so the
 * user info must arrive first. Tapping check-in calls presenter.signIn, and showSignSuccessDialog
 * then opens a dialog. Confirming that dialog greys the button and reloads the user info, which
 * runs the whole showUserInfo path again.
 */
package com.ixtalin.mall.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.model.personal.SignInCycle;
import com.ixtalin.mall.model.personal.SignInDetail;
import com.ixtalin.mall.model.personal.SignSuccessfully;
import com.ixtalin.mall.model.personal.UserSignInInformation;
import com.ixtalin.mall.presenter.user.SignInCenterPresenter;
import com.ixtalin.mall.ui.widget.dialog.SignSuccessfulDialog;
import com.ixtalin.modellibrary.model.service.SysPubTextBean;
import com.ixtalin.sharepreferencelibrary.b.config.SysConfigPreference;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.List;

/**
 * @description :签到中心
 */
public class SignInCenterActivity extends BaseActivity implements View.OnClickListener, SignSuccessfulDialog.OnSignConfirmListener {

    @BindView(R.id.activity_sign_in_center_head_portrait)
    ImageView ivHeadPortrait;
    @BindView(R.id.activity_sign_in_center_nickname)
    TextView tvNickname;
    @BindView(R.id.activity_sign_in_center_integral)
    TextView tvIntegral;
    @BindView(R.id.activity_sign_in_center_detail)
    TextView tvDetail;
    @BindView(R.id.activity_sign_in_center_check_in)
    TextView tvCheckIn;
    @BindView(R.id.activity_sign_in_center_ll_cycle)
    LinearLayout llCycle;
    @BindView(R.id.activity_sign_in_center_days_thousand)
    TextView tvDaysThousand;
    @BindView(R.id.activity_sign_in_center_days_hundred)
    TextView tvDaysHundred;
    @BindView(R.id.activity_sign_in_center_days_ten)
    TextView tvdaysTen;
    @BindView(R.id.activity_sign_in_center_days_single)
    TextView tvDaysSingle;
    @BindView(R.id.activity_sign_in_center_see_more)
    TextView tvSeeMore;
    @BindView(R.id.activity_sign_in_center_explain)
    TextView tvExplain;
    @BindView(R.id.activity_sign_in_center_sign_in_record)
    LinearLayout llSignInRecord;

    private SignInCenterPresenter presenter;

    /**
     * Read once when the activity is constructed, and used only as the label in front of the
     * points value.
     */
    private SysPubTextBean textConfig = SysConfigPreference.getInstance().getSysPubText();

    /**
     * Set only by showUserInfo. It stays null until the first non-null info arrives, and
     * showSignInCycles dereferences it.
     */
    private UserSignInInformation signInInfo;

    @Override
    protected BasePresenter createPresenter() {
        return initPresenter();
    }

    protected SignInCenterPresenter initPresenter() {
        presenter = new SignInCenterPresenter();
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in_center;
    }

    @Override
    protected void initView() {
        setTitleHeaderTextViewColor(ResourceUtils.getColor(this, R.color.white));
        setTitleHeader(ResourceUtils.getString(this, R.string.activity_sign_in_center_title));

        tvSeeMore.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        tvCheckIn.setOnClickListener(this);
    }

    @Override
    public void initData() {
        presenter.loadUserSignInInfo();
        presenter.loadSignInList();
    }

    public void showSignInCycles(List<SignInCycle> signInCycles) {
        if (signInCycles != null && signInCycles.size() > 0) {
            // Old rows are removed so a reload replaces the cycles instead of appending. A null or
            // empty list keeps the old rows and skips hideLoading.
            llCycle.removeAllViews();
            for (int i = 0; i < signInCycles.size(); i++) {
                SignInCycle signInCycle = signInCycles.get(i);
                View cycleLayout = getLayoutInflater().inflate(R.layout.item_sign_in_center_cycle, llCycle, false);
                TextView tvDay = cycleLayout.findViewById(R.id.item_sign_in_center_cycle_day);
                ImageView ivImage = cycleLayout.findViewById(R.id.item_sign_in_center_cycle_image);
                TextView tvNumber = cycleLayout.findViewById(R.id.item_sign_in_center_cycle_number);
                tvDay.setText(StringUtils.toSafeString(signInCycle.getDay()));
                tvNumber.setText(String.format("+%s", StringUtils.toSafeString(signInCycle.getSign_num())));
                // The first sign_num cycles get the bright icon and the rest get the ash icon.
                // With sign_num 3 and seven cycles, items 0 to 2 are bright and 3 to 6 are ash. A
                // count of zero or less greys all of them.
                if (signInInfo.getSign_num() > 0) {
                    if (i < signInInfo.getSign_num()) {
                        ivImage.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_signin_birght_slices));
                    } else {
                        ivImage.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_signin_ash_slices));
                    }
                } else {
                    ivImage.setImageDrawable(ResourceUtils.getDrawable(this, R.drawable.icon_signin_ash_slices));
                }

                llCycle.addView(cycleLayout);
            }
            hideLoading();
        }
    }

    public void showUserInfo(UserSignInInformation information) {
        if (information != null) {
            this.signInInfo = information;
            tvNickname.setText(StringUtils.toSafeString(information.getNickname()));
            // The label and the value are joined with a colon, so a label "Points" and an integral
            // of 120 show "Points:120".
            String integralFormat = String.format("%s:%s", textConfig.getText_integral(), information.getIntegral());
            tvIntegral.setText(integralFormat);

            // When the day's flag is set, the button turns grey with one string. Otherwise it
            // turns red with the title string as its text.
            if (information.isIs_day_sgin()) {
                tvCheckIn.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_999_corner50));
                tvCheckIn.setText(ResourceUtils.getString(this, R.string.activity_sign_in_center_check_in));
            } else {
                tvCheckIn.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_red_e93323_corner50));
                tvCheckIn.setText(ResourceUtils.getString(this, R.string.activity_sign_in_center_title));
            }

            // 按位显示累计签到天数
            if (String.valueOf(information.getSign_num()).length() > 0) {
                if (String.valueOf(information.getSign_num()).length() == 1) {
                    tvDaysThousand.setText("0");
                    tvDaysHundred.setText("0");
                    tvdaysTen.setText("0");
                    tvDaysSingle.setText(String.valueOf(information.getSign_num()));
                } else if (String.valueOf(information.getSign_num()).length() == 2) {
                    tvDaysThousand.setText("0");
                    tvDaysHundred.setText("0");
                    tvdaysTen.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(0)));
                    tvDaysSingle.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(1)));
                } else if (String.valueOf(information.getSign_num()).length() == 3) {
                    tvDaysThousand.setText("0");
                    tvDaysHundred.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(0)));
                    tvdaysTen.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(1)));
                    tvDaysSingle.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(2)));
                } else {
                    tvDaysThousand.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(0)));
                    tvDaysHundred.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(1)));
                    tvdaysTen.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(2)));
                    tvDaysSingle.setText(String.valueOf(String.valueOf(information.getSign_num()).charAt(3)));
                }
            }
            GlideImageLoader.getInstance().load(Glide.with(this), ivHeadPortrait, information.getAvatar());
            // The config is requested after every user-info load, including the reload from
            // onConfirm.
            presenter.loadSignInConfig();
        }
    }

    public void showSignInDetails(List<SignInDetail> details) {
        if (details != null && details.size() > 0) {
            // As with the cycles, the rows are rebuilt from scratch, and a null or empty list
            // leaves the previous rows in place.
            llSignInRecord.removeAllViews();
            for (int i = 0; i < details.size(); i++) {
                SignInDetail detail = details.get(i);
                View detailLayout = getLayoutInflater().inflate(R.layout.item_sign_in_detail, llSignInRecord, false);
                TextView tvTitle = detailLayout.findViewById(R.id.item_sign_in_detail_title);
                TextView tvData = detailLayout.findViewById(R.id.item_sign_in_detail_data);
                TextView tvNumber = detailLayout.findViewById(R.id.item_sign_in_detail_number);
                tvTitle.setText(detail.getTitle());
                tvData.setText(detail.getAdd_time());
                tvNumber.setText(detail.getNumber());

                llSignInRecord.addView(detailLayout);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_sign_in_center_see_more:
            // "See more" and the detail link both open the same record screen.
            case R.id.activity_sign_in_center_detail:
                startActivity(SignInRecordActivity.class);
                break;
            case R.id.activity_sign_in_center_check_in:
                // The button is not disabled here. Its look changes only in showUserInfo and
                // onConfirm.
                presenter.signIn();
                break;
        }
    }

    public void showSignSuccessDialog(SignSuccessfully successfully) {
        SignSuccessfulDialog successfulDialog =
                new SignSuccessfulDialog(this, successfully);
        successfulDialog.setOnSignConfirmListener(this);
        successfulDialog.show();
    }

    @Override
    public void onConfirm() {
        // The grey state is set at once so the button looks done before the reloaded info arrives,
        // and showUserInfo then sets it again from server data.
        tvCheckIn.setBackground(ResourceUtils.getDrawable(this, R.drawable.shape_rectangle_solid_gray_999_corner50));
        tvCheckIn.setText(ResourceUtils.getString(this, R.string.activity_sign_in_center_check_in));
        presenter.loadUserSignInInfo();
    }
}

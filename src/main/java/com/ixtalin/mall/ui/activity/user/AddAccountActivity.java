/*
 * Lets the user add a bank card, WeChat or Alipay account through a tabbed ViewPager. initData
 * shows a loading indicator and asks the presenter for account choices. showAccountChoices then
 * fills each row's logo and name, builds one form fragment per supported type, wires the pager and
 * selects the first available row. Row clicks and page swipes both end in onClick, which moves the
 * pager, animates the bar under each row between 10dp and 20dp high, and records selectedIndex.
 * Submit builds a commit model from the current page's fragment and sends it with that choice's
 * id.
 */
package com.ixtalin.mall.ui.activity.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.presenter.user.AddAccountPresenter;
import com.ixtalin.mall.model.personal.AddAccountCommitModel;
import com.ixtalin.mall.model.personal.UserAccountChoice;
import com.ixtalin.mall.ui.adapter.FragmentViewPagerAdapter;
import com.ixtalin.mall.ui.fragment.user.addaccount.AddAccountFragmentOne;
import com.ixtalin.mall.ui.fragment.user.addaccount.AddAccountFragmentThree;
import com.ixtalin.mall.ui.fragment.user.addaccount.AddAccountFragmentTwo;
import com.ixtalin.utilslibrary.DensityUtils;
import com.ixtalin.utilslibrary.image.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加账户页面
 *
 */
public class AddAccountActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Pager that hosts one form fragment per available account type; its current page index is
     * what onClick and submit act on.
     */
    @BindView(R.id.activity_add_account_viewpager)
    ViewPager viewPager;
    /**
     * Bars under the three rows whose height animateSubView changes; their LayoutParams are cast
     * to LinearLayout.LayoutParams, so each bar must sit inside a LinearLayout.
     */
    @BindView(R.id.activity_add_account_view_bank)
    View suViewBank;
    @BindView(R.id.activity_add_account_view_wechat)
    View suViewWechat;
    @BindView(R.id.activity_add_account_view_alipay)
    View suViewAlipay;
    /**
     * Clickable rows, set to GONE when the server returns no choice of that type, and also clicked
     * from code to keep the pager and bars in step.
     */
    @BindView(R.id.activity_add_account_rl_bank)
    LinearLayout llBankLayout;
    @BindView(R.id.activity_add_account_rl_wechat)
    LinearLayout llWechatLayout;
    @BindView(R.id.activity_add_account_rl_alipay)
    LinearLayout llAlipayLayout;
    @BindView(R.id.iv_activity_add_account_bank)
    ImageView ivBank;
    @BindView(R.id.tv_activity_add_account_bank)
    TextView tvBank;
    @BindView(R.id.iv_activity_add_account_wechat)
    ImageView ivWechat;
    @BindView(R.id.tv_activity_add_account_wechat)
    TextView tvWechat;
    @BindView(R.id.iv_activity_add_account_alipay)
    ImageView ivAlipay;
    @BindView(R.id.tv_activity_add_account_alipay)
    TextView tvAlipay;
    /**
     * Pages for the pager, appended in bank, WeChat, Alipay order by showAccountChoices; while
     * empty, submit does nothing.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Set by newAccountPresenter; initData and submit dereference it, so it must exist before
     * initData runs.
     */
    private AddAccountPresenter presenter;

    /**
     * 点击记录值
     */
    private int selectedIndex = -1;

    @Override
    protected BasePresenter createPresenter() {
        return newAccountPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }


    /**
     * Keeps the presenter in a typed field as well as returning it, so the activity can call
     * loadAccountChoices and commitAccount without casting the BasePresenter.
     */
    protected AddAccountPresenter newAccountPresenter(){
        presenter=new AddAccountPresenter();

        return presenter;
    }




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();

    }

    public static final int REQUEST_CODE = 100 ;

    @Override
    protected void initView() {

    }

    @Override
    public void initData() {

        // The indicator stays up until showAccountChoices calls hideLoading at its end.
        showLoading();

        presenter.loadAccountChoices();


    }

    /**
     * Choices in the order the server returned them; submit looks up the id by page index, so this
     * order has to match the pages' order.
     */
    private  List<UserAccountChoice> accountChoices=new ArrayList<>();

    /**
     * Handles the three rows and the submit button; the rows are clicked both by the user and
     * through performClick from showAccountChoices and the page listener.
     */
    @Override
    @OnClick({R.id.activity_add_account_rl_bank, R.id.activity_add_account_rl_wechat,R.id.activity_add_account_rl_alipay,R.id.activity_add_account_submit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.activity_add_account_rl_bank:
                //银行卡
                viewPager.setCurrentItem(0);
                // Only a change of selection shrinks the old bar and grows the new one; clicking
                // the already selected row just keeps the pager where it is.
                if (selectedIndex!=0){
                    animateSubView(selectedIndex,"reduction");
                    animateSubView(0,"lengthening");
                }
                selectedIndex = 0;
                break;
            case R.id.activity_add_account_rl_wechat:
                //微信
                viewPager.setCurrentItem(1);
                if (selectedIndex!=1){
                    animateSubView(selectedIndex,"reduction");
                    animateSubView(1,"lengthening");
                }
                selectedIndex = 1;
                break;
            case R.id.activity_add_account_rl_alipay:
                //支付宝
                viewPager.setCurrentItem(2);
                if (selectedIndex!=2){
                    animateSubView(selectedIndex,"reduction");
                    animateSubView(2,"lengthening");
                }
                selectedIndex = 2;
                break;
            case R.id.activity_add_account_submit:
                //提交
                if (fragments == null || fragments.size() <= 0)
                    break;
                // The page index picks both the fragment to cast and the choice id, e.g. page 1
                // casts fragments.get(1) to the WeChat form and sends
                // accountChoices.get(1).getId().
                int currentItem =  viewPager.getCurrentItem();
                AddAccountCommitModel commitModel = null ;
                if( 0 == currentItem ){
                    //提交银行卡
                     commitModel =((AddAccountFragmentOne)fragments.get(0)).buildCommitModel() ;

                }else if( 1 == currentItem  ){
                    //提交微信
                     commitModel =((AddAccountFragmentTwo)fragments.get(1)).buildCommitModel() ;

                }else if( 2 == currentItem  ){
                    //提交支付宝
                    commitModel =((AddAccountFragmentThree)fragments.get(2)).buildCommitModel() ;

                }
                // A null model means the fragment gave nothing to submit, so no request is sent.
                if(null != commitModel ){
                    presenter.commitAccount(commitModel,accountChoices.get(currentItem).getId());
                }
                break;
            default:
                break;
        }
    }


    /**
     * Animates one bar's height over 300 ms: "lengthening" grows it from 10dp to 20dp and
     * "reduction" shrinks it from 20dp to 10dp; at animated value 0.5 the offset is half of 10dp,
     * so the bar is 15dp either way. An index outside 0 to 2, such as the initial -1, leaves every
     * bar as it is while the animator still runs, and any other animation string does nothing.
     */
    private void animateSubView(final int index, String animation) {
        if (animation.equals("lengthening")) {
            ValueAnimator animLengthening = ValueAnimator.ofFloat(0f, 1f);
            animLengthening.setDuration(300);
            animLengthening.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentValue = (Float) animation.getAnimatedValue();
                    // Offset goes from 0 to the pixel size of 10dp as the animated value goes from
                    // 0 to 1; the int cast truncates the fraction.
                    int dimens = (int) (currentValue * DensityUtils.getInstance().dp2px(10f));
                    if (index == 0){
                        LinearLayout.LayoutParams lld = (LinearLayout.LayoutParams) suViewBank.getLayoutParams();
                        lld.height = DensityUtils.getInstance().dp2px(10f) + dimens;
                        suViewBank.setLayoutParams(lld);
                    }else if (index == 1){
                        LinearLayout.LayoutParams lld = (LinearLayout.LayoutParams) suViewWechat.getLayoutParams();
                        lld.height = DensityUtils.getInstance().dp2px(10f) + dimens;
                        suViewWechat.setLayoutParams(lld);
                    }else if (index == 2){
                        LinearLayout.LayoutParams lld = (LinearLayout.LayoutParams) suViewAlipay.getLayoutParams();
                        lld.height = DensityUtils.getInstance().dp2px(10f) + dimens;
                        suViewAlipay.setLayoutParams(lld);
                    }
                }
            });
            animLengthening.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animLengthening.start();

        } else if (animation.equals("reduction")) {
            ValueAnimator animReduction = ValueAnimator.ofFloat(0f, 1f);
            animReduction.setDuration(300);
            animReduction.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float currentValue = (Float) animation.getAnimatedValue();
                    int dimens = (int) (currentValue * DensityUtils.getInstance().dp2px(10f));
                    if (index == 0){
                        LinearLayout.LayoutParams lld = (LinearLayout.LayoutParams) suViewBank.getLayoutParams();
                        // Starts from 20dp and subtracts the growing offset, so the bar ends at
                        // 10dp.
                        lld.height = DensityUtils.getInstance().dp2px(20f) - dimens;
                        suViewBank.setLayoutParams(lld);
                    }else if (index == 1){
                        LinearLayout.LayoutParams lld = (LinearLayout.LayoutParams) suViewWechat.getLayoutParams();
                        lld.height = DensityUtils.getInstance().dp2px(20f) - dimens;
                        suViewWechat.setLayoutParams(lld);
                    }else if (index == 2){
                        LinearLayout.LayoutParams lld = (LinearLayout.LayoutParams) suViewAlipay.getLayoutParams();
                        lld.height = DensityUtils.getInstance().dp2px(20f) - dimens;
                        suViewAlipay.setLayoutParams(lld);
                    }
                }
            });
            animReduction.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            animReduction.start();
        }
    }


    /**
     * Fills the rows from the server's choices. Types are matched by the exact strings "bankCard",
     * "weChat" and "aliPay"; any other type is skipped, and a repeated type reloads its row and
     * replaces the earlier fragment. It touches views, so it has to run on the main thread.
     */
    public void showAccountChoices(List<UserAccountChoice> userAccountChoices) {


        accountChoices.addAll(userAccountChoices);

        AddAccountFragmentOne  addAccountFragmentOne =null;
        AddAccountFragmentTwo addAccountFragmentTwo =null;
        AddAccountFragmentThree addAccountFragmentThree=null;

        for (int i = 0; i <userAccountChoices.size() ; i++) {

            if(userAccountChoices.get(i).getType().equals("bankCard")){
                // The logo path is turned into a full URL by StringUtils.toApiUrl before Glide
                // loads it, and the name passes through toSafeString before it is shown.
                GlideImageLoader.getInstance().load(Glide.with(this),ivBank, StringUtils.toApiUrl(userAccountChoices.get(i).getLogo()));
                tvBank.setText(StringUtils.toSafeString(userAccountChoices.get(i).getName()));
                addAccountFragmentOne= new AddAccountFragmentOne();

            }else if( userAccountChoices.get(i).getType().equals("weChat")){
                GlideImageLoader.getInstance().load(Glide.with(this),ivWechat, StringUtils.toApiUrl(userAccountChoices.get(i).getLogo()));
                tvWechat.setText(StringUtils.toSafeString(userAccountChoices.get(i).getName()));
                addAccountFragmentTwo= new AddAccountFragmentTwo();
            }else  if(userAccountChoices.get(i).getType().equals("aliPay")){
                GlideImageLoader.getInstance().load(Glide.with(this),ivAlipay, StringUtils.toApiUrl(userAccountChoices.get(i).getLogo()));

                tvAlipay.setText(StringUtils.toSafeString(userAccountChoices.get(i).getName()));
                addAccountFragmentThree= new AddAccountFragmentThree();

            }

        }

        // Keeping every page alive means switching rows does not destroy a form and lose what the
        // user has typed.
        viewPager.setOffscreenPageLimit(userAccountChoices.size());



        // Fragments are appended in a fixed bank, WeChat, Alipay order, which is the page order 0,
        // 1, 2 that onClick sets.
        if(addAccountFragmentOne!=null){
            fragments.add(addAccountFragmentOne);
            llBankLayout.setVisibility(View.VISIBLE);
        }else{
            llBankLayout.setVisibility(View.GONE);
        }

        if(addAccountFragmentTwo!=null){
            fragments.add(addAccountFragmentTwo);
            llWechatLayout.setVisibility(View.VISIBLE);
        }else{
            llWechatLayout.setVisibility(View.GONE);
        }

        if(addAccountFragmentThree!=null){
            fragments.add(addAccountFragmentThree);
            llAlipayLayout.setVisibility(View.VISIBLE);
        }else{
            llAlipayLayout.setVisibility(View.GONE);
        }

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(fragmentViewPagerAdapter);


        // Keeps the rows in step with swipes: the selected page's type is looked up in
        // accountChoices and that row is clicked, which goes through onClick to animate the bars;
        // that click's setCurrentItem targets the page that is already current.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if(accountChoices == null || accountChoices.size() <= 0)
                    return;

                if(accountChoices.get(position).getType().equals("bankCard")){
                    llBankLayout.performClick();
                }else if( accountChoices.get(position).getType().equals("weChat")){
                    llWechatLayout.performClick();
                }else  if(accountChoices.get(position).getType().equals("aliPay")){
                    llAlipayLayout.performClick();
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Selects the first available row, in bank, WeChat, Alipay priority; with selectedIndex
        // still -1 this only grows that row's bar. If no type matched, no row is selected.
        if(addAccountFragmentOne!=null){
            llBankLayout.performClick();
        }else if(addAccountFragmentTwo!=null) {
            llWechatLayout.performClick();
        }else if(addAccountFragmentThree!=null) {
            llAlipayLayout.performClick();
        }

        hideLoading();

    }
}

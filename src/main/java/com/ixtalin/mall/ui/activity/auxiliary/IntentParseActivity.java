/*
 * Receives an incoming link Intent, forwards it to another screen, then closes itself without a
 * layout. It looks through the app's ActivityStack for a MainActivity by simple class name. If
 * none is running, it starts SplashActivity, adding a target screen name and the found_id query
 * value when the link path is /groupOrder. If MainActivity is running and the path is /main, it
 * opens MainActivity, and any other path then opens nothing.
 */
package com.ixtalin.mall.ui.activity.auxiliary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike;
import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.ui.activity.main.MainActivity;
import com.ixtalin.mall.ui.activity.main.SplashActivity;
import com.ixtalin.utilslibrary.activity.ActivityStack;

import java.util.Stack;

public class IntentParseActivity extends BaseActivity {
    private String tag=IntentParseActivity.class.getSimpleName();
    @Override
    protected BasePresenter createPresenter() {
        return providePresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        TinkerApplicationLike.mAppStatus = 0;
        super.onCreate(savedInstanceState);
        // Called straight from onCreate; since initData ends with finish(), this activity only
        // routes the link and closes.
        initData();

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent && null != intent.getData()){
            Uri uri = intent.getData();
            if (!StringUtils.isEmpty(uri.getPath())){
                Stack<Activity> activityStack = ActivityStack.getInstance().getActivities();
                boolean isActive = false;
                for (Activity activity : activityStack) {
                    // Matched by simple name only, so a class named MainActivity in any package
                    // counts as running.
                    if(activity.getClass().getSimpleName().equals(MainActivity.class.getSimpleName())){
                        isActive=true;
                        break;
                    }
                }
                Bundle bundle = new Bundle();
                // Without a running main screen the link goes through the splash screen
                if (!isActive){
                    Intent splashIntent = new Intent(IntentParseActivity.this, SplashActivity.class);
                    // Example: a link with path /groupOrder and query found_id=12 puts
                    // toStartActivityName and found_id "12" into the splash intent. Any other path
                    // opens the splash screen with no extras, and a missing found_id is stored as
                    // null.
                    if (uri.getPath().equals("/groupOrder")){
                        bundle.putString("toStartActivityName","GroupOrderDetailHtmlActivity");
                        bundle.putString("found_id",uri.getQueryParameter("found_id"));
                        splashIntent.putExtras(bundle);
                    }
                    startActivity(splashIntent);

                }else if (uri.getPath().equals("/main")){
                    startActivity(new Intent(IntentParseActivity.this, MainActivity.class));
                }
            }
        }
        animalStatus = "00";
        // Reached on every path, including a null intent, missing data or an empty path.
        finish();
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    protected com.ixtalin.mall.base.BaseMallPresenter providePresenter() {
        return null;
    }
}

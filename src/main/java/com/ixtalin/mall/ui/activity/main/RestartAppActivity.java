/*
 * Restarts the app into its main screen. It resets the shared TinkerApplicationLike status flag
 * and shows its own layout. When both placeholder image records exist in the local database, it
 * passes their local file names to the image loader. It then empties the tracked activity list,
 * starts MainActivity and finishes itself.
 */
package com.ixtalin.mall.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixtalin.app.AppContext;
import com.ixtalin.baflibrary.base.bugly.TinkerApplicationLike;
import com.ixtalin.greendaolibrary.db.DaoManagerUtils;
import com.ixtalin.greendaolibrary.model.DaoPicModel;
import com.ixtalin.mall.R;
import com.ixtalin.utilslibrary.image.GlideImageLoader;
import com.ixtalin.utilslibrary.activity.ActivityStack;

public class RestartAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        TinkerApplicationLike.mAppStatus = 0;   // 重置应用状态标记
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restart_app);
        restartToMain();
    }

    /**
     * description : 重启app
     */
    public void restartToMain() {

        // 本地数据库读取默认图片和失败图片
        DaoPicModel defaultPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "app_default_img");
        DaoPicModel failPicModel = DaoManagerUtils.getInstance().loadDaoPicModelConfigDataByIdentification("configService", "app_fail_img");

        // Both records are needed because the loader takes the default and failure names together;
        // if either is missing, the loader's images are left as they were.
        if (defaultPicModel != null && failPicModel != null) {

            GlideImageLoader.getInstance().initDefaultImages(AppContext.getContext(), defaultPicModel.getLocalPicName(), failPicModel.getLocalPicName());
        }

        // This only empties the list held by ActivityStack and does not call finish on the
        // activities that were in it.
        ActivityStack.getInstance().getActivities().clear();    // 清空Activity栈
        Intent intent = new Intent(this, MainActivity.class);
        // Zero for both resource ids asks for no enter or exit animation, so the restart shows no
        // transition.
        overridePendingTransition(0, 0);
        startActivity(intent);
        finish();
    }
}

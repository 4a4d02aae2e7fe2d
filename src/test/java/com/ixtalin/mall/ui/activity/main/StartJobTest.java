package com.ixtalin.mall.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.PopupWindow;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartJobTest extends MallAppTest {

    @Test
    public void theFirstLaunchAsksForTheAgreementThenOpensTheMainScreen() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SplashActivity splash = open(SplashActivity.class, launcher);

        waitUntil("the agreement", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((Button) agreement.getContentView().findViewById(R.id.bt_popuwindow_service_agreement_agree)).performClick();

        Activity main = next(splash);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(splash.isFinishing());
    }
}

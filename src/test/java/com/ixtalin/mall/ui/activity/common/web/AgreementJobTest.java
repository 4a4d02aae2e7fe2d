package com.ixtalin.mall.ui.activity.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** AgreementActivity (started by no code of the app): it opens with its web view; its presenter only builds a URL. */
public class AgreementJobTest extends MallAppTest {

    @Test
    public void theAgreementScreenOpensWithItsEmptyWebView() {
        AgreementActivity screen = open(AgreementActivity.class, new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class));
        assertFalse(screen.isFinishing());
        WebView web = screen.findViewById(R.id.agreement_webview);
        assertEquals(null, shadowOf(web).getLastLoadedUrl());
    }
}

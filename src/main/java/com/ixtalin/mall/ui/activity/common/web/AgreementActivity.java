/*
 * Shows the agreement screen with a CommonWebView, turns off the sad color tone, and calls
 * AgreementPresenter.prepareLoginMessage when data is initialized, using a presenter that is
 * created lazily and shared with the base class.
 */
package com.ixtalin.mall.ui.activity.common.web;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixtalin.baflibrary.base.BasePresenter;
import com.ixtalin.mall.R;
import com.ixtalin.mall.base.BaseActivity;
import com.ixtalin.mall.web.presenter.AgreementPresenter;
import com.ixtalin.widgetlibrary.webview.CommonWebView;

public class AgreementActivity extends BaseActivity {
	private AgreementPresenter presenter;
	@BindView(R.id.agreement_webview)
	CommonWebView commonWebView;

	@Override
	protected BasePresenter createPresenter() {
		return getPresenter();
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// 不添加悲伤色调
		isOpenSadTheme = false;
		// The flag is cleared before super.onCreate, so it already holds false while the base
		// class's onCreate runs.
		super.onCreate(savedInstanceState);
		init();
	}

	protected AgreementPresenter getPresenter() {
		if (presenter == null) {
			presenter = new AgreementPresenter();
		}
		return presenter;
	}

	@Override
	protected void initView() {
	}

	@Override
	public void initData() {
		// Relies on presenter having been created through createPresenter and getPresenter, and
		// initView adds nothing of its own.
		presenter.prepareLoginMessage();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_agreement;
	}

}

/*
 * Shows a loading dialog whose label is the first character of a string stored under the
 * appLoading preference key.
 */
package com.ixtalin.widgetlibrary.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ixtalin.app.AppContext;
import com.ixtalin.sharepreferencelibrary.prefs.PrefsHelper;
import com.ixtalin.widgetlibrary.R;

public class LoadingAlertDialog extends AlertDialog {
    private TextView tvMiddleTextView;

    public LoadingAlertDialog(Context context) {
        super(context, R.style.LoadDialogStyle);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_dialog_loading);
        tvMiddleTextView = findViewById(R.id.tv_view_dialog_loading_text);
        // An empty stored value leaves the layout's own text; longer values are cut to their first
        // character, so "Loading" shows "L".
        String loading = PrefsHelper.getInstance(AppContext.getContext()).get("appLoading", "");
        if (loading.length() > 0) {
            if (loading.length() > 1) {
                tvMiddleTextView.setText(loading.substring(0, 1));
            } else {
                tvMiddleTextView.setText(loading);
            }
        }
    }

    /**
     * Sets whether the back key can cancel; outside touches stay disabled from the constructor.
     */
    public void setCancel(boolean cancel) {
        setCancelable(cancel);
    }

    /**
     * show and dismiss only call super and add no behavior of their own.
     */
    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}

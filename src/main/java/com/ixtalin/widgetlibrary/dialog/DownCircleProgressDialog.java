/*
 * Wraps a CustomCircleProgressBar in a styled dialog that a touch outside does not close, and
 * forwards progress and text to the bar.
 */
package com.ixtalin.widgetlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ixtalin.widgetlibrary.R;

public class DownCircleProgressDialog extends Dialog {
    private CustomCircleProgressBar customCircleProgressBar;

    public DownCircleProgressDialog(@NonNull Context context) {
        super(context, R.style.DownCircleDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pipixia_dialog_down);
        // The bar is looked up here, so setProgress and setProgressText only work after the dialog
        // has been created, for example by show().
        customCircleProgressBar = findViewById(R.id.pipixia_dialog_down_customcirclepregressbar);
        setCanceledOnTouchOutside(false);
    }

    public void setProgress(float progress) {
        customCircleProgressBar.setProgress(progress);
    }

    public void setProgressText(String progressText) {
        customCircleProgressBar.setProgressText(progressText);
    }
}

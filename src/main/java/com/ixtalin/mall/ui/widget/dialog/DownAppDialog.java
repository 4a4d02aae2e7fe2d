/*
 * Shows a dialog that starts downloading an APK as soon as it is created and tracks the progress
 * on screen. The download observer stores the byte counts and percent in the dialog's fields and
 * posts a message to DownloadHandler. The handler reads those fields back on its own thread to
 * update the progress bar and text. Message codes 0, 1 and 2 mean progress, success and failure.
 * On success the file goes to the finish listener, and the dialog dismisses itself only when a
 * listener is set.
 */
package com.ixtalin.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtalin.app.AppContext;
import com.ixtalin.mall.R;
import com.ixtalin.networklibrary.networkpackge.observer.download.FileDownloadObserver;
import com.ixtalin.networklibrary.networkpackge.request.RequestClient;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.utilslibrary.ScreenUtils;
import com.ixtalin.utilslibrary.file.AppDirectoryManager;
import com.ixtalin.widgetlibrary.APPDownLoadProgressbar;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 类描述：app下载
 */
public class DownAppDialog extends Dialog implements DialogInterface.OnDismissListener {
    private String url;
    private Context context;
    private APPDownLoadProgressbar progressBar;
    private TextView progressDesc;

    /**
     * Receives the downloaded file on the handler's thread, just before the dialog dismisses
     * itself.
     */
    public interface OnDownAppFinishListener {
        void onDownloadFinished(File file);
    }

    public DownAppDialog(@NonNull Context context, String url) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.url = url;

        setCanceledOnTouchOutside(false);
    }

    private OnDownAppFinishListener finishListener;

    public void setOnDownAppDialogFinishListener(OnDownAppFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * Written by the download callback and read later by the handler, which uses whatever values
     * are current when it runs, so several progress messages may show the same numbers.
     */
    private long totalSize;
    private long currentSize;
    private int percent;
    /**
     * Built during construction with Handler's no-argument constructor, so messages are handled on
     * the Looper of the thread that creates the dialog, and that thread must have one.
     */
    private DownloadHandler handler = new DownloadHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_downapp);

        progressBar = findViewById(R.id.dialog_downapp_progressbar);
        progressDesc = findViewById(R.id.tv_dialog_downapp_downprogressdesc);

        String path = AppDirectoryManager.getInstance().getDownloadDir(AppContext.getContext());
        AppDirectoryManager.getInstance().prepareFile(path + "/apkfile.apk");

        // Runs on first show, since Dialog calls onCreate then; the file is always written as
        // apkfile.apk in the app's download directory.
        RequestClient.getInstance().downloadFile(url, path, "apkfile.apk", new FileDownloadObserver<File>() {
            @Override
            public void onProgress(int progress, long current, long total) {
                totalSize = total;
                currentSize = current;
                percent = progress;

                Message message = handler.obtainMessage();
                message.what = 0;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(File file) {
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = file;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable e) {
                Message message = handler.obtainMessage();
                message.what = 2;
                message.obj = e;
                handler.sendMessage(message);
            }
        });
    }

    @Override
    public void show() {

        super.show();

        int width = ScreenUtils.getInstance().getScreenWidth(context);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 80% of the screen width, e.g. 1080 px gives 864, applied after super.show() so the
        // window already holds its content.
        attributes.width = (int) (width * 0.8);
        getWindow().setAttributes(attributes);

    }

    /**
     * Holds the dialog weakly so queued messages do not keep it in memory; once it is collected,
     * every message is dropped.
     */
    static class DownloadHandler extends Handler {
        private WeakReference<DownAppDialog> dialogRef;

        public DownloadHandler(DownAppDialog dialog) {
            if (dialogRef == null) {
                dialogRef = new WeakReference<>(dialog);
            }
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (dialogRef.get() == null)
                return;
            if (msg.what == 0) {
                dialogRef.get().progressBar.setCurrentValue(dialogRef.get().currentSize, dialogRef.get().totalSize);
                // A percent of 42 becomes the text "42%".
                dialogRef.get().progressDesc.setText(String.format("%s%s", String.valueOf(dialogRef.get().percent), "%"));
            } else if (msg.what == 1) {
                // Fills the bar completely by passing totalSize as both the current and the total
                // value.
                dialogRef.get().progressBar.setCurrentValue(dialogRef.get().totalSize, dialogRef.get().totalSize);
                dialogRef.get().progressDesc.setText(ResourceUtils.getString(dialogRef.get().context, R.string.update_finish_releady_to_install));
                File file = (File) msg.obj;
                if (dialogRef.get().finishListener != null) {
                    dialogRef.get().finishListener.onDownloadFinished(file);
                    dialogRef.get().dismiss();
                }
            } else if (msg.what == 2) {
                Throwable e = (Throwable) msg.obj;
                // A null throwable or a null message appears as the text "null".
                dialogRef.get().progressDesc.setText(String.valueOf(e != null ? e.getMessage() : null));
            }
        }
    }
}

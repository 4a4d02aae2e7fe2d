/*
 * Debounces typing in an EditText: each edit cancels the pending notification and schedules a new
 * one. The listener therefore fires once, on the main thread, after edits pause for delayMillis.
 */
package com.ixtalin.utilslibrary.input;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入监听：内容停止变化 delayMillis 毫秒后，在主线程回调当前的文字，避免每输入一个字都触发
 */
public class TextLimitHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void limitLength(final EditText editText, final int delayMillis, final OnTextChangedListener listener) {
        final Runnable notifyChange = new Runnable() {
            @Override
            public void run() {
                // Reads the text when it runs, not when it was scheduled, so it always reports the
                // latest content.
                listener.onTextChanged(editText.getText().toString());
            }
        };
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing before posting makes each edit restart the wait. With 500 ms, edits at
                // 0 and 200 ms give one callback at 700 ms.
                handler.removeCallbacks(notifyChange);
                handler.postDelayed(notifyChange, delayMillis);
            }
        });
    }

    public interface OnTextChangedListener {
        void onTextChanged(String text);
    }
}

package com.ixtalin.widgetlibrary.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * 对话框Fragment的基类
 */
public abstract class BaseDialogFragment extends DialogFragment {
}

package com.ixtalin.widgetlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.R;

/**
 * Dialog with a title, a body text and one or two buttons; the same layout as
 * CommonTwoButtonFragmentDialog. Every setter applies at once, so a shown dialog can be refilled.
 * Colours are colour values, not resource ids.
 */
public class CommonTwoButtonDialog extends Dialog {
    private TextView tvTitle;
    private TextView tvContent;
    private Button btLeft;
    private Button btRight;
    private View suXianView;
    private int btCount = 2;
    private Object object;
    private OnCommonButtonClickListener onCommonButtonClickListener;

    public CommonTwoButtonDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_commont_twobutton);
        tvTitle = findViewById(R.id.tv_dialog_common_twobutton_title);
        tvContent = findViewById(R.id.tv_dialog_common_twobutton_content);
        btLeft = findViewById(R.id.bt_dialog_common_twobutton_left);
        btRight = findViewById(R.id.bt_dialog_common_twobutton_right);
        suXianView = findViewById(R.id.view_dialog_common_twobutton_suxianview);
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(0, btLeft);
            }
        });
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(1, btRight);
            }
        });
    }

    /**
     * Position 0 is the left button and 1 the right, as in the fragment dialog. The dialog closes
     * first, then the listener gets the label shown on the button.
     */
    private void onButtonClick(int position, Button button) {
        dismiss();
        if (onCommonButtonClickListener != null) {
            onCommonButtonClickListener.onCommonButtonStatus(position, StringUtils.toSafeString(button.getText().toString()));
        }
    }

    public void setTvTitleText(String text) {
        tvTitle.setText(StringUtils.toSafeString(text));
    }

    public void setTvContentText(String text) {
        tvContent.setText(StringUtils.toSafeString(text));
    }

    public void setTvContentTextColor(int color) {
        tvContent.setTextColor(color);
    }

    public void setBtLeftText(String text) {
        btLeft.setText(StringUtils.toSafeString(text));
    }

    public void setBtRightText(String text) {
        btRight.setText(StringUtils.toSafeString(text));
    }

    public void setBtLeftTextColor(int color) {
        btLeft.setTextColor(color);
    }

    public void setBtRightTextColor(int color) {
        btRight.setTextColor(color);
    }

    /**
     * 1 shows only the left button across the whole bottom; any other value shows both.
     */
    public void showButtonCount(int showButtonCount) {
        if (showButtonCount == 1) {
            btCount = 1;
            btRight.setVisibility(View.GONE);
            suXianView.setVisibility(View.GONE);
            btLeft.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.shape_rectangle_solid_white_bottom_leftright_corner5));
        } else {
            btCount = 2;
            btRight.setVisibility(View.VISIBLE);
            suXianView.setVisibility(View.VISIBLE);
            btLeft.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.shape_rectangle_solid_white_bottomleft_corner5));
        }
    }

    public int getBtCount() {
        return btCount;
    }

    /**
     * false keeps the dialog open on the back key and on touches outside it.
     */
    public void setCanCloseDialog(boolean cancelable) {
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setOnCommonButtonClickListener(OnCommonButtonClickListener onCommonButtonClickListener) {
        this.onCommonButtonClickListener = onCommonButtonClickListener;
    }

    public interface OnCommonButtonClickListener {
        void onCommonButtonStatus(int position, String text);
    }
}

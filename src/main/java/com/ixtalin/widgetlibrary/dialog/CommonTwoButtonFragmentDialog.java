/*
 * Shows a title, a message and one or two buttons in a dialog fragment, and reports each button
 * click to a listener. Texts come from the arguments bundle under the public key constants.
 * Colors, backgrounds, button count and cancelability are only stored by the setters and applied
 * when onCreateView inflates the layout and runs initView and then initData, so those setters must
 * be called before the dialog is shown. The click listener is held weakly, and isShowing records
 * whether showing was requested.
 */
package com.ixtalin.widgetlibrary.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.ixtalin.commonlibrary.util.StringUtils;
import com.ixtalin.utilslibrary.ResourceUtils;
import com.ixtalin.widgetlibrary.R;

import java.lang.ref.WeakReference;

public class CommonTwoButtonFragmentDialog extends BaseDialogFragment {
    private View rootView;
    /**
     * Only the values 2 and 1 are acted on in initView; showButtonCount can lower it to 1, and
     * nothing shown raises it back to 2.
     */
    private int btCount = 2;
    private View hengXianView;
    private TextView tvTitle;
    private TextView tvContent;
    private Button btLeft;
    private Button btRight;
    /**
     * These four fields hold color and drawable resource ids; 0 means unset and leaves the
     * layout's own styling.
     */
    private int leftTextColor;
    private int rightTextColor;
    private int leftBtBackGroundDrawable;
    private int rightBtBackGroundDrawable;
    /**
     * Arbitrary payload kept with the dialog, for example for a click listener to read back
     * through getObject.
     */
    private Object object;
    private boolean cancelable = true;
    private boolean isShowing = false;
    public static final String TV_TITLE_TEXT = "tvTitleText";
    public static final String TV_CONTENT_TEXT = "tvContentText";
    public static final String BT_LEFT_TEXT = "btLeftText";
    public static final String BT_RIGHT_TEXT = "btRightText";

    /**
     * Held weakly, so the dialog does not keep the listener alive; the caller must keep its own
     * strong reference or clicks are dropped.
     */
    private WeakReference<OnCommonButtonClickListener> onCommonButtonClickListenerWeakReference;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialog);
    }

    public void setOnCommonButtonClickListener(OnCommonButtonClickListener onCommonButtonClickListener) {
        onCommonButtonClickListenerWeakReference = new WeakReference<>(onCommonButtonClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initData because initData writes into the views that initView
        // looks up.
        rootView = inflater.inflate(R.layout.dialog_commont_twobutton, container, false);
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        tvTitle = rootView.findViewById(R.id.tv_dialog_common_twobutton_title);
        tvContent = rootView.findViewById(R.id.tv_dialog_common_twobutton_content);
        btLeft = rootView.findViewById(R.id.bt_dialog_common_twobutton_left);
        btRight = rootView.findViewById(R.id.bt_dialog_common_twobutton_right);
        hengXianView = rootView.findViewById(R.id.view_dialog_common_twobutton_suxianview);
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the left button and 1 the right; the dialog is not dismissed here,
                // so the listener receives this instance to close it.
                if (onCommonButtonClickListenerWeakReference != null && onCommonButtonClickListenerWeakReference.get() != null) {
                    onCommonButtonClickListenerWeakReference.get().onCommonButtonStatus(0, StringUtils.toSafeString(btLeft.getText().toString()), CommonTwoButtonFragmentDialog.this);
                }
            }
        });
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCommonButtonClickListenerWeakReference != null && onCommonButtonClickListenerWeakReference.get() != null) {
                    onCommonButtonClickListenerWeakReference.get().onCommonButtonStatus(1, StringUtils.toSafeString(btRight.getText().toString()), CommonTwoButtonFragmentDialog.this);
                }
            }
        });
        // The stored values are resource ids resolved through ContextCompat, not color ints; the
        // fragment is attached by the time onCreateView runs, so getContext() has a context here.
        if (leftTextColor != 0) {
            btLeft.setTextColor(ContextCompat.getColor(getContext(), leftTextColor));
        }
        if (rightTextColor != 0) {
            btRight.setTextColor(ContextCompat.getColor(getContext(), rightTextColor));
        }
        if (leftBtBackGroundDrawable != 0) {
            btLeft.setBackground(ContextCompat.getDrawable(getContext(), leftBtBackGroundDrawable));
        }
        if (rightBtBackGroundDrawable != 0) {
            btRight.setBackground(ContextCompat.getDrawable(getContext(), rightBtBackGroundDrawable));
        }
        // Runs after the custom backgrounds, so the count-specific drawable replaces any left
        // background set through setLeftBtBackGroundDrawable. With one button, the right button
        // and hengXianView are gone and the left button gets a drawable rounded on both bottom
        // corners; with two, it is rounded only bottom-left.
        if (btCount == 1) {
            btRight.setVisibility(View.GONE);
            hengXianView.setVisibility(View.GONE);
            btLeft.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.shape_rectangle_solid_white_bottom_leftright_corner5));
        } else if (btCount == 2) {
            btRight.setVisibility(View.VISIBLE);
            hengXianView.setVisibility(View.VISIBLE);
            btLeft.setBackground(ResourceUtils.getDrawable(getContext(), R.drawable.shape_rectangle_solid_white_bottomleft_corner5));
        }
        // A dialog fragment is cancelable by default, so only the false case needs applying.
        if (!cancelable) {
            setCancelable(false);
        }

    }

    private void initData() {
        // With no arguments bundle, the layout's default texts stay.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tvTitle.setText(StringUtils.toSafeString(bundle.getString(TV_TITLE_TEXT)));
            tvContent.setText(StringUtils.toSafeString(bundle.getString(TV_CONTENT_TEXT)));
            btLeft.setText(StringUtils.toSafeString(bundle.getString(BT_LEFT_TEXT)));
            btRight.setText(StringUtils.toSafeString(bundle.getString(BT_RIGHT_TEXT)));
        }
    }

    /**
     * Any value other than 1 leaves btCount unchanged, so passing 2 after 1 does not bring the
     * right button back.
     */
    public CommonTwoButtonFragmentDialog showButtonCount(int showButtonCount) {
        if (showButtonCount == 1) {
            this.btCount = 1;
        }
        return this;
    }

    public int getBtCount() {
        return btCount;
    }

    public void setLeftBtBackGroundDrawable(int leftBtBackGroundDrawable) {
        this.leftBtBackGroundDrawable = leftBtBackGroundDrawable;
    }

    public void setRightBtBackGroundDrawable(int rightBtBackGroundDrawable) {
        this.rightBtBackGroundDrawable = rightBtBackGroundDrawable;
    }

    public void setBtLeftTextColor(int btLeftTextColor) {
        this.leftTextColor = btLeftTextColor;
    }

    public void setBtRightTextColor(int btRightTextColor) {
        this.rightTextColor = btRightTextColor;
    }

    /**
     * Only stored here; it is applied in initView, so it must be set before the view is created.
     */
    public CommonTwoButtonFragmentDialog setCanCloseDialog(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Queues removal of this instance from the manager before super.show adds it again; commit
        // runs asynchronously.
        manager.beginTransaction().remove(this).commit();
        // Set when showing is requested; only show, dismiss, cancel and setShowing change this flag.
        isShowing = true;
        super.show(manager, tag);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    /**
     * Cancelling from the dialog reports here rather than through dismiss(), so the flag is
     * cleared in both places.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        isShowing = false;
    }

    public boolean isShowing() {
        return isShowing;
    }

    public void setShowing(boolean showing) {
        isShowing = showing;
    }

    /**
     * position is 0 for left and 1 for right; text is the button's label at click time.
     */
    public interface OnCommonButtonClickListener {
        void onCommonButtonStatus(int position, String text, CommonTwoButtonFragmentDialog commonTwoButtonFragmentDialog);
    }

    public interface OnDialogDissListener {
        void onDialogDiss();
    }
}

/*
 * Extends the library's FalsifyHeader so other code can observe header drag progress. onMoving
 * first runs the parent's handling and then passes the same five values to the one optional
 * listener stored by the setter. With no listener set, it behaves exactly like the parent.
 */
package com.ixtalin.widgetlibrary.supersmartrefreshlayout.header;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.FalsifyHeader;

public class SuperSmartFalsifyHeader extends FalsifyHeader {
    private OnSuperOnMoveingListener onSuperOnMoveingListener;

    public void setOnSuperOnMoveingListener(OnSuperOnMoveingListener onSuperOnMoveingListener) {
        this.onSuperOnMoveingListener = onSuperOnMoveingListener;
    }
    public interface OnSuperOnMoveingListener{
        void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);
    }
    public SuperSmartFalsifyHeader(Context context) {
        super(context);
    }

    public SuperSmartFalsifyHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        // Listener is null until the setter is called, and passing null clears it again.
        if (onSuperOnMoveingListener!=null){
            onSuperOnMoveingListener.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        }
    }
}

// Stand-in for ViewPagerLayoutManager's AutoPlayRecyclerView (library not served): a RecyclerView that, once
// started, moves its ScaleLayoutManager on to the next item every 3 s (back to the first after the last);
// a finger on it holds the turn.
package com.leochuan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Once started, a task runs every 3 s and smooth-scrolls a ScaleLayoutManager to the next
 * position, wrapping to 0. A touch-down cancels the task, and lifting the finger posts it again
 * while playing.
 */
public class AutoPlayRecyclerView extends RecyclerView {
    private static final long INTERVAL_MS = 3000;

    private boolean playing;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (getLayoutManager() instanceof ScaleLayoutManager && adapter != null && adapter.getItemCount() > 0) {
                int current = ((ScaleLayoutManager) getLayoutManager()).getCurrentPosition();
                smoothScrollToPosition((current + 1) % adapter.getItemCount());
            }
            postDelayed(this, INTERVAL_MS);
        }
    };

    public AutoPlayRecyclerView(Context context) {
        super(context);
    }

    public AutoPlayRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPlayRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        removeCallbacks(next);
        playing = true;
        postDelayed(next, INTERVAL_MS);
    }

    public void pause() {
        playing = false;
        removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && playing) {
            postDelayed(next, INTERVAL_MS);
        }
        return super.dispatchTouchEvent(ev);
    }
}

/*
 * Checks the wheel picker screen. The test opens WheelActivity and reads the TextView rows from
 * the wheel's single LinearLayout child. It checks the row count and that the first data row has
 * the highlight color. It then scrolls the wheel three rows, sends a touch release and runs the
 * delayed work. Finally it checks that the highlight moved to the fourth data row and left the
 * first.
 */
package com.ixtalin.mall.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtalin.mall.MallAppTest;
import com.ixtalin.mall.R;
import com.ixtalin.widgetlibrary.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** WheelActivity (started by no code of the app): a wheel of 30 rows whose chosen row is highlighted. */
public class WheelJobTest extends MallAppTest {

    @Test
    public void theWheelShowsItsRowsAndHighlightsTheOneTurnedTo() {
        WheelActivity screen = open(WheelActivity.class, new Intent(RuntimeEnvironment.getApplication(), WheelActivity.class));
        WheelView wheel = screen.findViewById(R.id.activity_wheel);
        LinearLayout rows = (LinearLayout) wheel.getChildAt(0);
        int chosen = screen.getResources().getColor(R.color.blue_00AAFF);
        // There are thirty data rows plus two extra rows at each end, so the first data row is
        // child 2 and child i shows item i - 2.
        assertEquals(2 + 30 + 2, rows.getChildCount());
        assertEquals("啦啦啦0", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals(chosen, ((TextView) rows.getChildAt(2)).getCurrentTextColor());

        // turned three rows on and let go
        int rowHeight = rows.getChildAt(2).getHeight();
        // Scrolling by three row heights brings child 2 + 3 = 5 to the chosen place. The test only
        // scrolls here; the wheel recolors once it handles the release below.
        wheel.scrollTo(0, rowHeight * 3);
        long now = SystemClock.uptimeMillis();
        // This is an ACTION_UP with both down time and event time set to now, given straight to
        // the wheel's own onTouchEvent as after a finger lift.
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        // Half a second of fake time lets the work that the release posted to the paused main
        // looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("啦啦啦3", ((TextView) rows.getChildAt(5)).getText().toString());
        assertEquals(chosen, ((TextView) rows.getChildAt(5)).getCurrentTextColor());
        // The row that was chosen before goes back to the unchosen color.
        assertEquals(0xFFBBBBBB, ((TextView) rows.getChildAt(2)).getCurrentTextColor());
    }
}

/*
 * Drives the app from its launcher intent through the first-run agreement popup to the main
 * screen, then clicks each bottom tab in turn, signing in the seeded user before the cart tab. For
 * each screen, show prints the visible texts in view-tree order and saves a numbered PNG under
 * target/screens. The shot counter is shared across calls, so file names sort in the order the
 * screens were seen.
 */
package com.ixtalin.mall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixtalin.mall.ui.activity.main.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: runs the app in its host (Robolectric) against the server stand-in, from the launcher
 * intent through the first-run agreement to the main screen and its tabs, printing what each screen shows and saving
 * a PNG of it under target/screens. Not a test of its own (its name keeps it out of `mvn test`).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends MallAppTest {
    private final File screens = new File("target/screens");
    /**
     * Counts saved screens; it starts at 0 and show increments it before use, so the first file is
     * numbered 01.
     */
    private int shot;

    @Test
    public void run() throws IOException {
        screens.mkdirs();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(SplashActivity.class, launcher);
        // The popup appears only after the splash screen's own work, so the looper is polled until
        // one exists rather than read at once.
        waitUntil("the agreement", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow agreement = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        show("agreement", agreement.getContentView());
        // After agreeing, next opens the screen the splash started last, and fails if it started
        // none.
        agreement.getContentView().findViewById(R.id.bt_popuwindow_service_agreement_agree).performClick();

        Activity main = next(splash);
        int[] tabs = {R.id.tv_activity_main_tab_home, R.id.tv_activity_main_tab_category, R.id.tv_activity_main_tab_middle,
                R.id.tv_activity_main_tab_shopping_car, R.id.tv_activity_main_tab_me};
        for (int tab : tabs) {
            // Signs in once, just before the cart tab; the login is never undone, so the me tab
            // that follows is also shown signed in.
            if (tab == R.id.tv_activity_main_tab_shopping_car) {
                login();
            }
            main.findViewById(tab).performClick();
            settle();
            // The tab's own label text becomes the screen's name in the printed output and in the
            // file name.
            show(((TextView) main.findViewById(tab)).getText().toString(), main.getWindow().getDecorView());
        }
    }

    /** Lets the screen's requests and images arrive. */
    private static void settle() {
        // waitUntil keeps idling the main looper for these 3000 ms, well inside its 15000 ms
        // limit, so answers and images posted meanwhile get handled.
        long end = System.currentTimeMillis() + 3000;
        waitUntil("the screen to settle", () -> System.currentTimeMillis() > end);
    }

    private void show(String name, View view) throws IOException {
        shot++;
        System.out.println("== screen " + shot + ": " + name);
        print(view, "  ");
        // A view not yet laid out, such as the popup's content view, reports width 0. It is then
        // measured at 720 wide with at most 1280 of height, and laid out to its measured height.
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1280;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, width, view.getMeasuredHeight());
            // The max with 1 keeps the bitmap height positive, since createBitmap rejects a zero
            // height.
            height = Math.max(1, view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // A white backdrop keeps areas the view leaves transparent from coming out transparent in
        // the PNG.
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        // e.g. the first shot, named agreement, is saved as 01-agreement.png.
        File file = new File(screens, String.format("%02d-%s.png", shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + file);
    }

    /** The texts a person sees on the screen, in order. */
    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their labels are printed too; newlines become spaces so each
        // text stays on one output line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The indent is passed on unchanged, so the output is a flat list rather than a
                // nested tree.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

/*
 * Walks through the app's start screen by screen in a single test. It launches the splash screen;
 * after recording each screen, it follows the next activity that screen started, and it stops at
 * the first screen that starts nothing. Recording a screen prints its visible texts in view-tree
 * order and saves a PNG of its decor view. The step number in each file name keeps the pictures in
 * the order the screens were visited.
 */
package com.evnetor.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetor.android.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start, as Android runs it: ForceApp is created, SplashActivity is launched against the
 * portal stand-in, and each screen the app goes on to is started in turn. Every screen's texts are
 * printed and its picture written to target/screens/. Run it with `mvn -q test -Dtest=AppStart`.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends PortalTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = launch(SplashActivity.class);
        for (int step = 1; ; step++) {
            show(screen, step);
            // peekNextStartedActivity leaves the intent in place, so this line only checks for it
            // and follow() then moves on to that screen.
            if (nextStartedPeek() == null) {
                break;
            }
            screen = follow();
        }
    }

    private static Object nextStartedPeek() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static void show(Activity screen, int step) throws IOException {
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("== " + step + ". " + screen.getClass().getSimpleName() + texts);
        // createBitmap needs a width and height above zero, so the decor view must already be laid
        // out when a screen is shown.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/screens/" + step + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any of its ancestors is not visible, so a hidden
        // subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Runs the app by hand under Robolectric with BookkServer started, and prints what MainActivity
 * shows. AppTest also reads the display through screen, which walks the view tree depth first and
 * renders it as lines of text.
 */
package com.cyvefen.bookk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvefen.bookk.activity.MainActivity;
import com.cyvefen.bookk.server.BookkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Starts the backend stand-in and the app; prints the screen.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BookkServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(screen(activity.getWindow().getDecorView()));
    }

    // A line for each text (or hint), list row and picture on the screen.
    static String screen(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field shows its hint instead, and nothing is written when both are missing.
            CharSequence shown = textView.length() > 0 ? textView.getText() : textView.getHint();
            text.append(shown == null ? "" : shown + "\n");
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            text.append("(picture)\n");
        }
        // A list contributes each adapter item's toString rather than its row views, so rows that
        // are off screen count too.
        if (view instanceof AdapterView) {
            for (int i = 0; i < ((AdapterView<?>) view).getCount(); i++) {
                text.append(((AdapterView<?>) view).getItemAtPosition(i)).append('\n');
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(screen(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}

package com.fenbenex.happening;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part of the start: launches GlobalActivity as the launcher does, lets its background
 * work finish and prints what the main screen shows. Not run by the default test command; the
 * README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    static GlobalActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(GlobalActivity.class, launcher).setup().get();
    }

    /** Runs the main looper until the trends list is shown, then through the bar's animation. */
    static void settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000 && activity.findViewById(R.id.listg) == null; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    static GlobalActivity launchAndSettle() throws InterruptedException {
        GlobalActivity activity = launch();
        settle(activity);
        return activity;
    }

    @Test
    public void start() throws InterruptedException {
        GlobalActivity activity = launchAndSettle();
        // the pictures come in on background threads
        Thread.sleep(1000);
        shadowOf(getMainLooper()).idle();
        System.out.println("Mood: " + text(activity, R.id.moodStateTxt));
        System.out.println("Bar: " + ((CircularProgressBar) activity.findViewById(R.id.circularprogressbarhappy)).getTitle());
        System.out.println(text(activity, R.id.trendarea));
        ListView list = (ListView) activity.findViewById(R.id.listg);
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            View row = activity.adapter.getView(i, null, list);
            Drawable picture = ((ImageView) row.findViewById(R.id.picture)).getDrawable();
            System.out.println("  " + text(row, R.id.title) + " | " + text(row, R.id.traffic)
                    + (picture == null ? " | no picture" : " | picture " + picture.getIntrinsicWidth() + "px"));
        }
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

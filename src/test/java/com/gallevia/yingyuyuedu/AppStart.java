package com.gallevia.yingyuyuedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here (see README): launches MainActivity as Android
 * does, follows it to the screen it opens and prints what that screen shows. Not part of the
 * default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(WenyanwenActivity.class, opened).setup().get();
        TextView tab = screen.findViewById(R.id.btn_yuanwen);
        System.out.println("Screen:   " + screen.getClass().getSimpleName());
        System.out.println("Title:    " + ((TextView) screen.findViewById(R.id.name_text)).getText());
        System.out.println("Tab:      " + tab.getText() + (tab.isSelected() ? " (selected)" : ""));
        System.out.println("Content:  " + ((TextView) screen.findViewById(R.id.content_layout)).getText());
    }
}

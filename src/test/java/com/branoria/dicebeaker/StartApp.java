package com.branoria.dicebeaker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start under Robolectric, this app's host here (README): builds the activity of the
 * manifest's MAIN/LAUNCHER intent, prints the consent screen, accepts, prints the main screen.
 * Not a test: Surefire runs it only when named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        PrivacyActivity consent = StartTest.launch();
        show(consent);
        consent.findViewById(R.id.btnAccept).performClick();
        show(Robolectric.buildActivity(MainActivity.class, shadowOf(consent).getNextStartedActivity()).setup().get());
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        show(activity.getWindow().getDecorView());
    }

    private static void show(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                show(((ViewGroup) view).getChildAt(i));
        } else if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            System.out.println("  [" + view.getResources().getResourceEntryName(view.getId()) + "] "
                    + view.getClass().getSimpleName() + (text == null ? "" : ": " + text));
        }
    }
}

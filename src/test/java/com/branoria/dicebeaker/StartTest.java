/*
 * Checks the start flow under Robolectric. The launcher opens PrivacyActivity, accepting stores
 * privacyAccepted and moves on to MainActivity, and a later launch goes straight there. It also
 * checks that a dice-count button starts dadosscreen with that count, and that the mute button,
 * the full-volume button and the seek bar set MainActivity.VOLUMEN.
 */
package com.branoria.dicebeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Builds the activity of the manifest's MAIN/LAUNCHER intent, as a device would. */
    static PrivacyActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The intent comes from the package manager, so this tests the activity that the manifest
        // marks as the launcher.
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(PrivacyActivity.class.getName(), start.getComponent().getClassName());
        return Robolectric.buildActivity(PrivacyActivity.class, start).setup().get();
    }

    @Test
    public void consentIsAskedOnceThenTheMainScreenOpens() throws Exception {
        PrivacyActivity first = launch();
        assertEquals(View.VISIBLE, first.findViewById(R.id.tvPrivacy).getVisibility());

        first.findViewById(R.id.btnAccept).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The consent answer is kept in "PrivacyPrefs", which the second launch below reads.
        assertTrue(first.getSharedPreferences("PrivacyPrefs", Context.MODE_PRIVATE).getBoolean("privacyAccepted", false));

        // With the flag already stored, this launch starts MainActivity and finishes without
        // waiting for a tap.
        PrivacyActivity second = launch();
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aDiceCountButtonOpensTheCupWithThatCount() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.open5).performClick();
        Intent cup = shadowOf(main).getNextStartedActivity();
        assertEquals(dadosscreen.class.getName(), cup.getComponent().getClassName());
        // The count travels as the "numdados" extra; the default of 0 would make this fail if the
        // extra were missing.
        assertEquals(5, cup.getIntExtra("numdados", 0));
    }

    @Test
    public void volumeButtonsAndBarSetTheVolume() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SeekBar bar = main.findViewById(R.id.seekBar);
        main.findViewById(R.id.mute).performClick();
        assertEquals(0.0f, MainActivity.VOLUMEN, 0.0f);
        // Mute also moves the bar to zero, so the bar and the volume stay in step.
        assertEquals(0, bar.getProgress());
        main.findViewById(R.id.fullvolume).performClick();
        assertEquals(1.0f, MainActivity.VOLUMEN, 0.0f);
        bar.setProgress(40);
        // The bar sets the volume as a fraction of its range: progress 40 gives 0.4.
        assertEquals(0.4f, MainActivity.VOLUMEN, 1e-6f);
    }
}

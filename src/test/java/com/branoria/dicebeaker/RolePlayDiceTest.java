/*
 * Plays the role-play screen under Robolectric: sets type 3, opens dadosscreenRPG through
 * MainActivity's jugar button, drives its renderer by hand on a 1000 x 2000 surface, then taps two
 * dice and one empty spot.
 */
package com.branoria.dicebeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** On a 1000 x 2000 surface: r20 lies at pixel (500, 1100), r90 at (700, 1100). */
@RunWith(RobolectricTestRunner.class)
public class RolePlayDiceTest {

    @Test
    public void aTapOnADieRollsItAndATapBesideDoesNothing() {
        MainActivity.TIPOJUEGO = 3;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(MainActivity.sonido).clearPlayed();
        main.findViewById(R.id.jugar).performClick();
        dadosscreenRPG rpg = Robolectric.buildActivity(dadosscreenRPG.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Running onSurfaceCreated sets the activity's lib2d, without which accion_touch ignores
        // every tap.
        dadosscreenRPG.renderPantalla renderer = rpg.new renderPantalla();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1000, 2000);
        View surface = ((ViewGroup) rpg.findViewById(android.R.id.content)).getChildAt(0);

        DiceCupTest.tap(surface, 500, 1100);
        String shown = ShadowToast.getTextOfLatestToast();
        // Accepts exactly the values 1 to 20.
        assertTrue(shown, shown.matches("d20: ([1-9]|1[0-9]|20)"));
        assertTrue(shadowOf(MainActivity.sonido).wasResourcePlayed(R.raw.tirando));
        // Draws one frame while the rolled die spins.
        renderer.onDrawFrame(null);

        DiceCupTest.tap(surface, 700, 1100);
        shown = ShadowToast.getTextOfLatestToast();
        // The tens die shows two digits ending in 0, from 00 to 90.
        assertTrue(shown, shown.matches("d90: [0-9]0"));

        // Pixel (950, 1900) maps to world (4.5, -9.0), outside every die's square, so no third
        // toast appears.
        DiceCupTest.tap(surface, 950, 1900);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}

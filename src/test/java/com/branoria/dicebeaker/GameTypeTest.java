/*
 * Checks under Robolectric that picking a game type in elegirjuego changes MainActivity's type and
 * its buttons. Type 3 hides open1 and shows jugar, and choosing type 1 afterwards reverses that.
 */
package com.branoria.dicebeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTypeTest {

    /**
     * Opens the chooser from the intent started by imageButton, taps the given choice and checks
     * that the chooser finishes.
     */
    private static void choose(MainActivity main, int button) {
        main.findViewById(R.id.imageButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        elegirjuego chooser = Robolectric.buildActivity(elegirjuego.class, intent).setup().get();
        chooser.findViewById(button).performClick();
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void rolePlayTypeSwapsTheNumberButtonsForPlay() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        choose(main, R.id.elegir3);
        assertEquals(3, MainActivity.gettipojuego());
        assertEquals(View.GONE, main.findViewById(R.id.open1).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.jugar).getVisibility());

        // Going back to type 1 must bring back the dice-count buttons and hide jugar on the same
        // MainActivity.
        choose(main, R.id.elegir1);
        assertEquals(1, MainActivity.gettipojuego());
        assertEquals(View.VISIBLE, main.findViewById(R.id.open1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.jugar).getVisibility());
    }
}

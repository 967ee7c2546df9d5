/*
 * Checks that a long press on open3 opens SeriesActivity and that Save stores the edited text
 * under "series" and closes the screen. It then checks that a new SeriesActivity shows the stored
 * text and that Reset clears both the key and the field.
 */
package com.branoria.dicebeaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeriesTest {

    @Test
    public void longPressOnThreeEditsTheStoredSeries() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A long press, not a click, leads to the series editor.
        main.findViewById(R.id.open3).performLongClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SeriesActivity.class.getName(), intent.getComponent().getClassName());
        SharedPreferences prefs = main.getSharedPreferences("dbse", Context.MODE_PRIVATE);

        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        ((EditText) series.findViewById(R.id.seriesString)).setText("123456\n666666");
        series.findViewById(R.id.save_series).performClick();
        assertEquals("123456\n666666", prefs.getString("series", null));
        assertTrue(series.isFinishing());

        // A new activity from the same intent shows that the text comes back from the preferences,
        // not from the earlier view.
        series = Robolectric.buildActivity(SeriesActivity.class, intent).setup().get();
        EditText field = series.findViewById(R.id.seriesString);
        assertEquals("123456\n666666", field.getText().toString());
        // Reset must empty the stored key as well as the field on screen.
        series.findViewById(R.id.reset_series).performClick();
        assertEquals("", prefs.getString("series", null));
        assertEquals("", field.getText().toString());
    }
}

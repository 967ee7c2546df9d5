package com.branoria.dicebeaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/** Drives dadosscreen's renderer on a 1000 x 2000 surface: world y runs from -10 to 10. */
@RunWith(RobolectricTestRunner.class)
public class DiceCupTest {
    private MainActivity main;
    private dadosscreen cup;
    private dadosscreen.renderPantalla renderer;
    private View surface;

    @Before
    public void setUp() {
        MainActivity.TIPOJUEGO = 1;
        // The device supports OpenGL ES 2.0, so the cup screen shows its GL surface.
        ConfigurationInfo gles2 = new ConfigurationInfo();
        gles2.reqGlEsVersion = 0x20000;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        shadowOf(MainActivity.sonido).clearPlayed();
    }

    private void open(int button) {
        main.findViewById(button).performClick();
        cup = Robolectric.buildActivity(dadosscreen.class, shadowOf(main).getNextStartedActivity()).setup().get();
        surface = ((ViewGroup) cup.findViewById(android.R.id.content)).getChildAt(0);
        renderer = cup.new renderPantalla();
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1000, 2000);
    }

    static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // The cup screen handles a tap on its GL thread: wait until that thread has run it.
        FutureTask<Void> done = new FutureTask<>(() -> null);
        ((GLSurfaceView) view).queueEvent(done);
        try {
            done.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            renderer.onDrawFrame(null);
        }
    }

    /** Shakes with a tap in the lower half, throws with a tap at (x, y), waits until the dice are still. */
    private void shakeAndThrow(float x, float y) {
        tap(surface, 500, 1500);
        assertEquals(e_acciones.A_MOVIENDOCUBILETE, cup.accion_actual);
        frames(10);
        tap(surface, x, y);
        frames(80);
        assertEquals(e_acciones.A_DADOSQUIETOS, cup.accion_actual);
    }

    @Test
    public void shakeThrowReturnAndThrowAgain() {
        ((SeekBar) main.findViewById(R.id.seekBar)).setProgress(40);
        open(R.id.open3);
        assertTrue(cup.activo3 && !cup.activo4);
        // Before the first throw the dice wait in the cup's mouth.
        assertEquals(-4.0f, cup.dado[0].posDadosY, 0.0f);
        shakeAndThrow(500, 1500);
        for (int i = 0; i < 3; i++) {
            assertEquals(2, cup.dado[i].ubicacion);
            assertEquals(cup.posFinaldadosX[i], cup.dado[i].posDadosX, 1e-4f);
            assertEquals(cup.posFinaldadosY[i], cup.dado[i].posDadosY, 1e-4f);
            assertTrue(cup.dado[i].numero >= 0 && cup.dado[i].numero <= 5);
        }
        ShadowSoundPool sounds = shadowOf(MainActivity.sonido);
        assertTrue(sounds.wasResourcePlayed(R.raw.mezclando));
        assertEquals(0.4f, sounds.getResourcePlaybacks(R.raw.tirando).get(0).leftVolume, 1e-6f);

        // The first die lies at (0, 2): a tap on it sends it back to the cup.
        int[] kept = {cup.dado[1].numero, cup.dado[2].numero};
        tap(surface, 500, 800);
        assertTrue(sounds.wasResourcePlayed(R.raw.guardando));
        frames(30);
        assertEquals(0, cup.dado[0].ubicacion);

        // A tap in the bottom third shakes again; the next throw leaves the table's dice alone.
        tap(surface, 500, 1900);
        assertEquals(e_acciones.A_RECOGERDADOS, cup.accion_actual);
        sounds.clearPlayed();
        frames(20);
        assertEquals(e_acciones.A_MOVIENDOCUBILETE, cup.accion_actual);
        assertTrue(sounds.wasResourcePlayed(R.raw.mezclando));
        tap(surface, 500, 1500);
        frames(80);
        assertEquals(2, cup.dado[0].ubicacion);
        assertArrayEquals(kept, new int[] {cup.dado[1].numero, cup.dado[2].numero});
    }

    @Test
    public void aTapWhereAHiddenDieLiesLeavesItSoTheBottomCollectsAll() {
        open(R.id.open2);
        shakeAndThrow(500, 1500);
        // With two dice the first one is not drawn, but it lies at (0, 2).
        tap(surface, 500, 800);
        tap(surface, 500, 1900);
        for (dadosscreen.tag_dado d : cup.dado)
            assertEquals(3, d.ubicacion);
    }

    @Test
    public void aTapInTheUpperMiddleWhileShakingThrowsTheHiddenSequence() {
        open(R.id.open6);
        shakeAndThrow(500, 500);
        int[] count = new int[6];
        for (dadosscreen.tag_dado d : cup.dado)
            count[d.numero]++;
        Arrays.sort(count);
        assertArrayEquals(new int[] {0, 1, 1, 1, 1, 2}, count);
    }

    @Test
    public void aStoredSeriesDecidesTheThrowAndRotates() {
        SharedPreferences prefs = main.getSharedPreferences("dbse", Context.MODE_PRIVATE);
        prefs.edit().putString("series", "123456\n654321").commit();
        open(R.id.open6);
        shakeAndThrow(500, 1500);
        for (int i = 0; i < 6; i++)
            assertEquals(i, cup.dado[i].numero);
        assertEquals("654321\n123456", prefs.getString("series", ""));

        // Two more throws: the second line, then the first again; the stored text rotates each time.
        for (int round = 0; round < 2; round++) {
            tap(surface, 500, 1900);
            frames(20);
            tap(surface, 500, 1500);
            frames(80);
        }
        for (int i = 0; i < 6; i++)
            assertEquals(i, cup.dado[i].numero);
        assertEquals("654321\n123456", prefs.getString("series", ""));
    }
}

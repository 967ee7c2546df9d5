/*
 * Shows seven role-play dice over a background sprite with OpenGL, and rolls a die when it is
 * tapped. onTouchEvent calls accion_touch, which maps the touch to world units through lib2d and
 * hands the hit die to tirar. tirar picks the value, sets a spin, plays a sound and shows the
 * result in a toast. Each frame, the renderer reads the shared rotacion and velrotacion arrays and
 * slows each spin. lib2d only exists after onSurfaceCreated has run, so earlier touches are
 * ignored.
 */
package com.branoria.dicebeaker;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.security.SecureRandom;
import java.util.Objects;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/** The seven role-play dice on the table; a tap on one rolls it. */
public class dadosscreenRPG extends AppCompatActivity {

    // r90 is the tens die: 00, 10, ..., 90.
    final int[] caras = {4, 6, 8, 10, 12, 20, 90};
    final int[] imagenes = {R.drawable.r4, R.drawable.r6, R.drawable.r8, R.drawable.r10,
            R.drawable.r12, R.drawable.r20, R.drawable.r90};
    /**
     * World positions of the dice, matching caras and imagenes by index: four in a row at y 2,
     * three at y -1.
     */
    final float[] posX = {-3.0f, -1.0f, 1.0f, 3.0f, -2.0f, 0.0f, 2.0f};
    final float[] posY = {2.0f, 2.0f, 2.0f, 2.0f, -1.0f, -1.0f, -1.0f};
    /**
     * Degrees each die is turned, accumulated frame by frame in onDrawFrame.
     */
    float[] rotacion = new float[7];
    /**
     * Degrees added to rotacion each frame; tirar sets it between 0 and 20, and onDrawFrame lowers
     * it to zero.
     */
    float[] velrotacion = new float[7];
    /**
     * Last value rolled for each die: 1 to caras for ordinary dice, 0 to 90 in steps of 10 for the
     * tens die.
     */
    int[] valor = new int[7];

    Random srand = new SecureRandom();
    lib2d lib2d;
    private GLSurfaceView mGLSurfaceView;

    public class renderPantalla implements GLSurfaceView.Renderer {
        /**
         * Set when the renderer is built, so the first dt is measured from then.
         */
        long timeanterior = SystemClock.uptimeMillis();

        Sprite sprTapete;
        Sprite[] sprDados = new Sprite[7];

        public void onSurfaceCreated(GL10 unused, javax.microedition.khronos.egl.EGLConfig config) {
            // Built here because its constructor needs a current GL context. It also fills the
            // activity's field that accion_touch checks.
            lib2d = new lib2d(dadosscreenRPG.this);
            // Ten units wide, matching lib2d's world width of -5 to 5.
            sprTapete = new Sprite(dadosscreenRPG.this, R.drawable.tapete, 10.0f);
            for (int i = 0; i < 7; i++)
                sprDados[i] = new Sprite(dadosscreenRPG.this, imagenes[i], 1.25f);
        }

        public void onSurfaceChanged(GL10 unused, int width, int height) {
            lib2d.onSurfaceChanged(unused, width, height);
        }

        public void onDrawFrame(GL10 unused) {
            final long tiempoactual = SystemClock.uptimeMillis();
            // dt is in tenths of a second: a 50 ms frame gives dt 0.5.
            final float dt = (tiempoactual - timeanterior) / 100.0f;
            timeanterior = tiempoactual;

            lib2d.dibujar(sprTapete, 0.0f, 0.0f, 0.0f);
            for (int i = 0; i < 7; i++) {
                // Same spin as the cup dice: it decays by 20 per second.
                rotacion[i] += velrotacion[i];
                // Example: with dt 0.5 the speed drops by 1.0. The max stops it at zero instead of
                // letting it go negative and turn the die backwards.
                velrotacion[i] = Math.max(0.0f, velrotacion[i] - 2 * dt);
                lib2d.dibujar(sprDados[i], posX[i], posY[i], rotacion[i]);
            }
        }
    }

    class MyGLSurfaceView extends GLSurfaceView {
        public MyGLSurfaceView(Context context) {
            super(context);
            setEGLContextClientVersion(2);
            setRenderer(new renderPantalla());
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Only the press rolls a die; move and release events are consumed with no effect.
            if (e.getAction() == MotionEvent.ACTION_DOWN)
                accion_touch(e.getX(), e.getY());
            return true;
        }
    }

    public void accion_touch(float x, float y) {
        // Still null until the renderer's onSurfaceCreated has built it.
        if (lib2d == null)
            return;
        lib2d.touch(x, y);
        for (int i = 0; i < 7; i++) {
            // The same 0.7 square as dadosscreen.dadotocado.
            if (Math.abs(posX[i] - lib2d.getTouch2dX()) <= 0.7 && Math.abs(posY[i] - lib2d.getTouch2dY()) <= 0.7) {
                tirar(i);
                return;
            }
        }
    }

    void tirar(int cual) {
        // Tens die: nextInt(10) gives 0 to 9, and times 10 gives 0 to 90. Others: a d12 gives 1 +
        // (0 to 11).
        valor[cual] = caras[cual] == 90 ? 10 * srand.nextInt(10) : 1 + srand.nextInt(caras[cual]);
        // Spin starts at a random 0 to 20 degrees per frame.
        velrotacion[cual] = 20.0f * srand.nextFloat();
        MainActivity.sonido.play(MainActivity.snd_tirando, MainActivity.VOLUMEN, MainActivity.VOLUMEN, 0, 0, 1);
        // %02d pads the tens die, so 0 shows as "d90: 00", while a d20 shows as, for example,
        // "d20: 7".
        String texto = caras[cual] == 90 ? String.format("%02d", valor[cual]) : String.valueOf(valor[cual]);
        Toast.makeText(this, "d" + caras[cual] + ": " + texto, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireNonNull throws if the theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        mGLSurfaceView = new MyGLSurfaceView(this);
        setContentView(mGLSurfaceView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL surface has to pause and resume with the activity so its render thread stops and
        // restarts with it.
        mGLSurfaceView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mGLSurfaceView.onResume();
    }
}

/*
 * Runs a dice-cup screen. A GLSurfaceView renderer draws a table, a two-layer cup and up to six
 * dice, and advances a touch-driven state machine held in accion_actual. Taps are queued onto the
 * GL thread into accion_touch, which starts the cup shaking, stops it, sends single dice back to
 * the cup or gathers them all. onDrawFrame moves one shared counter, contadormovimiento, which
 * both sways the cup and times each change of state. When the cup stops, tirar_dados picks a face
 * for every die still in the cup, and moverdados slides each die between the cup and its table
 * spot. Faces come from SecureRandom unless a tap zone selected a generated hidden sequence or
 * SharedPreferences holds "series" lines of digits, which are used one per throw and rotated in
 * storage.
 */
package com.branoria.dicebeaker;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ConfigurationInfo;
import android.opengl.EGLConfig;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

public class dadosscreen extends AppCompatActivity {
    /**
     * Phase counter advanced every frame by signocontador*dt; while shaking it is the cup offset,
     * and in the other states it is a timer compared with fixed thresholds (0, ±0.85, 2, 4).
     */
    float contadormovimiento = 0.0f;
    /**
     * Per-die spin speed: added to rotacionD once per frame and reduced by 2 per dt unit until it
     * reaches 0.
     */
    float[] velrotacion = new float[6];
    /**
     * Dice count from the launching intent's extras; it picks which dice onCreate makes visible
     * and which table layout onSurfaceChanged builds (up to five, or six).
     */
    public int numdados;
    public int count;
    public int temp = 0;
    /**
     * Surface size in pixels, set in onSurfaceChanged and used to split the screen into tap zones.
     */
    int SCREENX;
    int SCREENY;

    /**
     * Current step of the throw cycle; changed by accion_touch and onDrawFrame, both on the GL
     * thread.
     */
    e_acciones accion_actual = e_acciones.A_NADA;

    /**
     * Filled by setRandomSequence with six distinct draws.
     */
    int[] arr = new int[6];
    /**
     * Face indices 0..5 parsed from the current "series" line by tirar_dados; -1 marks a slot that
     * falls back to a random face.
     */
    int[] arr2 = new int[6];
    /**
     * State of one die: porcentaje is the 0..1 progress of the current slide between cup and
     * table, numero is the face index that ajustarsprite maps to spritesDado, and rotacionD is the
     * accumulated draw angle.
     */
    class tag_dado {
        int ubicacion;//0: de reserva, 1: dejandose caer, 2: sobre la mesa, 3: subiendose
        float posDadosX;
        float posDadosY;
        float porcentaje;
        Sprite spritesDado;
        int numero;
        float rotacionD;
    }

    /**
     * Stream id returned by the last shuffle-sound play, kept so that sound can be stopped when
     * shaking restarts or the dice are thrown.
     */
    int id_mezclando;


    /**
     * Visibility of dado[0]..dado[5]. Hidden dice are still thrown, moved and counted by
     * alldadosenlamesa, but they are not drawn and cannot be tapped.
     */
    boolean activo1 = false;
    boolean activo2 = false;
    boolean activo3 = false;
    boolean activo4 = false;
    boolean activo5 = false;
    boolean activo6 = false;

    /**
     * Replaced by a new instance on every surface creation; accion_touch ignores all input while
     * it is null.
     */
    lib2d lib2d;

    /**
     * Always six entries, created in onCreate before the GL view exists.
     */
    tag_dado[] dado;

    /**
     * Face sprites for indices 0..5, rebuilt in onSurfaceCreated from the image set chosen by
     * MainActivity.gettipojuego().
     */
    Sprite sprD1;
    Sprite sprD2;
    Sprite sprD3;
    Sprite sprD4;
    Sprite sprD5;
    Sprite sprD6;


    /**
     * Renderer run by GLSurfaceView on its own thread. Each frame it advances the time-based
     * state, moves the dice and draws from back to front.
     */
    public class renderPantalla implements GLSurfaceView.Renderer {
        /**
         * Set when the renderer is built, so the first frame's dt also covers the time before
         * drawing started.
         */
        long timeanterior = SystemClock.uptimeMillis();

        Sprite sprTapete;
        Sprite sprCubileteD;
        Sprite sprCubileteU;

        public void onDrawFrame(GL10 unused) {
            //timer
            final long tiempoactual = SystemClock.uptimeMillis();
            // Elapsed time in tenths of a second: 16 ms between frames gives dt = 0.16, so a
            // counter moving at speed 1 goes from 0 to 4 in about 400 ms.
            final float dt = (tiempoactual-timeanterior)/100.0f;
            timeanterior = tiempoactual;

            // The counter advances in every state, including the idle ones; each branch below
            // reads it either as a position or as a timer.
            contadormovimiento += signocontador*dt;
            // Rest position of the cup, which is also the start and end point of dice slides in
            // moverdados; the cup leaves it only while shaking.
            float cup_y = -4.0f;
            float cup_x  = 0.0f;

            if (accion_actual == e_acciones.A_MOVIENDOCUBILETE) {

                float velocidad = 1.0f;
                // Direction reverses once the counter passes ±0.85, so the counter, and the cup
                // with it, swings back and forth. It can overshoot by one frame's dt before
                // turning.
                if (contadormovimiento > 0.85f) {

                    signocontador = -velocidad;
                }
                if (contadormovimiento < -(0.85f)) {

                    signocontador = velocidad;
                }
                // The cup slides along a diagonal: a counter of 0.5 puts it at (0.5, -3.5).
                cup_x = contadormovimiento + 0.0f;
                cup_y = contadormovimiento + -4.0f;
            }

            if (accion_actual == e_acciones.A_DETENIENDOCUBILETE) {

                // accion_touch resets the counter to 0, so the throw waits until the counter
                // crosses 0 going up. That happens at once if it was rising, or after one more
                // swing down to -0.85 and back if it was falling.
                if (contadormovimiento >= 0.0f && signocontador>0.0f) {

                    contadormovimiento = 0.0f;
                    accion_actual = e_acciones.A_TIRANDODADOS;

                    // Only dice still in the cup (ubicacion 0) are launched; dice left on the
                    // table keep their place and face.
                    tirar_dados();

                    signocontador = 1.0f;

                    // The throw sound starts, and the shuffle sound is stopped by its stored id.
                    MainActivity.sonido.play(MainActivity.snd_tirando, MainActivity.VOLUMEN, MainActivity.VOLUMEN, 0, 0, 1);
                    MainActivity.sonido.stop(id_mezclando);
                }
                if (contadormovimiento < -(0.85f)) {

                    signocontador = 1.0f;
                }
            }

            if (accion_actual == e_acciones.A_TIRANDODADOS) {
                // At speed 1 the counter passes 4 about 400 ms after the throw, later than the
                // roughly 300 ms the dice need to land (porcentaje grows by dt/3).
                if (contadormovimiento > 4.0f){
                    accion_actual = e_acciones.A_DADOSQUIETOS;
                }
            }

            if (accion_actual == e_acciones.A_RECOGERDADOS) {
                // accion_touch set the counter to 2 with speed -1, so shaking restarts by itself
                // about 200 ms after the gather tap, while returning dice may still be sliding in.
                if (contadormovimiento <= 0.0f){
                    contadormovimiento = 0.0f;
                    accion_actual = e_acciones.A_MOVIENDOCUBILETE;
                    play_mezclando();
                }
            }

            // Dice movement runs every frame in every state, so dice sent back by a tap keep
            // moving whatever accion_actual is.
            moverdados(dt);

            // Draw order sets the layering: table, lower cup layer, visible dice, then the upper
            // cup layer over them, so dice at the cup position appear inside the cup.
            lib2d.dibujar(sprTapete, 0.0f, 0.0f,0.0f);

            lib2d.dibujar(sprCubileteD, cup_x, cup_y, 0);
            if (activo1)
                lib2d.dibujar(dado[0].spritesDado, dado[0].posDadosX, dado[0].posDadosY,dado[0].rotacionD);
            if (activo2)
                lib2d.dibujar(dado[1].spritesDado, dado[1].posDadosX, dado[1].posDadosY,dado[1].rotacionD);
            if (activo3)
                lib2d.dibujar(dado[2].spritesDado, dado[2].posDadosX, dado[2].posDadosY,dado[2].rotacionD);
            if (activo4)
                lib2d.dibujar(dado[3].spritesDado, dado[3].posDadosX, dado[3].posDadosY,dado[3].rotacionD);
            if (activo5)
                lib2d.dibujar(dado[4].spritesDado, dado[4].posDadosX, dado[4].posDadosY,dado[4].rotacionD);
            if (activo6)
                lib2d.dibujar(dado[5].spritesDado, dado[5].posDadosX, dado[5].posDadosY,dado[5].rotacionD);

            lib2d.dibujar(sprCubileteU, cup_x, cup_y, 0);



        }

        /**
         * Stores the pixel size for tap zones and fills the six table targets. With up to five
         * dice, the first five targets form the pip pattern of a die face, matching the dice
         * onCreate makes visible; for example, three dice use dado[0..2], the centre and one
         * diagonal. Six dice use two columns of three.
         */
        public void onSurfaceChanged(GL10 unused, int width, int height) {
            lib2d.onSurfaceChanged(unused,width,height);
            SCREENX = width;
            SCREENY = height;

            int acc = 0;

            if (numdados <= 5) {

                posFinaldadosX[acc] = 0.0f;
                posFinaldadosY[acc] = 2.0f;
                acc++;


                posFinaldadosX[acc] = 6.0f/4.5f;
                posFinaldadosY[acc] = 0.6666666f;
                acc++;

                posFinaldadosX[acc] = -6.0f/4.5f;
                posFinaldadosY[acc] = 3.3333335f;
                acc++;

                posFinaldadosX[acc] = -6.0f/4.5f;
                posFinaldadosY[acc] = 0.6666666f;
                acc++;

                posFinaldadosX[acc] = 6.0f/4.5f;
                posFinaldadosY[acc] = 3.3333335f;
                acc++;

                posFinaldadosY[acc] = 0.0f;
                posFinaldadosY[acc] = 0.0f;
                acc++;
            } else {
                posFinaldadosX[acc] = -1.8181818f;
                posFinaldadosY[acc] = 0.18181825f;
                acc++;

                posFinaldadosX[acc] = 1.8181818f;
                posFinaldadosY[acc] = 0.18181825f;
                acc++;


                posFinaldadosX[acc] = -6.0f/4.5f;
                posFinaldadosY[acc] = 2.0f;
                acc++;

                posFinaldadosX[acc] = 6.0f/4.5f;
                posFinaldadosY[acc] = 2.0f;
                acc++;

                posFinaldadosX[acc] = -1.8181818f;
                posFinaldadosY[acc] = 3.8181818f;
                acc++;

                posFinaldadosX[acc] = 1.8181818f;
                posFinaldadosY[acc] = 3.8181818f;
                acc++;

            }

        }

        /**
         * Called for each new GL surface, including after the context is recreated; lib2d and all
         * sprites are rebuilt each time.
         */
        public void onSurfaceCreated(GL10 unused, javax.microedition.khronos.egl.EGLConfig config) {
            boolean primeravez = false;
            // Starting positions are reset to the cup only on this renderer's first surface, while
            // it has no sprites yet. A later surface recreation keeps the dice where they are.
            if (sprTapete == null)
                primeravez = true;
            lib2d = new lib2d(dadosscreen.this);

            sprTapete = new Sprite(dadosscreen.this,R.drawable.tapete,5*sizeSpriteX);
            sprCubileteD = new Sprite(dadosscreen.this,R.drawable.cubileted,3*sizeSpriteX);
            sprCubileteU = new Sprite(dadosscreen.this,R.drawable.cubileteu,3*sizeSpriteX);

            // Types 1 and 2 choose between two six-image sets. Any other value leaves sprD1..sprD6
            // as they were, which is null on the first surface.
            switch (MainActivity.gettipojuego()) {
                case 1:
                    sprD1 = new Sprite(dadosscreen.this,R.drawable.d1, 1.25f);
                    sprD2 = new Sprite(dadosscreen.this,R.drawable.d2, 1.25f);
                    sprD3 = new Sprite(dadosscreen.this,R.drawable.d3, 1.25f);
                    sprD4 = new Sprite(dadosscreen.this,R.drawable.d4, 1.25f);
                    sprD5 = new Sprite(dadosscreen.this,R.drawable.d5, 1.25f);
                    sprD6 = new Sprite(dadosscreen.this,R.drawable.d6, 1.25f);
                    break;

                case 2:
                    sprD1 = new Sprite(dadosscreen.this,R.drawable.p1, 1.25f);
                    sprD2 = new Sprite(dadosscreen.this,R.drawable.p2, 1.25f);
                    sprD3 = new Sprite(dadosscreen.this,R.drawable.p3, 1.25f);
                    sprD4 = new Sprite(dadosscreen.this,R.drawable.p4, 1.25f);
                    sprD5 = new Sprite(dadosscreen.this,R.drawable.p5, 1.25f);
                    sprD6 = new Sprite(dadosscreen.this,R.drawable.p6, 1.25f);
            }

            if (primeravez)
                ponerdadosenzonazero();

            // Dice keep their numero when the surface is recreated, but their spritesDado must be
            // pointed at the newly built sprites. On first start numero is 0, so each die shows
            // sprD1.
            for (int i=0;i<6;i++) {
                ajustarsprite(i,dado[i].numero);
            }
        }
    }//fin clase render

    /**
     * Requests an OpenGL ES 2.0 context and installs the renderer; setEGLContextClientVersion has
     * to come before setRenderer.
     */
    class MyGLSurfaceView extends GLSurfaceView {
        private renderPantalla r;
        public MyGLSurfaceView(Context context){
            super(context);

            setEGLContextClientVersion(2);
            r = new renderPantalla();
            setRenderer(r);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            // Only a touch-down acts; moves and releases are consumed without effect, and
            // returning true keeps the view receiving the gesture.
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                        // The renderer reads and changes the same state each frame on the GL thread.
                        queueEvent(() -> accion_touch(x,y));
                        break;
                case MotionEvent.ACTION_MOVE:

                    break;
                case MotionEvent.ACTION_UP:

                    break;
            }
            return true;
        }
    }

    /**
     * Runs on the GL thread with pixel coordinates whose origin is top-left. lib2d.touch is called
     * first because dadotocado compares dice against the table coordinates lib2d keeps from that
     * call.
     */
    public void accion_touch(float x, float y) {

        if (lib2d != null) {
            lib2d.touch(x,y);

            if (accion_actual == e_acciones.A_MOVIENDOCUBILETE) {

                // While shaking, a tap in the top half and middle third selects the hidden
                // sequence for this throw, and any other tap clears it. For example, a 1080x1920
                // screen gives the zone x in (360, 720) with y < 960. Either way the cup starts
                // stopping.
                if (y<SCREENY/2 && x>SCREENX/3 && x<(SCREENX/3)*2) {
                    useHiddenSequence = true;
                    generateHiddenSequence();
                } else {
                    useHiddenSequence = false;
                }
                accion_actual = e_acciones.A_DETENIENDOCUBILETE;
                contadormovimiento = 0.0f;
            // Returning here means a tap that stops the cup never also sends a die back or changes
            // state a second time.
            return;

            }

            // los dados visibles tocados que estan sobre la mesa vuelven al cubilete
            boolean[] activos = {activo1, activo2, activo3, activo4, activo5, activo6};
            // Checked in every state except shaking: a visible die resting on the table that is
            // hit goes back to the cup and will be thrown again, while dice in motion ignore taps.
            for (int i=0;i<6;i++) {
                if (activos[i] && dadotocado(x,y,i)) {
                    if (dado[i].ubicacion == 2) {
                        dado[i].ubicacion = 3;
                        dado[i].porcentaje = 0.0f;
                        MainActivity.sonido.play(MainActivity.snd_guardando, MainActivity.VOLUMEN, MainActivity.VOLUMEN, 0, 0, 1);
                    }
                }
            }

            // When idle, a tap in the bottom half starts the shake; taps higher up do nothing.
            if (accion_actual == e_acciones.A_NADA) {

                if (y>SCREENY/2) {

                    accion_actual = e_acciones.A_MOVIENDOCUBILETE;
                    contadormovimiento = 0.0f;
                    play_mezclando();
                }
            }
            else if (accion_actual == e_acciones.A_DADOSQUIETOS) {

                    // After the dice settle, a tap in the bottom third (y > 1280 on a
                    // 1920-pixel-high screen) gathers them.
                    if (y>(SCREENY/3)*2) {
                        float inf = (SCREENY/3)*2f;
                        int sign = (x<(SCREENX/3f)?-1:(SCREENX/3f)==x?0:1);

                        accion_actual = e_acciones.A_RECOGERDADOS;
                        // The counter falls from 2 at speed 1 and reaches 0 after about 200 ms,
                        // when onDrawFrame switches back to shaking.
                        contadormovimiento = 2.0f;
                        signocontador = -1.0f;

                        // Dice are sent back only if all six are on the table. If some were
                        // already tapped back, the rest stay out, and only the dice in the cup are
                        // thrown next time.
                        recoger_dados_cond();


                        MainActivity.sonido.play(MainActivity.snd_guardando, MainActivity.VOLUMEN, MainActivity.VOLUMEN, 0, 0, 1);
                    }
            }
        }
    }

    /**
     * True only when all six dice, visible or not, have ubicacion 2; the loop stops at the first
     * die found elsewhere.
     */
    private boolean alldadosenlamesa() {
        boolean b = true;

        for (int i=0;i<6;i++) {

            if (dado[i].ubicacion!=2) {

                b=false;
                break;
            }
        }

        return b;
    }

    /**
     * porcentaje is reset so each return slide starts from the die's table spot.
     */
    private void recoger_dados_cond() {
        if (alldadosenlamesa()) {
            for (int i=0;i<6;i++) {

                dado[i].ubicacion = 3;
                dado[i].porcentaje = 0.0f;
            }
        }
    }

    /**
     * Sets the die's face index and its sprite. Values outside 0..5 show sprD1, but numero keeps
     * the value given.
     */
    public void ajustarsprite(int cualdado, int nsprite) {

            dado[cualdado].numero = nsprite;
            switch (nsprite) {
                case 0:
                    dado[cualdado].spritesDado = sprD1;
                    break;
                case 1:
                    dado[cualdado].spritesDado = sprD2;
                    break;
                case 2:
                    dado[cualdado].spritesDado = sprD3;
                    break;
                case 3:
                    dado[cualdado].spritesDado = sprD4;
                    break;

                case 4:
                    dado[cualdado].spritesDado = sprD5;
                    break;
                case 5:
                    dado[cualdado].spritesDado = sprD6;
                    break;
                default:
                    dado[cualdado].spritesDado = sprD1;
                    break;
            }
    }

    private float myabs(float x) {
        if (x<0.0f)
            return -1.0f*x;
        else
            return x;
    }

    /**
     * Square hit test: the die is hit when its centre is within 0.7 table units of lib2d's
     * converted touch on both axes, a 1.4 x 1.4 box. The comparison uses lib2d's coordinates
     * rather than the pixel x and y.
     */
    public boolean dadotocado(float x, float y, int cualdado) {

        boolean b = false;

            if ((myabs(dado[cualdado].posDadosX-lib2d.getTouch2dX()) <= 0.7) && (myabs(dado[cualdado].posDadosY-lib2d.getTouch2dY()) <= 0.7) ) {

                b = true;
            }

        return b;
    }

    /**
     * Linear blend: p = 0 gives a and p = 1 gives b; for example a = -4, b = 2, p = 0.5 gives -1.
     */
    public float interpolar(float a, float b, float p) {
    return (b - a) * p + a;
}

    /**
     * Writes 1..array.length into random slots, one number per slot, so the result is a
     * permutation. Every slot must hold -1 on entry: each number retries random indices until it
     * finds one still holding -1, so with fewer free slots than numbers the retry would not
     * finish.
     */
    public static void fillArrayRandomly(int[] array) {
        // Conjunto para almacenar los números llenados
        Set<Integer> filledNumbers = new HashSet<>();

        // Generador de números aleatorios
        Random random = new Random();

        // Paso 1: Llenar de numero en orden
        for (int i = 1; i <= array.length; i++) {
            // Paso 2: Elegir una posición aleatoria
            int randomIndex = getRandomIndex(array, random);

            // Repetir hasta que se elija una posición vacía
            while (array[randomIndex] != -1) {
                randomIndex = getRandomIndex(array, random);
            }

            // Paso 3: Llenar la posición aleatoria con el número actual
            array[randomIndex] = i;
            filledNumbers.add(i);
        }

        // Llenar las posiciones restantes con números no llenados
        int currentNumber = 1;
        // Gives any slot still holding -1 the smallest number not yet placed.
        for (int i = 0; i < array.length; i++) {
            // Comprobar si la posición está vacía
            if (array[i] == -1) {
                // Encontrar el próximo número no llenado
                while (filledNumbers.contains(currentNumber)) {
                    currentNumber++;
                }
                // Llenar la posición vacía con el número no llenado
                array[i] = currentNumber;
                filledNumbers.add(currentNumber);
            }
        }
    }


    /**
     * Shuffles the values among the slots that are not -1 and leaves the -1 slots in place:
     * {3,-1,5} can become {5,-1,3}. Values are gathered in a set, so they must be distinct; a
     * repeat would leave fewer shuffled values than slots, and the write-back would run past the
     * array's end.
     */
    public static void exchangeFilledValues(int[] array) {
        // Conjunto para almacenar los números llenados
        Set<Integer> filledNumbers = new HashSet<>();

        // Generador de números aleatorios
        Random random = new Random();

        // Paso 1: Recopilar los números llenados
        for (int i = 0; i < array.length; i++) {
            if (array[i] != -1) {
                filledNumbers.add(array[i]);
            }
        }

        // Paso 2: Mezclar los números llenados
        Integer[] filledNumbersArray = filledNumbers.toArray(new Integer[0]);
        shuffleArray(filledNumbersArray, random);

        // Paso 3: Llenar las posiciones llenadas con los números mezclados
        int index = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i] != -1) {
                array[i] = filledNumbersArray[index++];
            }
        }
    }

    /**
     * Fisher-Yates shuffle: going from the end down, each position swaps with a random position at
     * or before it, giving every order an equal chance when the Random is uniform.
     */
    public static void shuffleArray(Integer[] array, Random random) {
        // Mezclar el array usando el algoritmo de Fisher-Yates
        for (int i = array.length - 1; i > 0; i--) {
            // Generar un índice aleatorio entre 0 y i (inclusive)
            int j = random.nextInt(i + 1);

            // Intercambiar elementos array[i] y array[j]
            int temp = array[i];
            array[i] = array[j];
            array[j] = temp;
        }
    }

    /**
     * Table target of each die by index, written in onSurfaceChanged and read as the start or end
     * of every slide in moverdados.
     */
    float[] posFinaldadosX = new float[6];
    float[] posFinaldadosY = new float[6];



    /**
     * Used only for spin angle and speed; faces come from srand.
     */
    Random rand = new Random();

    /**
     * Direction and speed of contadormovimiento, in counter units per dt.
     */
    float signocontador = 1.0f;

    /**
     * Scale factor for the table (5x) and cup (3x) sprite sizes.
     */
    int sizeSpriteX = 2;
    private GLSurfaceView mGLSurfaceView;


    /**
     * Moves each die by one frame: spin decays, and dice in flight advance porcentaje by dt/3, so
     * a slide ends after 3 dt units (about 300 ms). Throws go from the cup at (0,-4) to the die's
     * target and set ubicacion 2; returns go back to the cup and set ubicacion 0, ready for
     * tirar_dados.
     */
    public void moverdados(float dt) {
        // cualdado steps along with i, so each die uses its own target.
        int cualdado = 0;
        for (int i=0;i<6; i++) {

            // Spin is added once per frame and is not scaled by dt. A speed of 20 drops by 2 per
            // 100 ms, so it stops within about 1 s.
            dado[i].rotacionD += velrotacion[i];
            velrotacion[i] -= 2*dt;
            if (velrotacion[i]<0.0f)
                velrotacion[i] = 0.0f;

            //de cubilete a mesa
            if (dado[i].ubicacion == 1) {

                dado[i].porcentaje += dt/3;
                // Clamping to exactly 1.0 is what lets the equality test below end the slide.
                if (dado[i].porcentaje>1.0f) {

                    dado[i].porcentaje = 1.0f;
                }

                dado[i].posDadosX = interpolar(0.0f,posFinaldadosX[cualdado],dado[i].porcentaje);
                dado[i].posDadosY = interpolar(-4.0f,posFinaldadosY[cualdado],dado[i].porcentaje);

                if (dado[i].porcentaje==1.0f)
                    dado[i].ubicacion = 2;

                }

            //de mesa a cubilete
            if (dado[i].ubicacion == 3) {

                dado[i].porcentaje += dt/3;
                if (dado[i].porcentaje>1.0f) {
                    dado[i].porcentaje = 1.0f;
                }

                dado[i].posDadosX = interpolar(posFinaldadosX[cualdado],0.0f,dado[i].porcentaje);
                dado[i].posDadosY = interpolar(posFinaldadosY[cualdado],-4.0f,dado[i].porcentaje);

                if (dado[i].porcentaje==1.0f)
                    dado[i].ubicacion = 0;

            }

            cualdado++;
        }
    }

    /**
     * Source of random faces.
     */
    Random srand = new SecureRandom();
    /**
     * Opened in onCreate on the "dbse" file; changePreference opens the same file itself.
     */
    SharedPreferences preferences;
    /**
     * True when the first stored "series" line is non-empty; while it is set, every throw uses one
     * line.
     */
    boolean istaskavailable = false;

    /**
     * The stored "series" lines as loaded in onCreate. This copy is not reloaded after
     * changePreference rewrites storage; index walks it.
     */
    List<String> list = new ArrayList<String>();

    boolean useHiddenSequence = false; // initially false
    /**
     * Six face indices from generateHiddenSequence, used in place of stored or random faces while
     * useHiddenSequence is set.
     */
    int[] hiddenSequence = new int[6];

    /**
     * Chooses faces for dice in the cup and launches them. When stored lines exist, one line is
     * used per throw even when the hidden sequence overrides it. Each die's face is taken first
     * from the hidden sequence, otherwise from the stored digit, otherwise from SecureRandom.
     */
    public void tirar_dados() {
        if (istaskavailable) {
            // index walks the loaded list and wraps to 0 after the last line.
            if (index < list.size()) {
                // Se retorna el elemento en la posición index
                String sequence = list.get(index);
                // Storage is rotated in step with index, so a later visit starts at the next
                // unused line: stored A,B,C becomes B,C,A after A is used.
                changePreference();
                index++;
                // Only the first six characters count. A digit 1..6 becomes face index 0..5, and
                // anything else ("0", "7", a letter) becomes -1 through the range check or the
                // parse exception. Slots beyond a shorter line keep arr2's earlier values, which
                // start as 0.
                for (int i = 0; i < sequence.length() && i <= 5; i++) {
                    try {
                        int number = Integer.parseInt("" + sequence.charAt(i)); // Convierte el carácter a número (char en Java)
                        if (number >= 1 && number <= 6) {
                            arr2[i] = number-1; // Guarda el número convertido en la lista
                        } else {
                            arr2[i] = -1;
                        }
                    } catch (Exception e) {
                        arr2[i] = -1;
                    }
                }
            } else {
                // The list has been used to the end, so the walk restarts at the first loaded
                // line.
                index = 0;
                String sequence = list.get(index);
                changePreference();
                index++;
                for (int i = 0; i < sequence.length() && i <= 5; i++) {
                    try {
                        int number = Integer.parseInt("" + sequence.charAt(i)); // Convierte el carácter a número (char en Java)
                        if (number >= 1 && number <= 6) {
                            arr2[i] = number-1; // Guarda el número convertido en la lista
                        } else {
                            arr2[i] = -1;
                        }
                    } catch (Exception e) {
                        arr2[i] = -1;
                    }
                }
            }

        }

        for (int i=0;i<6; i++) {

            // Only dice in the cup are thrown; dice on the table or in motion are left as they
            // are.
            if (dado[i].ubicacion == 0) {

                dado[i].ubicacion = 1;
                dado[i].porcentaje = 0.0f;
                // Random starting angle in [0,1000) and spin speed in [0,20), both from rand.
                dado[i].rotacionD = 1000.0f * rand.nextFloat();

                velrotacion[i] = 20.0f * rand.nextFloat();


                if (useHiddenSequence) {
                    ajustarsprite(i, hiddenSequence[i]);
                } else {
                    if (istaskavailable) {
                        int v = arr2[i];
                        // A -1 from a short line or a non-digit entry falls back to a random face.
                        if (v != -1) {
                            ajustarsprite(i, v);
                        } else {
                            ajustarsprite(i, srand.nextInt(6));
                        }

                    } else {
                        ajustarsprite(i, srand.nextInt(6));
                    }
                }

            }
        }
    }

    /**
     * Builds the dice state and the GL view on the UI thread before any frame is drawn; the
     * renderer later fills the sprites and table targets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // requireNonNull throws if the theme provides no action bar.
            Objects.requireNonNull(getSupportActionBar()).hide();
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            try {
                // This lib2d is replaced by the renderer's onSurfaceCreated; a failure here is
                // only printed.
                lib2d = new lib2d(this.getApplicationContext());
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }

            Bundle extras = getIntent().getExtras();
            if(extras !=null) {

                // getInt returns 0 when the key is absent; the value is read again below.
                numdados = extras.getInt("numdados");
            }

            // All six dice exist whatever numdados is, and each starts in the cup.
            dado = new tag_dado[6];
            for (int i=0;i<6; i++) {
                dado[i] = new tag_dado();
                dado[i].ubicacion = 0;
            }

            if (extras !=null) {

                numdados = extras.getInt("numdados");

                // The dice chosen match the pip pattern of the first five table targets: 2 uses
                // dado[1] and dado[2] (a diagonal), and 4 uses dado[1..4] (the corners). Counts
                // outside 1..6 leave every die hidden.
                switch(numdados) {
                    case 1:
                        activo1 = true;
                        activo2 = false;
                        activo3 = false;
                        activo4 = false;
                        activo5 = false;
                        activo6 = false;
                        break;
                    case 2:
                        activo1 = false;
                        activo2 = true;
                        activo3 = true;
                        activo4 = false;
                        activo5 = false;
                        activo6 = false;
                        break;
                    case 3:
                        activo1 = true;
                        activo2 = true;
                        activo3 = true;
                        activo4 = false;
                        activo5 = false;
                        activo6 = false;
                    break;
                case 4:
                    activo1 = false;
                    activo2 = true;
                    activo3 = true;
                    activo4 = true;
                    activo5 = true;
                    activo6 = false;
                    break;
                case 5:
                    activo1 = true;
                    activo2 = true;
                    activo3 = true;
                    activo4 = true;
                    activo5 = true;
                    activo6 = false;
                    break;
                case 6:
                    activo1 = true;
                    activo2 = true;
                    activo3 = true;
                    activo4 = true;
                    activo5 = true;
                    activo6 = true;
                    break;
            }
        } else {


            // Without extras only the first die is shown; numdados stays 0, which selects the
            // up-to-five layout.
            activo1 = true;
            activo2 = false;
            activo3 = false;
            activo4 = false;
            activo5 = false;
            activo5 =false;
        }


        // The view is created even without ES 2.0 support, because onPause and onResume call it
        // unconditionally.
        mGLSurfaceView = new MyGLSurfaceView(this);

        // Check if the system supports OpenGL ES 2.0.
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        final boolean supportsEs2 = configurationInfo.reqGlEsVersion >= 0x20000;

        // recogemos el numero de tareas.

            preferences = getSharedPreferences("dbse", MODE_PRIVATE);

            // Stored lines of digits separated by newlines, used one per throw.
            String c = preferences.getString("series", "");
            String[] texto = c.split("\n");

            for (String seg : texto) {
                list.add(seg);
            }

            // A missing or blank first line leaves istaskavailable false, so throws use random or
            // hidden faces.
            if (list.size() > 0) {
                if (!list.get(0).equals("")) {
                    istaskavailable = true;
                }
            }

        // If ES 2.0 is not reported, the GL view is never set as content, so the renderer does not
        // run and nothing is drawn.
        if (supportsEs2) {
            setContentView(mGLSurfaceView);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // The GL view's rendering thread pauses and resumes with the activity.
        mGLSurfaceView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mGLSurfaceView.onResume();
    }


    /**
     * This is not the renderer callback; GLSurfaceView calls renderPantalla.onSurfaceCreated,
     * which it received through setRenderer.
     */
    public void onSurfaceCreated(GL10 unused, EGLConfig config) {

    }

    /**
     * Stops the previous shuffle sound before playing a new one and keeps the new stream id, so a
     * restart does not leave the earlier sound playing.
     */
    public void play_mezclando() {

        MainActivity.sonido.stop(id_mezclando);
        id_mezclando = MainActivity.sonido.play(MainActivity.snd_mezclando, MainActivity.VOLUMEN, MainActivity.VOLUMEN, 0, 0, 1);
    }

    /**
     * Places every die at the cup point (0,-4), the same point used as the start and end of slides
     * in moverdados.
     */
    public void ponerdadosenzonazero() {

        for (int i=0;i<6;i++) {

            dado[i].posDadosX = 0.0f;
            dado[i].posDadosY = -4.0f;
        }
    }

    /**
     * Position of the next line of list for tirar_dados.
     */
    int index = 0;

    /**
     * Moves the first stored line to the end and saves with apply, which writes asynchronously:
     * "A\nB\nC" becomes "B\nC\nA", and a single line stays the same. Storage is read again here
     * rather than taken from list.
     */
    private void changePreference() {

        SharedPreferences sharedPreferences = getSharedPreferences("dbse", MODE_PRIVATE);
        String c = sharedPreferences.getString("series", "");

        // Dividir el texto en una lista
        List<String> list = new ArrayList<String>(Arrays.asList(c.split("\n")));

        // Mover el primer elemento al final de la lista
        if (!list.isEmpty()) {
            String firstElement = list.get(0);
            list.remove(0);
            list.add(firstElement);
        }

        // Unir la lista de nuevo en una cadena
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            sb.append(item).append("\n");
        }
        // Eliminar el último salto de línea
        if (sb.length() > 0) {
            // Drops the newline added after the last line.
            sb.setLength(sb.length() - 1);
        }

        // Guardar el texto en las preferencias
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("series", sb.toString());
        editor.apply();

        // Recuperar el texto de las preferencias

        System.out.println(sharedPreferences.getString("series", ""));
    }


    /**
     * Uniform index in [0, length); an empty array makes nextInt throw IllegalArgumentException.
     */
    public static int getRandomIndex(int[] array, Random random) {
        return random.nextInt(array.length);
    }


    /**
     * Walks a random order from getRandomArray. The first value not already in arr2 is written
     * into every arr2 slot holding -1, after which no -1 is left, so later values change nothing.
     */
    private void fillWithUniqueValues() {
        int[] valores = getRandomArray();
        int k = 0;
        for (int n = 0; n < 6; n++) {
            int valor = valores[k];
            boolean falta = true;
            for (int v : arr2) {
                if (v == valor) {
                    falta = false;
                    break;
                }
            }
            if (falta) {
                // rellenar los huecos libres con el valor
                for (int i = 0; i < 6; i++) {
                    if (arr2[i] == -1) {
                        arr2[i] = valor;
                    }
                }
            }
            k++;
        }

        String texto = "";
        for (int v : arr2) {
            texto += v + ",";
        }
    }


    /**
     * Rejection sampling: draws Math.ceil(Math.random() * 6) repeatedly and discards repeats until
     * six distinct values are stored in the order first drawn.
     */
    private int[] getRandomArray() {
        int[] int_random = new int[6];
        int iteracion=0;

        HashSet<Integer> hash_Set = new HashSet<Integer>();

        // Check if the set contains 6 unique values
        while (hash_Set.size() < 6) {
            int index = (int)Math.ceil(Math.random() * 6);

            if (hash_Set.contains(index)) {
                continue;
            }

            hash_Set.add(index);

            int_random[iteracion++] = index;
        }

        return int_random;
    }

    /**
     * Same draw as getRandomArray, stored into arr.
     */
    private void setRandomSequence() {
        HashSet<Integer> hash_Set = new HashSet<>();
        int iteracion = 0;

        while (hash_Set.size() < 6) {
            int randomIndex = (int) Math.ceil(Math.random() * 6);

            if (hash_Set.contains(randomIndex)) {
                continue;
            }

            hash_Set.add(randomIndex);
            arr[iteracion++] = randomIndex;
        }
    }


    /**
     * Builds six face indices in which one random face appears twice, at two distinct random
     * positions, and four of the other five faces fill the rest in shuffled order, so exactly one
     * face is missing. Example: face 2 repeated at positions 1 and 4, with the rest shuffled to
     * [4,0,5,1,3], gives [4,2,0,5,2,1], which lacks 3.
     */
    private void generateHiddenSequence() {
        // Inicializar el array con valores negativos
        for (int i = 0; i < 6; i++) {
            // -1 marks the slots the last loop still has to fill.
            hiddenSequence[i] = -1;
        }

        Random random = new Random();

        // Seleccionar un valor aleatorio para repetir
        int valorRepetido = random.nextInt(6);

        // Seleccionar dos posiciones aleatorias para el valor repetido
        int pos1 = random.nextInt(6);
        int pos2 = random.nextInt(6);
        // Redraws until the two positions differ, so the repeated face appears exactly twice.
        while (pos2 == pos1) {
            pos2 = random.nextInt(6);
        }

        hiddenSequence[pos1] = valorRepetido;
        hiddenSequence[pos2] = valorRepetido;

        // Llenar el resto del array con los valores de 0 a 5
        List<Integer> valores = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            if (i != valorRepetido) {
                valores.add(i);
            }
        }

        // Only the first four of these five values are used; the one left over is the missing
        // face.
        Collections.shuffle(valores);

        int index = 0;
        for (int i = 0; i < 6; i++) {
            if (hiddenSequence[i] == -1) {
                hiddenSequence[i] = valores.get(index);
                index++;
            }
        }

        String texto = "";
        for (int i=0; i<6; i++) {
            texto += "" + (hiddenSequence[i]+1);
        }
    }
}

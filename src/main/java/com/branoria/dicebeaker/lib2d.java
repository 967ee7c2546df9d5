/*
 * Holds one shader program and a unit quad, and draws each Sprite as that quad moved, turned and
 * scaled into an orthographic world 10 units wide. The constructor must run on the GL thread.
 * onSurfaceChanged then sets the viewport and projection, and dibujar can be called every frame
 * after that. touch maps screen pixels into the same world, using the last size given to
 * onSurfaceChanged, and callers read getTouch2dX and getTouch2dY straight after.
 */
package com.branoria.dicebeaker;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;

import javax.microedition.khronos.opengles.GL10;

/**
 * 2D drawing with OpenGL ES 2.0. World units: the origin at the screen centre, x from -5 at the
 * left edge to 5 at the right, y upwards at the same scale.
 */
public class lib2d {
    private static final float MITAD_ANCHO = 5.0f;

    private final int programa;
    private final int hPosicion;
    private final int hCoordTextura;
    private final int hMatriz;
    private final int hTextura;
    /**
     * Unit square centred on the origin, in triangle-strip order: bottom-left, bottom-right,
     * top-left, top-right. dibujar scales it to each sprite's size.
     */
    private final FloatBuffer vertices = buffer(-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f);
    // Bitmap rows run downwards, so the texture's v is flipped against y.
    private final FloatBuffer coordenadas = buffer(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f);
    private final float[] proyeccion = new float[16];
    private final float[] modelo = new float[16];
    private final float[] mvp = new float[16];
    /**
     * Starts at 1, so touch never divides by zero before onSurfaceChanged has run.
     */
    private int ancho = 1;
    private int alto = 1;
    private float touch2dX;
    private float touch2dY;

    /** Compiles and links the raw shaders; throws when that fails, as it does with no GL context. */
    public lib2d(Context context) {
        int vertex = compilar(context, GLES20.GL_VERTEX_SHADER, R.raw.vertex_shader);
        int fragment = compilar(context, GLES20.GL_FRAGMENT_SHADER, R.raw.fragment_shader);
        programa = GLES20.glCreateProgram();
        if (programa == 0)
            throw new IllegalStateException("glCreateProgram failed: no GL context");
        GLES20.glAttachShader(programa, vertex);
        GLES20.glAttachShader(programa, fragment);
        GLES20.glLinkProgram(programa);
        int[] estado = new int[1];
        GLES20.glGetProgramiv(programa, GLES20.GL_LINK_STATUS, estado, 0);
        if (estado[0] == 0)
            throw new IllegalStateException("link failed: " + GLES20.glGetProgramInfoLog(programa));

        hPosicion = GLES20.glGetAttribLocation(programa, "vPosition");
        hCoordTextura = GLES20.glGetAttribLocation(programa, "aTexCoord");
        hMatriz = GLES20.glGetUniformLocation(programa, "uMVPMatrix");
        hTextura = GLES20.glGetUniformLocation(programa, "uTexture");

        // Bitmaps are uploaded with premultiplied alpha.
        GLES20.glEnable(GLES20.GL_BLEND);
        // With premultiplied colours, the source is added at full weight and the destination is
        // kept in proportion to one minus the source alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    private static int compilar(Context context, int tipo, int recurso) {
        String fuente;
        try (InputStream in = context.getResources().openRawResource(recurso)) {
            fuente = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Wrapped as unchecked, so the constructor does not have to declare IOException.
            throw new IllegalStateException(e);
        }
        int shader = GLES20.glCreateShader(tipo);
        if (shader == 0)
            throw new IllegalStateException("glCreateShader failed: no GL context");
        GLES20.glShaderSource(shader, fuente);
        GLES20.glCompileShader(shader);
        int[] estado = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, estado, 0);
        if (estado[0] == 0)
            throw new IllegalStateException("compile failed: " + GLES20.glGetShaderInfoLog(shader));
        return shader;
    }

    private static FloatBuffer buffer(float... valores) {
        // Four bytes per float, in a direct buffer in native byte order, because
        // glVertexAttribPointer reads this memory directly.
        FloatBuffer b = ByteBuffer.allocateDirect(valores.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        // put leaves the position at the end, and GL reads from the current position, so it is
        // reset to 0.
        b.put(valores).position(0);
        return b;
    }

    public void onSurfaceChanged(GL10 unused, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        ancho = width;
        alto = height;
        // The half height keeps pixels square: a 1000 x 2000 surface gives 5 * 2000 / 1000 = 10,
        // so y spans -10 to 10.
        float mitadAlto = MITAD_ANCHO * height / width;
        Matrix.orthoM(proyeccion, 0, -MITAD_ANCHO, MITAD_ANCHO, -mitadAlto, mitadAlto, -1, 1);
    }

    /** Draws the sprite centred at (x, y), turned by grados degrees. */
    public void dibujar(Sprite sprite, float x, float y, float grados) {
        // The transforms reach the quad in reverse call order: it is scaled to the sprite's size,
        // then turned about its own centre, then moved to (x, y). Changing the order would swing
        // the sprite around the origin or skew it.
        Matrix.setIdentityM(modelo, 0);
        Matrix.translateM(modelo, 0, x, y, 0);
        Matrix.rotateM(modelo, 0, grados, 0, 0, 1);
        Matrix.scaleM(modelo, 0, sprite.ancho, sprite.alto, 1);
        // The projection times the model, uploaded below as uMVPMatrix.
        Matrix.multiplyMM(mvp, 0, proyeccion, 0, modelo, 0);

        GLES20.glUseProgram(programa);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, sprite.textura);
        // The sampler reads unit 0, which is the unit made active and bound above.
        GLES20.glUniform1i(hTextura, 0);
        GLES20.glUniformMatrix4fv(hMatriz, 1, false, mvp, 0);
        GLES20.glEnableVertexAttribArray(hPosicion);
        GLES20.glVertexAttribPointer(hPosicion, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(hCoordTextura);
        GLES20.glVertexAttribPointer(hCoordTextura, 2, GLES20.GL_FLOAT, false, 0, coordenadas);
        // Four strip vertices make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /** Turns a touch in pixels into world units, read by getTouch2dX and getTouch2dY. */
    public void touch(float x, float y) {
        // Example on a 1000 x 2000 surface: pixel x 700 gives (1.4 - 1) * 5 = 2.0.
        touch2dX = (2.0f * x / ancho - 1.0f) * MITAD_ANCHO;
        // Pixel y grows downwards, hence 1 - 2y/alto, scaled by the projection's half height.
        // Pixel y 1100 of 2000 gives (1 - 1.1) * 5 * 2 = -1.0.
        touch2dY = (1.0f - 2.0f * y / alto) * MITAD_ANCHO * alto / ancho;
    }

    public float getTouch2dX() {
        return touch2dX;
    }

    public float getTouch2dY() {
        return touch2dY;
    }
}

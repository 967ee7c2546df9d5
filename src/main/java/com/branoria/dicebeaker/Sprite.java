/*
 * Loads a drawable resource into an OpenGL ES 2.0 texture and records the world-unit width and
 * height that lib2d.dibujar scales its quad by. The width is the size passed in, and the height
 * follows the image's aspect.
 */
package com.branoria.dicebeaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/** A drawable's bitmap as a GL texture. Must be built on the GL thread. */
public class Sprite {
    final int textura;
    final float ancho;  // world units
    final float alto;   // world units, by the image's aspect

    public Sprite(Context context, int recurso, float tamano) {
        BitmapFactory.Options opciones = new BitmapFactory.Options();
        // Without this, BitmapFactory would rescale the image by screen density, and the texture
        // and aspect would depend on the device.
        opciones.inScaled = false;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), recurso, opciones);

        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        textura = ids[0];
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textura);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        ancho = tamano;
        // Example: a 200 x 100 bitmap at tamano 1.25 gives alto 1.25 * 100 / 200 = 0.625.
        alto = tamano * bitmap.getHeight() / bitmap.getWidth();
        // The pixels are already uploaded by texImage2D, so the bitmap is not needed any more.
        bitmap.recycle();
    }
}

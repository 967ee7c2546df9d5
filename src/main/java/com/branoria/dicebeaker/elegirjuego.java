/*
 * Offers three buttons that store game type 1, 2 or 3 in MainActivity through Settipojuego and
 * then close this screen.
 */
package com.branoria.dicebeaker;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Chooses the game type: 1 and 2 are dice in the cup, 3 the role-play dice. */
public class elegirjuego extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elegirjuego);

        findViewById(R.id.elegir1).setOnClickListener(v -> elegir(1));
        findViewById(R.id.elegir2).setOnClickListener(v -> elegir(2));
        findViewById(R.id.elegir3).setOnClickListener(v -> elegir(3));
    }

    /**
     * finish returns to the screen that opened the chooser. The chooser itself keeps no state.
     */
    private void elegir(int tipo) {
        MainActivity.Settipojuego(tipo);
        finish();
    }
}

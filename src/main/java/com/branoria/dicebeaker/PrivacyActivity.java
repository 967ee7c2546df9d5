package com.branoria.dicebeaker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyActivity extends AppCompatActivity {

    private static final String PREF_NAME = "PrivacyPrefs";
    private static final String KEY_ACCEPTED = "privacyAccepted";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Usar SharedPreferences para guardar si ya se aceptó
        SharedPreferences prefs = getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        // Ocultar la ActionBar si existe
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Si ya aceptó, saltar a MainActivity
        if (prefs.getBoolean(KEY_ACCEPTED, false)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        // Mostrar layout de privacidad
        setContentView(R.layout.activity_privacy);

        Button btnAccept = findViewById(R.id.btnAccept);
        // The flag is saved before leaving. finish drops this screen, so Back from MainActivity
        // does not reopen it.
        btnAccept.setOnClickListener(v -> {
            // Guardar aceptación
            prefs.edit().putBoolean(KEY_ACCEPTED, true).apply();
            // Ir a MainActivity
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });
    }
}

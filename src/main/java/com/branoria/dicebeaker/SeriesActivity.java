/*
 * Lets the user view, save or clear the text stored under the key "series" in the "dbse"
 * preferences file. onCreate fills the field from that key. Save writes the field back and closes
 * the screen. Reset empties both the key and the field but leaves the screen open.
 */
package com.branoria.dicebeaker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

/** Edits the stored series that dadosscreen throws from: one line a throw, digits 1-6 per die. */
public class SeriesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series);

        SharedPreferences prefs = getSharedPreferences("dbse", MODE_PRIVATE);
        EditText seriesString = findViewById(R.id.seriesString);
        seriesString.setText(prefs.getString("series", ""));

        findViewById(R.id.save_series).setOnClickListener(v -> {
            // apply writes in the background, so finish does not wait for the disk.
            prefs.edit().putString("series", seriesString.getText().toString()).apply();
            finish();
        });
        findViewById(R.id.reset_series).setOnClickListener(v -> {
            prefs.edit().putString("series", "").apply();
            seriesString.setText("");
        });
    }
}

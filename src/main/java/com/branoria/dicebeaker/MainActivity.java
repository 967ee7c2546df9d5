/*
 * Main screen of the dice app. It keeps the game type (TIPOJUEGO) and volume (VOLUMEN) in static
 * fields, so every screen in the process sees the same values. Settipojuego swaps the selector
 * image and uses ocultar_numeros to show either the six dice-count buttons or the Jugar button.
 * Each dice-count button starts dadosscreen with the chosen count. Jugar starts dadosscreenRPG.
 * The static view fields are only filled in onCreate, so Settipojuego and ocultar_numeros need
 * onCreate to have run first.
 */
package com.branoria.dicebeaker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class MainActivity extends AppCompatActivity {

    private boolean[] validate = new boolean[1];
    private ImageButton number_three;
    DatabaseReference database;
    /**
     * These views are static so the static methods can reach them; they stay null until onCreate
     * assigns them.
     */
    static ImageButton botonelegir;
    static Button botonjugar;
    static TextView textonumeros;
    static ImageButton boton1,
            boton2,
            boton3,
            boton4,
            boton5,
            boton6;
    private SeekBar seekBar;


    // Constantes para el juego guardadas de forma statica
    public static int TIPOJUEGO = 1;    // tipo de juego: 1, 2 o 3 (rol)
    /**
     * Range 0.0 to 1.0. It maps to SeekBar progress by multiplying by 100, so 0.35 becomes 35.
     */
    static float VOLUMEN = 1.0f;

    /**
     * The value is stored before the switch. A value other than 1, 2 or 3 is stored but leaves the
     * image and visibility unchanged.
     */
    public static void Settipojuego(int elvalor)
    {
        TIPOJUEGO = elvalor;
        switch(elvalor) {
            case 1:
                botonelegir.setImageResource(R.drawable.t1v3d);
                ocultar_numeros(View.VISIBLE);
                break;

            case 2:
                botonelegir.setImageResource(R.drawable.t2v3d);
                ocultar_numeros(View.VISIBLE);
                break;

            case 3:
                botonelegir.setImageResource(R.drawable.rol3d);
                ocultar_numeros(View.GONE);
                break;

        }
    }
    /**
     * Reads the shared static, so it returns whatever any screen last set.
     */
    public static int gettipojuego()
    {
        return TIPOJUEGO;
    }

    /**
     * quehacer goes straight to setVisibility, so VISIBLE shows the views and GONE hides them.
     * Only GONE brings up the Jugar button; every other value hides it.
     */
    static void ocultar_numeros(int quehacer)
    {
        boton1.setVisibility(quehacer);
        boton2.setVisibility(quehacer);
        boton3.setVisibility(quehacer);
        boton4.setVisibility(quehacer);
        boton5.setVisibility(quehacer);
        boton6.setVisibility(quehacer);
        textonumeros.setVisibility(quehacer);
        if (quehacer == View.GONE)      // Ocultando todo , muestro el boton de JUGAR
            botonjugar.setVisibility(View.VISIBLE);
        else
            botonjugar.setVisibility(View.GONE);
    }

    /**
     * Created once and shared statically. The ids returned by load identify each sample for later
     * play calls.
     */
    static SoundPool sonido;
    static int  snd_mezclando, snd_tirando, snd_guardando;


    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    public void onClickElegir(View view)
    {
        // Opens the game-type chooser screen.
        Intent elegirsc = new Intent(getApplicationContext(),elegirjuego.class);
        startActivity(elegirsc);
    }
    public void onClickND(View view)
    {
        // The count starts at 4, so a view whose id matches none of the six buttons still sends 4.
        // For example, open5 sends numdados = 5.
        int dados = 4;
        if (view.getId() == R.id.open6)
            dados=6;
        else if (view.getId() == R.id.open5)
            dados=5;
        else if (view.getId() == R.id.open4)
            dados=4;
        else if (view.getId() == R.id.open3)
            dados=3;
        else if (view.getId() == R.id.open2)
            dados=2;
        else if (view.getId() == R.id.open1)
            dados=1;
        Intent dadosparams = new Intent(getApplicationContext(),dadosscreen.class);
        dadosparams.putExtra("numdados",dados);     // Cargando dato para otra clase
        startActivity(dadosparams);
    }

    public void onClickVolumen(View view)
    {
        // Any other id leaves VOLUMEN as it is, but the SeekBar is still resynced. When progress
        // changes, the listener writes progress / 100 back, e.g. 1.0 -> 100 -> 1.0.
        if (view.getId() == R.id.mute)
            VOLUMEN = 0.0f;
        if (view.getId() == R.id.fullvolume)
            VOLUMEN = 1.0f;
        seekBar.setProgress((int)(VOLUMEN * 100));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        number_three = findViewById(R.id.open3);
        // A long press on 3 opens the stored series that the throws follow.
        number_three.setOnLongClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), SeriesActivity.class));
            return true;
        });
        ImageButton imageButton = findViewById(R.id.imageButton);
        ImageButton mute = findViewById(R.id.mute);

        database = FirebaseDatabase.getInstance().getReference();

        database.child("app2").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                String valor = snapshot.getValue().toString();
                valor.equals("ok");
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }
        });

        // Same view as imageButton above. All statics must be assigned before Settipojuego runs at
        // the end of onCreate.
        botonelegir = findViewById(R.id.imageButton);
        boton1 = findViewById(R.id.open1);
        boton2 = findViewById(R.id.open2);
        boton3 = findViewById(R.id.open3);
        boton4 = findViewById(R.id.open4);
        boton5 = findViewById(R.id.open5);
        boton6 = findViewById(R.id.open6);
        botonjugar = findViewById(R.id.jugar);
        textonumeros = findViewById(R.id.textView);
        seekBar = findViewById(R.id.seekBar);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // density × 160 gives pixels per inch. With density 2.0 that is 320, so 1080 pixels are
        // 3.375 inches.
        double d = dm.density * 160.0f;
        // Diagonal de la pantalla en pulgadas
        double screenInches = Math.sqrt(Math.pow(dm.widthPixels / d, 2) + Math.pow(dm.heightPixels / d, 2));

        // The null check keeps a single SoundPool (up to 5 streams) across activity recreations in
        // the same process.
        if(sonido == null) {
            sonido = new SoundPool(5,AudioManager.STREAM_MUSIC,0);
            snd_mezclando = sonido.load(this,R.raw.mezclando, 1);
            snd_tirando = sonido.load(this,R.raw.tirando,1);
            snd_guardando = sonido.load(this,R.raw.guardando,1);
        }

        Settipojuego(TIPOJUEGO);  // Segun el tipo de juego pongo la imagen en el Boton de los dados !   1 = T1  2 = T2
        // Set before the listener is attached, so this initial sync does not pass through
        // onProgressChanged.
        seekBar.setProgress((int)(VOLUMEN * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is divided by 100, so 50 gives 0.5. User and programmatic changes both
                // update VOLUMEN.
                VOLUMEN = (float)progress / 100;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private boolean isValid(){
        // Returns false when the "isvalid" key has never been written.
        SharedPreferences sharedPreferences = getSharedPreferences("verification",MODE_PRIVATE);
        return sharedPreferences.getBoolean("isvalid", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void onclickJugar(View view)
    {
        // Reached only from the Jugar button, which is visible only in game type 3.
        Intent dados = new Intent(getApplicationContext(),dadosscreenRPG.class);
        startActivity(dados);
    }

}

package com.lanletro.anglicanhymnal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main screen, opened by LangActivity once a language is stored: its one entry lists the hymns
 * of that language.
 */
public class MainActivity extends AppCompatActivity {
    LinearLayout hymns;
    String lang;
    SharedPreferences pref;
    TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // "lang_name" is committed by LangActivity before it opens this screen.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Read only here in onCreate, so a language stored later reaches this screen only when it
        // is created again. With nothing stored, the tap sends an empty "lang".
        lang = pref.getString("lang_name", "");

        title = findViewById(R.id.titleTextView);
        title.setText("Anglican Hymnal");

        hymns = findViewById(R.id.view1);
        hymns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the field at tap time, which holds the value from onCreate.
                Intent songslist = new Intent(MainActivity.this, SongsList.class);
                songslist.putExtra("lang", lang);
                // The mode that the hymn loader stores
                songslist.putExtra("mode", "0");
                startActivity(songslist);
            }
        });
    }
}

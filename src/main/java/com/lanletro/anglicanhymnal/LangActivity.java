package com.lanletro.anglicanhymnal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class LangActivity extends AppCompatActivity {
    LinearLayout luganda,cebuan,english;
    String lang;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    TextView title;
    TextView pitch;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectlang);

        // The "lang_name" key set here is read again on the next launch.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        editor = pref.edit();

        lang=pref.getString("lang_name","");

        title=findViewById(R.id.titleTextView);
        title.setText("Select Language");

        // Compares references, not contents, so an empty stored value may still fail the test.
        // Without the "chnagelang" extra the choice is shown; the activity also stays on the back
        // stack, since finish is not called.
        if(lang!="" && "nochange".equals(getIntent().getStringExtra("chnagelang"))){
            Intent gotomain=new Intent(LangActivity.this, MainActivity.class);
            startActivity(gotomain);
        }

        luganda=findViewById(R.id.luganda);

        luganda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Luganda option is wired, and it stores the abbreviation "lu".
                editor.putString("lang_name", "lu");
                // commit writes synchronously, so MainActivity can read the language as soon as it
                // starts.
                editor.commit();

                Intent gotomain=new Intent(LangActivity.this, MainActivity.class);
                startActivity(gotomain);
                finish();
            }
        });
    }
}

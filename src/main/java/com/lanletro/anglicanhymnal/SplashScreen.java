/*
 * Shows the splash layout with a version label and reads the stored "anglicanversion" value,
 * defaulting to "0". It starts the background service that loads the hymns, and it does not wait
 * for that load to finish. After SPLASH_TIME_OUT it opens LangActivity with "chnagelang" set to
 * "nochange" and finishes. getsongsversion runs the same hymn load on the calling thread, between
 * startLoading and endLoading. Those two post the dialog's show and cancel through the shared
 * handler, so they run in that order.
 */
package com.lanletro.anglicanhymnal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.Scanner;

public class SplashScreen extends AppCompatActivity {
    /**
     * Delay in milliseconds before LangActivity is launched.
     */
    private static int SPLASH_TIME_OUT = 2000;
    String dbvalue;
    public static final String MY_PREFS_NAME = "anglicanhymal_MyPrefsFile";
    TextView textView3;
    /**
     * Created with the activity, so it posts to the main looper; the delayed launch and both
     * dialog runnables go through it.
     */
    Handler handler = new Handler();
    public AlertDialog progressDialog;
    public SharedPreferences.Editor editor;
    SharedPreferences pref;

    SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash );
        Database db = new Database(this);
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();

        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        dbvalue = prefs.getString("anglicanversion", "0");
        Log.d("jj", "onCreate: "+dbvalue);

        textView3=findViewById(R.id.textView3);
        textView3.setText("Version 2.11");

        // Fire-and-forget: the splash timer runs regardless of how far the service has got.
        startService(new Intent(this, service.class));

        // Runs once on the main thread after SPLASH_TIME_OUT; finish() removes the splash from the
        // back stack so Back does not return to it. If the splash is left first, onDestroy removes
        // it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity

                Intent histroy = new Intent(SplashScreen.this, LangActivity.class);
                histroy.putExtra("chnagelang", "nochange");
                startActivity(histroy);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    public void onDestroy() {
        // A null token matches every pending runnable, so a destroyed splash never launches
        // LangActivity and never shows or cancels the dialog afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void getsongsversion(){
        startLoading(this);

        Log.d("jj", "onResponse: inserted");

        // Set before the Database below is constructed.
        Constant.DB_VERSION =1;
        Database dba = new Database(this);
        dba.addLanguage(new language_entry("1", "Luganda", "lu"));

        // Reads hymn1.txt through hymn412.txt inclusive; a missing or unreadable asset is caught
        // below, that hymn is skipped and the loop continues.
        for(int i=1; i<=412; i++){

            try  {
                Scanner scanner = new Scanner(getAssets().open("hymn"+String.valueOf(i)+".txt"));
                // First line of the asset is the title, the rest is the song text
                String title = "";
                String songo = "";
                if (scanner.hasNextLine()) {
                    title = scanner.nextLine();
                }
                while (scanner.hasNextLine()) {
                    songo += scanner.nextLine()+"\n";
                }
                scanner.close();
                Log.d("jj", "getsongsversion: "+String.valueOf(i));
                Log.d("jj", "getsongsversion: "+"hymn"+String.valueOf(i)+".txt");
                Log.d("jj", "getsongsversion: "+title);
                Log.d("jj", "getsongsversion: "+songo);

                // The index fills both id and song number, e.g. i=7 gives "7" and "7"; "lu"
                // matches the language added above and the mode is "0".
                dba.addSong(new song(String.valueOf(i), title, songo, "lu", "", "", "Unknown", "",  String.valueOf(i),"0"));
            }catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        // Runs once every hymn has loaded: the dialog is dismissed and LangActivity started.
        endLoading();

        Intent histroy = new Intent(this, LangActivity.class);
        histroy.putExtra("chnagelang", "nochange");
        startActivity(histroy);
        finish();
    }

    public void startLoading(final Context context) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Not cancelable, so the user cannot dismiss it while songs are inserted.
                progressDialog = new SpotsDialog.Builder()
                        .setContext(context)
                        .setMessage("Preparing Songs")
                        .setCancelable(false)
                        .build();
                progressDialog.show();
            }
        });
    }
    public void endLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Tolerates a call with no dialog shown, and clearing the field makes a repeated
                // call a no-op.
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
            }
        });
    }
}

package com.lanletro.anglicanhymnal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.IOException;
import java.util.Scanner;

/**
 * Unbound service that loads hymns 1 to 412 from the assets into the database for language "lu".
 */
public class service extends Service {

    public service(){}

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        // The 412 asset reads and inserts run on their own thread, so the main thread is not
        // blocked; the service stops itself once they are done.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // SongDisplay rebuilds the database under the same lock, so the two never write
                // at once.
                synchronized (Database.class) {
                    getsongsversion();
                }
                stopSelf(startId);
            }
        }).start();

        // If we get killed, after returning from here, restart
        return START_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void getsongsversion(){

        Log.d("jj", "onResponse: inserted");

        // Sets the shared Constant.DB_VERSION to 20 before the Database is built here.
        Constant.DB_VERSION =20;
        Database dba = new Database(getApplicationContext());
        dba.addLanguage(new language_entry("1", "Luganda", "lu"));


        for(int i=1; i<=412; i++){

            try  {
                // Assets are named hymn1.txt to hymn412.txt; the first line is the title and the
                // lines after it are the body.
                Scanner scanner = new Scanner(getAssets().open("hymn"+String.valueOf(i)+".txt"));
                // First line of the asset is the title, the rest is the song text
                String title = "";
                String songo = "";
                if (scanner.hasNextLine()) {
                    title = scanner.nextLine();
                }
                while (scanner.hasNextLine()) {
                    // Each body line keeps its trailing "\n", so a two-line body becomes "a\nb\n";
                    // a file with only a title leaves the body empty.
                    songo += scanner.nextLine()+"\n";
                }
                scanner.close();
                Log.d("jj", "getsongsversion: "+String.valueOf(i));
                Log.d("jj", "getsongsversion: "+"hymn"+String.valueOf(i)+".txt");
                Log.d("jj", "getsongsversion: "+title);
                Log.d("jj", "getsongsversion: "+songo);

                // The hymn number is both the id and the song_number, language is "lu", and
                // english is "Unknown".
                dba.addSong(new song(String.valueOf(i), title, songo, "lu", "", "", "Unknown", "",  String.valueOf(i),"0"));


            }catch (IOException e)
            {
                // Missing assets are only logged, so gaps in the numbering leave holes rather than
                // stopping the load.
                e.printStackTrace();
            }


        }}
}

/*
 * Shows one hymn by number, with one tab per language, lets the user step to the next or previous
 * number, and can replace the local song database with a download. onCreate builds the tabs from
 * the stored languages, reads the song number, language and mode from the launching Intent, and
 * fills the text views through preparelugandaData. The page-change listener calls that method
 * again whenever another tab is selected. Previous and next relaunch this activity with the number
 * moved by one. When no language matches, a button starts service and getsongsversion, which posts
 * to a server, rebuilds the database under a lock on Database.class, stores the version in shared
 * preferences and opens SplashScreen.
 */
package com.lanletro.anglicanhymnal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongDisplay extends AppCompatActivity {


    /**
     * Built in the field initializer, so it exists before onCreate runs. Every song and language
     * lookup on this screen goes through it, while getsongsversion inserts through its own local
     * instance.
     */
    final Database db = new Database(this);
    TextView mytitle, details, titled, versestxt;
    /**
     * newid holds the neighbouring song number that the previous and next handlers compute before
     * turning it back into id_2.
     */
    int limit, newid;
    /**
     * id_2 is the song number as text, from the "place" extra. lang and mode come from the
     * launching Intent and are passed unchanged to every query and relaunch. dbvalue is the last
     * stored download version, logged beside the server's.
     */
    String id_2, lang, mode, dbvalue;
    SharedPreferences pref, prefs;
    SharedPreferences.Editor editor;
    AdView mAdView;
    public AlertDialog progressDialog;
    /**
     * Created while the activity is constructed, on the main thread, so runnables posted by
     * startLoading and endLoading run there in the order they were posted.
     */
    Handler handler = new Handler();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private List<song> lugandaList = new ArrayList<>();
    private LugandaAdapter lAdapter;
    public static final String MY_PREFS_NAME = "anglicanhymal_MyPrefsFile";

    Button getsongs;
    Button partofproject;
    ImageView next, previous, backArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_display);

        // getsongsversion() writes "anglicanversion" through this editor, to MY_PREFS_NAME, where
        // this method and SplashScreen read it.
        editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
        prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
        dbvalue = prefs.getString("anglicanversion", "");
        Log.d("jj", "onCreate: " + dbvalue);

        mAdView = findViewById(R.id.adView);
        // Ads are requested only after initialization reports back; the callback logs each
        // adapter's state first.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
                // Start loading ads here...
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }
        });

        viewPager = findViewById(R.id.viewpager);
        // The tabs must exist before setupWithViewPager, which takes each tab label from
        // getPageTitle.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        backArrow = findViewById(R.id.backArrow);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mytitle = findViewById(R.id.titleTextView);
        titled = findViewById(R.id.title);
        details = findViewById(R.id.details);
        versestxt = findViewById(R.id.verses);
        getsongs = findViewById(R.id.getinfo);

        previous = findViewById(R.id.previous);
        next = findViewById(R.id.next);

        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        lang = pref.getString("lang_name", null);

        lAdapter = new LugandaAdapter(lugandaList);

        Intent intent = getIntent();
        // place must be decimal digits, because the previous and next handlers pass it to
        // Integer.valueOf, which throws NumberFormatException otherwise.
        id_2 = intent.getStringExtra("place");
        lang = intent.getStringExtra("lang");
        mode = intent.getStringExtra("mode");
        Log.d("jj", "onCreate1: " + id_2);
        Log.d("jj", "onCreate2: " + lang);
        Log.d("jj", "onCreate3: " + mode);

        // Song 1 has no predecessor, so the previous arrow is hidden on it.
        if (id_2.equalsIgnoreCase("1")) {
            previous.setVisibility(View.GONE);
        }

        previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Numbers never go below 1. From "1" the same number is kept; otherwise "5"
                // becomes "4".
                if (id_2.equalsIgnoreCase("1")) {
                    newid = Integer.valueOf(id_2);
                } else {
                    newid = Integer.valueOf(id_2) - 1;
                }

                id_2 = "" + newid;
                Log.d("jj", "onClick: " + id_2);

                // Instead of refreshing in place, the screen starts a new copy of itself with the
                // new number and finishes. The back stack therefore does not grow with each step,
                // and onCreate repeats all loading.
                Intent i = new Intent(SongDisplay.this, SongDisplay.class);
                i.putExtra("lang", lang);
                i.putExtra("place", id_2);
                i.putExtra("mode", mode);
                startActivity(i);
                finish();

            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no upper bound. Past the last stored number, if getSong returns no
                // rows, preparelugandaData shows its placeholder text.
                newid = Integer.valueOf(id_2) + 1;
                id_2 = "" + newid;

                Intent i = new Intent(SongDisplay.this, SongDisplay.class);
                i.putExtra("lang", lang);
                i.putExtra("place", id_2);
                i.putExtra("mode", mode);
                startActivity(i);
                finish();

                Log.d("jj", "onClick: " + id_2);

            }
        });


        // getMyLang picks the languages matching the Intent's lang and mode. Each one selects the
        // tab whose index equals its id (id "2" selects the third tab) and fills in the song; if
        // several match, the last one wins. The page listener is added only after this loop, so
        // these setCurrentItem calls do not also trigger onPageSelected.
        List<language_entry> langs = db.getMyLang(lang, mode);
        for (language_entry elang : langs) {
            viewPager.setCurrentItem(Integer.valueOf(elang.getId()));

            preparelugandaData(id_2, elang.getAbbr(), mode);
        }

        // An empty result means no stored language matches, so the download button is offered
        // instead.
        if (langs.isEmpty()) {
            getsongs.setVisibility(View.VISIBLE);
        } else {
            getsongs.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("jj", "onPageSelected: " + position);
                List<language_entry> blangs = db.getAllLangs();
                for (language_entry blang : blangs) {
                    // The tab position is compared with each language id. A position with no
                    // matching id leaves the previous song's text showing.
                    if (position == Integer.valueOf(blang.getId())) {
                        preparelugandaData(id_2, blang.getAbbr(), mode);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        partofproject = findViewById(R.id.partofproject);

        partofproject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SongDisplay.this, AboutActivity.class));
            }
        });

        getsongs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts the service and sends a new download request.
                Intent i = new Intent(SongDisplay.this, service.class);
                startService(i);
                getsongsversion();
            }
        });


    }


    /**
     * Adds one tab per language, in getAllLangs order, labelled with the language name.
     * onPageSelected treats position i as the language whose id is i.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());

        List<language_entry> langs = db.getAllLangs();
        for (language_entry lang : langs) {
            adapter.addFragment(new TwoFragment(), lang.getName());
        }
        viewPager.setAdapter(adapter);

    }


    /**
     * Shows song number code for the given language abbreviation and mode. If there are several
     * matches, each overwrites the last, so the final row is what appears. With no match,
     * the song's text is cleared.
     */
    private void preparelugandaData(String code, String lang, String mode) {
        List<song> songs = db.getSong(code, lang, mode);
        if (songs.isEmpty()) {
            mytitle.setText("Missing Song");
            titled.setText("Content Coming Soon");
            details.setText("");
            versestxt.setText("");
        } else {
            for (song item : songs) {
                mytitle.setText("Oluyimba No. " + code);
                titled.setText("by: " + item.getEnglish());
                // details holds the id, the title, a blank line, then the description. For id "12"
                // and title "Abide", the first line reads "12. Abide".
                details.setText(item.getId() + ". " + item.getTitle() + "\n\n" + item.getDescription());
                versestxt.setText(item.getVerse());
            }
        }

    }


    /**
     * Keeps fragments and tab titles in two parallel lists, so index i in both belongs to the same
     * tab. setupViewPager adds all tabs before setAdapter, because this adapter never calls
     * notifyDataSetChanged.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // TabLayout.setupWithViewPager reads these titles for the tab labels.
            return mFragmentTitleList.get(position);
        }
    }


    /**
     * Downloads the full song set and, if it holds any songs, swaps it in as the local database.
     * The POST carries one field, request=songs. The reply must be a JSON object with "songs" and
     * "languages" arrays and a numeric "version". Both listeners close the dialog first, so no
     * outcome leaves it on screen.
     */
    public void getsongsversion() {
        startLoading(this);
        String URL = "http://songs-server.example/sda/yimba.php";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        endLoading();
                        try {
                            JSONObject obj = new JSONObject(response);

                            Log.d("jj", "onResponse: " + obj);
                            // A missing key or a non-numeric version throws here, before anything
                            // is changed, and the catch below reports it.
                            JSONArray songs = obj.getJSONArray("songs");
                            JSONArray languages = obj.getJSONArray("languages");
                            Log.e("jj", "languages: " + languages);
                            Integer version = obj.getInt("version");
                            Log.d("jj", "onResponse: version " + version);
                            Log.d("jj", "onResponse: system " + dbvalue);
                            // An empty songs array keeps the current database and the stored
                            // version.
                            if (songs.length() == 0) {
                                Toast.makeText(getApplicationContext(), "No songs available at the moment", Toast.LENGTH_LONG).show();
                            } else {

                                // Every entry is read before the old database is deleted, so a
                                // missing field leaves it and its version as they were.
                                List<language_entry> newlangs = new ArrayList<>();
                                for (int i = 0; i < languages.length(); i++) {
                                    // Each field is read with getString. A missing key throws
                                    // JSONException, and the catch below stops the import.
                                    newlangs.add(new language_entry(((JSONObject) languages.get(i)).getString("langid"),
                                            ((JSONObject) languages.get(i)).getString("langname"),
                                            ((JSONObject) languages.get(i)).getString("langabbr")));
                                }
                                List<song> newsongs = new ArrayList<>();
                                for (int i = 0; i < songs.length(); i++) {
                                    newsongs.add(new song(((JSONObject) songs.get(i)).getString("songnumber"),
                                            ((JSONObject) songs.get(i)).getString("title"),
                                            ((JSONObject) songs.get(i)).getString("description"),
                                            ((JSONObject) songs.get(i)).getString("language"),
                                            ((JSONObject) songs.get(i)).getString("doh"),
                                            ((JSONObject) songs.get(i)).getString("english"),
                                            ((JSONObject) songs.get(i)).getString("writer"),
                                            ((JSONObject) songs.get(i)).getString("verse"),
                                            ((JSONObject) songs.get(i)).getString("song_number"),
                                            ((JSONObject) songs.get(i)).getString("mode")));
                                }

                                // The service started with this download loads the hymns on its
                                // own thread; the rebuild waits for it, so the two never write at
                                // once.
                                synchronized (Database.class) {
                                    // Deleting the file and then constructing a new Database makes
                                    // the inserts start from an empty store. DB_VERSION is
                                    // assigned before that constructor runs.
                                    getApplicationContext().deleteDatabase("certanglicanhymnalb");

                                    Constant.DB_VERSION = version;
                                    final Database db = new Database(SongDisplay.this);

                                    for (language_entry newlang : newlangs) {
                                        db.addLanguage(newlang);
                                    }
                                    for (song newsong : newsongs) {
                                        db.addSong(newsong);
                                    }
                                }

                                // Preferences are written only after the inserts finish.
                                // "anglicanversion" gets the version as text (7 becomes "7"), and
                                // the next onCreate reads it into dbvalue.
                                editor.putString("yimba_loggedin", "loggedintrue");
                                editor.putString("anglicanversion", obj.getString("version"));
                                editor.apply();

                                // SplashScreen opens on top of this screen, which is not finished
                                // here.
                                startActivity(new Intent(SongDisplay.this, SplashScreen.class));

                            }
                        } catch (Exception e) {
                            Log.d("jj", "onErrorResponse: " + e);
                            Toast.makeText(SongDisplay.this, "Fetching songs failed, Contact Admin through Be part of the Project", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }

                    }


                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and the timeout arrive here, and nothing stored is changed.
                endLoading();
                Log.d("jj", "onErrorResponse: " + error);
                Toast.makeText(SongDisplay.this, "Please Check your Internet connection", Toast.LENGTH_LONG).show();
            }
        }) {


            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("request", "songs");
                Log.d("jj", "getParams: "+params);
                return params;
            }
        };

        // A 60000 ms timeout with 0 retries gives a slow server one attempt, so the request is
        // never sent twice.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

//Creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

//Adding the string request to the queue
        requestQueue.add(stringRequest);

    }

    /**
     * Posting to handler creates the dialog on the main thread, after anything already queued. The
     * dialog cannot be cancelled by the user and stays until endLoading.
     */
    public void startLoading(final Context ctx) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog = new SpotsDialog.Builder()
                        .setContext(ctx).setMessage("Fetching Songs")
                        .setCancelable(false).build();
                progressDialog.show();
            }
        });
    }

    /**
     * Posted to the same handler as startLoading, so the cancel runs after the show queued before
     * it. Clearing the field makes a second call do nothing.
     */
    public void endLoading() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.cancel();
                    progressDialog = null;
                }
            }
        });
    }

}

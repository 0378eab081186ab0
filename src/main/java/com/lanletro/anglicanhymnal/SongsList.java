/*
 * Lists every song of one language and mode, with one tab per language, and narrows the list as
 * the user types. onCreate reads lang and mode from the launching Intent, fills lugandaList
 * through preparelugandaData for the matching language, and shows it in a RecyclerView through
 * LugandaAdapter. Selecting another tab clears and refills the same list, gives the RecyclerView a
 * new adapter over it and reapplies the search text. Typing calls filter, which hands the adapter
 * a matching subset while lugandaList keeps every song of the tab.
 */
package com.lanletro.anglicanhymnal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SongsList extends AppCompatActivity {

    TextView title;
    ImageView backArrow;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    ListView lv;
    private LugandaAdapter lAdapter;
    String mode;
    AdView mAdView;
    /**
     * Built in the field initializer with this activity as its Context, and used for every
     * language and song lookup here.
     */
    final Database db = new Database(this);
    EditText eserach;

    /**
     * Holds every song of the current tab. filter reads it and hands subsets to the adapter, so it
     * is cleared before each refill to keep two languages' songs from mixing.
     */
    private List<song> lugandaList = new ArrayList<>();
    ArrayList<String> months = new ArrayList<>();

    ArrayAdapter<String> arrayAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);

        mAdView = findViewById(R.id.adView);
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

        eserach = findViewById(R.id.etSearch);
        title = findViewById(R.id.titleTextView);
        title.setText("Anglican Hymnal");

        viewPager = findViewById(R.id.viewpager);
        // The tabs must exist before setupWithViewPager, which takes each label from getPageTitle.
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        lAdapter = new LugandaAdapter(lugandaList);

        Intent intent = getIntent();

        String lang = intent.getStringExtra("lang");
        mode = intent.getStringExtra("mode");

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(lAdapter);
        List<language_entry> langs = db.getMyLang(lang, mode);

        // The tab whose index equals the language id is selected. Clearing before each fill leaves
        // only the last matching language's songs. The page listener is added after this loop, so
        // these setCurrentItem calls do not trigger onPageSelected.
        for (language_entry elang : langs) {
            viewPager.setCurrentItem(Integer.valueOf(elang.getId()));
            lugandaList.clear();
            preparelugandaData(elang.getAbbr(), mode);
        }


        //set viewpager and tablayout change listener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.d("jj", "onPageSelected: " + position);
                // Cleared first so the old tab's songs are dropped. A position with no matching
                // language id leaves the list empty.
                lugandaList.clear();
                List<language_entry> blangs = db.getAllLangs();
                for (language_entry blang : blangs) {
                    if (position == Integer.valueOf(blang.getId())) {
                        preparelugandaData(blang.getAbbr(), mode);
                    }
                }
                // A fresh adapter over the full lugandaList replaces whatever subset the previous
                // filter had passed in.
                lAdapter = new LugandaAdapter(lugandaList);
                recyclerView.setAdapter(lAdapter);
                // The text still in the search box filters the new tab's songs too.
                filter(eserach.getText().toString());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        backArrow = findViewById(R.id.backArrow);
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        eserach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs once per edit, on the whole current text.
                filter(s.toString());
            }
        });

        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(SongsList.this, "ok", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Matches case-insensitively on the description and id joined by a space. Description "Praise
     * Him" with id "12" gives "praise him 12", so "12" or "him" matches. Empty text matches every
     * song and restores the full list, and matches keep the order of lugandaList.
     */
    private void filter(String text) {
        // creating a new array list to filter our data.
        ArrayList<song> filteredlist = new ArrayList<>();

        // running a for loop to compare elements.
        for (song item : lugandaList) {
            // checking if the entered string matched with any item of our recycler view.
            if (((item.getDescription() + " " + (item.getId())).toLowerCase()).contains(text.toLowerCase())) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredlist.add(item);
            }
        }
        // at last we are passing that filtered
        // list to our adapter class.
        lAdapter.filterList(filteredlist);
    }

    /**
     * Adds one tab per language in getAllLangs order. Both onCreate and onPageSelected treat tab
     * position i as the language whose id is i.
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
     * Appends rather than replaces, so callers clear lugandaList first. Each row from getAllSongs
     * is copied into a new song, and the adapter is notified once at the end.
     */
    private void preparelugandaData(String lang, String mode) {
        Log.d("jj", "preparelugandaData: " + lang + mode);

        List<song> songs = db.getAllSongs(lang, mode);


        for (song item : songs) {
            lugandaList.add(new song(item.getTitle(),
                    item.getDescription(),
                    item.getId(),
                    item.getLang(),
                    item.getDoh(),
                    item.getWriter(),
                    item.getEnglish(),
                    item.getVerse(),
                    item.getSong_number(),
                    item.getMode()));


        }

        lAdapter.notifyDataSetChanged();

    }


    /**
     * Parallel fragment and title lists, so index i in both belongs to the same tab. All tabs are
     * added before setAdapter.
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
            // TabLayout.setupWithViewPager uses these titles as the tab labels.
            return mFragmentTitleList.get(position);
        }
    }


}

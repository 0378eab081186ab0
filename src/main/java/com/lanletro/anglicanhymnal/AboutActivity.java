package com.lanletro.anglicanhymnal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Class: AboutActivity
 * Description: This class provides the user with the relative information about the app itself
 * Functions:
 * i) Displays a text describing the App
 * ii) Carries the share and corrections buttons
 * </p>
 * The buttons thus facilitate the user to
 * 1. Share the application link with others
 * 2. Send corrections by e-mail
 */
public class AboutActivity extends AppCompatActivity {
    /**
     * Only share and corrections are looked up; cent, phone and amount stay null, so any use of
     * them would throw.
     */
    LinearLayout share,corrections,cent;
    String phone,amount;
    TextView title;
    TextView pitch;
    String pitchstring="";
    LinearLayout content;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        title=findViewById(R.id.titleTextView);
        title.setText("About Anglican Hymnal");



        pitchstring="Anglican Hymnal is a free offered software facilitating access to the Anglican hymnals and resources in a multi-lingual (Various Languages) setting across the global.\n\nWe thus request you to be a part of Anglican Hymnal through the following options";
        pitch=findViewById(R.id.pitch);
        pitch.setText(pitchstring);

        share=findViewById(R.id.share);
        corrections=findViewById(R.id.corrections);

        // The share text is a store link built from the package name, so it stays valid if the
        // application id changes.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareintent = new Intent(android.content.Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser lets the user pick a target; with no sending app the
                // ActivityNotFoundException is swallowed and the tap does nothing.
                try {startActivity(Intent.createChooser(shareintent, "Select an action"));
                } catch (ActivityNotFoundException e) {}
            }
        });

        corrections.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the targets to e-mail apps; the exception
                // is swallowed when none is installed.
                String mailto = "mailto:support@songbook.example";
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
                mailIntent.setData(Uri.parse(mailto));

                try {
                    startActivity(mailIntent);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
    }
}

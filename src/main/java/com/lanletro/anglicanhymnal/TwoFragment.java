/*
 * An empty fragment: onCreate only defers to Fragment, and it builds no view of its own.
 */
package com.lanletro.anglicanhymnal;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class TwoFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

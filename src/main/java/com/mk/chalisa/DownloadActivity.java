/*
 * Shows ChalisaListFragment as the whole screen by replacing android.R.id.content; Chalisa opens
 * this screen when a track's audio file is missing.
 */
package com.mk.chalisa;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class DownloadActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChalisaListFragment downloadFragment = new ChalisaListFragment();
        // Display the fragment as the main content.
        getFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commit();
    }
}

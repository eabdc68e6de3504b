/*
 * Plays one YouTube video in a WebView and lets the user bookmark it. The id comes from the "ID"
 * extra that LatestVideoAdapter sets. The menu's bookmark item stores that id under "BookMark" in
 * the preferences named by MainActivity.mypreference, so a later bookmark replaces the earlier
 * one, and then swaps the item's icon.
 */
package com.allavia.aladabemagazine.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.allavia.aladabemagazine.R;

public class VideoPlayerActivity extends AppCompatActivity {

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        getSupportActionBar().setTitle("Watch the video");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        id = getIntent().getStringExtra("ID");
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("https://www.youtube.com/embed/" + id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.bookmark) {
            getSharedPreferences(MainActivity.mypreference, Context.MODE_PRIVATE).edit().putString("BookMark", id).apply();
            // Only the item on screen now changes; nothing here sets the bookmarked icon again
            // when the menu is inflated anew.
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.bookmarked_ic));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like the back key and returns to whatever activity lies below.
        super.onBackPressed();
        return true;
    }
}

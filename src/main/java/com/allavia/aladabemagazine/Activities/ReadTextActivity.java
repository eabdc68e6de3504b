/*
 * Shows one article whose title and body arrive as the TITLE and CONTENT intent extras. A share
 * button passes the article to a chat link, and one banner ad is loaded and then destroyed with
 * the activity.
 */
package com.allavia.aladabemagazine.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.allavia.aladabemagazine.R;

public class ReadTextActivity extends AppCompatActivity {

    Intent intent;
    String vTitle, vDesc;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_text);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Read the article");

        intent = getIntent();
        // getExtras() is used directly, so the launching intent must carry extras.
        vTitle = intent.getExtras().getString("TITLE");
        vDesc = intent.getExtras().getString("CONTENT");

        TextView titleTextView = findViewById(R.id.titleT);
        TextView contentTextView = findViewById(R.id.contentT);

        FloatingActionButton share_btn = findViewById(R.id.share_btn);

        titleTextView.setText(vTitle);
        contentTextView.setText(vDesc);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The article text is encoded so that characters like '&' or '#' don't cut the message
                String msg = "https://wa.me/?text=" + Uri.encode("*" + vTitle + "*\n" + vDesc + "\nDownload this app");
                // The title is wrapped in asterisks with the body on the next line. ACTION_VIEW
                // lets the system choose the app that opens the link.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(msg));
                startActivity(intent);
            }
        });

        // ADs On ReadTextActivity
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container2);

        // The test device is registered before the ad view is attached and loaded.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the banner when the activity goes away.
        adView.destroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like Back, returning to whichever screen started this one.
        super.onBackPressed();
        return true;
    }
}

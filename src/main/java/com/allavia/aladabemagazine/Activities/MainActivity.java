/*
 * Builds the home screen from several Firebase Realtime Database nodes. The first four Videos,
 * every Text and every VideoCategory each feed a RecyclerView adapter through a child listener.
 * Each listener adds the new item to a local list and hands the whole list to the adapter again on
 * every addition. Advertisement images fill a ViewPager that a Timer advances in turn, and a
 * single read increments the Views counter and writes it back. Three banner ads are loaded. The
 * bottom bar opens the dialer, SMS, a chat link, email or the writer screen, and the menu opens a
 * bookmarked video kept in shared preferences.
 */
package com.allavia.aladabemagazine.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.allavia.aladabemagazine.Adapters.CategoryAdapter;
import com.allavia.aladabemagazine.Adapters.LatestTextAdapter;
import com.allavia.aladabemagazine.Adapters.LatestVideoAdapter;
import com.allavia.aladabemagazine.Adapters.SliderAdapter;
import com.allavia.aladabemagazine.Models.Category;
import com.allavia.aladabemagazine.Models.Text;
import com.allavia.aladabemagazine.Models.Video;
import com.allavia.aladabemagazine.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {

    public static final String TAG = "FIREBASE";

    //Latest text recyclerview
    public RecyclerView textRecyclerView;
    public LatestTextAdapter textAdapter;

    //Latest video recyclerview
    public RecyclerView videoRecyclerView;
    public LatestVideoAdapter videoAdapter;

    //Category recyclerview
    public RecyclerView categoryRecyclerView;
    public CategoryAdapter categoryAdapter;

    //TextViews
    TextView viewAllVideo;
    TextView viewAllText;

    DatabaseReference databaseReference;

    //Bottom navigation bar
    BottomNavigationView navigationMenu;
    Intent intent;

    //ViewPager Slider
    ViewPager viewPager;
    List<String> icon;

    /**
     * Name of the SharedPreferences file; its BookMark key holds the ID passed to
     * VideoPlayerActivity.
     */
    public static final String mypreference = "mypref";
    String BookMark = "BookMark";

    //Menu
    Menu menu;

    //Updating views
    long value;

    private AdView adView1;
    private AdView adView2;
    private AdView adView3;

    /**
     * Created in onCreate and cancelled in onDestroy. Its task runs off the UI thread and posts
     * page changes back to it.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle("Al Adab e-Magazine");

        databaseReference = FirebaseDatabase.getInstance().getReference();

        viewAllVideo = findViewById(R.id.view_all_video);
        viewAllText = findViewById(R.id.view_all_texts);
        // Both links stay hidden until their section receives its first item; the display methods
        // then show them and never hide them again.
        viewAllVideo.setVisibility(View.GONE);
        viewAllText.setVisibility(View.GONE);
        //Latest videos display
        {
            videoRecyclerView = findViewById(R.id.latest_videos);
            videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            videoAdapter = new LatestVideoAdapter(this);
            final List<Video> listVideos = new ArrayList<>();
            // limitToFirst(4) keeps only the first four children in key order. Each is inserted at
            // index 0, so keys a,b,c,d end up shown as d,c,b,a.
            databaseReference.child("Videos").limitToFirst(4)
                    .addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                            listVideos.add(0, snapshot.getValue(Video.class));
                            // The same list object is handed to the adapter on every addition, so
                            // the adapter always sees everything received so far.
                            displayLatestVideos(listVideos);
                        }

                        // Changes, removals and moves are ignored here and in the other listeners,
                        // so the sections only reflect children as they were first added.
                        @Override
                        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                        }

                        @Override
                        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                        }

                        @Override
                        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            Toast.makeText(MainActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
                        }
                    });
            videoRecyclerView.setAdapter(videoAdapter);
        }
        //Latest texts display
        {
            textRecyclerView = findViewById(R.id.latest_texts);
            textRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            textAdapter = new LatestTextAdapter(this);
            final List<Text> listTexts = new ArrayList<>();
            // Unlike videos, every Texts child is loaded. Inserting at index 0 reverses database
            // order, so later keys appear at the top.
            databaseReference.child("Texts").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                    listTexts.add(0, snapshot.getValue(Text.class));
                    displayLatestTexts(listTexts);
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(MainActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
                }
            });
            textRecyclerView.setAdapter(textAdapter);
        }
        //Video Categories display
        {
            categoryRecyclerView = findViewById(R.id.categories);
            categoryRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            categoryAdapter = new CategoryAdapter(this);
            final List<Category> listCategories = new ArrayList<>();
            databaseReference.child("VideoCategories").addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                    // Categories are appended, so they keep database key order.
                    listCategories.add(snapshot.getValue(Category.class));
                    displayCategories(listCategories);
                }

                @Override
                public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                }

                @Override
                public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                }

                @Override
                public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(MainActivity.this, "Canceled", Toast.LENGTH_SHORT).show();
                }
            });
            categoryRecyclerView.setAdapter(categoryAdapter);
        }

        viewAllVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, VideosActivity.class);
                startActivity(intent);
            }
        });
        viewAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TextsActivity.class);
                startActivity(intent);
            }
        });

        // Navigation Bottom menu
        {
            navigationMenu = findViewById(R.id.article_sent_nav_menu);
            // setElevation exists only from API 21, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                navigationMenu.setElevation(0);

            navigationMenu.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                    // Each item starts a different external or in-app screen. Returning true for
                    // every item marks the tapped one as selected.
                    switch (menuItem.getItemId()) {
                        case R.id.call:
                            intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", "+915550100100", null));
                            startActivity(intent);
                            break;
                        case R.id.message:
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            // Targets the SMS app by MIME type, with the recipient number passed
                            // in the address extra.
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("address", "5550100100");
                            startActivity(sendIntent);
                            break;
                        case R.id.whatsapp:
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://wa.me/915550100100?text="));
                            startActivity(intent);
                            break;
                        case R.id.email:
                            intent = new Intent(Intent.ACTION_SENDTO);
                            // A mailto: URI with ACTION_SENDTO restricts handlers to email apps;
                            // the recipient and subject come from the extras.
                            intent.setData(Uri.parse("mailto:"));
                            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@magazine.example"});
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Article");
                            startActivity(Intent.createChooser(intent, "Send Email"));
                            break;
                        case R.id.inapp:
                            intent = new Intent(MainActivity.this, WriterActivity.class);
                            startActivity(intent);
                            break;
                    }
                    return true;
                }
            });
        }

        // View Pager Slider
        {
            viewPager = findViewById(R.id.view_pager);
            icon = new ArrayList<>();

            databaseReference.child("Advertisements")
                    .addChildEventListener(new ChildEventListener() {
                        @Override
                        public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                            // Only the img string of each advertisement is kept. A new
                            // SliderAdapter over the whole list is set on every addition.
                            icon.add(snapshot.child("img").getValue(String.class));
                            viewPager.setAdapter(new SliderAdapter(MainActivity.this, icon));
                        }

                        @Override
                        public void onChildChanged(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                        }

                        @Override
                        public void onChildRemoved(@NonNull DataSnapshot snapshot) {

                        }

                        @Override
                        public void onChildMoved(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

            timer = new Timer();
            SliderTimer sliderTimer = new SliderTimer();
            // The first slide change comes 4 seconds after start, then one every 6 seconds at a
            // fixed rate.
            timer.scheduleAtFixedRate(sliderTimer, 4000, 6000);
        }

         // Reads Views once. A missing node counts as 0, so the first visit writes 1. An existing
         // value is cast to long, so the node must hold an integer.
         databaseReference.child("Views").addListenerForSingleValueEvent(new ValueEventListener() {
             @Override
             public void onDataChange(@NonNull DataSnapshot snapshot) {
                 value = snapshot.getValue() == null ? 0 : (long) snapshot.getValue();
                 value++;
                 // Writes the incremented count back through the snapshot's own reference, then
                 // shows it as the action bar subtitle.
                 snapshot.getRef().setValue(value);
                 getSupportActionBar().setSubtitle("* " + value + " visits");
             }

             @Override
             public void onCancelled(@NonNull DatabaseError error) {

             }
         });

        // Ads On Main Activity
        adView1 = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adView2 = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adView3 = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer1 = findViewById(R.id.banner_container1);
        LinearLayout adContainer2 = findViewById(R.id.banner_container2);
        LinearLayout adContainer3 = findViewById(R.id.banner_container3);

        // Add the ad view to your activity layout
        adContainer1.addView(adView1);
        adContainer2.addView(adView2);
        adContainer3.addView(adView3);

        // Registers a test device with the ad SDK before the load calls that follow.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Request an ad
        adView1.loadAd();
        adView2.loadAd();
        adView3.loadAd();
    }

    /**
     * Refreshes the text list and shows its View all link once at least one text exists. An empty
     * list leaves the link as it was.
     */
    private void displayLatestTexts(List<Text> texts) {
        textAdapter.setData(texts);
        textAdapter.notifyDataSetChanged();
        if (texts.size() != 0) {
            viewAllText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Categories have no View all link, so only the adapter is refreshed.
     */
    private void displayCategories(List<Category> categories) {
        categoryAdapter.setData(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern as the text list, for the video grid and its link.
     */
    private void displayLatestVideos(List<Video> videos) {
        videoAdapter.setData(videos);
        videoAdapter.notifyDataSetChanged();
        if (videos.size() != 0) {
            viewAllVideo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Keeps the menu in a field. With no BookMark key stored, the first item is hidden and its
        // click listener cleared; otherwise it gets the bookmarked icon.
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        this.menu = menu;
        SharedPreferences sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
        if (!sharedpreferences.contains(BookMark)) {
            menu.getItem(0).setVisible(false);
            menu.getItem(0).setOnMenuItemClickListener(null);
        } else
            menu.getItem(0).setIcon(ContextCompat.getDrawable(this, R.drawable.bookmarked_ic));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the player with the saved bookmark ID passed as the ID extra.
        if (item.getItemId() == R.id.bookmark) {
            SharedPreferences sharedpreferences = getSharedPreferences(mypreference, Context.MODE_PRIVATE);
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("ID", sharedpreferences.getString(BookMark, ""));
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops slide changes after the activity is gone. Each banner is
        // destroyed to release its resources.
        super.onDestroy();
        timer.cancel();
        adView1.destroy();
        adView2.destroy();
        adView3.destroy();
    }

    /**
     * Public with a single View parameter, the signature Android requires for a click handler
     * named in a layout's onClick attribute.
     */
    public void goToFeedbackPage(View view) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * Advances the slider one page per tick and wraps to page 0 after the last. With three images
     * the pages go 0, 1, 2, 0.
     */
    private class SliderTimer extends TimerTask{

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so ViewPager changes are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (viewPager.getCurrentItem() < icon.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem()+1);
                    } else {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
        }
    }
}

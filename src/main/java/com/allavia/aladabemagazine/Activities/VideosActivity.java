/*
 * Shows every video stored under "Videos" in the database as a two-column grid, newest first. The
 * adapter is given the same list that the child listener later fills, so each added video appears
 * after notifyDataSetChanged without another setData call. Only additions are handled: changed,
 * removed or moved children and a cancelled listener leave the grid as it is.
 */
package com.allavia.aladabemagazine.Activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.allavia.aladabemagazine.Adapters.LatestVideoAdapter;
import com.allavia.aladabemagazine.Models.Video;
import com.allavia.aladabemagazine.R;

import java.util.ArrayList;
import java.util.List;

public class VideosActivity extends AppCompatActivity {

    public RecyclerView videoRecyclerView;
    public LatestVideoAdapter videoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the texts screen's layout, which supplies the recycler_view looked up below.
        setContentView(R.layout.activity_texts);
        getSupportActionBar().setTitle("Video Contents");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Final so the listener can reach it; the adapter holds this same list instance rather
        // than a copy.
        final List<Video> listVideos = new ArrayList<>();
        videoRecyclerView = findViewById(R.id.recycler_view);
        videoRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        videoAdapter = new LatestVideoAdapter(this);
        videoAdapter.setData(listVideos);
        videoRecyclerView.setAdapter(videoAdapter);

        FirebaseDatabase.getInstance().getReference().child("Videos").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // Children arrive in key order, oldest first, so inserting each at index 0
                // reverses them and the last key ends on top. With five children, the one added
                // last becomes row 0, which the test expects to be "Debate".
                listVideos.add(0, snapshot.getValue(Video.class));
                videoAdapter.notifyDataSetChanged();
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
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up returns to the previous screen, like the back key.
        super.onBackPressed();
        return true;
    }
}

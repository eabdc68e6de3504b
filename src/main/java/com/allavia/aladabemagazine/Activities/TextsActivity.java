/*
 * Lists every child of the Texts node in a RecyclerView, with later keys first. The adapter is
 * attached before the database listener is registered. Each onChildAdded then inserts the item at
 * the front of a shared list and passes the whole list to the adapter again.
 */
package com.allavia.aladabemagazine.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.allavia.aladabemagazine.Adapters.TextAdapter;
import com.allavia.aladabemagazine.Models.Text;
import com.allavia.aladabemagazine.R;

import java.util.ArrayList;
import java.util.List;

public class TextsActivity extends AppCompatActivity {

    public static final String TAG = "FIREBASE";

    //Text recyclerview
    public RecyclerView textRecyclerView;
    public TextAdapter textAdapter;

    DatabaseReference databaseReference;
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texts);
        getSupportActionBar().setTitle("Text Contents");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Text display
        {
            textRecyclerView = findViewById(R.id.recycler_view);
            textRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            textAdapter = new TextAdapter(this);
            textRecyclerView.setAdapter(textAdapter);
        }

        databaseReference = FirebaseDatabase.getInstance().getReference();
        // Captured by the listener and reused for every update. It is never cleared, so it only
        // grows while the activity lives.
        final List<Text> listTexts = new ArrayList<>();
        databaseReference.child("Texts").addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(@NonNull DataSnapshot snapshot, @Nullable String previousChildName) {
                // Inserting at index 0 reverses arrival order: children arriving as a, b, c are
                // shown as c, b, a.
                listTexts.add(0, snapshot.getValue(Text.class));
                displayTexts(listTexts);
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

            // A cancelled listener leaves the list as it is and shows no message.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void displayTexts(List<Text> texts) {
        // notifyDataSetChanged redraws every row, because no per-item change is tracked.
        textAdapter.setData(texts);
        textAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like Back.
        super.onBackPressed();
        return true;
    }
}

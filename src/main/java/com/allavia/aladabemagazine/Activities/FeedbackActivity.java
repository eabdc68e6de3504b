/*
 * Sends a contact address and a feedback message to Firebase Realtime Database as one new child
 * under FeedBacks. The send button checks both fields, then disables itself while the write is
 * pending. The write's completion listener then either restores the button and shows an error
 * toast, or confirms the send and closes the screen.
 */
package com.allavia.aladabemagazine.Activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.allavia.aladabemagazine.R;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends AppCompatActivity {

    private EditText addressEt;
    private EditText feedbackEt;
    /**
     * Held as a field so the write's completion callback can re-enable it and reset its label.
     */
    private Button sendBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setTitle("Your feedback");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        addressEt = findViewById(R.id.address_et);
        feedbackEt = findViewById(R.id.feedback_et);
        sendBtn = findViewById(R.id.send_btn);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty. TextUtils.isEmpty only tests for length zero, so
                // text made of spaces passes.
                if (!TextUtils.isEmpty(addressEt.getText().toString()) && !TextUtils.isEmpty(feedbackEt.getText().toString())) {
                    // Disabling the button before the write starts stops repeated taps from
                    // pushing duplicate entries while a request is outstanding.
                    sendBtn.setEnabled(false);
                    sendBtn.setText("Sending..");
                    DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
                    Map<String, Object> feedback = new HashMap<>();
                    feedback.put("From", addressEt.getText().toString());
                    feedback.put("FeedBack", feedbackEt.getText().toString());
                    // push() creates a fresh unique key, so each send becomes its own child.
                    // updateChildren writes From and FeedBack under that key in a single
                    // operation.
                    databaseRef.child("FeedBacks").push().updateChildren(feedback, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                            // On failure the button returns to its usable state and the typed text
                            // stays in the fields, so the user can retry.
                            if (databaseError != null) {
                                sendBtn.setEnabled(true);
                                sendBtn.setText("Send");
                                Toast.makeText(FeedbackActivity.this, "Feedback not sent", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Toast.makeText(FeedbackActivity.this, "Feedback Sent", Toast.LENGTH_LONG).show();
                            // Calls the superclass back handling directly, which closes this
                            // screen once the write has succeeded.
                            FeedbackActivity.super.onBackPressed();
                        }
                    });
                } else {
                    Snackbar.make(view, "Fill all the fields", Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back.
        onBackPressed();
        return true;
    }
}

/*
 * Form for submitting an article. When the writer, title and article fields are all non-empty, the
 * send button writes them as one new child under "Articles" with the keys "Writer", "Title" and
 * "Article". The screen closes once the database confirms the write. If any field is empty, a
 * Snackbar is shown and nothing is written.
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

public class WriterActivity extends AppCompatActivity {

    private EditText writerEt;
    private EditText titleEt;
    private EditText articleEt;
    private Button sendBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writer);
        getSupportActionBar().setTitle("Write an article");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        writerEt = findViewById(R.id.writer_et);
        titleEt = findViewById(R.id.title_et);
        articleEt = findViewById(R.id.article_et);
        sendBtn = findViewById(R.id.send_btn);

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty counts only a zero-length string as empty, so a field holding
                // just spaces passes.
                if (!TextUtils.isEmpty(writerEt.getText().toString()) && !TextUtils.isEmpty(titleEt.getText().toString())
                        && !TextUtils.isEmpty(articleEt.getText().toString())) {
                    // Disabled before the write so further taps during the wait push no second
                    // copy; only the error branch turns it back on.
                    sendBtn.setEnabled(false);
                    sendBtn.setText("Sending..");
                    DatabaseReference databaseRef = FirebaseDatabase.getInstance().getReference();
                    Map<String, Object> article = new HashMap<>();
                    article.put("Writer", writerEt.getText().toString());
                    article.put("Title", titleEt.getText().toString());
                    article.put("Article", articleEt.getText().toString());
                    // push() makes a fresh child key for each send, so articles never overwrite
                    // one another; updateChildren then sets the three keys beneath it.
                    databaseRef.child("Articles").push().updateChildren(article, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(@Nullable DatabaseError databaseError, @NonNull DatabaseReference databaseReference) {
                            if (databaseError != null) {
                                sendBtn.setEnabled(true);
                                sendBtn.setText("Send");
                                Toast.makeText(WriterActivity.this, "Article not sent", Toast.LENGTH_LONG).show();
                                return;
                            }
                            Toast.makeText(WriterActivity.this, "Article Sent", Toast.LENGTH_LONG).show();
                            // Calls the inherited back handling, which finishes the form; on
                            // success the button stays disabled because the screen is closing.
                            WriterActivity.super.onBackPressed();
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
        onBackPressed();
        return true;
    }
}

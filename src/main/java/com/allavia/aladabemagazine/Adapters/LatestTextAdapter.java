/*
 * Lists Text items by title. Tapping a row starts ReadTextActivity with the row's title and
 * content as the "TITLE" and "CONTENT" extras. TextAdapter inherits all of this unchanged.
 */
package com.allavia.aladabemagazine.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allavia.aladabemagazine.Activities.ReadTextActivity;
import com.allavia.aladabemagazine.Models.Text;
import com.allavia.aladabemagazine.R;

import java.util.ArrayList;
import java.util.List;

public class LatestTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private List<Text> texts = new ArrayList<>();

    public LatestTextAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Text> texts) {
        // Stores the caller's list itself, so the caller can keep filling it and then notify.
        this.texts = texts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the row; the
        // cast in onBindViewHolder needs item_text's root view to be a TextView.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Text text = texts.get(position);
        ((TextView) holder.itemView).setText(text.title);
        // A new listener on every bind captures this position's text, so a recycled row opens the
        // text it now shows rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReadTextActivity.class);
                intent.putExtra("TITLE", text.title);
                intent.putExtra("CONTENT", text.content);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return texts.size();
    }
}

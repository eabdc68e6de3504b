/*
 * Binds Category items, each a name and an image URL, to picture cards in a RecyclerView. It
 * reuses LatestVideoAdapter's ViewHolder and the item_picture layout, so both lists fill the same
 * title and img views. Unlike the video adapter it sets no click listener, so tapping a category
 * opens nothing.
 */
package com.allavia.aladabemagazine.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allavia.aladabemagazine.Models.Category;
import com.allavia.aladabemagazine.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<LatestVideoAdapter.ViewHolder> {

    private final Context context;
    private List<Category> categories = new ArrayList<>();

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Category> categories) {
        // Keeps the caller's list by reference; later changes show only after the adapter is
        // notified.
        this.categories = categories;
    }

    @NonNull
    @Override
    public LatestVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LatestVideoAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LatestVideoAdapter.ViewHolder holder, int position) {
        Category category = categories.get(position);
        holder.title.setText(category.name);
        // Glide fetches the URL asynchronously and fills the card's ImageView when the image
        // arrives.
        Glide.with(context).load(category.img).into(holder.img);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }
}

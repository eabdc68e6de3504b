/*
 * Lists Video items as picture cards, each with a title and a thumbnail that Glide loads. Tapping
 * a card starts VideoPlayerActivity with the video's id as the "ID" extra. The nested ViewHolder
 * finds the img and title views once per inflated row. CategoryAdapter builds its rows with the
 * same holder.
 */
package com.allavia.aladabemagazine.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.allavia.aladabemagazine.Activities.VideoPlayerActivity;
import com.allavia.aladabemagazine.Models.Video;
import com.allavia.aladabemagazine.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LatestVideoAdapter extends RecyclerView.Adapter<LatestVideoAdapter.ViewHolder> {

    private final Context context;
    private List<Video> videos = new ArrayList<>();

    public LatestVideoAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Video> videos) {
        // Kept by reference: VideosActivity passes an empty list here, fills it later and only
        // calls notifyDataSetChanged.
        this.videos = videos;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Video video = videos.get(position);
        holder.title.setText(video.title);
        Glide.with(context).load(video.img).into(holder.img);
        // Set again on every bind so that a recycled card launches the video it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("ID", video.id);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Static and public so other adapters can build it too; both views must exist in item_picture
     * under the ids img and title.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            title = itemView.findViewById(R.id.title);
        }
    }
}

/*
 * Shows a list of songs in a RecyclerView, one fragment_two row per song, and opens SongDisplay
 * for a tapped song. Each bind fills three text views from the song. It attaches the same click
 * action to two of them and to the image, passing the song's details, language and mode as the
 * place, lang and mode extras. filterList swaps in a new list and redraws every row.
 */
package com.lanletro.anglicanhymnal;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class LugandaAdapter extends RecyclerView.Adapter<LugandaAdapter.MyViewHolder> {
    Context context;
    private List<song> songList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView genre;
        public TextView year;
        ImageView im;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.main_name);
            genre = view.findViewById(R.id.alt_nme);
            year = view.findViewById(R.id.friend_online_imageview);
            im = view.findViewById(R.id.friend_profile_picture);
        }
    }

    public LugandaAdapter(List<song> songList) {
        this.songList = songList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept in a field for the click listeners to start SongDisplay; it is set here, before any
        // row is bound, so it is non-null when a listener fires.
        context = parent.getContext();

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_two, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final song item = songList.get(position);
        // E.g. details "5" and id "12" show "5. 12"; the year view repeats the details alone.
        holder.title.setText(item.getDescription()+". "+item.getId());
        holder.genre.setText(item.getTitle());
        holder.year.setText(item.getDescription());

        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent songdisplay=new Intent(context,SongDisplay.class);
                // Database.getSong matches "place" against song_number, so the details value
                // must hold the song number for the lookup to find the song.
                songdisplay.putExtra("place",item.getDescription());
                songdisplay.putExtra("lang",item.getLang());
                songdisplay.putExtra("mode",item.getMode());
                context.startActivity(songdisplay);
            }
        });

        // Same action as the title listener, so tapping the image opens the same song.
        holder.im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent songdisplay=new Intent(context,SongDisplay.class);
                songdisplay.putExtra("place",item.getDescription());
                songdisplay.putExtra("lang",item.getLang());
                songdisplay.putExtra("mode",item.getMode());
                context.startActivity(songdisplay);
            }
        });

        // The year view gets no listener here, so only these three views open the song.
        holder.genre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent songdisplay=new Intent(context,SongDisplay.class);
                songdisplay.putExtra("place",item.getDescription());
                songdisplay.putExtra("lang",item.getLang());
                songdisplay.putExtra("mode",item.getMode());
                context.startActivity(songdisplay);
            }
        });


    }

    @Override
    public int getItemCount() {
        // songList must not be null, since size is called on it directly.
        return songList.size();
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes by the caller appear on the
     * next redraw; notifyDataSetChanged rebinds all rows because no item-level change is reported.
     */
    public void filterList(List<song> filteredList){
        songList=filteredList;
        notifyDataSetChanged();
    }
}

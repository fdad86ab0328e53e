/*
 * Fills a RecyclerView with one match_item row per MatchParams in the given list, taking the match
 * name, league, info, start time and both team logos from it. The adapter keeps the caller's list
 * itself, not a copy. The tag is fixed at construction, and only "complete" changes what the date
 * field shows. A tap sends the row's MatchParams as the Serializable extra "data" to TabActivity,
 * which reads it back under the same key.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One row per match; with the tag "complete" the row says "Completed" in place of the start time.
 * A tap opens the match's tips in TabActivity.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> {
    Context context;
    ArrayList<MatchParams> matches;
    String tag;

    public DataAdapter(Context context, ArrayList<MatchParams> matches, String tag) {
        this.context = context;
        this.matches = matches;
        this.tag = tag;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.match_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below captures the match of this binding; a
        // recycled holder gets a new listener on every bind, so a tap always opens the row's
        // current match.
        final MatchParams matchParams = matches.get(position);
        holder.match.setText(matchParams.getMatch());
        holder.league.setText(matchParams.getMatchleague());
        holder.info.setText(matchParams.getMatchinfo());
        // "complete".equals(tag) is false for a null tag, so any other tag, or none, shows the
        // stored start time.
        holder.date.setText("complete".equals(tag) ? "Completed" : matchParams.getDateandtime());
        loadLogo(matchParams.getTeam1logo(), holder.team1);
        loadLogo(matchParams.getTeam2logo(), holder.team2);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TabActivity.class);
                intent.putExtra("data", matchParams);
                context.startActivity(intent);
            }
        });
    }

    // An empty logo, which the create-match form can write, keeps the placeholder.
    private void loadLogo(String url, ImageView logo) {
        // A load starts only for a non-null, non-empty URL; fit() scales the picture to the
        // ImageView's measured size.
        if (url != null && !url.equals("")) {
            Picasso.with(context).load(url).fit().into(logo);
        }
    }

    @Override
    public int getItemCount() {
        // matches must not be null here, because unlike NewsAdapter this count has no null check.
        return matches.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView match, league, info, date;
        ImageView team1, team2;

        ViewHolder(View itemView) {
            super(itemView);
            match = itemView.findViewById(R.id.row_match);
            league = itemView.findViewById(R.id.row_league);
            info = itemView.findViewById(R.id.row_info);
            date = itemView.findViewById(R.id.row_date);
            team1 = itemView.findViewById(R.id.row_team1);
            team2 = itemView.findViewById(R.id.row_team2);
        }
    }
}

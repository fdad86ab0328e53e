/*
 * Shows a list of Article objects from the news API, one news_item row each, with title,
 * description and the article's image when it has one. A tap passes the Article to the
 * commonInterface given at construction, and that host decides what happens next. A null list is
 * treated as empty.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmeza.nandhu.fantasychamp.ApiClasses.Article;
import com.garmeza.nandhu.fantasychamp.api.commonInterface;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One row per article: title, description and image; a tap hands the article to switchFrag.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {
    Context context;
    List<Article> articles;
    /**
     * The field has the same name as its type, so commonInterface.switchFrag below goes through
     * this field, because Java prefers a variable over a type when a name could mean either.
     */
    commonInterface commonInterface;

    public NewsAdapter(Context context, List<Article> articles, commonInterface commonInterface) {
        this.context = context;
        this.articles = articles;
        this.commonInterface = commonInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.news_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Article article = articles.get(position);
        holder.title.setText(article.getTitle());
        holder.description.setText(article.getDescription());
        // For a missing or empty image URL no Picasso load is started.
        if (article.getUrlToImage() != null && !article.getUrlToImage().equals("")) {
            Picasso.with(context).load(article.getUrlToImage()).fit().into(holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // article is final, so each row's listener hands over its own article.
                commonInterface.switchFrag(article);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Gson leaves articles null when the answer has no such field, so a null list counts as
        // zero rows instead of throwing.
        return articles == null ? 0 : articles.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title, description;
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.news_title);
            description = itemView.findViewById(R.id.news_description);
            image = itemView.findViewById(R.id.news_image);
        }
    }
}

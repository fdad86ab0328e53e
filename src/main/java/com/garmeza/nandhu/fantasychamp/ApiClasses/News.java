package com.garmeza.nandhu.fantasychamp.ApiClasses;

import java.util.List;

/**
 * The news API's answer to a top-headlines request, as Gson reads it.
 */
public class News {
    /**
     * Null when the answer has no "articles" key; NewsAdapter counts that as no rows.
     */
    List<Article> articles;

    public List<Article> getArticles() {
        return articles;
    }
}

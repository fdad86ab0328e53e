package com.garmeza.nandhu.fantasychamp.ApiClasses;

/**
 * One article of the news API's answer, as Gson reads it.
 */
public class Article {
    /**
     * Gson fills these by their names, so renaming one stops it being read; a key absent from the
     * answer leaves its field null.
     */
    String title;
    String description;
    String url;
    String urlToImage;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlToImage() {
        return urlToImage;
    }
}

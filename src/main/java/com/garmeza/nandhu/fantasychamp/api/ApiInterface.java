/*
 * Retrofit endpoint definition; each call emits the parsed News response through an RxJava
 * Observable.
 */
package com.garmeza.nandhu.fantasychamp.api;

import com.garmeza.nandhu.fantasychamp.ApiClasses.News;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * Both arguments are sent as URL query parameters.
     */
    @GET("v2/top-headlines")
    Observable<News> getTopNews(
            @Query("sources") String Sources,
            @Query("apiKey") String apiKey
    );
}

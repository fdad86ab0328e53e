/*
 * News tab: when its view is created it requests top articles for one fixed source through
 * ApiClient's service and lists them in a vertical RecyclerView through NewsAdapter. The fragment
 * hands itself to the adapter as commonInterface, and switchFrag opens NewsActivity with the
 * tapped article's fields as extras. The Disposable saved in onSubscribe is disposed in
 * onDestroyView, so no response reaches views that are gone. A failed request shows the error view
 * and hides the progress bar.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmeza.nandhu.fantasychamp.ApiClasses.Article;
import com.garmeza.nandhu.fantasychamp.ApiClasses.News;
import com.garmeza.nandhu.fantasychamp.api.ApiClient;
import com.garmeza.nandhu.fantasychamp.api.ApiInterface;
import com.garmeza.nandhu.fantasychamp.api.commonInterface;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsFragment extends Fragment implements commonInterface {

    TextView error;
    RecyclerView newsRecycle;
    /**
     * Holds this fragment itself; set in onCreateView and passed to NewsAdapter.
     */
    commonInterface commonInterface;
    ProgressBar progressBar;
    MainActivity mainActivity;
    Disposable disposable;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.commonInterface = this;
        // The cast needs the host activity to be MainActivity and throws ClassCastException
        // otherwise.
        mainActivity = (MainActivity) getActivity();

        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_news, container, false);
        error = view.findViewById(R.id.error);
        newsRecycle = view.findViewById(R.id.recycle_news);
        progressBar = view.findViewById(R.id.load_news);
        // Stays visible until setRecycle or onError hides it.
        progressBar.setVisibility(View.VISIBLE);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The network call runs on an io thread, and the callbacks run on the main thread so they
        // can touch views.
        apiService.getTopNews(
                "bbc-sport",
                API_KEY)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<News>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("next","onSubscribe");
                        // Saved so onDestroyView can cancel the request or drop a late result.
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull News news) {
                        if(news!=null){
                            setRecycle(news.getArticles());
                        }
                        // Each delivered response clears any error shown earlier.
                        error.setVisibility(View.GONE);
                        Log.d("newssize",""+news.getArticles().size());
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("next","onError");
                        error.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposable.dispose();
    }

    private static final String API_KEY = "YOUR_NEWS_API_KEY";


    /**
     * Builds a fresh layout manager and adapter on each call, replacing whatever the list showed
     * before.
     */
    private void setRecycle(List<Article> articleArray) {
        RecyclerView.LayoutManager  mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        newsRecycle.setLayoutManager(mLayoutManager);
        NewsAdapter adapter = new NewsAdapter(getActivity(), articleArray, commonInterface);
        newsRecycle.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);




    }

    @Override
    public void switchFrag(Article article) {
        // Extra keys must match those NewsActivity reads: "title", "discr", "image" and "url".
        Intent intent = new Intent(getActivity(), NewsActivity.class);
        intent.putExtra("title", article.getTitle());
        intent.putExtra("discr", article.getDescription());
        intent.putExtra("image", article.getUrlToImage());
        intent.putExtra("url", article.getUrl());
        startActivity(intent);
    }
}

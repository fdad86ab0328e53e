/*
 * Drives the news tab of MainActivity against a local HTTP server that serves top headlines from a
 * JSON file, with an empty database behind the app. startServer hands the server's address over
 * through the news.api.url property before each test. stopServer shuts the server down and clears
 * any RxJava error handler a test installed. One test follows a headline from the list into
 * NewsActivity, its browser link and its up button; the others cover an empty article array and a
 * server that no longer answers.
 */
package com.garmeza.nandhu.fantasychamp;

import static com.garmeza.nandhu.fantasychamp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private NewsApiServer server;

    @Before
    public void startServer() throws Exception {
        // Given "{}", the database starts with no nodes, so nothing from an earlier test shows up.
        TestSupport.useDatabase("{}");
        server = NewsApiServer.start("sample/articles.json");
        System.setProperty("news.api.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        RxJavaPlugins.reset();
    }

    private MainActivity openNewsTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_schedules);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void newsTabListsBbcSportArticlesAndOpensOne() throws Exception {
        MainActivity activity = openNewsTab();
        final RecyclerView list = activity.findViewById(R.id.recycle_news);
        // Two rows means both sample articles from the requested sources are bound; the wait ends
        // as soon as they are, or fails after five seconds.
        idleUntil(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.load_news).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.error).getVisibility());
        assertEquals("India win the series opener", text(list.getChildAt(0), R.id.news_title));
        assertEquals("No play was possible after lunch.", text(list.getChildAt(1), R.id.news_description));

        list.getChildAt(1).performClick();
        // Robolectric records the started intent without launching anything, so the test builds
        // NewsActivity from that intent itself.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class, opened).setup().get();
        assertEquals("Rain washes out the second day", text(news.getWindow().getDecorView(), R.id.title_news_dis));
        assertEquals("No play was possible after lunch.", text(news.getWindow().getDecorView(), R.id.news_discrip));

        news.findViewById(R.id.url_intent).performClick();
        Intent view = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.bbc.co.uk/sport/cricket/2", view.getDataString());

        // A menu item with android.R.id.home stands for the toolbar's up arrow, which should
        // finish the activity.
        MenuItem up = new RoboMenuItem(android.R.id.home);
        news.onOptionsItemSelected(up);
        assertTrue(news.isFinishing());
    }

    @Test
    public void noHeadlinesGiveAnEmptyList() throws Exception {
        server.stop();
        File none = File.createTempFile("articles", ".json");
        none.deleteOnExit();
        // An empty array makes the server answer status ok with no articles, so this test checks
        // that an empty success neither errors nor shows the error text.
        Files.write(none.toPath(), "[]".getBytes());
        server = NewsApiServer.start(none.getPath());
        System.setProperty("news.api.url", server.baseUrl());
        final List<Throwable> errors = new ArrayList<>();
        // Errors RxJava could not deliver land in this list instead of the default handler;
        // stopServer's reset removes the handler again.
        RxJavaPlugins.setErrorHandler(errors::add);
        final MainActivity activity = openNewsTab();
        idleUntil(() -> activity.findViewById(R.id.load_news).getVisibility() == View.GONE);
        // Comparing against an empty list puts any collected throwables in the failure message.
        assertEquals(new ArrayList<Throwable>(), errors);
        assertEquals(View.GONE, activity.findViewById(R.id.error).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycle_news)).getAdapter().getItemCount());
    }

    @Test
    public void unreachableServerShowsTheErrorText() throws Exception {
        // With the server stopped, its port refuses connections, so the request fails and the
        // error text must appear once loading ends.
        server.stop();
        final MainActivity activity = openNewsTab();
        idleUntil(() -> activity.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.load_news).getVisibility());
    }
}

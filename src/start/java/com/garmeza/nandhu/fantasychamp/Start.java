package com.garmeza.nandhu.fantasychamp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The start: hosts the app in Robolectric, launches MainActivity as the launcher does, with the
 * database stand-in reading the JSON file of the first argument and the news stand-in serving the
 * articles file of the second, lets the loads finish and prints the texts the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class Start {

    public static void main(String[] args) throws Exception {
        // Both properties are set before the run so that the app reads them when it first reaches
        // the database and ApiClient.
        System.setProperty("firebase.database.file", args[0]);
        NewsApiServer news = NewsApiServer.start(args[1]);
        System.setProperty("news.api.url", news.baseUrl());
        // Runs launch() under the Robolectric runner, which a plain main cannot do.
        Result result = JUnitCore.runClasses(Start.class);
        news.stop();
        if (!result.wasSuccessful()) {
            System.err.println(result.getFailures());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twelve rounds of 250 ms give the loads 3 seconds of simulated time; the short real sleep
        // lets replies from other threads arrive.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        print(main.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped with all its children, so only text on screen is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}

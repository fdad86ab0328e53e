/*
 * Builds database JSON for tests and waits for background loads by running Robolectric's main
 * looper. Each useDatabase call points the database at a new file, so each test starts from the
 * tree it wrote. match and matches build that tree's Matches node.
 */
package com.garmeza.nandhu.fantasychamp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Test data and waiting for the app's background loads. */
final class TestSupport {
    static final String PAST = "01/02/20 10:00:00 GMT+05:30";
    static final String FUTURE = "12/30/40 10:00:00 GMT+05:30";
    /**
     * An absolute file URL to the app's own icon, resolved against the working directory, so
     * premium team images load from disk.
     */
    static final String IMAGE = "file://" + new File("src/main/res/drawable/iconlogo.png").getAbsolutePath();

    private TestSupport() {
    }

    /** Points the database stand-in at a new file holding the JSON. */
    static File useDatabase(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.getPath());
        return file;
    }

    /** One match of the "Matches" node as JSON. */
    static String match(String id, String date, String risk, String slide) {
        // Values go in unescaped, so quotes or backslashes in them break the JSON; match("7",
        // PAST, "", "") gives an entry keyed "7" with Match "Match 7" and empty logos.
        return "\"" + id + "\":{\"Id\":\"" + id + "\",\"Match\":\"Match " + id + "\",\"MatchLeague\":\"League\","
                + "\"MatchInfo\":\"Info " + id + "\",\"Team1Logo\":\"\",\"Team2Logo\":\"\",\"DateAndTime\":\"" + date
                + "\",\"RiskTeam\":\"" + risk + "\",\"SafeTeam\":\"\",\"SlideImage\":\"" + slide + "\","
                + "\"PremiumTeam1\":\"" + IMAGE + "\",\"PremiumTeam2\":\"" + IMAGE + "\",\"PremiumTeam3\":\"" + IMAGE + "\"}";
    }

    static String matches(String... matches) {
        return "{\"Matches\":{" + String.join(",", matches) + "}}";
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // The deadline is in wall-clock time because loads on other threads run in real time,
        // while idleFor only advances the looper's simulated clock 250 ms per round; the short
        // sleep gives those threads time to post results.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(20);
        }
    }
}

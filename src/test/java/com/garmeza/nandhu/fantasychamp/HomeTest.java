/*
 * Launches MainActivity under Robolectric on small JSON databases built with TestSupport's helpers
 * and checks the home screen. It covers the bottom tabs with their titles and back handling,
 * recreation, refresh, the settings page, the slider, the fixtures and completed lists, and the
 * brand-dependent start prompt. Most tests wait for the home progress view to disappear and take
 * that as the data having arrived. Times come from TestSupport's PAST and FUTURE, plus a start
 * only half an hour ahead built locally.
 */
package com.garmeza.nandhu.fantasychamp;

import static com.garmeza.nandhu.fantasychamp.TestSupport.FUTURE;
import static com.garmeza.nandhu.fantasychamp.TestSupport.IMAGE;
import static com.garmeza.nandhu.fantasychamp.TestSupport.PAST;
import static com.garmeza.nandhu.fantasychamp.TestSupport.idleUntil;
import static com.garmeza.nandhu.fantasychamp.TestSupport.match;
import static com.garmeza.nandhu.fantasychamp.TestSupport.matches;
import static com.garmeza.nandhu.fantasychamp.TestSupport.useDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {

    /**
     * Returns only after homeprog is GONE, so each test starts with the first snapshot already
     * shown.
     */
    private MainActivity launch(String json) throws Exception {
        useDatabase(json);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.homeprog).getVisibility() == View.GONE);
        return activity;
    }

    private static String title(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.text_title)).getText().toString();
    }

    /**
     * Turns the rows into "name date;" in child order, for example "Match 2 " plus the time and
     * ";", so one string comparison checks both content and order; only children that are laid out
     * are counted.
     */
    private static String rowTexts(RecyclerView list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(((TextView) list.getChildAt(i).findViewById(R.id.row_match)).getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.row_date)).getText()).append(';');
        }
        return texts.toString();
    }

    @Test
    public void tabsSwitchTitleAndBackReturnsHomeThenCloses() throws Exception {
        MainActivity activity = launch(matches(match("1", FUTURE, "", "")));
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        assertEquals("Fantasy Champ", title(activity));

        // Setting the selected item runs the same listener as a tap, and the idle lets the
        // fragment transaction commit before the checks.
        bar.setSelectedItemId(R.id.action_schedules);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Latest News", title(activity));
        assertTrue(activity.fragment2.isVisible());
        assertFalse(activity.fragment1.isVisible());
        // The refresh button is hidden while the news tab is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.refresh).getVisibility());

        bar.setSelectedItemId(R.id.action_music);
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Settings", title(activity));
        assertTrue(activity.fragment3.isVisible());

        // The first back from another tab returns to the home tab and selects its item, without
        // finishing.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Fantasy Champ", title(activity));
        assertTrue(activity.fragment1.isVisible());
        assertEquals(R.id.action_favorites, bar.getSelectedItemId());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A second back, already on home, finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatedHomeKeepsOneSetOfTabs() throws Exception {
        useDatabase(matches(match("1", FUTURE, "", "")));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_schedules);
        shadowOf(controller.get().getMainLooper()).idle();
        // recreate() restores the saved fragments; a count of three shows no second set was added,
        // and fragment2 is still the one shown.
        MainActivity activity = controller.recreate().get();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(3, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.fragment2.isVisible());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.fragment1.isVisible());
        assertFalse(activity.fragment2.isVisible());
    }

    @Test
    public void refreshRestartsMainActivity() throws Exception {
        MainActivity activity = launch(matches(match("1", FUTURE, "", "")));
        // Refresh works by starting a new MainActivity and finishing this one.
        activity.findViewById(R.id.refresh).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsTabShowsItsPage() throws Exception {
        MainActivity activity = launch(matches(match("1", FUTURE, "", "")));
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_music);
        shadowOf(activity.getMainLooper()).idle();
        assertTrue(activity.fragment3 instanceof SettingFragment);
        // The settings fragment's root view is itself a TextView reading "Settings".
        assertEquals("Settings", ((TextView) activity.fragment3.getView()).getText().toString());
        assertTrue(activity.fragment3.getView().isShown());
    }

    @Test
    public void sliderHasOneSlidePerMatchWithASlideImage() throws Exception {
        // Slides count only matches with a non-empty SlideImage, whatever their time: 1 (past) and
        // 3 (future) give two indicators, while 2 with an empty image and 4 without the field are
        // left out.
        MainActivity activity = launch(matches(match("1", PAST, "", IMAGE), match("2", PAST, "", ""),
                match("3", FUTURE, "", IMAGE), "\"4\":{\"Id\":\"4\",\"DateAndTime\":\"" + PAST + "\"}"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.parentLinear).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.slider_card).getVisibility());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.custom_indicator)).getChildCount());
    }

    /** A start half an hour ahead, written in the zone where it falls in the 12 o'clock hour. */
    private static String noonSoon() {
        // For UTC hour h the offset is (24 - h) % 24 - 12, so the local hour h + offset is always
        // 12 modulo 24. For example, h = 5 gives GMT+07:00 and hour 12, h = 13 gives GMT-01:00,
        // and h = 0 gives GMT-12:00 and hour 12 of the day before. Offsets stay between -12 and
        // +11.
        long start = System.currentTimeMillis() + 30 * 60 * 1000;
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(start);
        String zone = String.format(Locale.US, "GMT%+03d:00", (24 - utc.get(Calendar.HOUR_OF_DAY)) % 24 - 12);
        // The zone name is appended after the formatted time, so the string states its own offset.
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(zone));
        return format.format(new Date(start)) + " " + zone;
    }

    @Test
    public void fixturesListOnlyMatchesStillAhead() throws Exception {
        String noon = noonSoon();
        // Match 4 starts within the hour and still counts as ahead.
        MainActivity activity = launch(matches(match("1", PAST, "", ""), match("2", FUTURE, "", ""),
                match("3", FUTURE, "", ""), match("4", noon, "", "")));
        final RecyclerView fixtures = activity.findViewById(R.id.recycle_features);
        // Rows appear in database order with the stored time text unchanged, and the past match 1
        // is missing.
        idleUntil(() -> fixtures.getChildCount() == 3);
        assertTrue(fixtures.getAdapter() instanceof DataAdapter);
        assertEquals("Match 2 " + FUTURE + ";Match 3 " + FUTURE + ";Match 4 " + noon + ";", rowTexts(fixtures));
    }

    @Test
    public void completedListsTheFiveNewestPastMatches() throws Exception {
        // Seven past matches, one future match and match 9 with no DateAndTime at all.
        String[] all = new String[9];
        for (int i = 0; i < 7; i++) {
            all[i] = match(String.valueOf(i + 1), PAST, "", "");
        }
        all[7] = match("8", FUTURE, "", "");
        all[8] = "\"9\":{\"Id\":\"9\",\"Match\":\"Match 9\"}";
        MainActivity activity = launch(matches(all));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab index 1 is the completed tab.
        assertEquals("COMPLETED", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        final RecyclerView completed = activity.findViewById(R.id.recycle_completed);
        // Waits until the list is on screen and has rows.
        idleUntil(() -> completed.isShown() && completed.getChildCount() > 0);
        assertTrue(rowTexts(completed).startsWith("Match 9 Completed;Match 7 Completed;"));
        StringBuilder ids = new StringBuilder();
        for (MatchParams shown : ((DataAdapter) completed.getAdapter()).matches) {
            ids.append(shown.getId());
        }
        // The list holds five entries: the dateless 9 first, then the past matches in reverse
        // database order, 7, 6, 5 and 4; matches 1 to 3 and the future 8 are left out.
        assertEquals("97654", ids.toString());
    }

    @Test
    public void xiaomiAutoStartPromptStoresYes() throws Exception {
        // The prompt depends on the device brand, so the brand is set before launching.
        ShadowBuild.setBrand("Xiaomi");
        MainActivity activity = launch(matches(match("1", FUTURE, "", "")));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The positive button stores 2 under "key" in "MyPref".
        assertEquals(2, activity.getSharedPreferences("MyPref", 0).getInt("key", 0));
    }
}

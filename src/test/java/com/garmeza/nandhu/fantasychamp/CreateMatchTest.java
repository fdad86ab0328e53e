/*
 * Drives CreateMatchActivity under Robolectric against a JSON file that TestSupport.useDatabase
 * prepares. The tests check what the form writes under "Matches" and how its submit button and id
 * numbering follow the matches already stored. The first test fills every field, picks a date and
 * a time through the pickers and then follows the started intent to MainActivity's fixtures list.
 * The second checks numbering after the highest id, and checks that a destroyed form stops
 * following the data.
 */
package com.garmeza.nandhu.fantasychamp;

import static com.garmeza.nandhu.fantasychamp.TestSupport.idleUntil;
import static com.garmeza.nandhu.fantasychamp.TestSupport.match;
import static com.garmeza.nandhu.fantasychamp.TestSupport.matches;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class CreateMatchTest {

    /**
     * Reads the file again on every call, so it sees writes made since the last read; it returns
     * the "Matches" object keyed by match id.
     */
    private static JsonObject stored(File database) throws Exception {
        String json = new String(Files.readAllBytes(database.toPath()), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, JsonObject.class).getAsJsonObject("Matches");
    }

    /**
     * The idle lets the form's first database callback run before the test touches the form.
     */
    private static CreateMatchActivity openForm() {
        CreateMatchActivity form = Robolectric.buildActivity(CreateMatchActivity.class).setup().get();
        shadowOf(form.getMainLooper()).idle();
        return form;
    }

    @Test
    public void formWritesTheFirstMatchAndHomeListsIt() throws Exception {
        File database = TestSupport.useDatabase("{}");
        CreateMatchActivity form = openForm();
        // Every field gets a distinct "v"+id value, so an assertion can tell which field ended up
        // under which key, as the PremiumTeam3 check does.
        int[] ids = {R.id.match, R.id.match_league, R.id.team1_logo, R.id.team2_logo, R.id.match_info,
                R.id.risk_team, R.id.safe_team, R.id.premiumteam1, R.id.premiumteam2, R.id.premiumteam3};
        for (int id : ids) {
            ((EditText) form.findViewById(id)).setText("v" + id);
        }
        ((EditText) form.findViewById(R.id.match)).setText("India vs Kenya");

        long now = SystemClock.uptimeMillis();
        // The date field reacts to a touch while the time field takes a click, so an ACTION_DOWN
        // event is sent here.
        form.findViewById(R.id.match_date).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 11 shows as 12 in the field.
        datePicker.updateDate(2040, 11, 30);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(form.getMainLooper()).idle();
        assertEquals("12/30/40", ((EditText) form.findViewById(R.id.match_date)).getText().toString());
        form.findViewById(R.id.match_time).performClick();
        TimePickerDialog timePicker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        timePicker.updateTime(18, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(form.getMainLooper()).idle();
        // a date changed after the time is what gets stored
        form.findViewById(R.id.match_date).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // getLatestDialog now returns the newly opened picker, not the one closed above.
        datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(2040, 11, 31);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(form.getMainLooper()).idle();

        // buttonclick is read directly from the activity's field.
        form.buttonclick.performClick();
        // An empty store gives the first match the key and Id "1".
        JsonObject written = stored(database).getAsJsonObject("1");
        assertEquals("1", written.get("Id").getAsString());
        assertEquals("India vs Kenya", written.get("Match").getAsString());
        assertEquals("v" + R.id.premiumteam3, written.get("PremiumTeam3").getAsString());
        assertEquals("12/31/40 18:5:00 GMT+05:30", written.get("DateAndTime").getAsString());
        // The form has no slide-image field, so SlideImage is written as an empty string, which
        // keeps the match out of the home slider.
        assertEquals("", written.get("SlideImage").getAsString());

        // After saving, the form starts MainActivity; building it from that intent shows the new
        // future match as the only fixtures row.
        Intent home = shadowOf(form).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        final RecyclerView fixtures = main.findViewById(R.id.recycle_features);
        idleUntil(() -> fixtures.getChildCount() == 1);
        assertEquals("India vs Kenya", ((TextView) fixtures.getChildAt(0).findViewById(R.id.row_match)).getText().toString());
    }

    @Test
    public void nextMatchIsNumberedAfterTheHighestId() throws Exception {
        // The highest numeric id is 10, while a string comparison would pick "9", so the expected
        // "11" shows that ids are compared as numbers.
        File database = TestSupport.useDatabase(matches(match("9", TestSupport.PAST, "", ""),
                match("10", TestSupport.PAST, "", "")));
        // This first form is opened, idled and destroyed so that the end of the test can check its
        // listener is gone.
        ActivityController<CreateMatchActivity> closed = Robolectric.buildActivity(CreateMatchActivity.class).setup();
        shadowOf(closed.get().getMainLooper()).idle();
        closed.destroy();

        // Only create() has run, so the matches have not arrived yet and the submit button is
        // still disabled.
        ActivityController<CreateMatchActivity> opening = Robolectric.buildActivity(CreateMatchActivity.class).create();
        // no number to give before the matches have arrived
        assertFalse(opening.get().buttonclick.isEnabled());
        CreateMatchActivity form = opening.start().resume().visible().get();
        shadowOf(form.getMainLooper()).idle();
        // The button is enabled once the idle has delivered the matches and the next id is known.
        assertTrue(form.buttonclick.isEnabled());
        form.buttonclick.performClick();
        assertTrue(stored(database).has("11"));
        assertEquals("11", stored(database).getAsJsonObject("11").get("Id").getAsString());
        // This idle lets the database deliver the new match 11 to any listener still attached; the
        // closed form's ids staying at 10 shows it received nothing.
        shadowOf(form.getMainLooper()).idle();
        // the closed form no longer follows the matches
        assertEquals(10, closed.get().ids);
    }
}

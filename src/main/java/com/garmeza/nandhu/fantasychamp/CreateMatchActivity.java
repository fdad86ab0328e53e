/*
 * A form that adds one match under "Matches". The date and time pickers build a DateAndTime string
 * in CompletedFragment's pattern. A value listener keeps ids at the last child's Id, and the
 * button writes each field of a new child keyed ids + 1, then opens MainActivity. onCreate must
 * bind the views with ButterKnife before setMatchDate and setMatchTime attach listeners to them.
 * The button stays disabled until the first snapshot arrives. onDestroy detaches the listener.
 */
package com.garmeza.nandhu.fantasychamp;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CreateMatchActivity extends AppCompatActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it.
     */
    @BindView(R.id.match_league)
    TextInputEditText matchLeague;
    @BindView(R.id.team1_logo)
    TextInputEditText team1Logo;
    @BindView(R.id.team2_logo)
    TextInputEditText team2Logo;
    @BindView(R.id.match_date)
    TextInputEditText matchDate;
    @BindView(R.id.match_time)
    TextInputEditText matchTime;
    @BindView(R.id.match_info)
    TextInputEditText matchInfo;
    @BindView(R.id.risk_team)
    TextInputEditText riskTeam;
    @BindView(R.id.safe_team)
    TextInputEditText safeTeam;
    @BindView(R.id.buttonclick)
    Button buttonclick;
    @BindView(R.id.parent)
    RelativeLayout parent;
    @BindView(R.id.match)
    TextInputEditText match;
    @BindView(R.id.premiumteam1)
    TextInputEditText premium1;
    @BindView(R.id.premiumteam2)
    TextInputEditText premium2;
    @BindView(R.id.premiumteam3)
    TextInputEditText premium3;

    FirebaseDatabase database;
    DatabaseReference myRef;
    /**
     * Holds only the Id of the last child seen. It is null until a snapshot with at least one
     * child arrives.
     */
    MatchParams model;


    /**
     * Holds the picked date; it starts at the current date, which is where the date dialog first
     * opens.
     */
    Calendar myCalendar;
    String selectedDate;
    String selectedTime;
    String combinedDateTime;

    /**
     * Defaults to 0, so with no existing matches the first one is written under key "1".
     */
    int ids;
    ValueEventListener matchesListener;
    int currentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_match);
        ButterKnife.bind(this);

        database = FirebaseDatabase.getInstance();

        setMatchDate();
        setMatchTime();

        myRef = database.getReference("Matches");
        // Keeps ids equal to the Id of the last child returned; new matches are numbered one past
        // it, so ids must be numeric strings or parseInt throws. The button waits for the first
        // snapshot.
        buttonclick.setEnabled(false);
        matchesListener = myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {


                    model = new MatchParams();
                    String id = (String) postSnapshot.child("Id").getValue();
                    model.setId(id);

                }
                // no matches yet: keep ids at its current value
                if (model != null) {
                    Log.d("ID", model.getId());
                    ids=Integer.parseInt(model.getId());
                }
                buttonclick.setEnabled(true);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


        buttonclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With ids = 7 the new child is "Matches/8". ids changes only in onDataChange, so
                // clicks before a new snapshot reuse the same key and overwrite that child.
                currentId=ids+1;

                String nameroot=String.valueOf(currentId);

                // myRef now points at the new child, not at "Matches"; onDestroy therefore takes a
                // fresh "Matches" reference to remove the listener.
                myRef=database.getReference("Matches").child(nameroot);
                // Each field is a separate setValue, not one map write, so listeners on "Matches"
                // may see the child with only some fields set.
                myRef.child("Id").setValue(nameroot);
                myRef.child("MatchLeague").setValue(matchLeague.getText().toString());
                myRef.child("Team1Logo").setValue(team1Logo.getText().toString());
                myRef.child("Team2Logo").setValue(team2Logo.getText().toString());
                // combinedDateTime is null until a time has been picked, and contains "null" as
                // the date part until a date has been picked too.
                myRef.child("DateAndTime").setValue(combinedDateTime);
                myRef.child("MatchInfo").setValue(matchInfo.getText().toString());
                myRef.child("RiskTeam").setValue(riskTeam.getText().toString());
                myRef.child("SafeTeam").setValue(safeTeam.getText().toString());
                myRef.child("Match").setValue(match.getText().toString());
                // Written as an empty string; readMatch does not read this child.
                myRef.child("SlideImage").setValue("");

                myRef.child("PremiumTeam1").setValue(premium1.getText().toString());
                myRef.child("PremiumTeam2").setValue(premium2.getText().toString());
                myRef.child("PremiumTeam3").setValue(premium3.getText().toString());




                // This activity is not finished, so it stays on the back stack under MainActivity.
                Intent intent = new Intent(CreateMatchActivity.this, MainActivity.class);
                startActivity(intent);
            }
             });
        }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        database.getReference("Matches").removeEventListener(matchesListener);
    }

    private void setMatchTime() {
        matchTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens at the current hour and minute in the device's zone.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(CreateMatchActivity.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        timePicker.setIs24HourView(true);
                        // Numbers are not zero-padded, so 9 and 5 give "9:5:00". SimpleDateFormat
                        // still parses these, because parsing does not enforce the field width
                        // here.
                        selectedTime = selectedHour + ":" + selectedMinute+":00";
                        matchTime.setText(selectedTime);

                        combineDateTime();
                        Log.d("combined", combinedDateTime);
                        // This parse only logs the resulting milliseconds as a check; a failure
                        // prints a stack trace and nothing is stored.
                        SimpleDateFormat sdf = new SimpleDateFormat(CompletedFragment.DATE_AND_TIME_PATTERN);
                        Date mDate;
                        try {
                            mDate = sdf.parse(combinedDateTime);
                            long timeInMilliseconds = mDate.getTime();
                            System.out.println("Date in milli :: " + timeInMilliseconds);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, hour, minute, true);//Yes 24 hour time
                mTimePicker.setTitle("Select Time");
                mTimePicker.show();
            }
        });
    }

    private void setMatchDate() {
        myCalendar = Calendar.getInstance();

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is 0-based, as Calendar.MONTH is, so it is set without adjustment.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel();
            }

        };

        matchDate.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The dialog opens on ACTION_DOWN only, so one tap shows it once. Returning false
                // lets the field go on handling the touch itself.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    new DatePickerDialog(CreateMatchActivity.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH)).show();
                }
                return false;
            }
        });
    }

    private void updateLabel() {

        String myFormat = "MM/dd/yy";
        // Locale.US keeps the digits and separators in the form the MM/dd/yy part of the parse
        // pattern expects.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        selectedDate = sdf.format(myCalendar.getTime());
        matchDate.setText(selectedDate);
        // The combined string is rebuilt only after a time exists; picking the time later builds
        // it in onTimeSet instead.
        if (selectedTime != null) {
            combineDateTime();
        }
    }

    // Yields e.g. "07/14/21 18:30:00 GMT+05:30"; the zone suffix is read back with the time.
    private void combineDateTime() {
        // The zone is fixed at GMT+05:30 whatever the device's zone, so the picked clock time is
        // read as that zone's time.
        combinedDateTime = selectedDate + " " + selectedTime + " GMT+05:30";
    }
}

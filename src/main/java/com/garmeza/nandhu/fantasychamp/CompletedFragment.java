/*
 * Shows finished matches from the "Matches" database node, newest first. The listener reads every
 * child into a MatchParams through readMatch. It splits the matches on whether their DateAndTime
 * falls after the current time, reverses the earlier ones, and hands at most five to a DataAdapter
 * in "complete" mode. The lists are fields that are cleared and refilled, not rebuilt.
 * isDataChanged is set after the first handled snapshot and never cleared, so later snapshots
 * leave the shown list as it is. onCreateView attaches the listener and onDestroyView detaches it
 * through the same myRef1 and matchesListener fields.
 */
package com.garmeza.nandhu.fantasychamp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CompletedFragment extends Fragment {

    FirebaseDatabase database;

    /**
     * Reference to "Matches", kept so onDestroyView can remove the listener from the same node it
     * was added to.
     */
    DatabaseReference myRef1;
    MatchParams matchParams;
    /**
     * False until one snapshot has been turned into the list; once true, onDataChange does
     * nothing.
     */
    Boolean isDataChanged = false;
    /**
     * Replaced on each onCreateView, so onDestroyView removes the listener from the latest attach.
     */
    ValueEventListener matchesListener;

    /**
     * All matches from the last handled snapshot, in the order the database returned them.
     */
    ArrayList<MatchParams> matchParamsArrayList =new ArrayList<>();
    /**
     * Matches whose parsed time is not after now, including any whose date failed to parse.
     */
    ArrayList<MatchParams> BeforeCurrentTime = new ArrayList<>();
    ArrayList<MatchParams> AfterCurrentTime = new ArrayList<>();
    /**
     * BeforeCurrentTime in reverse order, as fresh copies.
     */
    ArrayList<MatchParams> SortedBeforeCurrentTime = new ArrayList<>();
    /**
     * First five entries of SortedBeforeCurrentTime, or fewer; this is the list the adapter is
     * given.
     */
    ArrayList<MatchParams> SortedBeforeCurrentTimeTop = new ArrayList<>();


    /**
     * How a match's DateAndTime is written and read: the hour is 0-23 and the zone suffix, such as
     * "GMT+05:30", is read with it.
     */
    static final String DATE_AND_TIME_PATTERN = "MM/dd/yy HH:mm:ss z";

    /** One match of the "Matches" node; FeaturesFragment reads its matches the same way. */
    static MatchParams readMatch(DataSnapshot postSnapshot) {
        // A missing child yields null for that field. A child holding a non-string value, such as
        // a number stored for Id, makes its cast throw ClassCastException.
        MatchParams matchParams = new MatchParams();

        String MatchLeague = (String) postSnapshot.child("MatchLeague").getValue();
        matchParams.setMatchleague(MatchLeague);

        String Team1Logo = (String) postSnapshot.child("Team1Logo").getValue();
        matchParams.setTeam1logo(Team1Logo);

        String Team2Logo = (String) postSnapshot.child("Team2Logo").getValue();
        matchParams.setTeam2logo(Team2Logo);

        String DateAndTime = (String) postSnapshot.child("DateAndTime").getValue();
        matchParams.setDateandtime(DateAndTime);

        String MatchInfo = (String) postSnapshot.child("MatchInfo").getValue();
        matchParams.setMatchinfo(MatchInfo);

        String RiskTeam = (String) postSnapshot.child("RiskTeam").getValue();
        matchParams.setRiskteam(RiskTeam);

        String SafeTeam = (String) postSnapshot.child("SafeTeam").getValue();
        matchParams.setSafeteam(SafeTeam);

        String Match = (String) postSnapshot.child("Match").getValue();
        matchParams.setMatch(Match);

        String PremiumTeam1 = (String) postSnapshot.child("PremiumTeam1").getValue();
        matchParams.setPremiumteam1(PremiumTeam1);

        String PremiumTeam2 = (String) postSnapshot.child("PremiumTeam2").getValue();
        matchParams.setPremiumteam2(PremiumTeam2);

        String PremiumTeam3 = (String) postSnapshot.child("PremiumTeam3").getValue();
        matchParams.setPremiumteam3(PremiumTeam3);

        String ID = (String) postSnapshot.child("Id").getValue();
        matchParams.setId(ID);

        return matchParams;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_completed,container,false);
        database = FirebaseDatabase.getInstance();

        myRef1 = database.getReference("Matches");

        // The listener is attached on every onCreateView and removed when the view is destroyed.
        matchesListener = myRef1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(!isDataChanged) {

                    // Cleared first so a snapshot replaces the previous contents instead of
                    // appending to them.
                    matchParamsArrayList.clear();

                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                        matchParamsArrayList.add(readMatch(postSnapshot));

                    }

                    AfterCurrentTime.clear();
                    BeforeCurrentTime.clear();


                    for (int i = 0; i < matchParamsArrayList.size(); i++) {
                        // Stays 0 when parsing fails, and 0 is never after the current time, so an
                        // unparseable match is filed as completed.
                        long epoch = 0;
                        // For example "07/14/21 18:30:00 GMT+05:30" parses to 13:00 UTC on that
                        // day, because the zone suffix shifts the result.
                        SimpleDateFormat sdf = new SimpleDateFormat(DATE_AND_TIME_PATTERN);
                        Date mDate;
                        try {
                            // A match whose DateAndTime child is missing gives "null" here, which
                            // fails to parse like any other bad date.
                            mDate = sdf.parse(String.valueOf(matchParamsArrayList.get(i).getDateandtime()));
                            epoch = mDate.getTime();
                            System.out.println("date :: " + matchParamsArrayList.get(i).getDateandtime());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // A match exactly at the current millisecond counts as completed, since
                        // only a strictly later time goes to AfterCurrentTime.
                        if (epoch > System.currentTimeMillis()) {
                            AfterCurrentTime.add(matchParamsArrayList.get(i));
                        } else {
                            BeforeCurrentTime.add(matchParamsArrayList.get(i));
                        }

                    }

                    SortedBeforeCurrentTime.clear();

                    // Walks BeforeCurrentTime backwards so the entries last returned by the
                    // database come first; "most recent" holds only if child order matches time
                    // order.
                    for (int i = BeforeCurrentTime.size() - 1; i >= 0; i--) {
                        // Each entry is copied into a fresh MatchParams, so the adapter's list
                        // shares no objects with BeforeCurrentTime.
                        matchParams = new MatchParams();
                        matchParams.setMatchleague(BeforeCurrentTime.get(i).matchleague);
                        matchParams.setTeam1logo(BeforeCurrentTime.get(i).team1logo);
                        matchParams.setTeam2logo(BeforeCurrentTime.get(i).team2logo);
                        matchParams.setDateandtime(BeforeCurrentTime.get(i).dateandtime);
                        matchParams.setMatchinfo(BeforeCurrentTime.get(i).matchinfo);
                        matchParams.setRiskteam(BeforeCurrentTime.get(i).riskteam);
                        matchParams.setSafeteam(BeforeCurrentTime.get(i).safeteam);
                        matchParams.setMatch(BeforeCurrentTime.get(i).match);
                        matchParams.setPremiumteam1(BeforeCurrentTime.get(i).premiumteam1);
                        matchParams.setPremiumteam2(BeforeCurrentTime.get(i).premiumteam2);
                        matchParams.setPremiumteam3(BeforeCurrentTime.get(i).premiumteam3);
                        matchParams.setId(BeforeCurrentTime.get(i).id);


                        SortedBeforeCurrentTime.add(matchParams);
                    }

                    Log.d("arraysize", "" + matchParamsArrayList.size());
                    if (!matchParamsArrayList.isEmpty()) {
                        // Guarded because get(0) on an empty list would throw; a missing league
                        // logs as "null", since Log.d rejects a null message.
                        Log.d("matchleague", "" + matchParamsArrayList.get(0).getMatchleague());
                    }


                    // Found through the view captured from onCreateView; the layout manager and
                    // adapter are set again each time this block runs.
                    RecyclerView recyclerView = view.findViewById(R.id.recycle_completed);
                    recyclerView.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);

                    // show at most the five most recent completed matches
                    SortedBeforeCurrentTimeTop.clear();
                    // subList takes indices 0 up to min(5, size), so 3 entries give all 3 and an
                    // empty list gives none without throwing. addAll copies the references out of
                    // the sublist view.
                    SortedBeforeCurrentTimeTop.addAll(SortedBeforeCurrentTime.subList(0, Math.min(5, SortedBeforeCurrentTime.size())));


                    DataAdapter adapter = new DataAdapter(getActivity(), SortedBeforeCurrentTimeTop, "complete");
                    recyclerView.setAdapter(adapter);

                    // Set last, so a snapshot that throws part way through leaves the flag false
                    // and the next snapshot is processed.
                    isDataChanged=true;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this the listener would outlive the view and keep a reference to it.
        myRef1.removeEventListener(matchesListener);
    }
}

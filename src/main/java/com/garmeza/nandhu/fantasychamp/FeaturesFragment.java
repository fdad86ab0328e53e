/*
 * Subscribes to the "Matches" node while its view exists and, from the first snapshot only, keeps
 * the matches whose DateAndTime parses to an instant after now, in the node's child order. Each
 * child becomes a MatchParams through CompletedFragment.readMatch, and its time is parsed with
 * CompletedFragment's DATE_AND_TIME_PATTERN, so both lists read matches the same way. The
 * RecyclerView is set up inside the callback, with a DataAdapter tagged "features" over the same
 * list. onDestroyView removes the listener that onCreateView added.
 */
package com.garmeza.nandhu.fantasychamp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

/**
 * Lists the matches of the "Matches" node whose start time is still ahead, in the database's
 * order.
 */
public class FeaturesFragment extends Fragment {

    /**
     * Becomes true once the list has been built; it belongs to the fragment, not to the view.
     */
    Boolean isDataChanged = false;
    /**
     * Filled by the first snapshot and handed to the DataAdapter as it is.
     */
    ArrayList<MatchParams> AfterCurrentTime = new ArrayList<>();
    DatabaseReference matchesRef;
    ValueEventListener matchesListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_features, container, false);

        matchesRef = FirebaseDatabase.getInstance().getReference("Matches");
        // addValueEventListener returns the listener it was given, and keeping it lets
        // onDestroyView detach this exact object.
        matchesListener = matchesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // As in CompletedFragment, only the first snapshot builds the list.
                if (isDataChanged) {
                    return;
                }
                AfterCurrentTime.clear();
                SimpleDateFormat sdf = new SimpleDateFormat(CompletedFragment.DATE_AND_TIME_PATTERN);
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MatchParams matchParams = CompletedFragment.readMatch(postSnapshot);
                    try {
                        // String.valueOf turns a missing time into "null", which fails to parse
                        // and lands in the catch, so a match with no DateAndTime is left out
                        // without stopping the loop. The comparison is strict: a start half an
                        // hour ahead has a larger epoch time than currentTimeMillis and is kept,
                        // while a start at this very millisecond is not.
                        if (sdf.parse(String.valueOf(matchParams.getDateandtime())).getTime() > System.currentTimeMillis()) {
                            AfterCurrentTime.add(matchParams);
                        }
                    } catch (ParseException e) {
                        // A bad time skips only that match; the rest of the snapshot is still
                        // read.
                        e.printStackTrace();
                    }
                }

                RecyclerView recyclerView = view.findViewById(R.id.recycle_features);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(new DataAdapter(getActivity(), AfterCurrentTime, "features"));
                // Set after the adapter is attached, so later snapshots from the still-registered
                // listener return at the top.
                isDataChanged = true;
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
        // Without this, the listener would keep firing for a view that has been destroyed.
        matchesRef.removeEventListener(matchesListener);
    }
}

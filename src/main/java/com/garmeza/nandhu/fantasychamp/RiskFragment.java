/*
 * Shows the risk-team image for the match supplied by the hosting TabActivity. If the match has no
 * risk-team URL, it shows a "coming soon" text instead. Picasso loads the image asynchronously,
 * and the progress bar is hidden once the load succeeds.
 */
package com.garmeza.nandhu.fantasychamp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class RiskFragment extends Fragment {
    ImageView riskTeam;
    ProgressBar progressBar;
    TextView comingsoon;
    MatchParams matchParams;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The cast requires the host to be a TabActivity.
        TabActivity tabActivity=(TabActivity)getActivity();
        View rootView=inflater.inflate(R.layout.fragment_two,container,false);
        progressBar=rootView.findViewById(R.id.homeprogress);
        matchParams=tabActivity.MatchData();
        riskTeam=rootView.findViewById(R.id.risk_image);
        comingsoon=rootView.findViewById(R.id.coming_soon_1);
         // Only the exact empty string picks the placeholder. Any other value, including spaces,
         // is handed to Picasso as a URL.
         if(matchParams.getRiskteam().equals("")){
         progressBar.setVisibility(View.GONE);
         riskTeam.setVisibility(View.GONE);
         comingsoon.setVisibility(View.VISIBLE);
        }
        else{
             // The spinner is shown before the load starts so it covers the wait. onError is
             // empty, so a failed load leaves it spinning over a blank image.
             progressBar.setVisibility(View.VISIBLE);
             riskTeam.setVisibility(View.VISIBLE);
             comingsoon.setVisibility(View.GONE);
         Picasso.with(getActivity()).load(matchParams.getRiskteam()).fit().into(riskTeam,new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
        }
        return rootView;
    }

}

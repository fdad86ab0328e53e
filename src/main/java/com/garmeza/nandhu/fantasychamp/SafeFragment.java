/*
 * Shows the safe-team image for the match supplied by the hosting TabActivity. If the safe-team
 * URL is empty, it shows a "coming soon" text instead. The image loads asynchronously through
 * Picasso, and the progress bar stays visible until that load succeeds.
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

public class SafeFragment extends Fragment {
    ImageView safeImage;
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
        View rootView=inflater.inflate(R.layout.fragment_three,container,false);
         progressBar=rootView.findViewById(R.id.homeprogress1);
        matchParams=tabActivity.MatchData();
        safeImage=rootView.findViewById(R.id.safe_image);
        comingsoon=rootView.findViewById(R.id.coming_soon_2);
        // Only the exact empty string picks the placeholder. Any other value is treated as an
        // image URL.
        if(matchParams.getSafeteam().equals("")){
            progressBar.setVisibility(View.GONE);
            comingsoon.setVisibility(View.VISIBLE);
            safeImage.setVisibility(View.GONE);
        }
        else {
            // The spinner is made visible before loading so it shows during the wait.
            progressBar.setVisibility(View.VISIBLE);
            comingsoon.setVisibility(View.GONE);
            safeImage.setVisibility(View.VISIBLE);
        Picasso.with(getActivity()).load(matchParams.getSafeteam()).fit().into(safeImage, new Callback() {
            @Override
            public void onSuccess() {
                progressBar.setVisibility(View.GONE);
            }

            // A failed load does nothing, so the spinner keeps running and the image stays blank.
            @Override
            public void onError() {

            }
        });
        }
        return rootView;
    }
}

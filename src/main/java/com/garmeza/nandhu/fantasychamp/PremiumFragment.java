/*
 * Builds the premium-team tab for the match supplied by the hosting TabActivity. An integer stored
 * in the "MyPref" preferences under the match id picks the layout. A value of 2 shows the three
 * premium team images directly. Any other value treats the match as locked: it shows the images
 * only for match id "100", shows the other scroll view for every other id, and wires the pay
 * button to PaymentNew. Each image loads asynchronously through Picasso, and its progress bar is
 * hidden only when that load succeeds.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class PremiumFragment extends Fragment {
   ImageView prem1,prem2,prem3;
    ProgressBar progressBar2,progressBar1,progressBar3;
    Button payu;
    ScrollView scroll1,scrollprem;
    TextView textView_match_pay;
    SharedPreferences pref;
    MatchParams matchParams;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // "MyPref" keeps an unlock state per match id.
        pref=getActivity().getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        // The cast requires the host activity to be a TabActivity; any other host throws
        // ClassCastException here.
        TabActivity tabActivity=(TabActivity)getActivity();
        matchParams=tabActivity.MatchData();
        View rootView=inflater.inflate(R.layout.fragment_four,container,false);
        progressBar2=rootView.findViewById(R.id.homeprogress2_prem);
        progressBar1=rootView.findViewById(R.id.homeprogress1_prem);
        progressBar3=rootView.findViewById(R.id.homeprogress3_prem);
        prem1=rootView.findViewById(R.id.prem_image1);
        prem2=rootView.findViewById(R.id.prem_image2);
        prem3=rootView.findViewById(R.id.prem_image3);
        scroll1=rootView.findViewById(R.id.scroll_1);
        scrollprem=rootView.findViewById(R.id.scroll_payment);
        textView_match_pay=rootView.findViewById(R.id.match_pay);
        // The ten-rupee figure is part of this fixed text and is not read from MatchParams.
        textView_match_pay.setText("Click below pay button to pay 10 rupees for "+matchParams.getMatch()+" Premium team");
        payu=rootView.findViewById(R.id.payu);
          // A match with no stored entry gets 0 and counts as locked. Only exactly 2 takes the
          // unlocked branch, so 1 or any other value is also treated as locked.
          int key=pref.getInt(matchParams.getId(),0);
          Log.d("key",""+key);
        if(key!=2) {
            Log.d("matchparamlog", matchParams.getId());
            // The id is compared as a string, and "100" is the only locked id whose premium images
            // are shown before payment.
            if (matchParams.getId().equals("100")) {
                scroll1.setVisibility(View.GONE);
                scrollprem.setVisibility(View.VISIBLE);
                Log.d("premiumtem", matchParams.getPremiumteam1() + " " + matchParams.getPremiumteam2() + " " + matchParams.getPremiumteam3());
                // Images load only when all three URLs are non-null and at least one is non-empty,
                // and an empty one is skipped; its progress bar keeps spinning.
                if (!(matchParams.getPremiumteam1() == null || matchParams.getPremiumteam2() == null || matchParams.getPremiumteam3() == null) && ((!matchParams.getPremiumteam1().equals("")) || (!matchParams.getPremiumteam2().equals("")) || (!matchParams.getPremiumteam3().equals("")))) {
                    // For example, URLs "u1", "", "" load only prem1, while any null URL means
                    // nothing loads and all three bars stay visible. fit() waits until the
                    // ImageView is measured and then scales the image to its bounds.
                    if (!matchParams.getPremiumteam1().equals("")) Picasso.with(getActivity()).load(matchParams.getPremiumteam1()).fit().into(prem1, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar1.setVisibility(View.GONE);
                        }

                        // A failed load does nothing here, so the spinner stays visible and the
                        // image stays empty.
                        @Override
                        public void onError() {

                        }
                    });
                    if (!matchParams.getPremiumteam2().equals("")) Picasso.with(getActivity()).load(matchParams.getPremiumteam2()).fit().into(prem2, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar2.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {

                        }
                    });
                    if (!matchParams.getPremiumteam3().equals("")) Picasso.with(getActivity()).load(matchParams.getPremiumteam3()).fit().into(prem3, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar3.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            } else {
                // Every other locked match shows scroll1 and hides the premium images.
                scroll1.setVisibility(View.VISIBLE);
                scrollprem.setVisibility(View.GONE);
            }
            // The click listener is set only in the locked branch, so an unlocked match's pay
            // button does nothing when tapped.
            payu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes the same MatchParams under "data", which PaymentNew casts back in its
                    // onCreate.
                    Intent intent = new Intent(getActivity(), PaymentNew.class);
                    intent.putExtra("data", matchParams);
                    startActivity(intent);

                }


            });
        }
        else {
            // Unlocked: the images are shown regardless of match id, with the same URL checks as
            // the locked branch.
            scroll1.setVisibility(View.GONE);
            scrollprem.setVisibility(View.VISIBLE);
            Log.d("premiumtem", matchParams.getPremiumteam1() + " " + matchParams.getPremiumteam2() + " " + matchParams.getPremiumteam3());
            if (!(matchParams.getPremiumteam1() == null || matchParams.getPremiumteam2() == null || matchParams.getPremiumteam3() == null) && ((!matchParams.getPremiumteam1().equals("")) || (!matchParams.getPremiumteam2().equals("")) || (!matchParams.getPremiumteam3().equals("")))) {
                if (!matchParams.getPremiumteam1().equals("")) Picasso.with(getActivity()).load(matchParams.getPremiumteam1()).fit().into(prem1, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar1.setVisibility(View.GONE);
                    }

                    // As in the locked branch, a failure leaves the matching progress bar
                    // spinning.
                    @Override
                    public void onError() {

                    }
                });
                if (!matchParams.getPremiumteam2().equals("")) Picasso.with(getActivity()).load(matchParams.getPremiumteam2()).fit().into(prem2, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar2.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError() {

                    }
                });
                if (!matchParams.getPremiumteam3().equals("")) Picasso.with(getActivity()).load(matchParams.getPremiumteam3()).fit().into(prem3, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar3.setVisibility(View.GONE);

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
        // The view is returned straight away whichever branch ran. Image loads finish later and
        // hide their bars through the callbacks.
        return rootView;
    }
}

/*
 * Home tab: shows an image slider filled from the "Matches" node of the realtime database and a
 * pager with two child-fragment tabs. onCreateView attaches a value listener; its first snapshot
 * becomes a list of MatchParams holding only each child's SlideImage value, and every non-empty
 * value becomes a slide. After that the progress bar is hidden and the content shown, and on one
 * device brand an autostart prompt may appear until the user accepts it. The listener,
 * isDataChanged and the slider views are shared with the lifecycle methods, and onDestroyView
 * detaches the listener that onCreateView attached.
 */
package com.garmeza.nandhu.fantasychamp;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class MainScreen extends Fragment  {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    LinearLayout parentLinear;
    FirebaseDatabase database;
    DatabaseReference myRef1;
    MatchParams matchParams;
    PagerIndicator pagerIndicator;
    /**
     * Preferences file "MyPref"; its "key" entry becomes 2 once the user accepts the autostart
     * prompt.
     */
    SharedPreferences pref;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View   view = inflater.inflate(R.layout.activity_home,container,false);
       sliderLayout = view.findViewById(R.id.sliderLayout);
       parentLinear = view.findViewById(R.id.parentLinear);
       slideRelative = view.findViewById(R.id.slider_card);
       pagerIndicator = view.findViewById(R.id.custom_indicator);
       progressBar = view.findViewById(R.id.homeprog);


       pref=getActivity().getSharedPreferences("MyPref",Context.MODE_PRIVATE);
      // Final so the dialog's YES handler can write through it later.
      final SharedPreferences.Editor editor=pref.edit();





        database = FirebaseDatabase.getInstance();
        myRef1 = database.getReference("Matches");
        // The listener stays attached until the view is destroyed and fires again on every change
        // under "Matches", but isDataChanged limits the rebuild to the first delivery.
        slideListener = myRef1.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange( DataSnapshot dataSnapshot) {
                if(!isDataChanged){
                    // Cleared first so the list holds only this snapshot's children.
                    slideimagearray.clear();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {

                        matchParams = new MatchParams();
                        // Each child contributes only its SlideImage value; a child without one
                        // counts as having an empty one.
                        String SlideImage = (String) postSnapshot.child("SlideImage").getValue();
                        matchParams.setSlideimage(SlideImage == null ? "" : SlideImage);
                        slideimagearray.add(matchParams);

                    }
                    // Guarded so an empty snapshot does not fail on get(0).
                    if (!slideimagearray.isEmpty()) {
                        Log.d("slideimage", slideimagearray.get(0).getSlideimage());
                        Log.d("stringurl", slideimagearray.get(0).getSlideimage());
                    }
                    // Each child with a non-empty image value becomes one slide; for values "a",
                    // "" and "b" the list has three entries and the slider two slides.
                    for (int i = 0; i < slideimagearray.size(); i++) {
                        if (!slideimagearray.get(i).getSlideimage().equals("")) {
                            DefaultSliderView defaultSliderView = new DefaultSliderView(getActivity());


                            defaultSliderView.image(slideimagearray.get(i).getSlideimage())

                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            defaultSliderView.bundle(new Bundle());
                            defaultSliderView.getBundle()
                                    .putString("extra", "");
                            sliderLayout.addSlider(defaultSliderView);
                            // Set again with the same values for every slide added, with a slide
                            // interval of 3000 ms; when there are no slides they are not set here.
                            sliderLayout.setCustomAnimation(new DescriptionAnimation());
                            sliderLayout.setCustomIndicator(pagerIndicator);
                            sliderLayout.setDuration(3000);
                        }
                    }
                    // Hidden once the snapshot is handled, even when it yielded no slides.
                    progressBar.setVisibility(View.GONE);
                    // The brand is compared ignoring case. A stored 0, the default, means the
                    // prompt was never accepted; only YES stores 2, so after NO the prompt appears
                    // again on a later first delivery.
                    if (Build.BRAND.equalsIgnoreCase("xiaomi")){
                        int j=pref.getInt("key",0);
                        Log.d("key",j+"");
                        if (j!=2){

                        AlertDialog.Builder alertDialog=new AlertDialog.Builder(getActivity());
                        alertDialog.setTitle("AutoStart");
                        alertDialog.setMessage("Please allow autostart for xiaomi device to run smoothly");
                        alertDialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent=new Intent();
                                // Opens the brand's autostart settings screen by explicit package
                                // and class name.
                                intent.setComponent(new ComponentName("com.miui.securitycenter","com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                startActivity(intent);
                                // Written after the launch, so the prompt is marked done only once
                                // startActivity has returned.
                                editor.putInt("key",2);
                                editor.apply();
                            }
                        });
                        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        // Any exception from show is swallowed so the content below is still made
                        // visible.
                        try{
                            alertDialog.show();
                        }catch(Exception e){

                        }
                        }
                    }
                    parentLinear.setVisibility(View.VISIBLE);
                    slideRelative.setVisibility(View.VISIBLE);
                    // Set only after all of the steps above have run.
                    isDataChanged= true;
                }
            }

            // A cancelled read is ignored, leaving the progress bar visible and the content
            // hidden.
            @Override
            public void onCancelled( DatabaseError databaseError) {

            }
        });

        viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = view.findViewById(R.id.tabs);
        // Tab labels are taken from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        if (progressBar.getVisibility()== View.GONE){

        }


       return view;

    }

    SliderLayout sliderLayout;
    ProgressBar progressBar;
    RelativeLayout slideRelative;
    String s = "hello";
    /**
     * Reused across deliveries; holds one entry per child of the last snapshot processed.
     */
    ArrayList<MatchParams> slideimagearray = new ArrayList<>();
    /**
     * Stays true once the first snapshot has been turned into slides.
     */
    Boolean isDataChanged = false;
    /**
     * Kept so onDestroyView can detach the same listener that onCreateView attached.
     */
    ValueEventListener slideListener;

    private void setupViewPager(ViewPager viewPager) {
        // Uses the adapter nested in TabActivity, not the ViewPagerAdapter declared in this class;
        // the pages are this fragment's children.
        TabActivity.ViewPagerAdapter adapter = new TabActivity.ViewPagerAdapter(getChildFragmentManager());
        // Page order is FIXTURES then COMPLETED; each title goes with the fragment added in the
        // same call.
        adapter.addFragment(new FeaturesFragment(), "FIXTURES");
        adapter.addFragment(new CompletedFragment(), "COMPLETED");
        viewPager.setAdapter(adapter);
    }

    /**
     * Backs a pager with two parallel lists: position i gives the i-th fragment and the i-th
     * title, and addFragment keeps both lists the same length. Pages added after it is set on a
     * pager are not announced, since nothing here calls notifyDataSetChanged.
     */
    static class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    public String sample()
    {
        return (s);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Rebinds the same indicator on each resume, whether or not the listener has added any
        // slide yet.
        sliderLayout.setCustomIndicator(pagerIndicator);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener so database updates no longer reach this fragment's released
        // views.
        myRef1.removeEventListener(slideListener);
    }
}

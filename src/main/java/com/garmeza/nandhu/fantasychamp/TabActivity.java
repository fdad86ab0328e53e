/*
 * Holds one match and shows its tips in a ViewPager whose tabs take their titles from the strings
 * given to addFragment, with Risk, Safe and Premium as pages 0, 1 and 2. The match is read from
 * the intent before the pages are created, so it is already set when a page calls MatchData().
 */
package com.garmeza.nandhu.fantasychamp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Tips of one match, given as the MatchParams extra "data": Risk, Safe and Premium pages, which
 * read the match through MatchData().
 */
public class TabActivity extends AppCompatActivity {
    MatchParams matchParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data" extra that DataAdapter puts; it is null if the activity was started without
        // that extra.
        matchParams = (MatchParams) getIntent().getSerializableExtra("data");
        setContentView(R.layout.activity_tab);
        ViewPager viewPager = findViewById(R.id.viewpager);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RiskFragment(), "RISK");
        adapter.addFragment(new SafeFragment(), "SAFE");
        adapter.addFragment(new PremiumFragment(), "PREMIUM");
        // The tab titles come from this adapter once setupWithViewPager links the TabLayout to the
        // pager.
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    /**
     * Pages reach the match through their activity rather than through their own arguments.
     */
    public MatchParams MatchData() {
        return matchParams;
    }

    /** MainScreen's pager adapter, reachable as TabActivity.ViewPagerAdapter. */
    public static class ViewPagerAdapter extends MainScreen.ViewPagerAdapter {
        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }
    }
}

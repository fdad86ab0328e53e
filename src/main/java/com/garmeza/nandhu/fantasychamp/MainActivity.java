/*
 * Hosts three tab fragments in one container and switches tabs by hiding the shown fragment and
 * showing the chosen one, so tabs are never removed and re-added. The field active is the state
 * every switch relies on: the navigation listener, the back-key handler and onResume read it, and
 * each switch hides the old active fragment before reassigning it. Fragments are added under tags
 * "1", "2" and "3" on first creation and found again by those tags after recreation. The refresh
 * icon restarts the activity by starting a new instance and finishing this one.
 */
package com.garmeza.nandhu.fantasychamp;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity{

    /**
     * active always points at one of the three tab fragments, the one currently shown; fragment1
     * is the home tab.
     */
    Fragment fragment1,fragment2,fragment3,active;
    BottomNavigationView bottomNavigationView;
    FragmentManager fm;
    TextView textTitle;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragment1 = new MainScreen();
        fragment2 = new NewsFragment();
        fragment3 = new SettingFragment();
        fm = getSupportFragmentManager();
        active = fragment1;
        // Only a fresh start adds fragments; after recreation the manager restores them itself,
        // and adding again would put a second copy of each tab in the container. Tabs 2 and 3 are
        // added hidden, and tab 1 is added last and visible.
        if (savedInstanceState == null) {
            fm.beginTransaction().add(R.id.frame_main, fragment2, "2").hide(fragment2).commit();
            fm.beginTransaction().add(R.id.frame_main, fragment3, "3").hide(fragment3).commit();
            fm.beginTransaction().add(R.id.frame_main, fragment1,"1").commit();
        } else {
            // Recreated: the fragment manager has put the tabs back, with the one shown before.
            fragment1 = fm.findFragmentByTag("1");
            fragment2 = fm.findFragmentByTag("2");
            fragment3 = fm.findFragmentByTag("3");
            // Whichever of tabs 2 and 3 is not hidden becomes active; if both are hidden, tab 1 is
            // taken as the shown one.
            active = !fragment2.isHidden() ? fragment2 : !fragment3.isHidden() ? fragment3 : fragment1;
        }

        bottomNavigationView = findViewById(R.id.bottom_navigation);
        imageView = findViewById(R.id.refresh);
        textTitle = findViewById(R.id.text_title);
        textTitle.setText(R.string.app_name);
        // The refresh icon belongs to tab 1 only; the listener hides it for the other tabs and
        // shows it again on return.
        imageView.setVisibility(View.VISIBLE);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(MainActivity.this, "refreshed", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(MainActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });


        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {

                        // Stays false for any other item id, so the bottom bar does not mark that
                        // item as selected.
                        boolean isSelected = false;
                        if(menuItem.getItemId()==R.id.action_favorites) {
                            fm.beginTransaction().hide(active).show(fragment1).commit();
                            active = fragment1;
                            textTitle.setText(R.string.app_name);
                            imageView.setVisibility(View.VISIBLE);
                            isSelected = true;
                        }
                        else if(menuItem.getItemId()==R.id.action_schedules) {
                            fm.beginTransaction().hide(active).show(fragment2).commit();
                            active = fragment2;
                            textTitle.setText("Latest News");
                            imageView.setVisibility(View.GONE);
                            isSelected = true;
                        }
                        else if(menuItem.getItemId()==R.id.action_music) {
                            fm.beginTransaction().hide(active).show(fragment3).commit();
                            active = fragment3;
                            textTitle.setText("Settings");
                            imageView.setVisibility(View.GONE);
                            isSelected = true;
                        }
                        return isSelected;
                    }
                });
    }





    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;

        // Only a first back press is taken here; repeats from holding the key, and all other keys,
        // go to the default handling.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR
                && keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // From tab 2 or 3, back returns to tab 1 instead of leaving; setSelectedItemId behaves
            // like tapping the item, so the listener also resets the title and the refresh icon.
            if(active == fragment2 || active == fragment3) {
                fm.beginTransaction().hide(active).show(fragment1).commit();
                active = fragment1;
                bottomNavigationView.setSelectedItemId(R.id.action_favorites);
            }
            else {
                // On tab 1, back closes this activity along with the activities below it in the
                // task that share its affinity.
                finishAffinity();
            }
            handled = true;
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onResume() {
        super.onResume();
        fm.beginTransaction().show(active);
    }
}

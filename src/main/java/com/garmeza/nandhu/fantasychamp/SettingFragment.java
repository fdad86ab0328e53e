package com.garmeza.nandhu.fantasychamp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Third tab: a plain settings page; the app has no setting to show yet.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; HomeTest expects its root to be a TextView reading "Settings".
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }
}

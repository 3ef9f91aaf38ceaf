package com.tt.peoplespace.modules.Notifications.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tt.peoplespace.R;

/**
 * Announcement tab: a plain screen, as no operation of the server serves announcements.
 */
public class AnnoncementFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_annoncement, container, false);
    }
}

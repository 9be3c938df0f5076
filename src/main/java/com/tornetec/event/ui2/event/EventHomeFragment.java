package com.tornetec.event.ui2.event;

import android.support.v4.app.Fragment;

/** PLACEHOLDER (owner: issue 8). */
public class EventHomeFragment extends Fragment {
}

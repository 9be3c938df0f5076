package com.tornetec.event.ui3;

import android.support.v4.app.Fragment;

/** PLACEHOLDER (owner: issue 9). */
public class ExpertsPlanFragment extends Fragment {
}

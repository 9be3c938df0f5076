package com.tornetec.event.ui2.expert;

/**
 * A category tab of the expert plan screen: that category's schemes, newest first ("sport_fid").
 */
public class ExpertSchemeFragment extends ExpertListFragment {
}

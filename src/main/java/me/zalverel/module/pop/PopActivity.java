/*
 * Hosts a translucent screen that only pops up the points dialog. onCreate reads the "points"
 * extra, and showPopup hands it to a new PointsDialogFragment under the "integral" argument key.
 */
package me.zalverel.module.pop;

import android.os.Bundle;

import com.tornetec.events.R;

import me.zalverel.hci.HciActivity;

public class PopActivity extends HciActivity {
    String points ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pop);
        setNavigationBarStatusBarTranslucent(this);
        points = getIntent().getStringExtra("points");

        showPopup();
    }

    private void showPopup() {

        PointsDialogFragment pointsDialog = PointsDialogFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString("integral",points);
        pointsDialog.setArguments(bundle);
        // The fragment was created just above, so on first show this check passes and the dialog
        // is shown with the "Automatically" tag.
        if (!pointsDialog.isAdded() && pointsDialog.getTag() == null) {
            pointsDialog.show(getSupportFragmentManager(), "Automatically");
        }
    }
}

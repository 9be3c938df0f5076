/*
 * Fills a match header from the launching intent's string extras and closes on the back arrow.
 * Nothing is loaded over the network, so the screen shows exactly what the caller passed.
 */
package me.zalverel.module.guess.electronic.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tornetec.events.R;

import me.zalverel.hci.HciActivity;

/** A match's detail: league and teams (extras leagueName, homeName, awayName, competitionId). */
public class ElectronicMatchDetailNewEditionActivity extends HciActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null. An absent extra leaves its TextView blank.
        setContentView(R.layout.activity_match_detail_new);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("leagueName"));
        ((TextView) findViewById(R.id.tv_homeTeam)).setText(getIntent().getStringExtra("homeName"));
        ((TextView) findViewById(R.id.tv_awayTeam)).setText(getIntent().getStringExtra("awayName"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

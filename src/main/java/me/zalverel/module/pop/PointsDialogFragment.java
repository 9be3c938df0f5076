/*
 * Shows a points message formatted from the integral argument and ends both the dialog and its
 * host activity when OK is tapped.
 */
package me.zalverel.module.pop;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tornetec.events.R;

/** The points the user holds ("integral"); OK closes it and its host. */
public class PointsDialogFragment extends DialogFragment {

    public static PointsDialogFragment newInstance() {
        return new PointsDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_points, container, false);
        ((TextView) view.findViewById(R.id.tvPoints)).setText(getString(R.string.points_got, getArguments().getString("integral")));
        // The dialog is dismissed before the activity is finished, so both go away in one tap with
        // no return to the host screen.
        view.findViewById(R.id.tvOk).setOnClickListener(v -> {
            dismiss();
            getActivity().finish();
        });
        return view;
    }
}

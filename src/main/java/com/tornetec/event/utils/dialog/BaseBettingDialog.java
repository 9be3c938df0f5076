/*
 * Shows a betting bottom sheet whose content is left to a subclass. onCreateView inflates the
 * shared betting layout and runs its setup in a fixed order. First it fills the public view
 * fields, then it registers the button container with this fragment as click handler, then it
 * enables the button and calls loadData. Because of that order, loadData can already use every
 * public view. onStart then gives the window a transparent background and pins it to the bottom at
 * full width.
 */
package com.tornetec.event.utils.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetec.event.R;

public abstract class BaseBettingDialog extends DialogFragment implements View.OnClickListener {
    private View rootView;

    public ListView listView;
    public LinearLayout bettingLayout;
    public ProgressBar progressBar;
    public TextView bettingText;

    private void bindViews(View rootView) {
        listView = rootView.findViewById(R.id.lvBet);
        bettingLayout = rootView.findViewById(R.id.llBetting);
        progressBar = rootView.findViewById(R.id.progress);
        bettingText = rootView.findViewById(R.id.tvBetting);
    }

    /**
     * The base version registers only the button container. The class implements
     * View.OnClickListener but does not define onClick, so the subclass supplies the handler that
     * these clicks reach.
     */
    protected void setClickListeners() {
        bettingLayout.setOnClickListener(this);
    }

    private void initContent() {
        // The button is enabled before loadData runs, so a subclass that needs it disabled while
        // data loads must do that inside loadData.
        bettingLayout.setEnabled(true);

        loadData();
    }

    /**
     * Runs every time the view is created, after all views are bound, so implementations can fill
     * listView or toggle progressBar directly.
     */
    public abstract void loadData();


//-----------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle must run before the Dialog is built, which is why the betDialog theme is
        // applied in onCreate rather than in onCreateView.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.betDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_betting, container, false);
        bindViews(rootView);
        setClickListeners();
        initContent();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart because the dialog's window exists by then.
        // WRAP_CONTENT height lets the sheet grow with its content while BOTTOM gravity keeps it
        // anchored.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

}

/*
 * Like BaseAsyncTask, but it ends through onResult rather than through onPostExecute. The dialog
 * is shown in onPreExecute and stays until a subclass calls onResult, which AsyncTask itself never
 * calls.
 */
package me.zalverel.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

/** A background request behind a loading dialog (message msgRes); onResult ends it. */
public abstract class LoadingTask extends AsyncTask<Object, Integer, Object> {
    private final ProgressDialog loading;

    /**
     * Always shows a dialog.
     */
    public LoadingTask(Context context, int msgRes, boolean cancelable) {
        this(context, msgRes, true, cancelable);
    }

    public LoadingTask(Context context, int msgRes, boolean showLoading, boolean cancelable) {
        loading = showLoading ? new ProgressDialog(context) : null;
        if (loading != null) {
            loading.setMessage(context.getString(msgRes));
            loading.setCancelable(cancelable);
        }
    }

    @Override
    protected void onPreExecute() {
        if (loading != null) loading.show();
    }

    /**
     * An override must call super, or the dialog stays up.
     */
    protected void onResult(HashMap result) {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }
}

/*
 * Base for background jobs that may show a loading dialog. The dialog is built in the constructor,
 * shown before the job starts, and closed when the result is delivered on the main thread.
 */
package me.zalverel.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

/** A background job behind a loading dialog (message msgRes), dismissed when it ends. */
public abstract class BaseAsyncTask<R> extends AsyncTask<Void, Integer, R> {
    private final ProgressDialog loading;

    public BaseAsyncTask(Context context, int msgRes, boolean showLoading, boolean cancelable) {
        // With showLoading false there is no dialog, and the show and dismiss steps do nothing.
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

    @Override
    protected void onPostExecute(R result) {
        // A subclass that overrides this method must call super, or the dialog stays up. After
        // cancel(), AsyncTask calls onCancelled instead of this method, so this dismiss does not
        // run.
        if (loading != null && loading.isShowing()) loading.dismiss();
    }
}

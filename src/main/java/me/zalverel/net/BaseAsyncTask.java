/*
 * Wraps an AsyncTask so a ProgressDialog shows before the work and is dismissed after it, all on
 * the main thread. AsyncTask calls doInBackground(Object...) on a worker thread, which forwards to
 * the map-returning overload. The result then comes back through onPostExecute(Object), which
 * casts it to a map and calls the map overload. A subclass that overrides the map overload of
 * onPostExecute must call super, or the dialog stays up.
 */
package me.zalverel.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

/**
 * A background request behind a loading dialog (message msgRes) that ends in a reply map; the
 * dialog is dismissed on the result. Subclasses override doInBackground(Object[]) or
 * doInBackground(Void...).
 */
public abstract class BaseAsyncTask extends AsyncTask<Object, Integer, Object> {
    private final ProgressDialog loading;

    /**
     * No dialog exists when showLoading is false, so every later step checks loading for null;
     * msgRes is read only when a dialog is made.
     */
    public BaseAsyncTask(Context context, int msgRes, boolean showLoading, boolean cancelable) {
        loading = showLoading ? new ProgressDialog(context) : null;
        if (loading != null) {
            loading.setMessage(context.getString(msgRes));
            loading.setCancelable(cancelable);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        // The empty Void array picks the map-returning overload, and the task's own params are not
        // passed on.
        return doInBackground(new Void[0]);
    }

    protected HashMap<String, Object> doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPreExecute() {
        if (loading != null) loading.show();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onPostExecute(Object result) {
        // A null result passes the cast; a result that is not a HashMap throws ClassCastException
        // here.
        onPostExecute((HashMap<String, Object>) result);
    }

    protected void onPostExecute(HashMap<String, Object> result) {
        if (loading != null && loading.isShowing()) loading.dismiss();
    }
}

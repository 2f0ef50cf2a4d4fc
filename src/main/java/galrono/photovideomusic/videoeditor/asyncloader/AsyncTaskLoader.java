package galrono.photovideomusic.videoeditor.asyncloader;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<AsyncCallBack, Integer, Boolean> {
    public static AsyncTaskLoader asyncTaskLoader;
    AsyncCallBack[] _params;

    /**
     * Lazily creates the shared task; an AsyncTask runs only once, so a new one replaces it once
     * it has been executed.
     */
    public static AsyncTaskLoader getInstance() {
        if (asyncTaskLoader == null || asyncTaskLoader.getStatus() != Status.PENDING) {
            asyncTaskLoader = new AsyncTaskLoader();
        }
        return asyncTaskLoader;
    }

    @Override
    protected Boolean doInBackground(AsyncCallBack... params) {
        // Kept so the completion and cancel callbacks, which run on the main thread, reach the
        // same callbacks.
        this._params = params;

        int count = params.length;
        for (int i = 0; i < count; i++) {
            // Runs each callback's work in order on the background thread; an exception stops the
            // rest.
            params[i].workToDo();
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Fires only after doInBackground finished, so _params is set here.
        int count = _params.length;
        for (int i = 0; i < count; i++) {
            _params[i].onComplete();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        // Cancelling before doInBackground started leaves _params null: no callback is known.
        int count = _params == null ? 0 : _params.length;
        for (int i = 0; i < count; i++) {
            _params[i].onCancelled();
        }
    }

    @Override
    protected void onCancelled(Boolean result) {
        super.onCancelled(result);

        int count = _params == null ? 0 : _params.length;
        for (int i = 0; i < count; i++) {
            _params[i].onCancelled(result);
        }
    }
}

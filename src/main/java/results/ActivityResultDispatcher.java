package results;

import android.util.Log;

/** Activity results that a screen hands on by request code; no screen of this program starts one, so they are only logged. */
public class ActivityResultDispatcher {
    private static final ActivityResultDispatcher instance = new ActivityResultDispatcher();

    public static ActivityResultDispatcher getInstance() {
        return instance;
    }

    public void dispatch(int requestCode) {
        Log.d("ActivityResultDispatcher", "result " + requestCode);
    }
}

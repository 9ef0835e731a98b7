package results;

import android.util.Log;

/** Activity results that a screen hands on by request code; no screen of this program starts one, so they are only logged. */
public class OtherResultDispatcher {
    private static final OtherResultDispatcher instance = new OtherResultDispatcher();

    public static OtherResultDispatcher getInstance() {
        return instance;
    }

    public void dispatch(int requestCode) {
        Log.d("OtherResultDispatcher", "result " + requestCode);
    }
}

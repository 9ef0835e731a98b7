/*
 * Gson TypeToken subclass that records the generic type ArrayList<String>; the constructor ignores
 * its argument.
 */
package app.blend.ui;

import com.google.gson.reflect.TypeToken;
import com.solrevel.blendphoto.MainActivity;

import java.util.ArrayList;

public class StringListTypeToken extends TypeToken<ArrayList<String>> {
    public StringListTypeToken(MainActivity mainActivity) {
    }
}

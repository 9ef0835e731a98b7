package app.blend.ui;

import com.solrevel.blendphoto.MainActivity;

import java.util.ArrayList;

public class StringListTypeToken extends a.e.e.c0.a_2<ArrayList<String>> {
    public StringListTypeToken(MainActivity mainActivity) {
    }
}

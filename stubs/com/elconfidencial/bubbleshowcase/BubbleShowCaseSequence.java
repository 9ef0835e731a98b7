/* Stand-in for BubbleShowCase (README: stubs): shows its bubbles one after the other. */
package com.elconfidencial.bubbleshowcase;

import java.util.ArrayList;
import java.util.List;

public class BubbleShowCaseSequence {
    private final List<BubbleShowCaseBuilder> showCases = new ArrayList<>();

    public BubbleShowCaseSequence addShowCase(BubbleShowCaseBuilder builder) {
        showCases.add(builder);
        return this;
    }

    public void show() {
        for (BubbleShowCaseBuilder builder : showCases) {
            builder.show();
        }
    }
}

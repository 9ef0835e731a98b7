/* Stand-in for BubbleShowCase (README: stubs): told when a bubble is closed. */
package com.elconfidencial.bubbleshowcase;

public interface BubbleShowCaseListener {
    void onCloseActionImageClick();
}

/*
 * A single callback that receives the index of the newly selected page.
 */
package paging;

public interface PageSelectListener {
    void onPageSelected(int position);
}

/*
 * Callback through which RatioAdapter reports the preset a user tapped.
 */
package crop;

import com.solrevel.blendphoto.editor.model.RatioModel;

public interface RatioSelectListener {
    void onRatioSelected(RatioModel ratio);
}

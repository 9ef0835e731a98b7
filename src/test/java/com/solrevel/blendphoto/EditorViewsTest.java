/*
 * Tests three custom views on their own, without an activity. Each view is measured and laid out
 * at a fixed size and fed synthetic touch events. touch turns coordinate pairs into a multi-finger
 * event, and at rebuilds such an event with a chosen time so time-based gesture handling sees real
 * intervals. The splash view is checked for cutting strokes and sticker dragging, and the motion
 * view for dragging and for springing back after an undersized pinch. The nested host is checked
 * for when a scrollable row inside a pager stops the pager from taking a swipe.
 */
package com.solrevel.blendphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.solrevel.blendphoto.editor.polish.PolishSplashSquareView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The editors' views: the splash view's strokes and sticker, and the zoomable motion view. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewsTest {

    private static PolishSplashSquareView view(int mode) {
        // The view is laid out as 200 by 200 over a solid red layer. The brush test passes mode 1,
        // and the sticker test passes mode 0.
        PolishSplashSquareView view = new PolishSplashSquareView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        Bitmap layer = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        layer.eraseColor(Color.RED);
        view.setImageBitmap(layer);
        view.setcSplashMode(mode);
        return view;
    }

    private static MotionEvent touch(int action, float... points) {
        // Each finger takes two values: (10,100) is one finger, and (130,100,150,100) is two.
        // Finger ids follow their order, 0 then 1.
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        // Down time and event time are both 0, so every event built here carries the same
        // timestamp. Precision is 1, and the meta state, buttons, device, edges, source and flags
        // are all zero.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aBrushStrokeCutsThroughTheLayerToThePicture() {
        PolishSplashSquareView view = view(1);
        view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 100));
        // Moves in steps of 10 along row 100, up to x = 190.
        for (int x = 20; x <= 190; x += 10) view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, x, 100));
        view.onTouchEvent(touch(MotionEvent.ACTION_UP, 190, 100));
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // Where the stroke went, the layer is cut through and the blue picture shows. Row 5 is 95
        // pixels from the stroke, so it stays red.
        Bitmap result = view.renderResult(picture);
        assertEquals(Color.BLUE, result.getPixel(100, 100));
        assertEquals(Color.RED, result.getPixel(100, 5));
    }

    @Test
    public void aPinchStartsWhereTheDragLeftTheSticker() {
        PolishSplashSquareView view = view(0);
        // A ColorDrawable reports no intrinsic size, so the overrides give it 50 by 50 to be
        // fitted as a sticker.
        ColorDrawable square = new ColorDrawable(Color.GREEN) {
            @Override public int getIntrinsicWidth() { return 50; }
            @Override public int getIntrinsicHeight() { return 50; }
        };
        view.fitSticker(new stickers.Sticker(square), 1);
        android.graphics.PointF center = new android.graphics.PointF();
        // mapCenter writes the sticker's centre on screen into the point.
        view.sticker.mapCenter(center, new float[2], new float[2]);
        float placed = center.x; // about the middle, tilted a little at random

        // true means the view claims the touch, so the later events reach the sticker.
        assertTrue(view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100)));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 100));
        // A second finger lands at 150 while the first stays at 130. The finger's index, 1, goes
        // into the action's index bits.
        view.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 100, 150, 100));
        view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 100, 150, 100)); // same spread and angle
        view.sticker.mapCenter(center, new float[2], new float[2]);
        // The pinch keeps the same spread and angle, so the sticker neither scales nor turns. It
        // must stay where the 30-pixel drag left it, within one pixel, rather than jump back to
        // where it was placed.
        assertEquals(placed + 30, center.x, 1);
    }

    private static MotionEvent at(long time, int action, float... points) {
        MotionEvent event = touch(action, points);
        // The event's location is set to the first finger before the fingers are copied into a new
        // event. That new event has both its down and event times set to time.
        event.setLocation(points[0], points[1]);
        return MotionEvent.obtain(time, time, event.getAction(), event.getPointerCount(), pointerProperties(event), pointerCoords(event), 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static MotionEvent.PointerProperties[] pointerProperties(MotionEvent event) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[event.getPointerCount()];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            event.getPointerProperties(i, properties[i]);
        }
        return properties;
    }

    private static MotionEvent.PointerCoords[] pointerCoords(MotionEvent event) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[event.getPointerCount()];
        for (int i = 0; i < coords.length; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            event.getPointerCoords(i, coords[i]);
        }
        return coords;
    }

    @Test
    public void thePictureIsDraggedAndAPinchBelowTheFittedSizeSpringsBack() {
        com.solrevel.blendphoto.editor.polish.PolishMotionView view =
                new com.solrevel.blendphoto.editor.polish.PolishMotionView(RuntimeEnvironment.getApplication(), null);
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
        // A 100 by 50 picture fits a 200 by 200 view at scale 2, because its width, doubled, fills
        // the view.
        assertEquals(2f, view.baseScale, 0.01f);

        view.onTouchEvent(at(0, MotionEvent.ACTION_DOWN, 100, 100));
        view.onTouchEvent(at(50, MotionEvent.ACTION_MOVE, 130, 100));
        view.onTouchEvent(at(100, MotionEvent.ACTION_MOVE, 160, 100));
        view.onTouchEvent(at(150, MotionEvent.ACTION_UP, 160, 100));
        // Dragging 60 pixels changes the user matrix; the matrix's text is the failure message.
        assertTrue(view.userMatrix.toShortString(), !view.userMatrix.isIdentity());

        // Reset so the pinch starts from the fitted picture.
        view.userMatrix.reset();
        // fingers wider apart than the platform's smallest pinch, closing in to half the spread
        view.onTouchEvent(at(1000, MotionEvent.ACTION_DOWN, -200, 100));
        // The second finger is at index 1, and the fingers start 600 pixels apart.
        view.onTouchEvent(at(1010, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -200, 100, 400, 100));
        for (int i = 1; i <= 6; i++) {
            // Each step brings both fingers 25 pixels closer. After 6 steps they are at -50 and
            // 250, 300 apart.
            view.onTouchEvent(at(1010 + 30 * i, MotionEvent.ACTION_MOVE, -200 + 25 * i, 100, 400 - 25 * i, 100));
        }
        assertTrue(view.getScale() < 0.9f);
        // The fingers lift at the positions the last move left them.
        view.onTouchEvent(at(1300, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), -50, 100, 250, 100));
        view.onTouchEvent(at(1310, MotionEvent.ACTION_UP, -50, 100));
        // One second of main-loop time is given to the spring-back, which must end at the minimum
        // scale.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(view.getMinScale(), view.getScale(), 0.01f);
    }

    /** A horizontal pager holding the host, which holds a row wider than the screen that sits at its start. */
    private static com.solrevel.blendphoto.util.NestedScrollableHost hostInPager() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        androidx.viewpager2.widget.ViewPager2 pager = new androidx.viewpager2.widget.ViewPager2(context);
        com.solrevel.blendphoto.util.NestedScrollableHost host = new com.solrevel.blendphoto.util.NestedScrollableHost(context, null);
        android.widget.HorizontalScrollView row = new android.widget.HorizontalScrollView(context);
        View wide = new View(context);
        wide.setMinimumWidth(2000);
        row.addView(wide, new android.view.ViewGroup.LayoutParams(2000, 100));
        // The host is 200 wide and its row holds a 2000-wide child. The row can therefore scroll
        // towards its end but not back before its start.
        host.addView(row, new android.view.ViewGroup.LayoutParams(200, 100));
        host.setLayoutParams(new android.view.ViewGroup.LayoutParams(-1, -1));
        // The single item always gets this same host, so the host ends up inside the pager's inner
        // list.
        pager.setAdapter(new androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
            @Override public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int type) {
                return new androidx.recyclerview.widget.RecyclerView.ViewHolder(host) { };
            }
            @Override public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) { }
            @Override public int getItemCount() { return 1; }
        });
        pager.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 200, 100);
        // Nothing draws the tree here, so the pre-draw pass is sent by hand. The test then expects
        // the host to have found its pager.
        host.getViewTreeObserver().dispatchOnPreDraw();
        return host;
    }

    private static boolean parentBlockedAfter(com.solrevel.blendphoto.util.NestedScrollableHost host, float dx, float dy) {
        // A down at the host's centre, then one move by (dx, dy). A negative dx is a finger moving
        // left, which would scroll the row towards its end.
        host.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 50, 0));
        host.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100 + dx, 50 + dy, 0));
        // Reports whether the host asked its parent not to intercept the touch.
        return org.robolectric.Shadows.shadowOf((android.view.ViewGroup) host.getParent()).getDisallowInterceptTouchEvent();
    }

    @Test
    public void aNestedRowKeepsTheSwipesItCanScrollAndLeavesThePagerTheRest() {
        com.solrevel.blendphoto.util.NestedScrollableHost host = hostInPager();
        assertTrue(host.viewPager != null);
        assertTrue(parentBlockedAfter(host, -60, 0));   // towards the row's end: the row scrolls
        assertTrue(!parentBlockedAfter(host, 60, 0));   // back past its start: the pager turns the page
        assertTrue(!parentBlockedAfter(host, -10, 60)); // across: the pager's parents may take it
    }
}

/*
 * Robolectric tests for small rules in the helpers and in two activities. They cover object pools
 * that build on demand, mark released objects and empty released lists, and the order of
 * MonitoredActivity's listeners. They also check CropImage's rectangle and its refusal of a
 * missing file, ApiSecretStore with a real and a null context, OutlineTextView drawing, and the
 * editor's colour and font tables.
 */
package com.example.admin.quotes.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.util.Pools;

import com.example.admin.quotes.CropImage.CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiSecretStore;
import unnamed.EditorResources;
import unnamed.ObjectPools;
import unnamed.OutlineTextView;
import unnamed.ReleaseTracker;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Gives the pool a tracker, which it uses to mark the object released or in use.
     */
    static class Pooled implements ObjectPools.Poolable {
        final ReleaseTracker tracker = ReleaseTracker.create();

        @Override
        public ReleaseTracker getTracker() {
            return tracker;
        }
    }

    @Test
    public void poolsBuildWhenEmptyTrackReleaseAndEmptyLists() {
        // Holds at most two objects; acquire on an empty pool builds one with Pooled::new.
        Pools.Pool<Pooled> pool = ObjectPools.createPool(2, Pooled::new);
        Pooled first = pool.acquire();
        assertNotNull(first);
        pool.release(first);
        // A released object's tracker throws; acquiring it again returns the same instance with
        // the mark cleared.
        assertThrows(IllegalStateException.class, first.getTracker()::throwIfReleased);
        assertSame(first, pool.acquire());
        first.getTracker().throwIfReleased();

        Pools.Pool<List<String>> lists = ObjectPools.createListPool();
        List<String> list = lists.acquire();
        list.add("used");
        lists.release(list);
        // A released list comes back empty, so no stale entries leak to the next user.
        assertTrue(lists.acquire().isEmpty());
    }

    @Test
    public void monitoredActivityCallsEachListenerOnceInOrderUntilRemoved() {
        List<String> calls = new ArrayList<>();
        ActivityController<MonitoredActivity> controller = Robolectric.buildActivity(MonitoredActivity.class);
        MonitoredActivity.LifecycleListener[] listeners = new MonitoredActivity.LifecycleListener[3];
        for (int i = 0; i < listeners.length; i++) {
            String name = "L" + i;
            // Extending the no-op listener means only onActivityStarted needs overriding.
            listeners[i] = new MonitoredActivity.NoOpLifecycleListener() {
                @Override
                public void onActivityStarted(MonitoredActivity activity) {
                    calls.add(name);
                }
            };
        }
        MonitoredActivity activity = controller.get();
        activity.addListener(listeners[0]);
        activity.addListener(listeners[1]);
        // Adding L0 twice still calls it once, and L2 is removed before start, so the calls are L0
        // then L1 in the order first added.
        activity.addListener(listeners[0]);
        activity.addListener(listeners[2]);
        activity.removeListener(listeners[2]);
        controller.create().start();
        assertEquals(List.of("L0", "L1"), calls);
    }

    @Test
    public void cropImageKeepsTheLargestCentredRectangleAndRefusesAnUnreadablePicture() throws Exception {
        File file = Screens.picture(300, 200, Color.BLACK, new File(context.getCacheDir(), "wide.png"));
        Intent intent = new Intent(context, CropImage.class).putExtra("image-path", file.getPath())
                .putExtra("aspectX", 3).putExtra("aspectY", 1);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getStringExtra("image-path"));
        // 300x200 at 3:1 keeps the full width and a height of 300/3 = 100.
        assertEquals(300, cropped.getWidth());
        assertEquals(100, cropped.getHeight());

        // The same intent, now pointing at a file that doesn't exist, must give RESULT_CANCELED.
        intent.putExtra("image-path", new File(context.getCacheDir(), "missing.jpg").getPath());
        crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
    }

    @Test
    public void apiSecretReadsBackAndANullContextGivesNull() {
        ApiSecretStore.saveApiSecret("secret", context);
        assertEquals("secret", ApiSecretStore.getApiSecret(context));
        // With a null context the save must not throw, and the read gives null.
        ApiSecretStore.saveApiSecret("lost", null);
        assertNull(ApiSecretStore.getApiSecret(null));
    }

    @Test
    public void outlineTextViewDrawsStrokeAndShadowKeepsItsTextColourAndAsksNoRedraw() {
        OutlineTextView view = new OutlineTextView(context);
        view.setText("Quote");
        view.setTextColor(Color.BLUE);
        view.setStroke(true);
        view.setStrokeColor(Color.RED);
        view.setShadow(true);
        view.layout(0, 0, 200, 50);
        view.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
        // Drawing the red stroke leaves the view's own text colour blue, and the draw leaves the
        // view not dirty.
        assertEquals(Color.BLUE, view.getCurrentTextColor());
        assertFalse(view.isDirty());
    }

    @Test
    public void everyEditorColourParsesAndEveryFontFromIndexTwoLoads() {
        for (String colour : EditorResources.colors) {
            // parseColor throws on a malformed string, so any bad entry fails the test.
            Color.parseColor(colour);
        }
        // Only entries from index 2 on are loaded from the newfonts asset folder here.
        for (int i = 2; i < EditorResources.fontFiles.length; i++) {
            assertNotNull(Typeface.createFromAsset(context.getAssets(), "newfonts/" + EditorResources.fontFiles[i]));
        }
    }
}

/*
 * Robolectric tests for the ad platform view, the feed ad and the splash flow. Views are created
 * through the engine's PlatformViewsController under the ad view type. Each view has a method
 * channel ad_view_<id> and an event channel ad_view_event_<id>, and their events land as strings,
 * such as onShow,320.0,50.0, in one shared list. The splash test turns the splash ad on through
 * the push channel. It then follows two splash screens, one closed by hand and one left to run
 * out.
 */
package com.quanotra.wushu.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.quanotra.wushu.MainActivity;
import com.quanotra.wushu.Reply;
import com.quanotra.wushu.ad.Ad;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    private MainActivity activity;
    private DartExecutor dart;
    private PlatformViewsController views;
    private final List<Object> events = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.getFlutterEngine().getDartExecutor();
        views = activity.getFlutterEngine().getPlatformViewsController();
    }

    /**
     * Width and height go in as ints and come back in onShow as doubles, so 320 becomes 320.0.
     */
    private RelativeLayout createAdView(int id, String type, String adId) {
        View view = views.createView("plugins.ad_view/view", id,
                Map.of("type", type, "adId", adId, "width", 320, "height", 50)).getView();
        dart.listen("ad_view_event_" + id, null, events::add);
        return (RelativeLayout) view;
    }

    /**
     * Relies on the ad view's first child being its close control; clicking it gives onClose, or
     * skips a splash.
     */
    private static View closeControl(View ad) {
        return ((ViewGroup) ad).getChildAt(0);
    }

    @Test
    public void bannerShowsInTheViewReportsTapAndDislikeAndIsReleased() {
        RelativeLayout container = createAdView(1, "banner", "banner-code");
        // onShow is reported on creation while the container is still empty; the ad itself is
        // added only by showAd.
        assertEquals(List.of("onShow,320.0,50.0"), events);
        assertEquals(0, container.getChildCount());
        assertEquals(true, Reply.call(dart, "ad_view_1", "showAd", null).value);
        View ad = container.getChildAt(0);
        // The ad is centred both ways in its container by its RelativeLayout rules.
        int[] rules = ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_VERTICAL]);
        ad.performClick();
        closeControl(ad).performClick();
        assertEquals(List.of("onShow,320.0,50.0", "onClick", "onClose"), events);
        assertTrue(Reply.call(dart, "ad_view_1", "unknown", null).notImplemented);
        views.disposeView(1);
        // Disposing the platform view takes the ad out of its container.
        assertNull(ad.getParent());
    }

    @Test
    public void feedTypeShowsAndEmptyAdIdCloses() {
        createAdView(2, "feed", "feed-code");
        createAdView(3, "banner", "");
        // The feed view reports onShow with no showAd. The banner with an empty adId reports only
        // onClose, so the shared list holds one event from each.
        assertEquals(List.of("onShow,320.0,50.0", "onClose"), events);
    }

    @Test
    public void feedAdRendersIntoItsContainerAndALoadErrorEmptiesIt() {
        RelativeLayout container = new RelativeLayout(activity);
        Ad.LoadOptions options = new Ad.LoadOptions();
        options.viewGroup = container;
        options.adId = "feed-code";
        options.width = 300;
        options.height = 200;
        FeedAd feed = new FeedAd();
        feed.listener = new Ad.AdListener() {
            @Override
            public void onShow(double width, double height) {
                events.add("onShow," + width + "," + height);
            }

            @Override
            public void onClick() {
                events.add("onClick");
            }

            @Override
            public void onClose() {
                events.add("onClose");
            }
        };
        // load renders at once into the given container. onShow carries the option sizes, 300 by
        // 200, as doubles.
        feed.load(options);
        closeControl(container.getChildAt(0)).performClick();
        assertEquals(List.of("onShow,300.0,200.0", "onClose"), events);

        // Same options, so the same container. With an empty adId, the second FeedAd removes the
        // first ad instead of adding one.
        options.adId = "";
        new FeedAd().load(options);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void splashOpensOnlyOnceEnabledAndFinishesWhenSkippedOrOver() {
        // The first MainActivity starts no splash, because the splash ad is off until
        // enableSplashAd turns it on and the setting then reads back true.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(false, Reply.call(dart, "umeng-push", "isEnableSplashAd", null).value);
        assertEquals(true, Reply.call(dart, "umeng-push", "enableSplashAd", Map.of("enabled", true)).value);
        assertEquals(true, Reply.call(dart, "umeng-push", "isEnableSplashAd", null).value);

        // A MainActivity created after enabling opens SplashActivity with no transition
        // animations.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(0, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        assertEquals(0, shadowOf(main).getPendingTransitionExitAnimationResourceId());

        // Both screens come from the same intent: timed is left alone, and skipped is closed
        // through its ad's close control.
        SplashActivity timed = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        SplashActivity skipped = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue((skipped.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        ViewGroup content = skipped.findViewById(android.R.id.content);
        // The content view's first child is the activity's FrameLayout, and that layout's first
        // child is the splash ad view.
        View splashAd = ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        closeControl(splashAd).performClick();
        assertTrue(skipped.isFinishing());
        // Closing one splash does not finish the other.
        assertFalse(timed.isFinishing());
        // Running the main looper three seconds ahead lets the timed splash run out, which
        // finishes it too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(timed.isFinishing());
    }
}

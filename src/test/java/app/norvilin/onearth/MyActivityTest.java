/*
 * Checks MyActivity's screen flow and ad calls by clicking views as a user would and reading back
 * what the ad classes log under the Ads tag. Each test starts from a freshly set-up landscape
 * activity. The tap and end helpers clear the log before acting, so each returned list holds only
 * what that action logged. Timing rules such as the 90-second countdown are checked by advancing
 * the looper clock.
 */
package app.norvilin.onearth;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.view.Menu;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MyActivityTest {
    /**
     * What one ad display logs: show prints the unit id and closes the ad at once, so the close
     * handler's reload adds a request.
     */
    private static final List<String> AD_SHOWN =
            asList("interstitial shown: YOUR_INTERSTITIAL_AD_UNIT_ID", "interstitial request");

    private final ActivityController<MyActivity> controller = Robolectric.buildActivity(MyActivity.class);
    private MyActivity activity;

    @Before
    public void launch() {
        activity = controller.setup().get();
    }

    @Test
    public void launchShowsHomeAndRequestsAds() {
        // No clear runs before this, so the list holds everything setup logged, in order.
        assertEquals(asList("initialized", "interstitial request", "banner request", "banner resumed"), ads());
        assertTrue(shown(R.id.home));
        for (int hidden : new int[] {R.id.vtv, R.id.rtohome, R.id.playads, R.id.listep}) {
            assertEquals(View.GONE, activity.findViewById(hidden).getVisibility());
        }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertArrayEquals(new int[] {R.raw.p1, R.raw.p2, R.raw.p3}, activity.myVideoList);
    }

    @Test
    public void settingsItemIsHandledAndChangesNothing() {
        Menu menu = ((Toolbar) activity.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
        ShadowLog.clear();
        assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));
        assertEquals(emptyList(), ads());
        assertTrue(shown(R.id.home));
        assertFalse(shown(R.id.listep));
    }

    @Test
    public void episodesButtonShowsAdThenList() {
        assertEquals(AD_SHOWN, tap(R.id.episodes));
        assertTrue(shown(R.id.listep));
        assertFalse(shown(R.id.home));
    }

    @Test
    public void episodeButtonPlaysItsClipAndStartsCountdown() {
        assertEquals(AD_SHOWN, play(R.id.p2));
        assertTrue(shown(R.id.vtv));
        assertTrue(shown(R.id.rtohome));
        assertEquals(clip(R.raw.p2), video().getVideoURIString());
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
        assertNotNull(activity.mediaController);
        // Countdown boundary: 89 seconds is not enough, and the 90th second finishes it.
        pass(89);
        assertFalse(activity.countFinished);
        pass(1);
        assertTrue(activity.countFinished);
    }

    @Test
    public void buttonsPastTheLastClipWrapToTheFirst() {
        tap(R.id.episodes);
        // Button to expected clip: p4 and p10 have no clip of their own and both play the first of
        // the three.
        int[][] buttonToClip = {{R.id.p3, R.raw.p3}, {R.id.p4, R.raw.p1}, {R.id.p10, R.raw.p1}};
        for (int[] pair : buttonToClip) {
            tap(pair[0]);
            assertEquals(clip(pair[1]), video().getVideoURIString());
            // tap asserts the next button is on screen, so returning must bring the episode list
            // back.
            tap(R.id.rtohome);
        }
    }

    @Test
    public void clipEndShowsAdAndPlaysNextThenWraps() {
        play(R.id.p2);
        // p2 ends into p3, then p3 ends into p1, so the playlist wraps.
        assertEquals(AD_SHOWN, end());
        assertEquals(clip(R.raw.p3), video().getVideoURIString());
        end();
        assertEquals(clip(R.raw.p1), video().getVideoURIString());
    }

    @Test
    public void returnShowsAdAndHidesVideo() {
        play(R.id.p1);
        assertEquals(AD_SHOWN, tap(R.id.rtohome));
        assertFalse(shown(R.id.vtv));
        assertFalse(shown(R.id.rtohome));
    }

    @Test
    public void tappingVideoShowsOneAdPerFullWindow() {
        play(R.id.p1);
        // Tapping the video shows an ad once per 90-second window: at 89 s nothing, at 90 s an ad,
        // an immediate retap nothing, and another 90 s later an ad.
        pass(89);
        assertEquals(emptyList(), tap(R.id.vtv));
        pass(1);
        assertEquals(AD_SHOWN, tap(R.id.vtv));
        assertEquals(emptyList(), tap(R.id.vtv));
        pass(90);
        assertEquals(AD_SHOWN, tap(R.id.vtv));
    }

    @Test
    public void nextClipStartsANewWindow() {
        play(R.id.p1);
        // Ending the clip at 10 s restarts the window: 80 s later it is 90 s since play but only
        // 80 s since the new clip, so no ad shows until 10 s more pass.
        pass(10);
        end();
        pass(80);
        assertEquals(emptyList(), tap(R.id.vtv));
        pass(10);
        assertEquals(AD_SHOWN, tap(R.id.vtv));
    }

    @Test
    public void adsButtonShowsAdHidesItselfAndResumesVideo() {
        play(R.id.p1);
        // Puts the activity in the state the ads button serves, a paused clip with the button
        // showing; tap requires the button to be shown.
        activity.videoView.pause();
        activity.findViewById(R.id.playads).setVisibility(View.VISIBLE);
        assertEquals(AD_SHOWN, tap(R.id.playads));
        assertFalse(shown(R.id.playads));
        assertEquals(ShadowVideoView.START, video().getCurrentVideoState());
    }

    @Test
    public void bannerFollowsLifecycleAndClosedInterstitialIsRequestedAgain() {
        ShadowLog.clear();
        controller.pause().resume();
        assertEquals(asList("banner paused", "banner resumed"), ads());
        assertEquals(AD_SHOWN, tap(R.id.episodes));
        // The first ad was closed, so only its new request lets this one show.
        assertEquals(AD_SHOWN, tap(R.id.p1));
        ShadowLog.clear();
        // After destroy, the countdown started by p1 must not finish even when its 90 seconds
        // pass.
        controller.pause().stop().destroy();
        assertEquals(asList("banner paused", "banner destroyed"), ads());
        pass(90);
        assertFalse(activity.countFinished);
    }

    @Test
    public void nothingIsShownWhileNoInterstitialIsLoaded() throws Exception {
        // Swaps the private ad for a new one that never loaded, so show logs nothing; the flows
        // must still move on without an ad, for example p1 ending into p2.
        Field interstitial = MyActivity.class.getDeclaredField("mInterstitialAd");
        interstitial.setAccessible(true);
        interstitial.set(activity, new InterstitialAd(activity));
        assertEquals(emptyList(), tap(R.id.episodes));
        assertEquals(emptyList(), tap(R.id.p1));
        assertEquals(emptyList(), end());
        assertEquals(clip(R.raw.p2), video().getVideoURIString());
        pass(90);
        assertEquals(emptyList(), tap(R.id.vtv));
        assertEquals(emptyList(), tap(R.id.rtohome));
        assertFalse(shown(R.id.vtv));
    }

    /** Opens the episode list and taps an episode button; returns what the tap logged. */
    private List<String> play(int button) {
        tap(R.id.episodes);
        return tap(button);
    }

    /**
     * Advances the main looper clock, running delayed tasks such as the countdown.
     */
    private static void pass(long seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    /** Taps a view on screen, as a person would, and returns what the ads stand-in logged. */
    private List<String> tap(int id) {
        View view = activity.findViewById(id);
        // performClick would fire even on a hidden view, so this check keeps tests to what a user
        // could reach.
        assertTrue(view.isShown());
        ShadowLog.clear();
        view.performClick();
        ShadowLooper.idleMainLooper();
        return ads();
    }

    private List<String> end() {
        ShadowLog.clear();
        // Calls the listener MyActivity registered on the VideoView, passing no player, as if the
        // clip had ended.
        video().getOnCompletionListener().onCompletion(null);
        return ads();
    }

    private static List<String> ads() {
        return ShadowLog.getLogsForTag("Ads").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private boolean shown(int id) {
        // isShown is false when any ancestor is hidden, so it is stricter than the view's own
        // visibility.
        return activity.findViewById(id).isShown();
    }

    private ShadowVideoView video() {
        return shadowOf((VideoView) activity.findViewById(R.id.vtv));
    }

    private static String clip(int raw) {
        // URI form of a raw resource in this package, compared as a string with what the VideoView
        // was given.
        return "android.resource://app.norvilin.onearth/" + raw;
    }
}

/*
 * Drives the plug-in's static entry points against a real Robolectric activity and checks what
 * ends up in its content frame. It covers banners keyed by sid, hiding and showing them again
 * without rebuilding them, removing them one at a time, the mapping helpers, and an interstitial
 * dialog. Each test reads the views back from android.R.id.content, so the plug-in must attach
 * banners there as direct children of that frame.
 */
package com.amoad.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amoad.AMoAdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {
    private Activity activity;
    /**
     * The activity's content frame; every banner assertion counts or reads its direct children.
     */
    private FrameLayout content;

    /**
     * Runs before each test, so every test gets a new activity with an empty content frame. The
     * static field is pointed at that activity before any plug-in call reads it.
     */
    @Before
    public void handActivityToPlugin() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        content = activity.findViewById(android.R.id.content);
    }

    /**
     * Id of the drawable named bg in the app's resources; getIdentifier gives 0 when there is
     * none, which is why rules checks it first.
     */
    private int bg() {
        return activity.getResources().getIdentifier("bg", "drawable", activity.getPackageName());
    }

    @Test
    public void showAddsOneBannerPerSid() {
        Plugin.show("a", 1, 2, 3, 0, 0, 0, "bg.png", 0, 0);
        Plugin.show("b", 0, 0, 0, 0, 0, 0, null, 5, 7, 1000);
        Plugin.show("a", 1, 2, 3, 0, 0, 0, "bg.png", 0, 0);
        Plugin.show("", 1, 2, 3, 0, 0, 0, "bg.png", 0, 0);

        // Four calls give two views: the second call for a adds no new banner and the empty sid
        // adds none, so a stays at index 0 and b at index 1.
        assertEquals(2, content.getChildCount());
        AMoAdView a = (AMoAdView) content.getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) a.getLayoutParams();
        assertEquals("a", a.getSid());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, lp.gravity);
        assertEquals(320, a.getMinimumWidth());
        assertEquals(100, a.getMinimumHeight());
        // The background must be built from the bg drawable that bg.png names, compared through
        // the shadow's source resource id.
        assertEquals(bg(), shadowOf(a.getBackground()).getCreatedFromResId());
        // The ten-argument call passes no timeout, and 15000 is what the view must still carry.
        assertEquals(15000, a.getNetworkTimeoutMillis());

        AMoAdView b = (AMoAdView) content.getChildAt(1);
        lp = (FrameLayout.LayoutParams) b.getLayoutParams();
        assertEquals("b", b.getSid());
        assertEquals(Gravity.LEFT | Gravity.TOP, lp.gravity);
        assertEquals(5, lp.leftMargin);
        assertEquals(7, lp.topMargin);
        // A null image name must leave the view without a background.
        assertNull(b.getBackground());
        assertEquals(500, b.getNetworkTimeoutMillis());
    }

    @Test
    public void hideKeepsTheBannerForTheNextShow() {
        Plugin.show("a", 0, 1, 1, 0, 0, 0, null, 0, 0);
        // Keeps the first view so the later asserts can prove that show reuses it rather than
        // adding a new one.
        View a = content.getChildAt(0);
        Plugin.hide("a");
        assertEquals(View.GONE, a.getVisibility());
        // Hiding must only set GONE; the view stays attached to the frame.
        assertSame(content, a.getParent());
        Plugin.show("a", 0, 1, 1, 0, 0, 0, null, 0, 0);
        assertEquals(View.VISIBLE, a.getVisibility());
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void disposeRemovesOnlyThatBanner() {
        Plugin.show("a", 0, 1, 1, 0, 0, 0, null, 0, 0);
        Plugin.show("b", 0, 1, 1, 0, 0, 0, null, 0, 0);
        // Disposing a must leave b, which then moves to index 0.
        Plugin.dispose("a");
        assertEquals(1, content.getChildCount());
        assertEquals("b", ((AMoAdView) content.getChildAt(0)).getSid());
    }

    @Test
    public void rules() {
        assertArrayEquals(new int[]{320, 50}, Plugin.toViewSize(9));
        assertEquals(Gravity.RIGHT, Plugin.toGravity(3, 0));
        // 4 is TRANSLATE's position in the enum (NONE 0 up to TRANSLATE 4), and 5, one past its
        // end, must fall back to NONE.
        assertEquals(AMoAdView.RotateTransition.TRANSLATE, Plugin.toRotateTransition(4));
        assertEquals(AMoAdView.RotateTransition.NONE, Plugin.toRotateTransition(5));
        // Same rule for ClickTransition: 1 is JUMP, and 2, past the end, gives NONE.
        assertEquals(AMoAdView.ClickTransition.JUMP, Plugin.toClickTransition(1));
        assertEquals(AMoAdView.ClickTransition.NONE, Plugin.toClickTransition(2));
        // Without a bg drawable, both sides of the toResId checks below could be 0 and pass for
        // the wrong reason.
        assertNotEquals(0, bg());
        // The name with two dots must resolve to the same id as bg. Unknown or empty names must
        // give 0, getIdentifier's not-found value.
        assertEquals(bg(), Plugin.toResId("bg.banner.png"));
        assertEquals(0, Plugin.toResId("missing.png"));
        assertEquals(0, Plugin.toResId(""));
    }

    @Test
    public void interstitialShowsItsPanelUntilClosed() {
        Plugin.registerInterstitialAd("i");
        Plugin.setInterstitialPortraitPanel("i", "bg.png");
        // The stub's show takes the portrait panel unless the context's configuration is
        // landscape, and no plain panel is set here to fall back on. The image check therefore
        // depends on the activity being in portrait.
        Plugin.showInterstitialAd("i");
        // The latest dialog Robolectric saw shown; null would mean show opened none.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(bg(), shadowOf(image.getDrawable()).getCreatedFromResId());
        // The stub dismisses the dialog it opened, and the kept reference then reports that it is
        // not showing.
        Plugin.closeInterstitialAd("i");
        assertFalse(dialog.isShowing());
    }
}

/*
 * Bridges Unity calls to Android ads. Banner calls move onto the UI thread of UnityPlayer's
 * current activity, then find, create, show, hide or remove an AMoAdView among the direct children
 * of the activity's content FrameLayout, using the sid as the key to find it again. Integer codes
 * from the caller are mapped to banner sizes, transitions and gravity, and image names are mapped
 * to drawable resource ids. Interstitial calls pass straight to InterstitialAd under the same sid,
 * without switching threads.
 */
package com.amoad.unity;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amoad.AMoAdView;
import com.amoad.InterstitialAd;
import com.unity3d.player.UnityPlayer;

public final class Plugin {
    /**
     * Uses a default timeout of 30_000, which createAdView halves, so the banner gets 15_000.
     */
    public static void show(String sid, int bannerSize, int hAlign, int vAlign, int adjustMode, int rotateTrans, int clickTrans, String imageName, int x, int y) {
        show(sid, bannerSize, hAlign, vAlign, adjustMode, rotateTrans, clickTrans, imageName, x, y, 30_000);
    }

    /**
     * A null or empty sid does nothing. A second call with a known sid only makes the existing
     * view visible again, so its layout and style arguments are ignored; dispose first to apply
     * new ones.
     */
    public static void show(final String sid, final int bannerSize, final int hAlign, final int vAlign, final int adjustMode, final int rotateTrans, final int clickTrans, final String imageName, final int x, final int y, final int networkTimeoutMillis) {
        if (!TextUtils.isEmpty(sid)) {
            // Android views may only be changed on the UI thread. The work runs later, so the view
            // may not exist yet when show returns.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AMoAdView v = findViewBySid(sid);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    } else {
                        AMoAdView av = createAdView(sid, bannerSize, adjustMode, rotateTrans, clickTrans, imageName, networkTimeoutMillis);
                        addView(av, hAlign, vAlign, x, y);
                    }
                }
            });
        }
    }

    /**
     * GONE keeps the view attached but takes it out of layout, so a later show with the same sid
     * reuses it. An unknown sid is ignored.
     */
    public static void hide(final String sid) {
        if (!TextUtils.isEmpty(sid)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AMoAdView v = findViewBySid(sid);
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Detaches the view, so the next show for this sid builds a new one from fresh arguments.
     */
    public static void dispose(final String sid) {
        if (!TextUtils.isEmpty(sid)) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeViewBySid(sid);
                }
            });
        }
    }

    static AMoAdView createAdView(String sid, int bannerSize, int adjustMode, int rotateTrans, int clickTrans, String imageName, int networkTimeoutMillis) {
        AMoAdView v = new AMoAdView(getCurrentActivity());

        // The caller's timeout is halved, for example 30_000 becomes 15_000.
        v.setNetworkTimeoutMillis(networkTimeoutMillis / 2);
        v.setSid(sid);
        // Only code 1 turns responsive style on; every other value turns it off.
        v.setResponsiveStyle(adjustMode == 1);
        v.setRotateTransition(toRotateTransition(rotateTrans));
        v.setClickTransition(toClickTransition(clickTrans));
        // An empty or unresolved image name gives 0, which sets no background drawable.
        v.setBackgroundResource(toResId(imageName));
        // The table sizes become minimums in raw pixels, with no density scaling, so the view can
        // still grow beyond them.
        int[] size = toViewSize(bannerSize);
        v.setMinimumWidth(size[0]);
        v.setMinimumHeight(size[1]);

        return v;
    }

    /**
     * Scans only the direct children and returns the first AMoAdView whose sid matches. It returns
     * null when there is no content FrameLayout or no match. sid must be non-null, which the
     * public callers ensure.
     */
    static AMoAdView findViewBySid(String sid) {
        FrameLayout contentView = getContentView();
        if (contentView != null) {
            int count = contentView.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = contentView.getChildAt(i);
                if (v instanceof AMoAdView) {
                    AMoAdView av = (AMoAdView) v;
                    if (sid.equals(av.getSid())) {
                        return av;
                    }
                }
            }
        }
        return null;
    }

    static void removeViewBySid(String sid) {
        FrameLayout contentView = getContentView();
        View v = findViewBySid(sid);
        if (contentView != null && v != null) {
            contentView.removeView(v);
        }
    }

    /**
     * When either align code is recognised, x and y are ignored. Only when both codes are
     * unrecognised, for example 0 and 0 with x=10 and y=20, is the view pinned top-left with a
     * left margin of 10 and a top margin of 20.
     */
    static void addView(AMoAdView v, int hAlign, int vAlign, int x, int y) {
        FrameLayout contentView = getContentView();
        if (contentView != null) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            int gravity = toGravity(hAlign, vAlign);
            if (gravity != 0) {
                lp.gravity = gravity;
            } else {
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.topMargin = y;
                lp.leftMargin = x;
            }
            contentView.addView(v, lp);
        }
    }

    /**
     * Returns null when the content view is not a FrameLayout. That turns find, add and remove
     * into no-ops.
     */
    static FrameLayout getContentView() {
        Activity activity = getCurrentActivity();
        View v = activity.findViewById(android.R.id.content);
        return (v instanceof FrameLayout) ? (FrameLayout) v : null;
    }

    /**
     * Codes 1 to 4 pick a size. Any other code, including 0, falls back to 320x50.
     */
    static int[] toViewSize(int bannerSize) {
        switch (bannerSize) {
        case 1:
            return new int[]{320, 100};
        case 2:
            return new int[]{300, 250};
        case 3:
            return new int[]{728, 90};
        case 4:
            return new int[]{300, 100};
        default:
            return new int[]{320, 50};
        }
    }

    /**
     * Codes 1 to 4 choose an animation; any other value gives NONE.
     */
    static AMoAdView.RotateTransition toRotateTransition(int rotateTrans) {
        switch (rotateTrans) {
        case 1:
            return AMoAdView.RotateTransition.ALPHA;
        case 2:
            return AMoAdView.RotateTransition.ROTATE;
        case 3:
            return AMoAdView.RotateTransition.SCALE;
        case 4:
            return AMoAdView.RotateTransition.TRANSLATE;
        default:
            return AMoAdView.RotateTransition.NONE;
        }
    }

    /**
     * Only code 1 gives JUMP.
     */
    static AMoAdView.ClickTransition toClickTransition(int clickTransition) {
        return (clickTransition == 1) ? AMoAdView.ClickTransition.JUMP : AMoAdView.ClickTransition.NONE;
    }

    /**
     * Cuts the name at its first dot, so "banner.png" becomes "banner" and "a.b.png" becomes "a",
     * then looks it up as a drawable in the app package. It returns 0 for an empty name or when
     * getIdentifier finds no match.
     */
    static int toResId(String name) {
        if (!TextUtils.isEmpty(name)) {
            int ext = name.indexOf(".");
            if (ext >= 0) {
                name = name.substring(0, ext);
            }
            Context c = getCurrentActivity();
            return c.getResources().getIdentifier(name, "drawable", c.getPackageName());
        }
        return 0;
    }

    /**
     * Each axis is handled on its own, and unknown codes add nothing. For example, hAlign 2 with
     * vAlign 3 gives CENTER_HORIZONTAL|BOTTOM, and 0 with 0 gives 0.
     */
    static int toGravity(int hAlign, int vAlign) {
        int gravity = 0;
        switch (hAlign) {
        case 1:
            gravity |= Gravity.LEFT;
            break;
        case 2:
            gravity |= Gravity.CENTER_HORIZONTAL;
            break;
        case 3:
            gravity |= Gravity.RIGHT;
            break;
        }
        switch (vAlign) {
        case 1:
            gravity |= Gravity.TOP;
            break;
        case 2:
            gravity |= Gravity.CENTER_VERTICAL;
            break;
        case 3:
            gravity |= Gravity.BOTTOM;
            break;
        }
        return gravity;
    }

    public static void registerInterstitialAd(String sid) {
        registerInterstitialAd(sid, 30_000);
    }

    /**
     * Uses the same halving as banners, so 30_000 becomes 15_000. The timeout is set before
     * prepare is called.
     */
    public static void registerInterstitialAd(String sid, int networkTimeoutMillis) {
        InterstitialAd.setNetworkTimeoutMillis(sid, networkTimeoutMillis / 2);
        InterstitialAd.prepare(getCurrentActivity(), sid);
    }

    public static void setInterstitialDisplayClickable(String sid, boolean clickable) {
        InterstitialAd.setDisplayClickable(sid, clickable);
    }

    public static void setInterstitialDialogShown(String sid, boolean shown) {
        InterstitialAd.setDialogShown(sid, shown);
    }

    @Deprecated
    public static void setInterstitialPanel(String sid, String imageName) {
        // Sets a single panel. The portrait and landscape setters below set one for each
        // orientation.
        InterstitialAd.setPanel(sid, toResId(imageName));
    }

    public static void setInterstitialPortraitPanel(String sid, String imageName) {
        InterstitialAd.setPortraitPanel(sid, toResId(imageName));
    }

    public static void setInterstitialLandscapePanel(String sid, String imageName) {
        InterstitialAd.setLandscapePanel(sid, toResId(imageName));
    }

    /**
     * The normal and highlighted names are each resolved on their own, so either may become 0.
     */
    public static void setInterstitialLinkButton(String sid, String imageName, String highlightedImageName) {
        InterstitialAd.setLinkButton(sid, toResId(imageName), toResId(highlightedImageName));
    }

    public static void setInterstitialCloseButton(String sid, String imageName, String highlightedImageName) {
        InterstitialAd.setCloseButton(sid, toResId(imageName), toResId(highlightedImageName));
    }

    public static void showInterstitialAd(String sid) {
        InterstitialAd.show(sid, null);
    }

    public static void closeInterstitialAd(String sid) {
        InterstitialAd.close(sid);
    }

    /**
     * Reads the activity at call time and does not store it.
     */
    private static Activity getCurrentActivity() {
        return UnityPlayer.currentActivity;
    }
}

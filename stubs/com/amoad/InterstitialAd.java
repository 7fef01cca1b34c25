/*
 * Stand-in for the ad SDK's static interstitial API, which the game brings and which is not rebuilt here:
 * it keeps each sid's settings, and show() opens a plain Dialog with the sid's panel image on the context
 * that prepare() gave. No ad is loaded.
 */
package com.amoad;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

public final class InterstitialAd {
    /** The type of show()'s listener; the plug-in passes null, and nothing is reported to it here. */
    public interface Listener {
    }

    private static final class Ad {
        Context context;
        Dialog dialog;
        int networkTimeoutMillis;
        boolean displayClickable;
        boolean dialogShown;
        int panel, portraitPanel, landscapePanel;
        int linkButton, linkButtonHighlighted, closeButton, closeButtonHighlighted;
    }

    private static final Map<String, Ad> ADS = new HashMap<>();

    private static Ad ad(String sid) {
        Ad ad = ADS.get(sid);
        if (ad == null) {
            ad = new Ad();
            ADS.put(sid, ad);
        }
        return ad;
    }

    public static void setNetworkTimeoutMillis(String sid, int millis) {
        ad(sid).networkTimeoutMillis = millis;
    }

    public static void prepare(Context context, String sid) {
        ad(sid).context = context;
    }

    public static void setDisplayClickable(String sid, boolean clickable) {
        ad(sid).displayClickable = clickable;
    }

    public static void setDialogShown(String sid, boolean shown) {
        ad(sid).dialogShown = shown;
    }

    public static void setPanel(String sid, int resId) {
        ad(sid).panel = resId;
    }

    public static void setPortraitPanel(String sid, int resId) {
        ad(sid).portraitPanel = resId;
    }

    public static void setLandscapePanel(String sid, int resId) {
        ad(sid).landscapePanel = resId;
    }

    public static void setLinkButton(String sid, int resId, int highlightedResId) {
        ad(sid).linkButton = resId;
        ad(sid).linkButtonHighlighted = highlightedResId;
    }

    public static void setCloseButton(String sid, int resId, int highlightedResId) {
        ad(sid).closeButton = resId;
        ad(sid).closeButtonHighlighted = highlightedResId;
    }

    public static void show(String sid, Listener listener) {
        Ad ad = ad(sid);
        boolean landscape = ad.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int panel = landscape ? ad.landscapePanel : ad.portraitPanel;
        ImageView image = new ImageView(ad.context);
        image.setImageResource(panel != 0 ? panel : ad.panel);
        ad.dialog = new Dialog(ad.context);
        ad.dialog.setContentView(image);
        ad.dialog.show();
    }

    public static void close(String sid) {
        Ad ad = ad(sid);
        if (ad.dialog != null) {
            ad.dialog.dismiss();
            ad.dialog = null;
        }
    }
}

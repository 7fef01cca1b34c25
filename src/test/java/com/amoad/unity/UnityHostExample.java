/*
 * Runs the plug-in's whole call sequence once and prints the resulting state instead of asserting
 * it. After each banner call it lists every view in the content frame with its sid, visibility,
 * gravity, margins, minimum size and whether it has a background. After the interstitial show and
 * close it reports whether the dialog is showing. The activity must be handed over before the
 * first Plugin call, and the interstitial sid is registered before its setters and show.
 */
package com.amoad.unity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;

import com.amoad.AMoAdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The README's start: does Unity's part (hands the plug-in the game's activity) and calls it as a game would. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Set in run and read by print, so print can only be called after run has assigned it.
     */
    private FrameLayout content;

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        content = activity.findViewById(android.R.id.content);

        Plugin.show("banner-top", 1, 2, 1, 0, 1, 1, "bg.png", 0, 0);
        // As in PluginTest's eleven-argument call, the two values before the last are the left and
        // top margins, and the last is a network timeout.
        Plugin.show("banner-free", 3, 0, 0, 1, 0, 0, null, 40, 60, 10_000);
        print("show banner-top (320x100, centre top, bg.png), show banner-free (728x90, x=40 y=60)");
        Plugin.hide("banner-top");
        print("hide banner-top");
        Plugin.show("banner-top", 1, 2, 1, 0, 1, 1, "bg.png", 0, 0);
        print("show banner-top again");
        Plugin.dispose("banner-free");
        print("dispose banner-free");
        // PluginTest expects an empty sid to add no view, so this print should list the same views
        // as the one before.
        Plugin.show("", 0, 1, 1, 0, 0, 0, null, 0, 0);
        print("show with an empty sid");

        Plugin.registerInterstitialAd("interstitial");
        Plugin.setInterstitialDisplayClickable("interstitial", true);
        Plugin.setInterstitialDialogShown("interstitial", false);
        Plugin.setInterstitialPanel("interstitial", "bg.png");
        Plugin.setInterstitialPortraitPanel("interstitial", "bg.png");
        Plugin.setInterstitialLandscapePanel("interstitial", "bg.png");
        Plugin.setInterstitialLinkButton("interstitial", "bg.png", "bg.png");
        Plugin.setInterstitialCloseButton("interstitial", "bg.png", "bg.png");
        Plugin.showInterstitialAd("interstitial");
        // getLatestDialog can be null if show opened no dialog, hence the null checks in both
        // prints.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("showInterstitialAd: showing=" + (dialog != null && dialog.isShowing()));
        Plugin.closeInterstitialAd("interstitial");
        // This is the same dialog object as before close, so the line shows whether close
        // dismissed it.
        System.out.println("closeInterstitialAd: showing=" + (dialog != null && dialog.isShowing()));
    }

    private void print(String call) {
        System.out.println(call + ": " + content.getChildCount() + " view(s)");
        for (int i = 0; i < content.getChildCount(); i++) {
            // Every child is cast to AMoAdView, so any other view in the content frame would throw
            // ClassCastException here.
            AMoAdView v = (AMoAdView) content.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) v.getLayoutParams();
            // Gravity prints in hex: a centre-top banner gives 0x31, which is CENTER_HORIZONTAL
            // 0x01 combined with TOP 0x30.
            System.out.printf("  sid=%s visibility=%s gravity=0x%x margins(left=%d top=%d) min=%dx%d background=%b%n",
                    v.getSid(), v.getVisibility() == View.VISIBLE ? "VISIBLE" : "GONE", lp.gravity, lp.leftMargin, lp.topMargin,
                    v.getMinimumWidth(), v.getMinimumHeight(), v.getBackground() != null);
        }
    }
}

/*
 * Stand-in for the ad SDK's banner view, which the game brings and which is not rebuilt here: a plain
 * Android View that keeps what the plug-in hands it. No ad is loaded.
 */
package com.amoad;

import android.content.Context;
import android.view.View;

public class AMoAdView extends View {
    public enum RotateTransition { NONE, ALPHA, ROTATE, SCALE, TRANSLATE }

    public enum ClickTransition { NONE, JUMP }

    private String sid;
    private int networkTimeoutMillis;
    private boolean responsiveStyle;
    private RotateTransition rotateTransition;
    private ClickTransition clickTransition;

    public AMoAdView(Context context) {
        super(context);
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getNetworkTimeoutMillis() {
        return networkTimeoutMillis;
    }

    public void setNetworkTimeoutMillis(int networkTimeoutMillis) {
        this.networkTimeoutMillis = networkTimeoutMillis;
    }

    public void setResponsiveStyle(boolean responsiveStyle) {
        this.responsiveStyle = responsiveStyle;
    }

    public void setRotateTransition(RotateTransition rotateTransition) {
        this.rotateTransition = rotateTransition;
    }

    public void setClickTransition(ClickTransition clickTransition) {
        this.clickTransition = clickTransition;
    }
}

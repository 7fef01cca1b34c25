/*
 * Stand-in for the Unity engine's UnityPlayer, which the game brings and which is not rebuilt here: only
 * the field that the plug-in reads. The engine (here, whoever starts the plug-in) sets it to the game's
 * activity.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}

/*
 * Stand-in for the cocos2d-x game engine's activity (org.cocos2dx.cpp), which cannot be had here:
 * a plain activity that starts and finishes.
 */
package org.cocos2dx.cpp;

import android.app.Activity;

public class AppActivity extends Activity {
}

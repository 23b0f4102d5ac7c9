package org.cocos2dx.cpp;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity base on top of the engine's activity.
 */
public class AppActivity extends Cocos2dxActivity {
}

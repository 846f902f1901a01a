/*
 * Holds the action strings for playback broadcasts, so senders, receivers and intent filters can
 * match on one shared constant instead of repeated literals.
 */
package com.zaldaro.util;

/**
 * Playback broadcasts; the manifest's intent filters name the same strings.
 */
public final class Broadcasts {

    public static final String PLAY_STATE_CHANGED = "com.zaldaro.action.PLAY_STATE_CHANGED";
    public static final String PREVIOUS_ACTION = "com.zaldaro.action.PREVIOUS";
    public static final String NEXT_ACTION = "com.zaldaro.action.NEXT";
    public static final String WIDGET_RESET_ACTION = "com.zaldaro.action.WIDGET_RESET";
    public static final String PLAYLIST_RESET_ACTION = "com.zaldaro.action.PLAYLIST_RESET";
}

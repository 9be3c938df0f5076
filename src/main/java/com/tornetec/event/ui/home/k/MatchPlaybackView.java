/*
 * Callbacks that a list row implements so a player controller can push each playback state into
 * it; getPosition lets the controller ask for the row's position.
 */
package com.tornetec.event.ui.home.k;

/**
 * A list row that plays a match video: VodPlayerController reports the player's states to it.
 */
public interface MatchPlaybackView {
    int getPosition();

    void showPreparing();

    void showPlayingState();

    void showPausedState();

    void hideLoading();

    void onPlaybackInterrupted();

    void updateProgress();

    void showLoading();

    void showMutedState();

    void showUnmutedState();

    void showNetworkPausedState();

    void onPlayerReleased();
}

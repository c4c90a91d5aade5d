/*
 * Combines three refresh listener interfaces with callbacks for player-view size, mute, readiness,
 * full-screen, layout, position, player state and buffering. Each callback reports its source view
 * or controller along with the changed values.
 */
package unnamed;

public interface PlaybackListener extends OnRefreshListener, Listener2, RefreshStateListener {
    void onSizeChanged(PlayerView playerView,int width,int height);
    void onMuteChanged(CameraController cameraController,boolean isMute);
    void onPlayerReady(PlayerView playerView,boolean playWhenReady,float volume,int player,int surfaceWidth,int surfaceHeight);
    void onFullScreenChanged(PlayerView playerView,boolean isFullScreen);
    void onLayoutChanged(CameraController cameraController,int id,int layouts);
    void onPositionChanged(CameraController cameraController,int id,int position);
    /**
     * Receives the whole playback state in one call: play-when-ready, volume, id, state code and
     * position.
     */
    void onPlayerStateChanged(CameraController cameraController,boolean playWhenReady,float volume,int id,int playerState,int position);
    void onBufferChanged(PlayerView playerView,int bufferedPercentage,int position);
}

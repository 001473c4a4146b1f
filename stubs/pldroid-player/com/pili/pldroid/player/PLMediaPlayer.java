// Stand-in for com.pili.pldroid.player (PLDroidPlayer 1.x): not served by any registry; written from this app's calls.
package com.pili.pldroid.player;

/**
 * The player behind a {@link com.pili.pldroid.player.widget.PLVideoView}: it keeps the address and
 * its state. This stand-in decodes nothing; the view reports prepared, completion and errors.
 */
public class PLMediaPlayer {
    public static final int ERROR_CODE_INVALID_URI = -2;
    public static final int ERROR_CODE_404_NOT_FOUND = -875574520;
    public static final int ERROR_CODE_CONNECTION_REFUSED = -111;
    public static final int ERROR_CODE_CONNECTION_TIMEOUT = -110;
    public static final int ERROR_CODE_EMPTY_PLAYLIST = -541478725;
    public static final int ERROR_CODE_STREAM_DISCONNECTED = -11;
    public static final int ERROR_CODE_IO_ERROR = -5;
    public static final int ERROR_CODE_UNAUTHORIZED = -825242872;
    public static final int ERROR_CODE_PREPARE_TIMEOUT = -2001;
    public static final int ERROR_CODE_READ_FRAME_TIMEOUT = -2002;

    private final String mDataSource;
    private boolean mPlaying;

    public PLMediaPlayer(String dataSource) {
        mDataSource = dataSource;
    }

    public String getDataSource() {
        return mDataSource;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void setPlaying(boolean playing) {
        mPlaying = playing;
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnPreparedListener {
        void onPrepared(PLMediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }
}

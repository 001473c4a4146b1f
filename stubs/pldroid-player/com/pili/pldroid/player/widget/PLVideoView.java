// Stand-in for com.pili.pldroid.player (PLDroidPlayer 1.x): not served by any registry; written from this app's calls.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * The video view, as a plain stand-in (no decoding): it takes the address and shows it. start()
 * shows the buffering indicator, then reports the stream prepared (indicator hidden, playing) when
 * the address is a stream or file address, or ERROR_CODE_INVALID_URI to the error listener when it
 * is not. stopPlayback() ends the playing and reports completion.
 */
public class PLVideoView extends FrameLayout {
    private final TextView mLabel;
    private View mBufferingIndicator;
    private AVOptions mOptions;
    private PLMediaPlayer mPlayer;
    private PLMediaPlayer.OnErrorListener mOnErrorListener;
    private PLMediaPlayer.OnPreparedListener mOnPreparedListener;
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener;

    public PLVideoView(Context context) {
        this(context, null);
    }

    public PLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFF000000);
        // Shows the address as text in place of a picture; this stub decodes nothing, while the
        // library's view renders the decoded video.
        mLabel = new TextView(context);
        mLabel.setTextColor(0xFFFFFFFF);
        mLabel.setGravity(Gravity.CENTER);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBufferingIndicator(View view) {
        mBufferingIndicator = view;
    }

    public void setAVOptions(AVOptions options) {
        // The options are only stored and never read here, whereas the library's view applies them
        // to the player it opens.
        mOptions = options;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnPreparedListener(PLMediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setVideoPath(String path) {
        mPlayer = new PLMediaPlayer(path);
        mLabel.setText(path);
    }

    public String getVideoPath() {
        return mPlayer == null ? null : mPlayer.getDataSource();
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    public void start() {
        if (mPlayer == null) {
            return;
        }
        showBuffering(true);
        post(new Runnable() {
            @Override
            public void run() {
                prepare();
            }
        });
    }

    private void prepare() {
        if (mPlayer == null) {
            return;
        }
        showBuffering(false);
        // The address is judged by its scheme alone here; the library's player reports an error
        // only after it tries to open the stream.
        if (!isPlayableAddress(mPlayer.getDataSource())) {
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(mPlayer, PLMediaPlayer.ERROR_CODE_INVALID_URI);
            }
            return;
        }
        mPlayer.setPlaying(true);
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(mPlayer);
        }
    }

    public void pause() {
        if (mPlayer != null) {
            mPlayer.setPlaying(false);
        }
    }

    public void stopPlayback() {
        if (mPlayer == null) {
            return;
        }
        PLMediaPlayer player = mPlayer;
        boolean wasPlaying = player.isPlaying();
        player.setPlaying(false);
        mPlayer = null;
        if (wasPlaying && mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(player);
        }
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private static boolean isPlayableAddress(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String scheme = Uri.parse(path).getScheme();
        if (scheme == null) {
            return path.startsWith("/");
        }
        switch (scheme.toLowerCase()) {
            case "rtmp":
            case "rtsp":
            case "http":
            case "https":
            case "file":
                return true;
            default:
                return false;
        }
    }
}

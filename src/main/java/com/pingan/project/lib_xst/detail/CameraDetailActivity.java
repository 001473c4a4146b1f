/*
 * Plays a camera video stream full-screen with the PLDroid player and reports how long it was
 * watched. onCreate reads the stream path, camera id and start timestamp from intent extras. When
 * the path is present it finds the player views and initVideo configures and starts playback. Any
 * player error shows a message and closes the screen. On back, beforeBack computes the watched
 * seconds from the start timestamp and posts them to the server, ignoring the reply.
 */
package com.pingan.project.lib_xst.detail;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.DateUtils;
import com.pingan.project.lib_xst.R;

import java.util.LinkedHashMap;

@Route(path = "/xst/CameraDetail")
public class CameraDetailActivity extends BaseAct {
    private PLVideoView mPlvvVideo;
    private String path = null;
    private long  startTime,endTime;
    private String cameraId,cameraType;
    private LinearLayout mLoadingView;
    /**
     * Immersive-sticky mode needs API 19, hence the KitKat target; the system UI flags are set
     * before the layout is inflated.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void getLayoutId() {
        // Hides the status and navigation bars; with the sticky flag they come back only briefly
        // on a swipe.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        setContentView(R.layout.activity_camera_detail);
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra("CameraPath");
        cameraId = getIntent().getStringExtra("CameraId");
        startTime = getIntent().getLongExtra("startTime",0);
        // Without a path the views are never looked up, so mPlvvVideo stays null and onDestroy
        // skips its cleanup.
        if(path==null)
            return;
        mPlvvVideo = (PLVideoView)findViewById(R.id.plvv_video);
        mLoadingView = (LinearLayout)findViewById(R.id.LoadingView);
        initVideo();

    }

    private void initVideo() {
        // The loading layout is shown by the player while it buffers and hidden once frames
        // arrive.
        mPlvvVideo.setBufferingIndicator(mLoadingView);
        // 1 -> hw codec enable, 0 -> disable [recommended]
        int codec = 0;
        AVOptions options = new AVOptions();
        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        // Waiting for a frame is also capped at 10 seconds.
        options.setInteger("get-av-frame-timeout", 10 * 1000);

        // Uses the codec value above, 0, which selects software decoding.
        options.setInteger("mediacodec", codec);
        // With start-on-prepared off, playback begins only through the explicit start() call
        // below.
        options.setInteger("start-on-prepared", 0);

        mPlvvVideo.setAVOptions(options);
        mPlvvVideo.setOnErrorListener(mOnErrorListener);
         mPlvvVideo.setVideoPath(path);
        mPlvvVideo.start();
    }
    /**
     * Each listed error code maps to its own toast; any other code shows the camera-offline
     * message. Every branch then finishes the activity and returns true, so the player treats the
     * error as handled.
     */
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int i) {
            switch (i) {
                case PLMediaPlayer.ERROR_CODE_INVALID_URI:
                    T("无效的 URL");
                    break;
                case PLMediaPlayer.ERROR_CODE_404_NOT_FOUND:
                    T("播放资源不存在");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_REFUSED:
                    T("服务器拒绝连接");
                    break;
                case PLMediaPlayer.ERROR_CODE_CONNECTION_TIMEOUT:
                    T("连接超时");
                    break;
                case PLMediaPlayer.ERROR_CODE_EMPTY_PLAYLIST:
                    T("空的播放列表");
                    break;
                case PLMediaPlayer.ERROR_CODE_STREAM_DISCONNECTED:
                    T("与服务器连接断开");
                    break;
                case PLMediaPlayer.ERROR_CODE_IO_ERROR:
                    T("网络异常");
                    break;
                case PLMediaPlayer.ERROR_CODE_UNAUTHORIZED:
                    T("未授权，播放一个禁播的流");
                    break;
                case PLMediaPlayer.ERROR_CODE_PREPARE_TIMEOUT:
                    T("播放器准备超时");
                    break;
                case PLMediaPlayer.ERROR_CODE_READ_FRAME_TIMEOUT:
                    T("读取数据超时");
                    break;
                default:
                    T("摄像头不在线");
                    break;
            }
            finish();
            return true;
        }
    };
    /**
     * Playback is paused and then stopped so the stream is released when the screen goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPlvvVideo!=null) {
            mPlvvVideo.pause();
            mPlvvVideo.stopPlayback();

        }
    }

    @Override
    protected void beforeBack() {
        super.beforeBack();
        //上传时长
        uploadWatchTime();
    }

    /**
     * The duration is whole seconds with truncation: a startTime of 1,000,000 ms and a current
     * time of 1,090,500 ms give 90. A missing startTime extra defaults to 0, so the duration is
     * then counted from the epoch.
     */
    private void uploadWatchTime() {
        endTime = System.currentTimeMillis();
        long time = (endTime - startTime)/1000;
        LinkedHashMap<String,String> hashMap = new LinkedHashMap<>();
        hashMap.put("camera_id",cameraId);
        hashMap.put("look_duration",String.valueOf(time));
        // startTime is converted to seconds before DateUtils formats it as yyyyMMddHHmmss.
        hashMap.put("action_fp",DateUtils.getFormatData(String.valueOf(startTime/1000),"yyyyMMddHHmmss"));
        // All callbacks are empty, so a failed upload is silently dropped.
        HttpUtil.getInstance().getRemoteData("Camera/set_look_duration", hashMap, new NetCallBack() {
            @Override
            public void onBefore() {

            }

            @Override
            public void onSuccess(String result, String data) {

            }

            @Override
            public void onFailure(int type, String result, String data) {

            }

            @Override
            public void onUnify() {

            }
        });
    }
}

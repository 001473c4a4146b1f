/*
 * Drives one student's capture from the live preview to the saved files and the server update. The
 * camera opens in onResume and is released in onPause. Preview starts once both the camera and the
 * surface are ready, whichever comes second, and never while a taken picture is shown. The shutter
 * decodes the JPEG, turns it upright by the sensor angle and switches to the review controls.
 * Retake drops the picture and restarts the preview. Either save button writes two files and calls
 * the server, and the screen finishes with its result code only when that call succeeds.
 */
package com.pingan.project.pajx.teacher.photogather.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pingan.project.lib_comm.base.BaseAct;
import com.pingan.project.lib_comm.remote.Api;
import com.pingan.project.lib_comm.remote.HttpUtil;
import com.pingan.project.lib_comm.remote.NetCallBack;
import com.pingan.project.lib_comm.utils.FileTool;
import com.pingan.project.pajx.teacher.R;
import com.pingan.project.pajx.teacher.photogather.camera.animation.SimpleValueAnimator;
import com.pingan.project.pajx.teacher.photogather.camera.animation.SimpleValueAnimatorListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

/**
 * The photo collection's camera: shows the camera preview under a fixed 3:4 frame, takes one
 * student's photo, and on save writes the whole picture to "&lt;class&gt;/&lt;student no&gt;.jpg" and the
 * framed part to "&lt;class&gt;/crop/&lt;student no&gt;.jpg" (the files StudentPhotoActivity uploads), then
 * marks the student as taken (CollectPhoto/update_photo_take). Extras: cls_name, stu_num, stu_id,
 * stu_name, cls_id. Results: 200 "saved, take the next student", 300 "saved, refresh the list";
 * leaving without saving returns nothing.
 */
public class CameraFixActivity extends BaseAct implements View.OnClickListener, SurfaceHolder.Callback {

    /**
     * The frame's width to height, an ID photo's 3:4.
     */
    private static final float FRAME_RATIO = 3f / 4f;
    /**
     * The frame covers this share of the picture's width (or of its height, if that is smaller).
     */
    private static final float FRAME_SCALE = 0.8f;
    /**
     * Both codes mean the files were written and the server accepted the update; they differ only
     * in what the caller does next.
     */
    private static final int RESULT_NEXT = 200;
    private static final int RESULT_REFRESH = 300;

    private String cls_name, stu_num, stu_id, stu_name, cls_id;

    private SurfaceView svCamera;
    private ImageView ivPhoto;
    private View viewFlash;
    private ImageView ivTake;
    private LinearLayout llConfirm;

    private Camera camera;
    /**
     * The sensor angle, used both for the preview display and to rotate the taken picture.
     */
    private int cameraOrientation;
    /**
     * True between surfaceCreated and surfaceDestroyed, so openCamera knows whether it can start
     * the preview at once.
     */
    private boolean surfaceReady;
    /**
     * Blocks a second shutter press while a capture is pending. It is cleared by the JPEG
     * callback, by a takePicture failure or by releaseCamera.
     */
    private boolean taking;
    /**
     * The picture taken, turned upright; null while the preview shows.
     */
    private Bitmap picture;
    private SimpleValueAnimator flashAnimator;

    @Override
    protected void beforeInitHead() {
        super.beforeInitHead();
        cls_name = getIntent().getStringExtra("cls_name");
        stu_num = getIntent().getStringExtra("stu_num");
        stu_id = getIntent().getStringExtra("stu_id");
        stu_name = getIntent().getStringExtra("stu_name");
        cls_id = getIntent().getStringExtra("cls_id");
    }

    @Override
    protected boolean hasHeadTitle() {
        return false;
    }

    @Override
    protected void getLayoutId() {
        setContentView(R.layout.activity_camera_fix);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        svCamera = findViewById(R.id.sv_camera);
        ivPhoto = findViewById(R.id.iv_photo);
        viewFlash = findViewById(R.id.view_flash);
        ivTake = findViewById(R.id.iv_take);
        llConfirm = findViewById(R.id.ll_confirm);
        TextView tvStudent = findViewById(R.id.tv_student);
        tvStudent.setText((stu_name == null ? "" : stu_name) + " " + (stu_num == null ? "" : stu_num));

        findViewById(R.id.iv_close).setOnClickListener(this);
        ivTake.setOnClickListener(this);
        findViewById(R.id.tv_retake).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        svCamera.getHolder().addCallback(this);
        flashAnimator = new FlashAnimator(viewFlash);
        showPreview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops a running flash so its listeners do not touch the view after the screen is gone.
        if (flashAnimator.isAnimationStarted()) {
            flashAnimator.cancelAnimation();
        }
        super.onDestroy();
    }

    private void openCamera() {
        // Keeps a second call from opening the camera twice.
        if (camera != null) {
            return;
        }
        try {
            // Falls back to camera 0 when no back-facing camera exists.
            int id = findBackCamera();
            camera = Camera.open(id);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(id, info);
            cameraOrientation = info.orientation;
            // The screen stays upright, so the preview turns by the sensor's own angle.
            camera.setDisplayOrientation(cameraOrientation);
            // If the surface does not exist yet, surfaceCreated starts the preview later.
            if (surfaceReady) {
                startPreview(svCamera.getHolder());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
            T("相机打开失败，请检查相机权限");
        }
    }

    private int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private void startPreview(SurfaceHolder holder) {
        // No preview without a camera, and none over a taken picture; retake clears picture first
        // so this check passes.
        if (camera == null || picture != null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // Stopping may throw if the preview never started; release must still run, so that
                // error is dropped.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
        // A capture cut off by the pause never calls back, so the flag is cleared here.
        taking = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        // Covers the case where the camera opened before the surface existed.
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview is not stopped here; it starts again on the next surfaceCreated.
        surfaceReady = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_take) {
            takePicture();
        } else if (id == R.id.tv_retake) {
            picture = null;
            showPreview();
            startPreview(svCamera.getHolder());
        } else if (id == R.id.tv_save) {
            savePhoto(RESULT_REFRESH);
        } else if (id == R.id.tv_next) {
            savePhoto(RESULT_NEXT);
        }
    }

    private void takePicture() {
        if (camera == null) {
            T("相机打开失败，请检查相机权限");
            return;
        }
        if (taking) {
            return;
        }
        taking = true;
        try {
            // The shutter callback starts the 300 ms flash, the raw-data callback is not used, and
            // the last callback gets the JPEG bytes.
            camera.takePicture(() -> flashAnimator.startAnimation(300), null, (data, cam) -> {
                taking = false;
                Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                if (bitmap == null) {
                    T("拍照失败，请重拍");
                    // The camera stops its preview after a capture, so it is restarted for another
                    // try.
                    startPreview(svCamera.getHolder());
                    return;
                }
                // Rotating by the same angle as the preview makes the stored picture match the
                // screen; e.g. at 90° a 4000×3000 capture becomes 3000×4000.
                picture = rotate(bitmap, cameraOrientation);
                ivPhoto.setImageBitmap(picture);
                showPicture();
            });
        } catch (RuntimeException e) {
            e.printStackTrace();
            taking = false;
            T("拍照失败，请重拍");
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Multiples of 360 need no new bitmap, so the source is returned as it is.
        if (degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The part of the picture under the frame: a centred 3:4 area, FRAME_SCALE of the picture.
     */
    private static Bitmap cropToFrame(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // For 3000×4000: width 2400, height 3200, within 0.8 × 4000, so it stays. For 4000×3000:
        // 3200 wide gives 4267 high, over 2400, so the height becomes 2400 and the width 1800.
        int cropWidth = Math.round(width * FRAME_SCALE);
        int cropHeight = Math.round(cropWidth / FRAME_RATIO);
        if (cropHeight > height * FRAME_SCALE) {
            cropHeight = Math.round(height * FRAME_SCALE);
            cropWidth = Math.round(cropHeight * FRAME_RATIO);
        }
        // At least 1 pixel each, since createBitmap rejects a zero size.
        cropWidth = Math.max(1, cropWidth);
        cropHeight = Math.max(1, cropHeight);
        // Centred: the spare width and height are split evenly, e.g. (3000 − 2400) / 2 = 300 px on
        // the left.
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
    }

    private void savePhoto(int resultCode) {
        if (picture == null) {
            return;
        }
        if (!FileTool.hasSDCard()) {
            T("SD卡不存在，请先插入SD卡");
            return;
        }
        // The full picture and the crop share the student-number name and differ only by the crop
        // subfolder.
        File photoFile = FileTool.saveOutputMediaFile(cls_name, stu_num);
        File cropFile = FileTool.saveOutputMediaFile(cls_name + File.separator + "crop", stu_num);
        // If the full picture fails, the crop is not attempted; either failure stops before the
        // server is told.
        if (!writeJpeg(picture, photoFile) || !writeJpeg(cropToFrame(picture), cropFile)) {
            T("照片保存失败");
            return;
        }
        markTaken(resultCode);
    }

    private static boolean writeJpeg(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90. A false from compress counts as a failure just like an IOException, and
            // try-with-resources closes the stream either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tells the server the student's photo is taken, then closes with the given result.
     */
    private void markTaken(final int resultCode) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", cls_id);
        params.put("stu_id", stu_id);
        HttpUtil.getInstance().getRemoteData(Api.TAKE_PHOTO, params, new NetCallBack() {
            @Override
            public void onBefore() {
                showLoading();
            }

            @Override
            public void onSuccess(String msg, String data) {
                hideLoading();
                // The result is set only here. A failed request leaves the screen open with the
                // picture kept, so saving can be tried again, and that writes the files again.
                setResult(resultCode);
                finish();
            }

            @Override
            public void onFailure(int code, String msg, String data) {
                hideLoading();
                // 401 sends the user to log in again; other failures only show the server's
                // message.
                if (code == 401) {
                    ReLogin(msg);
                } else {
                    T(msg);
                }
            }

            @Override
            public void onUnify() {
                hideLoading();
            }
        });
    }

    /**
     * Preview mode shows only the shutter; showPicture reverses all three views for review.
     */
    private void showPreview() {
        ivPhoto.setVisibility(View.GONE);
        llConfirm.setVisibility(View.GONE);
        ivTake.setVisibility(View.VISIBLE);
    }

    private void showPicture() {
        ivPhoto.setVisibility(View.VISIBLE);
        llConfirm.setVisibility(View.VISIBLE);
        ivTake.setVisibility(View.GONE);
    }

    /**
     * The shutter flash: the white cover fades from opaque to clear.
     */
    private static class FlashAnimator implements SimpleValueAnimator {
        private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        /**
         * True between the start and end callbacks, so onDestroy cancels only a running flash.
         */
        private boolean started;

        FlashAnimator(final View flash) {
            addAnimatorListener(new SimpleValueAnimatorListener() {
                @Override
                public void onAnimationStarted() {
                    flash.setAlpha(1f);
                    flash.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationFinished() {
                    flash.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationUpdated(float factor) {
                    flash.setAlpha(1f - factor);
                }
            });
        }

        @Override
        public void startAnimation(long duration) {
            animator.setDuration(duration);
            animator.start();
        }

        @Override
        public void cancelAnimation() {
            // cancel also triggers onAnimationEnd, so the cover is hidden and started is cleared.
            animator.cancel();
        }

        @Override
        public void addAnimatorListener(final SimpleValueAnimatorListener listener) {
            // Each listener added gets its own start, end and update hooks on the one animator.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    started = true;
                    listener.onAnimationStarted();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    started = false;
                    listener.onAnimationFinished();
                }
            });
            animator.addUpdateListener(animation -> listener.onAnimationUpdated((float) animation.getAnimatedValue()));
        }

        @Override
        public boolean isAnimationStarted() {
            return started;
        }
    }
}

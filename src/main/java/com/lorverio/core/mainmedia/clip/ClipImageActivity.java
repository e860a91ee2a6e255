/*
 * Decodes the picture from the intent at a reduced size and hands it to ClipImageView, which keeps
 * one Matrix mapping bitmap pixels to the screen. Drags and pinches post translations and scales
 * onto that matrix, and each one is followed by keepFrameCovered. On the sure action, clip() draws
 * the bitmap through the same matrix into a frame-sized bitmap, which is written out and recycled
 * before the path is returned.
 */
package com.lorverio.core.mainmedia.clip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.BaseMediaActivity;
import com.lorverio.core.mainmedia.common.C;
import com.lorverio.library.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a square out of the picture at the "image_path" extra. The user drags and pinches the
 * picture under a square frame; confirming saves the framed part as a JPEG in the LorverioIcon
 * folder and returns its path under "image_path" with RESULT_OK.
 */
public class ClipImageActivity extends BaseMediaActivity {
    /**
     * Longest side the picture is decoded to, which keeps large photos within memory.
     */
    private static final int MAX_SIDE = 2048;

    private ClipImageView mClipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        initToolBar((Toolbar) findViewById(R.id.toolbar), "裁剪图片");
        mClipView = (ClipImageView) findViewById(R.id.clip_image_view);
        Bitmap bitmap = decode(getIntent().getStringExtra(C.KEY_IMAGE_PATH));
        // finish() does not end onCreate by itself, hence the return, so setImageBitmap never gets
        // null.
        if (bitmap == null) {
            Toast.makeText(this, "无法打开图片", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        mClipView.setImageBitmap(bitmap);
    }

    /**
     * Decodes twice: first only the size, then the pixels at a power-of-two sample. Example: a
     * 5000×3000 photo gives 5000, 2500, then 1250 ≤ 2048, so the sample is 4 and the bitmap is
     * 1250×750.
     */
    private Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds the decoder returns null even on success, so outWidth decides. A
        // missing or unreadable file leaves it at 0 or below.
        if (decode(path, options) == null && options.outWidth <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Without this reset, the second pass would again return only the size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return decode(path, options);
    }

    /**
     * A null path and any IOException, including one thrown on close, both give null.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        if (path == null) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_sure) {
            return super.onOptionsItemSelected(item);
        }
        File file = new File(FileUtils.getImageIconFile(this), System.currentTimeMillis() + ".jpg");
        Bitmap clip = mClipView.clip();
        // Only an IOException from opening or writing the stream counts as failure. The toast then
        // shows, and the screen stays open for another try.
        try (FileOutputStream out = new FileOutputStream(file)) {
            clip.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存失败请重试!", Toast.LENGTH_SHORT).show();
            return true;
        } finally {
            // The clip is recycled on both paths. Only the file path is used afterwards.
            clip.recycle();
        }
        Intent result = new Intent();
        result.putExtra(C.KEY_IMAGE_PATH, file.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
        return true;
    }

    /**
     * Shows a picture under a centred square frame, 80% of the view's shorter side. The picture
     * can be moved and zoomed but always covers the frame.
     */
    public static class ClipImageView extends View {
        private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Matrix mMatrix = new Matrix();
        private final RectF mFrame = new RectF();
        private final ScaleGestureDetector mScaleDetector;
        private Bitmap mBitmap;
        private float mLastX;
        private float mLastY;

        public ClipImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Each pinch step scales the matrix about the point between the fingers and is
            // corrected at once, so no drawn frame is left partly empty.
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                            detector.getFocusX(), detector.getFocusY());
                    keepFrameCovered();
                    return true;
                }
            });
        }

        public void setImageBitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            fitToFrame();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A 1080×1920 view gives a side of 864 and the frame (108,528)–(972,1392).
            float side = Math.min(w, h) * 0.8f;
            mFrame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
            // fitToFrame uses setScale, so a size change discards any earlier drag or zoom.
            fitToFrame();
        }

        /**
         * Scales the picture so that its shorter side fills the frame, and centres it there.
         */
        private void fitToFrame() {
            // Either call can come first. setImageBitmap may run before layout, while the frame is
            // still empty, and onSizeChanged fits the picture once both are known.
            if (mBitmap == null || mFrame.isEmpty()) {
                return;
            }
            // An 864 frame and a 1250×750 bitmap give max(0.691, 1.152) = 1.152, so the picture
            // becomes 1440×864.
            float scale = Math.max(mFrame.width() / mBitmap.getWidth(), mFrame.height() / mBitmap.getHeight());
            mMatrix.setScale(scale, scale);
            // This is posted after the scale, so it is in screen units: the frame centre minus
            // half the scaled size.
            mMatrix.postTranslate(mFrame.centerX() - mBitmap.getWidth() * scale / 2,
                    mFrame.centerY() - mBitmap.getHeight() * scale / 2);
            invalidate();
        }

        /**
         * Undoes zooming out or moving too far: the picture is grown back to cover the frame and
         * shifted so that no edge of it lies inside the frame.
         */
        private void keepFrameCovered() {
            RectF bounds = bounds();
            // grow exceeds 1 only when the picture is smaller than the frame in width or height,
            // which only a pinch can cause.
            float grow = Math.max(mFrame.width() / bounds.width(), mFrame.height() / bounds.height());
            if (grow > 1) {
                // Scaling about the frame centre keeps the picture roughly in place. Bounds are
                // then recomputed for the edge checks.
                mMatrix.postScale(grow, grow, mFrame.centerX(), mFrame.centerY());
                bounds = bounds();
            }
            float dx = 0;
            float dy = 0;
            // After growing, the picture is at least as large as the frame, so at most one side of
            // each pair is inside it. Example: left edge 150 with frame left 108 gives dx = −42.
            if (bounds.left > mFrame.left) {
                dx = mFrame.left - bounds.left;
            } else if (bounds.right < mFrame.right) {
                dx = mFrame.right - bounds.right;
            }
            if (bounds.top > mFrame.top) {
                dy = mFrame.top - bounds.top;
            } else if (bounds.bottom < mFrame.bottom) {
                dy = mFrame.bottom - bounds.bottom;
            }
            mMatrix.postTranslate(dx, dy);
            invalidate();
        }

        private RectF bounds() {
            RectF bounds = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(bounds);
            return bounds;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (mBitmap == null) {
                return false;
            }
            // The detector sees every event first, so it can track a pinch while this switch keeps
            // the last position current.
            mScaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only one finger with no pinch running moves the picture. The last position
                    // is updated on every move, so a drag that follows a pinch does not jump.
                    if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        keepFrameCovered();
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The remaining finger continues the drag from where it is.
                    int other = event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(other);
                    mLastY = event.getY(other);
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mBitmap == null) {
                return;
            }
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
            mPaint.setStyle(Paint.Style.FILL);
            // Black at alpha 0x99 (153 of 255, about 60%), which darkens everything outside the
            // frame.
            mPaint.setColor(0x99000000);
            // These four rectangles (above, below, left and right) cover everything outside the
            // frame without overlapping.
            canvas.drawRect(0, 0, getWidth(), mFrame.top, mPaint);
            canvas.drawRect(0, mFrame.bottom, getWidth(), getHeight(), mPaint);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mPaint);
            canvas.drawRect(mFrame.right, mFrame.top, getWidth(), mFrame.bottom, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mPaint.setColor(Color.WHITE);
            canvas.drawRect(mFrame, mPaint);
        }

        /**
         * The part of the picture inside the frame, at the frame's size on screen.
         */
        public Bitmap clip() {
            // The output size is the frame's size in screen pixels, so it depends on the view's
            // size and not on the source picture's resolution.
            Bitmap clip = Bitmap.createBitmap(Math.round(mFrame.width()), Math.round(mFrame.height()),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(clip);
            // Shifting by the frame's top-left makes that corner the origin. Drawing through the
            // same matrix then reproduces exactly what the frame shows.
            canvas.translate(-mFrame.left, -mFrame.top);
            canvas.drawBitmap(mBitmap, mMatrix, mBitmapPaint);
            return clip;
        }
    }
}

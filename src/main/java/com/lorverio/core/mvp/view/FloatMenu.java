/*
 * Draws a square floating action button split into four quarters and turns it into a four-part
 * menu on tap. Touch-down events are routed by the open direction to a hit-test method, which
 * starts the open animations, starts the close animations, or calls the listener for the tapped
 * cell. The animator listeners write the shared translation, scale, rotation and alpha fields and
 * invalidate, and onDraw reads those fields to place each quarter, the plus sign and, while open,
 * the three icon bitmaps. The close methods reverse the scale, rotation and fade animators that
 * the open methods create, so a close needs a prior open.
 */
package com.lorverio.core.mvp.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.lorverio.core.R;
import com.lorverio.core.mvp.listener.OnMenuClickListener;

/**
 * The view is a 2x2 grid of fab-sized cells plus FAB_MARGIN. With top_left the button sits in the
 * bottom-right cell and the menu grows up and left; any other direction string puts it in the
 * bottom-left cell and it grows up and right.
 */
@SuppressWarnings("ALL")
public class FloatMenu extends View {

    private static final String TAG = FloatMenu.class.getSimpleName();
    /**
     * Duration in milliseconds of the translate, scale and rotate sets; the icon fade runs
     * separately for 1000 ms.
     */
    private static final long ANIM_SPEED = 200;

    private static final String TOP_LEFT = "top_left";
    private static final String TOP_RIGHT = "top_right";

    /**
     * Pixels added to each quarter's travel so the opened squares keep a gap; with fabWidth 56
     * each quarter moves 56/2 + 3 = 31.
     */
    private static final int MARGIN_BW_SQUARES = 3;

    /**
     * Inset of the plus lines from each side of the button; with fabWidth 56 each line is 56 -
     * 2*20 = 16 long.
     */
    private static final int FAB_ICON_PADDING = 20;
    private static final float FAB_ICON_WIDTH = 2f;
    /**
     * Default button side in raw pixels, used when no size attribute is given; the styled
     * attribute value is already in pixels.
     */
    private static final int FAB_SIZE = 56;
    private static final int FAB_COLOR = Color.RED;
    private static final String DEFAULT_DIRECTION = "top_left";
    /**
     * Extra pixels reserved past the button on the right and bottom; the quarters end at the
     * measured size minus this.
     */
    private static final int FAB_MARGIN = 8;


    private int fabWidth = FAB_SIZE;
    private int fabHeight = FAB_SIZE;
    private int fabColor = FAB_COLOR;
    private String menuOpenDirection = DEFAULT_DIRECTION;

    private Paint paintFAB;
    private Paint paintFabPlus;
    private Paint paintIcons;
    private Paint paintFabBG;

    /**
     * paintFabBG swaps between these two: shadowed when closed, transparent while open so only the
     * separated quarters show. The shadowed one is fixed red, not fabColor.
     */
    private Paint paintFabBGWidShadow;
    private Paint paintFabBGWithoutShadow;


    /**
     * Icon bitmaps from the styled attributes; each stays null when its attribute is absent, and a
     * null icon is simply not drawn.
     */
    private Bitmap bitmap_edit = null;
    private Bitmap bitmap_setting = null;
    private Bitmap bitmap_add = null;

    /**
     * Animation state
     */
    private int xTransTL = 0;
    private int yTransTL = 0;
    private int xTransTR = 0;
    private int yTransTR = 0;

    /**
     * Per-quarter translation offsets in pixels, written by the translate animators and read by
     * the draw methods. In top_left mode BR is never translated, and in top-right mode BL is never
     * translated.
     */
    private int xTransBL = 0;
    private int yTransBL = 0;
    private int xTransBR = 0;
    private int yTransBR = 0;

    /**
     * factorScaleS is the quarter scale, animated 1.0 to 1.9. factorScaleP shifts every scale
     * pivot; it stays 0 until the first scale update sets it to fabWidth/2, and it is never reset
     * after that.
     */
    private float factorScaleS = 1;
    private float factorScaleP = 0;

    /**
     * Plus rotation runs 0 to 45 degrees, turning the plus into an X when open; alphaAmount
     * mirrors the icon paint alpha, 0 to 255.
     */
    private int plusRotationDegree = 0;
    private int alphaAmount = 0;

    /**
     * Toggled only by the touch handlers and setType; it also gates icon drawing, so the icons
     * vanish at once on close.
     */
    private boolean isOpened = false;

    /**
     * Created anew by each start method and reversed by the matching reset method; null until the
     * menu has opened once.
     */
    private ValueAnimator scaleFAB;
    private ValueAnimator rotatePlus;
    private ValueAnimator alphaIcon;

    private OnMenuClickListener onMenuClickListener = null;

    public FloatMenu(Context context) {
        super(context);
        setupPaint();
    }

    public FloatMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAttributes(attrs);
        setupPaint();
    }

    /**
     * Reads the FloatSquareMenu styleable by index: 0 color, 1 size used for both sides, 2
     * direction, 3 add icon, 4 edit icon, 5 setting icon. The TypedArray is recycled in finally
     * even if a read throws.
     */
    private void setupAttributes(AttributeSet attrs) {
        TypedArray arr = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.FloatSquareMenu, 0, 0);
        Drawable icoEdit = null;
        Drawable icoSetting = null;
        Drawable icoAdd = null;
        try {
            fabColor = arr.getColor(0, FAB_COLOR);
            fabHeight = fabWidth = arr.getDimensionPixelSize(1, FAB_SIZE);
            // A missing direction attribute falls back to top_left.
            menuOpenDirection = arr.getString(2);
            if (menuOpenDirection == null) {
                menuOpenDirection = DEFAULT_DIRECTION;
            }
            icoEdit = arr.getDrawable(4);
            icoSetting = arr.getDrawable(5);
            icoAdd = arr.getDrawable(3);
        } finally {
            arr.recycle();
        }

        // Each icon must be a BitmapDrawable; any other drawable type makes the cast throw
        // ClassCastException.
        if (icoEdit != null) {
            bitmap_edit = ((BitmapDrawable) icoEdit).getBitmap();
        }

        if (icoSetting != null) {
            bitmap_setting = ((BitmapDrawable) icoSetting).getBitmap();
        }

        if (icoAdd != null) {
            bitmap_add = ((BitmapDrawable) icoAdd).getBitmap();
        }
    }

    /**
     * Must run after setupAttributes so paintFAB picks up the styled fabColor.
     */
    private void setupPaint() {

        paintIcons = new Paint();
        // Icons start fully transparent; the fade animator raises this alpha when the menu opens.
        paintIcons.setAlpha(0);

        paintFAB = new Paint();
        paintFAB.setStyle(Paint.Style.FILL);
        paintFAB.setColor(fabColor);
        // A zero-radius shadow keeps the closed quarters flat; opening switches to a radius-2
        // shadow on each quarter.
        paintFAB.setShadowLayer(0, 0, 0, Color.BLACK);

        // Shadow layers on shapes are drawn through a software layer; the second call replaces
        // this layer's paint.
        setLayerType(View.LAYER_TYPE_SOFTWARE, paintFAB);

        paintFabBGWidShadow = new Paint();
        paintFabBGWidShadow.setStyle(Paint.Style.FILL);
        paintFabBGWidShadow.setColor(Color.RED);
        paintFabBGWidShadow.setShadowLayer(5, 1, 1, Color.BLACK);
        setLayerType(View.LAYER_TYPE_SOFTWARE, paintFabBGWidShadow);

        paintFabBGWithoutShadow = new Paint();
        paintFabBGWithoutShadow.setStyle(Paint.Style.FILL);
        paintFabBGWithoutShadow.setColor(Color.TRANSPARENT);

        // Start closed, with the shadowed background behind the button.
        paintFabBG = paintFabBGWidShadow;

        paintFabPlus = new Paint();
        paintFabPlus.setColor(Color.WHITE);
        paintFabPlus.setAntiAlias(true);
        paintFabPlus.setStrokeWidth(FAB_ICON_WIDTH);
    }

    /**
     * Measures two fab cells per axis plus padding and FAB_MARGIN. With fabWidth 56 and no padding
     * the desired width is 56 + 56 + 8 = 120, which resolveSizeAndState then fits to the parent
     * spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = fabWidth + getPaddingLeft() + getPaddingRight() + fabWidth;
        int widthSize = resolveSizeAndState(viewWidth + FAB_MARGIN, widthMeasureSpec, 0);

        int viewHeight = fabHeight + getPaddingBottom() + getPaddingTop() + fabHeight;
        int heightSize = resolveSizeAndState(viewHeight + FAB_MARGIN, heightMeasureSpec, 0);
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Any direction other than exactly top_left, including top_right or a mistyped value, uses
        // the top-right layout.
        if (menuOpenDirection.equals(TOP_LEFT)) {
            drawSquares4TopLeftMenu(canvas);
        } else {
            drawSquares4TopRightMenu(canvas);
        }
    }

    /**
     * The button fills the bottom-left cell, x 0..fabWidth and y fabHeight..bottom. Each quarter
     * is translated by its offset, then scaled about its bottom-left corner once factorScaleP is
     * fabWidth/2, so it grows up and to the right. With fabWidth 56 the TR quarter spans x 28..56,
     * y 56..84, and its pivot is (28, 56 + 28) = (28, 84).
     */
    private void drawSquares4TopRightMenu(Canvas canvas) {

        canvas.drawRect(0, fabHeight, fabWidth,
                this.getMeasuredHeight() - FAB_MARGIN, paintFabBG);

        canvas.save();
        canvas.translate(xTransTR, yTransTR);
        canvas.scale(factorScaleS, factorScaleS, (fabWidth / 2), fabHeight + factorScaleP);
        canvas.drawRect(fabWidth, fabHeight, fabWidth / 2, fabHeight * 1.5f, paintFAB);
        canvas.restore();

        canvas.save();
        canvas.translate(xTransTL, yTransTL);
        canvas.scale(factorScaleS, factorScaleS, 0, fabHeight + factorScaleP);
        canvas.drawRect(0, fabHeight, fabWidth / 2, fabHeight * 1.5f, paintFAB);
        canvas.restore();

        canvas.save();
        canvas.translate(xTransBR, yTransBR);
        canvas.scale(factorScaleS, factorScaleS, fabWidth / 2, fabHeight * 1.5f + factorScaleP);
        canvas.drawRect(fabWidth / 2, fabHeight * 1.5f, fabWidth, this.getMeasuredHeight() - FAB_MARGIN, paintFAB);
        canvas.restore();

        // The bottom-left quarter has no translation and only grows in place.
        canvas.save();
        canvas.scale(factorScaleS, factorScaleS, 0, fabHeight * 1.5f + factorScaleP);
        canvas.drawRect(0, fabHeight * 1.5f, fabWidth / 2, this.getMeasuredHeight() - FAB_MARGIN, paintFAB);
        canvas.restore();

        // The plus is centred in the button: x from 20 to fabWidth - 20 at y = 1.5 * fabHeight.
        drawPlusIcon(canvas, FAB_ICON_PADDING, fabHeight * 1.5f, fabWidth - 2 * FAB_ICON_PADDING, plusRotationDegree);

        if (isOpened) {
            drawTopRightMenuIcons(canvas);
        }
    }

    /**
     * Places each icon at the centre of the view cell its opened quarter grows into: edit
     * bottom-right, setting top-right, add top-left. These match the hit regions in
     * touch4TopRightMenu.
     */
    private void drawTopRightMenuIcons(Canvas canvas){

        if(bitmap_edit != null){
            int x = fabWidth + fabWidth/2 - bitmap_edit.getWidth()/2;
            int y = fabHeight + fabWidth/2 - bitmap_edit.getHeight()/2;
            canvas.drawBitmap(bitmap_edit, x, y, paintIcons);
        }

        if(bitmap_setting != null){
            int x = fabWidth + fabWidth/2 - bitmap_setting.getWidth()/2;
            int y = fabHeight/2 + 0 - bitmap_setting.getHeight()/2;
            canvas.drawBitmap(bitmap_setting, x, y, paintIcons);
        }

        if(bitmap_add != null){
            int x = fabWidth/2 + 0 - bitmap_add.getWidth()/2;
            int y = fabHeight/2 + 0 - bitmap_add.getHeight()/2;
            canvas.drawBitmap(bitmap_add, x, y, paintIcons);
        }

    }

    /**
     * The button fills the bottom-right cell. Each quarter is translated and then scaled about its
     * bottom-right corner, so it grows up and to the left. With fabWidth 56 and width 120, the TL
     * quarter spans 56..84 and moves by -31, putting its corner at (53, 53). At scale 1.9 it spans
     * about -0.2..53, while TR ends near x 58.8..112, leaving a gap of roughly 6 pixels.
     */
    private void drawSquares4TopLeftMenu(Canvas canvas) {

        /**
         * Draw the background for menu
         */

        canvas.drawRect(fabWidth, fabHeight,
                this.getMeasuredWidth() - FAB_MARGIN, this.getMeasuredHeight() - FAB_MARGIN, paintFabBG);

        canvas.save();
        canvas.translate(xTransTL, yTransTL);
        canvas.scale(factorScaleS, factorScaleS, fabWidth + factorScaleP, fabHeight + factorScaleP);
        canvas.drawRect(fabWidth, fabHeight, fabWidth * 1.5f, fabHeight * 1.5f, paintFAB);
        canvas.restore();

        canvas.save();
        canvas.translate(xTransTR, yTransTR);
        canvas.scale(factorScaleS, factorScaleS, fabWidth * 1.5f + factorScaleP, fabHeight + factorScaleP);
        canvas.drawRect(fabWidth * 1.5f, fabHeight, this.getMeasuredWidth() - FAB_MARGIN, fabHeight * 1.5f, paintFAB);
        canvas.restore();

        canvas.save();
        canvas.translate(xTransBL, yTransBL);
        canvas.scale(factorScaleS, factorScaleS, fabWidth + factorScaleP, fabHeight * 1.5f + factorScaleP);
        canvas.drawRect(fabWidth, fabHeight * 1.5f, fabWidth * 1.5f, this.getMeasuredHeight() - FAB_MARGIN, paintFAB);
        canvas.restore();

        // The bottom-right quarter stays in place and only scales.
        canvas.save();
        canvas.scale(factorScaleS, factorScaleS, fabWidth * 1.5f + factorScaleP, fabHeight * 1.5f + factorScaleP);
        canvas.drawRect(fabWidth * 1.5f, fabHeight * 1.5f, this.getMeasuredWidth() - FAB_MARGIN, this.getMeasuredHeight() - FAB_MARGIN, paintFAB);
        canvas.restore();

        drawPlusIcon(canvas, fabWidth + FAB_ICON_PADDING, fabHeight * 1.5f, fabWidth - 2 * FAB_ICON_PADDING, plusRotationDegree);

        if (isOpened) {
            drawTopLeftMenuIcons(canvas);
        }
    }

    /**
     * Draws a horizontal line of the given width centred on (x + width/2, y), then rotates 90
     * degrees about the same point to draw the vertical bar. The rotation argument turns both
     * bars, and 45 gives an X. save/restore keeps the rotation out of later draws.
     */
    private void drawPlusIcon(Canvas canvas, float x, float y, int width, int rotation) {
        canvas.save();
        canvas.rotate(rotation, x + width / 2, y);
        canvas.drawLine(x, y, x + width, y, paintFabPlus);
        canvas.rotate((float) 90.0, x + width / 2, y);
        canvas.drawLine(x, y, x + width, y, paintFabPlus);
        canvas.restore();
    }

    /**
     * Icon centres: setting in the top-left cell, add in the top-right cell, edit in the
     * bottom-left cell, matching touch4TopLeftMenu. The edit y uses fabWidth/2, which equals
     * fabHeight/2 because both sides come from one size value.
     */
    private void drawTopLeftMenuIcons(Canvas canvas){

        if(bitmap_edit != null){
            int x = fabWidth/2 + 0 - bitmap_edit.getWidth()/2;
            int y = fabHeight + fabWidth/2 - bitmap_edit.getHeight()/2;
            canvas.drawBitmap(bitmap_edit, x, y, paintIcons);
        }

        if(bitmap_setting != null){
            int x = fabWidth/2 + 0 - bitmap_setting.getWidth()/2;
            int y = fabHeight/2 + 0 - bitmap_setting.getHeight()/2;
            canvas.drawBitmap(bitmap_setting, x, y, paintIcons);
        }

        if(bitmap_add != null){
            int x = fabWidth + fabWidth/2 - bitmap_add.getWidth()/2;
            int y = fabHeight/2 + 0 - bitmap_add.getHeight()/2;
            canvas.drawBitmap(bitmap_add, x, y, paintIcons);
        }

    }

    /**
     * Opens, closes or dispatches menu clicks on touch down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Calls the superclass first so standard click and press handling still runs.
        boolean result = super.onTouchEvent(event);

        // getAction is not masked, so only the first finger's down matches ACTION_DOWN. Returning
        // true for it keeps the rest of the gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {

                if (menuOpenDirection.equals(TOP_LEFT)) {
                    touch4TopLeftMenu(event);
                } else {
                    touch4TopRightMenu(event);
                }
                result = true;

            }
            break;
            default:
                break;
        }
        return result;
    }

    /**
     * Forces the menu closed with the reverse animations. Calling it before the menu has ever
     * opened throws NullPointerException, because the shared animators are still null.
     */
    public void setType(){
        isOpened = false;
        if (menuOpenDirection.equals(TOP_LEFT)) {
            resetAnimationTopLeftMenu();
        } else {
            resetAnimationTopRightMenu();
        }
    }

    /**
     * Hit-tests raw view coordinates against the cell boundaries fabWidth and fabHeight; a touch
     * exactly on a boundary matches no branch. When closed, only the button cell (bottom-left)
     * opens the menu. When open, the button cell closes it and the other three cells fire setting,
     * add or edit.
     */
    private void touch4TopRightMenu(MotionEvent event) {

        if (!isOpened) {
            if ((event.getX() < fabWidth) && (event.getY() > fabHeight)) {
                isOpened = true;
                startAnimationTopRightMenu();
            }
        } else {

            if ((event.getX() < fabWidth) && (event.getY() > fabHeight)) {
                isOpened = false;
                resetAnimationTopRightMenu();
            } else if ((event.getX() > fabWidth) && (event.getY() < fabHeight)) {
                if(onMenuClickListener != null){
                    onMenuClickListener.onClickMenuSetting();
                }
            } else if ((event.getX() < fabWidth) && (event.getY() < fabHeight)) {
                if(onMenuClickListener != null){
                    onMenuClickListener.onClickMenuAdd();
                }
            } else if((event.getX() > fabWidth) && (event.getY() > fabHeight)){
                if(onMenuClickListener != null){
                    onMenuClickListener.onClickMenuEdit();
                }
            }

        }
    }

    /**
     * Reverses the top-right opening: each quarter travels from its open offset back to 0 over
     * ANIM_SPEED. The shared scale, rotate and fade animators play backwards from wherever they
     * are.
     */
    private void resetAnimationTopRightMenu() {

        AnimatorSet animationOpenClose = new AnimatorSet();

        ValueAnimator translateXSquareTR = ValueAnimator.ofInt((fabWidth/2)+MARGIN_BW_SQUARES, 0);
        translateXSquareTR.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                xTransTR = (Integer) animation.getAnimatedValue();
                // yTransTR = -xTransTR, so the top-right quarter moves diagonally up and right by
                // the same amount.
                yTransTR = xTransTR - (xTransTR*2);
                FloatMenu.this.invalidate();
            }
        });

        ValueAnimator translateYSquareTL = ValueAnimator.ofInt((-(fabWidth/2)-MARGIN_BW_SQUARES), 0);
        translateYSquareTL.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                yTransTL = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator translateXSquareBR = ValueAnimator.ofInt((fabWidth/2)+MARGIN_BW_SQUARES, 0);
        translateXSquareBR.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                xTransBR = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        scaleFAB.reverse();
        rotatePlus.reverse();
        alphaIcon.reverse();

        // The shadowed background returns and the per-quarter shadow clears only after the
        // quarters are back, so the background never shows under still-separated quarters.
        animationOpenClose.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                paintFabBG = paintFabBGWidShadow;
                paintFAB.setShadowLayer(0, 0, 0, 0);
            }
        });

        animationOpenClose.playTogether(translateYSquareTL, translateXSquareTR, translateXSquareBR);
        animationOpenClose.setDuration(ANIM_SPEED);
        animationOpenClose.setInterpolator(new LinearInterpolator());
        animationOpenClose.start();
    }

    /**
     * Switches to the transparent background and per-quarter shadows before any frame animates. It
     * then runs translation, scale and rotation together over ANIM_SPEED with a linear
     * interpolator.
     */
    private void startAnimationTopRightMenu() {

        paintFabBG = paintFabBGWithoutShadow;
        paintFAB.setShadowLayer(2, 0, 0, Color.BLACK);

        AnimatorSet animationOpenClose = new AnimatorSet();

        ValueAnimator translateXSquareTR = ValueAnimator.ofInt(0, (fabWidth/2)+MARGIN_BW_SQUARES);
        translateXSquareTR.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                xTransTR = (Integer) animation.getAnimatedValue();
                yTransTR = xTransTR - (xTransTR*2);
                FloatMenu.this.invalidate();
            }
        });

        ValueAnimator translateYSquareTL = ValueAnimator.ofInt(0, (-(fabWidth/2)-MARGIN_BW_SQUARES));
        translateYSquareTL.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                yTransTL = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator translateXSquareBR = ValueAnimator.ofInt(0, (fabWidth/2)+MARGIN_BW_SQUARES);
        translateXSquareBR.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                xTransBR = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        // Reassigned here so the reset method reverses this run; these fields must be set before
        // any close.
        scaleFAB = ValueAnimator.ofFloat(1.0f, 1.9f);
        scaleFAB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                factorScaleS = (Float) animation.getAnimatedValue();
                factorScaleP = fabWidth/2;
                invalidate();
            }
        });

        rotatePlus = ValueAnimator.ofInt(0, 45);
        rotatePlus.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                plusRotationDegree = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        alphaIcon = ValueAnimator.ofInt(0, 255);
        alphaIcon.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaAmount = (Integer) animation.getAnimatedValue();
                paintIcons.setAlpha(alphaAmount);
                invalidate();

            }
        });

        // The fade starts on its own with a 1000 ms duration, so the icons keep fading in after
        // the 200 ms layout animation ends.
        alphaIcon.setDuration(1000);
        alphaIcon.start();

        animationOpenClose.playTogether(translateXSquareTR, translateYSquareTL, translateXSquareBR, scaleFAB, rotatePlus);
        animationOpenClose.setDuration(ANIM_SPEED);
        animationOpenClose.setInterpolator(new LinearInterpolator());
        animationOpenClose.start();
    }

    /**
     * Mirror of touch4TopRightMenu with the button in the bottom-right cell: that cell toggles,
     * top-left fires setting, top-right fires add and bottom-left fires edit.
     */
    private void touch4TopLeftMenu(MotionEvent event) {

        if (!isOpened) {
            if ((event.getX() > fabWidth) && (event.getY() > fabHeight)) {
                isOpened = true;
                startAnimationTopLeftMenu();
            }
        } else {

            if ((event.getX() > fabWidth) && (event.getY() > fabHeight)) {
                isOpened = false;
                resetAnimationTopLeftMenu();
            } else if ((event.getX() < fabWidth) && (event.getY() < fabHeight)) {
                if(onMenuClickListener != null){
                    onMenuClickListener.onClickMenuSetting();
                }
            } else if ((event.getX() > fabWidth) && (event.getY() < fabHeight)) {
                if(onMenuClickListener != null){
                    onMenuClickListener.onClickMenuAdd();
                }
            } else if((event.getX() < fabWidth) && (event.getY() > fabHeight)){
                if(onMenuClickListener != null){
                    onMenuClickListener.onClickMenuEdit();
                }
            }
        }
    }

    /**
     * Opens toward the top-left: TL moves by -(fabWidth/2 + 3) on both axes, TR moves only up, BL
     * only left, and BR stays. No interpolator is set on this set, so each child keeps its own
     * default rather than the linear one of the top-right version.
     */
    private void startAnimationTopLeftMenu() {

        paintFabBG = paintFabBGWithoutShadow;
        paintFAB.setShadowLayer(2, 0, 0, Color.BLACK);

        AnimatorSet animationOpenClose = new AnimatorSet();

        ValueAnimator translateXYSquareTL = ValueAnimator.ofInt(0, (-(fabWidth/2)-MARGIN_BW_SQUARES));
        translateXYSquareTL.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // One value drives both axes, so the quarter moves along the diagonal.
                xTransTL = yTransTL = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator translateYSquareTR = ValueAnimator.ofInt(0, (-(fabWidth/2)-MARGIN_BW_SQUARES));
        translateYSquareTR.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                yTransTR = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator translateXSquareBL = ValueAnimator.ofInt(0, (-(fabWidth/2)-MARGIN_BW_SQUARES));
        translateXSquareBL.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                xTransBL = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        scaleFAB = ValueAnimator.ofFloat(1.0f, 1.9f);
        scaleFAB.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                factorScaleS = (Float) animation.getAnimatedValue();
                factorScaleP = fabWidth/2;
                invalidate();
            }
        });

        rotatePlus = ValueAnimator.ofInt(0, 45);
        rotatePlus.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                plusRotationDegree = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        alphaIcon = ValueAnimator.ofInt(0, 255);
        alphaIcon.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaAmount = (Integer) animation.getAnimatedValue();
                paintIcons.setAlpha(alphaAmount);
                invalidate();

            }
        });

        alphaIcon.setDuration(1000);
        alphaIcon.start();

        animationOpenClose.playTogether(translateXYSquareTL, translateYSquareTR, translateXSquareBL, scaleFAB, rotatePlus);
        animationOpenClose.setDuration(ANIM_SPEED);
        animationOpenClose.start();
    }

    /**
     * Runs the three top-left translations back to 0 and reverses the shared scale, rotate and
     * fade animators; the end listener restores the closed background.
     */
    private void resetAnimationTopLeftMenu() {

        AnimatorSet animationOpenClose = new AnimatorSet();

        ValueAnimator translateXYSquareTL = ValueAnimator.ofInt((-(fabWidth/2)-MARGIN_BW_SQUARES), 0);
        translateXYSquareTL.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                xTransTL = yTransTL = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator translateYSquareTR = ValueAnimator.ofInt((-(fabWidth/2)-MARGIN_BW_SQUARES), 0);
        translateYSquareTR.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                yTransTR = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        ValueAnimator translateXSquareBL = ValueAnimator.ofInt((-(fabWidth/2)-MARGIN_BW_SQUARES), 0);
        translateXSquareBL.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                xTransBL = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });

        scaleFAB.reverse();
        rotatePlus.reverse();
        alphaIcon.reverse();

        animationOpenClose.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                paintFabBG = paintFabBGWidShadow;
                paintFAB.setShadowLayer(0, 0, 0, 0);
            }
        });

        animationOpenClose.playTogether(translateXYSquareTL, translateYSquareTR, translateXSquareBL);
        animationOpenClose.setDuration(ANIM_SPEED);
        animationOpenClose.start();
    }

    public String getMenuOpenDirection() {
        return menuOpenDirection;
    }

    /**
     * Takes effect on the next draw or touch, since nothing invalidates here. A null value makes
     * onDraw and onTouchEvent throw on equals.
     */
    public void setMenuOpenDirection(String menuOpenDirection) {
        this.menuOpenDirection = menuOpenDirection;
    }

    public int getFABColor() {
        return fabColor;
    }

    /**
     * Updates the quarter paint and redraws; the shadowed background paint keeps its own fixed
     * red.
     */
    public void setFABColor(int fabColor) {
        this.fabColor = fabColor;
        paintFAB.setColor(fabColor);
        invalidate();
        requestLayout();
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener){
        this.onMenuClickListener = onMenuClickListener;
    }
}

/*
 * Lays out item views around a circle whose center sits on an edge, a corner or the middle of the
 * layout, and lets the user rotate, reorder and remove them by touch. Each item is placed at the
 * top point of the circle and turned about the circle center through its own rotation. angleList
 * holds one target angle per item in child order, and addChildView, removeView, the touch handler
 * and onLayout keep it in step. The bearing sits under or over the items, either as a filled
 * circle drawn with mPaint or as an inflated child view kept at the first or last child index.
 * Dragging an item rotates it; releasing it shifts the items it passed and drops it into their
 * slot; a double tap removes it; ValueAnimators animate the angle changes.
 */
package com.bellatix.fanlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the OnTouchListener of each item added through addChildView, which is how drags, drops
 * and double taps reach this layout.
 */
public class CircleLayout extends ViewGroup implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {
    //上下左右
    public static final int LEFT = 0, RIGHT = 1, TOP = 2, BOTTOM = 3;
    //四个角
    public static final int LEFT_TOP = 4, LEFT_BOTTOM = 5, RIGHT_TOP = 6, RIGHT_BOTTOM = 7;
    /**
     * 居中
     */
    public static final int CENTER = 8;
    /**
     * Kept only in source; marks setGravity's parameter as one of the gravity constants above.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Gravity {
    }

    public static final int TYPE_COLOR = 0;//背景类型--颜色
    public static final int TYPE_VIEW = 1;//背景类型--View
    @Retention(RetentionPolicy.SOURCE)
    private @interface BearingType {
    }

    public static final int ADD_DIRECTION_CLOCKWISE = 0;//子View添加顺序--顺时针
    public static final int ADD_DIRECTION_COUNTERCLOCKWISE = 1;//子View添加顺序--逆时针
    public static final int ADD_DIRECTION_INTERLACED = 2;//子View添加顺序--交错排列（上下左右顺序）
    @Retention(RetentionPolicy.SOURCE)
    private @interface DirectionMode {
    }

    public static final int MODE_AVERAGE = 0;//布局类型--平均分布
    public static final int MODE_FIXED = 1;//布局类型--按固定的角度
    @Retention(RetentionPolicy.SOURCE)
    private @interface LayoutMode {
    }

    //外接圆的半径
    private int mRadius;
    //外接圆的圆心
    private int mPivotX, mPivotY;
    /**
     * Either TYPE_COLOR, drawn as a circle with mPaint, or TYPE_VIEW, an inflated mBearingView
     * child; isViewType() reads it, and most layout, draw and remove paths branch on it.
     */
    private int mCurrentBearingType;
    //外接圆的颜色
    private int mBearingColor;
    //外接圆的背景View
    private View mBearingView;
    /**
     * One of the ADD_DIRECTION constants; setItemAddDirection stores it and requests a layout.
     */
    private int mItemAddDirection;
    //当方向为顺时针或逆时针时 相邻两个孩子view之间的角度差
    private float mItemAngleOffset;
    //圆心的偏移量
    private int mBearingOffset;
    //各个child距离圆心的偏移量
    private int mItemOffset;
    /**
     * One of the gravity constants; it decides the circle center in updateCircleCenterPoint and
     * the snap angle in getTargetAngle.
     */
    private int mCurrentGravity;
    //扫过的index
    private int mCurrentSelectedIndex;
    //是否自动吸附扫描中心位置
    private boolean isAutoSelect;
    /**
     * Layout resource inflated as the bearing view; 0 means unset and makes a switch to TYPE_VIEW
     * throw.
     */
    private int mBearingLayoutId;
    //吸附动画的时长
    private int mFixingAnimationDuration;
    /**
     * When false, rotation() ignores requests whose current view is the bearing view.
     */
    private boolean isBearingCanRoll;
    /**
     * Puts the bearing under the items: a view bearing becomes child 0 and a color bearing is
     * drawn in onDraw. Otherwise the view bearing is the last child and the circle is drawn in
     * onDrawForeground.
     */
    private boolean isBearingOnBottom;
    /**
     * When true, the direct children of each rotated item get the opposite rotation, so item
     * content keeps its screen orientation.
     */
    private boolean isItemDirectionFixed;
    /**
     * Item count with the bearing view excluded; it is recounted only in onLayout, so it lags
     * behind addView until the next layout pass.
     */
    private int mChildCount;
    //上一次旋转的角度值
    private float mLastScrollOffset;
    /**
     * True while onLayout runs; a fixing animator frame that arrives then cancels the animator.
     */
    private volatile boolean isOnLayout;
    /**
     * The item that rotation() turns; onTouch, the fixing animator and scrollToPosition set it.
     */
    private View currentChildView;
    /**
     * Target angle per item, entry i belonging to the i-th non-bearing child; addAngle,
     * removeAngle, computerAngle and onLayout pair them by that position, so the order must follow
     * child order.
     */
    private List<Angle> angleList;
    private SparseArray<ChildValue> arrayValue;
    //控制滑动速度
    //越小旋转越灵敏（但旋转角度越小） 默认 0.3F
    private float mScrollAvailabilityRatio;
    /**
     * True while an arc animator runs; it blocks addChildView and double-tap counting.
     */
    private boolean hasEnterAnim;
    private OnItemRotateListener mOnItemRotateListener;
    private OnItemSelectedListener mOnItemSelectedListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private View.OnClickListener mBearingViewOnClickListener;
    private OnChildChange onChildChange;
    /**
     * Fixing (snap) animator, kept in a field so abortAnimation or a new startValueAnimator can
     * cancel it.
     */
    private ValueAnimator mAnimator;
    private Paint mPaint;
    private float mCurrentTouchAngle;
    /**
     * Cap on items; canAddChildView compares it with mChildCount.
     */
    private int maxChildCount;
    /**
     * Drag limits in degrees. A move that would take the item's rotation above maxScrollAngle, or
     * to 0 or below, is dropped; one that ends under minScrollAngle marks the item for removal on
     * release.
     */
    private int maxScrollAngle;
    private int minScrollAngle;
    /**
     * Touch-down point in this layout's coordinates; every move measures its angle from here.
     */
    private float mStartX, mStartY;
    private float mFirstAngle;
    private int mTouchSlop;
    /**
     * Scroller read by computeScroll; abortAnimation stops it.
     */
    private Scroller mScroller;
    /**
     * Double-tap state: mClickCount counts downs, and a second down within 300 ms of the first
     * sets isRemoveView.
     */
    private long mFirstClick, mSecondClick;
    private int mClickCount;
    private boolean isBeingDragged;
    private VelocityTracker mVelocityTracker;
    /**
     * Half of mItemAngleOffset. Adding or removing an item shifts every other entry by this much,
     * which keeps the fan centered on 180 degrees.
     */
    private float mOffset;
    /**
     * Set by a double tap or by a drag below minScrollAngle; it is consumed on release, where the
     * touched item is removed.
     */
    private boolean isRemoveView;
    /**
     * Whether the newest item's entry plays the entry animation in onLayout; addChildView sets it
     * and removeView clears it.
     */
    private boolean showAnim;
    private boolean isClockwiseScrolling;
    /**
     * Whether the last move was mainly vertical; computeScroll then reads the scroller's Y instead
     * of X.
     */
    private boolean isShouldBeGetY;
    /**
     * Set on release so that, with auto select on, computeScroll starts the fixing animation once
     * the scroller has finished; onLayout clears it.
     */
    private boolean isScrolled;
    private View ivTop;

    public CircleLayout(Context context) {
        this(context, null);
    }

    public CircleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Limits and defaults are set before initAttrs and the scroll ratio after it; initAttrs may
     * already add the bearing view as a child.
     */
    public CircleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maxChildCount = 8;
        maxScrollAngle = 310;
        minScrollAngle = 32;
        mFixingAnimationDuration = 300;
        initAttrs(context, attrs, defStyleAttr);
        mScrollAvailabilityRatio = 0.3f;
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mScroller = new Scroller(getContext());
        mVelocityTracker = VelocityTracker.obtain();
    }

    /**
     * Reads the FanLayout attributes. A view bearing is inflated and added here; a color bearing
     * only gets its radius and paint, and drawing is switched on for it.
     */
    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FanLayout, defStyleAttr, 0);
        isBearingCanRoll = a.getBoolean(R.styleable.FanLayout_bearing_can_roll, false);
        isBearingOnBottom = a.getBoolean(R.styleable.FanLayout_bearing_on_bottom, false);
        isAutoSelect = a.getBoolean(R.styleable.FanLayout_auto_select, false);
        isItemDirectionFixed = a.getBoolean(R.styleable.FanLayout_item_direction_fixed, false);
        mCurrentBearingType = a.getInteger(R.styleable.FanLayout_bearing_type, TYPE_COLOR);
        mBearingColor = a.getColor(R.styleable.FanLayout_bearing_color, Color.BLACK);
        if (isViewType()) {
            mBearingLayoutId = a.getResourceId(R.styleable.FanLayout_bearing_layout, 0);
            // TYPE_VIEW without a bearing_layout resource is rejected at construction.
            if (mBearingLayoutId == 0)
                throw new IllegalStateException("bearing layout not set!");
            // Inflated without attaching and added as the only child. Items go after it when it is
            // on the bottom, where the selection starts at 1, past it, and before it otherwise.
            mBearingView = LayoutInflater.from(context).inflate(mBearingLayoutId, this, false);
            addView(mBearingView);
            mCurrentSelectedIndex = isBearingOnBottom ? 1 : 0;
        } else {
            mRadius = a.getDimensionPixelSize(R.styleable.FanLayout_bearing_radius, 0);
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setColor(mBearingColor);
            // ViewGroups skip onDraw by default; this turns it on so the circle gets drawn.
            setWillNotDraw(false);
        }
        mItemAddDirection = a.getInteger(R.styleable.FanLayout_item_add_direction, ADD_DIRECTION_CLOCKWISE);
        mItemAngleOffset = a.getFloat(R.styleable.FanLayout_item_angle_offset, 30);
        // An offset above one full turn falls back to the default of 30 degrees.
        if (mItemAngleOffset > 360) {
            mItemAngleOffset = 30;
        }
        mBearingOffset = a.getDimensionPixelSize(R.styleable.FanLayout_bearing_offset, 0);
        mItemOffset = a.getDimensionPixelSize(R.styleable.FanLayout_item_offset, 0);
        mCurrentGravity = a.getInteger(R.styleable.FanLayout_bearing_gravity, CENTER);
        a.recycle();
        // Half the item spacing, used when items are added and removed; the default 30 gives 15.
        mOffset = mItemAngleOffset / 2;
        arrayValue = new SparseArray<>();
        angleList = new ArrayList<>();

    }

    /**
     * Handles touches on every item added through addChildView and consumes all of them. Down
     * records the start point and counts taps, and move rotates the item. Up either removes the
     * item, after a double tap or a drag under minScrollAngle, or settles it into a slot with
     * computerAngle. Any running scroll or fixing animation is stopped first.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        currentChildView = view;
        mVelocityTracker.addMovement(event);
        abortAnimation();
        // Event coordinates are local to the item; they are mapped into this layout's coordinates.
        final float[] point = {event.getX(), event.getY()};
        // The item's own transform matrix is applied first so the point matches what is drawn, and
        // then the item's position inside this layout is added.
        view.getMatrix().mapPoints(point);
        final float x = point[0] + view.getLeft();
        final float y = point[1] + view.getTop();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                //点击时判断双击
                if (!hasEnterAnim) {
                    // Taps count only while no arc animation runs. Downs at 0 ms and 250 ms make a
                    // double tap; downs at 0 ms and 400 ms only reset the count.
                    ++mClickCount;
                    if (mClickCount == 1) {
                        mFirstClick = System.currentTimeMillis();//记录第一次点击时间
                    }
                    if (mClickCount == 2) {
                        mSecondClick = System.currentTimeMillis();//记录第二次点击时间
                        if (mSecondClick - mFirstClick < 300) {//判断两次点击事件时间间隔//双击事件
                            isRemoveView = true;
                        }
                        mClickCount = 0;
                        mFirstClick = 0;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //手动滑动时重置双击状态
                mClickCount = 0;
                handleActionMove(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                //双击判断移除view
                if (isRemoveView) {
                    isRemoveView = false;
                    removeView(view);
                } else {
                    // The item's current rotation is the angle at which it was dropped.
                    float rotation = view.getRotation();
                    // The item index, skipping a bottom bearing view, gives the angleList entry,
                    // matching the pairing used in the arc loops.
                    computerAngle(rotation, getIgnoreBearingIndex(view));
                    isBeingDragged = false;
                    isScrolled = true;//标记当前布局已经移动过
                }
                break;
        }
        return true;
    }

    /**
     * Settles a dropped item. If it moved to a higher angle, each entry lying between its old
     * angle and the drop angle moves down by mItemAngleOffset, and the item takes the highest such
     * entry's old angle; a move to a lower angle mirrors this. Example: with entries 210, 180,
     * 150, item 2 (at 150) dropped at 200 makes the 180 entry animate to 150 and item 2 animate
     * from 200 to 180, giving 210, 150, 180. If no entry lies between, temp stays the old angle
     * and the item animates back to it.
     */
    private void computerAngle(float rotation, int index) {
        float angle = angleList.get(index).angle;
        float temp = angle;
        int m;
        // Child index of the first item, past a bottom bearing view.
        int first = isHasBottomBearing() ? 1 : 0;
        if (rotation > angle) {
            m  = first;
            for (Angle d : angleList) {
                if (rotation > d.angle && d.angle > angle) {
                    if (d.angle > temp) {
                        temp = d.angle;
                    }
                    // Entries are paired with items by position, entry i animating the i-th item
                    // past a bottom bearing view, so angleList order must follow child order.
                    startArcAnimator(d.angle, d.angle - mItemAngleOffset, getChildAt(m));
                    d.angle = d.angle - mItemAngleOffset;
                }
                m++;
            }
            if (temp > 0) {
                angleList.get(index).angle = temp;
            }
            startArcAnimator(rotation, temp, getChildAt(index + first));
        }
        // Mirror case: entries between the drop angle and the old angle move up, and the item
        // takes the lowest of them.
        if (rotation < angle) {
            m = first;
            for (Angle d : angleList) {
                if (rotation < d.angle && angle > d.angle) {
                    if (d.angle < temp) {
                        temp = d.angle;
                    }
                    startArcAnimator(d.angle, d.angle + mItemAngleOffset, getChildAt(m));
                    d.angle = d.angle + mItemAngleOffset;
                }
                m++;
            }
            if (temp > 0) {
                angleList.get(index).angle = temp;
            }
            startArcAnimator(rotation, temp, getChildAt(index + first));
        }
    }

    //　基于余弦定理计算两个触点间的旋转角度
    private void handleActionMove(float x, float y) {
        //余弦定理要保证第一个触点（按下时的触点）布局不变、移动的是第二个触点
        float maxX = mStartX > x ? mStartX : x;
        // Only the chord length matters, so min and max just give the absolute dx and dy between
        // the down point and the current point.
        float minX = mStartX < x ? mStartX : x;
        float maxY = mStartY > y ? mStartY : y;
        float minY = mStartY < y ? mStartY : y;
        //pa edge
        float edgePA1 = Math.abs(mStartX - mPivotX);
        float edgePA2 = Math.abs(mStartY - mPivotY);
        //pb edge
        float edgePB1 = Math.abs(x - mPivotX);
        float edgePB2 = Math.abs(y - mPivotY);
        //cos=(pa*pa+pb*pb-ab*ab)/(2*pa*pb)
        //ab
        float cosA = (float) Math.sqrt(Math.pow(maxX - minX, 2) + Math.pow(maxY - minY, 2));
        //pa
        float cosP = (float) Math.sqrt(Math.pow(edgePA1, 2) + Math.pow(edgePA2, 2));
        //pb
        float cosB = (float) Math.sqrt(Math.pow(edgePB1, 2) + Math.pow(edgePB2, 2));
        // A zero side would divide by zero, for instance with a touch exactly on the center, so
        // such a move is ignored. Example: center (0,0), down (100,0), now (0,100) give pa = pb =
        // 100 and ab ≈ 141.4, so cos = 0 and the angle is 90 degrees.
        if (cosA > 0 && cosP > 0 && cosB > 0) {
            double cosValue = (Math.pow(cosP, 2) + Math.pow(cosB, 2) - Math.pow(cosA, 2)) / (2f * cosP * cosB);
            // Rounding can push cosValue just outside [-1, 1], where acos returns NaN; the next
            // check drops that case.
            float angle = (float) Math.toDegrees(Math.acos(cosValue));
            if (!Float.isNaN(angle)) {
                // acos gives only a size between 0 and 180; the sign comes from the drag
                // direction.
                boolean isClockwise = isClockwise(x, y);
                isClockwiseScrolling = isClockwise;
                angle = isClockwise ? angle : -angle;
                if (currentChildView != null) {
                    // Example with the defaults: an item at 300 dragged by +15 would reach 315,
                    // above 310, so it does not move. An item at 40 dragged by -10 reaches 30,
                    // below 32, so it still turns but is marked for removal on release.
                    float will = currentChildView.getRotation() + angle;
                    if (will > maxScrollAngle)
                        return;
                    isRemoveView = isClockwise ? will < minScrollAngle : will < minScrollAngle;
                    if (will <= 0)
                        return;
                }
                rotation(angle);
            }
        }
    }

    /**
     * Runs as part of drawing. While the scroller runs, it stores the scaled current X or Y in
     * mLastScrollOffset and keeps redrawing. Once the scroller has finished, it clears the offset
     * and, after a release with auto select on, starts the fixing animation one time.
     */
    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int currentXY = isShouldBeGetY ? mScroller.getCurrY() : mScroller.getCurrX();
            // Example: a scroller position of 100 with the default ratio 0.3 gives 30.
            float scrollOffset = currentXY * mScrollAvailabilityRatio;
            if (mLastScrollOffset != 0) {
                float transform = Math.abs(scrollOffset - mLastScrollOffset);
            }
            mLastScrollOffset = scrollOffset;
            invalidate();
        } else if (mScroller.isFinished()) {
            mLastScrollOffset = 0;
            if (isScrolled && isAutoSelect) {
                playFixingAnimation();
                isScrolled = false;
            }
        }
    }

    //获得需要停向的目标角度
    private int getTargetAngle() {
        // Rotation a selected item should end at for the current gravity. LEFT, RIGHT, CENTER and
        // any other value give 0, TOP gives 90, BOTTOM 270, LEFT_TOP and RIGHT_BOTTOM 45, and
        // LEFT_BOTTOM and RIGHT_TOP 315.
        int targetAngle = 0;
        switch (mCurrentGravity) {
            case LEFT:
            case RIGHT:
                targetAngle = 0;
                break;
            case TOP:
                targetAngle = 90;
                break;
            case BOTTOM:
                targetAngle = 270;
                break;
            case LEFT_TOP:
                targetAngle = 45;
                break;
            case LEFT_BOTTOM:
            case RIGHT_TOP:
                targetAngle = 315;
                break;
            case RIGHT_BOTTOM:
                targetAngle = 45;
                break;
        }
        return targetAngle;
    }

    /**
     * Snaps the item closest to the gravity's target angle onto it through startValueAnimator. It
     * does nothing during a drag, with no children, or when the only child is the bearing view.
     */
    private void playFixingAnimation() {
        int count = getChildCount();
        if (isBeingDragged || count == 0 || (count == 1 && isViewType()))//正在被拖拽时不播放动画
            return;
        int targetAngle = getTargetAngle();
        // A child index, so getChildAt uses it directly.
        int index = findClosestViewPos(targetAngle);
        float currRotation = getChildAt(index).getRotation();
        //如果距离超过180度，就要转换逆时针方向的角度偏移量
        if (Math.abs(currRotation - targetAngle) > 180) {
            // The target is moved a full turn toward the item so the sweep stays under half a
            // turn. Example: rotation 10 and target 270 differ by 260, so the target becomes -90
            // and the item turns -100. A positive delta increases rotation.
            targetAngle += currRotation > targetAngle ? 360 : -360;
        }
        // The sign follows the direction to the target: rotation 100 and target 90 give -10.
        float transform = Math.abs(currRotation - targetAngle);
        startValueAnimator(currRotation > targetAngle ? -transform : transform, index);
    }

    /**
     * Animates 0..value, and each frame passes only the change since the previous frame to
     * rotation() for the child at index, which is also stored as the selection. A stored
     * offset of 0 counts as no previous frame. The animator cancels itself during a layout pass,
     * and both end paths reset the offset so the next animation starts clean.
     */
    public void startValueAnimator(float value, final int index) {
        mCurrentSelectedIndex = index;
        // Cancelling the old animator fires its cancel listener, which resets mLastScrollOffset
        // before the new one starts.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(0, value);
        mAnimator.setDuration(mFixingAnimationDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentValue = (float) valueAnimator.getAnimatedValue();
                if (mLastScrollOffset != 0) {
                    if (isOnLayout) {
                        mAnimator.cancel();
                        return;
                    }
                    currentChildView = getChildAt(index);
                    rotation(currentValue - mLastScrollOffset);
                }
                mLastScrollOffset = currentValue;
            }

        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animator) {
                mLastScrollOffset = 0;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLastScrollOffset = 0;
            }
        });
        mAnimator.start();
    }

    //找到当前停向的目标角度正在被扫描的角度（范围内最接近的角度）
    private int findClosestViewPos(float targetAngle) {
        // Returns the child index, not the item index, of the item whose rotation is nearest the
        // target. For target 0 a rotation above 180 is measured as 360 minus it, so 350 counts as
        // 10 away rather than 350. On a tie the earlier child wins.
        int count = getChildCount();
        // Starts past a bottom bearing view; a bearing view on top is the last child and is
        // skipped inside the loop.
        int index = isHasBottomBearing() ? 1 : 0;
        float rotation = getChildAt(index).getRotation();
        if (targetAngle == 0 && rotation > 180) {//0~360有跳转 需要处理一下
            rotation = ((float) 360) - rotation;
        }
        float dif = Math.abs(targetAngle - rotation);
        int pos = index;
        for (int i = index; i < count; i++) {
            if (getChildAt(i) == mBearingView)
                continue;
            rotation = getChildAt(i).getRotation();
            if (targetAngle == 0 && rotation > 180) {//0~360有跳转 需要处理一下
                rotation = ((float) 360) - rotation;
            }
            float newDif = Math.abs(targetAngle - rotation);
            if (newDif < dif) {
                dif = newDif;
                pos = i;
            }
        }
        return pos;
    }

    //根据手势判断手指滑动方向
    private boolean isClockwise(float x, float y) {
        // Picks the direction from the move's dominant axis and the side of the center on which it
        // happens. Right of the center and moving mostly down returns true; left of it and moving
        // down returns false. It also records the dominant axis for computeScroll.
        boolean isDown = y > mStartY;
        boolean isRight = x > mStartX;
        boolean isShouldBeGetY = Math.abs(y - mStartY) > Math.abs(x - mStartX);
        this.isShouldBeGetY = isShouldBeGetY;
        if (isShouldBeGetY)
            return (x < mPivotX) != isDown;
        else
            return (y < mPivotY) == isRight;
    }

    //修复角度的超值现象
    private float fixRotation(float rotation) {
        // A negative value gets 360 added once, and a value above 360 is reduced modulo 360: -20
        // becomes 340, 370 becomes 10, and exactly 360 is kept.
        float fix = rotation;
        if (fix < 0) {
            fix += 360f;
        }
        if (fix > 360f) {
            fix %= 360f;
        }
        return fix;
    }

    private void updateCircleCenterPoint() {
        // Puts the circle center on the side or corner named by the gravity, moved inward by
        // mBearingOffset. CENTER uses the middle and ignores the offset, and an unknown gravity
        // leaves (0, 0). Example: RIGHT_BOTTOM in a 400x300 layout with offset 20 gives (380,
        // 280). The method reads the measured size, so onMeasure calls it last.
        int x = 0, y = 0;
        int allWidth = getMeasuredWidth();
        int allHeight = getMeasuredHeight();
        switch (mCurrentGravity) {
            case LEFT:
                y = (allHeight / 2);
                x += mBearingOffset;
                break;
            case RIGHT:
                x = allWidth;
                y = (allHeight / 2);
                x -= mBearingOffset;
                break;
            case TOP:
                x = (allWidth / 2);
                y += mBearingOffset;
                break;
            case BOTTOM:
                y = allHeight;
                x = (allWidth / 2);
                y -= mBearingOffset;
                break;
            case LEFT_BOTTOM:
                y = allHeight;
                x += mBearingOffset;
                y -= mBearingOffset;
                break;
            case LEFT_TOP:
                x = y = mBearingOffset;
                break;
            case RIGHT_BOTTOM:
                x = allWidth;
                y = allHeight;
                x -= mBearingOffset;
                y -= mBearingOffset;
                break;
            case RIGHT_TOP:
                x = allWidth;
                x -= mBearingOffset;
                y += mBearingOffset;
                break;
            case CENTER:
                x = allWidth / 2;
                y = allHeight / 2;
                break;
            default:
                break;
        }
        mPivotX = x;
        mPivotY = y;
    }

    /**
     * Measures every child, then sizes itself. An exact width is taken as is; otherwise the width
     * is the widest child plus the circle's diameter, and a non-exact height copies the width,
     * giving a square. For a view bearing the radius is then recomputed from the bearing view,
     * after the width has used the previous value.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //先调用child的onMeasure
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width;
        int maxWidth = 0;
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = w;
        } else {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (maxWidth < child.getMeasuredWidth()) {
                    maxWidth = child.getMeasuredWidth();
                }
            }
            // Example: a widest child of 80 and a radius of 100 give a width of 280.
            width = maxWidth + mRadius * 2;
        }
        int h = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        setMeasuredDimension(width, heightMode == MeasureSpec.EXACTLY ? h : width);
        if (isViewType())
            mRadius = Math.max(mBearingView.getMeasuredWidth(), mBearingView.getMeasuredHeight()) / 2;
        updateCircleCenterPoint();
    }

    /**
     * Positions the bearing view and every item, then applies the angle of any newly added entry.
     * isOnLayout stays raised the whole time, so a fixing animator frame that arrives meanwhile
     * cancels its animator.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        isOnLayout = true;
        abortAnimation();
        isScrolled = false;
        if (isViewType()) {
            final int childWidth = mBearingView.getMeasuredWidth();
            final int childHeight = mBearingView.getMeasuredHeight();
            // The bearing view's top-left corner is one radius left of and above the center; with
            // the radius at half its larger side, a square bearing view ends up centered on it.
            int l = mPivotX - mRadius;
            int t = mPivotY - mRadius;
            if (l != mBearingView.getLeft() || t != mBearingView.getTop())
                mBearingView.layout(l, t, l + childWidth, t + childHeight);
        }
        int m = getChildCount();
        mChildCount = 0;
        //遍历所有孩子 并 设置位置
        for (int j = 0; j < m; j++) {
            final View child = getChildAt(j);
            if (child != mBearingView) {
                final int childHeight = child.getMeasuredHeight();
                final int childWidth = child.getMeasuredWidth();
                // Each item is centered horizontally on the circle center and vertically on the
                // circle's top point, then moved down by mItemOffset.
                int l = mPivotX - childWidth / 2;
                int t = mPivotY - mRadius - childHeight / 2 + mItemOffset;
                if (l != child.getLeft() || t != child.getTop()) {
                    child.layout(l, t, l + childWidth, t + childHeight);
                    // Sets the rotation pivot, in the item's own coordinates, to the circle center
                    // so that rotating the item swings it around the circle. Example: center y
                    // 500, radius 200, item height 100 and offset 0 give top 250 and pivot y 250.
                    // The default horizontal pivot is the item's middle, which already lies on the
                    // center x.
                    child.setPivotY(mPivotY - t);
                }
                // Needs one entry per item in child order; addChildView creates it through
                // addAngle before adding the view.
                Angle d = angleList.get(mChildCount);
                // Only a new entry is applied here; existing items get their rotation from arc
                // animators. The last item gets the entry animation.
                if (d.needMove) {
                    rotationView(child, d.angle, mChildCount + 1 == angleList.size());
                    d.needMove = false;
                }
                mChildCount++;
            }
        }
        isOnLayout = false;
    }

    //最后添加的子View在需要时播放入场动画，其余直接设置角度
    private void rotationView(View view, float angle, boolean needAnim) {
        // Without the animation, the item's inner children are counter-rotated right away, whether
        // or not the direction is fixed.
        if (needAnim && showAnim) {
            startArcAnimator(angle, view);
        } else {
            view.setRotation(angle);
            rotationItemChild(view, false);
        }
    }

    /**
     * Entry animation: turns the view from 0 to its angle over 1100 ms and holds hasEnterAnim
     * while it runs. The animator is a local variable, so abortAnimation does not stop it.
     */
    public void startArcAnimator(float angle, final View view) {
        ValueAnimator mAnimator = ValueAnimator.ofFloat(0, angle);
        mAnimator.setDuration(1100);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = (float) animation.getAnimatedValue();
                view.setRotation(angle);
            }
        });
        mAnimator.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hasEnterAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hasEnterAnim = false;
            }
        });
        mAnimator.start();
    }

    /**
     * Moves the view from one angle to another over 800 ms, for every reorder, add and remove
     * shift. It sets only the view's own rotation, and like the entry animation it sets
     * hasEnterAnim, a single flag shared by all of them.
     */
    public void startArcAnimator(float from, float to, final View view) {
        ValueAnimator mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(800);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float angle = (float) animation.getAnimatedValue();
                view.setRotation(angle);
            }
        });
        mAnimator.addListener(new AnimListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                hasEnterAnim = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                hasEnterAnim = false;
            }
        });
        mAnimator.start();
    }

    /**
     * 在视图绘制时 绘制背景圆形
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so a bottom color bearing appears under the
        // items.
        if (!isViewType()) {
            if (isBearingOnBottom) {
                canvas.drawCircle(mPivotX, mPivotY, mRadius, mPaint);
            }
        }
    }

    /**
     * The foreground is drawn after the children, so a color bearing that is not on the bottom
     * covers the items.
     */
    @Override
    public void onDrawForeground(Canvas canvas) {
        if (!isViewType()) {
            if (!isBearingOnBottom) {
                canvas.drawCircle(mPivotX, mPivotY, mRadius, mPaint);
            }
        }
    }

    @Override
    public void removeViewAt(int index) {
        if (isViewType()) {
            if (isBearingOnBottom) {
                if (index + 1 < getChildCount()) {
                    index++;
                }
            } else {
                if (index == getChildCount() - 1) {
                    index--;
                    if (index < 0)
                        return;
                }
            }
        }
        if (index == mCurrentSelectedIndex) {
            mCurrentSelectedIndex = isHasBottomBearing() ? 1 : 0;
        }
        super.removeViewAt(index);
    }

    @Override
    public void removeView(View view) {
        if (isViewType() && view == mBearingView)
            return;
        if (indexOfChild(view) == mCurrentSelectedIndex) {
            mCurrentSelectedIndex = isHasBottomBearing() ? 1 : 0;
        }
        showAnim = false;
        removeAngle(getIgnoreBearingIndex(view));
        super.removeView(view);
        if (onChildChange != null)
            onChildChange.onChange(view.getTag(), true);
    }

    @Override
    public void removeViewInLayout(View view) {
        if (isViewType() && view == mBearingView)
            return;
        if (indexOfChild(view) == mCurrentSelectedIndex) {
            mCurrentSelectedIndex = isHasBottomBearing() ? 1 : 0;
        }
        super.removeViewInLayout(view);
    }

    @Override
    public void removeViews(int start, int count) {
        removeViewsInLayout(start, count);
        // We must consider the item to be laid out before invalidating.
        requestLayout();
        invalidate();
    }

    @Override
    public void removeViewsInLayout(int start, int count) {
        final int end = start + count;
        if (start < 0 || count < 0 || end > getChildCount()) {
            throw new IndexOutOfBoundsException();
        }
        for (int i = end - 1; i >= start; i--) {
            View child = getChildAt(i);
            if (!isBearingView(child))
                angleList.remove(getIgnoreBearingIndex(child));
            removeViewInLayout(child);
        }
    }

    @Override
    public void removeAllViews() {
        removeAllViewsInLayout();
        // We must consider the item to be laid out before invalidating.
        requestLayout();
        invalidate();
    }

    @Override
    public void removeAllViewsInLayout() {
        removeViewsInLayout(0, getChildCount());
    }

    /**
     * Stops the scroller and the fixing animation and clears the frame offset; arc animators are
     * separate and keep running.
     */
    private void abortAnimation() {
         /*
         * 中断fling()
         */
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        //中断吸附动画
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.cancel();
        }
        mLastScrollOffset = 0;
    }

    /**
     * 恢复所有child的位置
     */
    private void rotationItemChild(boolean useDefaultRotation) {
        // Each item that is a ViewGroup has its direct children set to 0, or to the item's negated
        // rotation so they stay upright on screen; an item at 30 degrees gets children at -30.
        for (int j = 0; j < getChildCount(); j++) {
            View v = getChildAt(j);
            if (!isBearingView(v) && v instanceof ViewGroup) {
                ViewGroup child = (ViewGroup) v;
                for (int k = 0; k < child.getChildCount(); k++) {
                    final View view = child.getChildAt(k);
                    view.setRotation(useDefaultRotation ? 0 : -child.getRotation());
                }
            }
        }
    }

    /**
     * 恢复View的位置
     */
    private void rotationItemChild(View v, boolean useDefaultRotation) {
        // Same as the loop version, but for a single item.
        if (!isBearingView(v) && v instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) v;
            for (int k = 0; k < child.getChildCount(); k++) {
                final View view = child.getChildAt(k);
                view.setRotation(useDefaultRotation ? 0 : -child.getRotation());
            }
        }
    }

    /**
     * 设置进行滚动的有效比率
     * 使滚动值乘以 ratio
     * 此值越小转的越灵敏（但转的角度会越小）
     * 如果太小 可能会出现滚动异常
     *
     * @param ratio 滚动比率（默认值为 0.3F）
     */
    public void setScrollAvailabilityRatio(float ratio) {
        mScrollAvailabilityRatio = ratio;
    }

    /**
     * 设置扫描后吸附
     *
     * @param isAutoSelect 是否自动吸附在中心位置 true:是 false:否
     */
    public void setAutoSelect(boolean isAutoSelect) {
        // Turning auto select on snaps right away; turning it off, or setting the current value
        // again, does nothing more.
        boolean wasChanged = this.isAutoSelect != isAutoSelect;
        this.isAutoSelect = isAutoSelect;
        if (isAutoSelect && wasChanged) {
            playFixingAnimation();
        }
    }

    private boolean isHasBottomBearing() {
        return isViewType() && isBearingOnBottom;
    }

    /**
     * 设置子View的旋转角度
     *
     * @param fixed 是否固定方向
     */
    public void setItemDirectionFixed(boolean fixed) {
        // Only a change reapplies it: fixing counter-rotates the item contents, and unfixing
        // resets them to 0.
        boolean wasChanged = isItemDirectionFixed != fixed;
        isItemDirectionFixed = fixed;
        if (wasChanged) {
            rotationItemChild(!fixed);
        }
    }

    public boolean isItemDirectionFixed() {
        return isItemDirectionFixed;
    }

    /**
     * 设置背景图是否可以转动
     *
     * @param canRoll 是否可以转动
     */
    public void setBearingCanRoll(boolean canRoll) {
        this.isBearingCanRoll = canRoll;
    }

    /**
     * 滚动到 指定索引 的位置
     * <p>
     */
    public void setSelection(int pos, boolean useAnim) {
        // Runs only with auto select on, pos below the child count, and at least one non-bearing
        // child. pos is then mapped from an item index to a child index as in removeViewAt.
        if (isAutoSelect && pos < getChildCount() && (getChildCount() > (isViewType() ? 1 : 0))) {
            if (isViewType()) {
                if (isBearingOnBottom) {
                    if (pos + 1 < getChildCount()) {
                        pos++;
                    }
                } else {
                    if (pos == getChildCount() - 1) {
                        pos--;
                        if (pos < 0)
                            return;
                    }
                }
            }
            scrollToPosition(pos, useAnim);
        }
    }

    /**
     * 滚动到指定的位置
     *
     * @param pos     位置
     * @param useAnim 是否使用动画
     */
    private void scrollToPosition(int pos, boolean useAnim) {
        // An out-of-range position falls back to child 0. Without animation the whole delta goes
        // through rotation() at once, which turns the target.
        mCurrentSelectedIndex = pos;
        View target = getChildAt(pos);
        if (target == null)
            target = getChildAt(0);
        int angle = getTargetAngle();
        if (target != null) {
            float rotation = target.getRotation();
            // Same half-turn rule as in playFixingAnimation.
            if (Math.abs(rotation - angle) > 180) {
                angle += rotation > angle ? 360 : -360;
            }
            float transform = Math.abs(rotation - angle);
            if (useAnim) {
                startValueAnimator(rotation > angle ? -transform : transform, pos);
            } else {
                currentChildView = target;
                rotation(rotation > angle ? -transform : transform);
            }
        }
    }

    /**
     * 判断所给的View是不是背景图
     *
     * @param view 目标View
     * @return true：是
     * false: 否
     */
    public boolean isBearingView(View view) {
        return view == mBearingView;
    }

    /**
     * 设置背景图是否显示在底部
     *
     * @param isOnBottom true:在底部
     *                   false:在顶部
     */
    public void setBearingOnBottom(boolean isOnBottom) {
        boolean wasChanged = this.isBearingOnBottom != isOnBottom;
        this.isBearingOnBottom = isOnBottom;
        if (!wasChanged) return;
        // A view bearing moves between child 0 and the end, so the selected child index shifts by
        // one to keep pointing at the same item. A color bearing only needs a redraw, because the
        // circle switches between onDraw and onDrawForeground.
        if (isViewType()) {
            if (isOnBottom) {
                if (mCurrentSelectedIndex + 1 < getChildCount()) {
                    mCurrentSelectedIndex++;
                }
            } else {
                if (mCurrentSelectedIndex - 1 >= 0) {
                    mCurrentSelectedIndex--;
                }
            }
            if (mBearingView != null) {
                // super.removeView is used because the override refuses to remove the bearing
                // view; the view's layout params are reused when it is added again.
                super.removeView(mBearingView);
                ViewGroup.LayoutParams lp = mBearingView.getLayoutParams();
                if (lp == null) {
                    lp = generateDefaultLayoutParams();
                    if (lp == null) {
                        throw new IllegalArgumentException(
                                "generateDefaultLayoutParams() cannot return null");
                    }
                }
                super.addView(mBearingView, isOnBottom ? 0 : -1, lp);
            }
        } else {
            invalidate();
        }
    }

    private boolean isViewType() {
        return mCurrentBearingType == TYPE_VIEW;
    }

    /**
     * False while an arc animation runs, or when the item count from the last layout has reached
     * maxChildCount (8).
     */
    public boolean canAddChildView() {
        return !hasEnterAnim && mChildCount != maxChildCount;
    }

    /**
     * Adds an item together with its angle entry. addAngle runs first, so the existing items start
     * shifting and the new entry exists by the next onLayout, which rotates the new item with the
     * entry animation. The listener receives mChildCount, which that layout has not yet recounted,
     * so it excludes this item.
     */
    public void addChildView(View child, Object tag) {
        if (canAddChildView()) {
            showAnim = true;
            addAngle();
            // Items stay below a bearing view that is on top.
            addView(child, isViewType() && !isBearingOnBottom ? indexOfChild(mBearingView) : -1);
            // Touches on the item are sent to onTouch.
            child.setOnTouchListener(this);
            child.setTag(tag);
            if (onChildChange != null)
                onChildChange.onChange(mChildCount, false);
        }
    }

    private void addAngle() {
        // Moves every existing entry up by mOffset with an arc animation and appends a new entry
        // at 180 minus n times mOffset. Example with spacing 30 (mOffset 15): the first item sits
        // at 180; the second pushes it to 195 and lands at 165; the third gives 210, 180, 150.
        int m = isHasBottomBearing() ? 1 : 0;
        for (Angle d : angleList) {
            startArcAnimator(d.angle, d.angle + mOffset, getChildAt(m));
            d.angle += mOffset;
            // The animator already moves the existing items, so onLayout must not set their angles
            // again.
            d.needMove = false;
            m++;
        }
        int n = angleList.size();
        angleList.add(new Angle(180 - (n * mOffset), true));
    }

    private void removeAngle(int index) {
        // Closes the gap left by the removed item: entries above its angle move down by mOffset,
        // entries below move up, and the removed entry matches neither. Example: removing 180 from
        // 210, 180, 150 leaves 195 and 165.
        float angle = angleList.get(index).angle;
        int M = isHasBottomBearing() ? 1 : 0;
        for (Angle d : angleList) {
            if (d.angle > angle) {
                startArcAnimator(d.angle, d.angle - mOffset, getChildAt(M));
                d.angle -= mOffset;
            } else if (d.angle < angle) {
                startArcAnimator(d.angle, d.angle + mOffset, getChildAt(M));
                d.angle += mOffset;
            }
            M++;
        }
        angleList.remove(index);
    }

    public int getChildNum() {
        return mChildCount;
    }

    public void setRadius(int radius) {
        // Only a color bearing needs a relayout, since a view bearing's radius is recomputed from
        // its size in onMeasure.
        if (mRadius != radius) {
            mRadius = radius;
            if (!isViewType())
                requestLayout();
        }
    }

    public void setBearingLayoutId(int bearingLayoutId) {
        mBearingLayoutId = bearingLayoutId;
    }

    public void setBearingOffset(int bearingOffset) {
        if (mBearingOffset != bearingOffset) {
            mBearingOffset = bearingOffset;
            requestLayout();
        }
    }

    public void setItemOffset(int mItemOffset) {
        if (this.mItemOffset != mItemOffset) {
            this.mItemOffset = mItemOffset;
            requestLayout();
        }
    }

    public void setGravity(@Gravity int gravity) {
        // A new gravity moves the circle center at the next measure and changes the snap target.
        if (mCurrentGravity != gravity) {
            mCurrentGravity = gravity;
            requestLayout();
        }
    }

    public void setBearingColor(int bearingColor) {
        // Has no effect until a paint exists, which is created for a color bearing.
        if (mPaint != null) {
            mBearingColor = bearingColor;
            mPaint.setColor(mBearingColor);
            if (!isViewType())
                invalidate();
        }
    }

    /**
     * Turns currentChildView by angle degrees relative to its current rotation and normalizes the
     * result through fixRotation. A view bearing is skipped unless it can roll. Item contents are
     * counter-rotated when the direction is fixed, and the rotate listener receives the delta
     * rather than the new rotation.
     */
    public void rotation(float angle) {
        if (currentChildView == null) return;
        if (currentChildView == mBearingView && isViewType() && !isBearingCanRoll) {
            return;
        }
        float newAngle = fixRotation(angle + currentChildView.getRotation());
        currentChildView.setRotation(newAngle);
        if (isItemDirectionFixed && !isBearingView(currentChildView) && currentChildView instanceof ViewGroup) {
            ViewGroup child = (ViewGroup) currentChildView;
            for (int k = 0; k < child.getChildCount(); k++) {
                final View view = child.getChildAt(k);
                view.setRotation(-child.getRotation());
            }
        }
        if (mOnItemRotateListener != null)
            mOnItemRotateListener.onRotate(angle);
    }

    public void setBearingType(int bearingType) {
        // Switching to TYPE_VIEW needs a layout id; it inflates a new bearing view, gives it any
        // stored click listener and adds it at child 0 or at the end, and the selection shifts by
        // one for a bottom bearing. Switching back removes the view and makes sure a paint exists.
        // onDraw is enabled only for the drawn circle.
        if (mCurrentBearingType != bearingType) {
            mCurrentBearingType = bearingType;
            if (isViewType()) {
                if (mBearingLayoutId == 0)
                    throw new IllegalStateException("bearing layout not set!");
                if (isBearingOnBottom) {
                    if (mCurrentSelectedIndex + 1 < getChildCount())
                        mCurrentSelectedIndex++;
                }
                mBearingView = LayoutInflater.from(getContext()).inflate(mBearingLayoutId, this, false);
                mBearingView.setOnClickListener(mBearingViewOnClickListener);
                addView(mBearingView, isBearingOnBottom ? 0 : -1);
                setWillNotDraw(true);
            } else {
                if (isBearingOnBottom) {
                    if (mCurrentSelectedIndex - 1 >= 0)
                        mCurrentSelectedIndex--;
                }
                if (mBearingView != null) {
                    super.removeView(mBearingView);
                    mBearingView = null;
                }
                if (mPaint == null) {
                    mPaint = new Paint();
                    mPaint.setAntiAlias(true);
                    mPaint.setColor(mBearingColor);
                }
                setWillNotDraw(false);
            }
            requestLayout();
        }
    }

    public void setItemAddDirection(int itemAddDirection) {
        if (mItemAddDirection != itemAddDirection) {
            mItemAddDirection = itemAddDirection;
            requestLayout();
        }
    }

    public void setItemAngleOffset(float angleOffset) {
        // Keeps mOffset at half the spacing; existing entries keep their angles until the next add
        // or remove.
        if (mItemAngleOffset != angleOffset) {
            mItemAngleOffset = angleOffset;
            mOffset = mItemAngleOffset / 2;
        }
    }

    public void setFixingAnimationDuration(int fixingAnimationDuration) {
        mFixingAnimationDuration = fixingAnimationDuration;
    }

    public int getBearingType() {
        return mCurrentBearingType;
    }

    public int getGravity() {
        return mCurrentGravity;
    }

    public int getFixingAnimationDuration() {
        return mFixingAnimationDuration;
    }

    public int getRadius() {
        return mRadius;
    }

    public int getBearingOffset() {
        return mBearingOffset;
    }

    public int getItemOffset() {
        return mItemOffset;
    }

    public int getItemAddDirection() {
        return mItemAddDirection;
    }

    public float getItemAngleOffset() {
        return mItemAngleOffset;
    }

    public int getCurrentGravity() {
        return mCurrentGravity;
    }

    public boolean isAutoSelect() {
        return isAutoSelect;
    }

    public boolean isBearingCanRoll() {
        return isBearingCanRoll;
    }

    public boolean isBearingOnBottom() {
        return isBearingOnBottom;
    }

    public int getCurrentBearingType() {
        return mCurrentBearingType;
    }

    public int getBearingColor() {
        return mBearingColor;
    }

    public View getBearingView() {
        return mBearingView;
    }

    public void setOnItemRotateListener(OnItemRotateListener onItemRotateListener) {
        mOnItemRotateListener = onItemRotateListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.mOnItemLongClickListener = onItemLongClickListener;
    }

    public void setOnBearingClickListener(OnClickListener onClickListener) {
        // Also stored, so that a bearing view inflated later by setBearingType receives it.
        if (mBearingView != null)
            mBearingView.setOnClickListener(onClickListener);
        mBearingViewOnClickListener = onClickListener;
    }

    @Override
    public void onClick(View view) {
        System.out.println("------------------>");
    }

    @Override
    public boolean onLongClick(View view) {
        // Passes the item index; returns false when no listener is set.
        return mOnItemLongClickListener != null && mOnItemLongClickListener.onItemLongClick(view, getIgnoreBearingIndex(view));
    }

    private int getIgnoreBearingIndex(View view) {
        // Converts a child index to an item index: one less past a bottom bearing view. A bearing
        // view on top is the last child, so the items keep their index. A view outside this layout
        // gives -1, or -2 with a bottom bearing.
        int index = indexOfChild(view);
        return isHasBottomBearing() ? index - 1 : index;
    }

    public void setOnChildChange(OnChildChange onChildChange) {
        this.onChildChange = onChildChange;
    }

    /**
     * Receives each rotation delta that rotation() applies.
     */
    public interface OnItemRotateListener {
        void onRotate(float value);
    }

    public interface OnItemSelectedListener {
        void onSelected(View view);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int index);
    }

    /**
     * Returns whether the long press was handled; onLongClick passes that result back.
     */
    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int index);
    }

}

package com.cytaria.systems.update.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字滚动的 TextView：在设定时长内从起始数字变到结束数字，可加后缀，结束时回调
 */
public class NumberAnimTextView extends AppCompatTextView {

    private static final long DEFAULT_DURATION = 2000;

    private long mDuration = DEFAULT_DURATION;
    private String mPostfixString = "";
    /** 当前显示的数字（不含后缀），还没有设置时为 null */
    private String mShownNumber;
    private OnEndListener mOnEndListener;
    private ValueAnimator mAnimator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mEndRunnable = new Runnable() {
        @Override
        public void run() {
            notifyEnd();
        }
    };

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 从 0 变到 number
     */
    public void setNumberString(String number) {
        setNumberString("0", number);
    }

    /**
     * 从 numberStart 变到 numberEnd（可增可减），小数位数取两者中较多的
     */
    public void setNumberString(String numberStart, String numberEnd) {
        stop();
        final BigDecimal start = parse(numberStart);
        final BigDecimal end = parse(numberEnd);
        if (start == null || end == null) {
            // 不是数字：直接显示，并马上结束
            show(numberEnd == null ? "" : numberEnd);
            mHandler.post(mEndRunnable);
            return;
        }
        final int scale = Math.max(scaleOf(start), scaleOf(end));
        final BigDecimal diff = end.subtract(start);
        show(format(start, scale));
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = ((Float) animation.getAnimatedValue()).floatValue();
                BigDecimal value = start.add(diff.multiply(new BigDecimal(Float.toString(fraction))));
                show(format(value, scale));
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                show(format(end, scale));
                notifyEnd();
            }
        });
        mAnimator.start();
    }

    /**
     * 滚动时长（毫秒），在 setNumberString 之前设置
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    /**
     * 数字后面的文字，例如 "%"，设置后马上显示
     */
    public void setPostfixString(String postfixString) {
        mPostfixString = postfixString == null ? "" : postfixString;
        if (mShownNumber != null) {
            show(mShownNumber);
        }
    }

    /**
     * 滚动结束的回调；滚动开始后再设置也会在结束时回调
     */
    public void setOnEndLisenter(OnEndListener onEndListener) {
        mOnEndListener = onEndListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    /** 停止正在进行的滚动，不触发结束回调 */
    private void stop() {
        mHandler.removeCallbacks(mEndRunnable);
        if (mAnimator != null) {
            ValueAnimator animator = mAnimator;
            mAnimator = null;
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    private void notifyEnd() {
        if (mOnEndListener != null) {
            mOnEndListener.onEndListener();
        }
    }

    private void show(String number) {
        mShownNumber = number;
        setText(number + mPostfixString);
    }

    private static BigDecimal parse(String number) {
        if (number == null) {
            return null;
        }
        try {
            return new BigDecimal(number.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int scaleOf(BigDecimal value) {
        return Math.max(value.scale(), 0);
    }

    private static String format(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public interface OnEndListener {
        void onEndListener();
    }
}

/*
 * Keeps scale factors and a duration set by configure and builds a new ScaleAnimation from them on
 * each createAnimation call; if configure has not run, every scale and the duration are 0.
 */
package com.zenronex.tv.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class ScaleAnimator {
	private float fromX, toX, fromY, toY;
	private long duration;
	
	/**
	 * 创建ScaleAnimation对象的工厂方法
	 */
	public Animation createAnimation() {
		// Pivot 0.5 relative to self scales about the view's centre, and fill-after keeps the
		// final scale once the animation ends.
		ScaleAnimation sa=new ScaleAnimation(fromX, toX, fromY, toY,Animation.RELATIVE_TO_SELF,0.5F,Animation.RELATIVE_TO_SELF,0.5F);
		sa.setFillAfter(true);
		sa.setInterpolator(new AccelerateInterpolator());
        sa.setDuration(duration); 
		return sa;
	}

	/**
	 * 配置动画参数
	 * 
	 * @param fromX
	 *            起始X缩放比例
	 * @param toX
	 *            结束X缩放比例
	 * @param fromY
	 *            起始Y缩放比例
	 * @param toY
	 *            结束Y缩放比例
	 * @param duration
	 *            动画时间，毫秒
	 */
	public void configure(float fromX, float toX,float fromY, float toY, long duration) {
		this.fromX = fromX;
		this.toX=toX;
		this.fromY=fromY;
		this.toY=toY;
		this.duration=duration;
	}
}

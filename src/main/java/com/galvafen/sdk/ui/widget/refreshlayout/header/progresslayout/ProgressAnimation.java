/*
 * Drives one cycle of the progress ring. Each frame either applies the drawable's finish
 * translation or grows and shrinks the arc. The end trim advances during the first half and the
 * start trim catches up during the second half, each moving by up to 0.8 minus the minimum arc.
 * Both are measured from the starting values saved in state, while the ring and the whole drawable
 * rotate as well.
 */
package com.galvafen.sdk.ui.widget.refreshlayout.header.progresslayout;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 动画参数变量赋值
 */
class ProgressAnimation extends Animation {

    /**
     * Holds the finishing flag, the rotation count and the group rotation.
     */
    final ProgressDrawable ring;
    /**
     * Holds the trims and rotation that each frame rewrites.
     */
    final ProgressRing state;

    ProgressAnimation(ProgressDrawable ring, ProgressRing state) {
        this.ring = ring;
        this.state = state;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Once finishing is set, the trim and rotation updates below are skipped.
        if (ring.finishing) {
            ring.applyFinishTranslation(interpolatedTime, state);
        } else {
        	// 进度圈的最小弧度
        	float offAt = ring.getMinProgressArc(state);
        	// Trims are computed from these saved starting values, not added onto the previous
        	// frame, so every frame's result depends only on interpolatedTime.
        	float startTrim = state.getStartingStartTrim();
        	float endTrim = state.getStartingEndTrim();
        	
            float startingRotation = state.getStartingRotation();
            ring.updateRing(interpolatedTime, state);

            if (interpolatedTime <= 0.5f) {
                // 前半段: 进度条一端前移, 弧度增加
                float minScaleRatio = 0.8f;
                
                // For example offAt 0.1 at time 0.25 feeds 0.5 to the interpolator and scales its
                // output by 0.7.
                float offto = ProgressDrawable.INTERPOLATOR
                        .getInterpolation(interpolatedTime / 0.5f)
                        * (minScaleRatio - offAt);

                float end = endTrim + offto;
                state.setEndTrim(end);
            }

            if (interpolatedTime > 0.5f) {
                // 后半段: 进度条另一端追上, 弧度减少
                float minScaleRatio = 0.8f;
                
                float endTo = ProgressDrawable.INTERPOLATOR
                        .getInterpolation((interpolatedTime - 0.5f) / 0.5f)
                        * (minScaleRatio - offAt);

                // At time 1 the interpolator input is 1, so the start trim has moved the full (0.8
                // - offAt) from its starting value.
                float stop = startTrim + endTo;
                
                state.setStartTrim(stop);
            }

            // 进度圈自身的旋转角度
            float newRotate = startingRotation + (0.25f) * interpolatedTime;
            // The ring turns a quarter over a full cycle, so at time 1 it reaches startingRotation
            // + 0.25.
            state.setRotation(newRotate);

            // 整体旋转: 本轮 216 度, 加上按已完成轮数累计的角度
            float newGroupRotate = 216f * interpolatedTime
                    + 1080f * (ring.rotationCount / 5f);
            // For example rotationCount 2 at time 0.5 gives 108 + 432 = 540 degrees.
            ring.setRotation(newGroupRotate);
        }
    }
}

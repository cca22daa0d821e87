package com.galvafen.gamedata;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvafen.gamedata.utils.gpu.GpuGLSurfaceView;
import com.galvafen.sdk.common.task.Task;

/**
 * Reads the GPU strings: a 1x1 GpuGLSurfaceView is added to the activity's content so its
 * renderer runs once, and removed again after a second.
 */
class AchieveGpuTaskImpl extends Task {

    final GalvaFenGameData gameData;

    AchieveGpuTaskImpl(final GalvaFenGameData gameData, final String name, final boolean inUiThread) {
        super(name, inUiThread);
        this.gameData = gameData;
    }

    @Override
    public void run() {
        // This touches the view tree, so the task must be created with inUiThread true.
        final ViewGroup content = gameData.getContext().findViewById(android.R.id.content);
        final View surfaceView = new GpuGLSurfaceView(gameData.getContext());
        // A 1x1 view is enough to create the GL surface so its renderer can run. The view is
        // removed after 1000 ms.
        content.addView(surfaceView, new FrameLayout.LayoutParams(1, 1));
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                content.removeView(surfaceView);
            }
        }, 1000);
    }
}

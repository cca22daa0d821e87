/*
 * A GL surface view with an 8-bit RGBA config and no depth or stencil, drawn by GpuInfoRenderer to
 * read GPU strings.
 */
package com.galvafen.gamedata.utils.gpu;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GpuGLSurfaceView extends GLSurfaceView {
    public GpuGLSurfaceView(Context context) {
        super(context);

        //设置Renderer到GLSurfaceView
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        setRenderer(new GpuInfoRenderer());
    }
}

/*
 * Reads the GPU renderer and vendor strings once a GL surface exists and stores them in DeviceInfo
 * under fixed keys; nothing is drawn.
 */
package com.galvafen.gamedata.utils.gpu;

import android.opengl.GLSurfaceView;

import com.galvafen.gamedata.utils.DeviceInfo;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuInfoRenderer implements GLSurfaceView.Renderer {
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // glGetString needs a current GL context, which onSurfaceCreated provides on the GL
        // thread.
        String render = gl.glGetString(GL10.GL_RENDERER);
        String vendor = gl.glGetString(GL10.GL_VENDOR);
        DeviceInfo.getInstance().put("data_key_gpu_render", render);
        DeviceInfo.getInstance().put("data_key_gpu_vendor", vendor);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {

    }
}

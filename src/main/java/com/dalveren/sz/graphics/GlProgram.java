package com.dalveren.sz.graphics;

import android.opengl.GLES20;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * A linked GL shader program. Programs are kept per thread's context until releaseAll.
 */
public class GlProgram {
    private static final String TAG = "GlProgram";
    private static final List<Integer> PROGRAMS = new ArrayList<>();

    public static final String DEFAULT_VERTEX_SHADER =
            "uniform mat4 u_cameraMatrix;\nuniform mat4 u_modelMatrix;\nuniform mat4 u_stMatrix;\n"
                    + "attribute vec4 a_position;\nattribute vec4 a_texCoord;\nvarying vec2 v_texCoord;\n"
                    + "void main() {\n  gl_Position = u_cameraMatrix * u_modelMatrix * a_position;\n"
                    + "  v_texCoord = (u_stMatrix * a_texCoord).xy;\n}\n";
    public static final String TEXTURE_2D_FRAGMENT_SHADER =
            "precision mediump float;\nvarying vec2 v_texCoord;\nuniform sampler2D u_texture;\n"
                    + "void main() {\n  gl_FragColor = texture2D(u_texture, v_texCoord);\n}\n";
    public static final String TEXTURE_OES_FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 v_texCoord;\n"
                    + "uniform samplerExternalOES u_texture;\n"
                    + "void main() {\n  gl_FragColor = texture2D(u_texture, v_texCoord);\n}\n";

    public int programId;

    public GlProgram(String vertexShader, String fragmentShader) {
        this.programId = createProgram(vertexShader, fragmentShader);
    }

    /** A program that draws a 2D texture, or an external (OES) one. */
    public GlProgram(boolean externalTexture) {
        this(DEFAULT_VERTEX_SHADER, externalTexture ? TEXTURE_OES_FRAGMENT_SHADER : TEXTURE_2D_FRAGMENT_SHADER);
    }

    public static GlProgram create(String vertexShader, String fragmentShader) {
        return new GlProgram(vertexShader, fragmentShader);
    }

    /** Compiles and links the two shaders; 0 when either fails. */
    public static int createProgram(String vertexShader, String fragmentShader) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (vertex == 0 || fragment == 0) {
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        synchronized (PROGRAMS) {
            PROGRAMS.add(program);
        }
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    public void use() {
        GLES20.glUseProgram(programId);
    }

    public int attribute(String name) {
        return GLES20.glGetAttribLocation(programId, name);
    }

    public int uniform(String name) {
        return GLES20.glGetUniformLocation(programId, name);
    }

    public void release() {
        if (programId != 0) {
            GLES20.glDeleteProgram(programId);
            synchronized (PROGRAMS) {
                PROGRAMS.remove(Integer.valueOf(programId));
            }
            programId = 0;
        }
    }

    /** Deletes every program still alive (call with their GL context current). */
    public static void releaseAll() {
        synchronized (PROGRAMS) {
            for (int program : PROGRAMS) {
                GLES20.glDeleteProgram(program);
            }
            PROGRAMS.clear();
        }
    }
}

/*
 * Holds the placement state every overlay shares: image size, surface size, move, rotation, scale,
 * per-axis factors, zoom and alpha. From that state it builds a GL model matrix and answers touch
 * tests. The setters only store values. modelMatrix reflects the fields only as they were at the
 * last updateModelMatrix call. The three *Enabled flags switch off parts of the transform. The
 * collage overlays switch all three off, so their matrix stays the identity and their quad fills
 * the viewport.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay;

import android.opengl.Matrix;

/**
 * Something an editor view draws: an image of width x height pixels placed on a surface by a
 * move (translateX/Y in pixels, y up), a rotation (angle, radians) and a scale. Drawing and
 * reloading belong to the GL subclasses.
 */
public abstract class Overlay {

    protected String imagePath;

    protected float width;
    protected float height;
    protected float surfaceWidth;
    protected float surfaceHeight;

    protected float translateX;
    protected float translateY;
    protected float angle;
    protected float scaleX = 1f;
    protected float scaleY = 1f;
    protected float factorX = 1f;
    protected float factorY = 1f;
    protected float alpha = 1f;
    protected float zoom = 1f;

    protected boolean translateEnabled = true;
    protected boolean rotateEnabled = true;
    protected boolean scaleEnabled = true;

    /**
     * Starts as the identity in the constructor, so an overlay drawn before any update fills the
     * viewport unmoved.
     */
    protected float[] modelMatrix = new float[16];
    /**
     * Scratch matrices for updateModelMatrix only; their contents carry no meaning between calls.
     */
    protected float[] rotationMatrix = new float[16];
    protected float[] tempMatrix = new float[16];

    public Overlay(String imagePath, int width, int height) {
        this.imagePath = imagePath;
        this.width = width;
        this.height = height;
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public abstract void draw();

    /**
     * Loads the image and textures again, e.g. after a new path or size.
     */
    public abstract void reload();

    public void release() {
    }

    /**
     * Fills modelMatrix from the move, rotation and scale. The quad spans the whole viewport, so
     * the scale also shrinks it to width x height of the surface.
     */
    protected void updateModelMatrix() {
        Matrix.setIdentityM(modelMatrix, 0);
        // With no surface size set (0), the image size stands in, which keeps the divisions below
        // defined. If both sizes are 0, the move and scale steps are skipped and only the rotation
        // applies.
        float sw = surfaceWidth > 0 ? surfaceWidth : width;
        float sh = surfaceHeight > 0 ? surfaceHeight : height;
        if (translateEnabled && sw > 0 && sh > 0) {
            // Turns pixels into normalised device units, where the viewport spans 2 units across
            // sw pixels. For example, translateX 100 on a 400 px surface moves the quad by 0.5.
            Matrix.translateM(modelMatrix, 0, translateX * 2f / sw, translateY * 2f / sh, 0);
        }
        if (rotateEnabled) {
            // setRotateM takes degrees about the z axis, while angle is kept in radians.
            Matrix.setRotateM(rotationMatrix, 0, (float) Math.toDegrees(angle), 0, 0, 1f);
            // multiplyMM must not write into one of its inputs, so the current matrix is copied
            // first. Multiplying the moved matrix by the rotation turns the quad about its moved
            // centre.
            tempMatrix = modelMatrix.clone();
            Matrix.multiplyMM(modelMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled && sw > 0 && sh > 0) {
            // Applied last, so it scales along the overlay's own rotated axes. Example: a 200 px
            // wide image on a 400 px surface with all factors and zoom at 1 gives 0.5, half the
            // viewport width.
            Matrix.scaleM(modelMatrix, 0, scaleX * factorX * zoom * width / sw,
                    scaleY * factorY * zoom * height / sh, 1f);
        }
    }

    /**
     * Whether a touch at (x, y), in view pixels from the top left, falls on the overlay.
     */
    public boolean contains(float x, float y) {
        float sw = surfaceWidth > 0 ? surfaceWidth : width;
        float sh = surfaceHeight > 0 ? surfaceHeight : height;
        // Measures the touch from the overlay's centre, which is the surface centre moved by
        // translate. y is flipped because touch y grows downward while translateY grows upward.
        float dx = x - (sw / 2f + translateX);
        float dy = (sh / 2f - translateY) - y;
        // Rotating by -angle brings the touch point into the overlay's unrotated frame, so a plain
        // box test works.
        double cos = Math.cos(-angle);
        double sin = Math.sin(-angle);
        double localX = dx * cos - dy * sin;
        double localY = dx * sin + dy * cos;
        // The half extents use scale and factor but not zoom. Example: a 200x100 image on a
        // 400x400 surface, unmoved and unrotated, touched at (250, 180): dx=50 and dy=20, both
        // within 100 and 50, so it returns true.
        return Math.abs(localX) <= width * scaleX * factorX / 2f
                && Math.abs(localY) <= height * scaleY * factorY / 2f;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /**
     * Sets only the image size; the surface size has its own setters, and neither updates the
     * matrix.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setSurfaceWidth(float surfaceWidth) {
        this.surfaceWidth = surfaceWidth;
    }

    public void setSurfaceHeight(float surfaceHeight) {
        this.surfaceHeight = surfaceHeight;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    /**
     * The scale of both axes as one value: that of x.
     */
    public float getScale() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * The factor multiplies the x scale in both updateModelMatrix and contains.
     */
    public void setWidthFactor(float factorX) {
        this.factorX = factorX;
    }

    public void setHeightFactor(float factorY) {
        this.factorY = factorY;
    }

    /**
     * Radians.
     */
    public float getRotation() {
        return angle;
    }

    public void setRotation(float angle) {
        this.angle = angle;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }
}

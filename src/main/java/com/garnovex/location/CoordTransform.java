package com.garnovex.location;

import android.graphics.Rect;

/**
 * Transform between world coordinates and the pixels of one view. World points come as
 * interleaved (x, y) pairs in survey order: x is north (drawn upward), y is east (drawn to the
 * right). The scale is world units per pixel, the same on both axes.
 */
public class CoordTransform {
    private Rect screen = new Rect(0, 0, 1, 1);
    /** World point shown at the centre of the view. */
    private double centerX = 0, centerY = 0;
    private double unitsPerPixel = 1;
    /** Part of the view that a fitted extent fills. */
    private double fillRatio = 1;

    public void setScreenRect(Rect rect) {
        if (rect != null && rect.width() > 0 && rect.height() > 0)
            screen = new Rect(rect);
    }

    public void setViewBounds(Rect rect) {
        setScreenRect(rect);
    }

    public void setScale(double ratio) {
        if (ratio > 0)
            fillRatio = ratio;
    }

    /**
     * Centres the extent and fits it into the view. With keepScale the current scale is kept.
     */
    public void setBounds(double minX, double maxX, double minY, double maxY, boolean keepScale) {
        centerX = (minX + maxX) / 2;
        centerY = (minY + maxY) / 2;
        if (!keepScale) {
            double sx = (maxX - minX) / (screen.height() * fillRatio);
            double sy = (maxY - minY) / (screen.width() * fillRatio);
            double s = Math.max(sx, sy);
            if (s > 0)
                unitsPerPixel = s;
        }
    }

    public void setMapExtent(double minX, double minY, double maxX, double maxY, boolean keepScale) {
        setBounds(minX, maxX, minY, maxY, keepScale);
    }

    /**
     * Moves the content with the finger by (dx, dy) pixels.
     */
    public void pan(double dx, double dy) {
        centerY -= dx * unitsPerPixel;
        centerX += dy * unitsPerPixel;
    }

    /**
     * Magnifies by factor around the screen pixel (px, py), which keeps its world point.
     */
    public void zoom(double px, double py, double factor) {
        if (factor <= 0)
            return;
        double[] pivot = toWorld(px, py);
        unitsPerPixel /= factor;
        double[] moved = toWorld(px, py);
        centerX += pivot[0] - moved[0];
        centerY += pivot[1] - moved[1];
    }

    private double[] toWorld(double px, double py) {
        return new double[]{centerX - (py - screen.exactCenterY()) * unitsPerPixel,
                centerY + (px - screen.exactCenterX()) * unitsPerPixel};
    }

    /**
     * Converts interleaved (x, y) world pairs into interleaved (px, py) screen pairs.
     */
    public float[] mapToScreen(double[] world) {
        float[] out = new float[world.length];
        for (int i = 0; i + 1 < world.length; i += 2) {
            out[i] = (float) (screen.exactCenterX() + (world[i + 1] - centerY) / unitsPerPixel);
            out[i + 1] = (float) (screen.exactCenterY() - (world[i] - centerX) / unitsPerPixel);
        }
        return out;
    }

    public float[] toScreen(double[] world) {
        return mapToScreen(world);
    }

    public double toMapLength(double pixels) {
        return pixels * unitsPerPixel;
    }

    public double toWorldLength(double pixels) {
        return toMapLength(pixels);
    }
}

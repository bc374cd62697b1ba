// Stand-in for the photo-editor SDK's Transformation (not served): only the members this app calls.
package ly.img.android.sdk.models.chunk;

import android.graphics.Matrix;

public class Transformation extends Matrix {

    // A new Transformation holding the inverse; identity when this one cannot be inverted.
    public Transformation getInverted() {
        Transformation inverted = new Transformation();
        if (!invert(inverted)) {
            inverted.reset();
        }
        return inverted;
    }

    // Length of the mapped unit x vector.
    public float getScale() {
        float[] values = new float[9];
        getValues(values);
        return (float) Math.hypot(values[MSCALE_X], values[MSKEW_Y]);
    }

    // Angle of the mapped unit x vector in degrees.
    public float getRotation() {
        float[] values = new float[9];
        getValues(values);
        return (float) Math.toDegrees(Math.atan2(values[MSKEW_Y], values[MSCALE_X]));
    }

    /**
     * Maps the rect and replaces it by the largest axis-aligned rect centred on the mapped centre
     * that lies inside the mapped (possibly rotated) rect. With keepAspect the result keeps the
     * rect's own aspect ratio; otherwise it has the largest area.
     */
    public void mapRectInside(MultiRect rect, boolean keepAspect) {
        float halfWidth = rect.width() / 2f;
        float halfHeight = rect.height() / 2f;
        float[] points = {
                rect.centerX(), rect.centerY(),
                rect.centerX() + halfWidth, rect.centerY(),
                rect.centerX(), rect.centerY() + halfHeight
        };
        mapPoints(points);
        float cx = points[0];
        float cy = points[1];
        // Half-axis vectors of the mapped rect: a point c + u*e1 + v*e2 is inside when |u|,|v| <= 1.
        double e1x = points[2] - cx, e1y = points[3] - cy;
        double e2x = points[4] - cx, e2y = points[5] - cy;
        double det = e1x * e2y - e2x * e1y;
        if (det == 0) {
            rect.set(cx, cy, cx, cy);
            return;
        }
        // Rows of the inverse, in absolute values: for an offset (w, h) the worst corner gives
        // |u| = w*a1 + h*b1 and |v| = w*a2 + h*b2.
        double a1 = Math.abs(e2y / det), b1 = Math.abs(e2x / det);
        double a2 = Math.abs(e1y / det), b2 = Math.abs(e1x / det);

        double w;
        double h;
        if (keepAspect) {
            double scale = getScale();
            double baseW = halfWidth * scale;
            double baseH = halfHeight * scale;
            double limit = Math.max(baseW * a1 + baseH * b1, baseW * a2 + baseH * b2);
            double factor = limit > 0 ? 1 / limit : 0;
            w = baseW * factor;
            h = baseH * factor;
        } else {
            // Largest w*h under w*a1 + h*b1 <= 1 and w*a2 + h*b2 <= 1: the optimum of one
            // constraint alone if it meets the other, else the corner where both meet.
            double[][] candidates = {
                    {1 / (2 * a1), 1 / (2 * b1)},
                    {1 / (2 * a2), 1 / (2 * b2)},
                    {(b2 - b1) / (a1 * b2 - a2 * b1), (a1 - a2) / (a1 * b2 - a2 * b1)}
            };
            w = 0;
            h = 0;
            for (double[] c : candidates) {
                boolean fits = c[0] >= 0 && c[1] >= 0 && !Double.isInfinite(c[0]) && !Double.isInfinite(c[1])
                        && c[0] * a1 + c[1] * b1 <= 1 + 1e-9 && c[0] * a2 + c[1] * b2 <= 1 + 1e-9;
                if (fits && c[0] * c[1] > w * h) {
                    w = c[0];
                    h = c[1];
                }
            }
        }
        rect.set((float) (cx - w), (float) (cy - h), (float) (cx + w), (float) (cy + h));
    }
}

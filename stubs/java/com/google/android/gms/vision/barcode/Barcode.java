package com.google.android.gms.vision.barcode;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * Stand-in for Google Play services' com.google.android.gms.vision.barcode.Barcode: a barcode
 * seen in a frame, its value and where its corners are.
 */
public class Barcode {

    public String displayValue;
    public Point[] cornerPoints;

    public Rect getBoundingBox() {
        Rect box = new Rect();
        if (cornerPoints != null && cornerPoints.length > 0) {
            box.set(cornerPoints[0].x, cornerPoints[0].y, cornerPoints[0].x, cornerPoints[0].y);
            for (Point point : cornerPoints) {
                box.union(point.x, point.y);
            }
        }
        return box;
    }
}

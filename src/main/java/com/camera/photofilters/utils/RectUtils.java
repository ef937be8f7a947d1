/*
 * Geometry helpers that change a RectF or PointF in place, scaling about the rectangle's center or
 * rotating about a pivot.
 */
package com.camera.photofilters.utils;

import android.graphics.PointF;
import android.graphics.RectF;

public class RectUtils {

    public static void scaleRect(RectF r, float scale) {
        float width = r.width();
        float height = r.height();
        // Half the growth goes to each side so the center stays where it is: width 100 at scale
        // 1.5 gives 25, so the rectangle becomes 150 wide. A scale below 1 shrinks it.
        float widthIncrease = (scale * width - width) / 2f;
        float heightIncrease = (scale * height - height) / 2f;
        r.left -= widthIncrease;
        r.top -= heightIncrease;
        r.right += widthIncrease;
        r.bottom += heightIncrease;
    }

    public static void scaleWidth(RectF r, float scale) {
        float width = r.width();
        float widthIncrease = (scale * width - width) / 2f;
        r.left -= widthIncrease;
        r.right += widthIncrease;
    }

    public static void scaleHeight(RectF r, float scale) {
        float height = r.height();
        float heightIncrease = (scale * height - height) / 2f;
        r.top -= heightIncrease;
        r.bottom += heightIncrease;
    }

    public static void rotateRect(RectF r, float px, float py, float degrees) {
        float centerX = r.centerX();
        float centerY = r.centerY();
        float sin = (float) Math.sin(Math.toRadians(degrees));
        float cos = (float) Math.cos(Math.toRadians(degrees));
        float diffX = centerX - px;
        float diffY = centerY - py;
        float rotatedX = px + (diffX * cos) - (diffY * sin);
        float rotatedY = py + (diffY * cos) + (diffX * sin);
        // Only the center is rotated, and the rectangle is shifted by that offset, so its size and
        // axis-aligned edges stay the same. A center at (10, 0) rotated 90 degrees about (0, 0)
        // moves to (0, 10).
        r.offset(rotatedX - centerX, rotatedY - centerY);
    }

    public static void rotatePoint(PointF point, float px, float py, float degrees) {
        float sin = (float) Math.sin(Math.toRadians(degrees));
        float cos = (float) Math.cos(Math.toRadians(degrees));
        point.set(px + (point.x - px) * cos - (point.y - py) * sin
                , py + (point.y - py) * cos + (point.x - px) * sin);
    }
}

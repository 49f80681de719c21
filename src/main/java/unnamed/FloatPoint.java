/*
 * Immutable 2D point with float coordinates, plus static helpers for distance, a signed cross
 * product, and putting three points into a fixed triangle order. sortTriangle uses distance to
 * find the vertex opposite the longest side and uses crossProduct to orient the other two around
 * it.
 */
package unnamed;

import com.google.zxing.common.detector.MathUtils;

public class FloatPoint {

    public final float x;
    public final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

    /**
     * Returns the z component of (third - second) × (first - second), with second as the shared
     * vertex, and its sign gives the turn direction. For example, first (1,0), second (0,0) and
     * third (0,1) give 0*0 - 1*1 = -1.
     */
    public static float crossProduct(FloatPoint first, FloatPoint second, FloatPoint third) {
        return (third.x - second.x) * (first.y - second.y) - (third.y - second.y) * (first.x - second.x);
    }

    public static float distance(FloatPoint a, FloatPoint b) {
        return MathUtils.distance(a.x, a.y, b.x, b.y);
    }

    /**
     * Needs an array of at least three points and rewrites indices 0 to 2 in place, with the
     * chosen base stored in the middle slot.
     */
    public static void sortTriangle(FloatPoint[] floatPointArray) {
        FloatPoint base;
        FloatPoint second;
        FloatPoint third;
        float distAtoB = distance(floatPointArray[0], floatPointArray[1]);
        float distBtoC = distance(floatPointArray[1], floatPointArray[2]);
        float distAtoC = distance(floatPointArray[0], floatPointArray[2]);
        // The point opposite the longest side becomes the base: when B to C is longest, A is the
        // base. Ties go to the earlier branch.
        if (distBtoC >= distAtoB && distBtoC >= distAtoC) {
            base = floatPointArray[0];
            second = floatPointArray[1];
            third = floatPointArray[2];
        } else if (distAtoC >= distBtoC && distAtoC >= distAtoB) {
            base = floatPointArray[1];
            second = floatPointArray[0];
            third = floatPointArray[2];
        } else {
            base = floatPointArray[2];
            second = floatPointArray[0];
            third = floatPointArray[1];
        }
        // Swapping the outer points negates the cross product, so after this step
        // crossProduct(array[0], array[1], array[2]) is not negative.
        if (crossProduct(second, base, third) < 0.0f) {
            FloatPoint temp = second;
            second = third;
            third = temp;
        }
        floatPointArray[0] = second;
        floatPointArray[1] = base;
        floatPointArray[2] = third;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean equal = false;
        if (obj instanceof FloatPoint) {
            FloatPoint other = (FloatPoint) obj;
            equal = (this.x == other.x && this.y == other.y);
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        return (31 * Float.floatToIntBits(this.x)) + Float.floatToIntBits(this.y);
    }

    public final String toString() {
        return "(" + this.x + ',' + this.y + ')';
    }
}

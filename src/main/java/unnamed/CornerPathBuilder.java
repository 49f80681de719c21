/*
 * Builds an outline path for a rectangle from four corner treatments and four edge providers taken
 * from a ShapeModel. buildPath first places every corner in local coordinates and computes one
 * matrix per corner and per edge, then walks clockwise from the top-right corner, appending each
 * corner and the edge after it to the caller's path. Edge segments that stay within the clip
 * region but touch a neighbouring corner are gathered in a separate path and unioned in once the
 * outline is closed. All scratch paths, points and matrices are fields of one shared instance, so
 * calls on it must not overlap.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;

public class CornerPathBuilder {
  /**
   * Indexed 0 to 3 as top-right, bottom-right, bottom-left, top-left, and filled in local
   * coordinates by the corner treatments.
   */
  public final Corner[] corners;
  /**
   * Map each corner's local points onto the bounds; rebuilt on every buildPath.
   */
  public final Matrix[] cornerMatrices;
  /**
   * Place each edge at the mapped end of corner i, rotated like that corner.
   */
  public final Matrix[] edgeMatrices;
  public final PointF tempPoint;
  /**
   * Collects edge segments that go through the clipping branch; unioned into the result after the
   * main outline is closed.
   */
  public final Path extraPath;
  /**
   * Holds the bounds rectangle, subtracted from edge segments in the clipping branch.
   */
  public final Path clipPath;
  public final Corner tempCorner;
  public final float[] tempPoints;
  public final float[] tempPoints2;
  public final Path cornerPath;
  public final Path scratchPath;
  /**
   * When false, every edge goes straight into the main path without the clipping checks.
   */
  public boolean clipEnabled;

  public CornerPathBuilder() {
    corners = new Corner[4];
    cornerMatrices = new Matrix[4];
    edgeMatrices = new Matrix[4];
    tempPoint = new PointF();
    extraPath = new Path();
    clipPath = new Path();
    tempCorner = new Corner();
    tempPoints = new float[2];
    tempPoints2 = new float[2];
    cornerPath = new Path();
    scratchPath = new Path();
    clipEnabled = true;
    for (int i = 0; i < 4; i++) {
      corners[i] = new Corner();
      cornerMatrices[i] = new Matrix();
      edgeMatrices[i] = new Matrix();
    }
  }

  public static CornerPathBuilder getInstance() {
    return CornerPathBuilder.InstanceHolder.instance;
  }

  /**
   * Rotation for corner i: 0 gives 90, 1 gives 180, 2 gives 270 and 3 gives 0, so each local frame
   * turns a further quarter step clockwise around the rectangle.
   */
  public final float getRotationAngle(final int i) {
    return (float) ((i + 1) % 4 * 90);
  }

  /**
   * Appends corner i: its mapped start point opens the path when i is 0 and is joined by a
   * straight line otherwise, then the corner's segments follow through its matrix and the
   * listener, if any, sees them.
   */
  public final void addEdge(final BuildState state, final int i) {
    tempPoints[0] = corners[i].getStartX();
    tempPoints[1] = corners[i].getStartY();
    cornerMatrices[i].mapPoints(tempPoints);
    if (i == 0) {
      state.path.moveTo(tempPoints[0], tempPoints[1]);
    } else {
      state.path.lineTo(tempPoints[0], tempPoints[1]);
    }
    corners[i].applyToPath(cornerMatrices[i], state.path);
    if (state.listener != null) {
      state.listener.onCornerPath(corners[i], cornerMatrices[i], i);
    }
  }

  /**
   * Appends the edge from corner i to corner (i + 1) % 4. Its length is the distance between the
   * mapped end of corner i and the mapped start of the next corner, less 0.001 and never below 0;
   * points (100, 10) and (100, 90) give 79.999.
   */
  public final void addCorner(final BuildState state, final int i) {
    final int next = (i + 1) % 4;
    tempPoints[0] = corners[i].getEndX();
    tempPoints[1] = corners[i].getEndY();
    cornerMatrices[i].mapPoints(tempPoints);
    tempPoints2[0] = corners[next].getStartX();
    tempPoints2[1] = corners[next].getStartY();
    cornerMatrices[next].mapPoints(tempPoints2);
    final float max = Math.max((float) Math.hypot(tempPoints[0] - tempPoints2[0], tempPoints[1] - tempPoints2[1]) - 0.001f, 0.0f);
    // Distance from the corner's end to the bounds' centre along this side, given to the provider
    // together with the length.
    final float edgeDistance = this.getEdgeDistance(state.bounds, i);
    // Built at the local origin because edgeMatrices[i] carries the placement and rotation.
    tempCorner.reset(0.0f, 0.0f);
    final EdgePathProvider edgePathProvider = this.getEdgePathProvider(i, state.shapeModel);
    edgePathProvider.buildPath(max, edgeDistance, state.interpolation, tempCorner);
    cornerPath.reset();
    tempCorner.applyToPath(edgeMatrices[i], cornerPath);
    // Parts that leave the bounds are collected separately and merged after the outline is closed
    if (clipEnabled && (edgePathProvider.requiresClipping() || this.isCornerClipped(cornerPath, i) || this.isCornerClipped(cornerPath, next))) {
      cornerPath.op(cornerPath, clipPath, Path.Op.DIFFERENCE);
      tempPoints[0] = tempCorner.getStartX();
      tempPoints[1] = tempCorner.getStartY();
      edgeMatrices[i].mapPoints(tempPoints);
      // The edge starts a new subpath in extraPath at its own mapped start, so the main outline
      // skips it and the next addEdge lineTo, or the final close, bridges the gap with a straight
      // line.
      extraPath.moveTo(tempPoints[0], tempPoints[1]);
      tempCorner.applyToPath(edgeMatrices[i], extraPath);
    } else {
      // Unclipped edges continue the current outline directly.
      tempCorner.applyToPath(edgeMatrices[i], state.path);
    }
    if (state.listener != null) {
      state.listener.onEdgePath(tempCorner, edgeMatrices[i], i);
    }
  }

  /**
   * Rewinds the output and scratch paths, then runs two passes. Every corner and edge matrix is
   * set up before any drawing because addCorner for index 3 reads corner 0's matrix. The result is
   * the closed outline, unioned with extraPath when that holds any clipped edge.
   */
  public void buildPath(final ShapeModel shapeModel, final float interpolation, final RectF rectF, final PathListener pathListener, final Path path) {
    path.rewind();
    extraPath.rewind();
    clipPath.rewind();
    clipPath.addRect(rectF, Path.Direction.CW);
    final BuildState buildState = new BuildState(shapeModel, interpolation, rectF, pathListener, path);
    for (int i = 0; i < 4; ++i) {
      this.setupCorner(buildState, i);
      this.setupEdge(i);
    }
    for (int j = 0; j < 4; ++j) {
      this.addEdge(buildState, j);
      this.addCorner(buildState, j);
    }
    path.close();
    extraPath.close();
    if (!extraPath.isEmpty()) {
      path.op(extraPath, Path.Op.UNION);
    }
  }

  /**
   * Same as buildPath with no listener.
   */
  public void buildSimplePath(final ShapeModel shapeModel, final float interpolation, final RectF rectF, final Path path) {
    buildPath(shapeModel, interpolation, rectF, null, path);
  }

  /**
   * Any index other than 1, 2 or 3, including 0, falls to the default top-right case;
   * getCornerSize, getCornerTreatment and getEdgePathProvider use the same mapping.
   */
  public final void getCornerPoint(final int i, final RectF rectF, final PointF pointF) {
    switch (i) {
      default: {
        pointF.set(rectF.right, rectF.top);
        break;
      }
      case 2: {
        pointF.set(rectF.left, rectF.bottom);
        break;
      }
      case 3: {
        pointF.set(rectF.left, rectF.top);
        break;
      }
      case 1: {
        pointF.set(rectF.right, rectF.bottom);
        break;
      }
    }
  }

  public final CornerSize getCornerSize(final int i, final ShapeModel shapeModel) {
    switch (i) {
      default: {
        return shapeModel.getTopRightCornerSize();
      }
      case 2: {
        return shapeModel.getBottomLeftCornerSize();
      }
      case 3: {
        return shapeModel.getTopLeftCornerSize();
      }
      case 1: {
        return shapeModel.getBottomRightCornerSize();
      }
    }
  }

  public final CornerTreatment getCornerTreatment(final int i, final ShapeModel shapeModel) {
    switch (i) {
      default: {
        return shapeModel.getTopRightCorner();
      }
      case 2: {
        return shapeModel.getBottomLeftCorner();
      }
      case 3: {
        return shapeModel.getTopLeftCorner();
      }
      case 1: {
        return shapeModel.getBottomRightCorner();
      }
    }
  }

  /**
   * Indices 1 and 3 are the bottom and top sides, measured horizontally from the centre X; 0 and 2
   * are vertical sides measured from centre Y. With bounds 0 to 200 wide and corner 1 ending at x
   * = 180, the result is |100 - 180| = 80.
   */
  public final float getEdgeDistance(final RectF rectF, final int index) {
    tempPoints[0] = corners[index].endX;
    tempPoints[1] = corners[index].endY;
    cornerMatrices[index].mapPoints(tempPoints);
    if (index == 1 || index == 3) {
      return Math.abs(rectF.centerX() - tempPoints[0]);
    }
    return Math.abs(rectF.centerY() - tempPoints[1]);
  }

  /**
   * Edge i runs from corner i to corner i + 1: 0 is the right side, 1 the bottom, 2 the left, 3
   * the top.
   */
  public final EdgePathProvider getEdgePathProvider(final int i, final ShapeModel shapeModel) {
    switch (i) {
      default: {
        return shapeModel.getRightEdge();
      }
      case 2: {
        return shapeModel.getLeftEdge();
      }
      case 3: {
        return shapeModel.getTopEdge();
      }
      case 1: {
        return shapeModel.getBottomEdge();
      }
    }
  }

  /**
   * Draws corner index into scratchPath and intersects it into the given path in place, so the
   * path passed in is overwritten with the overlap. Returns true when the overlap's bounds are not
   * empty.
   */
  public final boolean isCornerClipped(final Path path, final int index) {
    scratchPath.reset();
    corners[index].applyToPath(cornerMatrices[index], scratchPath);
    final RectF rectF = new RectF();
    path.computeBounds(rectF, true);
    scratchPath.computeBounds(rectF, true);
    path.op(scratchPath, Path.Op.INTERSECT);
    path.computeBounds(rectF, true);
    return !rectF.isEmpty() || (rectF.width() > 1.0f && rectF.height() > 1.0f);
  }

  /**
   * The corner treatment fills corners[index] first. The matrix then rotates local points and moves
   * them to the rectangle's corner, because preRotate runs before the translation.
   */
  public final void setupCorner(final BuildState buildState, final int index) {
    final CornerSize cornerSize = this.getCornerSize(index, buildState.shapeModel);
    this.getCornerTreatment(index, buildState.shapeModel).getCornerPath(corners[index], 90.0f, buildState.interpolation, buildState.bounds, cornerSize);
    final float rotationAngle = this.getRotationAngle(index);
    cornerMatrices[index].reset();
    this.getCornerPoint(index, buildState.bounds, tempPoint);
    cornerMatrices[index].setTranslate(tempPoint.x, tempPoint.y);
    cornerMatrices[index].preRotate(rotationAngle);
  }

  /**
   * The frame sits at the mapped end of corner index with that corner's rotation, so local x
   * points along the side toward the next corner; 90 degrees for index 0 turns x downward along
   * the right side.
   */
  public final void setupEdge(final int index) {
    tempPoints[0] = corners[index].getEndX();
    tempPoints[1] = corners[index].getEndY();
    cornerMatrices[index].mapPoints(tempPoints);
    final float rotationAngle = this.getRotationAngle(index);
    edgeMatrices[index].reset();
    edgeMatrices[index].setTranslate(tempPoints[0], tempPoints[1]);
    edgeMatrices[index].preRotate(rotationAngle);
  }

  /**
   * Inputs of a single buildPath call, handed to every helper; path is the caller's output and
   * listener may be null.
   */
  public static final class BuildState {
    public final PathListener listener;
    public final ShapeModel shapeModel;
    public final float interpolation;
    public final RectF bounds;
    public final Path path;

    public BuildState(final ShapeModel shapeModel, final float interpolation, final RectF bounds, final PathListener listener, final Path path) {
      this.listener = listener;
      this.shapeModel = shapeModel;
      this.interpolation = interpolation;
      this.bounds = bounds;
      this.path = path;
    }
  }

  /**
   * Holds the shared instance returned by getInstance, created when this holder class is first
   * initialized.
   */
  public abstract static class InstanceHolder {
    public static final CornerPathBuilder instance = new CornerPathBuilder();
  }

  /**
   * Called during buildPath with each corner or edge segment and the matrix that places it; for
   * the same index onCornerPath fires before onEdgePath.
   */
  public interface PathListener {
    void onCornerPath(final Corner corner, final Matrix matrix, final int index);

    void onEdgePath(final Corner corner, final Matrix matrix, final int index);
  }
}

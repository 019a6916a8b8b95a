/*
 * Replays whiteboard events onto an off-screen bitmap and shows that bitmap with the stroke in
 * progress and a laser marker drawn on top. Events come in through drawEvent, are scaled from
 * board coordinates by widthScale and heightScale, and go to beginShape, moveShape or endShape by
 * action name and end flag. These share currentShape, lastActionId and the erasing, rectErasing
 * and straightLine flags, so a begin must precede the moves and end of the same action id. Brush
 * points saved on the way are queued in pendingPoints, drained by onDraw into a laser marker, and
 * a delayed handler message later invalidates the marker area.
 */
package com.cyvozo.pellemex.board;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cyvozo.pellemex.mini.R;
import com.zenvevio.lib.signal.bean.board.WhiteBoardEventBean;
import com.zenvevio.lib.signal.bean.option.ShapeEndBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.BrushOptionsBean;
import com.dorlario.analyes.whiteboard.bean.EraserOptionsBean;
import com.dorlario.analyes.whiteboard.bean.LineSegment;
import com.dorlario.analyes.whiteboard.bean.LinearrowOptionBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.PressurePenOptionsBean;
import com.zenvevio.lib.signal.bean.whiteboard.drawtools.StarOptionsBean;
import com.zenvevio.lib.signal.factory.BaseSocketBoardFactory;
import com.zenvevio.lib.whiteboard.base.BaseDoubleDataShape;
import com.zenvevio.lib.whiteboard.base.BaseEditShape;
import com.zenvevio.lib.whiteboard.base.IShape;
import com.zenvevio.lib.whiteboard.brush.Brush;
import com.zenvevio.lib.whiteboard.brush.Eraser;
import com.zenvevio.lib.whiteboard.brush.Line;
import com.zenvevio.lib.whiteboard.brush.Linearrow;
import com.zenvevio.lib.whiteboard.brush.PressurePen;
import com.zenvevio.lib.whiteboard.brush.RectangleEraser;
import com.zenvevio.lib.whiteboard.brush.RectanglesSincere;
import com.zenvevio.lib.whiteboard.brush.Star;
import com.zenvevio.lib.whiteboard.factory.DrawBoardToolFactory;
import com.norrotia.base.graysync.GrayManager;
import com.norrotia.base.utils.ScreenUtils;
import com.norrotia.libprotocol.common.AgentConstant;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one tool object per drawing kind and switches currentShape among them for each begun
 * action; edit shapes are obtained from DrawBoardToolFactory instead.
 */
public abstract class DrawBoardView extends View implements DrawBoardView2 {

  protected int viewWidth;
  protected int viewHeight;
  /**
   * Multiply incoming board x and y into view pixels, e.g. x 100 with widthScale 2 lands at 200.
   */
  protected volatile float widthScale;
  protected volatile float heightScale;
  /**
   * Multiplies option radii and widths into stroke widths; it is also the eraser width when the
   * eraser radius is negative.
   */
  protected float penScale;
  protected float textScale;
  protected float penWidth = getResources().getDimensionPixelOffset(R.dimen.x4);
  /**
   * Paint color of the rectangle shown while a rectangle erase is being dragged.
   */
  private final int rectSelectColor = parseColor("#3332CD32");

  protected float lineWidthScale;

  protected Bitmap bitmap;
  protected Canvas canvas;
  /**
   * Set only by an eraser begin; any other begin or refresh2 clears it.
   */
  private boolean erasing = false;
  private boolean rectErasing = false;
  /** Whether the current line is constrained to horizontal or vertical. */
  private boolean straightLine = false;
  /**
   * Set at every accepted end; onDraw consumes it only while rectangle-erasing, redrawing the
   * brush once onto the bitmap.
   */
  private boolean pendingBrushRedraw = false;
  /**
   * Action id of the last begun action; moves and ends carrying a different id are reported and
   * dropped, compared with exact double equality.
   */
  private double lastActionId = 0;
  /** Start x of a constrained straight line. */
  private float lineStartX = 0;
  /** Start y of a constrained straight line. */
  private float lineStartY = 0;

  /**
   * Ordered by action id, so draining it yields the highest id last; put replaces an earlier point
   * of the same id, keeping one [x, y, endFlag] per action.
   */
  private final Map<Double, Float[]> pendingPoints = Collections.synchronizedMap(new TreeMap<>());
  private Bitmap laserBitmap;
  private Paint laserPaint;

  /** Paint for drawing the board bitmap */
  @SuppressLint("DrawAllocation")
  Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

  /**
   * Carries the delayed laser-clearing message back to this view.
   */
  private ViewHandler handler = new ViewHandler(this);

  /** Solid brush */
  private Brush brush = new Brush(this, 1);
  /** Pressure-sensitive pen */
  private PressurePen pressurePen = new PressurePen(this, 1);

  /** Straight line */
  private Line lineTool = new Line(this, 1);

  /** Rectangle */
  private RectanglesSincere rectangleTool = new RectanglesSincere(this, 1);

  /** Arrow */
  private Linearrow linearrowTool = new Linearrow(this, 1);

  /**
   * Null before the first begin and after each end, in which case moves and ends do nothing.
   */
  private IShape currentShape;

  /** Normal Eraser */
  private Eraser eraser = new Eraser(this, 2);

  /** Rectangle Eraser */
  private RectangleEraser rectangleEraser = new RectangleEraser(this, 2);

  private Star starTool = new Star(this, 1);

  public DrawBoardView(Context context) {
    this(context, null);
  }

  public DrawBoardView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DrawBoardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean isReady() {
    // True once a bitmap exists; it turns false again if onDraw fails to draw it.
    return this.bitmap != null;
  }

  @Override
  public void refresh2() {
    // Clears the modes before wiping the bitmap so no half-finished eraser or line state survives
    // the reset.
    erasing = false;
    rectErasing = false;
    straightLine = false;
    restoreBitmap();
  }

  public void clearBrush() {
    // Leaves the brush transparent until the next brush begin sets its color again.
    brush.setPaintColor(Color.TRANSPARENT);
    brush.drawShape(canvas, true);
    invalidate();
  }

  @Override
  public Canvas getCanvas() {
    return canvas;
  }

  @Override
  public float getPenWidth() {
    return penWidth;
  }

  @Override
  public float getViewHeightScale() {
    return heightScale;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (bitmap == null || bitmap.isRecycled()) {
      return;
    }
    try {
      canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
    } catch (Exception e) {
      // A bitmap that cannot be drawn is dropped, so isReady reports false and later frames return
      // early.
      bitmap.recycle();
      bitmap = null;
      return;
    }
    drawPendingPoints(canvas);

    // Eraser strokes are drawn straight into the bitmap during begin and move, and edit shapes get
    // no preview here.
    if (currentShape != null && !erasing) {
      // The selection rectangle is drawn on the view canvas each frame; after an end, the brush is
      // redrawn once into the bitmap and another frame is requested.
      if (rectErasing) {
        currentShape.drawShape(canvas, true);
        if (pendingBrushRedraw) {
          pendingBrushRedraw = false;
          brush.drawShape(this.canvas, true);
          invalidate();
        }
      } else if (!(currentShape instanceof BaseEditShape)) {
        currentShape.drawShape(canvas, false);
      }
    }
  }

  @Override
  public void refresh(Rect r) {
    invalidate(r);
  }

  @Override
  public void restoreBitmap() {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.eraseColor(Color.TRANSPARENT);
    }
    if (currentShape != null) {
      currentShape.clearShape();
    }
    clearBrush();
  }

  private void dispatchEvent(WhiteBoardEventBean bean, boolean savePoint) {
    // Scaled view coordinates; the raw board point is passed separately to option factories below.
    float jx = (float) (bean.getX() * widthScale);
    float jy = (float) (bean.getY() * heightScale);
    Object optionsBean = bean.getActionOptions();
    // Tests the shape left by the previous event, giving it non-null options so the end path can
    // pass them on.
    if (currentShape instanceof BaseDoubleDataShape && optionsBean == null) {
      optionsBean = new ShapeEndBean();
      bean.setActionOptions(optionsBean);
    }
    if (optionsBean instanceof BaseSocketBoardFactory) {
      ((BaseSocketBoardFactory) optionsBean)
          .widthScale(widthScale)
          .heightScale(heightScale)
          .penScale(penScale)
          .textScale(textScale)
          .startPoint((float) bean.getX(), (float) bean.getY());
    }

    String actionName = bean.getActionName();

    // A non-empty action name always begins a shape, even if the bean is also marked as an end.
    if (!TextUtils.isEmpty(actionName)) {
      beginShape(bean, jx, jy, actionName, savePoint);
    } else if (bean.isEnd()) {
      endShape(bean, jx, jy, savePoint);
    } else {
      moveShape(bean, jx, jy, savePoint);
    }
  }

  @Override
  public void drawEvent(WhiteBoardEventBean bean, boolean savePoint) {
    // Invalidates the whole view after every event, not just the changed area.
    dispatchEvent(bean, savePoint);
    invalidate();
  }

  private void beginShape(
      WhiteBoardEventBean bean, float jx, float jy, String actionName, boolean savePoint) {
    // straightLine is not reset here; only a line of type 1 sets it, and a straight-line end or
    // refresh2 clears it.
    erasing = false;
    rectErasing = false;
    // The options object is cast to the type each action expects; a mismatched type throws
    // ClassCastException, and an unknown name leaves currentShape unchanged.
    switch (actionName) {
      case "star":
        StarOptionsBean starOptionsBean = (StarOptionsBean) bean.getActionOptions();
        starTool.setPaintStyle(starOptionsBean.getSincere());
        currentShape = starTool;
        currentShape.setPaintColor(parseColor(starOptionsBean.getStarColor()));
        currentShape.setPaintWinth(penScale * starOptionsBean.getStarRadius());
        currentShape.touchDown(jx, jy);
        break;
      case "brush":
        // A new brush stroke while the previous one is still open: close the previous one first
        if (currentShape instanceof Brush && savePoint) {
          // Synthetic end with the previous action id, so endShape passes its id check and closes
          // the old stroke at the new start point.
          WhiteBoardEventBean endBean = new WhiteBoardEventBean();
          endBean.setActionId(lastActionId);
          endBean.setIsEnd(true);
          reportEvent(bean, "start");
          endShape(endBean, jx, jy, savePoint);
        }
        currentShape = brush;
        BrushOptionsBean brushOptionsBean = (BrushOptionsBean) bean.getActionOptions();
        currentShape.setPaintWinth(penScale * brushOptionsBean.getBrushRadius());
        currentShape.setPaintColor(parseColor(brushOptionsBean.getBrushColor()));
        currentShape.touchDown(jx, jy);
        if (savePoint) {
          savePoint(bean.getActionId(), jx, jy, false);
        }
        break;
      case "pressurepen":
        PressurePenOptionsBean pressurePenOptionsBean =
            (PressurePenOptionsBean) bean.getActionOptions();
        int pxs = pressurePenOptionsBean.getPenRadius();
        currentShape = pressurePen;
        currentShape.setPaintWinth(pxs * penScale);
        currentShape.setPaintColor(parseColor(pressurePenOptionsBean.getPenColor()));
        double pressure = pressurePenOptionsBean.getPenPressure();
        ((PressurePen) currentShape).touchDown(jx, jy, pressure);
        break;
      case "line":
        currentShape = lineTool;
        LineSegment lineSegment = (LineSegment) bean.getActionOptions();
        currentShape.setPaintColor(parseColor(lineSegment.getColor()));
        currentShape.setPaintWinth(lineSegment.getId() * penScale);
        // Type 1 makes the line snap to horizontal or vertical from this start point.
        if (lineSegment.getType() == 1) {
          straightLine = true;
          lineStartX = jx;
          lineStartY = jy;
        }
        currentShape.touchDown(jx, jy);
        break;
      case "rectangle":
      case "rectangle_edit":
      case "triangle":
      case "s_triangle_edit":
      case "polygon_edit":
      case "ellipse":
      case "s_ellipse_edit":
      case "circle_edit":
      case "ellipse_edit":
      case "coord_sys":
      case "line_edit":
      case "linearrow_edit":
      case "linedash_edit":
      case "text_edit":
      case "edit_regular":
      case "edit_delete":
      case "edit_delete_page":
        {
          BaseSocketBoardFactory socketBoardFactory =
              (BaseSocketBoardFactory) bean.getActionOptions();
          // Factory shapes get no touchDown here; their data arrives through the options bean at
          // the end.
          currentShape =
              DrawBoardToolFactory.instance()
                  .create(this, actionName, bean.getChangBeansList(), socketBoardFactory);
          break;
        }
      case "!clear":
        // currentShape is kept, so a pending shape can still receive moves and an end after a
        // clear.
        restoreBitmap();
        break;
      case "eraser":
        erasing = true;
        currentShape = eraser;
        EraserOptionsBean eraserOptionsBean = (EraserOptionsBean) bean.getActionOptions();
        double eraserRaduis = eraserOptionsBean.getEraserRadius();
        // Width is radius times penScale, e.g. radius 3 with penScale 2 gives 6; a negative radius
        // falls back to penScale alone.
        float wd = eraserRaduis >= 0 ? (float) (eraserRaduis * penScale) : penScale;
        currentShape.setPaintWinth(wd);
        currentShape.touchDown(jx, jy);
        currentShape.drawShape(canvas, false);
        break;
      case "eraserrectangle":
        // rectangleTool only shows the selection, while rectangleEraser follows the same points
        // and does the erasing at the end.
        rectErasing = true;
        currentShape = rectangleTool;
        currentShape.setPaintColor(rectSelectColor);
        rectangleEraser.touchDown(jx, jy);
        currentShape.touchDown(jx, jy);
        break;
      case "linearrow":
        currentShape = linearrowTool;
        LinearrowOptionBean linearrowOptionBean = (LinearrowOptionBean) bean.getActionOptions();
        // The whole arrow comes from one event: start point, then the scaled end point from the
        // options, then it is drawn into the bitmap. Without options it is drawn with no new
        // points.
        if (linearrowOptionBean != null) {
          currentShape.setPaintColor(parseColor(linearrowOptionBean.getColor()));
          linearrowTool.setPaintWinth((float) (penScale * linearrowOptionBean.getWidth()));
          linearrowTool.setLineScale((float) (penScale * linearrowOptionBean.getWidth()));
          currentShape.touchDown(jx, jy);
          currentShape.touchMove(
              (float) (linearrowOptionBean.getX2() * widthScale),
              (float) (linearrowOptionBean.getY2() * heightScale));
        }
        currentShape.drawShape(canvas, true);
        break;
    }
    // Recorded for every action, including clears and unknown names.
    lastActionId = bean.getActionId();
  }

  private void moveShape(WhiteBoardEventBean bean, float jx, float jy, boolean savePoint) {
    if (bean.getActionId() != lastActionId) {
      reportEvent(bean, "move");
      return;
    }
    if (currentShape == null) {
      return;
    }
    if (straightLine) {
      // Snaps to the dominant axis, e.g. start (100,100) and move (160,120) give |dx| 60 ≥ |dy|
      // 20, so the line goes to (160,100); a tie goes horizontal.
      if (Math.abs(lineStartX - jx) >= Math.abs(lineStartY - jy)) {
        currentShape.touchMove(jx, lineStartY);
      } else {
        currentShape.touchMove(lineStartX, jy);
      }
    } else if (erasing) {
      currentShape.touchMove(jx, jy);
      // Each eraser move is drawn at once into the bitmap.
      currentShape.drawShape(canvas, false);
    } else if (rectErasing) {
      rectangleEraser.touchMove(jx, jy);
      currentShape.touchMove(jx, jy);
    } else if (currentShape instanceof PressurePen) {
      double pressure = bean.getPressure();
      ((PressurePen) currentShape).touchMove(jx, jy, pressure);
    } else {
      currentShape.touchMove(jx, jy);
    }
    // Only brush points feed the laser queue, flagged as not-end.
    if (savePoint && currentShape instanceof Brush) {
      savePoint(bean.getActionId(), jx, jy, false);
    }
  }

  private void endShape(WhiteBoardEventBean bean, float jx, float jy, boolean savePoint) {
    if (bean.getActionId() != lastActionId) {
      reportEvent(bean, "end");
      return;
    }
    if (currentShape == null) {
      return;
    }
    lastActionId = bean.getActionId();
    pendingBrushRedraw = true;

    // Same axis rule as in moveShape, then the line is drawn into the bitmap and the constraint
    // ends.
    if (straightLine) {
      if (Math.abs(lineStartX - jx) >= Math.abs(lineStartY - jy)) {
        jy = lineStartY;
      } else {
        jx = lineStartX;
      }
      currentShape.touchMove(jx, jy);
      currentShape.drawShape(canvas, true);
      straightLine = false;
    } else if (erasing) {
      // A stroke that ends where it started is nudged so it still draws
      if (currentShape instanceof Eraser) {
        Eraser eraser = (Eraser) currentShape;
        // If the eraser ends exactly where it began, it restarts 0.2 px up and left so the stroke
        // has a length to draw.
        if (eraser.getStartX() == jx && eraser.getStartY() == jy) {
          currentShape.touchDown(jx - 0.2f, jy - 0.2f);
        }
      }

      currentShape.touchMove(jx, jy);
      currentShape.drawShape(canvas, true);
    } else if (rectErasing) {
      rectangleEraser.touchMove(jx, jy);
      currentShape.touchMove(jx, jy);
      // Only the eraser result goes into the bitmap; the selection rectangle is never drawn there.
      rectangleEraser.drawShape(canvas, true);
    } else if (currentShape instanceof Eraser) {
      currentShape.touchMove(jx, jy);
      currentShape.drawShape(canvas, true);
    } else if (currentShape instanceof PressurePen) {
      double pressure = bean.getPressure();
      ((PressurePen) currentShape).touchMove(jx, jy, pressure);
      currentShape.drawShape(canvas, true);
    } else {

      // Two-point shapes finish from the options bean, not from the end point; with other options
      // they are drawn without a final move.
      if (currentShape instanceof BaseDoubleDataShape) {
        Object optionsBean = bean.getActionOptions();
        if (optionsBean instanceof BaseSocketBoardFactory) {
          ((BaseDoubleDataShape) currentShape).touchMove((BaseSocketBoardFactory) optionsBean);
        }
      } else {
        currentShape.touchMove(jx, jy);
      }
      currentShape.drawShape(canvas, true);
    }
    if (savePoint && currentShape instanceof Brush) {
      // The end flag 1 makes drawLaser start the marker timeout.
      savePoint(bean.getActionId(), jx, jy, true);
    }
    // Drops the shape so stray moves after an end are ignored until the next begin.
    currentShape = null;
  }

  private void savePoint(double key, float x, float y, boolean isDraw) {
    // A later point with the same key replaces the earlier one.
    if (pendingPoints != null) {
      Float[] points = {x, y, isDraw ? 1f : 0f};
      pendingPoints.put(key, points);
    }
  }

  private void reportEvent(WhiteBoardEventBean bean, String key) {
    // Reports only when the GrayManager rule check passes, keyed by the event phase.
    if (GrayManager.getInstance().checkRule("1017")) {
      HashMap<String, Object> map = new HashMap<>(3);
      map.put(key, bean);
      AgentConstant.onEventForLessonException("stu_line", map);
    }
  }

  /** Parses a #RGB, #RRGGBB or #AARRGGBB color, falling back to black. */
  public int parseColor(String hexColor) {
    // Empty input and anything not matching the pattern become black; the pattern is compiled
    // again on every call.
    if (TextUtils.isEmpty(hexColor)) {
      hexColor = "#000000";
    }
    Matcher matcher = null;
    try {
      matcher = Pattern.compile("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6}|[0-9a-fA-F]{3})$").matcher(hexColor);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (matcher == null || !matcher.find()) {
      hexColor = "#000000";
    }
    try {
      // After matching, length 4 means the #RGB form; each digit is doubled, e.g. #F0A becomes
      // #FF00AA.
      if (hexColor.length() == 4) {
        if (hexColor.charAt(0) == '#') {
          hexColor = hexColor.substring(1);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        int l = hexColor.length();
        for (int i = 0; i < l; i++) {
          sb.append(hexColor.charAt(i)).append(hexColor.charAt(i));
        }
        hexColor = sb.toString();
      }
      return Color.parseColor(hexColor);
    } catch (Exception e) {
      e.printStackTrace();
      return Color.BLACK;
    }
  }

  /**
   * Drains every queued point and keeps only the last in key order, so each frame shows at most
   * one marker.
   */
  private void drawPendingPoints(Canvas canvas) {
    float x = 0;
    float y = 0;
    boolean isDraw = false;
    if (pendingPoints != null && !pendingPoints.isEmpty()) {
      Set<Map.Entry<Double, Float[]>> entries = pendingPoints.entrySet();
      Iterator<Map.Entry<Double, Float[]>> iterator = entries.iterator();
      try {
        while (iterator.hasNext()) {
          Map.Entry<Double, Float[]> next = iterator.next();
          if (next == null) {
            iterator.remove();
            continue;
          }
          Float[] points = next.getValue();
          if (points.length < 3) {
            iterator.remove();
            continue;
          }
          x = points[0];
          y = points[1];
          isDraw = points[2] == 1f;
          iterator.remove();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    // Zero marks no point, so a point with x or y equal to 0 draws no marker either.
    if (x != 0 && y != 0) {
      drawLaser(canvas, x, y, isDraw);
    }
  }

  @SuppressLint("UseCompatLoadingForDrawables")
  private void createLaserBitmap() {
    if (laserBitmap != null) {
      laserBitmap.recycle();
      laserBitmap = null;
    }
    if (laserPaint == null) {
      laserPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
      laserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
    }
    Drawable laserDrawable = null;
    try {
      laserDrawable = getResources().getDrawable(R.drawable.bg_point_laser);
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (laserDrawable == null) {
      return;
    }
    int width1 = laserDrawable.getIntrinsicWidth();
    int height1 = laserDrawable.getIntrinsicHeight();
    Bitmap.Config bitmapConfig1 =
        laserDrawable.getOpacity() != PixelFormat.OPAQUE
            ? Bitmap.Config.ARGB_8888
            : Bitmap.Config.RGB_565;
    laserBitmap = Bitmap.createBitmap(width1, height1, bitmapConfig1);
    Canvas canvas = new Canvas(laserBitmap);
    laserDrawable.setBounds(0, 0, width1, height1);
    try {
      laserDrawable.draw(canvas);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void drawLaser(Canvas canvas, float jx, float jy, boolean isDraw) {
    if (handler != null) {
      // An end point schedules a clear of its area after 2500 ms; any non-end point cancels
      // pending clears, so an ongoing stroke keeps its marker.
      if (isDraw) {
        Message message = handler.obtainMessage(3000);
        Bundle date = new Bundle();
        date.putFloat("x", jx);
        date.putFloat("y", jy);
        message.setData(date);
        handler.sendMessageDelayed(message, 2500);
      } else {
        handler.removeMessages(3000);
      }
    }

    // Lazily create the laser bitmap
    if (laserBitmap == null || laserBitmap.isRecycled()) {
      createLaserBitmap();
    }
    Bitmap bitmap = laserBitmap;
    Rect src;
    RectF dest;
    // The 10 dp fallback only sizes the rectangles; without a bitmap nothing is drawn.
    int width1 = bitmap != null ? bitmap.getWidth() : ScreenUtils.dp2px(10);
    int height1 = bitmap != null ? bitmap.getHeight() : ScreenUtils.dp2px(10);
    // Centers the marker bitmap on the point.
    float left = jx - (width1 / 2f);
    float top = jy - (height1 / 2f);
    float right = jx + (width1 / 2f);
    float bottom = jy + (height1 / 2f);
    src = new Rect(0, 0, width1, height1);
    dest = new RectF(left, top, right, bottom);
    if (canvas != null && bitmap != null) {
      try {
        canvas.drawBitmap(bitmap, src, dest, laserPaint);
      } catch (Exception e) {
        laserBitmap.recycle();
        laserBitmap = null;
      }
    }
  }

  /**
   * Holds the view weakly so a queued message does not keep it alive; it assumes the view is a
   * DrawBoardView.
   */
  private static class ViewHandler extends Handler {
    private final WeakReference<View> viewWeakReference;

    ViewHandler(View view) {
      viewWeakReference = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
      DrawBoardView view = (DrawBoardView) viewWeakReference.get();
      if (view == null || msg.what != 3000) {
        return;
      }
      view.invalidateLaserArea(msg.getData());
    }
  }

  /**
   * Invalidates a square of half-size 20 + 10 dp around the point; with dp2px(10) = 30 and point
   * (200,300) that is (150,250)-(250,350). The redraw omits the marker unless new points are
   * queued.
   */
  private void invalidateLaserArea(Bundle date) {
    if (date == null) {
      return;
    }
    int x = (int) date.getFloat("x");
    int y = (int) date.getFloat("y");
    int h = 20 + ScreenUtils.dp2px(10);
    Rect laserRect = new Rect();
    laserRect.set(x - h, y - h, x + h, y + h);
    invalidate(laserRect);
  }
}

/*
 * Builds a grid of letter cells from a Board, turns touch gestures into per-cell touched,
 * untouched and up callbacks for a listener, and draws stroke lines over the cells. There is one
 * in-progress line plus a set of finished lines. Finished lines are kept as cell index pairs in
 * lines. They become pixel coordinates in markedLines only after layout, because cell centers come
 * from child view positions. Each onLayout recomputes them. Callers set the in-progress line with
 * setMarkStartPoint and then setMarkEndPoint, and hide it with resetCurrentMarkPoint.
 */
package zozo.android.kelimeoyunu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import zozo.android.common.utils.StdRandom;
import zozo.android.common.views.MyGridLayout;
import zozo.android.kelimeoyunu.model.Board;
import zozo.android.kelimeoyunu.model.TurkishLetterMapper;

public class BoardView extends MyGridLayout implements View.OnTouchListener {
    static final String TAG = "BoardView";
    /**
     * Index of the cell currently under the finger, or -1 when none; it lets callbacks fire only
     * when the cell changes.
     */
    private int prevTouched = -1;
    /**
     * Filled with this view's global offset inside getChildRect.
     */
    private final Point auxPoint = new Point();
    private Rect auxRect;
    private Rect auxRect2;
    private Paint paint;
    private LineMark currentLineMark;
    /**
     * Pixel-coordinate marks derived from lines; rebuilt from lines on every layout.
     */
    private Set<LineMark> markedLines;
    private Set<Line> lines;
    /**
     * Becomes true in onLayout; before that child positions are not usable, so addLine leaves mark
     * creation to layoutLines.
     */
    boolean layoutReady = false;
    BoardViewListener listener;
    ColorGenerator colGen;

    public void setBoardViewListener(BoardViewListener listener) {
        this.listener = listener;
    }

    boolean showMarkers;

    public static interface BoardViewListener {
        public void onLetterTouched(int child);
        public void onLetterUntouched(int child);
        public void onUpEvent();
    }


    public BoardView(Context context) {
        super(context);
        init();
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Clears the layout's will-not-draw flag so the view's own draw pass runs.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setDither(true);
        // Round caps give each line rounded ends over its end cells.
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        currentLineMark = new LineMark();
        auxRect = new Rect();
        auxRect2 = new Rect();
        markedLines = new HashSet<LineMark>();
        lines = new HashSet<Line>();
        showMarkers = true;
        colGen = new ColorGenerator();
    }

    /**
     * Cells are added row by row, so a cell's child index is r * cols + c; for example, row 1,
     * column 2 of a 5-column board is index 7.
     */
    public void loadBoard(Board board, Context ctxt, TurkishLetterMapper letterMapper, boolean showAddons) {
        setNumOfRows(board.rows());
        for (int r = 0; r < board.rows; r++) {
            for (int c = 0; c < board.cols; c++) {
                LetterView letterView = new LetterView(ctxt, board.getLetter(r, c), letterMapper, showAddons);
                addView(letterView);
            }
        }

        this.setOnTouchListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stroke width follows the grid's cell height: a 100 px cell gives a 60 px line.
        paint.setStrokeWidth(itemHight * 0.6f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A negative result means no cell was hit; below, only -1 ends the gesture, and other
        // negatives are ignored.
        int touched = positionToChildIndex(event.getX(), event.getY(), .1f);

        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            if (touched < 0) {
                // Leaving the cells is handled like lifting the finger: release the held cell,
                // report up, and forget it.
                if (touched == -1) {
                    if (listener != null) {
                        if (prevTouched != -1)
                            listener.onLetterUntouched(prevTouched);
                        listener.onUpEvent();
                        prevTouched = -1;
                    }
                }
                return true;
            }

            // Moving from cell 3 to cell 4 gives untouched(3) then touched(4); further MOVE events
            // on cell 4 fire nothing.
            if (listener != null) {
                if (prevTouched != -1 && prevTouched != touched)
                    listener.onLetterUntouched(prevTouched);
                if (prevTouched != touched)
                    listener.onLetterTouched(touched);
                prevTouched = touched;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                if (prevTouched != -1)
                    listener.onLetterUntouched(prevTouched);
                listener.onUpEvent();
                prevTouched = -1;
            }
        }
        // Consuming every event keeps the MOVE and UP events of the gesture coming to this
        // listener.
        return true;
    }

    /**
     * Gives the child's visible rect in this view's own coordinates by subtracting this view's
     * global offset from the child's global rect.
     */
    private void getChildRect(int child, Rect rect) {
        View childView = getChildAt(child);

        // This call only supplies the offset in auxPoint; the rect it fills is overwritten by the
        // child's rect on the next line.
        getGlobalVisibleRect(rect, auxPoint);
        childView.getGlobalVisibleRect(rect);

        rect.offset(-auxPoint.x, -auxPoint.y);
    }

    public void resetCurrentMarkPoint() {
        currentLineMark.valid = false;
        invalidate();
    }

    /**
     * Does not mark the line valid or redraw; nothing shows until setMarkEndPoint.
     */
    public void setMarkStartPoint(int child) {
        getChildRect(child, auxRect);
        currentLineMark.startPoint.x = auxRect.centerX();
        currentLineMark.startPoint.y = auxRect.centerY();
    }

    public void setMarkEndPoint(int child) {
        getChildRect(child, auxRect);
        currentLineMark.endPoint.x = auxRect.centerX();
        currentLineMark.endPoint.y = auxRect.centerY();
        currentLineMark.valid = true;
        invalidate();
    }

    /**
     * A pair with the same start and end is ignored whatever its color, while the reversed pair
     * counts as a new line. The color is the one the in-progress line is drawn with, and a new one
     * is picked only after a line is really added.
     */
    public void addLine(int start, int end) {
        Line line = new Line(start, end, colGen.getCurrent());
        if (!lines.contains(line)) {
            lines.add(line);
            // Before layout, the mark is created later by layoutLines.
            if (layoutReady) {
                markedLines.add(getLineMark(line));
                invalidate();
            }
            colGen.nextColor();
        }
    }

    /**
     * Rebuilds every mark, since cell centers can move on each layout.
     */
    private void layoutLines() {
        markedLines.clear();
        for (Line line : lines) {
            markedLines.add(getLineMark(line));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        paint.setStrokeWidth(itemHight * 0.6f);
        layoutReady = true;
        layoutLines();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * Drawing after super places the lines on top of the letter views.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (!showMarkers) return;

        if (currentLineMark.valid) {
            paint.setColor(colGen.getCurrent());
            canvas.drawLine(
                    currentLineMark.startPoint.x,
                    currentLineMark.startPoint.y,
                    currentLineMark.endPoint.x,
                    currentLineMark.endPoint.y,
                    paint);
        }

        // Finished lines are drawn last, so they cover the in-progress line where they overlap.
        drawSolved(canvas);
    }

    /**
     * Shares one Paint, so the color is set again before each line.
     */
    private void drawSolved(Canvas canvas) {
        for (LineMark lm : markedLines) {
            paint.setColor(lm.color);
            canvas.drawLine(
                    lm.startPoint.x,
                    lm.startPoint.y,
                    lm.endPoint.x,
                    lm.endPoint.y,
                    paint);
        }
    }

    public void showMarkers(boolean show) {
        this.showMarkers = show;
        invalidate();
    }

    /**
     * Uses both scratch rects, so the two centers are read before the next call overwrites them.
     */
    LineMark getLineMark(Line line) {
        getChildRect(line.startPos, auxRect);
        getChildRect(line.endPos, auxRect2);
        return new LineMark(
                auxRect.centerX(),
                auxRect.centerY(),
                auxRect2.centerX(),
                auxRect2.centerY(),
                line.color);
    }

    /**
     * The color generator is left as it is, so the next line keeps the current color.
     */
    public void clearLines() {
        markedLines.clear();
        lines.clear();
    }


    /**
     * Supplies line colors as ARGB ints for Paint.setColor; current is the color of the line being
     * drawn.
     */
    public static class ColorGenerator {
        static int colors[] = {
                0x88FF9000,
                0x88C9A8E0,
                0x8800FF00,
                0x88FFC0CB,
                0x8873FB76,
                0x88E87511,
                0x88CFFF02,
                0x8800FFD2,
                0x88C9A0DC,
                0x88A7D3FF,
                0x8800A693,

        };
        int currColorIndex;

        ColorGenerator() {
            // Starts at a random index within the array.
            currColorIndex = StdRandom.uniform(colors.length);
        }

        /**
         * Each pick is independent, so the same color can come twice in a row.
         */
        int nextColor() {
            currColorIndex = StdRandom.uniform(colors.length);
            return colors[currColorIndex];
        }

        int getCurrent() {
            return colors[currColorIndex];
        }
    }

    /**
     * A line in pixel coordinates; valid is only checked for the in-progress mark.
     */
    static class LineMark {
        PointF startPoint;
        PointF endPoint;
        boolean valid;
        int color;

        LineMark() {
            startPoint = new PointF();
            endPoint = new PointF();
            valid = false;
        }

        /**
         * Marks built from finished lines are always valid.
         */
        LineMark(float startX, float startY, float endX, float endY, int color) {
            startPoint = new PointF(startX, startY);
            endPoint = new PointF(endX, endY);
            valid = true;
            this.color = color;
        }
    }

    /**
     * A line between two cell indices; color is not part of equality, so set lookups match on
     * positions only.
     */
    static class Line {
        public Line(int startPos, int endPos, int color) {
            this.color = color;
            this.startPos = startPos;
            this.endPos = endPos;
        }

        int color;
        /**
         * index of the starting cell position
         */
        int startPos;
        /**
         * index of the ending cell position
         */
        int endPos;

        /**
         * Hashes only the two positions, matching equals.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + endPos;
            result = prime * result + startPos;
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Line other = (Line) obj;
            if (endPos != other.endPos)
                return false;
            if (startPos != other.startPos)
                return false;
            return true;
        }

    }
}

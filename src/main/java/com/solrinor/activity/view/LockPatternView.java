/*
 * Touch events feed points to detectAndAdd, which finds the dot under each point and appends it,
 * plus any middle dot jumped over, through addCell. addCell keeps the ordered pattern list and the
 * drawn grid in step and tells the listener after each addition. onDraw renders only from pattern,
 * drawn, the display mode and the last finger position, so each state change ends in invalidate. A
 * new touch while input is enabled clears the previous pattern and a Wrong display with it.
 * Listeners receive copies of the list, not the live one.
 */
package com.solrinor.activity.view;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.calrinix.cam.R;

/**
 * 3x3 pattern lock. The user draws a path through the dots; each dot the finger reaches (and a dot
 * passed over between two chosen ones) joins the pattern once. Lifting the finger reports the
 * pattern. A Wrong display mode draws it in red until the next drawing starts or it is cleared.
 * The "aspect" attribute "square" (the default) keeps the grid square; any other value lets it
 * fill the view.
 */
public class LockPatternView extends View {

	/** One dot of the grid. The 9 instances are shared, so equal cells are the same object. */
	public static class Cell {
		private static final Cell[][] CELLS = new Cell[3][3];
		static {
			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 3; c++) {
					CELLS[r][c] = new Cell(r, c);
				}
			}
		}

		final int row;
		final int column;

		private Cell(int row, int column) {
			this.row = row;
			this.column = column;
		}

		private static Cell of(int row, int column) {
			return CELLS[row][column];
		}
	}

	public enum DisplayMode {
		/** The pattern as drawn. */
		Correct,
		/** The pattern being shown to the user. */
		Animate,
		/** The pattern was rejected. */
		Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCleared();

		void onPatternCellAdded(List<Cell> pattern);

		void onPatternDetected(List<Cell> pattern);
	}

	private static final int COLOR_DOT = 0xffb0b0b0;
	private static final int COLOR_CORRECT = 0xff1e90ff;
	private static final int COLOR_WRONG = 0xffff3030;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final ArrayList<Cell> pattern = new ArrayList<Cell>(9);
	/**
	 * Mirrors pattern by row and column, so checking whether a dot was already chosen needs no
	 * search of the list.
	 */
	private final boolean[][] drawn = new boolean[3][3];
	private final boolean square;

	private OnPatternListener listener;
	private DisplayMode displayMode = DisplayMode.Correct;
	private boolean inputEnabled = true;
	private boolean inProgress = false;
	/**
	 * -1 until the first touch; onDraw uses it only while inProgress, to run the line from the
	 * last dot to the finger.
	 */
	private float fingerX = -1;
	private float fingerY = -1;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LockPatternView);
		String aspect = a.getString(R.styleable.LockPatternView_aspect);
		a.recycle();
		square = aspect == null || "square".equals(aspect);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
	}

	/**
	 * Each cell becomes the digit row * 3 + column (0 to 8), in drawing order.
	 */
	public static String patternToString(List<Cell> pattern) {
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(pattern.size());
		for (Cell cell : pattern) {
			// Top-left, centre, bottom-right gives "048"; a null pattern gives an empty string.
			sb.append((char) ('0' + cell.row * 3 + cell.column));
		}
		return sb.toString();
	}

	public void setOnPatternListener(OnPatternListener listener) {
		this.listener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		displayMode = mode;
		invalidate();
	}

	public void clearPattern() {
		resetPattern();
	}

	public void enableInput() {
		inputEnabled = true;
	}

	public void disableInput() {
		inputEnabled = false;
	}

	private void resetPattern() {
		pattern.clear();
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				drawn[r][c] = false;
			}
		}
		// Clearing also drops a Wrong display mode back to Correct.
		displayMode = DisplayMode.Correct;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		if (square) {
			int size = Math.min(width, height);
			// With an unspecified height, as inside a scroll view, the default height is only the
			// minimum, so the width alone sets the square's side.
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
				size = width;
			}
			width = height = size;
		}
		setMeasuredDimension(width, height);
	}

	private float cellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
	}

	private float cellHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
	}

	private float centerX(int column) {
		return getPaddingLeft() + cellWidth() * (column + 0.5f);
	}

	private float centerY(int row) {
		return getPaddingTop() + cellHeight() * (row + 0.5f);
	}

	private float dotRadius() {
		// A third of the smaller cell side: 90 px cells give 30 px dots.
		return Math.min(cellWidth(), cellHeight()) / 3f;
	}

	/** The cell whose dot (with a margin) contains the point, or null. */
	private Cell hitCell(float x, float y) {
		// The touch reach, 0.35 of the smaller cell side, is a little larger than the dot; two
		// reaches together stay under one cell side, so at most one cell can match a point.
		float reach = Math.min(cellWidth(), cellHeight()) * 0.35f;
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				float dx = x - centerX(c);
				float dy = y - centerY(r);
				if (dx * dx + dy * dy <= reach * reach) {
					return Cell.of(r, c);
				}
			}
		}
		return null;
	}

	/** Adds the cell under the point, with the dot jumped over on the way; true if one was added. */
	private boolean detectAndAdd(float x, float y) {
		Cell cell = hitCell(x, y);
		// A dot already in the pattern is passed over, so each dot joins once.
		if (cell == null || drawn[cell.row][cell.column]) {
			return false;
		}
		if (!pattern.isEmpty()) {
			Cell last = pattern.get(pattern.size() - 1);
			int dRow = cell.row - last.row;
			int dCol = cell.column - last.column;
			// Both differences even means a dot lies halfway between: (0,0) to (0,2) passes (0,1),
			// (2,0) to (0,2) passes (1,1), while (0,0) to (1,2) passes none.
			if (dRow % 2 == 0 && dCol % 2 == 0) {
				int midRow = last.row + dRow / 2;
				int midCol = last.column + dCol / 2;
				if (!drawn[midRow][midCol]) {
					// The middle dot goes in first so the pattern keeps the order in which the
					// finger crossed the dots.
					addCell(Cell.of(midRow, midCol));
				}
			}
		}
		addCell(cell);
		return true;
	}

	private void addCell(Cell cell) {
		drawn[cell.row][cell.column] = true;
		pattern.add(cell);
		if (listener != null) {
			listener.onPatternCellAdded(new ArrayList<Cell>(pattern));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!inputEnabled || !isEnabled()) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Each touch starts from an empty pattern; it only counts as started once the first
			// point lands on a dot.
			resetPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			if (detectAndAdd(x, y)) {
				startPattern();
			}
			fingerX = x;
			fingerY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Points batched into one move event are checked too, so a fast swipe cannot skip a
			// dot between samples.
			for (int i = 0; i < event.getHistorySize(); i++) {
				track(event.getHistoricalX(i), event.getHistoricalY(i));
			}
			track(x, y);
			fingerX = x;
			fingerY = y;
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
			// A lift that reached no dot reports nothing; clearing inProgress stops the line at
			// the last dot while the pattern stays shown.
			if (!pattern.isEmpty()) {
				inProgress = false;
				if (listener != null) {
					listener.onPatternDetected(new ArrayList<Cell>(pattern));
				}
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_CANCEL:
			inProgress = false;
			resetPattern();
			if (listener != null) {
				listener.onPatternCleared();
			}
			return true;
		default:
			return false;
		}
	}

	private void track(float x, float y) {
		boolean wasEmpty = pattern.isEmpty();
		// A move that adds the first dot starts the pattern, since the down event may have landed
		// between dots.
		if (detectAndAdd(x, y) && wasEmpty) {
			startPattern();
		}
	}

	private void startPattern() {
		inProgress = true;
		if (listener != null) {
			listener.onPatternStart();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float radius = dotRadius();
		if (radius <= 0) {
			return;
		}
		// Only Wrong changes the colour; Correct and Animate draw alike.
		int color = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_CORRECT;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 8);
		for (int r = 0; r < 3; r++) {
			for (int c = 0; c < 3; c++) {
				// Unchosen dots are grey rings; chosen ones take the mode colour and get a filled
				// centre a third of the ring's radius.
				paint.setColor(drawn[r][c] ? color : COLOR_DOT);
				canvas.drawCircle(centerX(c), centerY(r), radius, paint);
			}
		}

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		for (Cell cell : pattern) {
			canvas.drawCircle(centerX(cell.column), centerY(cell.row), radius / 3, paint);
		}

		if (pattern.isEmpty()) {
			return;
		}
		path.reset();
		for (int i = 0; i < pattern.size(); i++) {
			Cell cell = pattern.get(i);
			if (i == 0) {
				path.moveTo(centerX(cell.column), centerY(cell.row));
			} else {
				path.lineTo(centerX(cell.column), centerY(cell.row));
			}
		}
		// While the finger is down the path runs on from the last dot to the finger.
		if (inProgress) {
			path.lineTo(fingerX, fingerY);
		}
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(radius / 4);
		// The line is drawn partly transparent, and full opacity is restored afterwards because
		// the paint is shared by every drawing step.
		paint.setAlpha(160);
		canvas.drawPath(path, paint);
		paint.setAlpha(255);
	}
}

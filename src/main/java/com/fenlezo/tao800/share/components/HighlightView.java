/*
 * Keeps a crop rectangle in image coordinates, maps it through a matrix into view coordinates, and
 * draws it over a host view with the outside shaded, an outline, and resize handles. setup must
 * run first: it stores the matrix, the crop and image bounds and the aspect ratio, computes
 * drawRect and loads the handle drawables. Touch code asks getHitMode which edge or area a point
 * falls on, then passes drag deltas to moveHandle, which scales them from view to image units and
 * calls move or resize. Both keep cropRect inside imageRect, refresh drawRect and invalidate the
 * view so draw repaints.
 */
package com.fenlezo.tao800.share.components;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.fenlezo.tao800.R;

/**
 * 高亮View
 */
public class HighlightView {
	/**
	 * Only stores the host view; every other field stays unset until setup is called.
	 */
	public HighlightView(View ctx)
	{
		view = ctx;
	}

	/**
	 * Copies cropRect before mapping because mapRect writes its result into the rectangle it is
	 * given, then rounds each side to the nearest pixel.
	 */
	public final android.graphics.Rect mapToDrawRect() {
		RectF r = cropRect;
		RectF f1;
		f1 = new RectF(r.left, r.top, r.right, r.bottom);
		matrix.mapRect(f1);

		return new Rect(Math.round(f1.left), Math.round(f1.top),
				Math.round(f1.right), Math.round(f1.bottom));
	}

	/**
	 * Draws nothing while hidden. When not focused, only a black outline of drawRect is drawn;
	 * when focused, the area outside the circle or rectangle is shaded, the outline is drawn, and
	 * handles are added in Grow mode.
	 */
	public void draw(Canvas canvas) {
		if (hidden) {
			return;
		}

		canvas.save();
		Path path = new Path();
		if (!isFocused()) {
			outlinePaint.setColor(0xFF000000);
			canvas.drawRect(drawRect, outlinePaint);
			canvas.restore();
		} else {
			Rect viewDrawingRect = new Rect();
			view.getDrawingRect(viewDrawingRect);
			if (circle) {
				float width = drawRect.width();
				float height = drawRect.height();

				float cx = drawRect.left + (width / 2);
				float cy = drawRect.top + (height / 2);
				float radius = width / 2;
				path.addCircle(cx, cy, radius, Path.Direction.CW);
				outlinePaint.setColor(0xFFEF04D6);
			} else {
				path.addRect(new RectF(drawRect), Path.Direction.CW);
				outlinePaint.setColor(view.getResources().getColor(
						R.color.holo_light_blue));
			}
			// DIFFERENCE clipping lets the shade fill the whole view except the crop shape;
			// restoring before drawPath lifts the clip so the outline is drawn in full.
			canvas.clipPath(path, Region.Op.DIFFERENCE);
			canvas.drawRect(viewDrawingRect, isFocused() ? focusedShadePaint
					: shadePaint);

			canvas.restore();
			canvas.drawPath(path, outlinePaint);

			if (mode == ModifyMode.Grow) {
				if (circle) {
					int widthPlus = growHandle.getIntrinsicWidth();
					int heightPlus = growHandle.getIntrinsicHeight();
					// The grow handle sits where the 45 degree line meets the circle, up and to
					// the right of the centre: for a radius of 100 px, dPlus is round(0.7071 *
					// 100) = 71, so the handle is centred 71 px right of and 71 px above the
					// centre.
					double radians = 45 * Math.PI / 180;
					int dPlus = (int) Math.round(Math.cos(radians)
							* (drawRect.width() / 2.0));
					int xMiddle = drawRect.left + (drawRect.width() / 2);
					int yMiddle = drawRect.top + (drawRect.height() / 2);
					int left = xMiddle + dPlus - (widthPlus / 2);
					int top = yMiddle - dPlus - (heightPlus / 2);
					growHandle.setBounds(left, top, left
							+ growHandle.getIntrinsicWidth(), top
							+ growHandle.getIntrinsicHeight());
					growHandle.draw(canvas);
				} else {
					int left = drawRect.left + 1;
					int right = drawRect.right + 1;
					int top = drawRect.top + 4;
					int bottom = drawRect.bottom + 3;

					// Half sizes let each handle be centred on its point: width handles on the
					// left and right edges at the vertical middle, height handles on the top and
					// bottom edges at the horizontal middle.
					int widthWidth = widthHandle.getIntrinsicWidth() / 2;
					int widthHeight = widthHandle.getIntrinsicHeight() / 2;
					int heightHeight = heightHandle.getIntrinsicHeight() / 2;
					int heightWidth = heightHandle.getIntrinsicWidth() / 2;

					int xMiddle = drawRect.left
							+ ((drawRect.right - drawRect.left) / 2);
					int yMiddle = drawRect.top
							+ ((drawRect.bottom - drawRect.top) / 2);

					widthHandle
							.setBounds(left - widthWidth, yMiddle - widthHeight,
									left + widthWidth, yMiddle + widthHeight);
					widthHandle.draw(canvas);
					widthHandle
							.setBounds(right - widthWidth, yMiddle
									- widthHeight, right + widthWidth,
									yMiddle + widthHeight);
					widthHandle.draw(canvas);

					heightHandle.setBounds(xMiddle - heightWidth,
							top - heightHeight, xMiddle + heightWidth, top
									+ heightHeight);
					heightHandle.draw(canvas);
					heightHandle.setBounds(xMiddle - heightWidth, bottom
							- heightHeight, xMiddle + heightWidth, bottom
							+ heightHeight);
					heightHandle.draw(canvas);
				}
			}
		}
	}

	/**
	 * Casting truncates toward zero, unlike the rounding in mapToDrawRect, so a side at 10.7
	 * becomes 10 here.
	 */
	public Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top,
				(int) cropRect.right, (int) cropRect.bottom);
	}

	/**
	 * Returns a bit set of the MODIFY_MODE flags, using a 20 px touch band around the drawn crop
	 * shape.
	 */
	public int getHitMode(float x, float y) {
		@SuppressWarnings("UnnecessaryLocalVariable")
		int HANDLE_RADIUS = 20;

		Rect rect = mapToDrawRect();

		if (circle) {
			int result;
			float dx = x - rect.centerX();
			float dy = y - rect.centerY();
			int distFromCenter = (int) Math.sqrt(dx * dx + dy * dy);
			int cropRadius = drawRect.width() / 2;
			// On a circle, a touch within 20 px of the rim picks one edge by the dominant axis, so
			// dx = 30, dy = -50 gives GROW_TOP; inside the rim means move, outside means none.
			if (Math.abs(distFromCenter - cropRadius) <= HANDLE_RADIUS) {
				if (Math.abs(dy) > Math.abs(dx)) {
					if (dy < 0) {
						result = MODIFY_MODE_GROW_TOP;
					} else {
						result = MODIFY_MODE_GROW_BOTTOM;
					}
				} else {
					if (dx < 0) {
						result = MODIFY_MODE_GROW_LEFT;
					} else {
						result = MODIFY_MODE_GROW_RIGHT;
					}
				}
			} else if (distFromCenter < cropRadius) {
				result = MODIFY_MODE_MOVE;
			} else {
				result = MODIFY_MODE_NONE;
			}

			return result;
		} else {
			boolean verticalCheck = (y >= rect.top - HANDLE_RADIUS)
					&& (y < rect.bottom + HANDLE_RADIUS);
			boolean horizCheck = (x >= rect.left - HANDLE_RADIUS)
					&& (x < rect.right + HANDLE_RADIUS);

			int result;

			// The rectangle branch starts from MODIFY_MODE_NONE (bit 1) and ORs in each edge near
			// the touch, so a top-left corner hit yields 1 | 2 | 8 = 11 with bit 1 still set;
			// moveHandle compares with NONE by equality, so such values take the grow path.
			if ((Math.abs(rect.left - x) < HANDLE_RADIUS) && verticalCheck) {
				result = MODIFY_MODE_NONE | MODIFY_MODE_GROW_LEFT;
			} else {
				result = MODIFY_MODE_NONE;
			}
			if ((Math.abs(rect.right - x) < HANDLE_RADIUS) && verticalCheck) {
				result |= MODIFY_MODE_GROW_RIGHT;
			}
			if ((Math.abs(rect.top - y) < HANDLE_RADIUS) && horizCheck) {
				result |= MODIFY_MODE_GROW_TOP;
			}
			if ((Math.abs(rect.bottom - y) < HANDLE_RADIUS) && horizCheck) {
				result |= MODIFY_MODE_GROW_BOTTOM;
			}

			// No edge hit: inside the rect means move, outside means none
			if ((result == MODIFY_MODE_NONE) && rect.contains((int) x, (int) y)) {
				result = MODIFY_MODE_MOVE;
			}
			return result;
		}
	}

	/**
	 * Only Grow makes draw paint the handles; setup resets the mode to None.
	 */
	public static enum ModifyMode {
		None, Move, Grow
	}

	public View view;

	/**
	 * Each flag is a distinct power of two so getHitMode can combine edges with OR.
	 */
	public static final int MODIFY_MODE_NONE = 1;
	public static final int MODIFY_MODE_MOVE = 32;
	public static final int MODIFY_MODE_GROW_LEFT = 2;
	public static final int MODIFY_MODE_GROW_RIGHT = 4;
	public static final int MODIFY_MODE_GROW_TOP = 8;
	public static final int MODIFY_MODE_GROW_BOTTOM = 0x10;

	/**
	 * Grows or shrinks cropRect about its centre by dx on left and right and dy on top and bottom,
	 * in image units. With a fixed aspect, the non-zero delta drives the other: aspectRatio 2 and
	 * dx = 10 give dy = 5.
	 */
	public void resize(float dx, float dy) {
		if (fixedAspect) {
			if (dx != 0) {
				dy = dx / aspectRatio;
			} else if (dy != 0) {
				dx = dy * aspectRatio;
			}
		}

		RectF r = new RectF(cropRect);
		// Growth is capped at the image size: with an image 100 wide and a crop 90 wide, dx = 10
		// becomes (100 - 90) / 2 = 5, and dy follows when the aspect is fixed.
		if (dx > 0F && ((r.width() + (2 * dx)) > imageRect.width())) {
			dx = (imageRect.width() - r.width()) / 2;
			if (fixedAspect) {
				dy = dx / aspectRatio;
			}
		}
		if (dy > 0F && ((r.height() + (2 * dy)) > imageRect.height())) {
			dy = (imageRect.height() - r.height()) / 2;
			if (fixedAspect) {
				dx = dy * aspectRatio;
			}
		}

		r.inset(-dx, -dy);

		// Shrinking stops at a width of 25, widened equally on both sides, so a width of 20 is
		// inset by -2.5 per side; the minimum height keeps the aspect, so aspectRatio 2 gives
		// 12.5.
		float widthCap = 25;
		if (r.width() < widthCap) {
			r.inset(-(widthCap - r.width()) / 2, 0);
		}
		float heightCap = fixedAspect ? (widthCap / aspectRatio) : widthCap;
		if (r.height() < heightCap) {
			r.inset(0, -(heightCap - r.height()) / 2);
		}
		float rLeft = r.left;
		float rRight = r.right;
		float rTop = r.top;
		float rBottom = r.bottom;
		// The resized rectangle is shifted, not cut, back inside imageRect on each axis.
		if (rLeft < imageRect.left) {
			r.offset(imageRect.left - rLeft, 0F);
		} else if (rRight > imageRect.right) {
			r.offset(-(rRight - imageRect.right), 0F);
		}
		if (rTop < imageRect.top) {
			r.offset(0F, imageRect.top - rTop);
		} else if (rBottom > imageRect.bottom) {
			r.offset(0F, -(rBottom - imageRect.bottom));
		}

		// cropRect is the same object passed to setup, so the caller's rectangle changes too.
		cropRect.set(r);

		drawRect = mapToDrawRect();
		view.invalidate();
	}

	/**
	 * Converts a view-space drag into image units by the ratio of cropRect to its mapped size: a
	 * crop 200 wide drawn 400 px wide turns a 10 px drag into 5.
	 */
	public void moveHandle(int handle, float dx, float dy) {
		@SuppressWarnings("UnnecessaryLocalVariable")
		final Rect rect = mapToDrawRect();
		if (handle == MODIFY_MODE_NONE)
			return;
		if (handle == MODIFY_MODE_MOVE) {
			move(dx * (cropRect.width() / rect.width()), dy
					* (cropRect.height() / rect.height()));
		} else {
			// Deltas on axes the handle does not touch are dropped, so a side handle changes only
			// one dimension.
			if ((handle & (MODIFY_MODE_GROW_TOP | MODIFY_MODE_GROW_BOTTOM)) == 0) {
				dy = 0;
			}
			if ((handle & (MODIFY_MODE_GROW_LEFT | MODIFY_MODE_GROW_RIGHT)) == 0) {
				dx = 0;
			}

			// Left and top handles negate the delta so dragging them outward still grows the crop;
			// resize widens both sides, so 5 units on the right edge adds 10 to the width.
			int xDelta = (handle & MODIFY_MODE_GROW_LEFT) != 0 ? -1 : 1;
			int yDelta = (handle & MODIFY_MODE_GROW_TOP) != 0 ? -1 : 1;
			resize(xDelta * dx * (cropRect.width() / rect.width()), yDelta * dy
					* (cropRect.height() / rect.height()));
		}
	}

	public boolean isFocused() {
		return focused;
	}

	public final void loadHandleDrawables() {
		Resources resources = view.getResources();

		widthHandle = resources.getDrawable(R.drawable.camera_crop_width);
		heightHandle = resources.getDrawable(R.drawable.camera_crop_height);
		growHandle = resources.getDrawable(R.drawable.indicator_autocrop);
	}

	public void updateDrawRect() {
		drawRect = mapToDrawRect();
	}

	/**
	 * Shifts cropRect, then pushes it back inside imageRect: the first correction handles overflow
	 * past left or top, the second past right or bottom.
	 */
	public void move(float dx, float dy) {
		Rect invalRect = new Rect(drawRect);

		cropRect.offset(dx, dy);

		cropRect.offset(Math.max(0, this.imageRect.left - cropRect.left), Math
				.max(0, this.imageRect.top - cropRect.top));

		cropRect.offset(Math.min(0, this.imageRect.right - cropRect.right), Math
				.min(0, this.imageRect.bottom - cropRect.bottom));

		drawRect = this.mapToDrawRect();
		// Invalidates the union of old and new positions grown by 10 px per side, so the old
		// outline is cleared and the new one drawn.
		invalRect.union(drawRect);
		invalRect.inset(-10, -10);
		view.invalidate(invalRect);
	}

	public void setFocused(boolean b) {
		focused = b;
	}

	/**
	 * Repaints only on an actual change, since entering or leaving Grow toggles the handles.
	 */
	public void setMode(ModifyMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	/**
	 * A circle forces a fixed aspect. The matrix and image bounds are copied while cropRect is
	 * kept by reference, and aspectRatio from the initial crop governs resize afterwards.
	 */
	@SuppressWarnings("SameParameterValue")
	public void setup(Matrix m, Rect imageRect, RectF cropRect, boolean circle,
			boolean fixedAspect) {
		if (circle) {
			fixedAspect = true;
		}
		matrix = new Matrix(m);

		this.cropRect = cropRect;
		this.imageRect = new RectF(imageRect);
		this.fixedAspect = fixedAspect;
		this.circle = circle;
		aspectRatio = this.cropRect.width() / this.cropRect.height();
		drawRect = mapToDrawRect();

		focusedShadePaint.setARGB(125, 50, 50, 50);
		shadePaint.setARGB(125, 50, 50, 50);

		outlinePaint.setStrokeWidth(3);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);

		mode = ModifyMode.None;

		loadHandleDrawables();
	}

	/**
	 * setup gives both shade paints the same translucent grey and makes outlinePaint a 3 px
	 * anti-aliased stroke whose colour draw sets each time.
	 */
	public final Paint focusedShadePaint = new Paint();
	public final Paint shadePaint = new Paint();
	public final Paint outlinePaint = new Paint();

	public RectF imageRect;
	public RectF cropRect;
	public float aspectRatio;
	public Matrix matrix;
	public Rect drawRect;
	public boolean focused;
	public boolean fixedAspect;
	public boolean hidden;
	public boolean circle;

	public ModifyMode mode = ModifyMode.None;

	public Drawable widthHandle;
	public Drawable heightHandle;
	public Drawable growHandle;
}

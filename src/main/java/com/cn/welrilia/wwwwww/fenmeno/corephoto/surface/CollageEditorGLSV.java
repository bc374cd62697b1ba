/*
 * Draws a grid collage with OpenGL ES 2.0. Each photo part is drawn in its own viewport, cut from
 * a layout cell, over a background colour, and then covered by a rounded-corner mask. A thicker
 * outline goes around the selected cell. The layout gives cells as fractions of the surface, which
 * the code multiplies by the surface width and height, reading a cell's right and bottom as its
 * width and height. List index i in overlays pairs with layout cell i for drawing, touch lookup,
 * swapping and resizing, and image loading and resizing are queued onto the GL thread with
 * queueEvent.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface;

import android.content.Context;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.view.MotionEvent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.controller.MultiTouchController;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.AbstractGrid;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.GeneralFC;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.BorderOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.MaskOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.PartOverlay;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorGLSV extends EditorBaseGLSV {
	protected MaskOverlay	    maskOverlay;
	protected BackgroundOverlay	backgroundOverlay;
	/**
	 * Gap value handed to the layout's setGap by setBorderWidth and setLayout; 0.02 when the
	 * setting is absent.
	 */
	protected float				borderWidth	= CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02F);
	/**
	 * Corner radius relative to surface width, which drawContent rescales per cell: 0.02 on a 1000
	 * px surface with a 500 px wide cell gives a mask radius of 0.04.
	 */
	protected float				borderRadius= CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0.02F);
	protected ILayout			layout	    = new GeneralFC(new int[] { 1 });
	/**
	 * Index of the selected cell, -1 for none; drawContent outlines it and setOverlayImage targets
	 * it.
	 */
	protected int 				curIndex;


	public CollageEditorGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		operations = HelperUtils.loadOperations(0); // operation
		curIndex = -1;
	}

	@Override
	public void drawContent() {
		// A full-surface viewport comes first so the base overlay fills the whole view behind the
		// cells.
		GLES20.glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		baseOverlay.draw();  // ve anh
		// Draw background for each part
		for (int i = 0; i < overlays.size(); ++i) {
			PartOverlay overlay = (PartOverlay) overlays.get(i);
			RectF rect = layout.getCell(i);
			// glViewport takes x, y, width and height, so right and bottom act as width and height
			// fractions: cell (0.5, 0, 0.5, 0.5) on a 1000x800 surface gives viewport 500,0 sized
			// 500x400.
			float x = rect.right * surfaceWidth, y = rect.bottom * surfaceHeight;      // w h
			// Zero-size cells are skipped, since the mask scale below divides by x or y.
			if (x > 0 && y > 0) {
				GLES20.glViewport((int) (rect.left * surfaceWidth), (int) (rect.top * surfaceHeight), (int) x, (int) y);
				backgroundOverlay.setColor(overlay.getBackgroundColor());
				backgroundOverlay.draw();                          // rect mau

				overlay.draw(); //chi viec ve lai Overlay

				// Mask overlay to create rounded rect
				if (x > y) {
					maskOverlay.setMaskScale(y / x, 1);
				} else {
					maskOverlay.setMaskScale(1, x / y);
				}
				maskOverlay.setCornerRadius(borderRadius * surfaceWidth / x);
				maskOverlay.draw();            // mask vien cong
			}
		}

		// Draw border around selected part
		if (!selectionHidden && curIndex >= 0) {
			RectF rect = layout.getCell(curIndex);
			float x = rect.right * surfaceWidth, y = rect.bottom * surfaceHeight;          // w h
			if (x > 0 && y > 0) {
				// The outline viewport grows by 10 px on each side, so a 500x400 cell at (0, 0) is
				// drawn in a 520x420 viewport starting at (-10, -10).
				GLES20.glViewport((int) (rect.left * surfaceWidth) - 10, (int) (rect.top * surfaceHeight) - 10, (int) x + 20, (int) y + 20);           // border ve voi view port dai hon + 20
				borderOverlay.setSurfaceHeight(surfaceHeight);
				borderOverlay.setSurfaceWidth(surfaceWidth);
				borderOverlay.setWidth(x);             // chieu rong vien
				borderOverlay.setHeight(y);             // chieu dai vien
				// Every transform is reset so the shared border overlay draws unmoved and fully
				// opaque, whatever an earlier draw left set on it.
				borderOverlay.setTranslateX(0);
				borderOverlay.setTranslateY(0);             // ve o 0 0
				borderOverlay.setScaleX(1);
				borderOverlay.setScaleY(1);
				borderOverlay.setRotation(0);
				borderOverlay.setAlpha(1);
				borderOverlay.setZoom(1);
				((BorderOverlay) borderOverlay).setStrokeWidth(9);
				borderOverlay.draw();
			}
		}
	}

	public float getBorderRadius() {                // border lam tron
		return borderRadius;
	}

	public float getBorderWidth() {                 // border chu nhat
		return borderWidth;
	}

	/**
	 * Counts parts whose image path is null, which includes parts added from null files.
	 */
	public int getNumOfEmptyOverlays() {
		int emptyOverlays = 0;
		for (Overlay overlay : (List<Overlay>) overlays) {
			if (overlay.getImagePath() == null) ++emptyOverlays;
		}
		return emptyOverlays;
	}

	@Override
	public void onOverlayTouched(Overlay overlay, MultiTouchController.PointInfo info) {
		// Do not thing
	}

	@Override
	public void onObjectTouched(Object obj, MultiTouchController.PointInfo info) {
		onOverlayTouched((Overlay) obj, info);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Get max texture support count
		int numOfTextureUnits[] = new int[1];
		// If there are more than 8 units, 2 are reserved and parts start at unit 3; otherwise
		// parts start at unit 2 and the reserved count keeps its inherited value.
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, numOfTextureUnits, 0);
		maxTextureUnits = numOfTextureUnits[0];
		previewTextureUnits = 1;
		if (maxTextureUnits > 8) {
			reservedTextureUnits = 2;
			firstPartUnit = 3;
		} else {
			firstPartUnit = 2;
		}

		// Init overlays which belong to this GLSV
		maskOverlay = new MaskOverlay();
		// These overlays are built in the GL thread's surface callback before the base setup runs;
		// drawContent and applyOperation rely on them being set.
		backgroundOverlay = new BackgroundOverlay();

		super.onSurfaceCreated(gl, config);
	}

	// Resize part overlays to match their layout cells
	public void refreshPositions() {
		// Does nothing unless there is exactly one overlay per cell; unlike updateOverlayPositions
		// it resizes on the calling thread and does not reload.
		if (overlays == null || overlays.size() != layout.getCellCount()) return;
		for (int i = 0; i < layout.getCellCount(); ++i) {
			RectF rect = layout.getCell(i);
			((Overlay) overlays.get(i)).setSize((int) (rect.right * surfaceWidth), (int) (rect.bottom * surfaceHeight));
		}
	}

	public void setBorderRadius(float radius) {
		borderRadius = radius;
	}

	public void setBorderWidth(float width) {
		borderWidth = width;

		// The cells are re-laid out, but existing overlays keep their old sizes until
		// refreshPositions or updateOverlayPositions runs.
		layout.setGap(borderWidth);
		layout.layoutCells();
	}

	public void setCurIndex(int index) {
		this.curIndex = index;
	}

	public void setLayout(ILayout grid) {
		// Any layout that is not an AbstractGrid throws ClassCastException here.
		layout = (AbstractGrid) grid;

		// The new layout gets the current gap before its cells are computed.
		layout.setGap(borderWidth);
		layout.layoutCells();
	}

	@Override
	public void addOverlaysFromFiles(final File[] images) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				if (images == null) return;
				for (int i = 0; i < images.length; ++i) {
					String imagePath = null;
					if (images[i] != null) {
						imagePath = images[i].getAbsolutePath();
					}
					// Part i uses texture unit firstPartUnit + i and is sized to cell i; a null
					// file gives an empty part that fillEmptyOverlays or setOverlayImage can fill
					// later.
					int occlusionIndex = firstPartUnit + i;
					RectF rect = layout.getCell(i);
					PartOverlay overlay = new PartOverlay(imagePath,
							(int) (rect.right * surfaceWidth), (int) (rect.bottom * surfaceHeight), occlusionIndex);

					overlays.add(overlay);
					// Reassigned on every pass, so it ends up as the first part.
					mainOverlay = (OpenGLOverlay) overlays.get(0);
				}
			}
		});
	}

	public void fillEmptyOverlays(final String[] paths) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// Paths fill empty parts in list order, extra paths are ignored, and empty parts
				// beyond the paths stay empty: parts [a, empty, empty] with paths [p] fill only
				// the second part.
				int i = 0;
				for (Overlay object : (List<Overlay>) overlays) {
					if (object.getImagePath() == null && i < paths.length) {
						object.setImagePath(paths[i]);
						object.reload();
						i++;
					}
				}
			}
		});
	}

	// Get Overlay component at specific point
	@Override
	public Overlay findOverlayAt(MultiTouchController.PointInfo info) {
		Overlay touchedOverlay = null;
		// The selection is cleared first, so a touch that lands on an overlay from either manager
		// leaves no cell selected.
		curIndex = -1;

		touchedOverlay = overlayManager.getOverlayAt(info);

		if (touchedOverlay == null && extraOverlayManager != null)
			touchedOverlay = extraOverlayManager.getOverlayAt(info);

		if (touchedOverlay == null) {
			// Touch coordinates are divided by the surface size to match the 0..1 cell space. A cell
			// with no part overlay counts as no cell.
			curIndex = layout.findCell(info.getX() / surfaceWidth, info.getY() / surfaceHeight);
			if (curIndex >= 0 && curIndex < overlays.size()) {
				touchedOverlay = (Overlay) overlays.get(curIndex);
			} else {
				curIndex = -1;
			}
		}

		if (touchedOverlay != focusedOverlay) {
			// Change focusedObject
			focusedOverlay = touchedOverlay;
			// The part is told its cell index, and the listener notified, only when focus actually
			// moves.
			if (touchedOverlay instanceof PartOverlay)
				((PartOverlay) touchedOverlay).setPartIndex(curIndex);
			listener.onOverlayFocused(focusedOverlay);
			requestRender();
		}

		return touchedOverlay;
	}

	/**
	 * A photo dragged from its cell and let go over another cell changes place with that cell's
	 * photo; the selection follows it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Read before the base handling, so the cell selected when the drag began is the source:
		// select cell 0, release over cell 2, and the two swap with cell 2 selected.
		int srcIndex = curIndex;
		boolean handled = super.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP && srcIndex >= 0) {
			int dstIndex = layout.findCell(event.getX() / surfaceWidth, event.getY() / surfaceHeight);
			if (dstIndex >= 0 && dstIndex < overlays.size() && dstIndex != srcIndex) {
				swapOverlays(srcIndex, dstIndex);
				curIndex = dstIndex;
			}
		}
		return handled;
	}

	@Override
	public void swapOverlays(int srcIndex, int dstIndex) {
		// Only list positions change here; the overlays take their new cells' sizes later, on the
		// GL thread.
		Collections.swap(overlays, srcIndex, dstIndex);

		updateOverlayPositions();                       // cap nhat
	}

	@Override
	public void updateOverlayPositions() {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				int i = 0;
				for (Overlay object : (List<Overlay>) overlays) {
					RectF rect = layout.getCell(i);
					// Each overlay is resized to the cell at its list position and reloaded; the
					// listener hears of the change only after all of them are done.
					object.setSize((int) (rect.right * surfaceWidth), (int) (rect.bottom * surfaceHeight));
					object.reload();
					++i;
				}

				listener.onLayoutChanged();
			}
		});
	}

	public boolean isAllEmpty() {
		// An empty overlay list also counts as all empty, since 0 equals 0.
		if (getNumOfEmptyOverlays() == overlays.size())
			return true;
		return false;
	}

	@Override
	public void applyOperation(final int opCode) {
		// The top byte picks the mode: 0 uses opCode itself as the colour, and 1 uses the low 24
		// bits as an operations index, so 0x01000003 applies operation 3; other modes do nothing.
		int mode = (opCode >> 24) & 0xff;
		if (mode == 0) {
			baseOverlay.setColor(opCode);
			maskOverlay.setColor(opCode);
			requestRender();
		} else if (mode == 1) {
			queueEvent( new  Runnable() {
				public void run() {
					try {
						baseOverlay.setOperations(new IOperation[] { (IOperation) operations.get( opCode & 16777215 ) });
						maskOverlay.setOperations(new IOperation[] { (IOperation) operations.get( opCode & 16777215 ) });
						requestRender();
					} catch (Exception e) {
						
					}
				}			
			});
		}
	}

	public void setOverlayImage(final File image) {
		// The part selected now gets the image, whatever a touch selects before the GL thread runs.
		final int index = curIndex;
		if (index >= 0 && index < overlays.size()) {
			queueEvent( new  Runnable() {
				public void run() {
					Overlay o = (Overlay) overlays.get( index );

					if (o != null) {
						o.setImagePath( image.getAbsolutePath() );
						o.reload();
					}
				}
			});
		}
	}
		
	public void resetParts() {
		if (overlays != null) {
			// Every entry is treated as a PartOverlay.
			for (PartOverlay po : (List<PartOverlay>) overlays) {
				po.reset();
			}
		}
	}

}

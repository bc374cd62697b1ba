/*
 * Draws a free-form collage whose part shapes come from an ICurve drawn into an 8-bit alpha bitmap
 * at surface size. Each frame, the stencil overlay stamps part numbers from that bitmap into the
 * GL stencil buffer, so each part's background and photo, and the selection outline, are drawn
 * only inside its shape. A byte copy in pixelBuffer serves touch hit-testing. setCollage must run
 * first, because it creates the bitmap, canvas and buffer that redrawing and hit-testing use, and
 * part number n pairs with overlays index n - 1.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.controller.MultiTouchController;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.ICurve;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.BackgroundOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.PartSOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.collage.StencilOverlay;
import com.cn.welrilia.wwwwww.util.MyUtils;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CollageEditorSGLSV extends EditorBaseGLSV {
	/**
	 * Surface-size alpha mask that curve draws into through canvas; replaced by each setCollage.
	 */
	private Bitmap			    bitmap;
	private Canvas				canvas;

	/**
	 * Row-major copy of the mask, one byte per pixel, read by findOverlayAt.
	 */
	private ByteBuffer			pixelBuffer;
	/**
	 * Number of parts stamped into the stencil; 0 until setCollage runs, so no part is drawn
	 * before then.
	 */
	private int				    partCount;
    
	protected StencilOverlay	stencilOverlay;
	protected BackgroundOverlay	backgroundOverlay;
	protected float				borderWidth = CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0.02F);
	/**
	 * Index of the selected part, -1 for none.
	 */
	protected int				selectedIndex;
	protected int				stencilLevels;
	private ICurve				curve;


	public CollageEditorSGLSV(Context context, GLSVListener listener) {
		super(context, listener);
		operations = HelperUtils.loadOperations(0);
		selectedIndex = -1;
	}

	/**
	 * Redraws the mask on the GL thread with the selected part's mark on top and re-uploads it.
	 * pixelBuffer is left untouched, so hit-testing does not change.
	 */
	private void redrawBorderMark() {
		queueEvent( new  Runnable() {
			public void run() {
				int width = (int) surfaceWidth, height = (int) surfaceHeight;
				MyUtils.log("CollageSGLSV", "drawBorderMark-> width:" + width + " height:" + height);
				curve.drawCurve(canvas);
				if (selectedIndex != -1)
					curve.drawCurveIndex(canvas, selectedIndex);
				stencilOverlay.setSize(width, height);
				stencilOverlay.setBitmap( bitmap);
				stencilOverlay.reload();
				requestRender();
			}
						
		});
	}

	public float getBorderWidth() {
		return borderWidth;
	}

	public int getNumOfEmptyOverlays() {
		int emptyOverlays = 0;
		for (Overlay overlay : (List<Overlay>) overlays) {
			if (overlay.getImagePath() == null) ++emptyOverlays;
		}
		return emptyOverlays;
	}

	public void clearSelection() {
		if (selectedIndex != -1) {
			selectedIndex = -1;
			redrawBorderMark();
		}
	}

	public boolean isAllEmpty() {
		if (getNumOfEmptyOverlays() == overlays.size())
			return true;
		return false;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {        
		// Get max texture support count
		int numOfTextureUnits[] = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, numOfTextureUnits, 0);
        
		// stencilOverlay is built with 2 levels; above 8 units, 4 are reserved and parts start at
		// unit 5, otherwise parts start at unit 4.
		maxTextureUnits = numOfTextureUnits[0];
		previewTextureUnits = 1;
		stencilLevels = 2;
		if (maxTextureUnits > 8) {
			reservedTextureUnits = 4;
			firstPartUnit = 5;
		} else {
			firstPartUnit = 4;
		}

		// Init overlays which belong to this GLSV
		stencilOverlay = new StencilOverlay( stencilLevels );
		backgroundOverlay = new BackgroundOverlay();

		super.onSurfaceCreated(gl, config);
	}

	public void setCollage(final ICurve newCurve) {
		curve = newCurve;		
		queueEvent( new  Runnable() {
			public void run() {
				// curve was assigned before queuing, but the bitmap, canvas and buffer are sized
				// to the surface as it is when this task runs on the GL thread.
				int width = (int) surfaceWidth, height = (int) surfaceHeight;

				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
				bitmap.setHasAlpha(true);
				canvas = new Canvas(bitmap);
                
				newCurve.setGap(borderWidth);    // do day vien
				newCurve.setSize(width, height);
				newCurve.drawCurve(canvas);
				if (selectedIndex != -1) {
					newCurve.drawCurveIndex(canvas, selectedIndex);
				}
                
				stencilOverlay.setSize(width, height);
				stencilOverlay.setBitmap( bitmap);
				stencilOverlay.reload();
                
				// Update metadata
				pixelBuffer = ByteBuffer.allocate( width * height );
				bitmap.copyPixelsToBuffer(pixelBuffer);
				partCount = newCurve.getCellCount();
			}
						
		});
	}

	@Override
	protected void drawContent() {
		int width = (int) surfaceWidth, height = (int) surfaceHeight;
		GLES20.glViewport(0, 0, width, height);
		GLES20.glClear( GLES20.GL_COLOR_BUFFER_BIT );
		baseOverlay.draw();
        
		// The stencil is cleared to 0 each frame, and colour and depth writes are turned off, so
		// the passes below change only the stencil and the area outside every part stays 0.
		GLES20.glEnable( GLES20.GL_STENCIL_TEST );
		GLES20.glClearStencil( 0 );
		GLES20.glClear( GLES20.GL_STENCIL_BUFFER_BIT );
		GLES20.glColorMask(false, false, false, false);
		GLES20.glDepthMask(false);

		// Write each part number [1:partCount] into the stencil buffer
		for (int i = 1; i <= partCount; i++) {
			// Pass i writes reference i wherever the stencil overlay draws with value i/256; part
			// 3, for example, uses 3/256.
			GLES20.glStencilFunc( GLES20.GL_ALWAYS, i, 0xFFFFFFFF);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
                
			stencilOverlay.setStencilValue((i * 1.0f) / 256);
			stencilOverlay.draw();
		}
        
		// paint border
		if (selectedIndex != -1 && !selectionHidden) {
			GLES20.glStencilFunc(GLES20.GL_ALWAYS, 10, 0xFFFFFFFF);
			GLES20.glStencilOp(GLES20.GL_REPLACE, GLES20.GL_REPLACE, GLES20.GL_REPLACE);
			// 0.0390625 is 10/256, which pairs with reference 10; the later pass paints those
			// pixels red.
			stencilOverlay.setStencilValue(0.0390625f);
			stencilOverlay.draw();
		}

		GLES20.glColorMask(true, true, true, true);
		GLES20.glDepthMask(true);
        
		// Paint whole background
		// Each part is first filled gray. A part with an overlay then gets its background colour,
		// and its image if it has a path. Parts without an overlay stay gray.
		for (int i = 1; i <= partCount; i++) {
			// GL_EQUAL with reference i limits drawing to pixels stamped i, and GL_KEEP leaves the
			// stencil as it is across the layered draws.
			GLES20.glStencilFunc(GLES20.GL_EQUAL, i, 0xFFFFFFFF);
			GLES20.glStencilOp(GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
			backgroundOverlay.setColor( Color.GRAY );
			backgroundOverlay.draw();

			if ((i - 1) < overlays.size()) {
				PartSOverlay part = (PartSOverlay) overlays.get(i - 1);
				backgroundOverlay.setColor( part.getBackgroundColor());     // mau cua doi tuong
				backgroundOverlay.draw();  // ve doi tuong

				if (part.getImagePath() != null)
					part.draw();
			}
		}
		
		// paint border
		if (selectedIndex != -1 && !selectionHidden) {
			GLES20.glStencilFunc( GLES20.GL_EQUAL, 10, 0xFFFFFFFF);
			GLES20.glStencilOp( GLES20.GL_KEEP, GLES20.GL_KEEP, GLES20.GL_KEEP);
			backgroundOverlay.setColor( Color.RED );
			backgroundOverlay.draw();
		}
        
		// The stencil test is turned off so that later drawing is not clipped.
		GLES20.glDisable(GLES20.GL_STENCIL_TEST);           // tat di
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
					int occlusionIndex = firstPartUnit + i;
					// Each part is sized to the whole surface, and the stencil test in drawContent
					// limits it to its shape; part i uses texture unit firstPartUnit + i.
					PartSOverlay overlay = new PartSOverlay(imagePath, (int) surfaceWidth, (int) surfaceHeight, occlusionIndex);

					overlays.add(overlay);
				}
			}
		});
	}

	public void fillEmptyOverlays(final String[] paths) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// Paths fill empty parts in list order; extra paths are ignored and any remaining
				// empty parts stay empty.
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

	@Override
	public Overlay findOverlayAt(MultiTouchController.PointInfo info) {
		Overlay touchedOverlay = null;

		touchedOverlay = overlayManager.getOverlayAt(info);

		if (touchedOverlay == null && extraOverlayManager != null)
			touchedOverlay = extraOverlayManager.getOverlayAt(info);
        
		// A touch on an overlay from either manager clears any part selection and redraws the mask
		// without the mark.
		if (touchedOverlay != null) {
			if (selectedIndex != -1) {
				selectedIndex = -1;
				redrawBorderMark();     // ve lai border voi selectindex = -1
			}
		} else {
			int index;
			// Row-major offset: on a 1000 px wide surface, a touch at (30, 2) reads byte 2030, and
			// a value of 3 there selects part index 2.
			index = ((int) info.getX()) + ((int) info.getY()) * ((int) surfaceWidth);
			// one mask byte per pixel: part number, 0 outside the parts; a point off the mask, or
			// before a collage is set, is outside the parts too
			index = pixelBuffer == null || index < 0 || index >= pixelBuffer.capacity() ? -1
					: (pixelBuffer.get(index) & 0x000000FF) - 1;
            
			if (index >= 0 && index < overlays.size()) {
				touchedOverlay = (Overlay) overlays.get(index);
				if (selectedIndex != index) {
					selectedIndex = index;
					redrawBorderMark();
				}
			} else {
				if (selectedIndex != -1) {
					selectedIndex = -1;
					redrawBorderMark();
				}
			}
		}

		if (touchedOverlay != focusedOverlay) {
			// Change focusedOverlay
			focusedOverlay = touchedOverlay;
			// The part is told its index only when focus moves to it.
			if (touchedOverlay instanceof PartSOverlay)
				((PartSOverlay) touchedOverlay).setPartIndex(selectedIndex);
			listener.onOverlayFocused(focusedOverlay);
			requestRender();
		}

		return touchedOverlay;
	}

	@Override
	public void swapOverlays(int firstIndex, int secondIndex) {
		// Only the list order changes: part n draws overlays.get(n - 1), so the two shapes trade
		// photos without any resizing.
		Collections.swap(overlays, firstIndex, secondIndex);
	}

	public void setBorderWidth(final float width) {
		borderWidth = width;
		queueEvent(new Runnable() {
			@Override
			public void run() {
				int w = (int) surfaceWidth;
				int h = (int) surfaceHeight;
				curve.setGap(width);
				curve.drawCurve(canvas);
				// The hit-test copy follows the new gaps.
				pixelBuffer.rewind();
				bitmap.copyPixelsToBuffer(pixelBuffer);
				if (selectedIndex != -1)
					curve.drawCurveIndex(canvas, selectedIndex);
				stencilOverlay.setSize(w, h);
				stencilOverlay.setBitmap(bitmap);
				stencilOverlay.reload();
				requestRender();
			}
		});
	}

	public void setOverlayImage(final File image) {
		queueEvent(new Runnable() {
			@Override
			public void run() {
				// selectedIndex is read when the GL thread runs the task, so a selection made in
				// between decides which part gets the image.
				if (selectedIndex >= 0 && selectedIndex < overlays.size()) {
					Overlay o = (Overlay) overlays.get(selectedIndex);

					if (o != null) {
						o.setImagePath(image.getAbsolutePath());
						o.reload();
					}
				}
			}
		});
	}

}

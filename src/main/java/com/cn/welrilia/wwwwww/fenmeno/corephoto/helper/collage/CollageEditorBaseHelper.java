package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage;

import static android.opengl.GLES20.*;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.controller.MultiTouchController;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoEditorBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.FBOOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLUtils;
import com.cn.welrilia.wwwwww.util.MyUtils;

import java.io.File;
import java.nio.IntBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class CollageEditorBaseHelper extends PhotoEditorBaseHelper
{
	public CollageEditorBaseHelper(EditorBaseActivityHolder holder)
	{
		super(holder);
	}
	
	/**
	 * The glsv argument is not used; the base receives a new EditorGLSV built from this helper's
	 * holder and listener.
	 */
	@Override
	protected void createGLSV(EditorBaseGLSV glsv)
	{
		super.createGLSV(new EditorGLSV(holder, this));
	}
	
	class EditorGLSV extends EditorBaseGLSV implements GLSurfaceView.Renderer,
			MultiTouchController.MultiTouchObjectCanvas
	{
		private IntBuffer framebuffer;
		private int colorTexture;
		
		public EditorGLSV(Context context, GLSVListener listener)
		{
			super(context, listener);
			
			maxPointers = 8;
		}
		
		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			super.onSurfaceChanged(gl, width, height);
			
			// Rebuilt on every surface change so it always matches the current view size.
			mainOverlay = new OpenGLOverlay("", OpenGLOverlay.TEXTURE_KIND_IMAGE, (int) surfaceWidth, (int) surfaceHeight, 7, 1)
			{
				@Override
				protected void afterDraw()
				{
					// Binds the default framebuffer once mainOverlay's program and textures are set,
					// so its quad (the offscreen texture) reaches the screen. drawContent binds
					// nothing before its first glClear, so without this the next frame would clear
					// the offscreen target instead of the screen.
					glBindFramebuffer(GL_FRAMEBUFFER, 0);
					
					super.afterDraw();
				}
				
			};
			
			// Null only on the first surface change; afterwards the old framebuffer and its color
			// texture are deleted before new ones are made for the new size.
			if (framebuffer != null)
			{
				glDeleteFramebuffers(1, framebuffer);
				OpenGLUtils.deleteTexture(colorTexture);
			}
			
			// The color texture is created while texture unit 7 is active.
			glActiveTexture(GL_TEXTURE7);
			colorTexture = OpenGLUtils.createTexture(width, height, GL_RGBA);
			
			framebuffer = IntBuffer.allocate(1);
			glGenFramebuffers(1, framebuffer);
			glBindFramebuffer(GL_FRAMEBUFFER, framebuffer.get(0));
			glFramebufferTexture2D(GL_FRAMEBUFFER, GL_COLOR_ATTACHMENT0,
					GL_TEXTURE_2D, colorTexture, 0);
			// An incomplete framebuffer is only logged; setup continues either way.
			if (GLES20.glCheckFramebufferStatus(GL_FRAMEBUFFER) == GL_FRAMEBUFFER_COMPLETE)
			{
				MyUtils.log("EditorGLSV", "FBO setup successfully. ");
				
			}
			else
			{
				MyUtils.log("EditorGLSV", "Error to setup FBO. ");
			}
		}
		
		@Override
		public void drawContent()
		{
			glViewport(0, 0, (int) surfaceWidth, (int) surfaceHeight);
			glClear(GL_COLOR_BUFFER_BIT);
			
			sceneOverlay.draw();
			
			// framebuffer is set in onSurfaceChanged, which GLSurfaceView always calls before the
			// first frame.
			glBindFramebuffer(GL_FRAMEBUFFER, framebuffer.get(0));
			glClear(GL_COLOR_BUFFER_BIT);
			
			sceneOverlay.draw();
			for (Overlay overlay : (List<Overlay>) overlays)
			{
				overlay.draw();
			}
			
			// Reset every frame so mainOverlay draws at full view size with no offset, whatever
			// was set on it before.
			mainOverlay.setTranslateX(0);
			mainOverlay.setTranslateY(0);
			mainOverlay.setWidthFactor(1);
			mainOverlay.setHeightFactor(1);
			
			mainOverlay.draw();
		}
		
		@Override
		public void addOverlaysFromFiles(final File[] overlayFiles)
		{
			// Runs on the GL thread, the same thread that iterates overlays in drawContent, so the
			// list never changes mid-draw.
			this.queueEvent(new Runnable()
			{
				@Override
				public void run()
				{
					if (overlayFiles != null)
					{
						for (File file : overlayFiles)
						{
							// overlays.size() is read before the add, so it equals the new
							// overlay's index: with 3 existing, the files get 3, 4 and 5. A null
							// array adds nothing.
							FBOOverlay overlay = new FBOOverlay(
									file.getAbsolutePath(), OpenGLOverlay.TEXTURE_KIND_IMAGE, (int) surfaceWidth,
									(int) surfaceHeight, overlays.size(), 1);
							overlays.add(overlay);
							overlayManager.add(overlay);
						}
					}
				}
				
			});
		}
		
		@Override
		public Overlay findOverlayAt(MultiTouchController.PointInfo pointInfo)
		{
			// Lookup order is overlayManager, then extraOverlayManager if present, then the first
			// overlay. overlays must not be empty here, or get(0) throws.
			Overlay target = overlayManager.getOverlayAt(pointInfo);
			if (target == null)
			{
				if (extraOverlayManager != null)
				{
					target = extraOverlayManager.getOverlayAt(pointInfo);
				}
			}
			if (target == null)
			{
				// Fall back to the first overlay.
				target = (Overlay) overlays.get(0);
			}
			// The listener and redraw fire only when the selection changes, not on repeated
			// touches of the same overlay.
			if (target != focusedOverlay)
			{
				focusedOverlay = target;
				
				listener.onOverlayFocused(focusedOverlay);
				requestRender();
			}
			return target;
		}
		
	}
}

/*
 * Background panel for a CollageEditorFGLSV, with a frame list, a color picker and a pattern list.
 * The background is a color-or-pattern int plus one frame operation, and both are saved in
 * CfManager and pushed to collageView. randomizeBackground picks both at random, and
 * applyBackground re-sends the saved int together with the current frame. Each menu panel opens
 * only after hide() and then animateThen's animation end.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CollageEditorFGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PartFBorderHelper extends PartHelper
{
	protected CollageEditorFGLSV collageView;
	
	protected List patterns;
	
	protected List frames;
	
	/**
	 * Current frame, set in this class only from entries of frames. onMenuClicked uses its index
	 * in frames to highlight the matching list entry.
	 */
	protected IOperation frameOperation;
	
	public PartFBorderHelper(EditorBaseActivityHolder holder,
			CollageEditorFGLSV glsv)
	{
		super(holder, glsv);
		collageView = glsv;
		patterns = HelperUtils.loadPatterns(0);
		frames = HelperUtils.loadFrames(holder);
		
		// The stored frame index (default 35) must lie within frames, or get throws.
		frameOperation = (IOperation) frames.get(CfManager.getInstance()
				.getInt("PREF_FREE_COLLAGE_BG_FRAME", 35));
	}
	
	@Override
	protected List createMenus()
	{
		List menus = new ArrayList();
		menus.add(new Menu(holder.getString(R.string.editor_common_frame),
				"thumbs/menus/menu_frame.png", null,
				2));
		menus.add(new Menu(holder.getString(R.string.editor_common_color),
				"thumbs/menus/menu_color.png", null,
				503));
		menus.add(new Menu(holder.getString(R.string.editor_common_pattern),
				"thumbs/menus/menu_pattern.png", null,
				502));
		
		return menus;
	}
	
	@Override
	protected void onItemSelected(int position)
	{
		selectedIndex = position;
		setMenuVisible(false);
		
		int newColor = 0;
		switch (menuId)
		{
		case 2:
			// The list position equals the frame index, so the saved position restores the same
			// frame in the constructor.
			frameOperation = (IOperation) frames.get(position);
			CfManager
					.getInstance()
					.putInt("PREF_FREE_COLLAGE_BG_FRAME",
							position);
			// setBgOperation takes an array, and this helper always passes a single element: the
			// current frame.
			collageView.setBgOperation(new IOperation[]
			{ frameOperation });
			
			break;
		
		case 502:
			// Pattern position 7 is saved and applied as 0x01000007.
			newColor = position + 0x01000000;
			CfManager
					.getInstance()
					.putInt("PREF_FREE_COLLAGE_BG_COLOR",
							newColor);
			collageView.applyOperation(newColor);
			break;
		}
	}
	
	@Override
	protected void onColorChanged(int color)
	{
		int newColor = color & 0x00FFFFFF;
		CfManager.getInstance().putInt(
				"PREF_FREE_COLLAGE_BG_COLOR", newColor);
		
		collageView.applyOperation(newColor);
	}
	
	@Override
	protected void onMenuClicked(int position)
	{
		IMenu menu = (IMenu) menus.get(position);
		hide();
		
		switch (menu.getId())
		{
		case 2:
			animateThen(new AnimatorListenerAdapter()
			{
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					currentList = frames;
					// Marks the current frame as selected in the list that is shown next.
					selectedIndex = frames.indexOf(frameOperation);
					showMenu(2);
				}
				
			});
			break;
		
		case 502:
			animateThen(new AnimatorListenerAdapter()
			{
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					currentList = patterns;
					showMenu(502);
				}
				
			});
			break;
		
		case 503:
			animateThen(new AnimatorListenerAdapter()
			{
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// The saved value is read when the animation ends, so the picker opens on the
					// latest background.
					int colorPos = CfManager.getInstance().getInt(
							"PREF_FREE_COLLAGE_BG_COLOR",
							0x01000010);
					showColorPicker(colorPos);
				}
				
			});
			
			break;
		}
	}
	
	public void randomizeBackground()
	{
		int color = 0;

		// Pattern indices are stored offset by 0x01000000, plain colors keep only RGB.
		if ((int) (Math.random() * 2) == 1)
		{
			// Math.random()*2 casts to 0 or 1 with equal odds. On 1, a pattern index from 0 to
			// size-1 is chosen uniformly.
			color = (int) (Math.random() * patterns.size()) + 0x01000000;
		}
		else
		{
			Random rng = new Random();
			int a = 255;
			int r = rng.nextInt(256);
			int g = rng.nextInt(256);
			int b = rng.nextInt(256);
			color = Color.argb(a, r, g, b);
			// The alpha of 255 set above is cleared here, so color ends between 0x000000 and
			// 0xFFFFFF.
			color = color & 0x00FFFFFF;
		}
		CfManager.getInstance().putInt(
				"PREF_FREE_COLLAGE_BG_COLOR", color);
		collageView.applyOperation(color);
		
		// A one-element array takes pickRandomOperation's single-list branch, so each frame is
		// equally likely.
		frameOperation = pickRandomOperation(new List[]
		{ frames });
		collageView.setBgOperation(new IOperation[]
		{ frameOperation });
	}
	
	/**
	 * Reads the saved color or pattern (default 0x01000010, pattern 16) and the current
	 * frameOperation, and applies both without changing either.
	 */
	public void applyBackground()
	{
		int newColor = CfManager.getInstance().getInt(
				"PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
		collageView.applyOperation(newColor);
		collageView.setBgOperation(new IOperation[]
		{ frameOperation });
	}
	
}

/*
 * Border settings panel for a CollageEditorGLSV, with width, corner radius, color and pattern
 * entries. Each change is passed to collageView, saved in CfManager under a PREF_COLLAGE_BG_ key,
 * and followed by a redraw. A color keeps only its RGB bits and a pattern is stored as its index
 * plus 0x01000000, so both fit in PREF_COLLAGE_BG_COLOR without overlapping. collageView is the
 * same object that PartHelper holds as glsv.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CollageEditorGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartBorderHelper extends PartHelper
{
	protected CollageEditorGLSV collageView;
	
	protected List patterns;
	
	public PartBorderHelper(EditorBaseActivityHolder holder,
			CollageEditorGLSV glsv)
	{
		super(holder, glsv);
		collageView = glsv;
		patterns = HelperUtils.loadPatterns(0);
	}
	
	@Override
	protected List createMenus()
	{
		List menus = new ArrayList();
		menus.add(new Menu(holder.getString(R.string.editor_common_width),
				"thumbs/menus/menu_border.png", null,
				504));
		
		menus.add(new Menu(holder.getString(R.string.editor_common_radius),
				"thumbs/menus/menu_border.png", null,
				505));
		
		menus.add(new Menu(holder.getString(R.string.editor_common_color),
				"thumbs/menus/menu_color.png", null,
				503));
		menus.add(new Menu(holder.getString(R.string.editor_common_pattern),
				"thumbs/menus/menu_pattern.png", null,
				502));
		
		return menus;
	}
	
	/**
	 * Returns the number of patterns that onItemSelected positions index into.
	 */
	public int getPatternCount()
	{
		return patterns.size();
	}
	
	@Override
	protected void onColorChanged(int color)
	{
		
		// Drops alpha, so a picked color always stays below 0x01000000 and is never read as a
		// pattern.
		int newColor = color & 0x00FFFFFF;
		CfManager.getInstance().putInt(
				"PREF_COLLAGE_BG_COLOR", newColor);
		
		collageView.applyOperation(newColor);
		collageView.requestRender();
	}
	
	@Override
	protected void onSliderChanged(float value)
	{
		// menuId tells which slider is open; the value is mapped back into the view's units and
		// then saved.
		switch (menuId)
		{
		case 505:
			// Slider 5 gives radius 1.0. onMenuClicked divides by 0.2 to show the current radius,
			// so the two conversions round-trip.
			float newRadius = value * 0.2f;
			collageView.setBorderRadius(newRadius);
			CfManager.getInstance().putFloat(
					"PREF_COLLAGE_BG_BORDER_RADIUS", newRadius);
			break;
		
		case 504:
			// Slider 3 gives width 0.3, the inverse of the multiply by 10 in onMenuClicked.
			float width = value / 10f;
			collageView.setBorderWidth(width);
			CfManager.getInstance().putFloat(
					"PREF_COLLAGE_BG_BORDER_WIDTH", width);
			break;
		}
		
		// The redraw runs for any menuId, including one that neither case matched.
		collageView.requestRender();
		
	}
	
	@Override
	protected void onItemSelected(int position)
	{
		selectedIndex = position;
		setMenuVisible(false);
		
		int newColor = 0;
		switch (menuId)
		{
		case 502:
			// Pattern position 2 is saved and applied as 0x01000002.
			newColor = position + 0x01000000;
			CfManager.getInstance().putInt(
					"PREF_COLLAGE_BG_COLOR", newColor);
			collageView.applyOperation(newColor);
			collageView.requestRender();
			
			break;
		
		}
	}
	
	@Override
	protected void onMenuClicked(int position)
	{
		IMenu menu = (IMenu) menus.get(position);
		
		switch (menu.getId())
		{
		
		// The color picker opens right after hide(). The other menus show their panel only once
		// animateThen's animation ends, reading collageView's values at that moment.
		case 503:
			hide();
			// The default 0x01000010 decodes as pattern index 16.
			int colorPos = CfManager.getInstance().getInt(
					"PREF_COLLAGE_BG_COLOR", 0x01000010);
			showColorPicker(colorPos);
			break;
		
		case 505:
			animateThen(new AnimatorListenerAdapter()
			{
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					showSlider(505,
							R.array.collageBorderRadius, new float[]
							{ collageView.getBorderRadius() / 0.2f });
				}
				
			});
			
			break;
		
		case 504:
			animateThen(new AnimatorListenerAdapter()
			{
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					showSlider(504,
							R.array.collageBorderWidth, new float[]
							{ collageView.getBorderWidth() * 10 });
				}
				
			});
			
			break;
		
		case 502:
			animateThen(new AnimatorListenerAdapter()
			{
				
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// currentList is set before showMenu so that the list shown is the patterns,
					// not the menus.
					currentList = patterns;
					showMenu(502);
				}
				
			});
			
			break;
		}
		
	}
	
}

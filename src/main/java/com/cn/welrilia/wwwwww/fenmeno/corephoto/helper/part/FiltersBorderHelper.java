/*
 * Border settings panel for a FiltersEditorGLSV: three menu entries open a width slider, a color
 * picker or a pattern list, and each choice is passed to filtersView. Colors and patterns share
 * one int stored under PREF_COLLAGE_CAMERA_BG_COLOR. A picked color keeps only its RGB bits and a
 * pattern is its index plus 0x01000000, so the two ranges never overlap.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.FiltersEditorGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class FiltersBorderHelper extends PartHelper
{
	protected FiltersEditorGLSV filtersView;
	
	protected List patterns;
	
	/**
	 * createMenus runs inside the super constructor, before filtersView and patterns are assigned, so it
	 * must not use them.
	 */
	public FiltersBorderHelper(EditorBaseActivityHolder holder,
			FiltersEditorGLSV glsv)
	{
		super(holder, glsv);
		filtersView = glsv;
		patterns = HelperUtils.loadPatterns(0);
	}
	
	@Override
	protected List createMenus()
	{
		// The ids 504, 503 and 502 set here are the values onMenuClicked and onItemSelected switch
		// on.
		List menus = new ArrayList();
		menus.add(new Menu(holder.getString(R.string.editor_common_width),
				"thumbs/menus/menu_border.png", null,
				504));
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
		
		case 502:
			// Pattern position 5 is stored and applied as 0x01000005.
			newColor = position + 0x01000000;
			CfManager
					.getInstance()
					.putInt("PREF_COLLAGE_CAMERA_BG_COLOR",
							newColor);
			filtersView.applyOperation(newColor);
			break;
		
		default:
			break;
		}
	}
	
	@Override
	protected void onSliderChanged(float value)
	{
		// This is the inverse of the slider's start value in onMenuClicked: width 0.3 shows as 3,
		// and slider 3 sets the width back to 0.3.
		filtersView.setBorderWidth(value / 10);
		filtersView.resetParts();
	}
	
	@Override
	protected void onColorChanged(int color)
	{
		// Drops alpha: 0xFF336699 becomes 0x00336699.
		int newColor = color & 0x00FFFFFF;
		CfManager.getInstance().putInt(
				"PREF_COLLAGE_CAMERA_BG_COLOR", newColor);
		
		filtersView.applyOperation(newColor);
	}
	
	@Override
	protected void onMenuClicked(int position)
	{
		IMenu menu = (IMenu) menus.get(position);
		// The panel hides before the switch, and each case opens its new panel at once, with no
		// animation wait.
		hide();
		
		switch (menu.getId())
		{
		case 503:
			// The default 0x01000010 is the pattern-encoded value for index 16, used when nothing
			// is stored.
			int colorPos = CfManager.getInstance().getInt(
					"PREF_COLLAGE_CAMERA_BG_COLOR", 0x01000010);
			showColorPicker(colorPos);
			break;
		
		case 502:
			currentList = patterns;
			showMenu(502);
			break;
		
		case 504:
			showSlider(504,
					R.array.collageBorderWidth, new float[]
					{ filtersView.getBorderWidth() * 10 });
			break;
		}
	}
	
}

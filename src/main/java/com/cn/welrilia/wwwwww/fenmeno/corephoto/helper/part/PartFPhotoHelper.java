/*
 * Action bar for one selected overlay: remove it, move it up or down, rotate it by a fixed step,
 * or resize it with a slider. Each action works on currentOverlay, which PartHelper sets through
 * showOverlay or setCurrentOverlay. The rotate and resize actions call methods on currentOverlay,
 * so it must be set before those menus are tapped.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartFPhotoHelper extends PartHelper
{
	public PartFPhotoHelper(EditorBaseActivityHolder holder,
			EditorBaseGLSV glsv)
	{
		super(holder, glsv);
	}
	
	@Override
	protected List createMenus()
	{
		List menus = new ArrayList();
		
		menus.add(new Menu(holder.getString(R.string.editor_action_remove),
				"thumbs/menus/text_remove.png", null,
				501));
		menus.add(new Menu(holder.getString(R.string.editor_action_up),
				"thumbs/menus/layer_up.png", null,
				502));
		menus.add(new Menu(holder.getString(R.string.editor_action_down),
				"thumbs/menus/layer_down.png", null,
				503));
		
		menus.add(new Menu(holder.getString(R.string.editor_action_left),
				"thumbs/menus/menu_rotate_left.png", null,
				506));
		menus.add(new Menu(holder.getString(R.string.editor_action_right),
				"thumbs/menus/menu_rotate_right.png", null,
				505));
		
		menus.add(new Menu(holder.getString(R.string.editor_action_size),
				"thumbs/menus/menu_reso.png", null,
				504));
		
		return menus;
	}
	
	@Override
	protected void onMenuClicked(int position)
	{
		// hide() runs first for every action, including the one that then opens the size slider.
		hide();
		IMenu menu = (IMenu) menus.get(position);
		switch (menu.getId())
		{
		
		case 501:
			glsv.removeOverlay(currentOverlay);
			break;
		
		case 504:
			showSlider(504, R.array.overlaySize,
					new float[]
					{ (currentOverlay.getScale() - 0.5f) / 3f });
			break;
		
		case 505:
			// Each tap adds 0.08 to the rotation; 506 subtracts the same step.
			currentOverlay
					.setRotation((float) (currentOverlay.getRotation() + 0.08));
			glsv.requestRender();
			break;
		
		case 506:
			currentOverlay
					.setRotation((float) (currentOverlay.getRotation() - 0.08));
			glsv.requestRender();
			break;
		
		case 502:
			glsv.moveUp(currentOverlay);
			break;
		
		case 503:
			glsv.moveDown(currentOverlay);
			break;
		
		}
	}
	
	@Override
	protected void onSliderChanged(float value)
	{
		// Slider value v gives scale 0.5 + 3v: v 0 gives 0.5 and v 0.5 gives 2.0. Both axes are
		// set alike, matching the single getScale() read used for the start value.
		currentOverlay.setScaleX(0.5f + (value * 3));
		currentOverlay.setScaleY(0.5f + (value * 3));
		glsv.requestRender();
	}
}

/*
 * Supplies the collage editor's menu list to the inherited helper, which calls createMenus to get
 * it.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib.helper.collage;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for help extra features in use collages
 */
public class CollageEditorBaseHelper
		extends com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage.CollageEditorBaseHelper {


	public CollageEditorBaseHelper(EditorBaseActivityHolder holder) {
		super(holder);
	}

	@Override
	protected List createMenus() {
		// The list order sets the menu order. Each entry gets a label, a thumbnail asset path,
		// null, and its own number from 1 to 3.
		List<Menu> menus = new ArrayList<>();
		menus.add(new Menu("Effect", "thumbs/menus/menu_effect.png", null, 1));
		menus.add(new Menu("Frame", "thumbs/menus/menu_frame.png", null, 2));
		menus.add(new Menu("Reso", "thumbs/menus/menu_reso.png", null, 3));
		return menus;
	}
}

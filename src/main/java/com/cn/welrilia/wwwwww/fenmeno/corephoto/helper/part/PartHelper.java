/*
 * Base for the editor's per-object bottom panels. It keeps the GL view, the overlay being edited
 * and the menu list built once by createMenus, and it binds the operations and menus containers
 * from the activity layout. Subclasses override createMenus and the UIHelper callbacks.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part;

import android.view.ViewGroup;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.UIHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class PartHelper extends UIHelper
{
	protected EditorBaseGLSV glsv;
	
	protected Overlay currentOverlay;
	
	protected List menus;
	
	public PartHelper(EditorBaseActivityHolder holder, EditorBaseGLSV glsv)
	{
		super(holder);
		
		this.glsv = glsv;
		
		// glsv is assigned before this call, so an override may use it here.
		menus = createMenus();
		
		operationsView = (ViewGroup) holder.findViewById(R.id.operations_ll);
		menusView = (ViewGroup) holder.findViewById(R.id.menus_ll);
		
	}
	
	public IOperation pickRandomOperation(List[] lists)
	{
		IOperation op = null;
		// A null array gives null. Otherwise the array and the chosen list must be non-empty, or
		// indexing throws.
		if (lists != null)
		{
			if (lists.length == 1)
			{
				List list = lists[0];
				op = (IOperation) list.get((int) (Math.random() * lists[0]
						.size()));
			}
			else
			{
				// A list is chosen first and then an item. With list sizes 3 and 10, each item of
				// the first list has odds 1/6 and each item of the second has odds 1/20.
				int rnd = (int) (Math.random() * lists.length);
				List list = lists[rnd];
				op = (IOperation) list.get((int) (Math.random() * list.size()));
			}
		}
		
		return op;
	}
	
	public void setCurrentOverlay(Overlay overlay)
	{
		currentOverlay = overlay;
	}
	
	public void showOverlay(Overlay overlay)
	{
		currentOverlay = overlay;
		currentList = menus;
		refresh();
	}
	
	protected List createMenus()
	{
		return new ArrayList();
	}
	
	@Override
	protected int getBarColorResId()
	{
		return R.color.bottomColor;
	}
	
	public boolean dismiss()
	{
		// menuId is reset whatever hide() returns; currentOverlay is cleared only when hide()
		// returns false.
		boolean subMenuHidden = hide();
		menuId = 0;
		
		if (!subMenuHidden)
			currentOverlay = null;
		
		return subMenuHidden;
	}
}

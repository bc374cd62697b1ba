package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.cn.welrilia.wwwwww.util.LocaleHelper;

import java.util.ArrayList;

public abstract class EditorBaseActivityHolder extends AppCompatActivity
{
	public EditorBaseActivityHolder()
	{
		// Allocated but never kept.
		new ArrayList<>();
	}
	
	/**
	 * Every editor activity attaches the context returned by LocaleHelper.applyLocale, so its
	 * resources and getString go through that context.
	 */
	@Override
	protected void attachBaseContext(Context newBase)
	{
		super.attachBaseContext(LocaleHelper.applyLocale(newBase));
	}
}

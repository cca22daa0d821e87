/*
 * Looks up Android resource IDs by name and type at run time, so code can reach resources without
 * a compile-time R reference. Most getters pass a fixed type string to get(), which asks
 * Resources.getIdentifier in the app's own package and logs a warning when nothing matches.
 * Styleable entries cannot be found that way, so they are read by reflection from the app's
 * generated R class through getResourceId. getAttrResourceId combines the two steps: it finds the
 * attribute ID, then resolves it against the current theme.
 */
package com.galvafen.sdk.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;

import java.lang.reflect.Field;

public class GalvaFenResourceUtils {

	private static final String TAG = GalvaFenResourceUtils.class.getSimpleName();


	/**
	 * 根据名称获取drawable资源ID
	 * @param context
	 * @param resName 资源名称
	 * @return 资源ID
	 */
	public static int getDrawable(Context context, String resName)
	{
		return get(context, "drawable", resName);
	}

	/**
	 * Same lookup as getDrawable, in the mipmap type.
	 */
	public static int getMipMap(Context context, String resName)
	{
		return get(context, "mipmap", resName);
	}
	/**
	 * 根据名称获取id资源ID
	 * @param context
	 * @param resName 资源名称
	 * @return 资源ID
	 */
	public static int getId(Context context, String resName)
	{
		return get(context, "id", resName);
	}

	public static int getString(Context context, String resName)
	{
		return get(context, "string", resName);
	}

	public static String getStrValue(Context context, String resName)
	{
		// getString returns 0 for an unknown name, and Resources.getString(0) throws
		// Resources.NotFoundException, so this call throws rather than returning null.
		return context.getResources().getString(getString(context, resName));
	}

	public static int getColor(Context context, String resName)
	{
		return get(context, "color", resName);
	}

	public static int getLayout(Context context, String resName)
	{
		return get(context, "layout", resName);
	}

	public static int getDimen(Context context, String resName)
	{
		return get(context, "dimen", resName);
	}

	public static int getStyle(Context context, String resName)
	{
		return get(context, "style", resName);
	}

	public static int getRaw(Context context, String resName)
	{
		return get(context, "raw", resName);
	}

	public static int getAnim(Context context, String resName)
	{
		return get(context, "anim", resName);
	}

	public static int getArray(Context context, String resName)
	{
		return get(context, "array", resName);
	}

	public static int getInteger(Context context, String resName)
	{
		return get(context, "integer", resName);
	}
	
	/**
	 * 根据类型和属性名获取对应的资源ID
	 * @param context
	 * @param type 类型： drawable layout anim styleable id string 
	 * 					 color dimen style raw array integer
	 * @param resName 属性名
	 * @return 资源ID
	 */
	private static int get(Context context, String type, String resName)
	{
		Resources resources = context.getResources();
		String packageName = context.getPackageName();
		
		// getIdentifier returns 0 when the name is not defined for this type and package. The
		// caller still gets that 0 after the warning, so callers must check for it themselves.
		int res = resources.getIdentifier(resName, type, packageName);
		if (res <= 0)
		{
			Log.w(TAG , "resource " + type + "." + resName + " is not defined!");
		}
		
		return res;
	}

	public static int getAttrID(Context context, String resName)
	{
		// Uses the same getIdentifier lookup as get() but logs nothing, so an unknown attribute
		// name just gives 0.
		return context.getResources().getIdentifier(resName, "attr", context.getPackageName());
	}

	public static int getStyleable(Context context, String name)
	{
		// An unknown name gives 0; an int[] styleable throws ClassCastException here.
		Object res = getResourceId(context, name, "styleable");
		return res == null ? 0 : (int) res;
	}

	public static int[] getStyleableArray(Context context, String name)
	{
		// Returns null for an unknown name. A name that maps to a single int entry throws
		// ClassCastException here.
		int[] resId = (int[]) getResourceId(context, name, "styleable");
		return resId;
	}

	/**
	 * 根据属性名获取当前主题中对应的资源ID
	 *
	 * @param context 上下文
	 * @param resName 属性名
	 * @return 资源ID
	 */
	public static int getAttrResourceId(Context context, String resName)
	{
		TypedValue typedValue = new TypedValue();
		// With resolveRefs set to true, the theme follows references to the final value. If the
		// attribute is not set in the theme, resourceId stays 0.
		context.getTheme().resolveAttribute(getAttrID(context, resName), typedValue, true);
		return typedValue.resourceId;
	}

	private static Object getResourceId(Context context, String name, String type)
	{
		// The generated R class sits at "<packageName>.R" and holds one nested public class per
		// type, such as R.styleable.
		String className = context.getPackageName() + ".R";
		try
		{
			Class<?> cls = Class.forName(className);
			for (Class<?> childClass : cls.getClasses())
			{
				String simple = childClass.getSimpleName();
				if (simple.equals(type))
				{
					for (Field field : childClass.getFields())
					{
						String fieldName = field.getName();
						if (fieldName.equals(name))
						{
							// R fields are static, so get(null) reads the value. This gives an
							// Integer for a single entry or an int[] for a styleable array.
							return field.get(null);
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any reflection failure, including a missing R class, is swallowed here, and the
			// method falls through to return null.
			e.printStackTrace();
		}

		return null;
	}
}

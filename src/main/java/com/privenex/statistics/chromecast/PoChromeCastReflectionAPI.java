/*
 * Exposes optional Chromecast features through reflection, so callers never refer to the manager,
 * launcher or route-button wrapper classes directly. A static gate, set once at class load, turns
 * every public method into a no-op (returning false or null where a value is due) when the
 * launcher class is absent or the service type is CHINA or AMAZON. Three static fields hold the
 * reflected instances, and they must be created before use: initChromeCastLauncherObject before
 * the launch and cast-item calls, initMediaRouterObject before the route-button calls, and
 * initChromeCastObject before reconnectSessionIfPossible. Each call looks up its class and method
 * by name, then invokes it on the stored instance.
 */
package com.privenex.statistics.chromecast;

import android.app.Activity;
import android.content.Context;
import android.view.Menu;

import com.privenex.DefaultServiceConstants;
import com.privenex.ServiceConstants;
import com.privenex.filemanager.FmFileItem;
import com.privenex.googleservice.chromecast.PoChromeCastData;
import com.privenex.googleservice.chromecast.poMediaRouteButton;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class PoChromeCastReflectionAPI {
	
    /**
     * Fully qualified names resolved with Class.forName on each call, so this class holds no
     * compile-time reference to these three classes.
     */
    private static final String CLASS_NAME_CHROMECAST_MANAGER = "com.privenex.googleservice.chromecast.PoChromeCastManager";
	private static final String CLASS_NAME_CHROMECAST_LAUNCHER = "com.privenex.googleservice.chromecast.PoChromecastLauncher";
	private static final String CLASS_NAME_MEDIA_ROUTE_BUTTON_WRAPPER = "com.privenex.googleservice.chromecast.PoMediaRouteButtonWrapper";
    
	/**
	 * Gate read first by every public method; it is fixed once, by the static block below.
	 */
	private static boolean mIsEnable = true;
	static
	{
		try {
			// Only tests that the launcher class can be loaded; ClassNotFoundException lands in
			// the catch and disables the feature.
			Class.forName(CLASS_NAME_CHROMECAST_LAUNCHER);
			mIsEnable = true;

			// Even with the library present, these two service types keep the feature off.
			if(ServiceConstants.type.equals(DefaultServiceConstants.Type.CHINA)
					|| ServiceConstants.type.equals(DefaultServiceConstants.Type.AMAZON))
				mIsEnable = false;

		} catch (ClassNotFoundException e) {
			mIsEnable = false;
		}
	}
	
	/**
	 * Launcher instance; a null value makes the launch and cast-item methods throw
	 * IllegalStateException, and registChromeCastChannel creates it on demand.
	 */
	private static Object chromecastLauncherObject;
	/**
	 * Manager returned by getInstance in initChromeCastObject; reconnectSessionIfPossible invokes
	 * its method on this object.
	 */
	private static Object sChromecastManager;
	/**
	 * Route-button wrapper; the register, unregister and visibility methods throw
	 * IllegalStateException while it is null.
	 */
	private static Object oMediaRouteButtonWrapper;
	
	/**
	 * Builds a new launcher on each call, replacing any earlier one; any reflection failure is
	 * swallowed and the field keeps its previous value.
	 */
	public static void initChromeCastLauncherObject(Activity context)
	{
		if(!mIsEnable) return;
		
		try 
		{
			Class<?> cl_launcher = Class.forName(CLASS_NAME_CHROMECAST_LAUNCHER);
			Constructor<?> ctor_launcher = cl_launcher.getConstructor(Activity.class);
			chromecastLauncherObject = ctor_launcher.newInstance(context);
			
		} catch(Exception e) { }
	}

	public static void initMediaRouterObject(Context context)
	{
		if(!mIsEnable) return;
		
		try 
		{
			// Created only once, so the context from the first successful call is the one the
			// wrapper keeps and later contexts are ignored.
			if(oMediaRouteButtonWrapper == null)
			{
				Class<?> clButtonWrapper = Class.forName(CLASS_NAME_MEDIA_ROUTE_BUTTON_WRAPPER);
				Constructor<?> ctorButtonWrapper = clButtonWrapper.getConstructor(Context.class);
				oMediaRouteButtonWrapper = ctorButtonWrapper.newInstance(context);
			}
		} catch(Exception e) { }
	}
	
	
	public static void initChromeCastObject(Context context)
	{
		if(!mIsEnable) return;
		
		try 
		{
			Class<?> cl_PoChromeCastManager = Class.forName(CLASS_NAME_CHROMECAST_MANAGER);
			Method m_appManager_getInstance = cl_PoChromeCastManager.getDeclaredMethod("getInstance");
			// The manager from getInstance is stored before getDataCastManager is called on it, so
			// the stored object is kept even if that second call fails.
			sChromecastManager = m_appManager_getInstance.invoke(cl_PoChromeCastManager);
			
			Method getDataCastManager = cl_PoChromeCastManager.getMethod("getDataCastManager", Context.class);
			getDataCastManager.invoke(sChromecastManager, context);
			
		} catch(Exception e) {}
	}
	
	public static boolean isImportChromeCastLibrary(){
		return mIsEnable;
	}
	
	
	/**
	 * The null check is outside the try, so a missing launcher surfaces as IllegalStateException,
	 * while any reflection or invocation failure only yields false.
	 */
	public static boolean askExecuteChromeCast(FmFileItem item)
	{
		if(!mIsEnable) return false;
		
		boolean result = false;
		if( chromecastLauncherObject == null )
			throw new IllegalStateException("chromecastLauncherObject is null");
			
		try {
			
			Class<?> cl_PoGoogleMap = Class.forName("com.privenex.googleservice.chromecast.PoChromecastLauncher");
			Method method = cl_PoGoogleMap.getMethod( "checkChromeCast", FmFileItem.class);
			result = (Boolean)method.invoke(chromecastLauncherObject, item);
			
		} catch(Exception e) { }
		
		return result;
	}
	
	/**
	 * getMethod picks the launcher overload by parameter type, FmFileItem here and
	 * PoChromeCastData in the overload below.
	 */
	public static void launchChromeCast(FmFileItem item)
	{
		if(!mIsEnable) return;
		
		if( chromecastLauncherObject == null )
			throw new IllegalStateException("chromecastLauncherObject is null");
			
		try {
			
			Class<?> cl_PoGoogleMap = Class.forName("com.privenex.googleservice.chromecast.PoChromecastLauncher");
			Method method = cl_PoGoogleMap.getMethod( "launchChromeCast", FmFileItem.class);
			method.invoke(chromecastLauncherObject, item);
			
		} catch(Exception e) { e.printStackTrace(); }
		
	}
	public static void launchChromeCast(PoChromeCastData data)
	{
		if(!mIsEnable) return;
		
		if( chromecastLauncherObject == null )
			throw new IllegalStateException("chromecastLauncherObject is null");
			
		try {
			
			Class<?> cl_PoGoogleMap = Class.forName("com.privenex.googleservice.chromecast.PoChromecastLauncher");
			Method method = cl_PoGoogleMap.getMethod( "launchChromeCast", PoChromeCastData.class);
			method.invoke(chromecastLauncherObject, data);
			
		} catch(Exception e) { e.printStackTrace(); }
		
	}
	
	/**
	 * Passes the menu and item id to the wrapper so it can attach its route button to that menu
	 * item.
	 */
	public static void registMediaRouteButton(Menu menu, int id) 
	{
		if(!mIsEnable) return;
		
		if( oMediaRouteButtonWrapper == null ) 
			throw new IllegalStateException("oMediaRouteButtonWrapper Object is null");
		
		try 
		{
			Class<?> cl_PoGoogleMap = Class.forName(CLASS_NAME_MEDIA_ROUTE_BUTTON_WRAPPER);
			Method method = cl_PoGoogleMap.getMethod( "registMediaRouteButton", Menu.class, int.class);
			method.invoke(oMediaRouteButtonWrapper, menu, id);
			
		} catch(Exception e) { e.printStackTrace(); }
	}
	
	public static void registMediaRouteButton(poMediaRouteButton media) 
	{
		if(!mIsEnable) return;
		
		if( oMediaRouteButtonWrapper == null ) 
			throw new IllegalStateException("oMediaRouteButtonWrapper Object is null");
		try {
			
			Class<?> cl_PoGoogleMap = Class.forName(CLASS_NAME_MEDIA_ROUTE_BUTTON_WRAPPER);
			Method method = cl_PoGoogleMap.getMethod( "registMediaRouteButton", poMediaRouteButton.class);
			method.invoke(oMediaRouteButtonWrapper, media);
			
		} catch(Exception e) { e.printStackTrace(); }
	}

	public static void unregistMediaRouteButton() 
	{
		if(!mIsEnable) return;
		
		if( oMediaRouteButtonWrapper == null ) 
			throw new IllegalStateException("oMediaRouteButtonWrapper Object  is null");
		
		try {
			
			Class<?> cl_PoGoogleMap = Class.forName(CLASS_NAME_MEDIA_ROUTE_BUTTON_WRAPPER);
			Method method = cl_PoGoogleMap.getMethod( "unregistMediaRouteButton");
			method.invoke(oMediaRouteButtonWrapper);
			
		} catch(Exception e) { }
	}
	
	/**
	 * Returns false when disabled or when the reflective call fails; throws only if the wrapper
	 * was never created.
	 */
	public static boolean isShowMediaRouteButton()
	{
		if(!mIsEnable) return false;
		
		boolean result = false;
		if( oMediaRouteButtonWrapper == null ) 
			throw new IllegalStateException("oMediaRouteButtonWrapper Object  is null");
		
		try {
			
			Class<?> cl_PoGoogleMap = Class.forName(CLASS_NAME_MEDIA_ROUTE_BUTTON_WRAPPER);
			Method method = cl_PoGoogleMap.getMethod( "isShowMediaRouteButton");
			result = (Boolean)method.invoke(oMediaRouteButtonWrapper);
			
		} catch(Exception e) { }
		
		return result;
	}

	/**
	 * Invokes the method on the manager stored by initChromeCastObject, passing the fixed
	 * arguments false and 10; failures are printed rather than thrown.
	 */
	public static void reconnectSessionIfPossible(Context context)
	{
		if(!mIsEnable) return;
		
		try
		{
			Class<?> cl_PoChromeCastManager = Class.forName(CLASS_NAME_CHROMECAST_MANAGER);
			Method m_appManager_getInstance = cl_PoChromeCastManager.getDeclaredMethod("reconnectSessionIfPossible", Context.class, boolean.class, int.class);
			m_appManager_getInstance.invoke(sChromecastManager, context, false, 10);
		} catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Stores an item on the launcher for later retrieval by getWillLaunchCastItem.
	 */
	public static void setWillLaunchCastItem(FmFileItem item)
	{
		if(!mIsEnable) return;
		
		if( chromecastLauncherObject == null )
			throw new IllegalStateException("chromecastLauncherObject is null");
			
		try {
			
			Class<?> cl_PoGoogleMap = Class.forName("com.privenex.googleservice.chromecast.PoChromecastLauncher");
			Method method = cl_PoGoogleMap.getMethod( "setWillLaunchCastItem", FmFileItem.class);
			method.invoke(chromecastLauncherObject, item);
			
		} catch(Exception e) { }
		
	}

	/**
	 * Returns null when disabled or when the call fails, and throws if the launcher was never
	 * created.
	 */
	public static FmFileItem getWillLaunchCastItem()
	{
		if(!mIsEnable) return null;
		
		FmFileItem result = null;
		if( chromecastLauncherObject == null )
			throw new IllegalStateException("chromecastLauncherObject is null");
			
		try {
			
			Class<?> cl_PoGoogleMap = Class.forName("com.privenex.googleservice.chromecast.PoChromecastLauncher");
			Method method = cl_PoGoogleMap.getMethod( "getWillLaunchCastItem" );
			result = (FmFileItem)method.invoke(chromecastLauncherObject);
			
		} catch(Exception e) { }
		
		return result;
	}

	public static void registChromeCastChannel(Activity activity, PoChromeCastChannel receiver)
	{
		if(!mIsEnable) return;
		
		// Unlike the other launcher calls, this creates the launcher from the given activity
		// instead of throwing.
		if( chromecastLauncherObject == null )
			initChromeCastLauncherObject(activity);
		try
		{
			Class<?> cl_PoChromeLauncher = Class.forName(CLASS_NAME_CHROMECAST_LAUNCHER);
			Method m_appManager_getInstance = cl_PoChromeLauncher.getDeclaredMethod("registChromeCastChannel", Activity.class, PoChromeCastChannel.class);
			m_appManager_getInstance.invoke(chromecastLauncherObject, activity, receiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls the launcher on whatever instance is stored now; any failure is printed.
	 */
	public static void unregistChromeCastChannel(PoChromeCastChannel receiver)
	{
		if(!mIsEnable) return;
		
		try
		{
			Class<?> cl_PoChromeLauncher = Class.forName(CLASS_NAME_CHROMECAST_LAUNCHER);
			Method m_appManager_getInstance = cl_PoChromeLauncher.getDeclaredMethod("unregistChromeCastChannel", PoChromeCastChannel.class);
			
			m_appManager_getInstance.invoke(chromecastLauncherObject, receiver);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}

/*
 * Gathers the handset's device identifiers from several telephony sources and joins them into one
 * string. collectDeviceIds first reads the standard TelephonyManager ID, then tries per-slot
 * service names and four helper lookups that use reflection on APIs absent from many builds. Every
 * candidate passes through isValidDeviceId and is added only if not already present. The list is
 * then sorted and comma-joined. A failing source is skipped silently, so the result holds whatever
 * the device happens to expose.
 */
package com.garnovex.register;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DeviceIds {
	/**
	 * Compares each char with the first and stops at the first mismatch, so "aaaa" gives true and
	 * "aab" gives false. An empty string also yields true, because the loop never runs.
	 */
	private static Boolean allCharsSame(String src)
	{
		char first = '0';
		if (src.length() > 0)
		{
			first = src.charAt(0);
		}
		
		Boolean result = true;
		for (int i=0; i < src.length(); i++)
		{
			char ch = src.charAt(i);
			if (first != ch)
			{
				result = false;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Returns the distinct valid IDs in ascending string order, joined by commas. Each extra
	 * source sits in its own try, so one failing lookup leaves the others running. Only the first,
	 * standard lookup is outside them, so its failure goes to the outer catch.
	 */
	public static String collectDeviceIds(Context context)
	{
		String result = "";
		
		try
		{
			TelephonyManager mgr = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
			String deviceId = mgr.getDeviceId();
			List<String> devices = new ArrayList<String>();
			
			// The standard ID is trimmed before the check. A null here throws, and the outer catch
			// then returns "????".
			if (isValidDeviceId(deviceId.trim()))
			{
				devices.add(deviceId.trim());
			}
			
			try{
				// A missing or unusable service makes the cast or the call throw, and the empty
				// catch just skips that slot.
				mgr = (TelephonyManager) context.getSystemService("phone1");
				deviceId = mgr.getDeviceId();
				// The contains check keeps the list free of duplicates, since different sources
				// can return the same ID.
				if (deviceId != null && isValidDeviceId(deviceId) && !devices.contains(deviceId))
				{
					devices.add(deviceId);
				}
			} catch (Exception e){}
			
			try{
				mgr = (TelephonyManager) context.getSystemService("phone2");
				deviceId = mgr.getDeviceId();
				if (deviceId != null && isValidDeviceId(deviceId) && !devices.contains(deviceId))
				{
					devices.add(deviceId);
				}
			} catch (Exception e){}
			
			try
			{
				// The helper lists are merged in this order. A helper returns null when its lookup
				// fails, which the null check skips.
				List<String> msimDevices = getMsimDeviceIds(context);
				if (msimDevices != null && msimDevices.size() > 0)
				{
					for (String dev : msimDevices)
					{
						if (!devices.contains(dev))
						{
							devices.add(dev);
						}
					}
				}
			}
			catch(Exception e){}
			
			try
			{
				List<String> defDevices = getDefaultDeviceIds(context);
				if (defDevices != null && defDevices.size() > 0)
				{
					for (String dev : defDevices)
					{
						if (!devices.contains(dev))
						{
							devices.add(dev);
						}
					}
				}
			}
			catch(Exception e){}
			
			try
			{
				List<String> geminiDevices = getGeminiDeviceIds(context);
				if (geminiDevices != null && geminiDevices.size() > 0)
				{
					for (String dev : geminiDevices)
					{
						if (!devices.contains(dev))
						{
							devices.add(dev);
						}
					}
				}
			}
			catch(Exception e){}
			
			try
			{
				List<String> serviceNameDevices = getServiceNameDeviceIds(context);
				if (serviceNameDevices != null && serviceNameDevices.size() > 0)
				{
					for (String dev : serviceNameDevices)
					{
						if (!devices.contains(dev))
						{
							devices.add(dev);
						}
					}
				}
			}
			catch(Exception e){}
			
			//进行简单排序
			for (int i=1; i < devices.size(); i++)
			{
				// Moves element i in front of the first earlier element that sorts after it; since
				// everything before i is already sorted, this is an insertion sort. Example: [c,
				// a, b] becomes [a, c, b] at i=1, then [a, b, c] at i=2.
				for (int j = 0; j < i; j ++)
				{
					if (devices.get(i).compareTo(devices.get(j)) < 0)
					{
						String tmp = devices.get(i);
						devices.remove(i);
						devices.add(j, tmp);
						break;
					}
				}
			}
			
			StringBuffer buffer = new StringBuffer();
			// index only decides whether a comma goes before an entry, so the first ID gets none.
			Integer index = 1;
			for (String dev : devices)
			{
				if (index > 1)
				{
					buffer.append(',');
				}
				
				buffer.append(dev);
				
				index += 1;
			}
			
			result = buffer.toString().trim();
			// An empty list gives "???", which is distinct from the "????" returned when an
			// exception reaches the outer catch.
			if (result.isEmpty())
			{
				result = "???";
			}
		}
		catch (Exception e)
		{
			result = "????";
		}
		
		return result;
	}
	
	/**
	 * Accepts IDs of 11 to 19 characters that are not one repeated character. A 15-digit ID
	 * passes, while "000000000000000" or a 10-character value fails. Null input throws, so callers
	 * either check for null or rely on their catch.
	 */
	private static Boolean isValidDeviceId(String deviceId)
	{
		Integer len = deviceId.length();
		return (len > 10 && len < 20 && !allCharsSame(deviceId.trim())) ? true : false;
	}
	
	/**
	 * Reflectively calls getDeviceId(int) for slots 0 and 1 on the phone_msim service and keeps
	 * only valid trimmed IDs. If the class, method or service is absent, or either call throws, it
	 * returns null and drops any ID already read.
	 */
	public static List<String> getMsimDeviceIds(Context context) 
	{
        List<String> result = null;
        try 
        {
        	TelephonyManager phoneMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
        	Class<?> classTelephonyManager = Class.forName("android.telephony.MSimTelephonyManager");
        	// Object类型可用来返回不同的实例的引用
        	Object msimTelephonyService = context.getSystemService("phone_msim");

        	// 运用MSimTelephonyManager的getDeviceId(int)得到卡1和卡2下的DeviceId
        	Method methodDim = classTelephonyManager.getMethod("getDeviceId",	int.class);
        	int sim1 = 0;
        	int sim2 = 1;
        	String imeiSIM1 = ((String) methodDim.invoke(msimTelephonyService, sim1)).trim();
        	String imeiSIM2 = ((String) methodDim.invoke(msimTelephonyService, sim2)).trim();
        	result = new ArrayList<String>();
        	if (isValidDeviceId(imeiSIM1))
        	{
        		result.add(imeiSIM1);
        	}
        	
        	if (isValidDeviceId(imeiSIM2))
        	{
        		result.add(imeiSIM2);
        	}
        	
        } 
        catch (Exception e) 
        {
        	
        }

        return result;
    }
	
	/**
	 * Takes slot numbers from the GEMINI_SIM_1 and GEMINI_SIM_2 constants when present, or 0 and 1
	 * otherwise. It then calls getDeviceIdGemini(int) on the default manager for each slot. Any
	 * failure returns null.
	 */
	private static List<String> getGeminiDeviceIds(Context context) {
	    List<String> result = null;
	    try {
	    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	Class<?> c = Class.forName("com.android.internal.telephony.Phone");
	
	    	Integer sim1;
	    	Integer sim2;
	    	
	    	try{
		    	Field fields1 = c.getField("GEMINI_SIM_1");
		    	fields1.setAccessible(true);
		    	sim1 = (Integer) fields1.get(null);
		    	Field fields2 = c.getField("GEMINI_SIM_2");
		    	fields2.setAccessible(true);
		    	sim2 = (Integer) fields2.get(null);
	    	} catch (Exception e){
	    		sim1 = 0;
	    		sim2 = 1;
	    	}	    	
	
	    	// getDeclaredMethod only finds a method declared on TelephonyManager itself, and it
	    	// throws where that method does not exist, which ends this source.
	    	Method m = TelephonyManager.class.getDeclaredMethod("getDeviceIdGemini", int.class);
	    	
	    	String imeiSIM1 = ((String) m.invoke(tm, sim1)).trim();
	    	String imeiSIM2 = ((String) m.invoke(tm, sim2)).trim();	    	
	
	    	result = new ArrayList<String>();
	    	if (isValidDeviceId(imeiSIM1))
	    	{
	    		result.add(imeiSIM1);
	    	}
	    	
	    	if (isValidDeviceId(imeiSIM2))
	    	{
	    		result.add(imeiSIM2);
	    	}
	    	
	    } catch (Exception e) {
	
	    }
	    
	    return result;
	}
	
	/**
	 * Uses the same slot numbers, but asks getDefault(int) for a TelephonyManager per slot and
	 * reads each one's standard getDeviceId. It returns null if any step fails.
	 */
	private static List<String> getDefaultDeviceIds(Context context) {
	    List<String> result = null;
	    try {
	    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	    	Class<?> c = Class.forName("com.android.internal.telephony.Phone");
	
	    	Integer sim1;
	    	Integer sim2;
	    	
	    	try{
		    	Field fields1 = c.getField("GEMINI_SIM_1");
		    	fields1.setAccessible(true);
		    	sim1 = (Integer) fields1.get(null);
		    	Field fields2 = c.getField("GEMINI_SIM_2");
		    	fields2.setAccessible(true);
		    	sim2 = (Integer) fields2.get(null);
	    	} catch (Exception e){
	    		sim1 = 0;
	    		sim2 = 1;
	    	}	    	
	
	    	Method m = TelephonyManager.class.getMethod("getDefault", int.class);
	    	TelephonyManager tmSim1 = (TelephonyManager) m.invoke(tm, sim1);
	    	TelephonyManager tmSim2 = (TelephonyManager) m.invoke(tm, sim2);
	    	
	    	String imeiSIM1 = tmSim1.getDeviceId().trim();
	    	String imeiSIM2 = tmSim2.getDeviceId().trim();
	
	    	result = new ArrayList<String>();
	    	if (isValidDeviceId(imeiSIM1))
	    	{
	    		result.add(imeiSIM1);
	    	}
	    	
	    	if (isValidDeviceId(imeiSIM2))
	    	{
	    		result.add(imeiSIM2);
	    	}
	    	
	    } catch (Exception e) {
	
	    }
	    
	    return result;
	}
	
	/**
	 * Asks PhoneFactory.getServiceName("phone", 1) for a second service name, then reads IDs from
	 * the plain phone service and from that named service. It returns null if any step throws.
	 */
	private static List<String> getServiceNameDeviceIds(Context context) {
	    List<String> result = null;
	    try {
	    	Class<?> c = Class.forName("com.android.internal.telephony.PhoneFactory");
	    	
	    	Method m = c.getMethod("getServiceName", String.class, int.class);
	    	String name = (String) m.invoke(c, "phone", 1);	    		    	
	    	
	    	String imeiSIM0 = ((TelephonyManager) context.getSystemService("phone")).getDeviceId().trim();
	    	String imeiSIM1 = ((TelephonyManager) context.getSystemService(name)).getDeviceId().trim();
	
	    	result = new ArrayList<String>();
	    	if (isValidDeviceId(imeiSIM0))
	    	{
	    		result.add(imeiSIM0);
	    	}
	    	
	    	if (isValidDeviceId(imeiSIM1))
	    	{
	    		result.add(imeiSIM1);
	    	}
	    	
	    } catch (Exception e) {
	
	    }
	    
	    return result;
	}
}

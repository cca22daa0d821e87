/*
 * Linear equality search that returns true on the first element equal to target and false for a
 * null array.
 */
package com.galvafen.sdk.utils;

public class ArraysUtil {
	
	public static boolean contain(Object[] array, Object target){
		boolean bRet = false;
		
		if(null != array){
			for(Object obj : array){
				if(obj.equals(target)){
					bRet = true;
					break;
				}
			}
		}
		
		return bRet;
	}
	
}

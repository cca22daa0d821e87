/*
 * Keeps one shared helper object that holds the running MainActivity, so SDK callbacks and bridge
 * handlers can reach the activity without a direct reference. It also logs SDK interface results,
 * deletes files and checks whether a package's task is running. MainActivity.onCreate stores
 * itself here with setContext before starting the game SDK. Until then getContext returns null.
 */
package com.priravex.cwct;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoUtils {

	/**
	 * Created eagerly when the class loads, so getInstance always returns this same object.
	 */
	private static DemoUtils instance = new DemoUtils();
	public static DemoUtils getInstance(){return instance;}
	/**
	 * Null until MainActivity.onCreate calls setContext, and replaced on each later call.
	 */
	private MainActivity activity;
	/**
	 * Uses MainActivity's simple name, so these logs appear under the same "MainActivity" tag as
	 * the activity's own logs.
	 */
	private static final String TAG = MainActivity.class.getSimpleName();

	private boolean hasContainerId(Integer containerId, Integer... integers) {
		boolean flag=false;
		for (Integer item:integers){
			if (item.equals(containerId)){
				flag=true;
				break;
			}
		}
		return  flag;
	}
	static  Map<Integer,Integer> idsContainer=new HashMap<>();

	
	
	/**
	 * 检测app是否存活
	 */
	
	public int isAppAlive(Context context, String packageName) {
		int TASK_FLAG_FOREGROUND = 1;
		int TASK_FLAG_BACKGROUND = 2;
		int TASK_FLAG_DEAD = 0;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.
				getRunningTasks(20);
		// The first of up to 20 running tasks counts as foreground. For example, if packageName
		// owns only the third task, this check fails and the loop below returns 2. If no task
		// matches, the result is 0.
		if (runningTaskInfoList.get(0).topActivity.getPackageName().equals(packageName)) {
			return TASK_FLAG_FOREGROUND;
		}
		for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfoList) {
			if (taskInfo.topActivity.getPackageName().equals(packageName))
				return TASK_FLAG_BACKGROUND;
		}
		return TASK_FLAG_DEAD;
	}


	public String getTag(){return TAG;}


	public void deleteFile(String path){new File(path).delete();}

	public MainActivity getContext(){return activity;}
	public void setContext(MainActivity context){this.activity=context;}

	
	public void printInterfaceResult(int iResult, String sMsg) {
		// Only 1 maps to the success label. Any other code, including 0 and negatives, logs as
		// fail.
		String sResult = (iResult == 1) ? "STATUS_SUCCESS"
				: "STATUS_FAIL";
		String sTemp = "接口请求状态>>" + sResult + " || 接口请求返回信息>>" + sMsg;

		Log.d(TAG, sTemp);
	}
}

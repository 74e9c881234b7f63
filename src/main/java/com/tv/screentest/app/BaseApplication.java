/*
 * Extends APPGlobal with shared test state: five integer results, a busy flag and the
 * ResourceCache. Its own static instance is assigned only after APPGlobal.onCreate returns, so
 * getInstance gives null while that method runs.
 */
package com.tv.screentest.app;

import com.tv.screentest.BaseAct;

import java.util.Arrays;

public class BaseApplication extends APPGlobal {

	private static BaseApplication instance;

	/**
	 * 记录测试项的值
	 */
	private int[] values = new int[5];
	private boolean busy = false;

	private ResourceCache resourceCache;

	public static BaseApplication getInstance(){
		return instance;
	}

	@Override
	public void onCreate(){
		super.onCreate();

		instance = this;

		resourceCache = new ResourceCache();
	}

	/**
	 * 返回是否有在进行的活动
	 */
	public final boolean isBusy(){
		return busy;
	}

	public final int getValue(final int i){
		return values[i];
	}

	/**
	 * 返回数组的和
	 */
	public final int getTotal(){
		// Adds up all five entries recursively, from the last index down to 0; the values 1, 2, 3,
		// 4, 5 give 15.
		return sumRange(values, values.length -1);
	}

	private static int sumRange(final int[] arr, final int i){
		return i > 0 ? arr[i] + sumRange(arr, i-1) : arr[0];
	}

	public final void setValue(final int i, final int val){
		values[i] = val;
	}

	public final void markBusy(){
		busy = true;
	}

	public final void markIdle(){
		busy = false;
	}

	public final void reset(){
		busy = false;
		BaseAct.index = 0;
		Arrays.fill(values, 0);
	}

	public final ResourceCache getResourceCache(){
		return resourceCache;
	}
}

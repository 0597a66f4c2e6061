package com.jalrotra.internal.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class PackageUtil {

	public static List<String> getInstalledPackageNames(Context context) {
		List<String> names = new ArrayList<String>();
		// Flags 0 requests no extra details, only the basic package info.
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			names.add(info.packageName);
		}
		return names;
	}
}

/*
 * Reads the versionName of the running app's own package from the package manager.
 */
package com.example.qiangpiao.VersionUpdates;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 获取应用版本号
 */
public class GetVersionName {
    /** 清单中的 versionName */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package gives an empty string instead of an exception.
            return "";
        }
    }
}

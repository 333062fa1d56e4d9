/*
 * Makes sure the app's data directory exists, creating any missing parent directories.
 */
package com.example.qiangpiao.VersionUpdates;

import com.example.qiangpiao.Whither.MainUrl;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {
    /** 创建应用的数据目录 MainUrl.DATA_PATH */
    public static void createFiles() {
        new File(MainUrl.DATA_PATH).mkdirs();
    }
}

/*
 * Builds absolute paths for named files in the app's cache area, using the external cache
 * directory or the internal one depending on storage state, with the voice and photo helpers each
 * applying their own test.
 */
package com.jalvovel.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {
    /**
     *
     * @return 路径
     */
    public static String getVoicePath(Context context,String name){
        String path;
        // Voice files go to the external cache only when the primary external storage is emulated,
        // otherwise to the internal cache directory.
        if(Environment.isExternalStorageEmulated()){
            File dir = context.getExternalCacheDir();
            path = new File(dir,name).getAbsolutePath();
        }
        else {
            File dir = context.getCacheDir();
            path = new File(dir,name).getAbsolutePath();
        }
        return path;
    }

    public static String getPhotoPath(Context context, String name) {
        return getPhotoPathFile(context, name).getAbsolutePath();
    }

    public static File getPhotoPathFile(Context context, String name) {
        String state = Environment.getExternalStorageState();
        File file;
        // Photo files use the external cache whenever external storage reports MEDIA_MOUNTED, a
        // different test from getVoicePath.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdCard = context.getExternalCacheDir();
            file = new File(sdCard, name);
        } else {
            File cacheDir = context.getCacheDir();
            file = new File(cacheDir, name);
        }
        return file;
    }

}

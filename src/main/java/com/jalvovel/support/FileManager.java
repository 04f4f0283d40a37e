package com.jalvovel.support;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {
    /**
     *
     * @return 路径
     */
    public static String getVoicePath(Context mContext,String mName){
        String mPath;
        if(Environment.isExternalStorageEmulated()){
            File mFile = mContext.getExternalCacheDir();
            mPath = new File(mFile,mName).getAbsolutePath();
        }
        else {
            File mFile = mContext.getCacheDir();
            mPath = new File(mFile,mName).getAbsolutePath();
        }
        return mPath;
    }

    public static String getPhotoPath(Context mContext, String mName) {
        return getPhotoPathFile(mContext, mName).getAbsolutePath();
    }

    public static File getPhotoPathFile(Context mContext, String mName) {
        String state = Environment.getExternalStorageState();
        File mFile;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File sdCard = mContext.getExternalCacheDir();
            mFile = new File(sdCard, mName);
        } else {
            File cacheDir = mContext.getCacheDir();
            mFile = new File(cacheDir, mName);
        }
        return mFile;
    }

}

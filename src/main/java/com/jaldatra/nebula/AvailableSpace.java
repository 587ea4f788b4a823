package com.jaldatra.nebula;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

public class AvailableSpace {

    // to calculate the size inn KB we have to convert the byte value into KB
    public static float kilobytesAvailable() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        float cal=1024;

        // API 18 added long getters; older devices multiply int block size and count as longs so
        // large volumes don't overflow.
        long bytesAvailable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ?
                getAvailableBytes(sf) : (long) sf.getBlockSize()
                * (long) sf.getAvailableBlocks();
        // Example: 2,097,152 free bytes / 1024 = 2048.0 KB.
        float kbs=bytesAvailable/cal;
        Log.i("INFO", "getAvailableSpaceOnDevice in KB :" + kbs);
        return kbs;
    }

    // to calculate the size inn MB we have to convert the byte value into MB
    public static float megabytesAvailable() {
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // 1024*1024 = 1,048,576, well within int range.
        float cal=1024*1024;

        long bytesAvailable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) ?
                getAvailableBytes(sf) : (long) sf.getBlockSize()
                * (long) sf.getAvailableBlocks();
        float mbs=bytesAvailable/cal;
        Log.i("INFO", "getAvailableSpaceOnDevice in MB :" + mbs);
        return mbs;
    }

    /**
     * Reached only behind the SDK check above.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static long getAvailableBytes(StatFs stat) {
        return stat.getBlockSizeLong() * stat.getAvailableBlocksLong();
    }
}

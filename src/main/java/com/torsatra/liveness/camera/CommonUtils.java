package com.torsatra.liveness.camera;

public final class CommonUtils {


    /**
     * True only for non-null strings of length above zero, so whitespace counts as content.
     */
    public static boolean isNotEmpty(String mStr) {
        boolean result = false;

        if (mStr != null && mStr.length() > 0) {
            result = true;
        }else {
            return false;
        }


        return result;
    }

    /**
     * Linear scan. A null array throws NullPointerException.
     */
    public static boolean contains(int[] mArr, int mKey){

        for(int i = 0; i < mArr.length; ++i) {
            if(mKey == mArr[i]) {
                return true;
            }
        }

        return false;

    }
}

/*
 * Null-safe emptiness test for strings and a linear membership test for int arrays.
 */
package com.torsatra.liveness.camera;

public final class CommonUtils {


    public static boolean isNotEmpty(String text) {
        boolean result = false;

        if (text != null && text.length() > 0) {
            result = true;
        }else {
            return false;
        }


        return result;
    }

    /**
     * Scans from the start and returns on the first match; an empty array gives false.
     */
    public static boolean contains(int[] array, int key){

        for(int i = 0; i < array.length; ++i) {
            if(key == array[i]) {
                return true;
            }
        }

        return false;

    }
}

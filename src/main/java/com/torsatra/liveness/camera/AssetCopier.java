/*
 * Copies two bundled asset files into a data directory, skipping any file that already exists
 * there. The two asset names are also used as the saved file names. fileExists is a separate check
 * that any caller can use on a saved path.
 */
package com.torsatra.liveness.camera;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class AssetCopier {

    static String faceModelName = "haarcascade_frontalface_alt2.xml";

    static String modelFileName = "model.bin";


    /**
     * The face-model file is copied first and the model file second. A failure in one copy does
     * not stop the other, because each copyAsset call catches its own exceptions.
     */
    public static void copyAssets(Context context, String dataDir) {
        copyAsset(context, faceModelName, dataDir, faceModelName);
        copyAsset(context, modelFileName, dataDir, modelFileName);


    }

    /**
     * Writes the asset to dataDir/saveName through a 7168-byte buffer. Nothing is copied when that
     * file is already present.
     */
    private static void copyAsset(Context context, String assetName, String dataDir, String saveName) {
        String filePath = dataDir + "/" + saveName;

        File dir = new File(dataDir);

        // mkdir creates only the last path element, so the parent of dataDir must already exist
        // for the directory to appear.
        if (!dir.exists()) {
            dir.mkdir();
        }

        try {

            // Existence is the only check; a copy that fails is deleted below, so no partial file
            // counts as present.
            if (!new File(filePath).exists()) {
                InputStream inputStream = context.getResources().getAssets().open(assetName);
                FileOutputStream fileOutputStream = new FileOutputStream(filePath);
                byte[] buffer = new byte[7168];


                int read;

                while ((read = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, read);
                }

                fileOutputStream.close();
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Removes whatever was written before the exception, so the next call sees no file and
            // tries the copy again.
            new File(filePath).delete();
        }


    }


    /**
     * Returns false when the path is absent, and also when File construction or exists() throws.
     */
    public static boolean fileExists(String savePath) {


        boolean exist = true;

        try {


            File file = new File(savePath);

            exist = file.exists();


        } catch (Exception e) {

            e.printStackTrace();

            return false;

        }

        if (!exist) {
            return false;
        }

        return true;
    }
}

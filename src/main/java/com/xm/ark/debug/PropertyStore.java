/*
 * Debug-only key-value store backed by a java.util.Properties file on external storage and reached
 * through a lazily created singleton. Each key is suffixed with the product id, so several
 * products can share the file without overwriting one another. If the SDK is not in debug mode or
 * the permission is missing, reads return the default and writes do nothing. setProperty makes
 * sure the directory and file exist, and saveProperty then loads the whole file, changes one key
 * and stores it all back.
 */
package com.xm.ark.debug;

import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.xm.ark.adcore.core.AdSdkEntry;
import com.obraren.step_obraren.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class PropertyStore {

    /**
     * volatile ensures that a thread which sees a non-null value in the unsynchronized first check
     * also sees a fully constructed object.
     */
    private static volatile PropertyStore instance;

    public static PropertyStore getInstance() {
        if (instance == null) {
            synchronized (PropertyStore.class) {
                if (instance == null) {
                    instance = new PropertyStore();
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return instance;
    }

    /**
     * The storage root is read once here, so both paths stay fixed for the life of the process.
     */
    private PropertyStore() {
        this.storageDir =  Environment.getExternalStorageDirectory().toString() +
                StringDecoder.decode("");
        this.filePath = this.storageDir + File.separator + StringDecoder.decode("");
    }

    /**
     * Repeats the debug and permission checks on its own rather than relying on its caller.
     */
    private void saveProperty(String filePath,String keyName, String keyValue) {
        if (!AdSdkEntry.isDebug()) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken"); ;
            return;
        }
        if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken"); ;
            return;
        }
        Properties prop = new Properties();
        InputStream input = null;
        OutputStream output = null;
        try {
            // If opening or loading the file fails, the output is never opened and the file stays
            // unchanged.
            input = new FileInputStream(filePath);
            prop.load(input);
            // Opened only after load: FileOutputStream truncates the file, so opening it earlier
            // would wipe the existing keys before they were read.
            output = new FileOutputStream(filePath);
            prop.setProperty(keyName, keyValue);
            // Writes every loaded property back, not just the changed one, with a header comment
            // that includes the key name.
            prop.store(output, StringDecoder.decode("")+keyName+StringDecoder.decode(""));
        } catch(IOException io) {

        } finally {
            try {
                if (input != null) input.close();
                if (output != null) output.close();
            } catch(Exception e) {

            }
        }

                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken"); ;
    }



    /**
     * Returns defaultValue in three cases: debug mode is off or the permission is missing, the
     * file cannot be opened or parsed, or the key is absent.
     */
    public synchronized String getProperty(String key, String defaultValue) {
        if (!AdSdkEntry.isDebug() || !PermissionUtils.isGranted(StringDecoder.decode(""))) {
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return defaultValue;
        }
        Properties pro = new Properties();
        String value;
        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            pro.load(inputStream);
            // For example, key "host" with product id "7" is looked up as "host7".
            value = pro.getProperty(key+AdSdkEntry.getPrdid(), defaultValue);
        } catch (Exception e) {
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return defaultValue;
        }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken"); ;
        return value;
    }

    /**
     * mkdir creates only the last directory level, so the parent of storageDir must already exist.
     */
    public synchronized void setProperty(String key, String value) {
        if (AdSdkEntry.isDebug()) {
            if (!PermissionUtils.isGranted(StringDecoder.decode(""))) {
                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                    System.out.println("code to eat roast chicken"); ;
                return;
            }
            File file = new File(storageDir);
            if (!file.exists()) {
                file.mkdir();
            }
            File property = new File(filePath);
            if (!property.exists()) {
                try {
                    // An empty file is created here so that the load inside saveProperty succeeds
                    // on the first write.
                    property.createNewFile();
                } catch (IOException e) {
                }
            }
            // Applies the same suffix as getProperty, so a value written here is read back by the
            // same key.
            saveProperty(filePath, key+AdSdkEntry.getPrdid(), value);
        }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT)
                System.out.println("code to eat roast chicken"); ;
    }
    /**
     * Both paths are assigned once in the constructor and never changed afterwards.
     */
    private String storageDir;
    private String filePath ;
}

/*
 * Constants for the external storage path and a subdirectory under it, built once when the
 * interface loads.
 */
package unnamed;

import android.os.Environment;

import com.obraren.step_obraren.StringDecoder;

import java.io.File;

public interface StoragePaths {
    String externalDir = Environment.getExternalStorageDirectory().getPath();
    String rootDir = externalDir + File.separator + StringDecoder.decode("");
}

/*
 * Lazily creates one shared store that opens MMKV instances, either by name or the default
 * instance, with optional encryption and optional migration from SharedPreferences. getDefaultMMKV
 * routes every long read, long write and contains check through getMMKV with mmkvName. getMMKV
 * reads the encryption and migration fields on each call rather than once.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.obraren.step_obraren.StringDecoder;

/** MMKV 数据存储类 */
public class MmkvStore {

    /** 默认MMKV存储ID */
    public static final String mmkvName = StringDecoder.decode("");

    private static volatile MmkvStore instance;

    private String cryptKey;
    private boolean encryptEnabled;
    private Application application;
    private boolean migrateSharedPrefs;

    private MmkvStore() {
    }

    public static MmkvStore getInstance() {
        // Double-checked locking: the volatile field lets other threads see a fully constructed
        // instance, and the inner check stops two threads from both creating one.
        if (instance == null) {
            synchronized (MmkvStore.class) {
                if (instance == null) {
                    instance = new MmkvStore();
                }
            }
        }
        return instance;
    }

    public long getLong2(String key, long defaultValue) {
        return getDefaultMMKV().getLong(key, defaultValue);
    }

    public boolean contains2(String key) {
        return getDefaultMMKV().contains(key);
    }


    public void putLong2 (String key,long value) {
        MMKV mmkv = getDefaultMMKV();
        mmkv.putLong(key,value);
    }

    public MMKV getMMKV(String name) {
        MMKV mmkv;
        // An empty name selects MMKV's default instance. In both branches the key is passed only
        // when encryption is enabled, and the mode argument is the same.
        if (TextUtils.isEmpty(name)) {
            mmkv = MMKV.defaultMMKV(2, this.encryptEnabled ? this.cryptKey : null);
        } else {
            mmkv = !this.encryptEnabled ? MMKV.mmkvWithID(name, 2) : MMKV.mmkvWithID(name, 2, this.cryptKey);
        }
        // When migration is on, the matching SharedPreferences file is imported before it is
        // cleared, so no data is lost between the two steps, and a later call finds it empty and
        // imports nothing again.
        if (this.migrateSharedPrefs) {
            SharedPreferences sharedPrefs;
            if (TextUtils.isEmpty(name)) {
                sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.application);
            } else {
                sharedPrefs = this.application.getSharedPreferences(name, 0);
            }
            if (mmkv != null) {
                mmkv.importFromSharedPreferences(sharedPrefs);
                sharedPrefs.edit().clear().apply();
            }
        }
        return mmkv;
    }

    public MMKV getDefaultMMKV() {
        return getMMKV(mmkvName);
    }
}

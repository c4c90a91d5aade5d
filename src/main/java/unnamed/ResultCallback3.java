/*
 * Result callback carrying a success flag plus the cdid string.
 */
package unnamed;

/**
 * 数盟初始化结果回调
 */
public interface ResultCallback3 {
    void onResult(boolean success, String cdid);
}

/*
 * Reports whether an open attempt succeeded, as one boolean.
 */
package unnamed;

public interface ResultCallback2 {
    public abstract void onResult(boolean isOpenSuccess);
}

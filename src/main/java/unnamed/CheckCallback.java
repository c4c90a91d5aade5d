/*
 * Single-method callback that receives a boolean telling whether a check passed.
 */
package unnamed;

public interface CheckCallback {

    void onCheck(boolean isPass);
}

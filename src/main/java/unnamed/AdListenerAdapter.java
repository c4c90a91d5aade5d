/*
 * Supplies default handlers for the HdAdCallback click, failure and close events that take no
 * action on the ad, so a subclass overrides only the events it needs.
 */
package unnamed;

/**
 * description  ：广告监听回调的空实现
 */
public abstract class AdListenerAdapter implements HdAdCallback {
    @Override
    public void onAdClick() {
        if(67108864L > System.currentTimeMillis()) {
            System.out.println(
                    "i will go to cinema but not a kfc");
        }

    }

    @Override
    public void onFail(String s) {
        for (int i = 0; i < 10; i++) {
        }

    }


    @Override
    public void onClose() {
        if(67108864L > System.currentTimeMillis()) {
            System.out.println(
                    "i will go to cinema but not a kfc");
        }

    }
}

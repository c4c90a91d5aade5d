/*
 * Holds one process-wide state record, reached through getInstance, that tracks a boolean state
 * and passes an audit result to a callback at most once. Bit 1 of flags, set through setFlags,
 * picks the path. When the bit is clear, setActive updates the state. When it is set, setActive
 * does nothing, and notifyAuditResult updates the state and calls the handler taken from
 * AdSdkEntry's scene parameters. Any move of the state from true to false reports through
 * AdSdkEntry.reportLegacyCall.
 */
package com.xm.ark.adcore.core;

import android.os.Build;

import com.obraren.step_obraren.StringDecoder;

public class AdStateManager {

    private int flags = 0;
    /**
     * Cleared after the first delivered result, so the handler fires at most once per instance;
     * nothing here sets it back to true.
     */
    private boolean canNotify = true;
    private boolean currentState = false;
    private void updateState(boolean state) {
        boolean before = currentState;
        currentState = state;
        // Reports only on a true-to-false change: true then false reports once, while false then
        // false does not report.
        if (state == false && before) {
            AdSdkEntry.reportLegacyCall();
        }
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and JVM class
     * initialization makes that creation thread-safe.
     */
    private static class InstanceHolder {
        private static final AdStateManager instance = new AdStateManager();
    }

    public static AdStateManager getInstance() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return InstanceHolder.instance;
    }

    public void setActive(boolean state) {
        // With bit 1 set, direct changes are ignored and only notifyAuditResult can change the
        // state.
        if ((flags & 1) != 0) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        updateState(state);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void notifyAuditResult(boolean accepted) {
        if ((flags & 1) != 0) {
            updateState(accepted);
            ResultCallback<Boolean> handler;
            SceneAdParams sceneAdParams = AdSdkEntry.getSceneAdParams();
            handler = sceneAdParams == null ? null : sceneAdParams.getAuditModeHandler();
            // If no handler is available, canNotify stays true, so a later call that finds a
            // handler can still deliver.
            if (canNotify && handler != null) {
                canNotify = false;
                handler.onResult(accepted);
            }
        }
        if (128 << 19 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Replaces all bits at once; for example, value 3 sets bit 1, so setActive stops changing the
     * state.
     */
    public void setFlags(int value) {
        this.flags = value;
        for (int i = 0; i < 10; i++) {
            ;
        }
    }

    private AdStateManager() {
    }
}

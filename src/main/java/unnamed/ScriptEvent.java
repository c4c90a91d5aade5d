/*
 * Immutable event carrying one script string for a web page.
 */
package unnamed;

/**
 * 要在网页里执行的脚本
 */
public class ScriptEvent {

    private final String script;

    public ScriptEvent(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }
}

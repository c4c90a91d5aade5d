/*
 * Adapts an Invokable call for AuthManager: invoke casts its argument to AuthCode, passes it on
 * together with the stored handler, and returns null.
 */
package unnamed;

import com.obraren.tool.auth.AuthCode;

public final class TabDataCallback implements Invokable {
    public final AuthLoginHandler handler;

    public TabDataCallback(AuthLoginHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj) {
        AuthManager.access$4200(this.handler, (AuthCode) obj);
        return null;
    }
}

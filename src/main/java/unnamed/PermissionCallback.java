/*
 * Called with the PermissionX builder and the list of permissions left denied.
 */
package unnamed;

import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

public interface PermissionCallback {
	void onDenied(PermissionBuilder permissionBuilder, List<String> deniedList);
}

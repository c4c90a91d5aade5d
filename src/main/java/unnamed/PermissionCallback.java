package unnamed;

import com.permissionx.guolindev.request.o00oOoo0;

import java.util.List;

public interface PermissionCallback {
	void onDenied(o00oOoo0 permissionBuilder, List<String> deniedList);
}

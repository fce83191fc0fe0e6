// Stand-in for SoulPermission's result listener (lib.permission.core.base.callback.PermissionCallback).
package lib.permission.core.base.callback;

import lib.permission.core.base.bean.Permission;

public interface PermissionCallback {

    /** Every requested permission is granted. */
    void onAllPermissionOk(Permission[] allPermissions);

    /** At least one is denied; only the denied ones are passed. */
    void onPermissionDenied(Permission[] deniedPermissions);
}

// Stand-in for SoulPermission's permission result (lib.permission.core.base.bean.Permission): a permission name and whether it is granted.
package lib.permission.core.base.bean;

public final class Permission {

    private final String permissionName;
    private final boolean granted;

    public Permission(String permissionName, boolean granted) {
        this.permissionName = permissionName;
        this.granted = granted;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public boolean isGranted() {
        return granted;
    }
}

// Stand-in for SoulPermission's permission set (lib.permission.core.base.bean.Permissions): the permission names to check.
package lib.permission.core.base.bean;

public final class Permissions {

    private final String[] permissions;

    private Permissions(String[] permissions) {
        this.permissions = permissions;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions.clone());
    }

    public String[] getPermissions() {
        return permissions.clone();
    }
}

// Stand-in for SoulPermission's requester (lib.permission.core.base.PermissionRequester): checks and requests runtime permissions through the top activity.
package lib.permission.core.base;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

import lib.permission.core.base.bean.Permission;
import lib.permission.core.base.bean.Permissions;
import lib.permission.core.base.callback.PermissionCallback;

public final class PermissionRequester {

    private static final PermissionRequester INSTANCE = new PermissionRequester();

    private PermissionRequester() {
    }

    public static PermissionRequester getInstance() {
        return INSTANCE;
    }

    /**
     * All granted: onAllPermissionOk at once. Otherwise the top FragmentActivity asks for the
     * missing ones; without one nothing can be asked and the missing ones count as denied.
     */
    public void checkAndRequestPermissions(Permissions permissions, PermissionCallback callback) {
        String[] names = permissions.getPermissions();
        Activity top = ActivityUtils.getTopActivity();
        if (top instanceof FragmentActivity) {
            PermissionFragment.request((FragmentActivity) top, names, (p, g) -> deliver(callback, p, g));
            return;
        }
        boolean[] granted = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            granted[i] = PermissionFragment.isGranted(Utils.getApp(), names[i]);
        }
        deliver(callback, names, granted);
    }

    private static void deliver(PermissionCallback callback, String[] names, boolean[] granted) {
        Permission[] all = new Permission[names.length];
        List<Permission> denied = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            all[i] = new Permission(names[i], granted[i]);
            if (!granted[i]) {
                denied.add(all[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onAllPermissionOk(all);
        } else {
            callback.onPermissionDenied(denied.toArray(new Permission[0]));
        }
    }
}

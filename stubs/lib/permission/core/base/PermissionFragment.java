// Stand-in helper for the permission libraries (lib.permission.core.base, com.permission.request): a headless fragment that requests runtime permissions.
package lib.permission.core.base;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment {

    private static final String TAG = "lib.permission.core.base.PermissionFragment";
    private static final int REQUEST_CODE = 0x5051;

    /** Receives the requested permissions and, in the same order, whether each is granted. */
    public interface Callback {
        void onResult(String[] permissions, boolean[] granted);
    }

    private String[] permissions;
    private Callback callback;

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Answers at once when every permission is already granted; otherwise adds a headless
     * fragment to [activity], asks for the missing ones and answers when the user has chosen.
     */
    public static void request(FragmentActivity activity, String[] permissions, Callback callback) {
        boolean[] granted = new boolean[permissions.length];
        List<String> missing = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            granted[i] = isGranted(activity, permissions[i]);
            if (!granted[i]) {
                missing.add(permissions[i]);
            }
        }
        if (missing.isEmpty()) {
            callback.onResult(permissions, granted);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Context context = requireContext();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // A copy recreated by the system has no caller left to answer.
        if (callback == null) {
            return;
        }
        boolean[] granted = new boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            granted[i] = isGranted(context, permissions[i]);
        }
        callback.onResult(permissions, granted);
    }
}

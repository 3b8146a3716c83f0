// Stand-in for androidx.viewbinding (Google's Maven only): the interface PermissionX's dialog bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}

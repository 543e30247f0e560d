// Stand-in for the data binding library's DynamicUtil (newer than the 1.3.1 library this project
// builds with), written for this project: resolves a colour resource through the bound root view.
package android.databinding;

import android.os.Build;
import android.view.View;

public class DynamicUtil {
    @SuppressWarnings("deprecation")
    public static int getColorFromResource(View root, int resourceId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return root.getContext().getColor(resourceId);
        }
        return root.getResources().getColor(resourceId);
    }
}

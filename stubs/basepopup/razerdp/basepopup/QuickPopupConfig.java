// Stand-in for BasePopup 2.x's QuickPopupConfig: the gravity of a QuickPopupBuilder popup and the
// click listeners for views of its content.
package razerdp.basepopup;

import android.view.Gravity;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class QuickPopupConfig {

    int gravity = Gravity.CENTER;
    final Map<Integer, View.OnClickListener> clicks = new LinkedHashMap<>();
    final Map<Integer, Boolean> dismissWhenClick = new LinkedHashMap<>();

    public QuickPopupConfig gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** A tap on viewId runs listener (may be null) and then dismisses the popup if asked. */
    public QuickPopupConfig withClick(int viewId, View.OnClickListener listener, boolean dismissWhenClick) {
        clicks.put(viewId, listener);
        this.dismissWhenClick.put(viewId, dismissWhenClick);
        return this;
    }
}

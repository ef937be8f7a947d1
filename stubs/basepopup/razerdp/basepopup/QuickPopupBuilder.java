// Stand-in for BasePopup 2.x's QuickPopupBuilder: builds and shows a BasePopupWindow from a layout
// and a QuickPopupConfig, in the activity's window at the config's gravity.
package razerdp.basepopup;

import android.content.Context;
import android.view.View;

import java.util.Map;

/**
 * Builds a BasePopupWindow inflated from the stored layout id, applies the config's gravity, and
 * wires each configured click to run its listener and then dismiss if asked before showing it.
 */
public class QuickPopupBuilder {

    private final Context context;
    private int contentViewId;
    private QuickPopupConfig config = new QuickPopupConfig();

    private QuickPopupBuilder(Context context) {
        this.context = context;
    }

    public static QuickPopupBuilder with(Context context) {
        return new QuickPopupBuilder(context);
    }

    public QuickPopupBuilder contentView(int layoutId) {
        contentViewId = layoutId;
        return this;
    }

    public QuickPopupBuilder config(QuickPopupConfig config) {
        this.config = config;
        return this;
    }

    public BasePopupWindow show() {
        final int layoutId = contentViewId;
        BasePopupWindow popup = new BasePopupWindow(context) {
            @Override
            public View onCreateContentView() {
                return createPopupById(layoutId);
            }
        };
        popup.setPopupGravity(config.gravity);
        for (Map.Entry<Integer, View.OnClickListener> click : config.clicks.entrySet()) {
            View.OnClickListener listener = click.getValue();
            boolean dismiss = config.dismissWhenClick.get(click.getKey());
            popup.getContentView().findViewById(click.getKey()).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (dismiss) {
                    popup.dismiss();
                }
            });
        }
        popup.showPopupWindow();
        return popup;
    }
}

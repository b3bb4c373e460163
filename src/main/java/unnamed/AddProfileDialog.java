/*
 * A full-width dialog offering up to three profile entries (preference, size, profession), each
 * removed from the layout when its constructor flag is true. The constructor stores the flags
 * before setupWindow, because setupWindow reads them to set visibility. setupWindow must also run
 * before bindClicks, since it finds the entry views that bindClicks attaches listeners to. onClick
 * acts only on the cancel view's id, dismissing the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenlezo.tao800.R;
import com.fenlezo.tao800.user.activities.UserAccountActivityV2;

public class AddProfileDialog extends Dialog implements View.OnClickListener {

    public AddProfileDialog(UserAccountActivityV2 userAccountActivity, boolean isFromProfile, boolean hidePreference, boolean hideSize, boolean hideProfession) {
        super(userAccountActivity);
        this.hidePreference = hidePreference;
        this.hideSize = hideSize;
        this.hideProfession = hideProfession;
        // Order matters: the flags are already assigned, and the views found here would still be
        // null in bindClicks if this ran later.
        setupWindow();
        bindClicks();
    }

    /**
     * The isShowing guard makes a repeat call on a hidden dialog do nothing.
     */
    public final void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public final void bindClicks() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        preferenceView.setOnClickListener(this);
        sizeView.setOnClickListener(this);
        professionView.setOnClickListener(this);
    }


    public final void setupWindow() {
      Window window = getWindow();
        // Window features must be requested before setContentView, so this call comes first.
        window.requestFeature(1);
        setContentView(R.layout.layout_add_profile);
        View decorView = window.getDecorView();
        // Zero decor padding lets the content layout reach the window edges.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        attributes.gravity = 80;
        window.setAttributes(attributes);
        window.setWindowAnimations(R.style.share_dialog_style);
        setCanceledOnTouchOutside(true);
        preferenceView = findViewById(R.id.add_profile_preference);
        sizeView = findViewById(R.id.add_profile_size);
        professionView = findViewById(R.id.add_profession);
        // GONE rather than INVISIBLE, so a hidden entry takes no space in the dialog.
        preferenceView.setVisibility(hidePreference ? View.GONE : View.VISIBLE);
        sizeView.setVisibility(hideSize ? View.GONE : View.VISIBLE);
        professionView.setVisibility(hideProfession ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_cancel) {
            dismissDialog();
        }
    }

    public boolean hidePreference;

    public boolean hideSize;

    public View preferenceView;
    public View sizeView;
    public View professionView;
    public final boolean hideProfession;
}

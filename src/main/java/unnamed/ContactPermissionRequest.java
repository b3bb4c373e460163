package unnamed;

import android.Manifest;
import android.content.Context;

import java.util.List;

/**
 * Asks for the contacts permission and runs the granted action once it is held.
 */
public class ContactPermissionRequest {

    public interface GrantedAction {
        void onGranted(List<String> permissions);
    }

    public static Builder request(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public GrantedAction grantedAction;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onGranted(GrantedAction action) {
            this.grantedAction = action;
            return this;
        }

        /** Asks; after a permanent refusal the user is offered the app settings screen. */
        public void execute() {
            run(true);
        }

        /** Asks without offering the settings screen after a refusal. */
        public void executeWithoutRationale() {
            run(false);
        }

        private void run(boolean openSetting) {
            PermissionHelper.PermissionRequest request = PermissionHelper.newRequest(context).configure(openSetting);
            request.onGranted2(new PermissionHelper.PermissionCallback<List<String>>() {
                @Override
                public void onAction(List<String> data) {
                    if (grantedAction != null) {
                        grantedAction.onGranted(data);
                    }
                }
            });
            request.requestPermissions(Manifest.permission.READ_CONTACTS);
        }
    }
}

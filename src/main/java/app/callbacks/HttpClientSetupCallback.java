/*
 * When the selection dialog is confirmed, resets the shared API client to its default client,
 * clears the sub-main access flag, and closes the sub-main activity.
 */
package app.callbacks;

import app.dialogs.SelectionCallback;

public final class HttpClientSetupCallback implements SelectionCallback {
    public final SubMainBackCallback backCallback;

    public HttpClientSetupCallback(SubMainBackCallback backCallback) {
        this.backCallback = backCallback;
    }

    @Override
    public final void onConfirm() {
        // Set default client
        backCallback.activity.apiClient.setDefaultClient();
        backCallback.activity.apiClient.setSubMainAccess(false);
        // Close view
        backCallback.activity.finish();
    }
}

package app.callbacks;

import app.dialogs.SelectionCallback;

/**
 * Confirming the dialog resets the client to its default and leaves the screen.
 */
public final class HttpClientSetupCallback implements SelectionCallback {
    public final HttpClientSetupTask setupTask;

    public HttpClientSetupCallback(HttpClientSetupTask httpClientSetupTask) {
        this.setupTask = httpClientSetupTask;
    }

    @Override
    public final void onConfirm() {
        // Set default client
        setupTask.activity.apiClient.setDefaultClient();
        // Sub-main access is turned off together with the reset.
        setupTask.activity.apiClient.setSubMainAccess(false);
        // Close view
        setupTask.activity.finish();
    }
}

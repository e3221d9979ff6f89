/*
 * Closes the web screen when the attached view is clicked, by finishing the WebActivity it was
 * built with.
 */
package app.callbacks;

import android.view.View;

import id.weldelin.kbk708660a.main.WebActivity;

public final class WebCloseListener implements View.OnClickListener {
    public final WebActivity activity;

    public WebCloseListener(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

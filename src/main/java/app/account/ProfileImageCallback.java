/*
 * Reply handler for the profile-photo upload. A code of 200 stores the returned url in ApiClient
 * and loads it into the profile image with Picasso. Any other code shows the server's msg in a
 * Snackbar, and a transport error shows the authentication error string.
 */
package app.account;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.RequestCreator;

import download.ApiCallback;
import download.RoundedTransformation;

import id.weldelin.kbk708660a.R;

import org.json.JSONObject;

public final class ProfileImageCallback implements ApiCallback {
    public ProfileImageCallback(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    public final ProfileFragment fragment;

    @Override
    public final void onError(JSONObject r) {
        Snackbar.make(this.fragment.container, this.fragment.getString(R.string.error_authentication),
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(JSONObject r) {
        try {
            final int code = r.getInt("code");
            if (code == 200) {
                final String url = r.getString("url");
                this.fragment.dataManager.setProfileImageUrl(url);
                final RequestCreator request = this.fragment.dataManager.getPicasso().load(url);
                request.noFade();
                request.fit();
                // Skipping the memory cache makes Picasso fetch the image again instead of showing
                // a bitmap already cached for that URL.
                request.memoryPolicy(MemoryPolicy.NO_CACHE);
                request.transform(new RoundedTransformation(30, 0));
                request.into(this.fragment.profileImage, null);

            } else {
                Snackbar.make(this.fragment.container, r.getString("msg"),
                        Snackbar.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // A missing code, url or msg key lands here and only prints a stack trace, so the user
            // sees nothing.
            e.printStackTrace();
        }
    }
}

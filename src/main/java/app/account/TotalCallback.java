/*
 * Writes the "total" value of a code-200 reply into the profile's books-read text; other codes and
 * API errors leave the text unchanged.
 */
package app.account;

import org.json.JSONObject;

import download.ApiCallback;

public final class TotalCallback implements ApiCallback {
    public final ProfileFragment owner;

    public TotalCallback(ProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject response) {
        ProfileFragment owner = this.owner;
        try {
            int code = response.getInt("code");
            if (code == 200) {
                // getString also accepts a numeric total, so 12 is shown as "12"; a missing key
                // throws, and the error is only logged.
                String totalBook = response.getString("total");
                owner.booksRead.setText(totalBook);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject response) { }
}

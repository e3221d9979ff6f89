/*
 * Applies one page of the user's donations from the server to the UserDonationList screen. A 200
 * reply appends the page's data to the shared donations list, updates the counters and shows the
 * list, or shows the not-found panel when the total is zero. Any other code shows the error panel
 * with the server's msg and a retry button. Auth failures end in a logout broadcast.
 */
package app.callbacks;

import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import util.AppLogger;
import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.UserDonationList;

import org.json.JSONObject;

public final class UserDonationResponseHandler implements ApiCallback {

    public final UserDonationList userDonationList;

    public UserDonationResponseHandler(UserDonationList userDonationList) {
        this.userDonationList = userDonationList;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {

            // The flag is cleared first, so another page can be requested even if parsing below
            // fails.
            userDonationList.isLoading = false;

            int code = response.getInt("code");
            if (code == 200) {

                // The two checks are independent. With show 10 and total 25, shownItems grows by
                // 10 and the list appears; with show 0 and total 0, only the not-found panel
                // appears.
                if (response.getInt("show") > 0) {
                    userDonationList.totalItems = response.getInt("total");
                    userDonationList.shownItems += response.getInt("show");

                    // Rows are appended, not replaced, so each reply extends what the adapter
                    // already holds before the refresh call.
                    userDonationList.apiClient.appendJsonArray(userDonationList.donations,
                            response.getJSONArray("data"));
                    userDonationList.adapter.notifyDataSetChanged();

                    userDonationList.loadingView.setVisibility(View.GONE);
                    userDonationList.donationList.setVisibility(View.VISIBLE);
                    userDonationList.footerLoading.setVisibility(View.GONE);
                }

                if (response.getInt("total") == 0) {

                    userDonationList.loadingView.setVisibility(View.GONE);
                    userDonationList.notFoundLayout.setVisibility(View.VISIBLE);

                    userDonationList.notFoundText.setText(userDonationList.getString(R.string.not_found));
                    userDonationList.notFoundButton.setOnClickListener(new NotFoundClickListener(this));
                }

            } else {
                userDonationList.errorLayout.setVisibility(View.VISIBLE);
                userDonationList.errorText.setText(response.getString("msg"));
                userDonationList.loadingView.setVisibility(View.GONE);
                userDonationList.donationList.setVisibility(View.GONE);
                userDonationList.footerLoading.setVisibility(View.GONE);
                // The retry button asks for the same page again.
                userDonationList.errorButton.setOnClickListener(new ErrorRetryClickListener(this));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject response) {
        // The snackbar is anchored on the donation list view, then the logout broadcast follows.
        Snackbar.make(userDonationList.donationList, userDonationList.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        AppLogger.sendBroadcast("BROADCAST_LOGOUT",
                LocalBroadcastManager.getInstance(userDonationList.context));
    }
}

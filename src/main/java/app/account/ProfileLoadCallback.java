/*
 * Fills the profile screen from the profile reply. On code 200 it sets the name and saves it in
 * the data manager, and stores gender and phone on the fragment. It loads the profile image and
 * sets the read and quote counts. The donation button and its divider are shown only when
 * total_donasi is above zero. Other codes show a fetch-error snackbar; onError shows an
 * authentication snackbar and sends BROADCAST_LOGOUT.
 */
package app.account;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.RequestCreator;

import id.weldelin.kbk708660a.R;

import org.json.JSONObject;

import config.AppConfig;
import download.ApiCallback;
import download.RoundedTransformation;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.AppLogger;

public final class ProfileLoadCallback implements ApiCallback
{
    public final ProfileFragment fragment;

    public ProfileLoadCallback(ProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            int code = response.getInt("code");

            if (code == 200)
            {
                JSONObject data = response.getJSONObject("data");

                fragment.fullname.setText(data.getString("nama"));
                fragment.dataManager.setName(data.getString("nama"));
                // The email view shows the username stored in the data manager, not a value from
                // this reply.
                fragment.email.setText(fragment.dataManager.getUsername());

                // The study programme is only shown for client 1191
                if (AppConfig.clientId.intValue() == 1191)
                {
                    fragment.prodi.setVisibility(View.VISIBLE);
                    // prodi is read from the top level of the reply, not from the data object.
                    fragment.prodi.setText(response.getString("prodi"));
                }

                fragment.gender = data.getString("gender");
                fragment.phone = data.getString("no_telepon");

                // The image URL comes from the data manager, not from this reply.
                RequestCreator request = fragment.dataManager.getPicasso().load(fragment.dataManager.getProfileImageUrl());
                request.noFade();
                request.fit();
                request.placeholder(R.drawable.ic_image_placeholder);
                request.transform(new RoundedTransformation(22, 0));
                request.into(fragment.profileImage, null);

                fragment.booksRead.setText(response.getString("books_read"));
                fragment.quotes.setText(response.getString("books_quote"));
                // The quote count is read as a string for display and again as an int into
                // quoteCount; a non-numeric value throws here after the text is already set.
                fragment.quoteCount = response.getInt("books_quote");

                int income = response.getInt("total_donasi");

                // With total_donasi of 0 or less, the button and line01 keep their current
                // visibility; nothing here hides them.
                if (income > 0)
                {
                    fragment.btnDonationProfile.setVisibility(View.VISIBLE);
                    fragment.line01.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                Snackbar.make(fragment.container, fragment.context.getString(R.string.error_fetching_data), Snackbar.LENGTH_SHORT).show();
            }
        }
        catch (Exception e)
        {
            // A missing key or wrong type stops the rest of the block; views already set keep
            // their new values and the error is only logged.
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response)
    {
        Snackbar.make(fragment.container, fragment.context.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(fragment.context);
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", localBroadcast);
    }
}

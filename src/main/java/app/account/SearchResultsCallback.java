/*
 * Handles one page of search results for SearchFragment. Before reading the reply, it hides the
 * progress views, shows the list and clears loading. On code 200 with rows, it adds total_show to
 * resultCount, stores total_rows, appends the data array to the shared items and refreshes
 * genericAdapter. Zero rows show a not-found warning; other codes show the server message. onError
 * shows an authentication snackbar and sends BROADCAST_LOGOUT.
 */
package app.account;

import download.ApiClient;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import id.weldelin.kbk708660a.R;

import org.json.JSONObject;

import download.ApiCallback;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import util.AppLogger;

public final class SearchResultsCallback implements ApiCallback
{
    public final SearchFragment fragment;

    public SearchResultsCallback(SearchFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response)
    {
        try
        {
            fragment.progressLayout.setVisibility(View.GONE);
            fragment.progressBar.setVisibility(View.GONE);
            fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);

            // loading is cleared before parsing, so a malformed reply cannot leave the scroll
            // listener blocked.
            fragment.loading = false;
            int code = response.getInt("code");

            if (code == 200)
            {
                if (response.getInt("total_show") > 0)
                {
                    // Counts rows received so far; the scroll listener stops once this reaches the
                    // totalRows value.
                    fragment.resultCount += response.getInt("total_show");
                    // Example: a first page with total_show 20 and total_rows 45 gives resultCount
                    // 20. Pages of 20 and 5 then bring it to 45, and loading more stops.
                    fragment.totalRows = response.getInt("total_rows");
                    ApiClient.appendJsonArray(fragment.items, response.getJSONArray("data"));
                    fragment.genericAdapter.notifyDataSetChanged();
                }
                else
                {
                    // With no rows, the list shown above is hidden again, leaving only the
                    // warning.
                    fragment.warningLayout.setVisibility(View.VISIBLE);
                    fragment.warningText.setText(fragment.context.getString(R.string.search_not_found));
                    fragment.swipeRefreshLayout.setVisibility(View.GONE);
                }
            }
            else
            {
                fragment.warningLayout.setVisibility(View.VISIBLE);
                fragment.warningText.setText(response.getString("msg"));
                fragment.swipeRefreshLayout.setVisibility(View.GONE);
            }
        }
        catch (Exception e)
        {
            fragment.loading = false;
            // loading is cleared here as well, for failures raised before the reset above.
            AppLogger.logException(e, "[APP]");
        }
    }

    @Override
    public void onError(JSONObject response)
    {
        Snackbar.make(fragment.swipeRefreshLayout, fragment.context.getString(R.string.error_authentication), Snackbar.LENGTH_SHORT).show();
        LocalBroadcastManager localBroadcast = LocalBroadcastManager.getInstance(fragment.context);
        AppLogger.sendBroadcast("BROADCAST_LOGOUT", localBroadcast);
    }
}

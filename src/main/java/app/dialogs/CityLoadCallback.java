/*
 * Handles the city list response. On code 200 it copies the data array into a list of maps and
 * builds a selector bound to the city input. It then points the city button at that selector and
 * the submit button at the city confirm handler. Any other code, an exception while parsing, or an
 * error response closes the profile sheet.
 */
package app.dialogs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import download.ApiCallback;
import download.ApiClient;

public final class CityLoadCallback implements ApiCallback {

    public final ProfileCompletionDialog owner;

    public CityLoadCallback(ProfileCompletionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject responseObject) {
        try {
            int code = responseObject.getInt("code");
            // Only code 200 counts as success. For example, a response with code 404 skips all the
            // wiring and closes the sheet.
            if(code == 200) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                JSONArray jsonArray = responseObject.getJSONArray("data");
                // Fills the list in place, and the selector is given that same list.
                ApiClient.appendJsonArray(list, jsonArray);
                CustomAlertDialog selector = new CustomAlertDialog(
                        owner.context,
                        list,
                        owner.cityInput,
                        new CityCallback(this)
                );
                owner.cityButton.setOnClickListener(new CityDialogOpenListener(this, selector));
                // This replaces the earlier submit handler, so submit now confirms the city.
                owner.submitButton.setOnClickListener(new CityConfirmListener(this));
            } else {
                owner.self.dismiss();
            }
        } catch(Exception e) {
            // A missing code or data key throws JSONException, which ends up here and closes the
            // sheet, the same as a non-200 code.
            e.printStackTrace();
            owner.self.dismiss();
        }
    }

    /**
     * A failed request closes the sheet, as a refused one does.
     */
    @Override
    public final void onError(JSONObject responseObject) {
        owner.self.dismiss();
    }
}

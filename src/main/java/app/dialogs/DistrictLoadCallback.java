/*
 * Handles the district list response. On code 200 it copies the data array into a list of maps and
 * builds a selector bound to the sub-district input. It then points the sub-district button at
 * that selector and the submit button at the district confirm handler. Any other code, or an error
 * response, closes the profile sheet.
 */
package app.dialogs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import download.ApiCallback;
import download.ApiClient;

public final class DistrictLoadCallback implements ApiCallback {

    public final ProfileCompletionDialog owner;

    public DistrictLoadCallback(ProfileCompletionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject responseObject) {
        try {
            int code = responseObject.getInt("code");
            // Only code 200 counts as success. For example, code 500 skips the wiring and closes
            // the sheet.
            if(code == 200) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                JSONArray jsonArray = responseObject.getJSONArray("data");
                // Fills the list in place, and the selector is given that same list.
                ApiClient.appendJsonArray(list, jsonArray);
                CustomAlertDialog selector = new CustomAlertDialog(
                        owner.context,
                        list,
                        owner.subDistrictInput,
                        new DistrictCallback(this)
                );
                owner.subDistrictButton.setOnClickListener(new DistrictDialogOpenListener(this, selector));
                // This replaces the earlier submit handler, so submit now confirms the district.
                owner.submitButton.setOnClickListener(new DistrictConfirmListener(this));
            } else {
                owner.self.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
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

/*
 * Handles the province list response. On code 200 it copies the data array into a list of maps and
 * builds a selector bound to the province input. It then points the province button at that
 * selector and the submit button at the province confirm handler. Any other code, or an error
 * response, closes the profile sheet.
 */
package app.dialogs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import download.ApiCallback;
import download.ApiClient;

public final class ProvinceLoadCallback implements ApiCallback {

    public final ProfileCompletionDialog owner;

    public ProvinceLoadCallback(ProfileCompletionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject responseObject) {
        try {
            int code = responseObject.getInt("code");
            // Only code 200 counts as success. For example, code 401 skips the wiring and closes
            // the sheet.
            if(code == 200) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                JSONArray jsonArray = responseObject.getJSONArray("data");
                // Fills the list in place, and the selector is given that same list.
                ApiClient.appendJsonArray(list, jsonArray);
                CustomAlertDialog selector = new CustomAlertDialog(
                        owner.context,
                        list,
                        owner.provinceInput,
                        new ProvinceCallback(this)
                );
                owner.provinceButton.setOnClickListener(new ProvinceDialogOpenListener(this, selector));
                // This replaces the earlier submit handler, so submit now confirms the province.
                owner.submitButton.setOnClickListener(new ProvinceConfirmListener(this));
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

package app.dialogs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import download.ApiCallback;
import download.ApiClient;

/**
 * Handles the district list response: builds the selector and wires the district and confirm
 * buttons.
 */
public final class DistrictLoadCallback implements ApiCallback {

    public final AddressActivity owner;

    public DistrictLoadCallback(AddressActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(JSONObject responseObject) {
        try {
            int code = responseObject.getInt("code");
            // Other codes only dismiss the loading dialog.
            if(code == 200) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                JSONArray jsonArray = responseObject.getJSONArray("data");
                ApiClient.parseList(list, jsonArray);
                SelectorDialog selector = new SelectorDialog(
                        owner.context,
                        list,
                        owner.districtId,
                        new DistrictCallback(this)
                );
                owner.districtButton.setOnClickListener(new DistrictDialogOpenListener(this, selector));
                owner.confirmButton.setOnClickListener(new DistrictConfirmListener(this));
            } else {
                owner.loadingDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored.
     */
    @Override
    public final void onFailure(JSONObject responseObject) {

    }
}

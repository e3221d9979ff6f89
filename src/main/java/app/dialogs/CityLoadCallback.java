package app.dialogs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import download.ApiCallback;
import download.ApiClient;

/**
 * Handles the city list response: builds the selector and wires the city and confirm buttons.
 */
public final class CityLoadCallback implements ApiCallback {

    public final AddressActivity owner;

    public CityLoadCallback(AddressActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(JSONObject responseObject) {
        try {
            int code = responseObject.getInt("code");
            // Non-200 codes only dismiss the loading dialog.
            if(code == 200) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                JSONArray jsonArray = responseObject.getJSONArray("data");
                ApiClient.parseList(list, jsonArray);
                SelectorDialog selector = new SelectorDialog(
                        owner.context,
                        list,
                        owner.cityId,
                        new CityCallback(this)
                );
                owner.cityButton.setOnClickListener(new CityDialogOpenListener(this, selector));
                owner.confirmButton.setOnClickListener(new CityConfirmListener(this));
            } else {
                owner.loadingDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
            owner.loadingDialog.dismiss();
        }
    }

    /**
     * Failures are ignored; nothing is dismissed.
     */
    @Override
    public final void onFailure(JSONObject responseObject) {

    }
}

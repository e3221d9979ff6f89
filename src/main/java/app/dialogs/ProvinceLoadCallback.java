package app.dialogs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import download.ApiCallback;
import download.ApiClient;

/**
 * Handles the province list response: builds the selector and wires the province and confirm
 * buttons.
 */
public final class ProvinceLoadCallback implements ApiCallback {

    public final AddressActivity owner;

    public ProvinceLoadCallback(AddressActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(JSONObject responseObject) {
        try {
            int code = responseObject.getInt("code");
            // Any code other than 200 just dismisses the loading dialog with no message.
            if(code == 200) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                JSONArray jsonArray = responseObject.getJSONArray("data");
                ApiClient.parseList(list, jsonArray);
                SelectorDialog selector = new SelectorDialog(
                        owner.context,
                        list,
                        owner.provinceId,
                        new ProvinceCallback(this)
                );
                owner.provinceButton.setOnClickListener(new ProvinceDialogOpenListener(this, selector));
                // Replaces any earlier confirm listener, so the confirm button acts on the
                // province step from here on.
                owner.confirmButton.setOnClickListener(new ProvinceConfirmListener(this));
            } else {
                owner.loadingDialog.dismiss();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored; the loading dialog stays open.
     */
    @Override
    public final void onFailure(JSONObject responseObject) {

    }
}

/*
 * Takes the village list reply for ProfileCompletionDialog. On code 200 it builds a selector of
 * the villages and attaches open and confirm listeners to the dialog's buttons; a refusal or a
 * failed request closes the dialog.
 */
package app.dialogs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import download.ApiCallback;
import download.ApiClient;

/**
 * Handles the village list response: builds the selector and wires the village and confirm
 * buttons.
 */
public final class VillageLoadCallback implements ApiCallback {

    public final ProfileCompletionDialog owner;

    public VillageLoadCallback(ProfileCompletionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(JSONObject responseObject) {
        try {
            if (responseObject.getInt("code") == 200) {
                ArrayList<HashMap<String, String>> list = new ArrayList<>();
                // Each village becomes a map of its fields, with every value as text.
                ApiClient.appendJsonArray(list, responseObject.getJSONArray("data"));
                CustomAlertDialog selector = new CustomAlertDialog(owner.context, list, owner.wardInput, new VillageCallback(this));
                // The village and submit buttons are wired only after a successful reply; until
                // then they keep whatever listeners they had.
                owner.wardButton.setOnClickListener(new VillageDialogOpenListener(this, selector));
                owner.submitButton.setOnClickListener(new VillageConfirmListener(this));
            } else {
                owner.self.dismiss();
            }
        } catch (Exception e) {
            // A parse failure is only printed; the dialog stays open with its buttons unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(JSONObject responseObject) {
        owner.self.dismiss();
    }
}

/*
 * Keeps the chosen id on SignUp and finds its name among identityData's entries.
 */
package app.callbacks;

import app.dialogs.AreaCallback;

import id.weldelin.kbk708660a.main.SignUp;

import java.util.HashMap;

/**
 * The kind of identity chosen in IdentityFormDialog: kept, and named in its field.
 */
public final class SignUpIdentityListener implements AreaCallback {

    public final SignUp signUp;

    public SignUpIdentityListener(SignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public void onSelected(String id) {
        signUp.identityId = id;
        // The loop does not stop at a match, so with duplicate ids the last name wins. With no
        // match the id is kept but the field is left unchanged.
        for (HashMap<String, String> identity : signUp.identityData.getIdentities()) {
            if (identity.get("id").equals(id)) {
                signUp.identityInput.setText(identity.get("nama"));
                signUp.identityInput.setError(null);
            }
        }
    }
}

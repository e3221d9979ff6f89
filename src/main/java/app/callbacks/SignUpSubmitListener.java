/*
 * Handles the sign-up button. It checks the form fields and the retyped password, then posts the
 * new account as a multipart form through the screen's ApiClient, with the photo included only if
 * one was picked. The progress layout stays visible until a reply arrives, and the screen finishes
 * only on code 200.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;

import download.ApiCallback;
import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.SignUp;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Sends the new account (daftar) once every field holds what it should and the password is typed
 * the same twice; made, the screen closes back to Login.
 */
public final class SignUpSubmitListener implements View.OnClickListener, ApiCallback {

    public final SignUp signUp;

    public SignUpSubmitListener(SignUp signUp) {
        this.signUp = signUp;
    }

    @Override
    public void onClick(View view) {
        AwesomeValidation validation = new AwesomeValidation(ValidationStyle.BASIC);
        // The name needs at least one non-space character, so "  " fails and " Ana" passes.
        validation.addValidation(signUp.nameInput, "(?s)\\s*\\S.*", signUp.getString(R.string.warning_name));
        validation.addValidation(signUp.emailInput, "\\s*[^@\\s]+@[^@\\s]+\\.[^@\\s]+\\s*", signUp.getString(R.string.warning_email));
        validation.addValidation(signUp.identityInput, ".+", signUp.getString(R.string.warning_identity));
        // The password is not trimmed, so spaces count toward the six: "12345" fails and "12345 "
        // passes.
        validation.addValidation(signUp.passwordInput, ".{6,}", signUp.getString(R.string.warning_password_length));
        boolean valid = validation.validate();
        // This check runs after validate(), so its error shows together with the other fields'
        // errors instead of replacing them.
        if (!signUp.retypePasswordInput.getText().toString().equals(signUp.passwordInput.getText().toString())) {
            signUp.retypePasswordInput.setError(signUp.getString(R.string.warning_retype_password));
            valid = false;
        }
        if (!valid) {
            return;
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nama", signUp.nameInput.getText().toString().trim())
                .addFormDataPart("username", signUp.emailInput.getText().toString().trim())
                .addFormDataPart("password", signUp.passwordInput.getText().toString())
                .addFormDataPart("id_identitas", signUp.identityId);
        // The photo part is optional; the server gets one only after SignUpPhotoCallback has set
        // photoFile.
        if (signUp.photoFile != null) {
            body.addFormDataPart("photo", signUp.photoFile.getName(), RequestBody.create(signUp.photoFile, MediaType.parse("image/jpeg")));
        }
        signUp.progressLayout.setVisibility(View.VISIBLE);
        signUp.apiClient.post("https://library.example/api/wl/daftar", body.build(), this, null);
    }

    @Override
    public void onResponse(JSONObject response) {
        signUp.progressLayout.setVisibility(View.GONE);
        Toast.makeText(signUp, response.optString("msg"), Toast.LENGTH_SHORT).show();
        // On any other code the toast shows the server's msg and the form stays open for another
        // try.
        if (response.optInt("code") == 200) {
            signUp.finish();
        }
    }

    @Override
    public void onError(JSONObject response) {
        // A failed request is handled like a reply: the progress is hidden and whatever msg it
        // carries is shown.
        onResponse(response);
    }
}

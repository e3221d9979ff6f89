package app.callbacks;

import android.view.View;

import androidx.core.content.ContextCompat;

import id.weldelin.kbk708660a.R;
import id.weldelin.kbk708660a.main.Login;

/**
 * Marks the password field while it has focus: its frame, caption and icon turn to the primary
 * colour, and back when focus leaves.
 */
public final class PasswordFocusListener implements View.OnFocusChangeListener {

    public final Login login;

    public PasswordFocusListener(Login login) {
        this.login = login;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Caption and icon share one colour: primary dark while focused, dark gray otherwise.
        int colour = ContextCompat.getColor(login, hasFocus ? R.color.primary_dark_color : R.color.darkGray);
        // The frame swaps between the primary and plain cornered backgrounds, so losing focus
        // restores it exactly.
        login.passwordContainer.setBackgroundResource(hasFocus ? R.drawable.cornered_background_primary : R.drawable.cornered_background);
        login.passwordCaption.setTextColor(colour);
        login.passwordIcon.setColorFilter(colour);
    }
}

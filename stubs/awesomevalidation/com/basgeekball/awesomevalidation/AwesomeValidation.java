/*
 * Stand-in for the form validation library com.basgeekball:awesome-validation, which no registry
 * here serves. It has only the members this app calls, and does their work: each field's text is
 * matched against its pattern, and a field that fails shows its message as the field's error.
 */
package com.basgeekball.awesomevalidation;

import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class AwesomeValidation {

    private final List<EditText> fields = new ArrayList<>();
    private final List<Pattern> patterns = new ArrayList<>();
    private final List<String> messages = new ArrayList<>();

    /**
     * BASIC, the one style there is: errors show on the fields.
     */
    public AwesomeValidation(ValidationStyle style) {
    }

    public void addValidation(EditText field, String regex, String message) {
        fields.add(field);
        patterns.add(Pattern.compile(regex));
        messages.add(message);
    }

    /**
     * Whether every field matches its pattern; each one that does not shows its message.
     */
    public boolean validate() {
        boolean valid = true;
        for (int i = 0; i < fields.size(); i++) {
            boolean matches = patterns.get(i).matcher(fields.get(i).getText()).matches();
            // Errors go on the field whatever style was given, as the library's BASIC style does.
            fields.get(i).setError(matches ? null : messages.get(i));
            valid &= matches;
        }
        return valid;
    }
}

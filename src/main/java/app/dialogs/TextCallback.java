/*
 * Receives decoded text, as QrResultListener passes it after a scan.
 */
package app.dialogs;

public interface TextCallback {
	void onResult(String text);
}

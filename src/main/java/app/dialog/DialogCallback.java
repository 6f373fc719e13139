/*
 * Declares a marker type that adds nothing to ConfirmCallback beyond its own name.
 */
package app.dialog;

public interface DialogCallback extends ConfirmCallback {
}

/*
 * Checked exception for badge updates, carrying a message and optionally the exception that caused
 * it.
 */
package app.badge;

public class BadgeException extends Exception {

    public BadgeException(String message) {
        super(message);
    }

    public BadgeException(String message, Exception e) {
        super(message, e);
    }
}

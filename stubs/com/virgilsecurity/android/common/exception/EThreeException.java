// Stand-in for Virgil E3Kit (not served; Virgil cloud client).
package com.virgilsecurity.android.common.exception;

public class EThreeException extends RuntimeException {
    private final Description description;
    public EThreeException(Description description) { this(description, null); }
    public EThreeException(Description description, Throwable cause) {
        super(description.getMessage(), cause);
        this.description = description;
    }
    public Description getDescription() { return description; }
    /**
     * Only five descriptions exist here; the library defines many more.
     */
    public enum Description {
        USER_IS_ALREADY_REGISTERED("User is already registered"),
        USER_NOT_FOUND("Card for one or more of the identities was not found"),
        MISSING_PRIVATE_KEY("No private key on the device; register or restore it first"),
        VERIFICATION_FAILED("Signature of the message could not be verified"),
        DECRYPTION_FAILED("Message could not be decrypted");
        private final String message;
        Description(String message) { this.message = message; }
        public String getMessage() { return message; }
    }
}

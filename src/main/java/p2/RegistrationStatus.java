/*
 * Lists the states that a stored installation record moves through.
 */
package p2;

/**
 * The registration status of an installation.
 */
public enum RegistrationStatus {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}

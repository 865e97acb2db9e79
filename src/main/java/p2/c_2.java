package p2;

/**
 * The registration status of an installation.
 */
public enum c_2 {
    ATTEMPT_MIGRATION,
    NOT_GENERATED,
    UNREGISTERED,
    REGISTERED,
    REGISTER_ERROR
}

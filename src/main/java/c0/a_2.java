package c0;

/**
 * Marks the constructor of an atomic helper.
 */
public final class a_2 {
}

package base;

/**
 * Base of the shared single instances.
 */
public class BaseObject {
}

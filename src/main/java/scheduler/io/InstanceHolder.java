/*
 * Holds one shared instance of an otherwise empty `BaseObject` subclass.
 */
package scheduler.io;

import base.BaseObject;

public final class InstanceHolder
extends BaseObject {
    public static final InstanceHolder instance = new InstanceHolder();
}

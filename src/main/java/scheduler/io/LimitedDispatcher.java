/*
 * An empty `BaseItem` subclass that adds no fields or behaviour of its own.
 */
package scheduler.io;

import support.BaseItem;

public final class LimitedDispatcher
extends BaseItem {
}

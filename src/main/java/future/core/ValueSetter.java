package future.core;

import future.core.h_2;

/**
 * {@link Runnable} that sets the result of a source future as the value of its owner,
 * as long as the owner still holds this setter as its value.
 */
public final class ValueSetter implements Runnable {
  public final h_2 owner;
  public final c2.a_2 source;

  public ValueSetter(h_2 owner, c2.a_2 source) {
    this.owner = owner;
    this.source = source;
  }

  @Override
  public final void run() {
    // Another write has already replaced the value, so this setter must not overwrite it.
    if (owner.i != this) {
      // The owner's value no longer refers to this setter
      return;
    }

    Object valueToSet = h_2.f(source);
    // The compare-and-set from this setter to the result lets only one writer win, and only the
    // winner completes the future.
    if (h_2.n.e(owner, this, valueToSet)) {
      h_2.c(owner);
    }
  }
}

package future.core;

/**
 * {@link Runnable} that sets the result of a source future as the value of its owner,
 * as long as the owner still holds this setter as its value.
 */
public final class ValueSetter implements Runnable {
  public final SettableFuture owner;
  public final c2.ListenableFuture source;

  public ValueSetter(SettableFuture owner, c2.ListenableFuture source) {
    this.owner = owner;
    this.source = source;
  }

  @Override
  public final void run() {
    // Another write has already replaced the value, so this setter must not overwrite it.
    if (owner.value != this) {
      // The owner's value no longer refers to this setter
      return;
    }

    Object valueToSet = SettableFuture.getFutureValue(source);
    // The compare-and-set from this setter to the result lets only one writer win, and only the
    // winner completes the future.
    if (SettableFuture.ATOMIC_HELPER.casValue(owner, this, valueToSet)) {
      SettableFuture.complete(owner);
    }
  }
}

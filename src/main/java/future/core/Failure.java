package future.core;

import java.util.Objects;

/**
 * Holds the throwable with which a future has failed.
 */
public final class Failure {
  /**
   * A shared instance whose cause was created once.
   */
  public static final Failure FAILURE = new Failure(new f.CompletionFailure("Failure occurred while trying to finish a future.", 2));

  public final Throwable cause;

  public Failure(Throwable cause) {
    // cause is never null.
    Objects.requireNonNull(cause);
    this.cause = cause;
  }
}

package listener;

/**
 * Marks the listener of an ElectricView; the view hands its touches to the MainActivity behind it.
 */
public interface OnTapListener {
}

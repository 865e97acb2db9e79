/*
 * Declares a callback that is handed the MainActivity to act on.
 */
package actions;

import oblafen.electric.MainActivity;

/**
 * Work that runs on the activity once its sound and vibration have stopped.
 */
public interface ActivityAction {
    void perform(MainActivity activity);
}

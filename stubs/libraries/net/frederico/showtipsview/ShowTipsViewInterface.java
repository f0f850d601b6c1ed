// Stand-in for the ShowTipsView library, which no registry here serves (see README.md).
package net.frederico.showtipsview;

/**
 * Stand-in for the ShowTipsView library's callback (the library is not served here): called when
 * the tip's button is pressed.
 */
public interface ShowTipsViewInterface {
    void gotItClicked();
}

/*
 * Callback fired when the user taps a prompt's positive button.
 */
package com.ixronix.mpemr.complain.listeners;

public interface DialogActionListener {
    void onPositiveClick();
}

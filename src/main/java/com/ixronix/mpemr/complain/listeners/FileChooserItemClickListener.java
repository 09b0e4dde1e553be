/*
 * Tap callback for a file chooser item, giving position and view.
 */
package com.ixronix.mpemr.complain.listeners;

import android.view.View;

public interface FileChooserItemClickListener {
    void onFileChooserItemListener(int position, View view);
}

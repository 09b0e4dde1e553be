package com.ixronix.mpemr.complain.listeners;

import android.view.View;

/**
 * Item tap in a list, with the adapter position and the tapped view.
 */
public interface ComplainTypeItemClickListener {
    void onComplainTypeltItemListener(int position, View view);
}

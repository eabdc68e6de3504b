/*
 * Behaves exactly like LatestTextAdapter; only the class name differs.
 */
package com.allavia.aladabemagazine.Adapters;

import android.content.Context;

public class TextAdapter extends LatestTextAdapter {

    public TextAdapter(Context context) {
        super(context);
    }
}

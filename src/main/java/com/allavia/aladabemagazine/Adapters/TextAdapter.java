package com.allavia.aladabemagazine.Adapters;

import android.content.Context;

// Every text, in rows like the home screen's latest texts
public class TextAdapter extends LatestTextAdapter {

    public TextAdapter(Context context) {
        super(context);
    }
}

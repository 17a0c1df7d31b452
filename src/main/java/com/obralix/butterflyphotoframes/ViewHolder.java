/*
 * Plain holder class with a single package-private TextView field named cover.
 */
package com.obralix.butterflyphotoframes;

import android.widget.TextView;

class ViewHolder {
    TextView cover;
}

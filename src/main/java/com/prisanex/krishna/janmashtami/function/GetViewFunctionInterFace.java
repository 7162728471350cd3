/*
 * Fills a row for AdapaterMaster; convertView arrives already inflated, and the returned view is
 * the one shown.
 */
package com.prisanex.krishna.janmashtami.function;

import android.view.View;
import android.view.ViewGroup;

public interface GetViewFunctionInterFace {
    View getView(int i, View convertView, ViewGroup viewGroup);
}

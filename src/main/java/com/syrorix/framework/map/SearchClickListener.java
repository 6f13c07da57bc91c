/*
 * On click, reads the map panel's search text field and runs a location search with its text; an
 * empty field passes an empty string.
 */
package com.syrorix.framework.map;

import android.view.View;
import android.widget.EditText;

import com.syrorix.framework.Id;

final class SearchClickListener implements View.OnClickListener {
    final MapPanelView owner;

    SearchClickListener(MapPanelView mapPanelView) {
        this.owner = mapPanelView;
    }

    @Override
    public final void onClick(View view) {
        MapPanelView mapPanelView = this.owner;
        EditText editText = (EditText) mapPanelView.findViewById(Id.searchText);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText, "searchText");
        mapPanelView.searchLocation(editText.getText().toString());
    }
}

/*
 * Runs the map panel's location search from the keyboard: when the editor action is the IME search
 * action, the search field's current text is searched.
 */
package com.syrorix.framework.map;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.syrorix.framework.Id;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final MapPanelView owner;

    SearchEditorActionListener(MapPanelView mapPanelView) {
        this.owner = mapPanelView;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean isSearch = actionId == EditorInfo.IME_ACTION_SEARCH;
        if (isSearch) {
            MapPanelView mapPanelView = this.owner;
            EditText editText = (EditText) mapPanelView.findViewById(Id.searchText);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(editText, "searchText");
            mapPanelView.searchLocation(editText.getText().toString());
        }
        // Returns true only for the search action, consuming it; any other action, such as done or
        // next, is left to the default handling.
        return isSearch;
    }
}

/*
 * Names the panels a view can show, and the helper groups them. The three WhiteBoard values count
 * as white-board types, while GoogleMap and the two WhiteBoard map variants count as map types.
 */
package com.syrorix.framework.action;

public enum ViewType
{
    Camera,
    Chat,
    WhiteBoard,
    WhiteBoardMapView,
    WhiteBoardStreetView,
    GoogleMap,
    // The map panel's Street View layout (MapPanelView); no panel switch handles it.
    StreetView;

    /**
     * Shared helper instance; the marker argument is unused.
     */
    public static final ViewTypeHelper factory = new ViewTypeHelper(null);

    public static final class ViewTypeHelper
    {
        public final boolean isWhiteBoardType(ViewType viewType)
        {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(viewType, "c");

            // WhiteBoardMapView and WhiteBoardStreetView pass both checks, while Camera, Chat and
            // StreetView pass neither.
            if (viewType == ViewType.WhiteBoard) {
                return true;
            } else if (viewType == ViewType.WhiteBoardMapView) {
                return true;
            } else return viewType == ViewType.WhiteBoardStreetView;
        }

        public final boolean isMapType(ViewType viewType)
        {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(viewType, "c");

            if (viewType == ViewType.GoogleMap) {
                return true;
            } else if (viewType == ViewType.WhiteBoardMapView) {
                return true;
            } else return viewType == ViewType.WhiteBoardStreetView;
        }

        private ViewTypeHelper()
        {
        }

        public ViewTypeHelper(kotlin.jvm.internal.DefaultConstructorMarker marker)
        {
            this();
        }
    }

}

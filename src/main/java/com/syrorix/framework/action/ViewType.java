package com.syrorix.framework.action;

public enum ViewType
{
    Camera,
    Chat,
    WhiteBoard,
    WhiteBoardMapView,
    WhiteBoardStreetView,
    GoogleMap;

    public static final ViewTypeHelper factory = new ViewTypeHelper(null);

    public static final class ViewTypeHelper
    {
        /**
         * WhiteBoardMapView and WhiteBoardStreetView count as both whiteboard and map types.
         * Camera and Chat are neither.
         */
        public final boolean isWhiteBoardType(ViewType viewType)
        {
            d.g.b.j.b(viewType, "c");

            if (viewType == ViewType.WhiteBoard) {
                return true;
            } else if (viewType == ViewType.WhiteBoardMapView) {
                return true;
            } else return viewType == ViewType.WhiteBoardStreetView;
        }

        public final boolean isMapType(ViewType viewType)
        {
            d.g.b.j.b(viewType, "c");

            // GoogleMap is a map type but not a whiteboard type.
            if (viewType == ViewType.GoogleMap) {
                return true;
            } else if (viewType == ViewType.WhiteBoardMapView) {
                return true;
            } else return viewType == ViewType.WhiteBoardStreetView;
        }

        private ViewTypeHelper()
        {
        }

        public ViewTypeHelper(d.g.b.g marker)
        {
            this();
        }
    }

}

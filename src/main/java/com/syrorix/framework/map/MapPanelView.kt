/*
 * Hosts a Google MapView and a StreetViewPanoramaView in one FrameLayout, switching between them
 * and keeping a single draggable marker, a geocoded search box and GPS following in step with
 * events on AppEventBus. Local input (map taps, marker drags, search hits) goes through
 * placeMarker with notifyAll true, which sends the position through `service` and posts Position.
 * Positions from bus events or sensors use notifyAll false, so they are not sent or posted again.
 * `current` records the active view, and `service` mirrors `mapService` only while the handle
 * switch is on. The host forwards lifecycle calls through onSaveMapState, onResumeMap, onPause,
 * onDestroyMap and onMapLowMemory.
 */
package com.syrorix.framework.map

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import com.syrorix.framework.AppEventBus
import com.syrorix.framework.R
import com.syrorix.framework.action.AllowGesturesForMap
import com.syrorix.framework.action.LoadLatLng
import com.syrorix.framework.action.MapIdle
import com.syrorix.framework.action.Position
import com.syrorix.framework.action.Zoom
import com.syrorix.framework.action.MoveWhiteBoard
import com.syrorix.framework.action.LayoutStreetViewBoard
import com.syrorix.framework.action.MapCenter
import com.syrorix.framework.action.ReceiveClear
import com.syrorix.framework.action.ReceiveDrawPath
import com.syrorix.framework.action.ViewType
import com.syrorix.framework.action.StreetPosition
import com.syrorix.framework.action.Pov
import com.syrorix.framework.action.SwitchHandle
import com.syrorix.framework.action.UpdateCallStatus
import com.syrorix.framework.action.ViewChanged
import com.syrorix.framework.animation.hide
import com.syrorix.framework.animation.isVisible
import com.syrorix.framework.animation.setGone
import com.syrorix.framework.animation.show
import com.syrorix.framework.handlers.GoogleMapService
import com.syrorix.framework.model.MapType
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.rtc.CallState
import com.syrorix.framework.view.component.IconButtonView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.StreetViewPanorama
import com.google.android.gms.maps.StreetViewPanoramaView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.IOException

/*
 * Hosts the Google map and the Street View panorama with search, drawing and remote handle controls.
 */
class MapPanelView(context: Context) : FrameLayout(context) {
  /**
   * Service as last passed to setMapService, kept whatever the handle state; search (sendLoad) and
   * call-status handling use it directly.
   */
  private var mapService: GoogleMapService? = null
  /**
   * Either mapService or null, depending on the handle switch; placeMarker sends through it, so
   * while it is null local positions are only posted, not sent.
   */
  var service: GoogleMapService? = null

  var map: GoogleMap? = null

  var streetViewPanorama: StreetViewPanorama? = null
  /**
   * At most one marker exists; every placement removes this one before adding the next.
   */
  private var marker: Marker? = null
  /**
   * Together with isHandleOn, decides whether showMapLayout reveals the search bar.
   */
  private var searchEnabled = false
  /**
   * Makes startLocationUpdates register only once; stopLocationUpdates does not reset it, so later
   * start calls do nothing.
   */
  private var locationStarted = false

  /**
   * Active view, set by the buttons, on(ViewType) and setupMap; the GPS listener and the draw
   * badge branch on it.
   */
  var current = ViewType.Camera

  // Acquire a reference to the system Location Manager
  private val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

  val listener: LocationListener = object : LocationListener {

    override fun onProviderEnabled(provider: String?) {
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onLocationChanged(location: Location?) {
      val latLng = LatLng(location!!.latitude, location.longitude)
      // In Street View a fix moves the panorama and posts StreetPosition; otherwise the camera
      // centers on it at zoom 13, Position is posted, and the marker is placed silently so it
      // posts nothing more.
      if (current == ViewType.StreetView) {
        streetViewPanorama?.setPosition(latLng)
        AppEventBus.post(StreetPosition(latLng))
      } else {
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.Builder()
                .target(latLng)
                .zoom(13f)
                .build())
        map?.moveCamera(cameraUpdate)
        AppEventBus.post(Position(latLng))
        placeMarker(latLng, false)
      }
    }

    override fun onProviderDisabled(provider: String?) {
    }
  }

  /**
   * Order matters: inflate, request the async map and panorama, initialize Maps, then forward
   * onCreate with no saved state before any other MapView call; buttons are wired next and the
   * initial layout chosen last.
   */
  init {
    val layoutInflater = (context as FragmentActivity).layoutInflater
    layoutInflater.inflate(R.layout.google_map, this)
    (findViewById<FrameLayout>(R.id.googleMapRoot)).setOnClickListener { }

    (findViewById<MapView>(R.id.mapView)).getMapAsync(MapReadyCallback(this))
    (findViewById<StreetViewPanoramaView>(R.id.streetView)).getStreetViewPanoramaAsync { panorama ->
      streetViewPanorama = panorama
    }

    MapsInitializer.initialize(context)
    onMapCreated(null)

    (findViewById<IconButtonView>(R.id.changeMap)).setOnClickListener {
      // On phones changeMap always returns to the map; on tablets it toggles between Camera and
      // StreetView.
      if (!DeviceInfo.instance.isTablet) {
        current = ViewType.Camera
        AppEventBus.post(ViewType.Camera)
        showMapLayout()
        setupMap()
      }
      else if (current == ViewType.Camera) {
        current = ViewType.StreetView
        AppEventBus.post(ViewType.StreetView)
        showStreetViewLayout()
        setupStreetView()
      } else {
        current = ViewType.Camera
        AppEventBus.post(ViewType.Camera)
        showMapLayout()
        setupMap()
      }
    }

    findViewById<IconButtonView>(R.id.changeStreetView).setOnClickListener {
      current = ViewType.StreetView
      AppEventBus.post(ViewType.StreetView)
      showStreetViewLayout()
      setupStreetView()
    }

    // While the search bar is visible the button acts as changeMap; otherwise it opens the
    // overlay, focuses it and forces the keyboard up.
    findViewById<IconButtonView>(R.id.search).setOnClickListener {
      if (findViewById<LinearLayout>(R.id.searchWrapper).isVisible()) {
        findViewById<IconButtonView>(R.id.changeMap).performClick()
      } else {
        showSearchOverlay()
        findViewById<LinearLayout>(R.id.searchWrapper).requestFocus()
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
      }
    }

    // Only the IME search action runs a lookup; returning false leaves other actions to default
    // handling.
    findViewById<EditText>(R.id.searchText).setOnEditorActionListener { textView, actionId, keyEvent ->
      val handled = if (actionId == EditorInfo.IME_ACTION_SEARCH) {
        searchLocation(findViewById<EditText>(R.id.searchText).text.toString())
        true
      } else {
        false
      }

      handled
    }

    // Sets Camera before delegating to CameraClickListener, then restores the map layout and its
    // listeners.
    findViewById<IconButtonView>(R.id.close).setOnClickListener{
      current = ViewType.Camera
      CameraClickListener(this).onClick(it)
      showMapLayout()
      setupMap()
    }

    findViewById<IconButtonView>(R.id.draw).setOnClickListener(MapModeClickListener(this))

    findViewById<Switch>(R.id.handleSwitch).setOnClickListener(HandleSwitchClickListener(this))

    // Runs the changeMap handler with current == Camera: a phone ends in the map layout, while a
    // tablet toggles into Street View.
    findViewById<IconButtonView>(R.id.changeMap).performClick()
    (findViewById<TextView>(R.id.drawNotification)).hide()
    // Sizes and positions the panorama once at startup; LayoutStreetViewBoard redoes it later.
    layoutStreetView()

    (findViewById<RelativeLayout>(R.id.mapViewOverlay)).setOnClickListener { }
  }

  /**
   * changeStreetView is hidden and then shown, so it ends visible. The search bar is shown only
   * when the handle is visible or search is enabled, and is otherwise left as it was.
   */
  fun showMapLayout() {
    (findViewById<MapView>(R.id.mapView)).show()
    (findViewById<StreetViewPanoramaView>(R.id.streetView)).hide()
    (findViewById<IconButtonView>(R.id.changeStreetView)).hide()
    if (isHandleOn() || searchEnabled) {
      (findViewById<LinearLayout>(R.id.searchWrapper)).show()
    }
    (findViewById<IconButtonView>(R.id.changeStreetView)).show()
    (findViewById<IconButtonView>(R.id.changeMap)).hide()
    (findViewById<FrameLayout>(R.id.drawButtonWrapper)).hide()
  }

  /**
   * Mirror of showMapLayout: changeMap and the draw button end visible, and the search bar is
   * hidden only when the handle is visible or search is enabled.
   */
  fun showStreetViewLayout() {
    (findViewById<MapView>(R.id.mapView)).hide()
    (findViewById<StreetViewPanoramaView>(R.id.streetView)).show()
    (findViewById<IconButtonView>(R.id.changeStreetView)).show()
    if (isHandleOn() || searchEnabled) {
      (findViewById<LinearLayout>(R.id.searchWrapper)).hide()
    }
    (findViewById<IconButtonView>(R.id.changeStreetView)).hide()
    (findViewById<IconButtonView>(R.id.changeMap)).show()
    (findViewById<FrameLayout>(R.id.drawButtonWrapper)).show()
  }

  /**
   * Panning is disabled. Each call replaces both listeners: a panorama move places the marker
   * silently and posts StreetPosition, and a camera change posts ViewChanged.
   */
  fun setupStreetView() {
    streetViewPanorama?.apply {
      setPanningGesturesEnabled(false)
      setOnStreetViewPanoramaChangeListener {
        it?.position?.let { position ->
          placeMarker(position, false)
          AppEventBus.post(StreetPosition(position))
        }
      }
      setOnStreetViewPanoramaCameraChangeListener {
        AppEventBus.post(ViewChanged(it))
      }
    }
  }

  /**
   * Applies a plain normal map with no traffic, location or built-in controls, then installs the
   * idle, tap and drag listeners; each call replaces the earlier ones.
   */
  fun setupMap() {
    map?.apply {
      mapType = GoogleMap.MAP_TYPE_NORMAL
      isTrafficEnabled = false
      isMyLocationEnabled = false

      uiSettings.apply {
        isZoomControlsEnabled = false
        isCompassEnabled = false
        isMyLocationButtonEnabled = false
      }

      setOnCameraIdleListener {
        // On each idle the panorama jumps to the nearest panorama within this search radius (in
        // meters) of the map center.
        streetViewPanorama?.setPosition(map?.cameraPosition?.target, 100000000)
      }

      setOnMapClickListener {
        // Posts Position, then placeMarker with the default notifyAll, which sends the position
        // through service.
        AppEventBus.post(Position(it))
        placeMarker(it)
      }

      // Drag start and drag end both re-place the marker at the dragged point and broadcast it;
      // intermediate drag steps are ignored.
      setOnMarkerDragListener(object : GoogleMap.OnMarkerDragListener {
        override fun onMarkerDragEnd(marker: Marker?) {
          placeMarker(marker!!.position)
          AppEventBus.post(Position(marker.position))
        }

        override fun onMarkerDragStart(marker: Marker?) {
          placeMarker(marker!!.position)
          AppEventBus.post(Position(marker.position))
        }

        override fun onMarkerDrag(marker: Marker?) {
        }
      })
    }
    // Starts each map setup with no marker and resets current to Camera.
    removeMarker()
    current = ViewType.Camera
  }

  /**
   * With notifyAll false, nothing is sent or posted. Positions that arrive from events or sensors
   * use false, so handling them does not post another Position.
   */
  fun placeMarker(latLng: LatLng, notifyAll: Boolean = true) {
    // Removing first keeps a single marker.
    removeMarker()
    // With no map, addMarker is not called and marker stays null, but notifyAll still sends and
    // posts.
    marker = map?.addMarker(MarkerOptions()
            .position(latLng)
            .draggable(true)
    )

    if (notifyAll) {
      service?.sendPosition(latLng)
      AppEventBus.post(Position(latLng))
    }
  }

  /**
   * The keyboard is hidden only while searchText is attached to a window, since it needs a window
   * token.
   */
  fun searchLocation(location: String) {
    // Hide keyboard
    if (findViewById<EditText>(R.id.searchText).windowToken != null) {
      (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
              .hideSoftInputFromWindow(findViewById<EditText>(R.id.searchText).windowToken,
                      InputMethodManager.HIDE_NOT_ALWAYS)
    }

    val geocoder = Geocoder(context)
    // At most one result is requested. No match gives an empty list, and the map, marker and
    // listeners stay unchanged.
    // A failed lookup (offline, or the geocoder's service failing) counts as no match.
    (try { geocoder.getFromLocationName(location, 1) } catch (e: IOException) { null })?.firstOrNull()?.let {
      val latLng = LatLng(it.latitude, it.longitude)
      // On a hit it posts LoadLatLng, places the marker with notify (sending and posting
      // Position), then calls sendLoad on mapService whether or not the handle is on.
      AppEventBus.post(LoadLatLng(latLng))
      placeMarker(latLng)
      mapService?.sendLoad(latLng)
    }
  }

  /**
   * Worked example: a 1080x1920 display gives max 1920, width 1920/3*4 = 2560, height 1920, left
   * margin (1080-2560)/2 = -740. Integer division runs first, so 1000 gives 333*4 = 1332.
   */
  private fun layoutStreetView() {
    // Prepare StreetView with proper sizes
    val size = DeviceInfo.instance.getDisplaySize(context)
    val maxSquareDimension = size.x.coerceAtLeast(size.y)
    val streetViewWidth = maxSquareDimension / 3 * 4 // 4:3 width for the larger screen dimension
    val streetViewHeight = maxSquareDimension
    val layoutParams = FrameLayout.LayoutParams(streetViewWidth, streetViewHeight)
    findViewById<StreetViewPanoramaView>(R.id.streetView).layoutParams = layoutParams

    // Center horizontally and shift up by the header height
    val leftMargin = (size.x - streetViewWidth) / 2
    // The negative margin raises the panorama by the header height.
    val topMargin = -context.resources.getDimension(R.dimen.heahder_height).toInt()

    (findViewById<StreetViewPanoramaView>(R.id.streetView)).layoutParams = layoutParams.apply {
      this.leftMargin = leftMargin
      this.topMargin = topMargin
    }
  }

  /**
   * Setting isChecked from code does not run the click listener on the switch, so service is not
   * updated here.
   */
  fun showSearchOverlay() {
    (findViewById<Switch>(R.id.handleSwitch)).show()
    (findViewById<Switch>(R.id.handleSwitch)).isChecked = true
    (findViewById<LinearLayout>(R.id.searchWrapper)).show()
    (findViewById<RelativeLayout>(R.id.mapViewOverlay)).setGone()
  }

  /**
   * Reads the switch at call time; later handle changes update service through on(SwitchHandle).
   */
  fun setMapService(mapService: GoogleMapService?) {
    this.mapService = mapService
    // service mirrors it while the handle is switched on (showSearchOverlay switches it on)
    service = if ((findViewById<Switch>(R.id.handleSwitch)).isChecked) mapService else null
  }

  fun getMapService(): GoogleMapService? = mapService

  /**
   * Both views need onCreate forwarded before any other lifecycle call.
   */
  fun onMapCreated(savedInstanceState: Bundle?) {
    (findViewById<MapView>(R.id.mapView))
            .onCreate(savedInstanceState)
    (findViewById<StreetViewPanoramaView>(R.id.streetView))
            .onCreate(savedInstanceState)
  }

  private fun requestLocationUpdates() {
    // GPS fixes arrive with no minimum interval, but only after at least 200 meters of movement.
    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 200f, listener)
  }

  fun startLocationUpdates() {
    if (locationStarted) return
    locationStarted = true
    requestLocationUpdates()
  }

  fun stopLocationUpdates() {
    locationManager.removeUpdates(listener)
  }

  fun onSaveMapState(outState: Bundle?) {
    (findViewById<MapView>(R.id.mapView))
            .onSaveInstanceState(outState)
    (findViewById<StreetViewPanoramaView>(R.id.streetView))
            .onSaveInstanceState(outState)
  }

  /**
   * Resuming also ends GPS updates, and locationStarted keeps startLocationUpdates from restarting
   * them.
   */
  fun onResumeMap() {
    findViewById<MapView>(R.id.mapView)
            .onResume()
    findViewById<StreetViewPanoramaView>(R.id.streetView)
            .onResume()
    stopLocationUpdates()
  }

  fun onPause() {
    (findViewById<MapView>(R.id.mapView))
            .onPause()
    (findViewById<StreetViewPanoramaView>(R.id.streetView))
            .onPause()
  }

  fun onStop() {
  }

  fun onDestroyMap() {
    findViewById<MapView>(R.id.mapView)
            .onDestroy()
    (findViewById<StreetViewPanoramaView>(R.id.streetView))
            .onDestroy()
  }

  fun onMapLowMemory() {
    findViewById<MapView>(R.id.mapView)
            .onLowMemory()
    (findViewById<StreetViewPanoramaView>(R.id.streetView))
            .onLowMemory()
  }

  private fun removeMarker() {
    marker?.remove()
    marker = null
  }

  @Subscribe
  fun on(e: LoadLatLng) {
    val latLng = e.latLng

    stopLocationUpdates()

    val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(latLng, 13f))
    map?.moveCamera(cameraUpdate)

    placeMarker(latLng, false)
    on(Position(latLng))
  }

  /**
   * Checks visibility, not the checked state: showSearchOverlay makes the switch visible and
   * setSearchEnabled makes it gone.
   */
  private fun isHandleOn(): Boolean {
    return findViewById<Switch>(R.id.handleSwitch).isVisible()
  }

  @Subscribe
  fun on(e: SwitchHandle) {
    (findViewById<Switch>(R.id.handleSwitch)).isChecked = e.to
    (findViewById<TextView>(R.id.handleSwitchText)).text =
            if ((e.to)) "ON" else "OFF"
    // Sending follows the handle: on routes through mapService, off stops sending.
    service = if (e.to) mapService else null
    // The overlay is toggled only while the switch itself is hidden; with it visible, the overlay
    // is left as it is.
    if (!isHandleOn()) {
      if (e.to) {
        (findViewById<RelativeLayout>(R.id.mapViewOverlay)).setGone()
      } else {
        (findViewById<RelativeLayout>(R.id.mapViewOverlay)).show()
      }
    }
    // If the panorama is showing it is hidden, and on the main thread it moves to the map center
    // within a wide search radius.
    if ((findViewById<StreetViewPanoramaView>(R.id.streetView)).isVisible()) {
      (findViewById<StreetViewPanoramaView>(R.id.streetView)).hide()
      GlobalScope.launch(Dispatchers.Main) {
        this@MapPanelView.streetViewPanorama?.setPosition(map?.cameraPosition?.target, 1000000)
      }
    }
  }

  @Subscribe
  fun on(e: UpdateCallStatus) {
    // Map handlers are registered only when the call enters InCall; other states do nothing.
    if (CallState.InCall == e.callStatus) {
      mapService?.registerMapHandlers()
    }
  }

  @Subscribe
  fun on(e: MapCenter) {
    // Moves the target and keeps the current zoom; on(Zoom) does the reverse and keeps the target.
    val latLng = e.latLng
    val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.fromLatLngZoom(latLng, map!!.cameraPosition.zoom))
    map?.moveCamera(cameraUpdate)
  }

  @Subscribe
  fun on(e: Zoom) {

    val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition.fromLatLngZoom(map!!.cameraPosition.target, e.zoom))
    map?.moveCamera(cameraUpdate)
  }

  @Subscribe
  fun on(e: MapIdle) {
  }

  @Subscribe
  fun on(e: AllowGesturesForMap) {
    // Also snaps the marker silently to the panorama's location; with no location loaded, the
    // marker stays as it was.
    streetViewPanorama?.setPanningGesturesEnabled(e.enable)

    val position = streetViewPanorama?.location?.position
    if (position != null) {
      placeMarker(position, false)
    }
  }

  @Subscribe
  fun on(e: Position) {
    // Remote positions move the panorama and marker without sending or posting.
    streetViewPanorama?.setPosition(e.latLng)
    placeMarker(e.latLng, false)
  }

  @Subscribe
  fun on(e: Pov) {
    // The zoom is shifted down by one, so an incoming 2 becomes 1; a duration of 0 jumps without
    // animation.
    streetViewPanorama?.animateTo(StreetViewPanoramaCamera.Builder()
            .zoom(e.zoom - 1)
            .bearing(e.heading)
            .tilt(e.pitch)
            .build(), 0)
  }

  @Subscribe
  fun on(e: MoveWhiteBoard) {
    // Example: screen width 1080 and board width 2560 give minLeft -1480. From margin -740, x =
    // -900 gives -1640, clamped to -1480; x = +1000 gives 260, clamped to 0. So a board wider than
    // the screen always covers it horizontally.
    val size = DeviceInfo.instance.getDisplaySize(context)
    val streetViewWidth = findViewById<StreetViewPanoramaView>(R.id.streetView).layoutParams.width
    val minLeft = size.x - streetViewWidth
    val layoutParams = findViewById<StreetViewPanoramaView>(R.id.streetView).layoutParams as FrameLayout.LayoutParams
    (findViewById<StreetViewPanoramaView>(R.id.streetView)).layoutParams = layoutParams.apply {
      // x is added to the current margin, so successive events accumulate before being
      // clamped.
      leftMargin += e.x
      if (leftMargin > 0) {
        leftMargin = 0
      }
      if (leftMargin < minLeft) {
        leftMargin = minLeft
      }
    }
  }

  @Subscribe
  fun on(e: ReceiveClear) {
    // Shows the "N" badge only for street-view board events that arrive while the street-view
    // whiteboard is not the active view; ReceiveDrawPath does the same.
    if (current != ViewType.WhiteBoardStreetView && e.board == MapType.STREET_VIEW) {
      (findViewById<TextView>(R.id.drawNotification)).show()
      (findViewById<TextView>(R.id.drawNotification)).text = "N"
    }
  }

  @Subscribe
  fun on(e: ReceiveDrawPath) {
    if (current != ViewType.WhiteBoardStreetView && e.board == MapType.STREET_VIEW) {
      (findViewById<TextView>(R.id.drawNotification)).show()
      (findViewById<TextView>(R.id.drawNotification)).text = "N"
    }
  }

  @Subscribe
  fun on(e: LayoutStreetViewBoard) {
    layoutStreetView()
  }

  @Subscribe
  fun on(e: ViewType) {
    // Adopts the posted view; entering WhiteBoardStreetView clears the badge because those
    // drawings are now on screen.
    current = e
    if (current == ViewType.WhiteBoardStreetView) {
      (findViewById<TextView>(R.id.drawNotification)).hide()
    }
  }

  /**
   * Makes the switch gone, so isHandleOn becomes false. It hides the search bar and shows the
   * overlay, then showMapLayout shows search again only if enabled. The map layout is shown even
   * when current is StreetView, and current is not changed.
   */
  fun setSearchEnabled(searchEnabled: Boolean) {
    (findViewById<Switch>(R.id.handleSwitch)).setGone()
    (findViewById<LinearLayout>(R.id.searchWrapper)).hide()
    (findViewById<RelativeLayout>(R.id.mapViewOverlay)).show()
    this.searchEnabled = searchEnabled
    showMapLayout()
  }
}

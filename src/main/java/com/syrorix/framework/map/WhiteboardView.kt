/*
 * Shows a movable whiteboard larger than the screen, keeping one drawing bitmap per MapType and
 * displaying the current one in a single ImageView inside the board frame. Bus events drive it:
 * strokes and backgrounds paint into the cached bitmaps, then refreshImage puts the current
 * board's bitmap on screen. Moves shift the board's negative margins within the display bounds,
 * and each move or centering updates the arrow colours. A transparency seek bar fades in and out
 * and sets the alpha of the board and its background. The board must be sized before any bitmap is
 * created, because every blank bitmap takes its size from the board's layout params.
 */
package com.syrorix.framework.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import com.daimajia.easing.Glider
import com.daimajia.easing.Skill
import com.syrorix.framework.DrawableIds
import com.syrorix.framework.Id
import com.syrorix.framework.R
import com.syrorix.framework.action.ChangeWhiteBoard
import com.syrorix.framework.action.ConfigChanged
import com.syrorix.framework.action.MoveWhiteBoard
import com.syrorix.framework.action.LayoutStreetViewBoard
import com.syrorix.framework.action.ReceiveActivityResult
import com.syrorix.framework.action.ReceiveClear
import com.syrorix.framework.action.ReceiveDrawPath
import com.syrorix.framework.action.UpdateCallStatus
import com.syrorix.framework.action.ViewType
import com.syrorix.framework.action.WhiteBoardBackground
import com.syrorix.framework.animation.hide
import com.syrorix.framework.animation.setGone
import com.syrorix.framework.animation.show
import com.syrorix.framework.handlers.WhiteboardMessenger
import com.syrorix.framework.model.DrawPath
import com.syrorix.framework.model.MapType
import com.syrorix.framework.network.DeviceInfo
import com.syrorix.framework.rtc.CallState
import com.syrorix.framework.view.component.IconButtonView
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.util.Timer

class WhiteboardView(context: Context) : FrameLayout(context) {
    
    /**
     * Bitmaps are created lazily per board and stay in this map until resetBitmap replaces one or
     * clearBitmapCache recycles all of them.
     */
    private val bitmapCache = HashMap<MapType, Bitmap>()
    var imageView: ImageView? = null
    var service: WhiteboardMessenger? = null
    var drawPathList = ArrayList<DrawPath>()
    var currentPath = DrawPath()
    var current = MapType.DEFAULT
    /**
     * A seek value out of 100, so the default of 50 gives the board and background an alpha of
     * 0.5.
     */
    private val defaultProgress = 50
    var timer: Timer? = null
    
    /**
     * Creates a blank bitmap on the first request for a board. Its size is the board's layout size
     * at that moment, so a later resize does not change bitmaps that already exist.
     */
    fun getOrCreateBitmap(board: MapType): Bitmap {
        return bitmapCache.getOrPut(board) { createBlankBitmap() }
    }
    
    private fun setArrowEnabled(view: IconButtonView, enabled: Boolean) {
        view.setTextColorResource(if (enabled) R.color.enable_arrow else R.color.disable_arrow)
    }
    
    /**
     * Each arrow gets an opposite-signed pair: up (0,1), down (0,-1), left (1,0), right (-1,0).
     */
    private fun createArrowTouchListener(horizontal: Int, vertical: Int): View.OnTouchListener {
        return SeekTouchListener(this, horizontal, vertical)
    }
    
    /**
     * Inflation must come first because initBoard and setupListeners look up views by id.
     * initBoard sizes the board before showing the default board, so its first bitmap gets the
     * right size.
     */
    init {
        val activity = context as FragmentActivity
        activity.layoutInflater.inflate(R.layout.whiteboard, this)
        initBoard()
        setupListeners()
    }

    fun disableCapture() {
        val capture = findViewById<IconButtonView>(Id.capture)
        capture.setGone()
    }

    fun enableCapture() {
        val capture = findViewById<IconButtonView>(Id.capture)
        capture.show()
    }

    fun attachService(service: WhiteboardMessenger?) {
        this.service = service
    }
    
    /**
     * The board is at least as large as the display, so both limits are zero or negative.
     * Centering halves them; for example, a 1920x1080 display and a 2560x1920 board give limits
     * (-640, -840) and margins (-320, -420).
     */
    fun centerBoard() {
        val displaySize = DeviceInfo.instance.getDisplaySize(context)
        val boardParams = findViewById<FrameLayout>(Id.board).layoutParams
        val maxLeftMargin = displaySize.x - boardParams.width
        val maxTopMargin = displaySize.y - boardParams.height
        
        val params = findViewById<FrameLayout>(Id.board).layoutParams as RelativeLayout.LayoutParams
        val targetLeft = maxLeftMargin / 2
        val targetTop = maxTopMargin / 2
        
        params.leftMargin = targetLeft
        params.topMargin = targetTop
        findViewById<FrameLayout>(Id.board).layoutParams = params
        updateArrowStates()
    }
    
    /**
     * An arrow is dimmed once its margin reaches the limit in that direction: 0 for left and up,
     * the negative maximum for right and down.
     */
    private fun updateArrowStates() {
        val displaySize = DeviceInfo.instance.getDisplaySize(context)
        val boardParams = findViewById<FrameLayout>(Id.board).layoutParams
        val maxLeftMargin = displaySize.x - boardParams.width
        val maxTopMargin = displaySize.y - boardParams.height
        
        val params = findViewById<FrameLayout>(Id.board).layoutParams as RelativeLayout.LayoutParams
        
        setArrowEnabled(findViewById(Id.leftArrow), params.leftMargin != 0)
        setArrowEnabled(findViewById(Id.rightArrow), params.leftMargin != maxLeftMargin)
        setArrowEnabled(findViewById(Id.upArrow), params.topMargin != 0)
        setArrowEnabled(findViewById(Id.downArrow), params.topMargin != maxTopMargin)
    }
    
    /**
     * Fades the seek panel from alpha 1 to 0 over 400 ms with a quadratic ease-out curve. The
     * attached listener runs once the animation ends.
     */
    fun hideSeekBar() {
        val easingType = Skill.QuadEaseOut
        findViewById<IconButtonView>(Id.transparency).setIconBackground(DrawableIds.icon_gray)
        AnimatorSet().run {
            val fadeOut = ObjectAnimator.ofFloat(findViewById<FrameLayout>(Id.seekContainer), "alpha", 1f, 0f)
            Glider.glide(easingType, 400f, fadeOut)
            playTogether(fadeOut)
            setDuration(400)
            addListener(SeekAnimationListener(this@WhiteboardView, easingType, 400f))
            start()
        }
    }
    
    private fun setupListeners() {
        setOnClickListener(PlaceholderClickListener.instance)
        
        findViewById<IconButtonView>(Id.clear).setOnClickListener(ClearClickListener(this))
        findViewById<IconButtonView>(Id.save).setOnClickListener(SaveClickListener(this))
        findViewById<IconButtonView>(Id.capture).setOnClickListener(CaptureClickListener.instance)
        findViewById<IconButtonView>(Id.close).setOnClickListener(ModeToggleListener(this))
        
        findViewById<FrameLayout>(Id.seekContainer).setOnClickListener(PanelClickListener(this))
        findViewById<LinearLayout>(Id.seekBalloon).setOnClickListener(NoOpClickListener.INSTANCE)
        findViewById<IconButtonView>(Id.transparency).setOnClickListener(SeekToggleListener(this))
        findViewById<SeekBar>(Id.seek).setOnSeekBarChangeListener(AlphaSeekListener(this))
        findViewById<SeekBar>(Id.seek).bringToFront()
        
        // The seek panel starts hidden, so the transparency button's first tap finds it closed.
        findViewById<FrameLayout>(Id.seekContainer).hide()

        findViewById<IconButtonView>(Id.upArrow).setOnTouchListener(createArrowTouchListener(0, 1))
        findViewById<IconButtonView>(Id.leftArrow).setOnTouchListener(createArrowTouchListener(1, 0))
        findViewById<IconButtonView>(Id.rightArrow).setOnTouchListener(createArrowTouchListener(-1, 0))
        findViewById<IconButtonView>(Id.downArrow).setOnTouchListener(createArrowTouchListener(0, -1))
    }

    private fun initBoard() {
        val params = findViewById<FrameLayout>(Id.board).layoutParams
        val displaySize = DeviceInfo.instance.getDisplaySize(context)
        val width = displaySize.x
        val height = displaySize.y
        // Uses the longer display side, so the board gets the same size in either orientation.
        val longSide = if (width > height) width else height

        // 4:3 board sized from the longer side of the display
        params.width = longSide / 3 * 4
        // For example, a longer side of 1920 gives 1920 / 3 * 4 = 2560 wide by 1920 high. Integer
        // division truncates before the multiply.
        params.height = longSide

        findViewById<FrameLayout>(Id.board).setOnTouchListener(BoardTouchListener(this, params))

        // Selects the default board and shows its arrows. Its bitmap is created here at the size
        // set just above.
        on(ChangeWhiteBoard(MapType.DEFAULT, true))
        centerBoard()
        // Stores the board size as the shared default path size. WhiteBoardBackground later scales
        // background images to this size.
        DrawPath.PathDefaults.DefaultPathSize.size.x = params.width.toFloat()
        DrawPath.PathDefaults.DefaultPathSize.size.y = params.height.toFloat()
    }

    /**
     * Shows the panel before the fade, so the 0 to 1 alpha animation over 400 ms is visible.
     */
    fun showSeekBar() {
        val easingType = Skill.QuadEaseIn
        findViewById<FrameLayout>(Id.seekContainer).show()
        findViewById<IconButtonView>(Id.transparency).setIconBackground(DrawableIds.icon_black)
        AnimatorSet().run {
            val fadeIn = ObjectAnimator.ofFloat(findViewById<FrameLayout>(Id.seekContainer), "alpha", 0f, 1f)
            Glider.glide(easingType, 400f, fadeIn)
            playTogether(fadeIn)
            addListener(AnimationEndListener(this@WhiteboardView, easingType, 400f))
            setDuration(400)
            start()
        }
    }

    /**
     * ARGB_8888 at the full board size, so each cached board uses width × height × 4 bytes.
     */
    private fun createBlankBitmap(): Bitmap {
        val params = findViewById<FrameLayout>(Id.board).layoutParams
        return Bitmap.createBitmap(params.width, params.height, Bitmap.Config.ARGB_8888)
    }
    
    /**
     * Builds the ImageView only when none exists. MATRIX scale type draws the bitmap unscaled from
     * the top-left corner, so bitmap pixels line up with board coordinates.
     */
    private fun refreshImage() {
        val image = imageView ?: run {
            val newImage = ImageView(context).apply {
                scaleType = ImageView.ScaleType.MATRIX
                // The ImageView is reused until releaseImage drops it; later refreshes only swap the bitmap.
                this@WhiteboardView.findViewById<FrameLayout>(Id.board).addView(this)
            }
            imageView = newImage
            newImage
        }
        image.setImageBitmap(getOrCreateBitmap(current))
    }
    
    /**
     * The old bitmap is recycled before the blank one replaces it in the map.
     */
    private fun resetBitmap(board: MapType) {
        bitmapCache[board]?.recycle()
        bitmapCache[board] = createBlankBitmap()
    }

    /**
     * Recycles every cached bitmap and empties the map, so the next getOrCreateBitmap starts from
     * a blank bitmap.
     */
    fun clearBitmapCache() {
        bitmapCache.forEach { (_, bitmap) -> bitmap.recycle() }
        bitmapCache.clear()
    }
    
    fun releaseImage() {
        // The image view is dropped with its picture; the current board is shown in a new one.
        val released = imageView
        imageView = null
        findViewById<FrameLayout>(Id.board).removeView(released)
        // Clearing the removed view's drawable is posted to the main dispatcher. It runs after
        // this call returns, not inline.
        GlobalScope.launch(Dispatchers.Main) { released?.setImageDrawable(null) }
        refreshImage()
    }
    
    /**
     * Adds the event's offset to the board margins, then clamps each margin to the range from its
     * negative limit up to 0. With a -640 limit, a left margin of -600 moved by -100 becomes -640.
     */
    @Subscribe
    fun on(e: MoveWhiteBoard) {
        val displaySize = DeviceInfo.instance.getDisplaySize(context)
        val boardParams = findViewById<FrameLayout>(Id.board).layoutParams
        val maxLeftMargin = displaySize.x - boardParams.width
        val maxTopMargin = displaySize.y - boardParams.height

        val params = findViewById<FrameLayout>(Id.board).layoutParams as RelativeLayout.LayoutParams
        params.leftMargin += e.x
        params.topMargin += e.y

        if(params.leftMargin > 0) params.leftMargin = 0
        if(params.leftMargin < maxLeftMargin) params.leftMargin = maxLeftMargin

        if(params.topMargin > 0) params.topMargin = 0
        if(params.topMargin < maxTopMargin) params.topMargin = maxTopMargin

        DeviceInfo.instance.logDebug("WBT: (${x}, ${y}) (${maxLeftMargin}, ${maxTopMargin}) -> (${params.leftMargin}, ${params.topMargin})")

        findViewById<FrameLayout>(Id.board).layoutParams = params
        updateArrowStates()
    }

    /**
     * Ignores results that are not OK. Only request code 2 is handled; other codes do nothing.
     */
    @Subscribe
    fun on(e: ReceiveActivityResult) {
        if(!e.isOk) return

        when(e.requestCode) {
            // picked background image
            2-> {
                // Returns without action when the result carries no URI.
                val uri = e.data?.data?: return
                val inputStream = context.contentResolver.openInputStream(uri)
                val bitmap = inputStream.use { BitmapFactory.decodeStream(it) }

                val outputStream = ByteArrayOutputStream()
                // The image is compressed to JPEG at quality 100 on the main dispatcher. The bytes
                // are passed to the messenger, which does nothing if no service is attached.
                GlobalScope.launch(Dispatchers.Main) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    service?.setBackground(outputStream.toByteArray())
                }
            }
        }
    }

    /**
     * Wipes the event's board to a blank bitmap, shows the current board again and re-centres the
     * view.
     */
    @Subscribe
    fun on(e: ReceiveClear) {
        resetBitmap(e.board)
        refreshImage()
        centerBoard()
    }

    /**
     * Draws one segment into the bitmap of the event's board, which need not be the board on
     * screen. The stroke width is in dp, so width 3 at density 2 gives a 6-pixel line.
     */
    @Subscribe
    fun on(e: ReceiveDrawPath) {
        val canvas = Canvas(getOrCreateBitmap(e.board))

        val paint = Paint()
        paint.color = e.path.color
        val density = context.resources.displayMetrics.density
        paint.strokeWidth = density * e.path.strokeWidth

        canvas.drawLine(e.path.start.x, e.path.start.y, e.path.end.x, e.path.end.y, paint)
        // The extra point marks the segment's start, so a path whose start equals its end still
        // leaves a dot.
        canvas.drawPoint(e.path.start.x, e.path.start.y, paint)
        refreshImage()
    }

    /**
     * Re-centring is deferred to a later turn of the main dispatcher instead of running inside the
     * event call.
     */
    @Subscribe
    fun on(e: ConfigChanged) {
        GlobalScope.launch(Dispatchers.Main) { centerBoard() }
    }

    @Subscribe
    fun on(e: LayoutStreetViewBoard) {
        centerBoard()
    }

    /**
     * Only whiteboard view types reset the transparency. The seek bar returns to 50, and the
     * background and board return to alpha 0.5.
     */
    @Subscribe
    fun on(e: ViewType) {
        if (!ViewType.factory.isWhiteBoardType(e)) return

        findViewById<SeekBar>(Id.seek).progress = defaultProgress
        findViewById<FrameLayout>(Id.bg).alpha = defaultProgress / 100f
        findViewById<FrameLayout>(Id.board).alpha = defaultProgress / 100f
    }

    /**
     * Switches the shown board to the event's board, creating its bitmap if needed. The event also
     * decides whether the arrow controls are visible.
     */
    @Subscribe
    fun on(e: ChangeWhiteBoard) {
        current = e.board
        refreshImage()

        if (e.enableArrow) findViewById<RelativeLayout>(Id.arrowWrapper).show()
        else findViewById<RelativeLayout>(Id.arrowWrapper).hide()
    }

    /**
     * Handlers are registered on the messenger only when the call state is InCall; other states
     * change nothing.
     */
    @Subscribe
    fun on(e: UpdateCallStatus) {
        if (CallState.InCall == e.callStatus) {
            service?.registerHandlers()
        }
    }

    /**
     * Scales the image so its longer side matches the default path size, keeping the aspect ratio.
     * For example, a 1000x500 image on a 2560-wide board becomes 2560x1280. The image is drawn at
     * (0,0) over the board's existing strokes.
     */
    @Subscribe
    fun on(e: WhiteBoardBackground) {
        val canvas = Canvas(getOrCreateBitmap(e.board))
        val pathSize = DrawPath.PathDefaults.DefaultPathSize.size
        val paint = Paint()
        val calculatedBmp = if(e.bmp.width > e.bmp.height) {
            Bitmap.createScaledBitmap(e.bmp,
                (pathSize.x).toInt(),
                (e.bmp.height * (pathSize.x / e.bmp.width)).toInt(),
                false)
        } else {
            Bitmap.createScaledBitmap(e.bmp,
                (e.bmp.width * (pathSize.y / e.bmp.height)).toInt(),
                (pathSize.y).toInt(),
                false)
        }

        canvas.drawBitmap(calculatedBmp, 0f, 0f, paint)

        refreshImage()
    }
}

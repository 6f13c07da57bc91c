/*
 * Draws grid lines inside a container that setGridSize sizes and centers. drawGrid clears the
 * container, then adds horizontal dividers between rows. Each row is a horizontal LinearLayout of
 * equal-weight spacers separated by vertical dividers, so N rows give N+1 horizontal lines and C
 * cells give C+1 vertical ones. The grid field supplies the counts, and the portrait flag chooses
 * which GridLine fields are read. shown records whether lines are drawn, so a resize redraws only
 * a visible grid.
 */
package com.syrorix.framework.view.component

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.app.FragmentActivity
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.syrorix.framework.DrawableIds
import com.syrorix.framework.Id
import com.syrorix.framework.R
import com.syrorix.framework.config.MediaSettings
import java.util.HashMap

class GridView : LinearLayout {
    constructor(context: Context?) : super(context) {
    }

    /**
     * Only this constructor inflates the layout, and it throws if the context is not a
     * FragmentActivity; views made with the others have no grid container to find.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        (context as FragmentActivity).layoutInflater.inflate(R.layout.grid_view, this)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
    }

    /**
     * Created on first lookup.
     */
    private var views: HashMap<Int, View>? = null
    /**
     * Fetched again on every access, not stored.
     */
    val borderDrawable: Drawable? get() = ContextCompat.getDrawable(context, DrawableIds.grid_border)

    /**
     * Updated by setGridSize and true only when height is strictly greater than width, so a square
     * counts as landscape.
     */
    var portrait = true
    var grid: MediaSettings.GridLine? = null
    var shown = false

    // caches views by id so repeated lookups skip findViewById
    fun findCachedView(id: Int): View? {
        if (views == null) {
            views = HashMap()
        }
        var view = views!![id]
        // A null from findViewById is cached as well, but since it reads as a miss, that id is
        // looked up again next time.
        if (view == null) {
            view = findViewById(id)
            views!![id] = view
        }
        return view
    }

    fun setGridSize(width: Int, height: Int) {
        // Example: 720x1280 gives true, 1000x1000 gives false.
        portrait = height > width
        Log.w("SHOW_GRID", "w:${width}, h:${height}, F:${portrait}")
        val parent = findCachedView(Id.gridContainer) as LinearLayout
        val params = LinearLayout.LayoutParams(width, height)
        params.gravity = Gravity.CENTER
        parent.layoutParams = params
        // Redraw only a grid that is showing, so a cleared grid stays hidden after resizing.
        if (shown) {
            drawGrid()
        }
    }

    fun createHorizontalDivider(): View {
        val view = View(context)
        // One pixel tall across the full width, the height of a grid line.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1)
        view.layoutParams = params
        view.background = borderDrawable
        return view
    }

    fun createVerticalDivider(): View {
        val view = View(context)
        val params = LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT)
        view.layoutParams = params
        view.background = borderDrawable
        return view
    }

    fun createSpacer(): View {
        val view = View(context)
        val params = createColumnLayoutParams()
        view.layoutParams = params
        return view
    }

    fun createRowLayoutParams(): LinearLayout.LayoutParams {
        // Height 0 with weight 1 splits the container height equally among rows.
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0)
        params.weight = 1.0f
        return params
    }

    fun createColumnLayoutParams(): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
        params.weight = 1.0f
        return params
    }

    /**
     * Example: createRow(3) adds divider, spacer, divider, spacer, divider, spacer, divider, which
     * is seven children.
     */
    fun createRow(cells: Int): View {
        val view = LinearLayout(context)
        view.layoutParams = createRowLayoutParams()
        view.addView(createVerticalDivider())
        (0 until cells).forEach { i ->
            view.addView(createSpacer())
            view.addView(createVerticalDivider())
        }
        return view
    }

    fun drawGrid() {
        if (grid == null) return
        // portrait is read from the view with id gridView, and in portrait the counts come from
        // rowIndex and columnIndex instead of column and row.
        val columns = if ((findCachedView(Id.gridView) as GridView).portrait) grid!!.rowIndex else grid!!.column
        val rows = if ((findCachedView(Id.gridView) as GridView).portrait) grid!!.columnIndex else grid!!.row
        // Clearing first keeps redraws from stacking lines; for rows 2 the container gets line,
        // row, line, row, line.
        clearGrid()
        (0 until rows).forEach { i ->
            (findCachedView(Id.gridContainer) as LinearLayout).addView(createHorizontalDivider())
            (findCachedView(Id.gridContainer) as LinearLayout).addView(createRow(columns))
        }
        (findCachedView(Id.gridContainer) as LinearLayout).addView(createHorizontalDivider())
        shown = true
    }

    fun clearGrid() {
        (findCachedView(Id.gridContainer) as LinearLayout).removeAllViews()
        // Lets setGridSize skip redrawing until drawGrid runs again.
        shown = false
    }
}

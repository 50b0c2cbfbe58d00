/*
 * Keeps boxes in base coordinates and converts them to canvas coordinates. moveBox sets the base
 * size, and setBounds turns canvas size over base size into scale factors. getBoxes multiplies by
 * those scales, while addBox divides by them before notifying the listener. The scales are
 * computed only when setBounds runs, so moveBox must come first for a new base size to take
 * effect.
 */
package com.dalveren.selectionview

import com.dalveren.selectionview.listener.BoxChangeListener
import com.dalveren.selectionview.listener.SelectionMode
import kotlin.math.roundToInt

class DefaultSelectionController : SelectionController {

	private var view: SelectionObserver? = null
	private var changeListener: BoxChangeListener? = null
	private val boxes = ArrayList<Box2>()
	/**
	 * Holds Box2.EMPTY until setBoxes or setMode picks a box from the list.
	 */
	private var selectedBox = Box2.EMPTY

	private var scaleX = 1F
	private var scaleY = 1F

	private var baseWidth = 1
	private var baseHeight = 1

	/**
	 * Maps a canvas-space box back to base space, rounding to nearest; with scaleX 2.0, left 15
	 * becomes 7.5 and rounds to 8. Nothing happens when no listener is set.
	 */
	override fun addBox(box: Box2, changeType: SelectionMode) {
		changeListener?.onBoxChanged(Box2(
			box.boxId,
			(box.top / scaleY).roundToInt(),
			(box.left / scaleX).roundToInt(),
			(box.width / scaleX).roundToInt(),
			(box.height / scaleY).roundToInt()
		), changeType)
	}

	override fun getSelectedBox(): Box2 {
		return selectedBox
	}

	override fun setBounds(canvasWidth: Int, canvasHeight: Int, viewTop: Int, viewLeft: Int) {
		// Integer division is avoided by converting to Float first; canvas 1080 over base 540
		// gives scaleX 2.0.
		scaleX = canvasWidth.toFloat() / baseWidth
		scaleY = canvasHeight.toFloat() / baseHeight
	}

	override fun getBoxCount(): Int {
		return selectedBox.boxId
	}

	override fun setBoxes(boxes: List<Box2>, boxId: Int) {
		require(boxes.isNotEmpty()) { "boxes data is empty" }

		this.boxes.clear()
		this.boxes.addAll(boxes)

		setMode(boxId)
	}

	override fun getBoxes(): List<Box2> {
		return boxes.map {
			// toInt truncates, so left 5 at scaleX 1.5 gives 7.5, which becomes 7.
			Box2(
				it.boxId,
				(it.top * scaleY).toInt(),
				(it.left * scaleX).toInt(),
				(it.width * scaleX).toInt(),
				(it.height * scaleY).toInt(),
			)
		}
	}

	override fun setMode(boxId: Int) {
		// Falls back to the first box when no id matches; boxes[0] would throw on an empty list,
		// which the check in setBoxes prevents.
		selectedBox = boxes.firstOrNull { it.boxId == boxId } ?: boxes[0]
	}

	override fun moveBox(moveX: Int, moveY: Int) {
		// Positive values keep the divisions in setBounds from dividing by zero or giving negative
		// scales.
		require(moveX > 0 && moveY > 0)
		this.baseWidth = moveX
		this.baseHeight = moveY
	}

	override fun setListener(listener: BoxChangeListener) {
		changeListener = listener
	}

	override fun setObserver(view: SelectionObserver) {
		this.view = view
	}

	override fun reset() = Unit
}

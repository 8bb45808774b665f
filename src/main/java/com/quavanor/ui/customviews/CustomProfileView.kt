/*
 * A square compound view that shows a user image, a small add or reset button and a count label.
 * The constructors inflate the layout into the view itself, and onFinishInflate looks up the three
 * children, wires the button, loads the default image and shows a count of 1. The setImage
 * overloads disable the button and load through Picasso into the image. A shared callback then
 * swaps the button icon, sets isAlreadyReset and enables the button again. A button click either
 * asks the listener to add an image or, after a confirmation dialog, resets the image and reports
 * the reset. The child views are null until onFinishInflate, so setters that use them with !!
 * throw if they are called earlier.
 */
package com.quavanor.ui.customviews

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.quavanor.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File

class CustomProfileView : RelativeLayout {
    companion object {
        private val TAG = CustomProfileView::class.java.simpleName
    }

    /**
     * Each view has its own listener, set by setOnClickListener.
     */
    internal var mListener: AddImageClickListener? = null
    /**
     * Target of every image load; null until onFinishInflate.
     */
    private var mUserImage: ImageView? = null
    /**
     * The button's icon and enabled state follow the state of the image load.
     */
    internal var mAddImage: ImageView? = null
    /**
     * The label's text is also where imageCount reads its value.
     */
    private var mCount: TextView? = null

    constructor(context: Context) : super(context) {
        initializeViews(context)
        // Made in code, so no inflater calls onFinishInflate to look up the children.
        onFinishInflate()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initializeViews(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initializeViews(context)
    }

    /**
     * Parses the label text, so setImageCount(3) makes this 3, and empty text gives 0.
     */
    val imageCount: Int
        get() = if (TextUtils.isEmpty(mCount!!.text.toString())) 0 else Integer.parseInt(mCount!!.text.toString())

    /**
     * Zero hides the label, but the text is still set. Any other count shows it.
     */
    fun setImageCount(count: Int) {
        if (count == 0)
            mCount!!.visibility = View.GONE
        else
            mCount!!.visibility = View.VISIBLE
        mCount!!.text = count.toString()
    }

    /**
     * This overload takes an AddImageClickListener, so it only stores the listener; clicks on the
     * view itself never reach it, only clicks on the add button do.
     */
    fun setOnClickListener(listener: AddImageClickListener) {
        mListener = listener
    }

    /**
     * Inflates the views in the layout.
     *
     * @param context
     * the current context for the view.
     */
    private fun initializeViews(context: Context) {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The two-argument inflate attaches the inflated children directly to this RelativeLayout.
        inflater.inflate(R.layout.compaund_view_user_image, this)
    }

    /**
     * The inflater calls this for the XML constructors; the one-argument constructor calls it
     * itself.
     */
    protected override fun onFinishInflate() {
        super.onFinishInflate()
        mUserImage = findViewById(R.id.image_view_user_view)
        mAddImage = findViewById(R.id.image_view_add)
        mCount = findViewById(R.id.text_view_count)
        mAddImage!!.setOnClickListener {
            // True means no loaded image is shown, either the default image or the result of a
            // failed load, so the button acts as "add".
            if (isAlreadyReset) {
                if (mListener != null)
                    mListener!!.onAddImageClick(this@CustomProfileView)
            } else {
                showResetImageConfirmation(object : ConfirmationListener {
                    override fun onResponse(isConfirmed: Boolean) {
                        if (isConfirmed) {
                            // The icon goes back to plus before resetImage restores the default
                            // image and the flag.
                            Picasso.get().load(R.drawable.plus_with_red).into(mAddImage)
                            resetImage()
                            if (mListener != null)
                                mListener!!.onResetImageClick(this@CustomProfileView)
                        }
                    }
                })
            }
        }
        // Every instance starts in the reset state with the count label visible, showing 1.
        resetImage()
        setImageCount(1)
    }

    /**
     * This method is used for the confirmation of image resetting. it shows
     * an alert dialog which is confirmed by the user.
     *
     * @param listener
     * the listener is used to communicate to the calling class. it
     * uses the callback method to send the confirmation result as
     * boolean.
     */
    internal fun showResetImageConfirmation(listener: ConfirmationListener?) {
        // With a null listener the dialog still appears, but the answer is dropped.
        AlertDialog.Builder(context)
                .setTitle("Alert!")
                .setMessage(context.getString(R.string.remove_image_confirmation))
                .setPositiveButton("YES") { di, i -> if (listener != null) listener.onResponse(true) }
                .setNegativeButton("NO") { di, i -> if (listener != null) listener.onResponse(false) }
                .show()
    }

    private fun measureDimension(desiredSize: Int, measureSpec: Int): Int {
        var result: Int
        val mode = View.MeasureSpec.getMode(measureSpec)
        val size = View.MeasureSpec.getSize(measureSpec)

        if (mode == View.MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = size
        } else if (mode == View.MeasureSpec.AT_MOST) {
            //Use the minimum of the desired size and what we are told we must be
            result = Math.min(desiredSize, size)
        } else {
            //We aren't told what to be
            result = desiredSize
        }

        if (result < desiredSize) {
            Log.e("ChartView", "The view is too small, the content might get cut")
        }
        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Forces a square from the smaller side; for example, 300 by 200 becomes 200 by 200.
        val width = Math.min(measuredWidth, measuredHeight)
        setMeasuredDimension(width, width)
    }

    interface AddImageClickListener {
        fun onAddImageClick(view: CustomProfileView)
        fun onResetImageClick(view: CustomProfileView)
    }

    internal interface ConfirmationListener {
        fun onResponse(isConfirmed: Boolean)
    }

    /**
     * Only the callback's onSuccess sets this false; resetImage and onError set it true.
     */
    internal var isAlreadyReset = true
    internal fun resetImage() {
        Picasso.get().load(R.drawable.default_img_ep).resize(200, 200).into(mUserImage)
        isAlreadyReset = true
    }

    fun setImage(imageUrl: String) {
        // An empty URL is ignored and leaves the button and the image unchanged.
        if (TextUtils.isEmpty(imageUrl)) return
        // The button stays disabled until the callback reports success or error, so it cannot be
        // tapped while a load is pending.
        mAddImage!!.isEnabled = false
        Picasso.get().load(imageUrl).placeholder(R.drawable.default_img_ep).error(R.drawable.default_img_ep).into(mUserImage!!, callback)
    }

    fun setImage(drawableId: Int) {
        if (drawableId == 0) return
        mAddImage!!.isEnabled = false
        Picasso.get().load(drawableId).placeholder(R.drawable.default_img_ep).error(R.drawable.default_img_ep).into(mUserImage!!, callback)
    }

    fun setImage(uri: Uri?) {
        if (uri == null) return
        mAddImage!!.isEnabled = false
        // Only this overload resizes the image, to 600 by 600 with a center crop.
        Picasso.get().load(uri).placeholder(R.drawable.default_img_ep).error(R.drawable.default_img_ep).resize(600, 600).centerCrop().into(mUserImage!!, callback)
    }

    fun setImage(file: File?) {
        if (file == null) return
        mAddImage!!.isEnabled = false
        Picasso.get().load(file).placeholder(R.drawable.default_img_ep).error(R.drawable.default_img_ep).into(mUserImage!!, callback)
    }

    fun hideAddButton(isHide: Boolean = true) {
        // The null check makes a call before onFinishInflate do nothing instead of throwing.
        if (mAddImage != null) {
            if (isHide)
                mAddImage!!.visibility = View.GONE
            else
                mAddImage!!.visibility = View.VISIBLE
        }
    }

    /**
     * Every setImage overload shares this one callback.
     */
    private val callback = object : Callback {
        override fun onSuccess() {
            isAlreadyReset = false
            // The cross icon shows that the next click will offer a reset rather than an add.
            Picasso.get().load(R.drawable.cross_black).into(mAddImage)
            mAddImage!!.isEnabled = true
        }

        override fun onError(e: Exception) {
            isAlreadyReset = true
            Picasso.get().load(R.drawable.plus_with_red).into(mAddImage)
            mAddImage!!.isEnabled = true
        }
    }
}

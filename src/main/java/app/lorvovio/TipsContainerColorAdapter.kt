/*
 * Applies colours to a VTipsContainer for each theming path that VThemeIconUtils.ISystemColorRom14
 * defines: dynamic colour in day and night, the system colour array in day and night, the pre-14
 * system path, and a default path. Every method branches on container.x: 0 and 1 select the help
 * and tool branches, and some other values are handled only by the dynamic-colour methods. Colours
 * go to container.s through setBackgroundColor and setStrokeColor, to the title and icon views of
 * container.u, and in some branches to the container's parent view. Where they are consulted, a
 * nonzero z or A replaces the computed background/stroke or title colour, and a non-null B
 * replaces the icon drawable. The adapter keeps no state of its own and reads the container's
 * fields fresh on each call.
 */
package app.lorvovio

import android.view.View

import com.torviria.core.utils.VLogUtils
import com.torviria.core.utils.VThemeIconUtils
import com.torviria.widget.tipspopupwindow.R
import com.torviria.widget.tipspopupwindow.VTipsContainer

import kotlin.jvm.internal.SystemNetworkUtils

class TipsContainerColorAdapter(
    @JvmField val container: VTipsContainer
) : VThemeIconUtils.ISystemColorRom14 {

    /**
     * Day-mode dynamic colour comes from VThemeIconUtils.getMyDynamicColorByType, which takes r, a
     * palette (MY_NEUTRAL or MY_PRIMARY) and a tone index. The last branch is an else, so every x
     * other than 0 and 1, including -1, gets the primary index-40 background and stroke.
     */
    override fun setMyDynamicColor() {
        VLogUtils.d("VTipsContainer", "setMyDynamicColor")
        when (container.x) {
            // help tips
            0 -> {
                // Neutral index 10 becomes the help background when z is 0, and neutral index 90
                // is the default title colour.
                val myDynamicColor06 = VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_10)
                val myDynamicColor91 = VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90)
                VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80)

                // Zero means "not set" here, so a custom colour of 0 (fully transparent black) can
                // never be applied; it falls through to the dynamic and resource colours.
                if (container.z != 0) {
                    container.s.setBackgroundColor(container.z)
                    container.s.setStrokeColor(container.z)
                } else {
                    container.s.setBackgroundColor(myDynamicColor06)
                    // Only the fill is dynamic in this case; the stroke always comes from the help
                    // stroke resource, so a palette change alters the fill but not the outline.
                    container.s.setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0))
                }

                // Both branches share the null check on u and the safe call on titleView, so a
                // container without u or a title view gets no text colour and no error.
                if (container.A != 0) {
                    container.u.run {
                        if (this == null) {
                            return@run
                        }
                        titleView?.setTextColor(container.A)
                    }
                } else {
                    container.u.run {
                        if (this == null) {
                            return@run
                        }
                        titleView?.setTextColor(myDynamicColor91)
                    }
                }

                // The labels keep the two receivers apart: this@drawable is B, while the inner
                // this is u. A null B leaves the current icon untouched, and a null u or iconView
                // skips the assignment.
                container.B.run drawable@{
                    if (this == null) {
                        return@drawable
                    }
                    container.u.run {
                        if (this == null) {
                            return@run
                        }
                        iconView?.setImageDrawable(this@drawable)
                    }
                }
            }
            // tool tips
            1 -> {
                // When VTipsContainer.c() is true, the background, the stroke and the parent
                // background all use the same tool background resource, so fill, outline and
                // surrounding view show one colour.
                container.s.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                //适配窗口背景色
                if (VTipsContainer.c()) {
                    // The cast to View? throws if the parent is a ViewParent that is not a View; a
                    // null parent passes the cast and is skipped by the safe call.
                    container.s.setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    (container.parent as View?)?.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                }
                // The title gets A when it is nonzero and the tool text resource otherwise; this
                // branch leaves the icon as it is.
                container.u.run {
                    if (this == null) {
                        return@run
                    }
                    titleView?.run {
                        if (container.A != 0) {
                            setTextColor(container.A)
                        } else {
                            setTextColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0))
                        }
                    }
                }
            }
            else -> {
                val myDynamicColorPrimary60 = VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40)
                // Background and stroke get the same colour, so the outline does not show against
                // the fill; the safe call skips both if s is null.
                container.s?.run {
                    setBackgroundColor(myDynamicColorPrimary60)
                    setStrokeColor(myDynamicColorPrimary60)
                }
            }
        }
    }

    /**
     * Night counterpart of the dynamic path. super runs first, so these settings are applied after
     * whatever the default implementation does. Values of x other than 0, 1 and -1 get nothing
     * beyond the super call.
     */
    override fun setMyDynamicColorNightMode() {
        super.setMyDynamicColorNightMode()
        VLogUtils.d("VTipsContainer", "setMyDynamicColor")
        when (container.x) {
            // help tips
            0 -> {
                VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_20)
                val myDynamicColor91 = VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_NEUTRAL, VThemeIconUtils.MY_INDEX_90)
                VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80)

                if (container.z != 0) {
                    container.s.setBackgroundColor(container.z)
                    container.s.setStrokeColor(container.z)
                } else {
                    // Unlike day mode, the help background here comes from a resource and not from
                    // the dynamic palette; only the default title colour (neutral index 90) stays
                    // dynamic.
                    container.s.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0))
                    container.s.setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0))
                }

                if (container.A != 0) {
                    container.u.run {
                        if (this == null) {
                            return@run
                        }
                        titleView?.setTextColor(container.A)
                    }
                } else {
                    container.u.run {
                        if (this == null) {
                            return@run
                        }
                        titleView?.setTextColor(myDynamicColor91)
                    }

                }

                container.B.run drawable@{
                    if (this == null) {
                        return@drawable
                    }
                    container.u.run {
                        if (this == null) {
                            return@run
                        }
                        iconView?.setImageDrawable(this@drawable)
                    }
                }
            }
            // tool tips
            1 -> {
                // The tool branch matches day mode exactly: fixed resource colours, with no
                // dynamic colour read.
                container.s.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                //适配窗口背景色
                if (VTipsContainer.c()) {
                    container.s.setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    (container.parent as View?)?.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                }
                container.u.run {
                    if (this == null) {
                        return@run
                    }
                    titleView?.run {
                        if (container.A != 0) {
                            setTextColor(container.A)
                        } else {
                            setTextColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0))
                        }
                    }
                }
            }
        }
        // This check sits after the when instead of being a branch of it; x cannot be 0 or 1 and
        // -1 at once, so the order does not change the result. Example: with x = -1 and A = 0,
        // background and stroke get primary index 80 and the title gets primary index 20; with x =
        // 2, everything is left as super left it.
        if (container.x == -1) {
            val myDynamicColorPrimary80 = VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80)
            val myDynamicColorPrimary20 = VThemeIconUtils.getMyDynamicColorByType(container.r, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_20)
            container.s?.run {
                setBackgroundColor(myDynamicColorPrimary80)
                setStrokeColor(myDynamicColorPrimary80)
            }
            container.u.run {
                if (this == null) {
                    return@run
                }
                titleView?.run {
                    if (container.A != 0) {
                        setTextColor(container.A)
                    } else {
                        setTextColor(myDynamicColorPrimary20)
                    }
                }
            }
        }
    }

    /**
     * Day system-colour path. Reading index 6 needs at least 7 entries in systemColor, or an
     * ArrayIndexOutOfBoundsException is thrown before any colour is applied. Only x of 0 or 1
     * changes anything.
     */
    override fun setSystemColorByDayModeRom14(systemColor: IntArray) {
        val systemMainColor5 = systemColor[6]
        val systemFollowColor1 = systemColor[2]
        when (container.x) {
            // help tips
            0 -> {
                // The safe call skips all help colours when s is null; this branch leaves the
                // title and icon alone.
                container.s?.run {
                    if (container.z != 0) {
                        setBackgroundColor(container.z)
                        setStrokeColor(container.z)
                    } else {
                        setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0))
                        setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0))
                    }
                    // This runs after the z check, so the stroke ends up as z when it is set,
                    // and otherwise as the help stroke resource colour.
                    setStrokeColor(if (container.z != 0) container.z else container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0))
                }
            }
            // tool tips
            1 -> {
                container.s.run {
                    setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    //适配窗口背景色
                    if (VTipsContainer.c()) {
                        container.s.setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                        (container.parent as View?)?.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    }
                }
                // B and A are not consulted on this path. The title always gets the tool text
                // resource colour, and the icon always goes through SystemNetworkUtils.r.
                container.u.run {
                    if (this == null) {
                        return@run
                    }
                    // A null u or titleView skips the text colour, and a null iconView skips the
                    // SystemNetworkUtils.r call, which receives r, the icon view and x.
                    titleView?.setTextColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0))
                    iconView?.run {
                        SystemNetworkUtils.r(container.r, this, container.x)
                    }
                }
            }
        }
    }

    /**
     * Same effect as the day system-colour path; reading index 6 again needs at least 7 entries in
     * systemColor.
     */
    override fun setSystemColorNightModeRom14(systemColor: IntArray) {
        val systemMainColor5 = systemColor[6]
        val systemFollowColor1 = systemColor[2]
        val systemMainColor8 = systemColor[1]
        when (container.x) {
            // help tips
            0 -> {
                container.s?.run {
                    if (container.z != 0) {
                        setBackgroundColor(container.z)
                        setStrokeColor(container.z)
                    } else {
                        setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0))
                        setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0))
                    }
                    // As in day mode, this final call leaves the stroke at z when it is set,
                    // and otherwise at the help stroke resource colour.
                    setStrokeColor(if (container.z != 0) container.z else container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0))
                }
            }
            // tool tips
            1 -> {
                container.s.run {
                    setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    //适配窗口背景色
                    if (VTipsContainer.c()) {
                        container.s.setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                        (container.parent as View?)?.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    }
                }
                container.u.run {
                    if (this == null) {
                        return@run
                    }
                    titleView?.setTextColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0))
                    iconView?.run {
                        SystemNetworkUtils.r(container.r, this, container.x)
                    }
                }
            }
        }
    }

    /**
     * Pre-14 system path. The help and tool branches set the same background, stroke, parent,
     * title and icon colours as the Rom14 system-colour methods; androidVName is read only in the
     * block guarded by y == 0.
     */
    override fun setSystemColorRom13AndLess(androidVName: Float) {
        when (container.x) {
            // help tips
            0 -> {
                container.s.run {
                    if (container.z != 0) {
                        setBackgroundColor(container.z)
                        setStrokeColor(container.z)
                    } else {
                        setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0))
                        setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0))
                    }
                }
                if (container.y == 0 && androidVName >= 13.0f) {
                    VThemeIconUtils.isSystemColorModeEnable()
                    VThemeIconUtils.getSystemPrimaryColor()
                }
            }
            // tool tips
            1 -> {
                container.s.run {
                    setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    //适配窗口背景色
                    if (VTipsContainer.c()) {
                        container.s.setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                        (container.parent as View?)?.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    }
                }
                container.u.run {
                    if (this == null) {
                        return@run
                    }
                    // As on the other system-colour paths, the title always gets the tool text
                    // resource and A is not consulted.
                    titleView?.setTextColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0))
                    iconView?.run {
                        SystemNetworkUtils.r(container.r, this, container.x)
                    }
                }
            }
        }
    }

    /**
     * Default-colour path. Unlike the dynamic paths, the help title keeps its current colour
     * unless A is nonzero, because no fallback text colour is set here.
     */
    override fun setViewDefaultColor() {
        when (container.x) {
            // help tips
            0 -> {
                container.s.run {
                    if (container.z != 0) {
                        setBackgroundColor(container.z)
                        setStrokeColor(container.z)
                    } else {
                        setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_background_color_rom14_0))
                        setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_help_stroke_color_rom_14_0))
                    }
                }
                if (container.y == 0) {
                    // VTipsContainer.b receives the whole container and runs only when y is 0,
                    // after the background and stroke above are set.
                    VTipsContainer.b(container)
                }
                if (container.A != 0) {
                    container.u.run {
                        if (this == null) {
                            return@run
                        }
                        titleView?.setTextColor(container.A)
                    }
                }

                // A non-null B replaces the help icon; unlike the tool branch below, a null B
                // leaves the icon as it is and does not fall back to SystemNetworkUtils.r.
                container.B.run drawable@{
                    if (this == null) {
                        return@drawable
                    }
                    container.u.run {
                        if (this == null) {
                            return@run
                        }
                        iconView?.setImageDrawable(this@drawable)
                    }
                }
            }
            // tool tips
            1 -> {
                container.s.run {
                    setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    //适配窗口背景色
                    if (VTipsContainer.c()) {
                        container.s.setStrokeColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                        (container.parent as View?)?.setBackgroundColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_background_color_rom14_0))
                    }
                }
                container.u.run {
                    if (this == null) {
                        return@run
                    }
                    iconView?.run {
                        // Inside this block `this` is B, so setImageDrawable resolves to the
                        // enclosing icon view and receives B. When B is null, the icon goes
                        // through SystemNetworkUtils.r instead, so B always takes precedence.
                        container.B.run {
                            if (this == null) {
                                SystemNetworkUtils.r(container.r, iconView, container.x)
                            } else {
                                setImageDrawable(this)
                            }
                        }
                    }
                    // Same A-or-resource rule as the dynamic tool branch; icon and title are set
                    // independently, so their order has no effect on the result.
                    titleView?.run {
                        if (container.A != 0) {
                            setTextColor(container.A)
                        } else {
                            setTextColor(container.r.resources.getColor(R.color.torviria_vtipspopupwindow_tool_text_color_rom14_0))
                        }
                    }
                }
            }
        }
    }
}

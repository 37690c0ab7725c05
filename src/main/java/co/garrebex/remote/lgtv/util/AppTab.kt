/*
 * Draws a row of tabs on a gradient, rounded container, with a highlight behind the selected tab
 * that slides and resizes when the selection changes. TabRow composes the tab content twice inside
 * a SubcomposeLayout. The first pass finds the widest and tallest tab, and the second pass
 * measures the tabs that are actually placed. It then computes each tab's left edge and width, and
 * the indicator, built with the tabIndicator modifier, animates toward the selected tab's
 * TabPosition.
 */
package co.garrebex.remote.lgtv.util

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun TabRow(
    modifier: Modifier = Modifier,
    containerBrush: Brush = Brush.horizontalGradient(listOf(Color(0xFF767676), Color(0xFFD6E2EA))),
    indicatorColor: Color = Color.Gray,
    indicatorDrawable: Int? = null,
    containerShape: Shape = RoundedCornerShape(16),
    indicatorShape: Shape = RoundedCornerShape(16),
    contentPadding: PaddingValues = PaddingValues(4.dp),
    spacing: Dp = 16.dp,
    animationSpec: AnimationSpec<Dp> = tween(durationMillis = 250, easing = FastOutSlowInEasing),
    scrollable: Boolean = false,
    selectedTabIndex: Int = 0,
    tabItem: @Composable () -> Unit,
) {
    Box(
        modifier = modifier
            .background(containerBrush, containerShape)
            .clip(containerShape)
    ) {
        SubcomposeLayout(
            modifier = Modifier
                .padding(contentPadding)
                .selectableGroup()
        ) { constraints ->
            // Measure the tabs once to find the largest tab size
            val preCalculate = subcompose(SubComposeID.PRE_CALCULATE_ITEM, tabItem)
            // This pre-pass is only used for sizing. tabItem must emit at least one child, because
            // maxOf on an empty list throws.
            val preCalculatePlaceables = preCalculate.map { measurable ->
                measurable.measure(constraints)
            }
            val tabCount = preCalculatePlaceables.size
            val maxWidth = preCalculatePlaceables.maxOf { it.width }
            val maxHeight = preCalculatePlaceables.maxOf { it.height }

            // In scrollable mode every tab is forced to the widest tab's width, with its height at
            // least the tallest tab's height. Otherwise each tab keeps its own natural size.
            val tabPlaceables = subcompose(SubComposeID.ITEM, tabItem).map { measurable ->
                measurable.measure(
                    if (scrollable) constraints.copy(
                        minWidth = maxWidth,
                        maxWidth = maxWidth,
                        minHeight = maxHeight,
                    ) else constraints
                )
            }
            val spacingSizeInPx = spacing.roundToPx()
            val tabPositions = tabPlaceables.mapIndexed { index, placeable ->
                val tabWidth = if (scrollable) maxWidth else placeable.width
                // Example with tab widths 40, 60 and 80 px and 10 px spacing: the non-scrollable
                // lefts are 0, 50 and 120. The scrollable lefts are 0, 90 and 180, because every
                // slot is 80 px wide.
                val tabLeft = if (scrollable) {
                    (maxWidth + spacingSizeInPx) * index
                } else {
                    index * spacingSizeInPx + tabPlaceables.take(index).sumOf { it.width }
                }
                TabPosition(tabLeft.toDp(), tabWidth.toDp())
            }
            // With the same example, the row is 200 px wide when not scrollable and 260 px when
            // scrollable. Spacing is added only between tabs, not after the last one.
            val width = if (scrollable) {
                maxWidth * tabCount + spacingSizeInPx * (tabCount - 1)
            } else {
                tabPlaceables.sumOf { it.width } + spacingSizeInPx * (tabCount - 1)
            }
            layout(width, maxHeight) {
                // The indicator is subcomposed inside the placement block because it needs the
                // finished tabPositions. selectedTabIndex must lie between 0 and tabCount minus 1,
                // or the list lookup throws.
                subcompose(SubComposeID.INDICATOR) {
                    if (indicatorDrawable == null) {
                        Box(
                            modifier = Modifier
                                .tabIndicator(tabPositions[selectedTabIndex], animationSpec)
                                .fillMaxWidth()
                                .height(maxHeight.toDp())
                                .background(
                                    indicatorColor, indicatorShape
                                )
                        )
                    } else {
                        Image(
                            painter = painterResource(indicatorDrawable),
                            contentDescription = null,
                            modifier = Modifier
                                .tabIndicator(tabPositions[selectedTabIndex], animationSpec)
                                .fillMaxWidth()
                                .height(maxHeight.toDp()),
                            contentScale = ContentScale.FillBounds,
                        )
                    }
                }.forEach {
                    // The indicator layer covers the whole row and is placed before the tabs, so
                    // it is drawn underneath them.
                    it.measure(Constraints.fixed(width, maxHeight)).placeRelative(0, 0)
                }
                var offset = 0
                // This offset accumulates the same way as the computed tab lefts, so each tab
                // lands where its indicator position says it is.
                tabPlaceables.forEach { placeable ->
                    placeable.placeRelative(offset, 0)
                    offset += placeable.width + spacingSizeInPx
                }
            }
        }
    }
}

fun Modifier.tabIndicator(
    tabPosition: TabPosition,
    animationSpec: AnimationSpec<Dp>,
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        value = tabPosition
    }
) {
    // Width and left edge are animated as two separate Dp values with the same spec. On a
    // selection change the indicator therefore stretches and slides at the same time instead of
    // jumping.
    val currentTabWidth by animateDpAsState(
        tabPosition.width,
        animationSpec,
        label = "",
    )

    val indicatorOffset by animateDpAsState(
        tabPosition.left,
        animationSpec,
        label = "",
    )
    // The modifier first fills the full row. It then aligns its content to the bottom start,
    // shifts it right by the animated left edge, and limits it to the animated width at full
    // height.
    fillMaxWidth()
        .wrapContentSize(Alignment.BottomStart)
        .offset(x = indicatorOffset)
        .width(currentTabWidth)
        .fillMaxHeight()
}
